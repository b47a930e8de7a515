/*
 * Stand-in for Google Play services' GoogleCloudMessaging (push messaging): the app only takes
 * an instance of it.
 */
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {
	private static GoogleCloudMessaging instance;

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging();
		}
		return instance;
	}
}
