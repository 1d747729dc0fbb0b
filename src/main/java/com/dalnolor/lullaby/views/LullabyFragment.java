/*
 * Single pager page that shows one image. newInstance stores the drawable id in the fragment
 * arguments; onCreate reads it back and onCreateView inflates an ImageView and sets that drawable.
 * Arguments are kept when the system recreates the fragment, so the image survives recreation.
 */
package com.dalnolor.lullaby.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnolor.lullaby.R;

public class LullabyFragment extends Fragment {

	private static final String BUNDLE_LULLABY_RESOURCE = "bundle_lullaby_resource";
	private int lullabyResource;

	public static LullabyFragment newInstance(int lullabyResource) {
		LullabyFragment lullabyFragment = new LullabyFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_LULLABY_RESOURCE, lullabyResource);
		lullabyFragment.setArguments(bundle);
		return lullabyFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assumes the fragment was made through newInstance; without arguments getArguments
		// returns null and this throws.
		lullabyResource = getArguments().getInt(BUNDLE_LULLABY_RESOURCE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout's root must be an ImageView. It is inflated without a parent and returned as
		// the fragment's view.
		ImageView imageView = (ImageView) inflater.inflate(
				R.layout.lullaby_fragment, null, false);
		imageView.setImageResource(lullabyResource);
		return imageView;
	}

}
