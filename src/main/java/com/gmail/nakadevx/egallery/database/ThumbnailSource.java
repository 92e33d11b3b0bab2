/*
 * Shows as an album the thumbnailed resources of non-deleted notes that carry one tag, using the
 * guid held by Album. All three overrides use the same size minimums, so queryCount matches the
 * length of loadItems. queryCover asks for one row in the same sort order as loadItems, so the
 * cover is loadItems' first photo.
 */
package com.gmail.nakadevx.egallery.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Album of the photos of the notes that carry a given tag.
 */
public final class ThumbnailSource extends Album {

	public ThumbnailSource(final String currentTeleport, final String selection) {
		super(currentTeleport, selection);
	}

	@Override
	protected final List loadItems() {
		final Repository repository = Repository.getInstance();
		final List photos = new ArrayList();
		final int[] imageSize = Repository.getImageSize();
		// A limit of 0 asks for every match, with imageSize[0] and imageSize[1] as the minimum
		// length and width.
		for (final String photoGuid : (List<String>) repository.database.listTagThumbnailGuids(
				guid, imageSize[0], imageSize[1],
				Repository.getSortOrder(), 0)) {
			photos.add(new Photo(photoGuid));
		}

		return photos;
	}

	@Override
	protected final int queryCount() {
		Repository repository;
		repository = Repository.getInstance();
		final int[] imageSize = Repository.getImageSize();
		return repository.database.countTagThumbnails(guid, imageSize[0], imageSize[1]);
	}

	@Override
	protected final String queryCover() {
		Repository repository;
		repository = Repository.getInstance();
		final int[] imageSize = Repository.getImageSize();
		final Iterator it = repository.database.listTagThumbnailGuids(guid,
				imageSize[0],
				imageSize[1],
				Repository.getSortOrder(), 1).iterator();
		// An empty result gives null, meaning the album has no cover.
		return it.hasNext() ? (String) it.next() : null;
	}
}
