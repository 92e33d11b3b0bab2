/*
 * Read-only content provider for sharing images. openFile takes the URI's last path segment as a
 * guid, resolves it to a local file through the repository's FileSystem, and opens it read-only.
 * Every URI reports the JPEG type, and the query, insert, update and delete methods change
 * nothing.
 */
package com.gmail.nakadevx.egallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.gmail.nakadevx.egallery.database.Repository;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves content://gallery-provider.example/GUID as the image file of that guid, read only, for
 * sharing.
 */
public final class ImageContentProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        // Returns true with no setup; the repository is fetched on each openFile call.
        return true;
    }

    @Override
    public final ParcelFileDescriptor openFile(final Uri uri, final String mode)
            throws FileNotFoundException {
        // The favorite copy is taken first, then the cached one.
        final File file = Repository.getInstance().fileSystem.resolveImageFile(
                uri.getLastPathSegment());
        // The requested mode is ignored and the file is always opened read-only. A path that does
        // not exist makes open throw FileNotFoundException to the caller.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public final String getType(final Uri uri) {
        // The same type is returned for every URI, without looking at the file.
        return "image/jpeg";
    }

    @Override
    public final Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        // Queries are not supported, so callers get a null cursor.
        return null;
    }

    @Override
    public final Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public final int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }
}
