package com.dalnolor.lullaby.controllers;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens; the platform's action bar serves them.
 */
public abstract class ActionBarFragmentActivity extends FragmentActivity {
}
