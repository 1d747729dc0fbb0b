/*
 * Shows the audio recordings in the application's recording directory and lets the user delete one
 * with a long press. A background thread lists the files and stores their absolute paths in
 * lullabies. It then posts message 1 if files were found, or message 0 otherwise. The handler
 * either builds the adapter or just shows the empty list. On OK, the long-press dialog takes the
 * recording out of the saved list and the play list, removes its row and deletes the file.
 * onDestroy drops the list and the adapter, so a new instance loads the files again.
 */
package com.dalnolor.lullaby.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalnolor.lullaby.BabyLullaby;
import com.dalnolor.lullaby.GlobalDataHolder;
import com.dalnolor.lullaby.R;
import com.dalnolor.lullaby.model.Lullaby;
import com.dalnolor.lullaby.utils.HelperUtils;

import java.io.File;
import java.util.ArrayList;

public class RecordingsLullabyListFragment extends LullaySelectionListFragment implements AdapterView.OnItemLongClickListener {

	private ArrayList<String> lullabies;

	private LullabyAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setEmptyText(getActivity().getString(R.string.selection_app_rec_lullaby_n_no_data));
		setHasOptionsMenu(true);
		// A non-null list means the files were already loaded, so the list is shown without a new
		// fetch.
		if (lullabies == null)
			new Thread(new RecordingsFetchRunnable()).start();
		else {
			// If we're resumed, it's okay to animate.
			// Otherwise just set the data without animating.
			if (isResumed())
				setListShown(true);
			else
				setListShownNoAnimation(true);
		}

		getListView().setOnItemLongClickListener(this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
		final AlertDialog.Builder deleteDialog = new AlertDialog.Builder(
				getActivity());
		deleteDialog.setTitle(android.R.string.dialog_alert_title);
		// The path is read before the dialog opens, so the file to delete stays fixed even though
		// the row is removed before the delete.
		final String filePath = adapter.getItem(position);
		deleteDialog.setMessage(getString(
				R.string.recordings_lullaby_n_delete_confirm,
				HelperUtils.getFileNameFromFilePath(filePath, false)));

		DialogInterface.OnClickListener deleteClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// Each block swallows its own exceptions, so a failure to remove the recording
					// from the saved list or the play list still lets the row and the file be
					// removed.
					try {
						Lullaby lullaby = new Lullaby(Lullaby.LullabyType.RECORDING,
								adapter.getItem(position));
						GlobalDataHolder.GetInstance(
								getActivity().getApplicationContext())
								.removeFromSavedAppsList(lullaby);
						babyLullabyApplication.removeFromPlayList(lullaby);
					} catch (Exception e) {

					}
					try {
						adapter.removeAt(position);
						adapter.notifyDataSetChanged();
						File file = new File(filePath);
						file.delete();
					} catch (Exception e) {

					}
					break;

				default:
					break;
				}

			}
		};

		deleteDialog.setPositiveButton(android.R.string.ok, deleteClickListener);
		deleteDialog.setNegativeButton(android.R.string.cancel,
				deleteClickListener);

		deleteDialog.show();

		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter = null;
		lullabies = null;
	}

	/**
	 * A Handler built with no looper argument runs handleMessage on the thread that constructed
	 * the fragment, which lets the worker thread pass its results back.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			// Message 0 covers no recordings, a missing directory or an error; with no adapter
			// set, the empty text from onActivityCreated is shown.
			case 0:
				if (getView() != null)
					setListShownNoAnimation(true);
				break;

			case 1:
				// Adapter is created only here, so adapter is null until recordings load, and
				// getLullayAt or a long-press before then would throw. A fragment destroyed while
				// loading has no activity; one without a view keeps the adapter for its next view.
				if (getActivity() == null)
					break;
				adapter = new LullabyAdapter(getActivity(), lullabies, true);
				setListAdapter(adapter);
				if (getView() != null)
					setListShown(true);
				break;

			}
		}
	};

	@Override
	public Lullaby getLullayAt(int position, long id) {
		return new Lullaby(Lullaby.LullabyType.RECORDING, adapter.getItem(position));
	}

	private class RecordingsFetchRunnable implements Runnable {

		@Override
		public void run() {
			try {
				// getActivity() is read on the worker thread; if the fragment is detached it
				// returns null, the call throws, and the catch reports an empty list.
				File recordings = ((BabyLullaby) getActivity().getApplication())
						.getLullabyRecordingDirectory();
				if (recordings != null) {
					File[] files = recordings
							.listFiles(BabyLullaby.SUPPORTED_FILES_FILTER);
					lullabies = new ArrayList<String>();
					// If listFiles returns null, this loop throws and the catch posts message 0.
					for (File f : files) {
						lullabies.add(f.getAbsolutePath());
					}
					if (lullabies.size() > 0)
						handler.sendMessage(Message.obtain(handler, 1, null));
					else
						handler.sendMessage(Message.obtain(handler, 0, null));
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
