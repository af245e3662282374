package com.mivorio.dev660614.app750619;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes a stream that holds either image data, turned into a palette here, or a cached palette
 * after a zero marker byte.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> {
	private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
	private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

	public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
			com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height)
			throws IOException {
		// Peeking a byte needs mark and reset, so a stream without them is buffered first.
		if (!source.markSupported())
			source = new BufferedInputStream(source);
		if (!source.markSupported())
			throw new IllegalArgumentException("Cannot peek");

		com.bumptech.glide.load.b.l<android.support.v7.d.b> resource;
		// A leading zero byte marks a cached palette; anything else is image data.
		source.mark(1);
		// An empty stream reads -1, which is nonzero, so it is sent to the bitmap decoder.
		boolean isBitmap = (source.read() != 0);
		source.reset();
		if (isBitmap) {
			com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(source, width, height);
			try {
				// Builds the palette from the decoded bitmap with the eight PaletteTargets added.
				android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmapResource.a())
						.a()
						.a(PaletteTargets.FIRST)
						.a(PaletteTargets.SECOND)
						.a(PaletteTargets.THIRD)
						.a(PaletteTargets.FOURTH)
						.a(PaletteTargets.FIFTH)
						.a(PaletteTargets.SIXTH)
						.a(PaletteTargets.SEVENTH)
						.a(PaletteTargets.EIGHTH).b();
				// An empty list from the first build triggers a second build from the same bitmap
				// after the builder's list a is cleared.
				if (Collections.unmodifiableList(palette.a).isEmpty()) {
					 android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmapResource.a())
					 .a()
					 .a(PaletteTargets.FIRST)
					 .a(PaletteTargets.SECOND)
					 .a(PaletteTargets.THIRD)
					 .a(PaletteTargets.FOURTH)
					 .a(PaletteTargets.FIFTH)
			 		 .a(PaletteTargets.SIXTH)
					 .a(PaletteTargets.SEVENTH)
					 .a(PaletteTargets.EIGHTH);
					 builder.a.clear();
					 palette = builder.b();
				}
				resource = new c_2<>(palette);
			} finally {
				// Runs c() on the bitmap resource even when building the palette throws.
				bitmapResource.c();
			}
		} else {
			// Consumes the marker written by PaletteResourceEncoder, so the palette decoder starts
			// at the data.
			int magic = source.read();
			if (magic != 0)
				throw new IOException("Cannot read palette magic.");
			resource = paletteDecoder.a(source, width, height);
		}
		return resource;
	}

	@Override
	public com.bumptech.glide.load.b.l<android.support.v7.d.b> a(InputStream source, int width, int height) throws IOException {
		return decodePalette(source, width, height);
	}

	@Override
	public String a() {
		return PaletteStreamDecoder.class.getSimpleName();
	}

}
