/*
 * Uses the package manager to check whether any activity answers the set-as intent and the system
 * wallpaper intent, and opens the system one. Resolution goes through MivorioApplication's
 * context, so that application must already be created.
 */
package com.mivorio.dev660614.app750619;

import android.app.Activity;
import android.content.Intent;

/**
 * What the device offers for setting a wallpaper: an app that takes an image to set it as, and
 * the system's own wallpaper picker.
 */
final class WallpaperCompat {
	static boolean supportsSetAsChooser() {
		return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	static boolean hasFallbackScreen() {
		return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	static void showFallbackScreen(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	private static boolean resolves(Intent intent) {
		return intent.resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
	}
}
