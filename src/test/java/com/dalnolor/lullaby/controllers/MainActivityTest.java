/*
 * Drives MainActivity and the screens it opens under Robolectric, which gives each test a fresh
 * application, so the playlist and saved list start empty. Playlist tests pick rows on
 * SelectionActivity through SelectionActivityTest's helpers. They then bring MainActivity back
 * through restart, start and resume, so its onResume takes the new rows. Playback runs on
 * ShadowMediaPlayer with each source given a length of 1000 ms, and idling the main looper moves
 * time on. The remaining tests cover the options menu, the upgrade screen and the child-lock
 * start.
 */
package com.dalnolor.lullaby.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnolor.lullaby.BabyLullaby;
import com.dalnolor.lullaby.GlobalDataHolder;
import com.dalnolor.lullaby.PrefStorage;
import com.dalnolor.lullaby.R;
import com.dalnolor.lullaby.Utility;
import com.dalnolor.lullaby.activities.UpgradeActivity;
import com.dalnolor.lullaby.model.Lullaby;
import com.dalnolor.lullaby.model.Lullaby.LullabyType;
import com.dalnolor.lullaby.views.LullabyAdapter;
import com.dalnolor.lullaby.views.PlaytimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Runs each task queued on the main looper, such as fragment commits and dialog display,
	 * before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static BabyLullaby application() {
		return (BabyLullaby) RuntimeEnvironment.getApplication();
	}

	private static MainActivity start() {
		// setup takes the activity through create, start, post-create, resume and visible, so
		// onResume has already filled the playlist adapter.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	@Test
	public void pagerHoldsTheFourPictures() {
		MainActivity activity = start();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
		assertEquals(4, pager.getAdapter().getCount());
		// FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and the
		// page position, so this finds the first page.
		ImageView first = (ImageView) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.main_pager + ":0").getView()
				.findViewById(R.id.lullaby_fragment_img);
		assertEquals(R.drawable.one, shadowOf(first.getDrawable()).getCreatedFromResId());
	}

	private static boolean hasRepeatMark(ListView playlist, int position) {
		// Index 2 of getCompoundDrawables is the right-hand drawable. The child index matches the
		// adapter position only while every row fits on screen unscrolled.
		return ((TextView) playlist.getChildAt(position)).getCompoundDrawables()[2] != null;
	}

	private static AlertDialog longPress(ListView list, int position) {
		// Calls the listener directly, with the position doubling as id, and returns the dialog
		// that the long press opened.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position,
				position);
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void playlistShowsSelectedLullabiesAndRepeatsOrRemovesThem() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		MainActivity activity = controller.get();
		ListView playlist = (ListView) activity.findViewById(R.id.main_playlist_lullaby_fragment);
		// A fresh application has an empty playlist, so the empty view shows.
		assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
		// Leaving the screen this way lets the later restart run onResume again.
		controller.pause().stop();

		SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
		ListView list = SelectionActivityTest.showTab(selection, 0).getListView();
		LullabyAdapter adapter = (LullabyAdapter) list.getAdapter();
		SelectionActivityTest.tap(list, SelectionActivityTest.positionOf(adapter, "brahms.ogg"));
		// Each tap checks a row, which saves the lullaby and adds it to the application's
		// playlist.
		SelectionActivityTest.tap(list, SelectionActivityTest.positionOf(adapter, "whitenoise_rain.ogg"));

		controller.restart().start().resume();
		idle();
		assertEquals(2, playlist.getChildCount());
		// The row shows the name without the file extension.
		assertEquals("brahms", ((TextView) playlist.getChildAt(0)).getText().toString());

		AlertDialog dialog = longPress(playlist, 1);
		assertEquals(activity.getString(R.string.playlist_lullaby_start_repeating),
				shadowOf(dialog).getItems()[0].toString());
		shadowOf(dialog).clickOnItem(0);
		idle();
		assertTrue(hasRepeatMark(playlist, 1));
		shadowOf(longPress(playlist, 0)).clickOnItem(0);
		idle();
		// The repeat moves: row 0 gains the mark and row 1 loses it.
		assertTrue(hasRepeatMark(playlist, 0));
		assertFalse(hasRepeatMark(playlist, 1));
		assertEquals(activity.getString(R.string.playlist_lullaby_stop_repeating),
				shadowOf(longPress(playlist, 0)).getItems()[0].toString());

		// Item 1 of the dialog just opened for row 0 removes brahms, the repeating row, from the
		// adapter, the application's playlist and the saved file.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		Lullaby rain = new Lullaby(LullabyType.INBUILT, "whitenoise_rain.ogg");
		assertEquals(Arrays.asList(rain), application().getPlayList());
		assertEquals(Arrays.asList(rain), GlobalDataHolder.GetInstance(activity).getSavedApplications());
		assertEquals(1, playlist.getChildCount());
		// The remaining rain row lost its mark earlier, when the repeat moved to brahms.
		assertFalse(hasRepeatMark(playlist, 0));
		assertEquals(activity.getString(R.string.playlist_lullaby_n_removed),
				ShadowToast.getTextOfLatestToast());
	}

	private static DataSource assetSource(String asset) throws IOException {
		// Builds the source the player records for an asset: the packed file's descriptor plus the
		// asset's offset and length.
		AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(asset);
		return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
	}

	private static void playerKnowsEverySource() {
		// Sources are told apart by their offset in the packed assets.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		// Each source reports a length of 1000 ms and a preparation delay of 0, so prepare
		// finishes at once and completion comes after 1000 ms of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void playPausesGoesOnAndPlaysThePlaylistThrough() throws Exception {
		playerKnowsEverySource();
		application().addToPlayList(new Lullaby(LullabyType.INBUILT, "brahms.ogg"));
		application().addToPlayList(new Lullaby(LullabyType.INBUILT, "whitenoise_rain.ogg"));
		MainActivity activity = start();
		View play = activity.findViewById(R.id.main_ibtn_play);
		ShadowMediaPlayer player = shadowOf(activity.mediaPlayer);

		// No row repeats, so the first click starts row 0, brahms.
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(assetSource("brahms.ogg"), player.getDataSource());
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		// Resuming keeps the same source; nothing is loaded again.
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(assetSource("brahms.ogg"), player.getDataSource());

		// 1100 ms passes the 1000 ms length, so brahms completes and onCompletion starts the next
		// row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(assetSource("whitenoise_rain.ogg"), player.getDataSource());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		// The second row was the last, so its completion stops the player.
		assertFalse(activity.mediaPlayer.isPlaying());
	}

	@Test
	public void loopingLullabyKeepsItsMarkAndIsPlayedLoopedWhenARowAboveIsRemoved() throws Exception {
		playerKnowsEverySource();
		for (String name : new String[] { "hush_little_baby.ogg", "whitenoise_dryer.ogg", "brahms.ogg" }) {
			Lullaby lullaby = new Lullaby(LullabyType.INBUILT, name);
			// Both lists get the same three lullabies before the activity starts, so it opens with
			// three rows.
			GlobalDataHolder.GetInstance(application()).addToSavedAppsList(lullaby);
			application().addToPlayList(lullaby);
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		MainActivity activity = controller.get();
		ListView playlist = (ListView) activity.findViewById(R.id.main_playlist_lullaby_fragment);
		// Row 2, brahms, gets the repeat.
		shadowOf(longPress(playlist, 2)).clickOnItem(0);
		idle();
		// Item 1 removes row 0, hush_little_baby, and brahms moves up to row 1.
		shadowOf(longPress(playlist, 0)).clickOnItem(1);
		idle();
		assertEquals("brahms", ((TextView) playlist.getChildAt(1)).getText().toString());
		// The mark followed brahms to its new row instead of staying at index 2.
		assertTrue(hasRepeatMark(playlist, 1));

		// The selection screen takes the row above away too.
		controller.pause().stop();
		SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
		ListView list = SelectionActivityTest.showTab(selection, 0).getListView();
		// With dryer gone, brahms moves up to row 0 and keeps its repeat, as checked after the
		// resume below.
		SelectionActivityTest.tap(list, SelectionActivityTest.positionOf(
				(LullabyAdapter) list.getAdapter(), "whitenoise_dryer.ogg"));
		controller.restart().start().resume();
		idle();
		assertEquals(1, playlist.getChildCount());
		assertTrue(hasRepeatMark(playlist, 0));

		// Play starts at the repeating row, now index 0, and sets looping on the player from the
		// lullaby.
		activity.findViewById(R.id.main_ibtn_play).performClick();
		assertEquals(assetSource("brahms.ogg"), shadowOf(activity.mediaPlayer).getDataSource());
		assertTrue(activity.mediaPlayer.isLooping());
	}

	@Test
	public void playShowsWhyNothingPlays() {
		// Gives each source a length, so the only failure in this test is the one registered
		// below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MainActivity activity = start();
		View play = activity.findViewById(R.id.main_ibtn_play);
		// The playlist is still empty here, so the click only shows the hint to select a lullaby.
		play.performClick();
		assertEquals(activity.getString(R.string.main_e_select_lullaby), ShadowToast.getTextOfLatestToast());

		// Makes setting this path as data source throw, so play catches the error, stops the
		// player and shows the error toast.
		ShadowMediaPlayer.addException(DataSource.toDataSource("/music/gone.mp3"), new IOException());
		// The activity holds the application's own list, so the next click sees this row without a
		// resume.
		application().addToPlayList(new Lullaby(LullabyType.DEVICE, "/music/gone.mp3"));
		play.performClick();
		assertEquals(activity.getString(R.string.main_e_lullaby_play_error),
				ShadowToast.getTextOfLatestToast());
		assertFalse(activity.mediaPlayer.isPlaying());
	}

	@Test
	public void menuSelectsPlayTimeAndUnlocks() {
		MainActivity activity = start();

		// Goes through onOptionsItemSelected, like a tap on the menu entry.
		shadowOf(activity).clickMenuItem(R.id.main_menu_select_lullaby);
		assertEquals(SelectionActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		shadowOf(activity).clickMenuItem(R.id.main_menu_settings);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog instanceof PlaytimePickerDialog);
		((EditText) dialog.findViewById(R.id.play_time_prefe_dialog_num_picker_minutes)
				.findViewById(R.id.number_picker_et_input)).setText("25");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The default of -1 tells a missing key apart. Seconds reads 0, so the dialog stored the
		// untouched seconds value too.
		assertEquals(25, PreferenceManager.getDefaultSharedPreferences(activity)
				.getInt(PrefStorage.PREFE_PLAY_TIME_MINUTES, -1));
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity)
				.getInt(PrefStorage.PREFE_PLAY_TIME_SECONDS, -1));

		// A RoboMenu lets the test inspect item visibility, which clickMenuItem alone does not
		// show.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		// A fresh application is unlicensed, so the unlock entry shows.
		assertTrue(menu.findItem(R.id.main_menu_unlock).isVisible());
		shadowOf(activity).clickMenuItem(R.id.main_menu_unlock);
		Intent upgrade = shadowOf(application()).getNextStartedActivity();
		assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
		UpgradeActivity upgradeActivity = Robolectric.buildActivity(UpgradeActivity.class, upgrade)
				.setup().get();
		// button1 opens the store page of the licence package, and the screen then finishes.
		upgradeActivity.findViewById(R.id.button1).performClick();
		Intent market = shadowOf(upgradeActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse(Utility.getMarketURL(false, Utility.LULLABY_LICENSE_PKG_NAME)),
				market.getData());
		assertTrue(upgradeActivity.isFinishing());

		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean(Utility.KEY_LICENSED_VERSION, true).commit();
		activity.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.main_menu_unlock).isVisible());
	}

	private static void lockChild() {
		// Stored before the activity starts, because handleKPIntegration runs during onCreate.
		PreferenceManager.getDefaultSharedPreferences(application()).edit()
				.putBoolean(Utility.KEY_CHILD_LOCK_SETTING, true).commit();
	}

	@Test
	public void childLockWithoutKidsPlaceAsksToInstallIt() {
		lockChild();
		start();
		// With the package not installed, starting the screen leaves a dialog showing.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void childLockStartsInstalledKidsPlace() {
		lockChild();
		PackageInfo kidsPlace = new PackageInfo();
		kidsPlace.packageName = Utility.KIDSPLACE_PKG_NAME;
		kidsPlace.versionCode = 11;
		kidsPlace.applicationInfo = new ApplicationInfo();
		kidsPlace.applicationInfo.packageName = Utility.KIDSPLACE_PKG_NAME;
		shadowOf(application().getPackageManager()).installPackage(kidsPlace);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = Utility.KIDSPLACE_PKG_NAME;
		launcher.activityInfo.name = Utility.KIDSPLACE_PKG_NAME + ".Home";
		// Registers a launcher activity, so the package's MAIN/LAUNCHER intent resolves to it.
		shadowOf(application().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
						.setPackage(Utility.KIDSPLACE_PKG_NAME), launcher);

		MainActivity activity = start();
		// With the package installed, no dialog is shown and the next started activity belongs to
		// that package.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Utility.KIDSPLACE_PKG_NAME,
				shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}
}
