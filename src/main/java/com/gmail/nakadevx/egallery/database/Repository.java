/*
 * Process-wide access point holding one FileSystem and one NoteStore, created together on the
 * first getInstance call. Album classes call its package-level getSortOrder and getImageSize on
 * each query, so preference changes affect the next load. Its methods build albums from list
 * indexes and keep files and database rows in step when notes are deleted or favorites are
 * recovered.
 */
package com.gmail.nakadevx.egallery.database;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evernote.edam.notestore.SyncState;
import com.evernote.edam.type.Tag;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.gmail.nakadevx.egallery.EGalleryApp;
import com.gmail.nakadevx.egallery.util.MetadataCodec;
import com.gmail.nakadevx.egallery.util.ThumbnailDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** 画像（resource）を管理する。
 *  画像データの中核部でEvernoteのモデルを使っている。 */
public final class Repository {
    public final FileSystem fileSystem;
    public final NoteStore database;
    // インスタンス
    private static Repository instance = null;

    private Repository() {
        fileSystem = new FileSystem();
        database = new NoteStore();
    }

    /**
     * ノートブックのアルバムを作って返す。
     * @param note ノート
     */
    public static NotebookAlbum fromNote(Note note) {
        return new NotebookAlbum(note.title, note.guid);
    }

    /**
     * タグアルバムを作って返す。
     * @param notebook ノートブック
     */
    public static TagAlbum fromNotebook(Notebook notebook) {
        return new TagAlbum(notebook.name, notebook.guid);
    }

    /**
     * Repositoryのマネージャを返す。
     */
    public static Repository getInstance() {
        // Created lazily; the constructor builds StoragePaths, which reads
        // EGalleryApp.getContext(), so the application context must be set before the first call.
        if (instance == null) {
            instance = new Repository();
        }
        return instance;
    }

    /**
     * ソート・オーダーを返す。
     */
    static String getSortOrder() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(
                EGalleryApp.getContext());
        // The value is handed unchanged to the NoteStore list queries as the ordering; the default
        // orders by notes.created descending.
        return pref.getString("sort_by", "notes.created desc");
    }

    /**
     * イメージの大きさを返す。
     * @return int[]{ 長辺， 短辺 }
     */
    static int[] getImageSize() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(
                EGalleryApp.getContext());
        String imageSize = pref.getString("image_size", "0x0");
        String[] imageSizes = imageSize.split("x");
        int a = Integer.parseInt(imageSizes[0]);
        int b = Integer.parseInt(imageSizes[1]);
        // Parses a WxH preference, longer side first: "1024x768" and "768x1024" both give {1024,
        // 768}, and the default gives {0, 0}. A value without "x" throws
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        return new int[]{ Math.max(a, b), Math.min(a, b) };
    }

    /**
     * タグのアルバムを返す。
     * @param index
     * @return アルバム
     */
    public final Album getNotebookAlbum(int index) {
        // index follows the order of listNotebooks; the notebook becomes a TagAlbum through
        // fromNotebook.
        Notebook notebook = (Notebook) database.listNotebooks().get(index);
        return Repository.fromNotebook(notebook);
    }

    /**
     * 同期状態を保存する。
     * @param syncState 同期状態
     */
    public final void saveSyncState(SyncState syncState) {
        NoteStore database = this.database;
        String metadata = MetadataCodec.encode(syncState);
        // The write itself is the insertWithOnConflict call below.
        NoteStore.logQuery("insert or replace into sync_state(_id, metadata) values(?, ?)",
                new Object[]{Integer.valueOf(1), metadata});
        ContentValues values = new ContentValues();
        // A fixed _id of 1 keeps a single row, and CONFLICT_REPLACE overwrites the previous state;
        // insertWithOnConflict returns -1 on failure.
        values.put("_id", Integer.valueOf(1));
        values.put("metadata", metadata);
        if (database.database.insertWithOnConflict("sync_state", null, values,
                SQLiteDatabase.CONFLICT_REPLACE) == -1L) {
            throw new SQLException("failed to save sync state.");
        }
    }

    /**
     * 指定されたノートとその画像を削除する。
     * @param guid 指定するノートのGUID
     */
    public final void deleteNote(String guid) {
        Collection<String> attachmentKeys = (Collection<String>) database.listResourceGuids(guid);
        for (String key : attachmentKeys) {
            // Image files are removed before the database rows, using the resource GUIDs still
            // listed for the note.
            fileSystem.deleteImage(key);
        }
        NoteStore database = this.database;
        NoteStore.logQuery("delete from notes where guid=?", new Object[]{guid});
        // Resource and tag map rows are removed only when a notes row was deleted; if none
        // matched, the files are already gone but those rows stay.
        if (database.database.delete("notes", "guid=?", new String[]{guid}) > 0) {
            database.deleteResourcesOfNote(guid);
            database.deleteTagMapsOfNote(guid);
        }
    }

    /**
     * リソースを取得する。
     * @param guid リソースのGUID
     * @return リソース
     */
    public final Resource getResource(String guid) {
        return database.getResource(guid);
    }

    /**
     * ノートブックのアルバムを返す。
     * @param index
     * @return アルバム
     */
    public final Album getNoteAlbum(int index) {
        // index follows the order of listActiveNotes; the note becomes a NotebookAlbum through
        // fromNote.
        Note note = (Note) database.listActiveNotes().get(index);
        return Repository.fromNote(note);
    }

    /**
     * ビットマップを読み込む。
     * @param id リソースのGUID
     * @return ビットマップ
     */
    public final Bitmap getBitmap(String id) {
        FileSystem fs = fileSystem;
        int maxWidth = ThumbnailDecoder.getMaxWidth();
        int maxHeight = ThumbnailDecoder.getMaxHeight();

        Bitmap bitmap = null;
        // A negative limit from ThumbnailDecoder decodes at full size; otherwise the image is
        // scaled to fit the limits. Either way a missing file gives null.
        if (maxWidth < 0 || maxHeight < 0) {
            bitmap = FileSystem.decodeBitmap(fs.resolveImageFile(id));
        } else {
            File file = fs.resolveImageFile(id);
            if (file.exists()) {
                bitmap = ThumbnailDecoder.decodeScaled(file.getAbsolutePath(), maxWidth,
                        maxHeight);
            }
        }
        return bitmap;
    }

    /**
     * 検索アルバムを返す。
     * @param index
     * @return アルバム
     */
    public final Album getTagAlbum(int index) {
        Tag tag = (Tag) database.listTags().get(index);
        return new ThumbnailSource(tag.name, tag.guid);
    }

    /**
     * 指定された画像のメタデータを返す。
     * @param resId リソースのGUID
     * @return メタデータ
     */
    public final String getMetadata(String resId) {
        String metadata = null;
        try {
            Resource resource = getResource(resId);
            // The stored MIME type is returned; a database error is logged and yields null.
            metadata = resource.mime;
        } catch (SQLException e) {
            Log.e("E-gallery.Repository", "Failed to read resource metadata: " + e, e);
        }
        return metadata;
    }

    /**
     * 孤立した画像を削除する。
     */
    public final void removeOrphans() {
        FileSystem fileSystem = this.fileSystem;
        List orphans = new ArrayList();
        File dir = fileSystem.storage.getFavoritesDir();
        File[] listFiles = dir.listFiles();
        // listFiles returns null when the favorites directory is missing or unreadable, leaving
        // nothing to process.
        if (listFiles != null) {
            for (File file : listFiles) {
                orphans.add(file.getName());
            }
        }
        Iterator<String> itr = ((Collection<String>) orphans).iterator();
        while (itr.hasNext()) {
            String guid = (String) itr.next();
            try {
                // Each file name in favorites is taken as a resource GUID and marked favorite in
                // the store; when that throws SQLException, its favorite file and thumbnail are
                // deleted instead.
                database.setFavorite(guid, true);
            } catch (SQLException e) {
                fileSystem.deleteImage(guid);
            }
        }
    }
}
