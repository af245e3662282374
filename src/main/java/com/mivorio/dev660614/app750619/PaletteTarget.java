/*
 * Glide target that requests the original image size and passes each loaded Palette to a
 * PaletteListener. Load start and load failure are handed to BaseTarget unchanged.
 */
package com.mivorio.dev660614.app750619;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {
	/**
	 * This field is package-private and not final, so it can be replaced or cleared after
	 * construction; a null listener means delivered palettes are dropped.
	 */
	PaletteListener callback;
	private final int width;
	private final int height;

	public PaletteTarget(PaletteListener callback) {
		this.callback = callback;
		// Both sizes are Target.SIZE_ORIGINAL. The size request forwards them only if the check
		// accepts them, and throws otherwise.
		width = Target.SIZE_ORIGINAL;
		height = Target.SIZE_ORIGINAL;
	}

	@Override
	public final void onLoadStarted(Drawable drawable) {
		super.onLoadStarted(drawable);
	}

	@Override
	public final void getSize(SizeReadyCallback sizeCallback) {
		if (!Util.isValidDimensions(width, height)) {
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: "
					+ width + " and height: " + height + ", either provide dimensions in the constructor or call override()");
		}
		sizeCallback.onSizeReady(width, height);
	}

	@Override
	public final void onLoadFailed(Exception e, Drawable drawable) {
		super.onLoadFailed(e, drawable);
	}

	@Override
	public final void onResourceReady(Object resource, GlideAnimation animation) {
		// The cast requires the request to decode a Palette, and any other resource type throws
		// ClassCastException here.
		Palette palette = (Palette) resource;
		if (callback != null) {
			callback.onPalette(palette);
		}
	}
}
