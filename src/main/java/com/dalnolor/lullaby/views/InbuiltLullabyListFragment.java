/*
 * Lists inbuilt lullaby assets whose names end with a supported format. A background thread fills
 * the shared lullabies list, then posts a message to the handler, which runs on the thread that
 * built the fragment. Message 1 installs a choice-mode LullabyAdapter over that list; message 0
 * just reveals the empty list. getLullayAt depends on that adapter, so it works only after message
 * 1 has been handled.
 */
package com.dalnolor.lullaby.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.dalnolor.lullaby.BabyLullaby;
import com.dalnolor.lullaby.R;
import com.dalnolor.lullaby.model.Lullaby;

import java.util.ArrayList;

public class InbuiltLullabyListFragment extends LullaySelectionListFragment {

	private ArrayList<String>  lullabies;
	private LullabyAdapter adapter;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Give some text to display if there is no data.
		setEmptyText(getActivity().getString(R.string.selection_app_lullaby_n_no_data));

		setHasOptionsMenu(true);
		
		// A list kept from an earlier pass is reused without rescanning assets; only the progress
		// state is cleared.
		if(lullabies == null) {
			new Thread(new LullabyFetchRunnable()).start();
		} else {
			if (isResumed()) {
				setListShown(true);
			} else {
				setListShownNoAnimation(true);
			}
		}
	}

	@Override public void onListItemClick(ListView l, View v, int position, long id) {		
		super.onListItemClick(l, v, position, id);
	}
	
	@Override
	public void onDestroy() {		
		super.onDestroy();
		// Clearing both means the next onActivityCreated on this instance rescans the assets.
		adapter = null;
		lullabies = null;		
	}

	@Override
	public Lullaby getLullayAt(int position, long id) {
		// Wraps the asset name at that adapter position as an INBUILT lullaby, which
		// prepareMediaPlayer will open from assets.
		return new Lullaby(Lullaby.LullabyType.INBUILT, adapter.getItem(position));
	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// Nothing to show or listing failed; revealing the list lets the empty text appear
			// instead of the spinner.
			case 0:
				if (getView() != null) {
					setListShownNoAnimation(true);
				}
				break;
			case 1:
				// Uses the list filled on the worker thread; the message send is the handoff
				// point. A fragment destroyed while listing has no activity; one without a view
				// keeps the adapter for its next view.
				if (getActivity() == null) {
					break;
				}
				adapter = new LullabyAdapter(getActivity(), lullabies, true);
				setListAdapter(adapter);
				if (getView() != null) {
					setListShown(true);
				}
				break;
			}
		}
		
	};
	
	private class LullabyFetchRunnable implements Runnable {

		@Override
		public void run() {
			try {
				// Lists the asset root. If the fragment is already detached, getActivity is null,
				// the call throws, and the catch sends message 0.
				String[] assetNames = getActivity().getAssets().list("");

				int i = 0;
				int length = assetNames.length;

				lullabies = new ArrayList<String>();
				for (; i < length; i++) {
					String assetName = assetNames[i];

					int j=0;
					int formatCount = BabyLullaby.SUPPORTED_FILE_FORMATS.length;
					// Each supported format whose suffix matches adds the name once.
					for(; j < formatCount; j++) {
						if (assetName.endsWith(BabyLullaby.SUPPORTED_FILE_FORMATS[j])) {
							lullabies.add(assetName);
						} 
					}										
				}
				
				if (lullabies.size() > 0) {

					handler.sendMessage(Message.obtain(handler, 1, null));
				} else {
					handler.sendMessage(Message.obtain(handler, 0, null));   
				}
			} catch (Exception e) {				
				e.printStackTrace();
				handler.sendMessage(Message.obtain(handler, 0, null));
			}			
		}
		
	}
}
