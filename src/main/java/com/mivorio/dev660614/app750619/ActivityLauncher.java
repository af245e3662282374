/*
 * Starts an activity by building a StartActivityRunnable and running it at once on the caller's
 * thread.
 */
package com.mivorio.dev660614.app750619;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
	public static void launch(Activity activity, Intent intent) {
		new StartActivityRunnable(activity, intent).run();
	}
}
