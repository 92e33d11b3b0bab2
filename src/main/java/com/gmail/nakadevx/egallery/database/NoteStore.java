/*
 * Stores and queries the gallery's notes, their resources, tag links and sync state in one
 * writable SQLite database. Writers put the MetadataCodec encoding of each object into the
 * metadata column, and readers decode it back. The plain columns exist so that joins and filters
 * run in SQL. Most queries come in pairs for one album kind: a count* method and a list*Guids
 * method share the same where clause, so the count equals the list length. The list method with a
 * limit of 1 gives a cover guid. saveNote rebuilds a note's tag_map rows each time, and
 * setFavorite and setThumbnail set flags on resources.
 */
package com.gmail.nakadevx.egallery.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evernote.edam.notestore.SyncState;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Resource;
import com.gmail.nakadevx.egallery.EGalleryApp;
import com.gmail.nakadevx.egallery.util.MetadataCodec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Offers low-level access to all tables of the SQLite database. Provides the functionality to save and query notes,
 * their linked resources as well as the metadata needed for synchronization.
 */
public final class NoteStore {

	/**
	 * The database opens when the store is constructed. On this first open, GalleryDbHelper
	 * creates the schema or upgrades it, and every method shares this one connection.
	 */
	public final SQLiteDatabase database = new GalleryDbHelper(EGalleryApp.getContext(), (byte) 0).getWritableDatabase();

	NoteStore() {
	}

	/**
	 * When DEBUG is loggable for the tag, this builds the query followed by ": value" for each
	 * parameter. For example, ("q", 5, 10) gives "q: 5: 10". Otherwise no string is built.
	 */
	public static void logQuery(final String query, final Object... parameters) {
		if (Log.isLoggable("E-gallery.Tables", Log.DEBUG)) {
			final StringBuilder message = new StringBuilder(query);

			for (final Object current : parameters) {
				message.append(": ").append(current);
			}
		}
	}

	/**
	 * Returns the number of tag_map rows deleted.
	 */
	private int clearTagMap() {
		logQuery("delete from tag_map");
		return database.delete("tag_map", null, null);
	}

	/**
	 * Counts favorite resources that have thumbnails and pass both minimums. Unlike the other
	 * counts, it does not filter on notes.deleted; the inner join only requires that the owning
	 * note row exists.
	 */
	final int countFavoriteThumbnails(final int limitBytes, final int limitPixels) {
		String query =
						"select count(*) from resources inner join notes on resources.note_guid=notes.guid"
										+ " where resources.favorite=1 and resources.thumbnail=1"
										+ " and resources.length>=? and resources.width>=?";
		logQuery(query, limitBytes, limitPixels);

		Cursor cursor = null;
		try {
			cursor =
							database.rawQuery(query, new String[] {String.valueOf(limitBytes),
											String.valueOf(limitPixels)});
			// count(*) always yields exactly one row, so moveToNext succeeds and column 0 holds
			// the count, which is 0 when nothing matches.
			cursor.moveToNext();
			return cursor.getInt(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * This is the count that pairs with listNotebookThumbnailGuids. It matches resources that have
	 * thumbnails, belong to non-deleted notes in the given notebook, and have length and width at
	 * or above the two minimums.
	 */
	final int countNotebookThumbnails(final String job, final int comma, final int jobRaw) {
		String job1 =
						"select count(*) from resources inner join notes on resources.note_guid=notes.guid"
										+ " where notes.notebook_guid=? and notes.deleted=0 and resources.thumbnail=1"
										+ " and resources.length>=? and resources.width>=?";
		logQuery(job1, job, comma, jobRaw);

		Cursor cursor = null;
		try {
			cursor =
							database.rawQuery(job1, new String[] {job, String.valueOf(comma),
											String.valueOf(jobRaw)});
			cursor.moveToNext();
			return cursor.getInt(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public final SyncState getSyncState() {
		final String query = "select metadata from sync_state";
		logQuery(query);

		Cursor cursor = null;
		try {
			cursor =
							database.query("sync_state", new String[] {"metadata"}, null, null, null, null,
							               null);
			// No row exists on a fresh database, after clearAll, or after the version 1 to 2
			// upgrade, so null means no sync state has been saved.
			if (!cursor.moveToFirst()) {
				return null;
			}

			return MetadataCodec.decodeSyncState(cursor.getString(0));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Looks up a note by guid whatever its deleted value is, and returns null when no row matches.
	 */
	public final Note getNote(String noteUid) {
		final String statement = "select metadata from notes where guid=?";
		logQuery(statement, noteUid);

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(statement, new String[] {noteUid});

			if (!cursor.moveToFirst()) {
				return null;
			}

			return MetadataCodec.decodeNote(cursor.getString(0));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * This is the list that pairs with countFavoriteThumbnails, with the same filters. The sort
	 * text is placed into the SQL as written, so it must be a valid ORDER BY expression over the
	 * joined resources and notes columns.
	 */
	final List listFavoriteGuids(final int amount, final int task, final String pause) {
		final String job =
						"select resources.guid from resources inner join notes on resources.note_guid=notes.guid"
										+ " where resources.favorite=1 and resources.thumbnail=1 and resources.length>=? and resources.width>=?"
										+ " order by " + pause;
		logQuery(job, amount, task);

		final List guids = new ArrayList();
		Cursor cursor = null;
		try {
			cursor =
							database.rawQuery(job, new String[] {String.valueOf(amount),
											String.valueOf(task)});

			while (cursor.moveToNext()) {
				guids.add(cursor.getString(0));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return guids;
	}

	/**
	 * Returns guids of thumbnailed resources on non-deleted notes that meet both minimums, in the
	 * given order. The last argument caps the count: 0 returns every match, and 3 appends " limit
	 * 3".
	 */
	final List listThumbnailGuids(
					final int thread, final int briefly, final String got, final int position) {
		String first =
						"select resources.guid from resources inner join notes on resources.note_guid=notes.guid"
										+ " where notes.deleted=0 and resources.thumbnail=1 and resources.length>=? and resources.width>=?"
										+ " order by " + got;
		// Zero or a negative value adds no limit clause.
		if (position > 0) {
			first += " limit " + position;
		}
		logQuery(first, thread, briefly);

		final List thumbnails = new ArrayList();
		Cursor cursor = null;
		try {
			cursor =
							database.rawQuery(first, new String[] {String.valueOf(thread),
											String.valueOf(briefly)});

			while (cursor.moveToNext()) {
				thumbnails.add(cursor.getString(0));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return thumbnails;
	}

	/**
	 * This is the per-notebook list that pairs with countNotebookThumbnails. The notebook guid is
	 * the first bound parameter, followed by the two minimums as strings, and enforce limits the
	 * rows the same way as listThumbnailGuids.
	 */
	final List listNotebookThumbnailGuids(final String job, final int comma, final int jobRaw,
	                                      final String position, final int enforce) {
		String file =
						"select resources.guid from resources inner join notes on resources.note_guid=notes.guid"
										+ " where notes.notebook_guid=? and notes.deleted=0 and resources.thumbnail=1"
										+ " and resources.length>=? and resources.width>=?" + " order by "
										+ position;
		if (enforce > 0) {
			file += " limit " + enforce;
		}
		logQuery(file, job, comma, jobRaw);

		final List thumbnails = new ArrayList();
		Cursor cursor = null;
		try {
			cursor =
							database.rawQuery(file, new String[] {job, String.valueOf(comma),
											String.valueOf(jobRaw)});

			while (cursor.moveToNext()) {
				thumbnails.add(cursor.getString(0));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return thumbnails;
	}

	/**
	 * Writes one note and then makes tag_map match its tagGuids. A SQLException thrown partway
	 * leaves the note row and any tag rows inserted before the failure in place.
	 */
	public final void saveNote(Note task) {
		final String query = MetadataCodec.encode(task);
		logQuery(
						"insert or replace into"
										+ " notes(guid, notebook_guid, created, updated, deleted, title, metadata)",
						task.guid, task.notebookGuid,
						Long.valueOf(task.created), Long.valueOf(task.updated), Long.valueOf(task.deleted), task.title, query);

		final ContentValues values = new ContentValues();
		values.put("guid", task.guid);
		values.put("notebook_guid", task.notebookGuid);
		values.put("created", task.created);
		values.put("updated", task.updated);
		values.put("deleted", task.deleted);
		values.put("title", task.title);
		values.put("metadata", query);
		// guid is unique, so saving a known guid replaces the existing row rather than adding a
		// second one. insertWithOnConflict returns -1 only when the insert fails.
		if (database.insertWithOnConflict("notes", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1L) {
			throw new SQLException("failed to save note.");
		}

		// Old links are removed first so that tags dropped from the note do not stay mapped. Only
		// the links in the current tagGuids remain.
		deleteTagMapsOfNote(task.guid);
		// A null tag list is treated as empty, so the note ends with no tag_map rows.
		int size = task.tagGuids == null ? 0 : task.tagGuids.size();
		if (size > 0) {
			List incomeCarry = task.tagGuids;

			Iterator car = incomeCarry.iterator();

			while (car.hasNext()) {
				String current = (String) car.next();

				String noteGuid = task.guid;
				logQuery("insert or replace into tag_map(tag_guid, note_guid) values(?, ?)",
				         current, noteGuid);

				ContentValues tagMapValues = new ContentValues();
				tagMapValues.put("tag_guid", current);
				tagMapValues.put("note_guid", noteGuid);
				// unique(tag_guid, note_guid) with replace means a tag guid listed twice still
				// leaves a single row.
				if (database.insertWithOnConflict("tag_map", null, tagMapValues,
								SQLiteDatabase.CONFLICT_REPLACE) == -1L) {
					throw new SQLException("failed to save tag_map.");
				}
			}
		}
	}

	/**
	 * Stores 1 or 0 in the favorite column of one resource, which isFavorite and the favorite
	 * queries read.
	 */
	public final void setFavorite(String guid, boolean favorite) {
		final Integer integer = favorite ? 1 : 0;
		logQuery("update resources set favorite=? where guid=?", integer,
		         guid);
		final ContentValues args = new ContentValues();
		args.put("favorite", integer);
		// guid is unique, so the update count is 1 when the resource exists. An unknown guid gives
		// 0, which throws.
		if (database.update("resources", args, "guid=?",
		                    new String[] {guid}) != 1) {
			throw new SQLException("failed to update favorite.");
		}
	}

	/**
	 * This is the count that pairs with listThumbnailGuids: every thumbnailed resource on a
	 * non-deleted note that meets both minimums.
	 */
	final int countThumbnails(final int minLength, final int minWidth) {
		String query =
						"select count(*) from resources inner join notes on resources.note_guid=notes.guid"
										+ " where notes.deleted=0 and resources.thumbnail=1 and resources.length>=? and resources.width>=?";
		logQuery(query, minLength, minWidth);

		Cursor cursor = null;
		try {
			cursor =
							database.rawQuery(query, new String[] {String.valueOf(minLength),
											String.valueOf(minWidth)});
			cursor.moveToNext();
			return cursor.getInt(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * The join through tag_map gives one row per resource for the given tag. unique(tag_guid,
	 * note_guid) allows at most one link per note, so no resource is counted twice.
	 */
	final int countTagThumbnails(final String thisLabel, final int target, final int before) {
		String myQuest =
						"select count(*) from resources inner join notes on resources.note_guid=notes.guid"
										+ " inner join tag_map on notes.guid=tag_map.note_guid"
										+ " where tag_map.tag_guid=? and notes.deleted=0 and resources.thumbnail=1 and resources.length>=? and resources.width>=?";
		logQuery(myQuest, thisLabel, target, before);

		Cursor cursor = null;
		try {
			cursor =
							database.rawQuery(myQuest, new String[] {thisLabel, String.valueOf(target),
											String.valueOf(before)});
			cursor.moveToNext();
			return cursor.getInt(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Decodes a resource's metadata by guid, and returns null when no row matches.
	 */
	final Resource getResource(String shortcut) {
		final String query = "select metadata from resources where guid=?";
		logQuery(query, shortcut);

		Cursor context = null;
		try {
			context = database.rawQuery(query, new String[] {shortcut});

			if (!context.moveToFirst()) {
				return null;
			}

			return MetadataCodec.decodeResource(context.getString(0));
		} finally {
			if (context != null) {
				context.close();
			}
		}
	}

	/**
	 * Applies the same filters and order as listFavoriteGuids with limit 1, so the list is empty
	 * or holds the first favorite guid.
	 */
	final List listFirstFavoriteGuid(final int minLength, final int minWidth, final String sortOrder) {
		final String command =
						"select resources.guid from resources inner join notes on resources.note_guid=notes.guid"
										+ " where resources.favorite=1 and resources.thumbnail=1 and resources.length>=? and resources.width>=?"
										+ " order by " + sortOrder + " limit 1";
		logQuery(command, minLength, minWidth);

		final List guids = new ArrayList();
		Cursor guid = null;
		try {
			guid =
							database.rawQuery(command, new String[] {String.valueOf(minLength),
											String.valueOf(minWidth)});

			while (guid.moveToNext()) {
				guids.add(guid.getString(0));
			}
		} finally {
			if (guid != null) {
				guid.close();
			}
		}
		return guids;
	}

	/**
	 * Thumbnails of a single note: the note's guid is the first bound parameter, and marking caps
	 * the rows the way position does in listThumbnailGuids.
	 */
	final List listNoteThumbnailGuids(final String jobGuid, final int jobMin,
	                                  final int jobMax, final String sortOrder, final int marking) {
		String jobDesc =
						"select resources.guid from resources inner join notes on resources.note_guid=notes.guid"
										+ " where notes.guid=? and notes.deleted=0 and resources.thumbnail=1"
										+ " and resources.length>=? and resources.width>=?" + " order by "
										+ sortOrder;
		if (marking > 0) {
			jobDesc += " limit " + marking;
		}
		logQuery(jobDesc, jobGuid, jobMin, jobMax);

		final List thumbnails = new ArrayList();
		Cursor cursor = null;
		try {
			cursor =
							database.rawQuery(jobDesc, new String[] {jobGuid, String.valueOf(jobMin),
											String.valueOf(jobMax)});

			while (cursor.moveToNext()) {
				thumbnails.add(cursor.getString(0));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return thumbnails;
	}

	/**
	 * Empties every table, including sync_state, so afterwards getSyncState returns null and every
	 * list and count is empty.
	 */
	public final void clearAll() {
		logQuery("delete from resources");
		database.delete("resources", null, null);

		clearTagMap();

		logQuery("delete from notes");
		database.delete("notes", null, null);

		logQuery("delete from notebooks");
		database.delete("notebooks", null, null);

		clearTagMap();

		logQuery("delete from tags");
		database.delete("tags", null, null);

		logQuery("delete from sync_state");
		database.delete("sync_state", null, null);
	}

	/**
	 * This is the per-note count that pairs with listNoteThumbnailGuids and uses the same filters.
	 */
	final int countNoteThumbnails(String noteGuid, int minLength, int minWidth) {
		String query =
						"select count(*) from resources inner join notes on resources.note_guid=notes.guid where notes.guid=? and notes.deleted=0 and resources.thumbnail=1 and resources.length>=? and resources.width>=?";
		logQuery(query, noteGuid, minLength, minWidth);

		Cursor cursor = null;
		try {
			cursor =
							database.rawQuery(query, new String[] {noteGuid, String.valueOf(minLength),
											String.valueOf(minWidth)});
			cursor.moveToNext();
			return cursor.getInt(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Returns null when the guid is unknown. Otherwise both the metadata and attributes columns
	 * are decoded and paired in a NoteInfo.
	 */
	final NoteInfo getResourceWithAttributes(final String parent) {
		final String myQuery = "select metadata, attributes from resources where guid=?";
		logQuery(myQuery, parent);

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(myQuery, new String[] {parent});

			if (!cursor.moveToFirst()) {
				return null;
			}

			String appendMsg = cursor.getString(0);
			String appendUrl = cursor.getString(1);
			return new NoteInfo(MetadataCodec.decodeResource(appendMsg), MetadataCodec.decodeAttributes(appendUrl));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Returns the notebooks stored in the database.
	 *
	 * @return the list of notebooks, ordered by name.
	 */
	public final List listNotebooks() {
		// This text is only logged; the query below uses the same table, column and name ordering.
		final String myQuery = "select metadata from notebooks order by name";
		logQuery(myQuery);

		final List notebooks = new ArrayList();
		Cursor cursor = null;
		try {
			cursor =
							database.query("notebooks", new String[] {"metadata", }, null, null, null, null, "name");

			while (cursor.moveToNext()) {
				notebooks.add(MetadataCodec.decodeNotebook(cursor.getString(0)));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return notebooks;
	}

	final List listTagThumbnailGuids(final String guid, final int target, final int before,
	                                 final String commandRaw, final int last) {
		String command =
						"select resources.guid from resources inner join notes on resources.note_guid=notes.guid"
										+ " inner join tag_map on notes.guid=tag_map.note_guid"
										+ " where tag_map.tag_guid=? and notes.deleted=0 and resources.thumbnail=1 and resources.length>=? and resources.width>=?"
										+ " order by " + commandRaw;
		if (last > 0) {
			command += " limit " + last;
		}
		logQuery(command, guid, target, before);

		final List thumbnails = new ArrayList();
		Cursor cursor = null;
		try {
			cursor =
							database.rawQuery(command, new String[] {guid, String.valueOf(target),
											String.valueOf(before)});

			while (cursor.moveToNext()) {
				thumbnails.add(cursor.getString(0));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return thumbnails;
	}

	/**
	 * Lists resources of every note in the notebook. Deleted notes, resources without thumbnails
	 * and size limits are not filtered out.
	 */
	public final Collection listNotebookResourceGuids(String q) {
		final String s =
						"select resources.guid from resources inner join notes on resources.note_guid=notes.guid where notes.notebook_guid=?";
		logQuery(s, new Object[] {q});

		Collection collection = new ArrayList();
		Cursor cursor = null;

		try {
			cursor = database.rawQuery(s, new String[] {q});

			while (cursor.moveToNext()) {
				collection.add(cursor.getString(0));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return collection;
	}

	/**
	 * Only notes whose deleted column is 0 are decoded, sorted by title.
	 */
	public final List listActiveNotes() {
		Cursor cursor = null;

		final String query = "select metadata from notes where deleted=0 order by title";
		logQuery(query);

		final List notes = new ArrayList();
		try {
			cursor = database.rawQuery(query, null);

			while (cursor.moveToNext()) {
				notes.add(MetadataCodec.decodeNote(cursor.getString(0)));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return notes;
	}

	/**
	 * Selects directly on resources.note_guid without joining notes, so it works even when no note
	 * row exists.
	 */
	public final Collection listResourceGuids(String s) {
		final String s1 = "select guid from resources where note_guid=?";
		logQuery(s1, new Object[] {s});

		Collection collection = new ArrayList();
		Cursor cursor = null;

		try {
			cursor = database.rawQuery(s1, new String[] {s});

			while (cursor.moveToNext()) {
				collection.add(cursor.getString(0));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return collection;
	}

	public final List listResourcesWithoutThumbnail() {
		Cursor cursor = null;

		// Rows whose thumbnail is NULL do not match, because comparing NULL with 1 is not true in
		// SQL.
		final String query = "select resources.guid from resources where thumbnail != 1";
		logQuery(query);

		final List resources = new ArrayList();
		try {
			cursor = database.rawQuery(query, null);

			while (cursor.moveToNext()) {
				resources.add(cursor.getString(0));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return resources;
	}

	/**
	 * Returns the tags attached to notes that are not deleted.
	 *
	 * @return the list of tags, without duplicates, ordered by name.
	 */
	public final List listTags() {
		// One tag linked to several non-deleted notes appears on several joined rows, and distinct
		// collapses them to one.
		Cursor cursor = null;
		final String statement =
						"select distinct tags.metadata from tags inner join tag_map on tags.guid=tag_map.tag_guid inner join notes on tag_map.note_guid=notes.guid where notes.deleted=0 order by tags.name";
		logQuery(statement);

		final List tags = new ArrayList();
		try {
			cursor = database.rawQuery(statement, null);

			while (cursor.moveToNext()) {
				tags.add(MetadataCodec.decodeTag(cursor.getString(0)));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return tags;
	}

	/**
	 * The update count must be exactly 1, so an unknown guid throws. Once set, the resource drops
	 * out of listResourcesWithoutThumbnail.
	 */
	public final void setThumbnail(String resourceUid) {
		logQuery("update resources set thumbnail=? where guid=?", 1, resourceUid);
		final ContentValues values = new ContentValues();
		values.put("thumbnail", 1);
		if (database.update("resources", values, "guid=?",
		                    new String[] {resourceUid}) != 1) {
			throw new SQLException("failed to update thumbnail.");
		}
	}

	/**
	 * An unknown guid and a NULL favorite both read as false. Only the stored value 1 counts as
	 * true.
	 */
	public final boolean isFavorite(final String guid) {
		final String query = "select favorite from resources where guid=?";
		logQuery(query, guid);
		Cursor resource = null;
		try {
			resource = database.rawQuery(query, new String[] {guid});

			if (!resource.moveToFirst()) {
				return false;
			}
			if (resource.isNull(0)) {
				return false;
			}
			return resource.getInt(0) == 1;
		} finally {
			if (resource != null) {
				resource.close();
			}
		}
	}

	/**
	 * Returns the number of resources removed. It does not touch the note row or its tag_map rows.
	 */
	public final int deleteResourcesOfNote(final String noteGuid) {
		final String query = "delete from resources where note_guid=?";
		logQuery(query, noteGuid);
		return database.delete("resources", "note_guid=?", new String[] {noteGuid});
	}

	/**
	 * saveNote calls this before it reinserts the links. Returns the number of links removed.
	 */
	public final int deleteTagMapsOfNote(final String resourceNoteGuid) {
		final String query = "delete from tag_map where note_guid=?";
		logQuery(query, resourceNoteGuid);
		return database.delete("tag_map", "note_guid=?", new String[] {resourceNoteGuid});
	}
}
