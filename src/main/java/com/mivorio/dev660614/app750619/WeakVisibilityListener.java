/*
 * Animation listener that sets a view to GONE when the animation ends. It holds the view weakly so
 * a pending animation does not keep it alive, and it skips a view that has been collected.
 */
package com.mivorio.dev660614.app750619;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class WeakVisibilityListener implements Animation.AnimationListener {
	final WeakReference<View> viewRef;
	final int visibility;

	public WeakVisibilityListener(View view) {
		viewRef = new WeakReference<View>(view);
		visibility = View.GONE;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View view = viewRef.get();
		if (view != null)
			view.setVisibility(visibility);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
