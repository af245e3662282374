// Stand-in for the ad service, which is not rebuilt here: it shows no ad, and attach leaves the
// container empty.
package com.mivorio.dev660614.app750619;

import android.app.Activity;
import android.widget.LinearLayout;

public final class ContentAds {
	public static void attach(Activity activity, LinearLayout container) {
	}

	public static void onActivityCreated() {
	}
}
