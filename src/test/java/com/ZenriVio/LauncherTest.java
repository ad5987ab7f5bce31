/*
 * Robolectric tests of the Launcher home screen. Each test builds the activity, clicks a button by
 * its view id and checks the intent that the shadow activity records as started. Other tests check
 * the button labels, that the application's Admanager is shared, and that back finishes the
 * activity.
 */
package com.ZenriVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.two.bit.admanager.AdApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	private Launcher launcher;

	@Before
	public void openHomeScreen() {
		// setup runs create, start and resume, so the views and the admanager exist before each
		// test.
		launcher = Robolectric.buildActivity(Launcher.class).setup().get();
	}

	/**
	 * Returns the next intent recorded as started, or null if the click started none, which makes
	 * the caller's check throw a NullPointerException.
	 */
	private Intent click(int id) {
		launcher.findViewById(id).performClick();
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void homeScreenShowsFiveLabelledButtonsAndTakesTheAppsAdmanager() {
		assertEquals("Set wallpaper", launcher.setWallpaper.getText().toString());
		assertEquals("More free apps", launcher.moreFree.getText().toString());
		assertEquals("Rate", launcher.rateApp.getText().toString());
		assertEquals("Settings", launcher.settings.getText().toString());
		assertEquals("Share", launcher.share.getText().toString());
		// assertSame checks identity: the launcher must hold the application's one Admanager
		// instance, not a new one.
		assertSame(((AdApplication) launcher.getApplication()).getAdmanager(), launcher.admanager);
	}

	@Test
	public void setWallpaperPreselectsThisService() {
		launcher.findViewById(R.id.setwallpaper).performClick();
		// Read from the for-result queue because this button is expected to open the wallpaper
		// picker for a result.
		ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
		// The extra names ICSservice by component, so the live wallpaper picker opens on this
		// app's wallpaper.
		assertEquals(new ComponentName(launcher, ICSservice.class), started.intent
				.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void moreFreeAppsOpensThePublishersList() {
		// The expected URI is the stub's publisher-search prefix followed by the publisher name.
		assertEquals("market://search?q=pub:TwoBit", click(R.id.morefree).getDataString());
	}

	@Test
	public void rateOpensThisAppsPage() {
		// The id is taken from the package name, so this expected URI changes if the application
		// id does.
		assertEquals("market://details?id=com.ZenriVio", click(R.id.rate).getDataString());
	}

	@Test
	public void shareOffersTheAppsName() {
		Intent chooser = click(R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent in EXTRA_INTENT, so the text is read from that
		// inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("ICS Live Wallpaper", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void settingsButtonOpensTheSettingsScreen() {
		assertEquals(Settings.class.getName(), click(R.id.settings).getComponent().getClassName());
	}

	@Test
	public void backClosesTheHomeScreen() {
		// With the stub Admanager, onBackPressedAds calls finish, and isFinishing is true right
		// after finish, before destroy.
		launcher.onBackPressed();
		assertTrue(launcher.isFinishing());
	}
}
