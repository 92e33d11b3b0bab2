/*
 * Applies incremental Evernote changes to the local database, one chunk at a time. sync fetches a
 * chunk after the last stored USN, writes its notebooks, tags and notes, then removes the expunged
 * notes, tags and notebooks, and stores its progress as a SyncState before asking for the next
 * chunk. Only notebooks in the allowed GUID set, and notes inside them, are kept. A note is stored
 * only when it carries an image resource at least 75 pixels on each side, and new resource rows
 * start with thumbnail 0. The error counters, thumbnail count and rateLimited flag are shared with
 * ThumbnailTask instances running on other threads.
 */
package com.gmail.nakadevx.egallery.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evernote.edam.notestore.SyncChunk;
import com.evernote.edam.notestore.SyncState;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Tag;
import com.evernote.edam.type.Resource;
import com.gmail.nakadevx.egallery.database.NoteStore;
import com.gmail.nakadevx.egallery.database.Repository;
import com.gmail.nakadevx.egallery.free.R;
import com.gmail.nakadevx.egallery.util.MetadataCodec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class SyncProcess {

    /**
     * Notebook GUIDs to keep; notebooks outside the set are not stored, and notes outside it are
     * deleted locally if they are present.
     */
    private final Set allowedNotebookGuids;
    public final ProgressListener listener;
    /**
     * Five worker threads; shutdown is the only method here that stops them.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Holds the first exception any ThumbnailTask hit; because of compareAndSet, later failures
     * only raise errorCount.
     */
    public AtomicReference firstError = new AtomicReference();
    /**
     * Number of thumbnails written so far, incremented from worker threads and reported through
     * listener.onProgress.
     */
    AtomicInteger thumbnailsDone = new AtomicInteger(0);
    /**
     * Counts thumbnail downloads that failed or were skipped after a rate limit.
     */
    public AtomicInteger errorCount = new AtomicInteger(0);
    /**
     * Set by a ThumbnailTask on HTTP 429; volatile so other worker threads see it and skip their
     * downloads.
     */
    volatile boolean rateLimited = false;

    public SyncProcess(ProgressListener listener, Set allowedNotebookGuids) {
        this.listener = listener;
        this.allowedNotebookGuids = allowedNotebookGuids;
    }

    /**
     * Stop threads that download thumbnails.
     */
    public void shutdown() {
        // shutdown lets queued tasks finish but accepts no new ones; awaitTermination blocks for
        // up to an hour, then shutdownNow interrupts anything still running.
        executor.shutdown();
        try {
            executor.awaitTermination(3600L, TimeUnit.SECONDS);
            executor.shutdownNow();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption; in that
            // case shutdownNow is not reached.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Repeatedly queries for incremental changes in the user's account, until all
     * data has been returned to the client.
     */
    public void sync(SyncClient client, SyncState currentState, int remoteUSN) throws EvernoteException {
        // First reports the total span of USNs to fetch: for example, a state updateCount of 150
        // with remoteUSN 100 gives 50.
        listener.onProgress(R.string.request_get_sync_chunk, currentState.updateCount - remoteUSN);
        int usn = remoteUSN;
        do {
            // Then reports how many USNs are already covered, 0 on the first pass.
            listener.onProgress(usn - remoteUSN);
            // Any EvernoteException here ends the sync, and chunks applied earlier stay saved
            // along with their USN.
            SyncChunk chunk = client.getFilteredSyncChunk(usn);

            // Within each chunk, all updates are written before any deletion, and expungeNotebooks
            // runs last, also removing any notes still stored in those notebooks.
            syncNotebooks(chunk);
            syncTags(chunk);
            syncNotes(chunk);

            expungeNotes(chunk);
            expungeTags(chunk);
            expungeNotebooks(chunk);

            // A chunk that reaches the account's updateCount means nothing newer remains: with
            // updateCount 150, a chunkHighUSN of 150 ends the loop, while 120 continues from 120.
            if ( chunk.updateCount == chunk.chunkHighUSN) {
                // The full sync is complete!
                Repository.getInstance().saveSyncState(currentState);
                break;
            } else {
                // this chunk is done, but we're not finished with the sync process
                usn = chunk.chunkHighUSN;
                // A copy of the caller's state whose updateCount is lowered to the chunk's high
                // USN, recording the last applied chunk as the stored progress.
                final SyncState syncState = new SyncState(currentState);
                syncState.setUpdateCount(usn);

                Repository.getInstance().saveSyncState(syncState);
            }
        } while (true);
    }

    /**
     * Upserts allowed notebooks by GUID with their name and encoded metadata; notebooks outside
     * the allowed set are ignored, not deleted. A failed insert throws SQLException, which stops
     * the sync before this chunk's progress is saved.
     */
    private void syncNotebooks(SyncChunk chunk) {
        if (chunk.notebooks == null) return;

        for (Notebook n : (List<Notebook>) chunk.notebooks) {
            new StringBuilder("Notebook updated: ").append(MetadataCodec.encode(n));
            if (allowedNotebookGuids.contains(n.guid)) {
                // Add/update a notebook to the Repository.
                final NoteStore database = Repository.getInstance().database;
                final String metadata = MetadataCodec.encode(n);
                NoteStore.logQuery("insert or replace into notebooks(guid, name, metadata) values(?, ?, ?)", n.guid, n.name, metadata);
                final ContentValues values = new ContentValues();
                values.put("guid", n.guid);
                values.put("name", n.name);
                values.put("metadata", metadata);
                // CONFLICT_REPLACE replaces a row that conflicts on a unique column, and
                // insertWithOnConflict returns -1 on failure.
                if (database.database.insertWithOnConflict("notebooks", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1L) {
                    throw new SQLException("failed to save notebook.");
                }
            }
        }
    }

    /**
     * Unlike notebooks, every tag is stored whatever the allowed notebooks are, keeping its parent
     * GUID alongside name and metadata.
     */
    private static void syncTags(SyncChunk chunk) {
        if (chunk.tags == null) return;

        for (final Tag tag : (List<Tag>) chunk.tags) {
            new StringBuilder("Tag updated: ").append(MetadataCodec.encode(tag));
            final NoteStore database = Repository.getInstance().database;
            final String metadata = MetadataCodec.encode(tag);
            NoteStore.logQuery("insert or replace into tags(guid, name, parent_guid, metadata) values(?, ?, ?, ?)", tag.guid, tag.name, tag.parentGuid, metadata);
            final ContentValues values = new ContentValues();
            values.put("guid", tag.guid);
            values.put("name", tag.name);
            values.put("parent_guid", tag.parentGuid);
            values.put("metadata", metadata);
            if (database.database.insertWithOnConflict("tags", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1L) {
                throw new SQLException("failed to save tag.");
            }
        }
    }

    /**
     * Notes in allowed notebooks are stored only when syncResources leaves them at least one
     * image. A note in any other notebook, for instance one moved out of an allowed notebook, is
     * deleted locally if it was stored.
     */
    private void syncNotes(SyncChunk chunk) {
        if (chunk.notes == null) return;

        for (final Note note : (List<Note>) chunk.notes) {
            new StringBuilder("Note updated: ").append(MetadataCodec.encode(note));

            if (allowedNotebookGuids.contains(note.notebookGuid)) {
                final boolean hasResources = syncResources(note);
                if (hasResources) {
                    // only notes that keep at least one image are stored
                    Repository.getInstance().database.saveNote(note);
                }
            } else {
                if (Repository.getInstance().database.getNote(note.guid) != null) {
                    new StringBuilder("delete a note moved to non-sync notebook: ").append(note.guid);
                    Repository.getInstance().deleteNote(note.guid);
                }
            }
        }
    }

    /**
     * Stores the note's image resources that are large enough and removes the rest.
     *
     * @return whether the note still has any image resource
     */
    private static boolean syncResources(Note note) {
        // A note without resources still has its stored resource rows and image files removed.
        if (note.resources == null) {
            removeStaleResources(note.guid, Collections.emptyList());
            return false;
        }
        List imageResourceGuids = new ArrayList();
        for (Resource resource : (List<Resource>) note.resources) {
            // Only image MIME types count; other attachments are neither stored nor kept.
            if (resource.mime != null && resource.mime.startsWith("image")) { // mime type is image
                // Both sides must be at least 75 pixels: 80x60 is skipped, while 75x300 is kept.
                boolean largeEnough = resource.width >= 75 && resource.height >= 75;
                if ( !largeEnough ) {
                    new StringBuilder("Resource too small: ").append(MetadataCodec.encode(resource));
                }
                // A small image is also left out of the kept list, so removeStaleResources deletes
                // any copy stored earlier.
                if (!largeEnough) continue;


                // A resource the repository already has is not rewritten, so its row keeps its
                // thumbnail flag; it is only added to the kept list.
                if (Repository.getInstance().getResource(resource.guid) == null) {
                    new StringBuilder("Resource updated: ").append(MetadataCodec.encode(resource));
                    final NoteStore database = Repository.getInstance().database;
                    // Stores the longer side as length and the shorter as width whatever the
                    // orientation: 300x200 and 200x300 both become length 300, width 200.
                    final Integer x = Math.max(resource.width, resource.height);
                    final Integer y = Math.min(resource.width, resource.height);
                    final String metadata = MetadataCodec.encode(resource);
                    final ContentValues values = new ContentValues();
                    values.put("guid", resource.guid);
                    values.put("note_guid", resource.noteGuid);
                    values.put("length", x);
                    values.put("width", y);
                    // New rows start without a thumbnail; ThumbnailTask sets the flag once the
                    // file has been written.
                    values.put("thumbnail", Integer.valueOf(0));
                    values.put("metadata", metadata);

                    // Chooses between update and insert by counting rows in the table that carry
                    // this GUID.
                    final boolean exists = DatabaseUtils.queryNumEntries(database.database, "resources", "guid=?", new String[]{resource.guid}) > 0L;

                    if (exists) {
                        NoteStore.logQuery("update resources set guid=?, note_guid=?, length=?, width=?, thumbnail=?, metadata=? where guid=?", resource.guid, resource.noteGuid, x, y, Integer.valueOf(0), metadata, resource.guid);

                        final int changes = database.database.update("resources", values, "guid=?", new String[]{resource.guid});

                        // Exactly one row must change for this GUID, otherwise the sync is aborted
                        // with SQLException.
                        if (changes != 1) {
                            throw new SQLException("failed to save resource.");
                        }
                    } else {
                        NoteStore.logQuery("insert into resources(guid, note_guid, length, width, thumbnail, metadata) values(?, ?, ?, ?, ?, ?)", resource.guid, resource.noteGuid, x, y, Integer.valueOf(0), metadata);

                        // insertOrThrow throws SQLException on failure, just as the update branch
                        // does.
                        database.database.insertOrThrow("resources", null, values);
                    }
                }
                imageResourceGuids.add(resource.guid);
            }
        }
        removeStaleResources(note.guid, imageResourceGuids);
        return imageResourceGuids.size() > 0;
    }

    /**
     * Deletes each stored resource of the note whose GUID is not in keptGuids; an empty list
     * removes all of them. The image file is removed only when the row delete matched something.
     */
    private static void removeStaleResources(String noteGuid, List keptGuids) {
        for (String guid : (Collection<String>) Repository.getInstance().database.listResourceGuids(noteGuid)) {
            if (!keptGuids.contains(guid)) {
                final Repository repository = Repository.getInstance();
                new StringBuilder("removeResource: ").append(guid).append(", Note: ").append(noteGuid);
                final NoteStore database = repository.database;
                NoteStore.logQuery("delete from resources where guid=? and note_guid=?", guid, noteGuid);
                if (database.database.delete("resources", "guid=? and note_guid=?", new String[]{guid, noteGuid}) != 0) {
                    repository.fileSystem.deleteImage(guid);
                }
            }
        }
    }

    /**
     * Each expunged note GUID goes to Repository.deleteNote, including GUIDs that were never
     * stored locally.
     */
    private static void expungeNotes(SyncChunk chunk) {
        if (chunk.expungedNotes == null) return;

        for (final String globalId : (List<String>) chunk.expungedNotes) {
            Repository.getInstance().deleteNote(globalId);
        }
    }

    /**
     * For each expunged notebook, deletes the image files of its resources, then each note's
     * resource and tag-map rows, then its notes and finally the notebook row.
     */
    private static void expungeNotebooks(SyncChunk chunk) {
        if (chunk.expungedNotebooks == null) return;

        for (final String notebookGuid : (List<String>) chunk.expungedNotebooks) {
            final Repository repository = Repository.getInstance();
            // Files are deleted first because listNotebookResourceGuids reads the rows that are
            // about to be removed.
            for (String resourceGuid : (Collection<String>) repository.database.listNotebookResourceGuids(notebookGuid)) {
                repository.fileSystem.deleteImage(resourceGuid);
            }
            final NoteStore database = repository.database;
            NoteStore.logQuery("select guid from notes where notebook_guid=?", new Object[]{notebookGuid});
            final Cursor cursor = database.database.query("notes", new String[]{"guid"}, "notebook_guid=?", new String[]{notebookGuid}, null,
                    null, null);
            try {
                while (cursor.moveToNext()) {
                    final String noteGuid = cursor.getString(0);
                    database.deleteResourcesOfNote(noteGuid);
                    database.deleteTagMapsOfNote(noteGuid);
                }
            } finally {
                // Closes the cursor even when one of the deletes throws.
                cursor.close();
            }
            NoteStore.logQuery("delete from notes where notebook_guid=?", new Object[]{notebookGuid});
            database.database.delete("notes", "notebook_guid=?", new String[]{notebookGuid});
            NoteStore.logQuery("delete from notebooks where guid=?", new Object[]{notebookGuid});
            // Zero deleted rows, for example for a notebook that was never allowed and so never
            // stored, only logs a warning.
            if (database.database.delete("notebooks", "guid=?", new String[]{notebookGuid}) == 0) {
                Log.w("E-gallery.Repository", "Failed to remove notebook: " + notebookGuid);
            }
        }
    }

    /**
     * Removes the tag's note links before the tag row itself; an unknown GUID simply deletes
     * nothing.
     */
    private static void expungeTags(SyncChunk chunk) {
        if (chunk.expungedTags == null) return;

        for (final String guid : (List<String>) chunk.expungedTags) {
            final NoteStore database = Repository.getInstance().database;
            NoteStore.logQuery("delete from tag_map where tag_guid=?", new Object[]{guid});
            database.database.delete("tag_map", "tag_guid=?", new String[]{guid});
            NoteStore.logQuery("delete from tags where guid=?", new Object[]{guid});
            database.database.delete("tags", "guid=?", new String[]{guid});
        }
    }
}
