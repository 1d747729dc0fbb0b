/*
 * A dialog where the user picks a play time in minutes and seconds, saved to the default shared
 * preferences. Every constructor runs init, which inflates the picker layout and starts each
 * picker at its stored value or at the PrefStorage default. init also wires both buttons to this
 * class as the listener. onClick writes both values back only for the positive button.
 */
package com.dalnolor.lullaby.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.dalnolor.lullaby.PrefStorage;
import com.dalnolor.lullaby.R;

public class PlaytimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, PrefStorage {

	private SharedPreferences sharedPreferences;
    private NumberPicker minutesPicker;
    private NumberPicker secondsPicker;

    
    
	protected PlaytimePickerDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}


	protected PlaytimePickerDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public PlaytimePickerDialog(Context context) {
        super(context);
        init();		
    }

	private void init() {
		
		LayoutInflater layoutInflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View playTimeView = layoutInflater.inflate(R.layout.play_time_prefe_dialog, null);
        
        minutesPicker = (NumberPicker) playTimeView.findViewById(R.id.play_time_prefe_dialog_num_picker_minutes);
        secondsPicker = (NumberPicker) playTimeView.findViewById(R.id.play_time_prefe_dialog_num_picker_seconds);
        
        setTitle(getContext().getString(R.string.settings_lullaby_playtime));
        // Both buttons call onClick, but only BUTTON_POSITIVE has a case, so cancel closes the
        // dialog without writing anything.
        setButton(DialogInterface.BUTTON_POSITIVE, 
        		getContext().getString(android.R.string.ok), this);
		setButton(DialogInterface.BUTTON_NEGATIVE, 
				getContext().getString(android.R.string.cancel), this);
		
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
				
		// The pickers start at the saved values, so reopening the dialog shows the last confirmed
		// play time.
		minutesPicker.setCurrent(sharedPreferences.getInt(PREFE_PLAY_TIME_MINUTES, 
				PREFE_PLAY_TIME_MINUTES_DEFAULT));
		
		secondsPicker.setCurrent(sharedPreferences.getInt(PREFE_PLAY_TIME_SECONDS, 
				PREFE_PLAY_TIME_SECONDS_DEFAULT));

        setView(playTimeView);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// Minutes and seconds go through one editor, and commit writes them together and
			// synchronously.
			sharedPreferences
					.edit()
					.putInt(PREFE_PLAY_TIME_MINUTES, minutesPicker.getCurrent())
					.putInt(PREFE_PLAY_TIME_SECONDS, secondsPicker.getCurrent()).commit();
			
			minutesPicker.setCurrent(minutesPicker.getCurrent());
			secondsPicker.setCurrent(secondsPicker.getCurrent());
			break;
		}
	}
}
