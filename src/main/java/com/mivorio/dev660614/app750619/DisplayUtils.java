/*
 * Converts dp to pixels by the screen density and rounds the result: 10 dp at density 1.5 gives
 * 15.
 */
package com.mivorio.dev660614.app750619;

import android.content.Context;

public final class DisplayUtils {
	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
