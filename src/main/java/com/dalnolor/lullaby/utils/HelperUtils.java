/*
 * Static helpers for file names and the device media store. Two overloads cut the name or base
 * name out of a path, one takes an extension, one reads the DATA column for a content URI, and one
 * deletes media-store audio rows whose DATA matches any given path.
 */
package com.dalnolor.lullaby.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class HelperUtils {

	/**
	 * Keeps the text after the last separator, for example "/a/b.ogg" gives "b.ogg"; with no
	 * separator the whole string is returned.
	 */
	public static String getFileNameFromFilePath(String filePath) {
		int fileSeperatorIndex = filePath.lastIndexOf(File.separator) < 0 ? 0: filePath.lastIndexOf(File.separator) +1;
		String fileName = filePath.substring(fileSeperatorIndex, filePath.length());
		return fileName;
	}

	@SuppressLint("ParserError")
	public static String getFileNameFromFilePath(String filePath, boolean isIncludeExt) {
		String fileName = null;

		try
		{
			int fileSeperatorIndex = filePath.lastIndexOf(File.separator);

			if (filePath != null && filePath != "") {				

				fileSeperatorIndex =(fileSeperatorIndex < 0 ? 0: fileSeperatorIndex + 1);
				fileName = filePath.substring(fileSeperatorIndex, filePath.length());
				
				if(fileName != null && fileName != "") {
					if(isIncludeExt) {
						
					} else {
						// For "b.ogg" this gives "b". With no dot, substring throws before
						// assigning, so the full name from the previous step is returned.
						fileName = fileName.substring(0, fileName.lastIndexOf("."));
					}
				}
				
				
			}
		} catch (Exception ex) {}

		return fileName;
	}
	
	/**
	 * "song.ogg" gives "ogg"; a string with no dot, or whose only dot is its first character, is
	 * returned unchanged.
	 */
	public static String getFileExtenstion(String filePath) {
		String value = filePath;
		int index = value.lastIndexOf(".");
		
		if (index > 0) {
			value = value.substring(index + 1, value.length());
		}
		
		return value;
	}

	/**
	 * Reads DATA from the first row only and returns "" when the query yields no rows.
	 */
	public static String getFilpathFromMediUri(Context context, Uri uri) {
		Cursor cursor = null;
		String returnStr = "";
		String[] FIELDS = { MediaStore.MediaColumns.DATA };
		cursor = context.getContentResolver().query(uri, null, null, null, null);

		int columnIndex = cursor.getColumnIndex(FIELDS[0]);

		if (cursor.moveToNext()) {
			returnStr = cursor.getString(columnIndex);
		}
		cursor.close();
		return returnStr;
	}

	public static void removeMediaFromDataStore(String[] audioItems, Context context) {
		final String[] FIELDS = { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE };
		if (audioItems == null || audioItems.length == 0) return;
		Cursor result = null;
		String condition = "";
		for (String file : audioItems) {
			if (!condition.equals("")) {
				condition += " OR ";
			}
			// One placeholder per path, for example two paths give "_data=? OR _data=?" bound in
			// order to audioItems.
			condition += FIELDS[1] + "=?";
		}
		Uri audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		result = context.getContentResolver().query(audio, FIELDS, condition,audioItems, null);
		result.moveToFirst();
		// Each matching row is deleted by its _ID through its own content URI, one delete call per
		// row.
		while (!result.isAfterLast()) {
			int id = result.getInt(result.getColumnIndex(MediaStore.MediaColumns._ID));
			Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
			context.getContentResolver().delete(uri, null, null);
			result.moveToNext();
		}

		result.close();
	}
}
