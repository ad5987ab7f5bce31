/*
 * Stand-in for the maker's ad library (no registry serves it): the application that holds
 * the app's one Admanager.
 */
package com.two.bit.admanager;

import android.app.Application;

public class AdApplication extends Application {

	private final Admanager admanager = new Admanager();

	public Admanager getAdmanager() {
		return admanager;
	}
}
