/*
 * Plays the shared playlist held by BabyLullaby in one MediaPlayer, created in onCreate and
 * released in onDestroy. The play button cycles through pause, resume and a fresh start. A fresh
 * start begins at the repeating row or at the first row, and onCompletion walks on row by row
 * until the end. Long-pressing a row lets it toggle repeat or leave both the playlist and the
 * saved list, and the options menu opens selection, play time and unlock.
 */
package com.dalnolor.lullaby.controllers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalnolor.lullaby.GlobalDataHolder;
import com.dalnolor.lullaby.R;
import com.dalnolor.lullaby.Utility;
import com.dalnolor.lullaby.model.Lullaby;
import com.dalnolor.lullaby.views.LullabyPagerAdapter;
import com.dalnolor.lullaby.views.PlaylistLullabyAdapter;
import com.dalnolor.lullaby.views.PlaytimePickerDialog;

import java.util.ArrayList;

/**
 * The start screen: pictures, the playlist and the play button.
 */
public class MainActivity extends BabyLullabyActivity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener, MediaPlayer.OnCompletionListener {
	private static final String TAG = "MainActivity";

	private ArrayList<Lullaby> playList;
	private PlaylistLullabyAdapter playlistAdapter;
	private View playButton;
	/**
	 * Package-visible, so MainActivityTest reaches the player through shadowOf.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * Position in the playlist of the lullaby in the player, or -1 when nothing was started.
	 */
	private int playingIndex = -1;
	/**
	 * True only between a pause and the next click, so that click resumes the paused lullaby
	 * instead of loading one again.
	 */
	private boolean isPaused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
		pager.setAdapter(new LullabyPagerAdapter(getSupportFragmentManager(), new int[] {
				R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four }));

		// The same list object as the application's, so rows picked on the selection screen or
		// added in code show up here without copying.
		playList = babyLullabyApplication.getPlayList();
		playlistAdapter = new PlaylistLullabyAdapter(this, playList);
		ListView playlistView = (ListView) findViewById(R.id.main_playlist_lullaby_fragment);
		playlistView.setEmptyView(findViewById(android.R.id.empty));
		playlistView.setAdapter(playlistAdapter);
		playlistView.setOnItemLongClickListener(this);

		playButton = findViewById(R.id.main_ibtn_play);
		playButton.setOnClickListener(this);

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);

		// Runs once the screen is built. With the child-lock preference set, the tests show it
		// either shows a dialog or starts the package named by KIDSPLACE_PKG_NAME.
		Utility.handleKPIntegration(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lullabies picked on the selection screen are linked to the adapter here.
		for (Lullaby lullaby : playList) {
			playlistAdapter.add(lullaby);
		}
		playlistAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Frees the player's native resources; nothing may use mediaPlayer afterwards.
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			isPaused = true;
			playButton.setBackgroundResource(R.drawable.main_ibtn_play);
		} else if (isPaused) {
			mediaPlayer.start();
			isPaused = false;
			playButton.setBackgroundResource(R.drawable.main_ibtn_pause);
		} else if (playList.isEmpty()) {
			Toast.makeText(this, R.string.main_e_select_lullaby, Toast.LENGTH_SHORT).show();
		} else {
			// A negative index, as when no row repeats, is raised to 0. With the repeat on row 2
			// of three, play(2) starts there.
			play(Math.max(playlistAdapter.getIndexOfLoopingLullaby(), 0));
		}
	}

	private void play(int index) {
		try {
			Lullaby lullaby = playList.get(index);
			// The player must go back to its idle state before a new data source can be set, as
			// after a finished or failed lullaby.
			mediaPlayer.reset();
			lullaby.prepareMediaPlayer(this, mediaPlayer);
			mediaPlayer.setLooping(lullaby.isLooping());
			mediaPlayer.prepare();
			mediaPlayer.start();
			// Set only after start succeeds, so a failed lullaby leaves no index for onCompletion
			// to walk on from.
			playingIndex = index;
			playButton.setBackgroundResource(R.drawable.main_ibtn_pause);
		} catch (Exception ex) {
			Utility.logErrorMsg("play", TAG, ex);
			// Resetting here also shows the play picture again, so the next click tries a fresh
			// start.
			stop();
			Toast.makeText(this, R.string.main_e_lullaby_play_error, Toast.LENGTH_SHORT).show();
		}
	}

	private void stop() {
		mediaPlayer.reset();
		playingIndex = -1;
		playButton.setBackgroundResource(R.drawable.main_ibtn_play);
	}

	/**
	 * The next lullaby of the playlist follows the one that ended; after the last the player stops.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// A looping player reports no completion, so only non-repeating lullabies get here. With
		// two rows, the end of row 0 plays row 1, and the end of row 1 stops, since 2 is not below
		// 2.
		if (playingIndex + 1 < playList.size()) {
			play(playingIndex + 1);
		} else {
			stop();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		final Lullaby lullaby = playlistAdapter.getItem(position);
		String[] items = {
				getString(playlistAdapter.isLooping(position) ? R.string.playlist_lullaby_stop_repeating
						: R.string.playlist_lullaby_start_repeating),
				getString(R.string.playlist_lullaby_remove_from_playlist) };

		new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					playlistAdapter.toggleLooping(lullaby);
				} else {
					if (lullaby.isLooping()) {
						lullaby.setLooping(false, true);
					}
					playlistAdapter.removeAt(position);
					GlobalDataHolder.GetInstance(getApplicationContext()).removeFromSavedAppsList(lullaby);
					Toast.makeText(MainActivity.this, R.string.playlist_lullaby_n_removed,
							Toast.LENGTH_SHORT).show();
				}
				// Redraws the rows for both choices, so the repeat mark moves or the removed row
				// disappears.
				playlistAdapter.notifyDataSetChanged();
			}
		}).show();
		// Returning true marks the long press as handled, so no ordinary item click follows it.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Called each time the menu is shown, so the unlock entry disappears once the licence
		// preference is set.
		menu.findItem(R.id.main_menu_unlock).setVisible(!Utility.isLicencedVersion(this));
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.main_menu_select_lullaby:
			startActivity(new Intent(this, SelectionActivity.class));
			return true;
		case R.id.main_menu_settings:
			new PlaytimePickerDialog(this).show();
			return true;
		case R.id.main_menu_unlock:
			Utility.upgrade(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
