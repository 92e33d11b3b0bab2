/*
 * Photo identified only by its resource GUID; note details are fetched from the store on every
 * call rather than kept.
 */
package com.gmail.nakadevx.egallery.database;

/** 画像データ。 */
public final class Photo {
    public final String guid;
    public Photo(String guid) {
        this.guid = guid;
    }

    public final NoteInfo getNote() {
        return Repository.getInstance().database.getResourceWithAttributes(guid);
    }

    /**
     * 画像の表示名を返す。<br>
     * addressがnullまたは空ならguid。
     */
    public final CharSequence getDisplayName() {
        // Fetched once and reused, since each getNote call queries the store again.
        NoteInfo resource = getNote(); 
        return (resource == null || resource.getAddress() == null
                || resource.getAddress().isEmpty()) ? guid
                        : resource.getAddress();
    }
}
