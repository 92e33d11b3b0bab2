/*
 * Resolves the app's storage directories from the application context captured at construction: a
 * cache root that prefers external storage, and thumbnail and favorite folders under the external
 * files directory.
 */
package com.gmail.nakadevx.egallery.database;

import android.content.Context;

import com.gmail.nakadevx.egallery.EGalleryApp;

import java.io.File;

/** 画像データ、サムネイルを保存するディレクトリを管理する。 */
public final class StoragePaths {
    final private Context context;
    private final String imagesDirName;
    private final String thumbnailsDirName;
    private final String favoritesDirName;

    StoragePaths() {
        imagesDirName = "images";
        thumbnailsDirName = "thumbnails";
        favoritesDirName = "favorites";
        context = EGalleryApp.getContext();
    }

    /**
     * キャッシュが保存されるディレクトリ。
     */
    public final File getCacheDir() {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, and the internal
        // cache directory is used then.
        return dir == null ? context.getCacheDir() : dir;
    }

    /**
     * アプリのプライベートディレクトリ。
     */
    public final File getFilesDir() {
        // アンインストールすると消える
        return context.getExternalFilesDir(null);
    }

    /**
     * サムネイル・ディレクトリを返す。
     */
    public final File getThumbnailDir() {
        // FileSystem appends the GUID plus .jpg to this path for each thumbnail.
        return new File(getFilesDir(), thumbnailsDirName);
    }

    /**
     * お気に入り・ディレクトリを返す。
     */
    public final File getFavoritesDir() {
        return new File(getFilesDir(), favoritesDirName);
    }
}
