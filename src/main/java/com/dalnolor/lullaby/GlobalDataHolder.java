/*
 * Keeps one saved list of lullabies per application context, loaded lazily from a private app file
 * through Java serialization and rewritten whole by every add or remove that changes it. Callers
 * share the instance from GetInstance, while a new instance rereads the file. Read and write
 * failures go to Utility.logErrorMsg and are never thrown.
 */
package com.dalnolor.lullaby;

import android.content.Context;

import com.dalnolor.lullaby.model.Lullaby;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Holds the saved playlist, kept in a private file of the app and read once per instance.
 */
public class GlobalDataHolder {
	private static final String TAG = "GlobalDataHolder";
	private static final String SAVED_APPS_FILE = "saved_lullabies";

	private static GlobalDataHolder instance;

	private Context context;
	private ArrayList<Lullaby> savedApplications;

	GlobalDataHolder(Context context) {
		this.context = context;
	}

	public static synchronized GlobalDataHolder GetInstance(Context ctxt) {
		Context applicationContext = ctxt.getApplicationContext();
		// Contexts are compared by identity, so a different Application object, as each
		// Robolectric test brings, gets its own instance and reads the file again.
		if (instance == null || instance.context != applicationContext) {
			instance = new GlobalDataHolder(applicationContext);
		}
		return instance;
	}

	/**
	 * Nothing in the app runs it stand-alone, so the child lock always hands over to Kids Place.
	 */
	public static boolean isRunningStandAlone() {
		return false;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<Lullaby> getSavedApplications() {
		if (savedApplications == null) {
			savedApplications = new ArrayList<Lullaby>();
			if (context.getFileStreamPath(SAVED_APPS_FILE).exists()) {
				try {
					ObjectInputStream in = new ObjectInputStream(context.openFileInput(SAVED_APPS_FILE));
					try {
						// The empty list assigned above stays when reading fails, so a broken file
						// gives an empty list. It is not read again later, because the field is no
						// longer null.
						savedApplications = (ArrayList<Lullaby>) in.readObject();
					} finally {
						in.close();
					}
				} catch (Exception ex) {
					Utility.logErrorMsg("getSavedApplications", TAG, ex);
				}
			}
		}
		return savedApplications;
	}

	public void addToSavedAppsList(Lullaby lullaby) {
		if (!getSavedApplications().contains(lullaby)) {
			getSavedApplications().add(lullaby);
			saveApplications();
		}
	}

	public void removeFromSavedAppsList(Lullaby lullaby) {
		if (getSavedApplications().remove(lullaby)) {
			saveApplications();
		}
	}

	private void saveApplications() {
		try {
			ObjectOutputStream out = new ObjectOutputStream(
					context.openFileOutput(SAVED_APPS_FILE, Context.MODE_PRIVATE));
			try {
				out.writeObject(savedApplications);
			} finally {
				out.close();
			}
		} catch (Exception ex) {
			Utility.logErrorMsg("saveApplications", TAG, ex);
		}
	}
}
