/*
 * Tests HelperUtils against the media store kept by Robolectric's content resolver. addAudio
 * inserts rows as the scanner would and reads their paths back with getFilpathFromMediUri;
 * removeMediaFromDataStore is then checked to delete only the rows whose paths it is given.
 */
package com.dalnolor.lullaby.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelperUtilsTest {
	private Context context;
	private ContentResolver resolver;

	@Before
	public void setUp() {
		// Runs before each test, so every test starts from a freshly set-up context and resolver.
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
	}

	/**
	 * Inserts a row as the media scanner would; the store makes its path, read back through the row.
	 */
	private String addAudio(String name) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/");
		Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		return HelperUtils.getFilpathFromMediUri(context, uri);
	}

	@Test
	public void filePathIsReadFromTheRowOfAMediaUri() {
		// A first row is inserted so that the path checked next has to come from the second row's
		// own URI, not simply the first row in the table.
		addAudio("one.mp3");
		// The store names the file after the row's display name.
		assertTrue(addAudio("two.mp3").contains("/Music/two"));
	}

	@Test
	public void removesTheRowsOfTheGivenPathsOnly() {
		String one = addAudio("one.mp3");
		String two = addAudio("two.mp3");
		String three = addAudio("three.mp3");

		// Takes the first and third paths, leaving the middle one as the row that must survive.
		HelperUtils.removeMediaFromDataStore(new String[] { one, three }, context);

		// Reads the DATA column of every audio row that is still in the table.
		Cursor left = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		assertEquals(1, left.getCount());
		left.moveToFirst();
		assertEquals(two, left.getString(0));
		left.close();
	}
}
