package com.dalnolor.lullaby.views;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.dalnolor.lullaby.BabyLullaby;
import com.dalnolor.lullaby.GlobalDataHolder;
import com.dalnolor.lullaby.model.Lullaby;

/**
 * A list to pick lullabies from: a checked row is in the saved list and the playlist, an unchecked
 * one in neither.
 */
public abstract class LullaySelectionListFragment extends ListFragment {

	protected BabyLullaby babyLullabyApplication;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		babyLullabyApplication = (BabyLullaby) getActivity().getApplication();
		// Multiple choice lets each row keep its own checked state, and clicks read that state.
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}

	/**
	 * Equal lullabies must compare equal, because both lists find entries by equals.
	 */
	public abstract Lullaby getLullayAt(int position, long id);

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The ListView has already flipped this row's checked state before this call.
		super.onListItemClick(l, v, position, id);

		// Rows disabled by the adapter, such as paid lullabies in the unlicensed version, stay
		// unchecked.
		if (!v.isEnabled()) {
			l.setItemChecked(position, false);
			return;
		}

		Lullaby lullaby = getLullayAt(position, id);
		GlobalDataHolder globalDataHolder = GlobalDataHolder.GetInstance(getActivity()
				.getApplicationContext());
		// Both lists change together, so the saved list and the playlist stay in step.
		if (l.isItemChecked(position)) {
			globalDataHolder.addToSavedAppsList(lullaby);
			babyLullabyApplication.addToPlayList(lullaby);
		} else {
			globalDataHolder.removeFromSavedAppsList(lullaby);
			babyLullabyApplication.removeFromPlayList(lullaby);
		}
	}
}
