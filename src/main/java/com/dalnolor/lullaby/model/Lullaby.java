/*
 * Describes one playable item. Its path holds an asset name, a file path or a package name,
 * depending on the constructor used. The LullabyType chosen by the constructor or setMediaType
 * decides how prepareMediaPlayer feeds a MediaPlayer. Identity (equals and hashCode) rests on type
 * and path only. An optional transient adapter is told about looping changes. Static helpers check
 * paths against a lazily built list of free asset names.
 */
package com.dalnolor.lullaby.model;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.dalnolor.lullaby.Utility;
import com.dalnolor.lullaby.views.PlaylistLullabyAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Lullaby implements Serializable {
	private static final String TAG = "Lullaby";

	private static final long serialVersionUID = -491456448208727731L;

	/**
	 * Built on first use by getFreeLullabies and then reused for the life of the process.
	 */
	private static List<String> FREE_LULLABIES = null;
	public enum LullabyType {
		INBUILT, DEVICE, RECORDING		
	}
	private static final String WHITE_NOISE_FILE_PATTERN = "whitenoise";
	
	/**
	 * Transient, so a deserialized copy has no adapter and setLooping will not notify anything.
	 */
	private transient PlaylistLullabyAdapter adapter;
	
	public int id;
	public String path;
	public String title;
	public String className;
	public long duration;
	public float mediaSize;
	public long dateModified;
	public Intent intent;
	public long rowId;
	public boolean isSelected;
	
	private boolean isLooping = false;

	/**
	 * Stays null for the no-argument, id/title and package constructors until setMediaType
	 * succeeds.
	 */
	private LullabyType lullabyType;

	public Lullaby() {}
	
	public Lullaby(LullabyType lType, String resName) {
		this.lullabyType = lType;
		this.path = resName;
	}
	
	public Lullaby(int id, String title, String path, float mediaSize, long dateModified, long duration) {
		this.id = id;
		this.title = title;
		this.path = path;
		this.mediaSize = mediaSize;
		this.dateModified = dateModified;
		this.duration = duration;
	}

	public Lullaby(String packageName, String className, String title) {
		this.path = packageName;
		this.className = className;
		this.title = title;
	}

	public Date getModificationDate() {
		return new Date(dateModified);
	}

	/**
	 * Divides by 1024 twice. For example, mediaSize 3145728 bytes gives 3.0 MB; float division
	 * keeps fractions.
	 */
	public float getFileSizeInMb() {
		return (mediaSize / 1024) / 1024;
	}
	
	/**
	 * Matches only a path that begins with "whitenoise", so a full path like
	 * "/sdcard/whitenoise.ogg" is not white noise.
	 */
	public boolean isWhiteNoise() {
		boolean isWN = false;
		if(this.path != null && this.path.startsWith(WHITE_NOISE_FILE_PATTERN)) 
		{
			isWN = true;
		}
		return isWN;
	}
	
	public boolean isFree() {
		return isFree(path);
	}

	/**
	 * Builds a launcher intent for the given component and mirrors its package and class names
	 * into path and className.
	 */
	final void setActivity(ComponentName componentName, int launchFlags) {
		this.path = componentName.getPackageName();
		this.className = componentName.getClassName();

		intent = new Intent(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(componentName);
	    intent.setFlags(launchFlags);
	}
	
	protected void toggleSelected() {
		isSelected = (isSelected)? false: true;
	}
	
	/**
	 * lullabyType must be set first, because a switch on a null enum throws NullPointerException.
	 * INBUILT paths are asset names read through an asset descriptor; every other type hands path
	 * to the player directly.
	 */
	public void prepareMediaPlayer(Context context, MediaPlayer mediaPlayer) throws IOException {
		switch(lullabyType) {
		case INBUILT:
				AssetFileDescriptor fd = context.getAssets().openFd(path);				
				try {
					mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				} finally {
					fd.close();
				}
			break;
			
			default:
				mediaPlayer.setDataSource(path);
			break;
		}
	}

	public String getPath() {
		return path;
	}
	public LullabyType getLullabyType() {
		return lullabyType;
	}	
	public PlaylistLullabyAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(PlaylistLullabyAdapter adapter) {
		this.adapter = adapter;
	}	
	public boolean isLooping() {
		return isLooping;
	}
	
	/**
	 * The adapter is notified only if one is attached and the caller asks for it, which lets the
	 * adapter set looping without being called back.
	 */
	public void setLooping(boolean isLooping, boolean isNotfiyAdapter) {		
		this.isLooping = isLooping;
		if(adapter != null && isNotfiyAdapter) {			
			adapter.notifyLooping(this, isLooping);
		}
	}
	
	@Override
	public String toString() {
		return "Lullaby [path=" + path + ", lullabyType=" + lullabyType + "]";
	}
	
	/**
	 * Uses the same two fields as equals, so two items with equal type and path land in the same
	 * hash bucket.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((lullabyType == null) ? 0 : lullabyType.hashCode());
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Lullaby other = (Lullaby) obj;
		if (lullabyType != other.lullabyType)
			return false;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		return true;
	}
	
	/**
	 * An unknown or null name is swallowed and leaves the previous type in place.
	 */
	@SuppressLint("ParserError")
	public void setMediaType (String type) {
		try {
			lullabyType = LullabyType.valueOf(type);
		} catch(Exception ex) {
		}
	}	

	private static List<String> getFreeLullabies(){
		
		if(FREE_LULLABIES == null){
			FREE_LULLABIES = new ArrayList<String>();
			
			FREE_LULLABIES.add("are_you_sleeping.ogg");
			FREE_LULLABIES.add("hush_little_baby.ogg");
			FREE_LULLABIES.add("whitenoise_rain.ogg");
			FREE_LULLABIES.add("whitenoise_waterfall.ogg");
			FREE_LULLABIES.add("brahms.ogg");
			FREE_LULLABIES.add("whitenoise_dryer.ogg");
			FREE_LULLABIES.add("whitenoise_woods.ogg");
			FREE_LULLABIES.add("whitenoise_background1.ogg");
			FREE_LULLABIES.add("whitenoise_car_driving.ogg");
			FREE_LULLABIES.add("whitenoise_vaccum.ogg");
		}
		return FREE_LULLABIES;
	}
	
	/**
	 * Uses a substring test on each free name, not equality. "brahms" and "brahms.ogg" are free
	 * because "brahms.ogg" contains them, but "music/brahms.ogg" is not, since no listed name
	 * contains that longer string. A null path is never free.
	 */
	public static boolean isFree(String mediaPath){
		boolean isFreeMedia = false;
		
		try{
			if(mediaPath != null){
				List<String> freeLullabies = getFreeLullabies();
				
				if(freeLullabies != null){
					for(int i = 0; i < FREE_LULLABIES.size(); i++){
						if(FREE_LULLABIES.get(i).contains(mediaPath)){
							return true;
						}
					}
				}
			}
		} catch(Exception ex){
			Utility.logErrorMsg("isFree", TAG, ex);
		}
		
		return isFreeMedia;
	}
}
