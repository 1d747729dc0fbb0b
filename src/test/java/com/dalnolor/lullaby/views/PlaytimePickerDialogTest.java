/*
 * Tests PlaytimePickerDialog, whose minutes and seconds NumberPickers are read from and written to
 * the default shared preferences. OK stores both values and cancel stores nothing; a reopened
 * dialog starts from what was stored, and starts at 10 minutes and 0 seconds when nothing has been
 * stored yet. The second test checks that the increment and decrement buttons and typed text keep
 * a picker within its range, with no wrap-around.
 */
package com.dalnolor.lullaby.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.dalnolor.lullaby.PrefStorage;
import com.dalnolor.lullaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaytimePickerDialogTest {
	/**
	 * A fresh host activity for each test, since JUnit makes a new instance for each method.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private PlaytimePickerDialog open() {
		PlaytimePickerDialog dialog = new PlaytimePickerDialog(activity);
		dialog.show();
		return dialog;
	}

	private static NumberPicker picker(PlaytimePickerDialog dialog, int id) {
		return (NumberPicker) dialog.findViewById(id);
	}

	private static void press(PlaytimePickerDialog dialog, int button) {
		// Clicks the dialog's own button and idles so the dismissal and any preference write have
		// finished.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void okSavesThePickedTimeAndCancelSavesNothing() {
		PlaytimePickerDialog dialog = open();
		NumberPicker minutes = picker(dialog, R.id.play_time_prefe_dialog_num_picker_minutes);
		NumberPicker seconds = picker(dialog, R.id.play_time_prefe_dialog_num_picker_seconds);
		assertEquals(10, minutes.getCurrent());
		assertEquals(0, seconds.getCurrent());

		((EditText) minutes.findViewById(R.id.number_picker_et_input)).setText("7");
		// Seconds go from 0 to 1.
		seconds.findViewById(R.id.number_picker_increment).performClick();
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals(7, preferences.getInt(PrefStorage.PREFE_PLAY_TIME_MINUTES, -1));
		assertEquals(1, preferences.getInt(PrefStorage.PREFE_PLAY_TIME_SECONDS, -1));

		dialog = open();
		// A reopened dialog reads the stored 7, not the default of 10.
		assertEquals(7, picker(dialog, R.id.play_time_prefe_dialog_num_picker_minutes).getCurrent());
		picker(dialog, R.id.play_time_prefe_dialog_num_picker_minutes).setCurrent(30);
		// The 30 set before cancelling is discarded; the stored minutes stay 7.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(7, preferences.getInt(PrefStorage.PREFE_PLAY_TIME_MINUTES, -1));
	}

	@Test
	public void pickersStayWithinMinAndMax() {
		PlaytimePickerDialog dialog = open();
		NumberPicker seconds = picker(dialog, R.id.play_time_prefe_dialog_num_picker_seconds);
		seconds.findViewById(R.id.number_picker_decrement).performClick();
		// Decrementing at the minimum of 0 stays at 0 rather than wrapping to 59.
		assertEquals(0, seconds.getCurrent());
		seconds.setCurrent(59);
		seconds.findViewById(R.id.number_picker_increment).performClick();
		// Incrementing at 59 stays at 59 rather than wrapping to 0.
		assertEquals(59, seconds.getCurrent());
		((EditText) seconds.findViewById(R.id.number_picker_et_input)).setText("75");
		// Typing 75, which is above 59, leaves the current value at 59.
		assertEquals(59, seconds.getCurrent());
	}
}
