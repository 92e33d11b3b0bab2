/*
 * Pairs a Resource with its ResourceAttributes and exposes single attribute fields through
 * getters, returning null, 0 or NaN when no attributes were given.
 */
package com.gmail.nakadevx.egallery.database;

import com.evernote.edam.type.Resource;
import com.evernote.edam.type.ResourceAttributes;

/**
 * ノートと添付情報を保持する。
 */
public final class NoteInfo {
    public final Resource note;
    private final ResourceAttributes attributes;

    public NoteInfo(Resource note,
            ResourceAttributes attributes) {
        this.note = note;
        this.attributes = attributes;
    }

    /**
     * アドレスを取得。
     */
    public final String getAddress() {
        // Backed by the attribute fileName; Photo.getDisplayName shows it unless it is null or
        // empty.
        return attributes == null ? null : attributes.fileName;
    }

    /**
     * 更新時間(msec)を取得。
     */
    public final long getUpdated() {
        return attributes == null ? 0 : attributes.timestamp;
    }

    /**
     * ソースURLを取得。
     */
    public final String getSourceUrl() {
        return attributes == null ? null : attributes.sourceURL;
    }

    /**
     * 作者を取得。
     */
    public final String getAuthor() {
        // Backed by the attribute cameraMake.
        return attributes == null ? null : attributes.cameraMake;
    }

    /**
     * コメントを取得。
     */
    public final String getComment() {
        // Backed by the attribute cameraModel.
        return attributes == null ? null : attributes.cameraModel;
    }

    // 緯度 (-90度～90度)
    public final double getLatitude() {
        // NaN rather than 0 when attributes are missing, because 0 is a valid coordinate; test
        // with Double.isNaN, since NaN never equals itself.
        return attributes == null ? Double.NaN : attributes.latitude;
    }

    // 経度 (-180度～180度)
    public final double getLongitude() {
        return attributes == null ? Double.NaN : attributes.longitude;
    }

    // 高度
    public final double getAltitude() {
        return attributes == null ? Double.NaN : attributes.altitude;
    }
}
