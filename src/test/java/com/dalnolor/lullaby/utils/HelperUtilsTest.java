package com.dalnolor.lullaby.utils;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelperUtilsTest {
	private Context context;
	private ContentResolver resolver;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
	}

	private Uri addAudio(String path) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, path);
		values.put(MediaStore.MediaColumns.TITLE, path);
		return resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
	}

	@Test
	public void filePathIsReadFromTheRowOfAMediaUri() {
		addAudio("/music/one.mp3");
		Uri two = addAudio("/music/two.mp3");
		assertEquals("/music/two.mp3", HelperUtils.getFilpathFromMediUri(context, two));
	}

	@Test
	public void removesTheRowsOfTheGivenPathsOnly() {
		addAudio("/music/one.mp3");
		addAudio("/music/two.mp3");
		addAudio("/music/three.mp3");

		HelperUtils.removeMediaFromDataStore(new String[] { "/music/one.mp3", "/music/three.mp3" },
				context);

		Cursor left = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		assertEquals(1, left.getCount());
		left.moveToFirst();
		assertEquals("/music/two.mp3", left.getString(0));
		left.close();
	}
}
