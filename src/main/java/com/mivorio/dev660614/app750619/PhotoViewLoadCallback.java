/*
 * Performs the same tag-checked delivery as ImageViewLoadCallback, for a PhotoView. The drawable
 * is shown only if the softly held view survives and its tag still matches, ignoring case.
 */
package com.mivorio.dev660614.app750619;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewLoadCallback implements ImageLoader.Callback {
	private final SoftReference<PhotoView> viewRef;
	private final String expectedTag;

	public PhotoViewLoadCallback(PhotoView view, String tag) {
		viewRef = new SoftReference<PhotoView>(view);
		expectedTag = tag;
	}

    @Override
    public void onImageLoaded(BitmapDrawable drawable)
    {
		PhotoView view = viewRef.get();
        if (view != null) {
    		Object tag = view.getTag();
    		if (tag instanceof String) {
    			String tagStr = (String) tag;
    			if (tagStr.equalsIgnoreCase(expectedTag)) {
    				view.setImageDrawable(drawable);
    				// Clearing the tag after display turns a repeated delivery for the same tag
    				// into a no-op.
    				view.setTag(null);
                }
    		}
        }
    }

}
