/*
 * Tests of Lullaby's rules: which names count as free, that equality and hash code depend on type
 * and path alone, and which data source prepareMediaPlayer hands to a MediaPlayer for each type.
 */
package com.dalnolor.lullaby.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.dalnolor.lullaby.model.Lullaby.LullabyType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LullabyTest {

	@Test
	public void freeLullabiesAreTheListedFileNamesAndTheirParts() {
		assertTrue(Lullaby.isFree("brahms.ogg"));
		// A listed name is free with or without its ".ogg" extension.
		assertTrue(Lullaby.isFree("brahms"));
		assertFalse(Lullaby.isFree("rock_a_bye_baby.ogg"));
		// A full path is not free even when its file name is listed, and null is rejected rather
		// than throwing.
		assertFalse(Lullaby.isFree("/sdcard/brahms.ogg"));
		assertFalse(Lullaby.isFree(null));
	}

	@Test
	public void equalityIsByTypeAndPathOnly() {
		Lullaby device = new Lullaby(1, "Moon", "/music/moon.mp3", 10, 20, 30);
		// The type is set from its name as a string, the same way the six-argument constructor's
		// object would be filled from stored fields.
		device.setMediaType("DEVICE");
		Lullaby same = new Lullaby(LullabyType.DEVICE, "/music/moon.mp3");
		// The other values given to the six-argument constructor take no part in equals or
		// hashCode.
		assertEquals(same, device);
		assertEquals(same.hashCode(), device.hashCode());
		assertNotEquals(new Lullaby(LullabyType.RECORDING, "/music/moon.mp3"), device);
		assertNotEquals(new Lullaby(LullabyType.DEVICE, "/music/sun.mp3"), device);
	}

	@Test
	public void inbuiltLullabyIsPlayedFromItsAssetAndOthersFromTheirPath() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Makes each file descriptor's data source a key built from its offset, so the descriptor
		// opened inside prepareMediaPlayer and the one opened below compare equal.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		// Gives every data source media info with a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

		MediaPlayer player = new MediaPlayer();
		new Lullaby(LullabyType.INBUILT, "brahms.ogg").prepareMediaPlayer(context, player);
		AssetFileDescriptor fd = context.getAssets().openFd("brahms.ogg");
		assertEquals(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()),
				shadowOf(player).getDataSource());

		MediaPlayer devicePlayer = new MediaPlayer();
		new Lullaby(LullabyType.RECORDING, "/rec/night.3gp").prepareMediaPlayer(context, devicePlayer);
		// Any type other than INBUILT is played from its path string as given.
		assertEquals(DataSource.toDataSource("/rec/night.3gp"), shadowOf(devicePlayer).getDataSource());
	}
}
