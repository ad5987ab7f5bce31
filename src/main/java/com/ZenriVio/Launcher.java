/*
 * Shows the launcher screen, whose buttons set the wallpaper, open other apps, rate or share the
 * app, or open Settings, and starts the ad manager for banner and full-page ads. Setting the
 * wallpaper opens the preview of this app's wallpaper service on API 16 and up, and otherwise
 * opens the general live wallpaper chooser with a hint.
 */
package com.ZenriVio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.two.bit.admanager.AdApplication;
import com.two.bit.admanager.Admanager;
import com.two.bit.admanager.Utils;

public class Launcher extends Activity implements View.OnClickListener {
	
	View gameView;
	
	
	Button setWallpaper, moreFree, rateApp, settings, featured, share;
	

	Admanager admanager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_launcher);

		setWallpaper = initButton(R.id.setwallpaper);
		moreFree = initButton(R.id.morefree);
		rateApp = initButton(R.id.rate);
		settings = initButton(R.id.settings);
		share = initButton(R.id.share);
		
		// The application object must be an AdApplication, or this cast throws.
		AdApplication app = (AdApplication) getApplication();
		admanager = app.getAdmanager();
		String banner_id = getResources().getString(R.string.banner_id);
		String fullpage_id = getResources().getString(R.string.fullpage_id);
		admanager.loadAds(this, null, banner_id, fullpage_id);
	}

	private Button initButton(int id) {
		Button b = findViewById(id);
		b.setOnClickListener(this);
		return b;
	}

	/*
	 * This part is related to admanager
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so whether the activity closes is left to the ad
		// manager.
		admanager.onBackPressedAds(this);
	}

	@Override
	public void onClick(View v) {
		// Each id here must match a button wired up through initButton in onCreate.
		switch (v.getId()) {

		case R.id.setwallpaper:
			setWallpaper(this);
			break;
		case R.id.morefree:
			Utils.moreapps(this, "TwoBit");
			break;
		case R.id.rate:
			Utils.rateThisApp(this);
			break;
		case R.id.settings:
			Intent i = new Intent(this, Settings.class);
			startActivity(i);
			break;
		case R.id.share:
			Utils.share(this, getResources().getString(R.string.app_name));
			break;

		}

	}

	@SuppressLint("InlinedApi")
	public void setWallpaper(Activity context) {
		final Intent intent = new Intent();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// API 16 and higher
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

			// The app's package and the class's own name, so the component stays correct if the
			// service moves or is renamed.
			final String packageName = context.getPackageName();
			final String className = ICSservice.class.getCanonicalName();
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,

			new ComponentName(packageName, className));

		} else {
			// below API 16
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);

			String app_name = context.getResources().getString(R.string.app_name);

			String hint = "Set " + app_name + " Wallpaper";

			Toast toast = Toast.makeText(context, hint, Toast.LENGTH_LONG);

			toast.show();
		}

		// Request code 0. No onActivityResult is overridden in this class.
		context.startActivityForResult(intent, 0);
	}

}
