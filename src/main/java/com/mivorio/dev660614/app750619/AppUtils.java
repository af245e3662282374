/*
 * Two helpers: one builds a share chooser whose text names the app and its package, and one
 * reports whether wallpapers are off limits. The wallpaper check uses the context held by
 * MivorioApplication, so that application must already be created.
 */
package com.mivorio.dev660614.app750619;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class AppUtils {
	/**
	 * A send chooser whose text names the app and its store page.
	 */
	public static Intent createShareIntent(Context context) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
				context.getString(R.string.app_name), context.getPackageName()));
		return Intent.createChooser(intent, context.getString(R.string.share_using));
	}

	/**
	 * True where the device does not support a wallpaper or does not allow setting it.
	 */
	public static boolean isWallpaperDisabled() {
		final WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
		// Each clause is guarded by its API level, so a release without the call counts as
		// allowing wallpapers. The support check runs only from M, and the permission check only
		// from N.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isWallpaperSupported())
				|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed());
	}
}
