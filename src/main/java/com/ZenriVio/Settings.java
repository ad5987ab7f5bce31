/*
 * Keeps the wallpaper's options in public static fields that other code reads directly, and shows
 * the preference screen that edits them. While the screen is open it is registered as a listener,
 * so every saved change rereads all twelve keys at once; load does the same read for callers that
 * have only a Context.
 */
package com.ZenriVio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * The settings screen, and the saved values that the wallpaper reads. Each field is named as its
 * preference's key and starts at that preference's default.
 */
public class Settings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	public static String back = "0";
	public static boolean scroll = true, dust = true, strips = true, ball = true, touch = true;
	public static String ballDirection = "random";
	public static String stripDensity = "medium", stripSpeed = "medium";
	public static String ballSpeed = "medium", ballDensity = "medium", ballSize = "medium";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		// Registered on the same default preferences that onDestroy unregisters from, so a closed
		// screen stops receiving changes.
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);
		load(this);
	}

	@Override
	protected void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// The changed key is ignored: all fields are reread, which keeps them in step even when
		// several keys change together.
		read(prefs);
	}

	/** Reads the saved values into the fields; a value never saved keeps its default. */
	public static void load(Context context) {
		read(PreferenceManager.getDefaultSharedPreferences(context));
	}

	private static void read(SharedPreferences prefs) {
		// Each fallback is the field's current value, not its declared default, so a key missing
		// from prefs leaves whatever the field holds; a back set to "1" in code stays "1" until a
		// "back" value is saved.
		back = prefs.getString("back", back);
		scroll = prefs.getBoolean("scroll", scroll);
		dust = prefs.getBoolean("dust", dust);
		strips = prefs.getBoolean("strips", strips);
		ball = prefs.getBoolean("ball", ball);
		touch = prefs.getBoolean("touch", touch);
		ballDirection = prefs.getString("ballDirection", ballDirection);
		stripDensity = prefs.getString("stripDensity", stripDensity);
		stripSpeed = prefs.getString("stripSpeed", stripSpeed);
		ballSpeed = prefs.getString("ballSpeed", ballSpeed);
		ballDensity = prefs.getString("ballDensity", ballDensity);
		ballSize = prefs.getString("ballSize", ballSize);
	}
}
