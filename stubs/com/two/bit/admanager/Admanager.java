/*
 * Stand-in for the maker's ad library (no registry serves it): shows no ads.
 */
package com.two.bit.admanager;

import android.app.Activity;
import android.view.ViewGroup;

public class Admanager {

	/** Shows no ad: ads are a service that is not rebuilt. */
	public void loadAds(Activity activity, ViewGroup container, String bannerId,
			String fullpageId) {
	}

	/** Closes the activity, which calls this instead of its own onBackPressed. */
	public void onBackPressedAds(Activity activity) {
		activity.finish();
	}
}
