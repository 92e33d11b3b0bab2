package com.gmail.nakadevx.egallery.database;

import com.evernote.b.c.s;
import com.evernote.b.c.t;

/**
 * ノートと添付情報を保持する。
 */
public final class NoteInfo {
    public final s note;
    private final t attributes;

    public NoteInfo(s note,
            t attributes) {
        this.note = note;
        this.attributes = attributes;
    }

    /**
     * アドレスを取得。
     */
    public final String getAddress() {
        // Every getter returns a neutral value when attributes are null: null, 0 or NaN.
        return attributes == null ? null : attributes.j;
    }

    /**
     * 更新時間(msec)を取得。
     */
    public final long getUpdated() {
        return attributes == null ? 0 : attributes.b;
    }

    /**
     * ソースURLを取得。
     */
    public final String getSourceUrl() {
        return attributes == null ? null : attributes.a;
    }

    /**
     * 作者を取得。
     */
    public final String getAuthor() {
        return attributes == null ? null : attributes.f;
    }

    /**
     * コメントを取得。
     */
    public final String getComment() {
        return attributes == null ? null : attributes.g;
    }

    // 緯度 (-90度～90度)
    public final double getLatitude() {
        // NaN, not 0, marks "no position", because 0 is a real coordinate.
        return attributes == null ? Double.NaN : attributes.c_3;
    }

    // 経度 (-180度～180度)
    public final double getLongitude() {
        return attributes == null ? Double.NaN : attributes.d;
    }

    // 高度
    public final double getAltitude() {
        return attributes == null ? Double.NaN : attributes.e;
    }
}
