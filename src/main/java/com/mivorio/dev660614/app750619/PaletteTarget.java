package com.mivorio.dev660614.app750619;

import android.graphics.drawable.Drawable;

/**
 * Glide target that passes a loaded palette to a PaletteListener. A null listener drops the
 * result.
 */
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {
	PaletteListener callback;
	private final int width;
	private final int height;

	public PaletteTarget(PaletteListener callback) {
		this.callback = callback;
		// Both sizes are Target.SIZE_ORIGINAL. The size request forwards them only if the check
		// accepts them, and throws otherwise.
		width = com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
		height = com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
	}

	@Override
	public final void onLoadStarted(Drawable drawable) {
		super.onLoadStarted(drawable);
	}

	@Override
	public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback sizeCallback) {
		if (!com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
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
	public final void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation animation) {
		// Unchecked cast, so a resource of another type throws ClassCastException.
		android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
		if (callback != null) {
			callback.onPalette(palette);
		}
	}
}
