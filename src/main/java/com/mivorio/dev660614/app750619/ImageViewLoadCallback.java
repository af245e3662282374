/*
 * Delivers a loaded bitmap to an ImageView, but only if the softly held view still exists and
 * still carries the tag the load was started with.
 */
package com.mivorio.dev660614.app750619;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewLoadCallback implements ImageLoader.Callback {
	private final SoftReference<ImageView> viewRef;
	private final String expectedTag;

	public ImageViewLoadCallback(ImageView view, String tag) {
		viewRef = new SoftReference<ImageView>(view);
		expectedTag = tag;
	}

    @Override
    public void onImageLoaded(BitmapDrawable drawable)
    {
		ImageView view = viewRef.get();
        if (view != null) {
    		Object tag = view.getTag();
    		if (tag instanceof String) {
    			String tagStr = (String) tag;
    			// The tag comparison ignores case, and a missing or different tag leaves the view
    			// unchanged. Clearing the tag after display turns a repeated delivery for the same
    			// tag into a no-op.
    			if (tagStr.equalsIgnoreCase(expectedTag)) {
    				view.setImageDrawable(drawable);
    				view.setTag(null);
                }
    		}
        }
    }
}
