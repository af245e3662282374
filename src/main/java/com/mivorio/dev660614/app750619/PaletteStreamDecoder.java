/*
 * Glide decoder that produces a Palette from either raw image bytes or a cached palette record. It
 * peeks at the first byte: zero means the marker is consumed and the rest goes to the wrapped
 * palette decoder. Anything else is decoded as a bitmap, and the bitmap's colours build a palette
 * against the eight PaletteTargets targets. The zero marker matches the byte written by
 * PaletteResourceEncoder.
 */
package com.mivorio.dev660614.app750619;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements ResourceDecoder<InputStream, Palette> {
	private final ResourceDecoder<InputStream, Palette> paletteDecoder;
	private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

	public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
			ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private Resource<Palette> decodePalette(InputStream source, int width, int height)
			throws IOException {
		// Peeking needs mark and reset, so a stream without them is wrapped in a
		// BufferedInputStream.
		if (!source.markSupported())
			source = new BufferedInputStream(source);
		if (!source.markSupported())
			throw new IllegalArgumentException("Cannot peek");

		Resource<Palette> resource;
		// A leading zero byte marks a cached palette; anything else is image data.
		source.mark(1);
		// On an empty stream read() returns -1, which counts as image data and is sent to the
		// bitmap decoder.
		boolean isBitmap = (source.read() != 0);
		// Rewinding puts back the peeked byte, so the bitmap decoder sees the whole image and the
		// palette branch can read the marker itself.
		source.reset();
		if (isBitmap) {
			Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
			try {
				Palette palette = new Palette.Builder(bitmapResource.get())
						.addTarget(PaletteTargets.FIRST)
						.addTarget(PaletteTargets.SECOND)
						.addTarget(PaletteTargets.THIRD)
						.addTarget(PaletteTargets.FOURTH)
						.addTarget(PaletteTargets.FIFTH)
						.addTarget(PaletteTargets.SIXTH)
						.addTarget(PaletteTargets.SEVENTH)
						.addTarget(PaletteTargets.EIGHTH).generate();
				// An empty list from the first build triggers a second build from the same bitmap
				// after the builder's filters are cleared.
				if (palette.getSwatches().isEmpty()) {
					 Palette.Builder builder = new Palette.Builder(bitmapResource.get())
					 .addTarget(PaletteTargets.FIRST)
					 .addTarget(PaletteTargets.SECOND)
					 .addTarget(PaletteTargets.THIRD)
					 .addTarget(PaletteTargets.FOURTH)
					 .addTarget(PaletteTargets.FIFTH)
			 		 .addTarget(PaletteTargets.SIXTH)
					 .addTarget(PaletteTargets.SEVENTH)
					 .addTarget(PaletteTargets.EIGHTH);
					 // With the default colour filters removed, colours they had rejected can now
					 // form swatches.
					 builder.clearFilters();
					 palette = builder.generate();
				}
				resource = new SimpleResource<>(palette);
			} finally {
				// Recycles the bitmap resource even when building the palette throws.
				bitmapResource.recycle();
			}
		} else {
			// Consumes the zero marker so that the delegate's input starts at the serialized data.
			int magic = source.read();
			if (magic != 0)
				throw new IOException("Cannot read palette magic.");
			resource = paletteDecoder.decode(source, width, height);
		}
		return resource;
	}

	@Override
	public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
		return decodePalette(source, width, height);
	}

	@Override
	public String getId() {
		return PaletteStreamDecoder.class.getSimpleName();
	}

}
