package com.dalnolor.lullaby;

import android.app.Application;

import com.dalnolor.lullaby.model.Lullaby;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/**
 * Crash reports are kept on the device only: the empty form key gives ACRA no report sender.
 */
@ReportsCrashes(formKey = "")
public class BabyLullaby extends Application {

	/**
	 * Matching is by the end of the name and is case-sensitive: "song.mp3" is accepted, "song.MP3"
	 * is not.
	 */
	public static final String[] SUPPORTED_FILE_FORMATS = { ".ogg", ".mp3", ".wav", ".3gp" };

	public static final FileFilter SUPPORTED_FILES_FILTER = new FileFilter() {

		@Override
		public boolean accept(File file) {
			// Directories are rejected even when their name ends in a supported extension.
			if (!file.isFile()) {
				return false;
			}
			for (String format : SUPPORTED_FILE_FORMATS) {
				if (file.getName().endsWith(format)) {
					return true;
				}
			}
			return false;
		}
	};

	private static final String RECORDING_DIRECTORY = "recordings";

	private ArrayList<Lullaby> playList;

	@Override
	public void onCreate() {
		super.onCreate();
		// ACRA is set up before the other startup steps, so a crash in them is already caught.
		ACRA.init(this);
		Utility.setLogFolder(this);
		Utility.checkForLicense(this);

		// The playlist is a copy of the saved list, not the same object, so each change has to be
		// made to both.
		playList = new ArrayList<Lullaby>(GlobalDataHolder.GetInstance(this).getSavedApplications());
	}

	/**
	 * The app's folder on external storage, made when missing; null while external storage cannot
	 * be used.
	 */
	public File getLullabyRecordingDirectory() {
		return getExternalFilesDir(RECORDING_DIRECTORY);
	}

	public ArrayList<Lullaby> getPlayList() {
		return playList;
	}

	/**
	 * A lullaby already in the list, by equals, is not added again.
	 */
	public void addToPlayList(Lullaby lullaby) {
		if (!playList.contains(lullaby)) {
			playList.add(lullaby);
		}
	}

	/**
	 * A playlist on screen removes the row itself, so that its repeat mark stays on the right row.
	 */
	public void removeFromPlayList(Lullaby lullaby) {
		int index = playList.indexOf(lullaby);
		if (index >= 0 && playList.get(index).getAdapter() != null) {
			playList.get(index).getAdapter().removeAt(index);
		} else {
			playList.remove(lullaby);
		}
	}
}
