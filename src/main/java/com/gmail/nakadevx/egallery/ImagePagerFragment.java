/*
 * Base fragment that shows one album's photos in a ViewPager; subclasses supply the album and the
 * starting index. onCreateView builds the pager, adapter, page listener and tap toggler. Menu
 * actions work on the photo at the pager's current position: sharing it through a content URI,
 * setting or clearing its favorite flag, or showing a detail dialog built from its note. The
 * fragment must be attached to a MainActivity. Page changes and finished downloads refresh the
 * title and menu through updateTitle.
 */
package com.gmail.nakadevx.egallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.database.NoteInfo;
import com.gmail.nakadevx.egallery.database.Photo;
import com.gmail.nakadevx.egallery.database.Repository;
import com.gmail.nakadevx.egallery.free.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ImagePagerFragment extends Fragment {
	/**
	 * Set in onAttach and cleared in onDetach; code that runs outside that span must check it for
	 * null.
	 */
	MainActivity mainActivity;
	ViewPager pager;
	private Album dataSource;

	protected abstract int getImageIndex();

	protected abstract Album getDataSource();

	/**
	 * Writes the favorite flag for the current photo to both the database and the file store. It
	 * then invalidates the options menu so onPrepareOptionsMenu swaps the fave and unfave items.
	 */
	private void setFavorite(final boolean favorite) {
        final Photo photo = dataSource.getItem(pager.getCurrentItem());

        final Repository repository = Repository.getInstance();
        final String guid = photo.guid;
        repository.database.setFavorite(guid, favorite);
        repository.fileSystem.setFavorite(guid, favorite);
        this.getActivity().invalidateOptionsMenu();
	}

    /**
     * Returns null when detached; the support action bar itself may also be null.
     */
    final ActionBar getActionBarCompat() {
        final AppCompatActivity activity = (AppCompatActivity)this.getActivity();
        return activity != null ? activity.getDelegate().getSupportActionBar() : null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_photo_view_pager, container, false);

        dataSource = getDataSource();
        pager = (ViewPager)rootView.findViewById(R.id.view_pager);
        // setCurrentItem comes after setAdapter so there are pages to select; ViewPager treats a
        // -1 index as the first page.
        pager.setAdapter(new ImagePagerAdapter(this, dataSource));
        pager.setCurrentItem(getImageIndex());

        // The tap toggler is set on the adapter only after setAdapter.
        pager.setOnPageChangeListener(new PageChangeListener(this));
        ((ImagePagerAdapter)pager.getAdapter()).tapListener = new ViewTapToggler(this);

        return rootView;
    }

    @Override
    public final void onAttach(Activity activity) {
    	super.onAttach(activity);
    	
		// Rethrows with a message naming the activity, since the fragment only works inside
		// MainActivity.
		try {
		    mainActivity = (MainActivity) activity;
		} catch (final ClassCastException e) {
		    throw new ClassCastException(activity + " must be MainActivity");
		}
    }
	
	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		// Uses the photo on the current page, so the menu follows whichever page is showing.
		final Photo photo = dataSource.getItem(pager.getCurrentItem());
		
        final Repository repository = Repository.getInstance();

		final boolean favorite = repository.database.isFavorite(photo.guid);

		// The favorite copy counts too, so unfave stays enabled after fave moved the file.
		final File file = repository.fileSystem.resolveImageFile(photo.guid);
        final boolean enabled = file.exists();

        final MenuItem faveItem = menu.findItem(R.id.action_fave);
        if (faveItem != null) {
        	// Only one of fave and unfave is visible, chosen by the database flag.
        	faveItem.setVisible(!favorite);
        	faveItem.setEnabled(enabled);
        	// Alpha 60 of 255 dims a disabled icon to about a quarter of full opacity.
        	faveItem.getIcon().setAlpha(enabled ? 255 : 60);
        }

        final MenuItem unfaveItem = menu.findItem(R.id.action_unfave);
        if (unfaveItem != null) {
        	unfaveItem.setVisible(favorite);
        	unfaveItem.setEnabled(enabled);
        	unfaveItem.getIcon().setAlpha(enabled ? 255 : 60);
        }
	}
	
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // While the navigation drawer is open, no image menu is added and the title is left
        // unchanged.
        if (mainActivity != null && !mainActivity.navigationDrawer.isDrawerOpen()) {
            inflater.inflate(R.menu.menu_image, menu);
            mainActivity.getDelegate().getSupportActionBar().setTitle(
            	pager != null
            	? pager.getAdapter().getPageTitle(pager.getCurrentItem())
	            : ""
            );
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        new StringBuilder("onOptionsItemSelected: ").append(item);

        final int id = item.getItemId();
        if (id == R.id.action_share) {
            final Photo photo = dataSource.getItem(pager.getCurrentItem());

    		// The photo is shared through a content URI built from its guid, not through a file
    		// path.
    		final Uri uri = Uri.parse("content://gallery-provider.example/" + photo.guid);
    		new StringBuilder("shareImage: Uri: ").append(uri);

            final Intent intent = new Intent(android.content.Intent.ACTION_SEND, uri);
            intent.setType("image/jpeg");

            // 共有するデータをセットする
            intent.putExtra(Intent.EXTRA_TEXT, photo.getDisplayName());
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            final Intent chooser = Intent.createChooser(intent, getResources().getString(R.string.share_image));
            // Checked before startActivity because getActivity returns null once the fragment is
            // detached.
            if (this.getActivity() == null) {
                throw new IllegalStateException("Fragment " + this + " not attached to Activity");
            }
            this.getActivity().startActivity(chooser);

            return true;

		} else if (id == R.id.action_fave) {
			setFavorite(true);
			return true;

		} else if (id == R.id.action_unfave) {
        	setFavorite(false);
        	return true;

        } else if (id == R.id.action_image_detail) {

        	final Photo photo = dataSource.getItem(pager.getCurrentItem());
        	// The guid, mime, width and height lines are always included; every other line is
        	// added only when its value is present.
        	final NoteInfo noteInfo = photo.getNote();

            // The title shows a 1-based position; for example, current item 0 of 12 pages reads
            // 1/12.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity())
	            .setTitle((pager.getCurrentItem() + 1) + "/" + pager.getAdapter().getCount())
	            ;
            
            final StringBuilder sb = new StringBuilder();
            sb.append("GUID: ").append(noteInfo.note.guid).append("\n");
            sb.append("Mime: ").append(noteInfo.note.mime).append("\n");
            sb.append("Width: ").append(noteInfo.note.width).append("\n");
            sb.append("Height: ").append(noteInfo.note.height).append("\n");

            if (noteInfo.getAddress() != null && !"".equals(noteInfo.getAddress())) {
	            sb.append("File name: ").append(noteInfo.getAddress()).append("\n");
            }
            // An updated value of 0 is treated as unknown and left out; any other value is
            // formatted as epoch milliseconds in the US locale.
            if (noteInfo.getUpdated() != 0) {
            	sb.append("Timestamp: ").append(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date(noteInfo.getUpdated()))).append("\n");
            }
            if (noteInfo.getSourceUrl() != null && !"".equals(noteInfo.getSourceUrl())) {
	            sb.append("Source URL: ").append(noteInfo.getSourceUrl()).append("\n");
            }
            if (noteInfo.getAuthor() != null && !"".equals(noteInfo.getAuthor())) {
	            sb.append("Camera: ").append(noteInfo.getAuthor()).append("\n");
            }
            if (noteInfo.getComment() != null && !"".equals(noteInfo.getComment())) {
	            sb.append("Camera: ").append(noteInfo.getComment()).append("\n");
            }
	        // NaN marks a missing coordinate, so latitude, longitude and altitude are each printed
	        // only when set.
	        if (!Double.isNaN(noteInfo.getLatitude())) {
		        sb.append("Latitude: ").append(noteInfo.getLatitude()).append("\n");
	        }
	        if (!Double.isNaN(noteInfo.getLongitude())) {
		        sb.append("Longitude: ").append(noteInfo.getLongitude()).append("\n");
	        }
	        if (!Double.isNaN(noteInfo.getAltitude())) {
		        sb.append("Altitude: ").append(noteInfo.getAltitude()).append("\n");
	        }
            builder.setMessage(sb.toString())
	            .setNeutralButton("Close", new DialogCloseListener(this))
	            .create()
	            .show()
	            ;

            return true;

        } else if (id == android.R.id.home) {

            this.getActivity().onBackPressed();
            return true;
        }

        // Unhandled ids go to the base Fragment, which returns false.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// setHasOptionsMenu runs after the saved state has been restored.
    	setHasOptionsMenu(true);
    }

    /**
     * Sets the action bar title to the page title at position. It then invalidates the options
     * menu so the favorite state and file presence are read again for that page. Called on page
     * selection, on resume and after a download finishes.
     */
    final void updateTitle(final int position) {
		final ActionBar actionBar = getActionBarCompat();
		if (actionBar != null) {
			actionBar.setTitle(pager.getAdapter().getPageTitle(position));
		}
		
        final Activity activity = this.getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
		}
    }
	
    @Override
    public final void onResume() {
    	super.onResume();
    	
    	// Restores the title for the current page each time the fragment resumes.
    	updateTitle(pager.getCurrentItem());
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // Drops the activity reference so listeners that outlive the attachment see null.
        this.mainActivity = null;
    }
}
