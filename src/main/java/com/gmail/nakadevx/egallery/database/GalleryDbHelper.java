/*
 * Builds the gallery's SQLite schema and moves an existing database from version 1 to version 2.
 * Each table keeps an encoded object in a non-null metadata column, next to a few plain columns
 * that joins, filters and sorts read. Rows link by guid text, not by _id: notes point to
 * notebooks, resources point to notes, and tag_map pairs tags with notes.
 */
package com.gmail.nakadevx.egallery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Provides Android with a way to create and upgrade the E-gallery database.
 */
final class GalleryDbHelper extends SQLiteOpenHelper {

	private GalleryDbHelper(Context smallscreenapp) {
		// Version 2 is the current schema. A new file runs onCreate, and a file stored at version
		// 1 runs onUpgrade.
		super(smallscreenapp, "e_gallery.db", null, 2);
	}

	GalleryDbHelper(Context smallscreenapp, byte b) {
		// The byte argument is ignored; this constructor only delegates to the private one.
		this(smallscreenapp);
	}

	@Override
	public final void onCreate(final SQLiteDatabase database) {
		// getSyncState in NoteStore reads this table and decodes only the first row it returns.
		database.execSQL(
						"create table sync_state (" + " _id integer primary key," + " metadata text not null" + " );");

		database.execSQL(
						"create table notebooks (" + " _id integer primary key autoincrement,"
										+ " guid text unique not null," + " name text," + " metadata text not null"
										+ " );");

		database.execSQL(
						"create table notes (" + " _id integer primary key autoincrement,"
										+ " guid text unique not null," + " notebook_guid text not null,"
										+ " created integer," + " updated integer," + " deleted integer,"
										+ " title text," + " metadata text not null" + " );");
		// Per-notebook thumbnail queries filter notes by notebook_guid, which this index covers.
		database.execSQL("create index notes_index on notes(notebook_guid);");

		database.execSQL(
						"create table resources (" + " _id integer primary key autoincrement,"
										+ " guid text unique not null," + " note_guid text not null,"
										+ " length integer," + " width integer," + " favorite integer,"
										+ " thumbnail integer," + " metadata text not null," + " attributes text"
										+ " );");
		database.execSQL("create index resources_index on resources(note_guid);");

		database.execSQL(
						"create table tags (" + " _id integer primary key autoincrement,"
										+ " guid text unique not null," + " name text,"
										+ " parent_guid text," + " metadata text not null"
										+ ");");

		database.execSQL("create table tag_map (" + " _id integer primary key autoincrement,"
										+ " tag_guid text not null," + " note_guid text not null,"
										+ " unique(tag_guid, note_guid)"
										+ ");");
		database.execSQL("create index tag_map_index on tag_map(tag_guid);");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase database, final int oldVersion,
	                            final int newVersion) {
		new StringBuilder().append("onUpgrade: oldVersion=").append(oldVersion).append(", newVersion=")
						.append(newVersion);

		// Only the step from 1 to 2 does work. It creates the tag tables exactly as onCreate does,
		// so both paths end with the same schema. Any other pair of versions leaves the database
		// unchanged.
		if ((oldVersion == 1) && (newVersion == 2)) {
			database.execSQL(
							"create table tags (" + " _id integer primary key autoincrement,"
											+ " guid text unique not null," + " name text,"
											+ " parent_guid text," + " metadata text not null"
											+ ");");

			database.execSQL("create table tag_map (" + " _id integer primary key autoincrement,"
											+ " tag_guid text not null," + " note_guid text not null,"
											+ " unique(tag_guid, note_guid)"
											+ ");");
			database.execSQL("create index tag_map_index on tag_map(tag_guid);");

			// Emptying sync_state makes getSyncState return null afterwards, which drops the sync
			// progress stored before tags were recorded.
			database.delete("sync_state", null, null);
		}
	}
}
