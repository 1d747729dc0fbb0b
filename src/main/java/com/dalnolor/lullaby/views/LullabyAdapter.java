/*
 * Array adapter over asset names or file paths, shown as base names without extensions. Each row
 * is disabled when the app is unlicensed and the item is not free, and is pre-checked in its
 * ListView when its path is in the saved playlist read from GlobalDataHolder. The same list object
 * is handed to ArrayAdapter and kept in objects, so getItem and removeAt act on the list the
 * adapter displays.
 */
package com.dalnolor.lullaby.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.dalnolor.lullaby.GlobalDataHolder;
import com.dalnolor.lullaby.R;
import com.dalnolor.lullaby.Utility;
import com.dalnolor.lullaby.model.Lullaby;
import com.dalnolor.lullaby.utils.HelperUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParserError") 
public class LullabyAdapter extends ArrayAdapter<String> {
	private GlobalDataHolder globalDataHolder;
	/**
	 * Filled by populatePlaylist at construction and refreshed on every isLullabyInPlayList call,
	 * so rows reflect the latest saved playlist.
	 */
	private ArrayList<Lullaby> selectedLullabies;
	private Context context;
	private List<String> objects;
	
	public LullabyAdapter(Context context, List<String> objects) {
		super(context, android.R.layout.simple_list_item_1, android.R.id.text1, objects);
		this.context = context;
		this.objects = objects;
		
		populatePlaylist();
	}
	
	/**
	 * Choice mode selects the multiple-choice row layout, whose text1 is a CheckedTextView as
	 * getView requires.
	 */
	public LullabyAdapter(Context context, List<String> objects, boolean isChoiceMode) {
		super(context, isChoiceMode ? 
				android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1 , 
				android.R.id.text1, objects);
		this.context = context;
		this.objects = objects;		
		
		populatePlaylist();
	}

	@Override
	public String getItem(int position) {		
		return objects.get(position);
	}	
	
	/**
	 * Removes from the shared list but sends no change notification, so the caller must refresh
	 * the list view.
	 */
	public void removeAt(int position) {
		objects.remove(position);
	}
	public String getLullabyFileName(int position) {
		return HelperUtils.getFileNameFromFilePath(getItem(position), false);
	}
	
	@SuppressLint("ParserError") 
	private boolean isLullabyInPlayList(int position) {
		String currentFilePath = getItem(position);
		boolean value = false;

		selectedLullabies = globalDataHolder.getSavedApplications();
		
		if(selectedLullabies != null && selectedLullabies.size() > 0) {
			try {
				for(int i = 0; i < selectedLullabies.size(); i++) {
					// Exact string match against each saved item's path, so an asset name never
					// matches a full file path.
					if(currentFilePath.equals(selectedLullabies.get(i).path)) {
						value = true;
						break;
					}
				}
			} catch(Exception ex) {}
		}
		return value;
	}

	private void populatePlaylist() {
		globalDataHolder = GlobalDataHolder.GetInstance(context);
		selectedLullabies = globalDataHolder.getSavedApplications();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean value;
		View view = super.getView(position, convertView, parent);
		
		CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(android.R.id.text1);		
		checkedTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_ibtn_select_lullaby, 0, 0, 0);		
		checkedTextView.setText(getLullabyFileName(position));
		
		//Disable non-free lullabies in the unlicensed version
		if(!Utility.isLicencedVersion(getContext()) && !Lullaby.isFree (getItem(position))){
			checkedTextView.setEnabled(false);
			checkedTextView.setClickable(false);
		} else {
			checkedTextView.setEnabled(true);
		}
		
		ListView lv = (ListView)parent;
				
		// Only unchecked rows are looked up, so a row the user already checked is never unchecked
		// by the playlist check.
		if(!lv.isItemChecked(position)) {
			value = isLullabyInPlayList(position);
			lv.setItemChecked(position, value);
		}
		return view;
	}
}
