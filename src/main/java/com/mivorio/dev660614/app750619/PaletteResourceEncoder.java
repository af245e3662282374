package com.mivorio.dev660614.app750619;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps another encoder and prefixes its output with a zero byte. This lets PaletteStreamDecoder
 * tell a cached palette from image data.
 */
public class PaletteResourceEncoder implements com.bumptech.glide.load.f<android.support.v7.d.b> {
	private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

	public PaletteResourceEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
		this.paletteEncoder = paletteEncoder;
	}

	private boolean encodeResource(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
		boolean result;
		try {
			// Zero marker byte tells the decoder a palette follows.
			os.write(0);
			result = paletteEncoder.a(data, os);
		} catch (IOException exc) {
			// A write failure returns false instead of throwing.
			result = false;
		}
		return result;
	}

	@Override
	public boolean a(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
		return encodeResource(data, os);
	}

	@Override
	public String a() {
		return PaletteResourceEncoder.class.getSimpleName();
	}
}
