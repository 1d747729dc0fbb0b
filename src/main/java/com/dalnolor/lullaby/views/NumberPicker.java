/*
 * Holds an int kept between min and max, taken from the XML attributes, and shows it in an
 * EditText. The increment and decrement buttons move it by one. The typed text is read back on
 * every getCurrent and every button click, so typing and stepping can be mixed.
 */
package com.dalnolor.lullaby.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalnolor.lullaby.R;

/**
 * A number between min and max, typed in or stepped with the "+" and "-" buttons.
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener {

	private final EditText input;
	private int min;
	private int max;
	private int current;

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.number_picker, this, true);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
		min = a.getInt(R.styleable.NumberPicker_min, 0);
		// Without attributes the range is 0 to Integer.MAX_VALUE.
		max = a.getInt(R.styleable.NumberPicker_max, Integer.MAX_VALUE);
		a.recycle();

		findViewById(R.id.number_picker_increment).setOnClickListener(this);
		findViewById(R.id.number_picker_decrement).setOnClickListener(this);
		input = (EditText) findViewById(R.id.number_picker_et_input);
		setCurrent(min);
	}

	public void setCurrent(int value) {
		// With min 0 and max 59, 75 becomes 59 and -3 becomes 0, and the text is rewritten to the
		// clamped value.
		current = Math.max(min, Math.min(max, value));
		input.setText(String.valueOf(current));
	}

	/**
	 * A typed value counts; one that is not a number gives back the last valid value.
	 */
	public int getCurrent() {
		try {
			setCurrent(Integer.parseInt(input.getText().toString().trim()));
		} catch (NumberFormatException ex) {
			// Non-numeric or empty text is replaced by the last valid value.
			setCurrent(current);
		}
		return current;
	}

	@Override
	public void onClick(View v) {
		// Reading the text first means typing 7 and pressing increment gives 8, not the old value
		// plus one.
		int value = getCurrent();
		if (v.getId() == R.id.number_picker_increment) {
			setCurrent(value + 1);
		} else {
			setCurrent(value - 1);
		}
	}
}
