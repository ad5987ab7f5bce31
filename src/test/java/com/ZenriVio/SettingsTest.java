/*
 * Tests that the preference screen and saved preferences reach Settings' static fields. They
 * change each preference on the open screen, start the wallpaper service with values already
 * saved, and check that the service's wallpaper metadata names Settings as its settings activity.
 */
package com.ZenriVio;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void eachPreferenceReachesTheWallpapersValues() {
		Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
		// Each value differs from its field's default, so a field the change never reached fails
		// the check. Booleans are checkboxes, and strings are list preferences.
		Object[][] chosen = { { "back", "2" }, { "scroll", false }, { "dust", false },
				{ "strips", false }, { "ball", false }, { "touch", false },
				{ "ballDirection", "T2B" }, { "stripDensity", "high" }, { "stripSpeed", "low" },
				{ "ballSpeed", "high" }, { "ballDensity", "low" }, { "ballSize", "small" } };
		for (Object[] c : chosen) {
			// setChecked and setValue persist the value, and the screen's listener copies it into
			// the fields, so no explicit load is needed before the checks.
			if (c[1] instanceof Boolean) {
				((CheckBoxPreference) screen.findPreference((String) c[0])).setChecked((Boolean) c[1]);
			} else {
				((ListPreference) screen.findPreference((String) c[0])).setValue((String) c[1]);
			}
		}
		assertEquals("2", Settings.back);
		// One OR over the five booleans: it is false only if every checkbox change reached its
		// field.
		assertEquals(false, Settings.scroll || Settings.dust || Settings.strips || Settings.ball
				|| Settings.touch);
		assertEquals("T2B high low", Settings.ballDirection + " " + Settings.stripDensity + " "
				+ Settings.stripSpeed);
		assertEquals("high low small", Settings.ballSpeed + " " + Settings.ballDensity + " "
				+ Settings.ballSize);
	}

	@Test
	public void savedValuesApplyWhenTheServiceStartsAgain() {
		Context context = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so both values are saved before the service starts.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("back", "1")
				.putBoolean("dust", false).commit();
		// The fields are static and may hold another test's values, so they are set opposite to
		// the saved ones; the checks then pass only if starting the service reads the preferences.
		Settings.back = "0";
		Settings.dust = true;
		Robolectric.setupService(ICSservice.class);
		assertEquals("1", Settings.back);
		assertEquals(false, Settings.dust);
	}

	@Test
	public void wallpaperNamesSettingsAsItsSettingsActivity() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Finds this package's services that answer the wallpaper service action; get(0) throws if
		// none is declared.
		ResolveInfo service = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName()),
				PackageManager.GET_META_DATA).get(0);
		// WallpaperInfo parses the service's wallpaper metadata, which must name Settings as the
		// settings activity.
		assertEquals(Settings.class.getName(),
				new WallpaperInfo(context, service).getSettingsActivity());
	}
}
