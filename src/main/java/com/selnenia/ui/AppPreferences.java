/*
 * Wraps Android SharedPreferences to persist small app settings: list positions, a cache
 * timestamp, three free string values, the chosen language code, and first-launch and walk-through
 * flags. The constructor opens one preferences file per setting, mostly named after the key stored
 * inside it, and keeps editors as fields for the setters that reuse them. Each getter returns a
 * fixed default when nothing has been saved, and each setter commits at once. The language code is
 * stored in the service-tag position file, not in the file named after its key.
 */
package com.selnenia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppPreferences {
	// shared pref mode
	int mode = 0;
	/**
	 * Each position key names a preferences file and also the single int entry read from that
	 * file.
	 */
	private String productPositionKey = "selected_product-position";
	private String videoPositionKey = "selected_video-position";
	private String documentPositionKey = "selected_document-position";
	private String serviceTagPositionKey = "selected_servicetag-position";
	private String languageKey = "qrl_language";

	private String cacheValueKey = "cacheValue";
	private String cacheTimeKey = "cacheValueTime";

	/**
	 * Each value key names its own file and the string entry inside it.
	 */
	private String value1Key = "value1";
	private String value2Key = "value2";
	private String value3Key = "value3";

	Context context;
	private SharedPreferences introPrefs,walkPrefs;

	private Editor introEditor;
	private SharedPreferences personalisePrefs;
	private SharedPreferences usernamePrefs;
	private SharedPreferences favoritePrefs;
	private SharedPreferences userLoginPrefs;
	private SharedPreferences orientationPrefs;
	private SharedPreferences positionPrefs;
	private SharedPreferences pathPrefs;
	private SharedPreferences productPositionPrefs;
	private SharedPreferences videoPositionPrefs;
	private SharedPreferences documentPositionPrefs;
	private SharedPreferences serviceTagPrefs;
	private Editor languageEditor;
	private SharedPreferences languagePrefs;
	private SharedPreferences cacheValuePrefs;
	private SharedPreferences cacheTimePrefs;
	private Editor cacheTimeEditor;
	private SharedPreferences value1Prefs;
	private Editor value1Editor;
	private SharedPreferences value2Prefs;
	private Editor value2Editor;
	private SharedPreferences value3Prefs;
	private Editor value3Editor;

	private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
	private static final String IS_WALK_THROUGH_ENABLED = "IsWalkThroughEnabled";

	/**
	 * Lint's CommitPrefEdits check is silenced because the editors created here are committed
	 * later, inside the setters.
	 */
	@SuppressLint("CommitPrefEdits")
	public AppPreferences(Context context) {
		this.context = context;
		introPrefs = this.context.getSharedPreferences("snow-intro-slider",
				Context.MODE_PRIVATE);
		introEditor = introPrefs.edit();
		walkPrefs = this.context.getSharedPreferences("walk", mode);
		walkPrefs.edit();
		personalisePrefs = this.context.getSharedPreferences("personalise", mode);
		personalisePrefs.edit();
		usernamePrefs = this.context.getSharedPreferences("username", mode);
		usernamePrefs.edit();
		favoritePrefs = this.context.getSharedPreferences("favorite", mode);
		favoritePrefs.edit();
		userLoginPrefs = this.context.getSharedPreferences("userlogin", mode);
		userLoginPrefs.edit();
		orientationPrefs = this.context.getSharedPreferences("isorientation", mode);
		orientationPrefs.edit();
		positionPrefs = this.context.getSharedPreferences("position", mode);
		positionPrefs.edit();
		pathPrefs = this.context.getSharedPreferences("path", mode);
		pathPrefs.edit();
		productPositionPrefs = this.context.getSharedPreferences(
				productPositionKey, mode);
		productPositionPrefs.edit();
		videoPositionPrefs = this.context.getSharedPreferences(videoPositionKey,
				mode);
		videoPositionPrefs.edit();
		documentPositionPrefs = this.context.getSharedPreferences(
				documentPositionKey, mode);
		documentPositionPrefs.edit();
		serviceTagPrefs = this.context.getSharedPreferences(
				serviceTagPositionKey, mode);
		// setLanguage writes through this editor, so the language code is kept in the service-tag
		// file under languageKey, which is also where getLanguage reads it.
		languageEditor = serviceTagPrefs.edit();
		languagePrefs = this.context.getSharedPreferences(languageKey, mode);
		languagePrefs.edit();
		cacheValuePrefs = this.context
				.getSharedPreferences(cacheValueKey, mode);
		cacheValuePrefs.edit();
		cacheTimePrefs = this.context.getSharedPreferences(cacheTimeKey, mode);
		cacheTimeEditor = cacheTimePrefs.edit();
		value1Prefs = this.context
				.getSharedPreferences(value1Key, mode);
		value1Editor = value1Prefs.edit();
		value2Prefs = this.context
				.getSharedPreferences(value2Key, mode);
		value2Editor = value2Prefs.edit();
		value3Prefs = this.context
				.getSharedPreferences(value3Key, mode);
		value3Editor = value3Prefs.edit();
	}

	/**
	 * Returns the saved cache timestamp, or 0 when none has been stored.
	 */
	public long getCacheTime() {
		return cacheTimePrefs.getLong(cacheTimeKey, 0);
	}

	/**
	 * Returns "en" until setLanguage has stored a code.
	 */
	public String getLanguage() {
		return serviceTagPrefs.getString(languageKey, "en");
	}

	/**
	 * The position getters below all default to 0 when nothing has been saved.
	 */
	public int getDocumentPosition() {
		return documentPositionPrefs.getInt(documentPositionKey, 0);
	}

	public int getProductPosition() {
		return productPositionPrefs.getInt(productPositionKey, 0);
	}

	public int getServiceTagPosition() {
		return serviceTagPrefs.getInt(serviceTagPositionKey, 0);
	}

	public int getVideoPosition() {
		return videoPositionPrefs.getInt(videoPositionKey, 0);
	}

	/**
	 * The value getters return the string "0" rather than null when the value was never set.
	 */
	public String getValue1() {
		return value1Prefs.getString(value1Key, "0");
	}
	public String getValue2() {
		return value2Prefs.getString(value2Key, "0");
	}
	public String getValue3() {
		return value3Prefs.getString(value3Key, "0");
	}

	public void setCacheTime(long cacheTime) {
		cacheTimeEditor.putLong(cacheTimeKey, cacheTime);
		// commit() writes to disk synchronously on the calling thread, and its success flag is
		// ignored.
		cacheTimeEditor.commit();
	}

	/**
	 * Stored in the intro file; isFirstTimeLaunch reads true until false is committed here.
	 */
	public void setFirstTimeLaunch(boolean isFirstTime) {
		introEditor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
		introEditor.commit();
	}

	public boolean isFirstTimeLaunch() {
		return introPrefs.getBoolean(IS_FIRST_TIME_LAUNCH, true);
	}

	public void setWalkThroughEnabled(boolean isEnabled) {
		// A new editor is created on each call here, unlike the held editors used by the other
		// setters.
		walkPrefs.edit().putBoolean(IS_WALK_THROUGH_ENABLED, isEnabled).commit();
	}

	public boolean isWalkThroughEnabled() {
		// True until setWalkThroughEnabled(false) has been saved.
		return walkPrefs.getBoolean(IS_WALK_THROUGH_ENABLED, true);
	}

	/**
	 * Maps a display name, compared without regard to case, to a language code; for example
	 * "spanish" gives "es". Any unlisted name keeps the "en" default, and a null name throws
	 * NullPointerException at the first comparison.
	 */
	public void setLanguage(String languageName) {
		String language = "en";
		if (languageName.equalsIgnoreCase("English")) {
			language = "en";
		} else if (languageName.equalsIgnoreCase("Spanish")) {
			language = "es";
		} else if (languageName.equalsIgnoreCase("Portuguese")) {
			language = "pt";
		} else if (languageName.equalsIgnoreCase("Korean")) {
			language = "ko";
		} else if (languageName.equalsIgnoreCase("Japanese")) {
			language = "ja";
		} else if (languageName.equalsIgnoreCase("German")) {
			language = "de";
		} else if (languageName.equalsIgnoreCase("French")) {
			language = "fr";
		} else if (languageName.equalsIgnoreCase("Chinese(Simplified)")) {
			language = "zH";
		}

		// Written through the service-tag file's editor, where getLanguage reads it.
		languageEditor.putString(languageKey, language);
		languageEditor.commit();
	}

	public void setValue1(String value1) {
		// Overwrites the previous string and commits at once; a null value removes the entry, so
		// getValue1 then returns "0".
		value1Editor.putString(value1Key, value1);
		value1Editor.commit();
	}

	public void setValue2(String value2) {
		value2Editor.putString(value2Key, value2);
		value2Editor.commit();
	}

	public void setValue3(String value3) {
		value3Editor.putString(value3Key, value3);
		value3Editor.commit();
	}
}
