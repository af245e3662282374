package com.mivorio.dev660614.app750619;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps another encoder and prefixes its output with a zero byte. This lets PaletteStreamDecoder
 * tell a cached palette from image data.
 */
public class PaletteResourceEncoder implements com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> {
	private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

	public PaletteResourceEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
		this.paletteEncoder = paletteEncoder;
	}

	private boolean encodeResource(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
		boolean result;
		try {
			// Zero marker byte tells the decoder a palette follows.
			os.write(0);
			result = paletteEncoder.encode(data, os);
		} catch (IOException exc) {
			// A write failure returns false instead of throwing.
			result = false;
		}
		return result;
	}

	@Override
	public boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
		return encodeResource(data, os);
	}

	@Override
	public String getId() {
		return PaletteResourceEncoder.class.getSimpleName();
	}
}
