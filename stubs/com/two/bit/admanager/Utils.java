/*
 * Stand-in for the maker's ad library (no registry serves it): the store and share helpers,
 * each starting its intent from the given activity.
 */
package com.two.bit.admanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Utils {

	public static void moreapps(Activity activity, String publisher) {
		view(activity, "market://search?q=pub:" + publisher);
	}

	public static void rateThisApp(Activity activity) {
		view(activity, "market://details?id=" + activity.getPackageName());
	}

	public static void share(Activity activity, String text) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, null));
	}

	private static void view(Activity activity, String uri) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
