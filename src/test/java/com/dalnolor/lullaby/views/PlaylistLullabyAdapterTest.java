/*
 * Tests PlaylistLullabyAdapter's looping rule, that at most one lullaby in its list loops, and how
 * the rule shows in the row views. JUnit makes a new instance for each test, so every test gets
 * fresh brahms and rain lullabies and a new adapter over the two of them.
 */
package com.dalnolor.lullaby.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.dalnolor.lullaby.model.Lullaby;
import com.dalnolor.lullaby.model.Lullaby.LullabyType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlaylistLullabyAdapterTest {
	private final Lullaby brahms = new Lullaby(LullabyType.INBUILT, "brahms.ogg");
	private final Lullaby rain = new Lullaby(LullabyType.INBUILT, "whitenoise_rain.ogg");
	private final PlaylistLullabyAdapter adapter = new PlaylistLullabyAdapter(
			RuntimeEnvironment.getApplication(), new ArrayList<Lullaby>(Arrays.asList(brahms, rain)));

	@Test
	public void atMostOneLullabyLoops() {
		// After both are set to loop, only rain, the one set last, still loops, and the adapter
		// reports its index as 1.
		brahms.setLooping(true, true);
		rain.setLooping(true, true);
		assertFalse(brahms.isLooping());
		assertEquals(1, adapter.getIndexOfLoopingLullaby());

		// Toggling brahms on clears rain, so the looping index moves to 0.
		adapter.toggleLooping(brahms);
		assertTrue(brahms.isLooping());
		assertFalse(rain.isLooping());
		assertEquals(0, adapter.getIndexOfLoopingLullaby());

		// Toggling the looping lullaby off leaves none looping, and the index reads -1.
		adapter.toggleLooping(brahms);
		assertFalse(brahms.isLooping());
		assertEquals(-1, adapter.getIndexOfLoopingLullaby());
	}

	@Test
	public void removingTheLoopingRowLeavesNoRowLooping() {
		brahms.setLooping(true, true);
		// Removing row 0 shifts rain up to position 0; it was never looping, so no row loops
		// afterwards.
		adapter.removeAt(0);
		assertFalse(adapter.isLooping(0));
		assertEquals(-1, adapter.getIndexOfLoopingLullaby());
	}

	@Test
	public void loopingRowCarriesTheRepeatMark() {
		rain.setLooping(true, true);
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		// A null convertView makes the adapter inflate a new row for each position.
		TextView brahmsRow = (TextView) adapter.getView(0, null, parent);
		TextView rainRow = (TextView) adapter.getView(1, null, parent);
		// The row shows the file name without its ".ogg" extension.
		assertEquals("whitenoise_rain", rainRow.getText().toString());
		// Compound drawables come in left, top, right, bottom order, so index 2 is the right-hand
		// mark, present only on the looping row.
		assertNotNull(rainRow.getCompoundDrawables()[2]);
		assertNull(brahmsRow.getCompoundDrawables()[2]);
	}
}
