/*
 * Stores image bodies, favorite copies and thumbnails as files keyed by resource GUID, with
 * directories taken from StoragePaths. An image lives either in the cache images directory or,
 * once marked favorite, in the favorites directory, and resolveImageFile looks in favorites first.
 * Writes and moves create missing parent directories before touching the file.
 */
package com.gmail.nakadevx.egallery.database;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** 画像データ、サムネイルを保存するディレクトリを管理する。 */
public class FileSystem {
    public final StoragePaths storage = new StoragePaths();

    FileSystem() {}

    /**
     * ファイルから画像を読み込む。
     * @param file ファイル
     * @return 失敗した場合、null
     */
    public static Bitmap decodeBitmap(File file) {
        // Null both when the file is missing and when BitmapFactory cannot decode it.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * Closeableを閉じる。
     * @param closeable Closeable
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            // Close errors are logged and swallowed; writeFile flushes first, so its write errors
            // still reach the caller.
            closeable.close();
        } catch (IOException e) {
            Log.e("E-gallery.FileSystem", "Failed to close: " + e, e);
        }
    }

    /**
     * ファイルに書き込む。
     * @param file ファイル
     * @param content 保存データ
     */
    public static void writeFile(File file, byte[] content) throws IOException {
        // Throws IOException if the parent exists as a plain file or cannot be created.
        ensureDirectory(file.getParentFile());
        OutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
        try {
            stream.write(content);
            stream.flush();
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * ファイルを移動する。
     * @param src 移動元のファイル
     * @param dest 移動先のファイル
     */
    private static boolean moveFile(File src, File dest) throws IOException {
        ensureDirectory(dest.getParentFile());
        // renameTo reports failure as false rather than an exception, so only directory creation
        // throws here.
        return src.renameTo(dest);
    }

    /**
     * ファイルを削除する。
     * @param file 削除対象のファイル
     * @return 削除できたらtrue
     */
    public static boolean deleteFile(File file) {
        // A missing file counts as deleted, so callers see false only when an existing file could
        // not be removed.
        return file.exists() ? file.delete() : true;
    }

    /**
     * 指定されたディレクトリ・パスが存在する事を保証する。
     * @param dir ディレクトリ
     */
    private static void ensureDirectory(File dir) throws IOException {
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                throw new IOException("Not directory: " + dir.getAbsolutePath());
            }
        } else {
            // The existence check is repeated under the class lock because mkdirs returns false
            // when the directory already exists; without it, two threads creating the same
            // directory could make one of them throw.
            synchronized (FileSystem.class) {
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        throw new IOException("Could not create directory: "
                                + dir.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * お気に入り画像の本体を保存するファイルを解決する。
     * @param guid 画像のGUID
     * @return お気に入りのファイル
     */
    private File getFavoriteFile(String guid) {
        return new File(storage.getFavoritesDir(), guid);
    }

    /**
     * 画像を削除する。
     * @param guid 画像のGUID
     * @return 削除できたらtrue
     */
    public final boolean deleteImage(String guid) {
        // When a favorite copy exists only that copy is removed; a copy under the cache images
        // directory is not touched.
        if (!deleteFile(resolveImageFile(guid))) {
            Log.w("E-gallery.FileSystem", "Coulod not delete image file: " + resolveImageFile(guid));
        }
        // The result reflects only the thumbnail; it is false if the thumbnail is missing, since
        // File.delete fails then.
        return deleteRecursively(getThumbnailFile(guid));
    }

    /**
     * 画像ファイルのお気に入りを変更する。
     * @param guid 画像のGUID
     * @param favorite お気に入り
     * @return 成功したらtrue
     */
    public final boolean setFavorite(String guid, boolean favorite) {
        boolean result = false;
        try {
            File fileImage = getImageFile(guid);
            File fileFavorite = getFavoriteFile(guid);
            if (favorite) {
                // Favoriting: a file already in favorites gives true, an image in the cache is
                // moved there, and with neither file present nothing happens and false is
                // returned.
                result = fileFavorite.exists() ? true
                        : fileImage.exists() ? moveFile(fileImage, fileFavorite)
                                : false;
            } else {
                // Unfavoriting: with both copies present the favorite one is deleted, with only
                // the favorite it is moved back to the cache, and with no favorite the call just
                // returns true.
                result = fileFavorite.exists() ?
                        fileImage.exists() ? fileFavorite.delete()
                                : moveFile(fileFavorite, fileImage)
                                : true;
            }
        } catch (IOException e) {
            Log.e("E-gallery.FileSystem", "move failed: " + e, e);
        }
        return result;
    }

    /**
     * 指定された画像のサムネイル・ファイルを返す。
     * @param guid 対象画像のGUID
     * @return サムネイルのファイル
     */
    public final File getThumbnailFile(String guid) {
        return new File(storage.getThumbnailDir(), guid + ".jpg");
    }

    /**
     * お気に入りを考慮したファイル位置を解決する。
     * @param guid 画像のGUID
     * @return ファイル
     */
    public final File resolveImageFile(String guid) {
        File favoriteFile = getFavoriteFile(guid);
        return favoriteFile.exists() ? favoriteFile : getImageFile(guid);
    }

    /**
     * ディレクトリを再帰的に削除する。
     * @param file ディレクトリ
     * @return 削除できたか？
     */
    public final boolean deleteRecursively(File file) {
        boolean result = false;
        if (file.isDirectory()) {
            // Children are removed first because File.delete fails on a non-empty directory; the
            // first failing child stops the walk and returns false, leaving later entries in
            // place.
            for (File child : file.listFiles()) {
                if (!deleteRecursively(child)) {
                    return result;
                }
            }
        }
        result = file.delete();
        return result;
    }

    /**
     * キャッシュされている画像ファイルの場所を解決する。
     * @param resourceId リソースのGUID
     * @return 保存する場合のファイルオブジェクト
     */
    public final File getImageFile(String resourceId) {
        File baseDir = storage.getCacheDir();
        File dir = new File(baseDir, "images");
        return new File(dir, resourceId);
    }
}
