package com.dalnolor.lullaby.views;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnolor.lullaby.GlobalDataHolder;
import com.dalnolor.lullaby.R;
import com.dalnolor.lullaby.model.Lullaby;

import java.util.ArrayList;

public class DeviceMusicListFragment extends LullaySelectionListFragment
implements LoaderManager.LoaderCallbacks<Cursor> {

	private GlobalDataHolder globalDataHolder;
	private ArrayList<Lullaby> selectedLullabies;

	// This is the Adapter being used to display the list's data.
	SimpleCursorAdapter mAdapter;

	// If non-null, this is the current filter the user has provided.
	String mCurFilter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Give some text to display if there is no data.
		setEmptyText(getActivity().getString(R.string.selection_app_lullaby_n_no_data));

		setHasOptionsMenu(true);
		globalDataHolder = GlobalDataHolder.GetInstance(getActivity().getApplicationContext());
		selectedLullabies = globalDataHolder.getSavedApplications();
		// Create an empty adapter we will use to display the loaded data.
		mAdapter = new SimpleCursorAdapter(getActivity(),
				android.R.layout.simple_list_item_multiple_choice, null,
				new String[] { MediaStore.MediaColumns.TITLE }, 
				new int[] { android.R.id.text1 }, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
            	// super.getView is called again for the return value, binding the row a second
            	// time after the checked state is set.
            	boolean value;
            	TextView tv = (TextView) super.getView(position, convertView, parent);
            	tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_ibtn_select_lullaby, 0, 0, 0);
            	// Issues one content query per visible row to look up the file path by id.
            	value = isLullabyInPlayList(position, getItemId(position));
            	ListView lv = (ListView)parent;
                lv.setItemChecked(position, value);
                return super.getView(position, convertView, parent);
            }
        };
		setListAdapter(mAdapter);

		// Start out with a progress indicator.
		setListShown(false);
		
		// Prepare the loader. Either re-connect with an existing one,
		// or start a new one.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override public void onListItemClick(ListView l, View v, int position, long id)	{
		super.onListItemClick(l, v, position, id);
		
	}
	
	// These are the audio columns that we will retrieve.	
	static final String[] AUDIO_SUMMARY_PROJECTION = new String[] {
		MediaStore.MediaColumns._ID,
		MediaStore.MediaColumns.TITLE
	};

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// This is called when a new Loader needs to be created.
		Uri baseUri;
		// mCurFilter is never set here, so the unfiltered audio URI is used.
		if (mCurFilter != null) {
			baseUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					Uri.encode(mCurFilter));
		} else {
			baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		}

		// Rows with a null or empty title are skipped because the list shows only the title.
		String select = "((" + MediaStore.MediaColumns.TITLE + " NOTNULL) AND ("
				+ MediaStore.MediaColumns.TITLE + " != '' ))";
		return new CursorLoader(getActivity(), baseUri,
				AUDIO_SUMMARY_PROJECTION, select, null,
						MediaStore.MediaColumns.TITLE + " COLLATE LOCALIZED ASC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Swap the new cursor in.  (The framework will take care of closing the
		// old cursor once we return.)
		mAdapter.swapCursor(data);
		// The list should now be shown.
		if (isResumed()) {
			// Animating only when resumed avoids the fade when the list is restored before the
			// fragment is visible.
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// This is called when the last Cursor provided to onLoadFinished()
		// above is about to be closed.  We need to make sure we are no
		// longer using it.
		mAdapter.swapCursor(null);
	}

	@Override
	public Lullaby getLullayAt(int position, long id) {
		// Looks up the DATA path by id; if no row matches, the lullaby gets an empty path and is
		// never found in the playlist.
		Cursor c = getActivity().getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media._ID + "=?",
				new String[] { String.valueOf(id), }, null);

		String returnStr = "";

		int columnIndex = c.getColumnIndex(MediaStore.MediaColumns.DATA);

		if (c.moveToNext()) {
			returnStr = c.getString(columnIndex);
		}
		c.close();

		return new Lullaby(Lullaby.LullabyType.DEVICE, returnStr);
	}

	private boolean isLullabyInPlayList(int position, long id) {
		boolean value = false;
		Lullaby lullaby = getLullayAt(position, id);

		if(lullaby != null && selectedLullabies != null && selectedLullabies.size() > 0) {
			try {
				for(int i = 0; i < selectedLullabies.size(); i++) {
					// Matches by path only, ignoring type, against the saved playlist read once in
					// onActivityCreated.
					if(lullaby.path.equals(selectedLullabies.get(i).path)) {
						value = true;
						break;
					}
				}
			} catch(Exception ex) {}
		}
		return value;
	}
}
