/*
 * Base class for this app's activities. Once the superclass onCreate has run, it caches the
 * Application (cast to BabyLullaby) and the default SharedPreferences in protected fields, so
 * subclasses can use them only after calling super.onCreate.
 */
package com.dalnolor.lullaby.controllers;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dalnolor.lullaby.BabyLullaby;
import com.dalnolor.lullaby.PrefStorage;

public abstract class BabyLullabyActivity extends ActionBarFragmentActivity implements
		PrefStorage {

	protected BabyLullaby babyLullabyApplication;
	protected SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		babyLullabyApplication = (BabyLullaby) getApplication();
		// The default preferences file is shared by every activity of the app, so values stored
		// here are seen app-wide.
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

	}
}
