/*
 * Stand-in for the GCM client library's GCMRegistrar (push messaging; the service is gone and no
 * registry serves the library). register() makes a registration id on the device and stores it,
 * and getRegistrationId() returns it from then on; the checks pass.
 */
package com.google.android.gcm;

import android.content.Context;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFERENCES = "gcm";
	private static final String REGISTRATION_ID = "regId";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(REGISTRATION_ID, UUID.randomUUID().toString()).commit();
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
	}
}
