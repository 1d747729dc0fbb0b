/*
 * Checks that the saved list survives in the private file. It adds two lullabies and one
 * duplicate, then reads through new instances, which reread the file instead of using the cached
 * list.
 */
package com.dalnolor.lullaby;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalnolor.lullaby.model.Lullaby;
import com.dalnolor.lullaby.model.Lullaby.LullabyType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GlobalDataHolderTest {

	@Test
	public void savedListOutlivesTheInstanceThatWroteIt() {
		Context context = RuntimeEnvironment.getApplication();
		Lullaby brahms = new Lullaby(LullabyType.INBUILT, "brahms.ogg");
		Lullaby moon = new Lullaby(LullabyType.DEVICE, "/music/moon.mp3");
		GlobalDataHolder holder = GlobalDataHolder.GetInstance(context);
		holder.addToSavedAppsList(brahms);
		holder.addToSavedAppsList(moon);
		// Already saved, so it is skipped and the file keeps two entries.
		holder.addToSavedAppsList(brahms);

		assertEquals(Arrays.asList(brahms, moon), new GlobalDataHolder(context).getSavedApplications());

		holder.removeFromSavedAppsList(brahms);
		// Removing rewrites the file, so a fresh reader sees only moon.
		assertEquals(Collections.singletonList(moon),
				new GlobalDataHolder(context).getSavedApplications());
	}
}
