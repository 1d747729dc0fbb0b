/*
 * Shows three pages in a ViewPager, each a list fragment that saves picked lullabies and adds them
 * to the application's playlist, so MainActivity finds them when it resumes.
 */
package com.dalnolor.lullaby.controllers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalnolor.lullaby.R;
import com.dalnolor.lullaby.views.DeviceMusicListFragment;
import com.dalnolor.lullaby.views.InbuiltLullabyListFragment;
import com.dalnolor.lullaby.views.RecordingsLullabyListFragment;

/**
 * Picks the lullabies of the playlist: one tab each for the inbuilt sounds, the device's music
 * and the recordings.
 */
public class SelectionActivity extends BabyLullabyActivity {

	/**
	 * Its length sets the page count, and page n takes title n from it.
	 */
	private static final int[] TAB_TITLES = { R.string.selection_tab_inbuilt,
			R.string.selection_tab_device, R.string.selection_tab_recordings };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selection);
		setTitle(R.string.selection);

		ViewPager pager = (ViewPager) findViewById(R.id.selection_pager);
		// FragmentPagerAdapter calls getItem only for a page whose fragment the fragment manager
		// does not already hold, so each list is built once per page.
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new InbuiltLullabyListFragment();
				case 1:
					return new DeviceMusicListFragment();
				// Position 2, the last of three, gets the recordings list.
				default:
					return new RecordingsLullabyListFragment();
				}
			}

			@Override
			public int getCount() {
				return TAB_TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(TAB_TITLES[position]);
			}
		});
	}
}
