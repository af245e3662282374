/*
 * Menu actions for going up to a screen's declared parent and for an about dialog that shows the
 * installed version. Each returns whether it handled the action.
 */
package com.mivorio.dev660614.app750619;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class NavigationUtils {
	/**
	 * Goes back to the parent that the manifest declares, closing the screens above it. False when
	 * there is none.
	 */
	static boolean navigateUp(AppCompatActivity activity) {
		final Intent upIntent = NavUtils.getParentActivityIntent(activity);
		if (upIntent == null) {
			return false;
		}
		// With CLEAR_TOP, a parent already in the task has the screens above it closed instead of
		// a second copy being stacked. finish then removes this screen too.
		upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(upIntent);
		activity.finish();
		return true;
	}

	/**
	 * Shows the app's name and the version read from the package.
	 */
	static boolean showAbout(AppCompatActivity activity) {
		String version;
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the dialog shows an empty version rather than failing.
			version = "";
		}
		new AlertDialog.Builder(activity)
			.setTitle(R.string.app_name)
			.setMessage(activity.getString(R.string.about_version, version))
			.setPositiveButton(android.R.string.ok, null)
			.create()
			.show();
		return true;
	}
}
