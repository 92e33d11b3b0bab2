/*
 * Base for a photo album whose items, count and cover are loaded lazily through three abstract
 * queries and cached in public fields. One getItems call fills all three at once, so getCount then
 * skips its own query, and getCover does too unless the album is empty.
 */
package com.gmail.nakadevx.egallery.database;

import java.util.List;

/** 画像（写真）を管理する。 */
public abstract class Album {
    public final String title;
    public final String guid;
    public List items = null;
    public String cover = null;
    /**
     * -1 marks an unknown count, so a real count of 0 is still cached.
     */
    public int count = -1;

    /**
     * デフォルトのアルバムコンストラクタ。
     * @param title タイトル
     * @param guid GUID
     */
    public Album(String title, String guid) {
        this.title = title;
        this.guid = guid;
    }

    /**
     * 指定位置の画像を返す。
     */
    public final Photo getItem(int arg) {
        return (Photo) getItems().get(arg);
    }

    public final List getItems() {
        if (items == null) {
            items = loadItems();
            count = items.size();
            if (count > 0) {
                // An empty album leaves cover null, so getCover falls back to queryCover and
                // repeats that query on each call while it returns null.
                cover = ((Photo) items.get(0)).guid;
            }
        }
        return items;
    }

    protected abstract List loadItems();

    public final int getCount() {
        if (count < 0) {
            count = queryCount();
        }
        return count;
    }

    protected abstract int queryCount();

    public final String getCover() {
        if (cover == null) {
            cover = queryCover();
        }
        return cover;
    }

    protected abstract String queryCover();
}
