/*
 * Holds the string keys under which the lullaby settings are stored, each paired with a typed
 * default where one is declared; as interface fields they are implicitly public static final
 * constants.
 */
package com.dalnolor.lullaby;

public interface PrefStorage {
	String PREF_LULLABY_TYPE = "pref_lullaby_type";
	int PREF_LULLABY_TYPE_DEFAULT = 0;
	String PREF_LULLABY_PATH = "pref_lullaby_path";
	String PREF_LULLABY_PATH_DEFAULT = "are_you_sleeping.ogg";
	String PREF_LULLABY_INDEX = "pref_lullaby_index";
	int PREF_LULLABY_INDEX_DEFAULT = 0;
	/**
	 * Play time is split across a seconds key and a minutes key, so these defaults give 10 minutes
	 * 0 seconds.
	 */
	String PREFE_PLAY_TIME_SECONDS = "prefe_play_time_seconds";
	int PREFE_PLAY_TIME_SECONDS_DEFAULT = 0;
	String PREFE_PLAY_TIME_MINUTES = "prefe_play_time_minutes";
	int PREFE_PLAY_TIME_MINUTES_DEFAULT = 10;
	String PREF_PLAY_INFINITE = "pref_play_infinite";
	boolean PREF_PLAY_INFINITE_DEFAULT = true;
	/**
	 * These three keys declare no default here, so whatever reads them must supply its own.
	 */
	String PREF_KEEP_SCREEN_ALIVE = "pref_keep_screen_alive";
	String PREF_PLAY_IN_BACKGROUND = "pref_play_in_background";
	String PREF_TURN_OFF_BACKGROUND = "pref_turn_off_background";
	/**
	 * Like play time, this is split into seconds and minutes, and the defaults give 4 minutes 0
	 * seconds.
	 */
	String PREFE_DECREASE_VOLUME_SECONDS = "prefe_decrease_volume_seconds";
	int PREFE_DECREASE_VOLUME_SECONDS_DEFAULT = 0;
	String PREFE_DECREASE_VOLUME_MINUTES = "prefe_decrease_volume_minutes";
	int PREFE_DECREASE_VOLUME_MINUTES_DEFAULT = 4;
	String PREFE_IS_IN_HELP_MODE = "prefe_is_in_help_mode";
	boolean PREFE_IS_IN_HELP_MODE_DEFAULT = true;
}
