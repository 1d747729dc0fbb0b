/*
 * Robolectric tests that drive SelectionActivity's three pager tabs (inbuilt on page 0, device
 * music on page 1, recordings on page 2) through small helpers that switch page, pump the main
 * looper, and tap or long-press rows. Each test builds its own activity and then checks how a tap
 * or a confirmed delete changes two places: the saved selection held by GlobalDataHolder, and the
 * application's play list. State comes from the application, its default preferences, the media
 * store and the recording directory, so some tests seed these before building the activity. Rows
 * exist only once showTab has seen the list filled, so showTab comes before any tap or longPress.
 */
package com.dalnolor.lullaby.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnolor.lullaby.BabyLullaby;
import com.dalnolor.lullaby.GlobalDataHolder;
import com.dalnolor.lullaby.R;
import com.dalnolor.lullaby.Utility;
import com.dalnolor.lullaby.model.Lullaby;
import com.dalnolor.lullaby.model.Lullaby.LullabyType;
import com.dalnolor.lullaby.utils.HelperUtils;
import com.dalnolor.lullaby.views.InbuiltLullabyListFragment;
import com.dalnolor.lullaby.views.LullabyAdapter;
import com.dalnolor.lullaby.views.RecordingsLullabyListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectionActivityTest {

	/** Shows a tab and waits, a bounded while, for its list to be filled. */
	static ListFragment showTab(SelectionActivity activity, int page) throws InterruptedException {
		((ViewPager) activity.findViewById(R.id.selection_pager)).setCurrentItem(page, false);
		// Stays null until the pager has created the page's fragment; if the list is still empty
		// after 50 tries, about a second of sleeping, the last fragment found is returned as it
		// is, possibly null or unfilled.
		ListFragment fragment = null;
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Looks the fragment up by the tag built from the pager id and the page number, e.g.
			// "android:switcher:<pager id>:1" for the device tab.
			fragment = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.selection_pager + ":" + page);
			if (fragment != null && fragment.getListAdapter() != null
					&& !fragment.getListAdapter().isEmpty()) {
				break;
			}
			// Sleeping on the test thread gives loading outside the main looper time to finish
			// before the next idle delivers its result.
			Thread.sleep(20);
		}
		// One more idle so that work queued after the last check has run before the caller reads
		// the list's children.
		shadowOf(Looper.getMainLooper()).idle();
		return fragment;
	}

	static void tap(ListView list, int position) {
		// getChildAt counts from the first visible row, so position 3 with no scrolling is child
		// 3, and with two rows scrolled off it is child 1.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		// Runs what the click handler queued, so saved() and the play list are up to date when the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int positionOf(LullabyAdapter adapter, String name) {
		for (int i = 0; i < adapter.getCount(); i++) {
			// Matches by suffix, so an entry stored as a bare file name or as a full path both
			// match; the first match wins.
			if (adapter.getItem(i).endsWith(name)) {
				return i;
			}
		}
		// Fails the test with the missing name instead of returning a position that later steps
		// would misuse.
		throw new AssertionError(name + " is not listed");
	}

	private static ArrayList<Lullaby> saved() {
		return GlobalDataHolder.GetInstance(RuntimeEnvironment.getApplication()).getSavedApplications();
	}

	private static BabyLullaby application() {
		return (BabyLullaby) RuntimeEnvironment.getApplication();
	}

	@Test
	public void inbuiltTabSavesFreeLullabiesOnly() throws Exception {
		SelectionActivity activity = Robolectric.buildActivity(SelectionActivity.class).setup().get();
		assertEquals(activity.getString(R.string.selection), activity.getTitle());
		ListView list = showTab(activity, 0).getListView();
		LullabyAdapter adapter = (LullabyAdapter) list.getAdapter();

		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getLullabyFileName(i));
		}
		// Eleven inbuilt entries are expected; containsAll checks a few by name without fixing
		// their order.
		assertEquals(11, names.size());
		assertTrue(names.containsAll(Arrays.asList("are_you_sleeping", "brahms", "rock_a_bye_baby",
				"whitenoise_vaccum")));
		int rock = positionOf(adapter, "rock_a_bye_baby.ogg");
		// Every visible row is enabled except rock_a_bye_baby, which Lullaby.isFree rejects; only
		// rows that have views are checked.
		for (int i = 0; i < list.getChildCount(); i++) {
			assertEquals(i != rock, list.getChildAt(i).isEnabled());
		}

		int brahms = positionOf(adapter, "brahms.ogg");
		int hush = positionOf(adapter, "hush_little_baby.ogg");
		tap(list, brahms);
		tap(list, hush);
		Lullaby brahmsLullaby = new Lullaby(LullabyType.INBUILT, "brahms.ogg");
		Lullaby hushLullaby = new Lullaby(LullabyType.INBUILT, "hush_little_baby.ogg");
		// Taps append in tap order, and the play list mirrors the saved selection.
		assertEquals(Arrays.asList(brahmsLullaby, hushLullaby), saved());
		assertEquals(Arrays.asList(brahmsLullaby, hushLullaby), application().getPlayList());

		// A second tap on a chosen row removes it from both lists.
		tap(list, brahms);
		assertEquals(Arrays.asList(hushLullaby), saved());
		assertEquals(Arrays.asList(hushLullaby), application().getPlayList());

		// Tapping the disabled row neither checks it nor changes either list.
		tap(list, rock);
		assertFalse(list.isItemChecked(rock));
		assertEquals(Arrays.asList(hushLullaby), saved());
		assertEquals(Arrays.asList(hushLullaby), application().getPlayList());
	}

	/**
	 * Inserts a row as the media scanner would and returns the path that the store made for it.
	 */
	private static String addAudio(String name, String title) {
		ContentResolver resolver = application().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/");
		// The store makes the DATA path from DISPLAY_NAME and RELATIVE_PATH.
		Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		// Set apart from the insert, which fills an empty title from the name.
		values.clear();
		values.put(MediaStore.MediaColumns.TITLE, title);
		resolver.update(uri, values, null, null);
		// Returns the path as read back from the new row, the same value the device tab saves for
		// it.
		return HelperUtils.getFilpathFromMediUri(application(), uri);
	}

	@Test
	public void deviceTabListsTitledMusicAndKeepsItsChoice() throws Exception {
		String moon = addAudio("moon.mp3", "Moon");
		// An empty title, which the list is expected to skip.
		addAudio("untitled.mp3", "");
		addAudio("cradle.mp3", "Cradle");

		SelectionActivity activity = Robolectric.buildActivity(SelectionActivity.class).setup().get();
		ListView list = showTab(activity, 1).getListView();
		// Two rows, not three: the untitled file is left out.
		assertEquals(2, list.getCount());
		// Cradle was inserted last but comes first, so the list follows title order, not insert
		// order.
		assertEquals("Cradle", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("Moon", ((TextView) list.getChildAt(1)).getText().toString());

		tap(list, 1);
		// Row 1 is Moon, saved as a DEVICE lullaby under its store path.
		assertEquals(Arrays.asList(new Lullaby(LullabyType.DEVICE, moon)), saved());

		// A fresh activity must restore the check from the saved selection, not from the first
		// activity's views.
		SelectionActivity again = Robolectric.buildActivity(SelectionActivity.class).setup().get();
		ListView listAgain = showTab(again, 1).getListView();
		assertFalse(listAgain.isItemChecked(0));
		assertTrue(listAgain.isItemChecked(1));
	}

	private static AlertDialog longPress(ListView list, int position) {
		// Calls the listener directly with the row's view, the same arguments tap passes for a
		// click.
		list.getOnItemLongClickListener().onItemLongClick(list,
				list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
		// Idle first so the dialog the listener asks for has been shown before it is fetched.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void recordingsTabDeletesARecordingOnlyWhenConfirmed() throws Exception {
		// Recordings are not free: only the licensed version picks them.
		PreferenceManager.getDefaultSharedPreferences(application()).edit()
				.putBoolean(Utility.KEY_LICENSED_VERSION, true).commit();
		File directory = application().getLullabyRecordingDirectory();
		File night = new File(directory, "night.3gp");
		File song = new File(directory, "song.ogg");
		// createNewFile returns false for a file that is already there, so this needs an empty
		// recording directory.
		assertTrue(night.createNewFile() && song.createNewFile()
				&& new File(directory, "notes.txt").createNewFile());

		SelectionActivity activity = Robolectric.buildActivity(SelectionActivity.class).setup().get();
		ListView list = showTab(activity, 2).getListView();
		LullabyAdapter adapter = (LullabyAdapter) list.getAdapter();
		// The .3gp and .ogg files are listed and notes.txt is not.
		assertEquals(2, adapter.getCount());
		int position = positionOf(adapter, "night.3gp");
		tap(list, position);
		Lullaby nightLullaby = new Lullaby(LullabyType.RECORDING, night.getAbsolutePath());
		assertEquals(Arrays.asList(nightLullaby), saved());

		AlertDialog dialog = longPress(list, position);
		// The message names the recording without its extension.
		assertEquals(activity.getString(R.string.recordings_lullaby_n_delete_confirm, "night"),
				shadowOf(dialog).getMessage().toString());
		// Cancelling must leave the file, the selection and the play list as they were.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(night.exists());
		assertEquals(Arrays.asList(nightLullaby), application().getPlayList());

		// A fresh dialog is needed for the positive button, since the first one was dismissed by
		// cancel.
		longPress(list, position).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(night.exists());
		// Only the pressed recording is deleted; its neighbour stays on disk.
		assertTrue(song.exists());
		// The row leaves the adapter, and the deleted lullaby leaves both the selection and the
		// play list.
		assertEquals(1, adapter.getCount());
		assertTrue(saved().isEmpty());
		assertTrue(application().getPlayList().isEmpty());
	}

	@Test
	public void emptyRecordingsFolderShowsTheNoDataText() throws Exception {
		SelectionActivity activity = Robolectric.buildActivity(SelectionActivity.class).setup().get();
		// Page 2 with no recording files, so showTab runs out its tries and returns a fragment
		// with an empty list.
		ListFragment fragment = showTab(activity, 2);
		View empty = fragment.getListView().getEmptyView();
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(activity.getString(R.string.selection_app_rec_lullaby_n_no_data),
				((TextView) empty).getText().toString());
	}

	@Test
	public void listsThatLoadAfterTheScreenIsGoneAreDropped() throws Exception {
		// Gives the recordings list a file to load.
		assertTrue(new File(application().getLullabyRecordingDirectory(), "night.3gp").createNewFile());
		ActivityController<SelectionActivity> controller = Robolectric.buildActivity(
				SelectionActivity.class).setup();
		// Each list starts loading when its fragment is made; the screen is gone before they come.
		FragmentManager fragments = controller.get().getSupportFragmentManager();
		// Two more list fragments are added by hand so that loads start just before the destroy
		// below.
		fragments.beginTransaction().add(new InbuiltLullabyListFragment(), "inbuilt")
				.add(new RecordingsLullabyListFragment(), "recordings").commit();
		fragments.executePendingTransactions();
		// The activity is torn down while those loads may still be running.
		controller.pause().stop().destroy();
		// About half a second of sleeping and idling lets late results arrive after destroy; the
		// test passes if handling them throws nothing.
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
