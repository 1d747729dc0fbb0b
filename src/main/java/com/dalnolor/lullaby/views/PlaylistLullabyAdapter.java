/*
 * Lists playlist lullabies by file name and marks at most one of them as looping with a trailing
 * icon. The adapter reads and removes items directly in the list it was given. Through add it
 * registers itself on each lullaby, so the lullabies can report back through notifyLooping. The
 * field indexOfLoopingLullaby is the one piece of shared state, and it is -1 when nothing loops.
 * removeAt shifts it, the two looping methods clear the old lullaby's flag before they set the new
 * one, and getView reads it to choose the icon.
 */
package com.dalnolor.lullaby.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalnolor.lullaby.R;
import com.dalnolor.lullaby.model.Lullaby;
import com.dalnolor.lullaby.utils.HelperUtils;

import java.util.List;

public class PlaylistLullabyAdapter extends ArrayAdapter<Lullaby> {

	private List<Lullaby> objects;
	private Context context;
	private int indexOfLoopingLullaby = -1;

	public PlaylistLullabyAdapter(Context context,
			List<Lullaby> objects) {
		super(context, android.R.layout.simple_list_item_1, android.R.id.text1,
				objects);
		this.context = context;
		this.objects = objects;
		// Every lullaby gets this adapter attached through the overridden add, because the items
		// already sit in the list handed to super.
		for (Lullaby lullaby : objects) {
			add(lullaby);
		}
	}

	@Override
	public void add(Lullaby object) {
		// Only attaches this adapter to the lullaby and ignores null.
		if (object != null) {
			object.setAdapter(this);
		}
	}

	@Override
	public Lullaby getItem(int position) {
		return objects.get(position);
	}

	public void removeAt(int position) {
		objects.remove(position);
		// Keeps the index on the same lullaby: if the looping one is at 3, removing 1 gives 2,
		// removing 3 gives -1, and removing 5 leaves it at 3.
		if (position < indexOfLoopingLullaby) {
			indexOfLoopingLullaby--;
		} else if (position == indexOfLoopingLullaby) {
			indexOfLoopingLullaby = -1;
		}
	}

	public String getLullabyFileName(int position) {
		Lullaby currentLullaby = getItem(position);
		return HelperUtils.getFileNameFromFilePath(currentLullaby.getPath(),
				false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewWrapper wrapper = null;
		View row = null;

		// A recycled row reuses the ViewWrapper stored in its tag, so the TextView lookup runs
		// once per row.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(android.R.layout.simple_list_item_1, null);
			wrapper = new ViewWrapper(row);
			row.setTag(wrapper);
		} else {
			row = convertView;
			wrapper = (ViewWrapper) row.getTag();
		}

		TextView tv = wrapper.getTextView();

		// The right drawable is set to 0 for rows that are not looping, so a recycled row drops a
		// repeat icon it showed before.
		tv.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.main_ibtn_select_lullaby, 0,
				isLooping(position) ? R.drawable.playlist_lullaby_repeating : 0, 0);

		tv.setText(getLullabyFileName(position));

		return row;
	}

	class ViewWrapper {
		private View base;
		TextView textView;

		public ViewWrapper(View base) {
			this.base = base;
		}

		public TextView getTextView() {
			if (textView == null)
				textView = (TextView) base.findViewById(android.R.id.text1);
			return textView;
		}
	}

	public boolean isLooping(int position) {
		return indexOfLoopingLullaby == position;
	}

	public int getIndexOfLoopingLullaby() {
		return indexOfLoopingLullaby;
	}

	public void notifyLooping(Lullaby lullaby, boolean isLooping) {
		int newIndexOfLoopingLullaby = objects.indexOf(lullaby);
		// When a different lullaby takes over, the previous one has its flag cleared, so only one
		// lullaby loops at a time.
		if (indexOfLoopingLullaby >= 0
				&& indexOfLoopingLullaby != newIndexOfLoopingLullaby
				&& indexOfLoopingLullaby < objects.size()) {
			objects.get(indexOfLoopingLullaby).setLooping(false, false);
		}
		objects.get(newIndexOfLoopingLullaby).setLooping(isLooping, false);
		if (isLooping) {
			indexOfLoopingLullaby = newIndexOfLoopingLullaby;
		} else {
			indexOfLoopingLullaby = -1;
		}
	}

	public void toggleLooping(Lullaby lullaby) {
		int newIndexOfLoopingLullaby = objects.indexOf(lullaby);
		if (indexOfLoopingLullaby >= 0
				&& indexOfLoopingLullaby != newIndexOfLoopingLullaby
				&& indexOfLoopingLullaby < objects.size()) {
			objects.get(indexOfLoopingLullaby).setLooping(false, false);
		}
		// Flips the target's own flag, so two calls on the same lullaby turn looping on and then
		// off, and the second call resets the index to -1.
		boolean isLooping = objects.get(newIndexOfLoopingLullaby).isLooping();
		objects.get(newIndexOfLoopingLullaby).setLooping(!isLooping, false);
		if (!isLooping) {
			indexOfLoopingLullaby = newIndexOfLoopingLullaby;
		} else {
			indexOfLoopingLullaby = -1;
		}
	}
}
