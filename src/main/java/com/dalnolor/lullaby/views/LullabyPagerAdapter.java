/*
 * Pager adapter with one LullabyFragment per drawable id. The page count is the array length, and
 * each page position maps to the id at the same index.
 */
package com.dalnolor.lullaby.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class LullabyPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The caller's array is stored by reference, not copied.
	 */
	final int[] lullabyResources;

	public LullabyPagerAdapter(FragmentManager fm, int[] lullabyResources) {
		super(fm);
		this.lullabyResources = lullabyResources;
	}

	@Override
	public Fragment getItem(int position) {
		return LullabyFragment.newInstance(lullabyResources[position]);
	}

	@Override
	public int getCount() {
		return lullabyResources.length;
	}
}
