/*
 * Glide encoder that writes a zero byte and then delegates to a wrapped palette encoder.
 * PaletteStreamDecoder uses that leading byte to tell cached palettes apart from image bytes.
 */
package com.mivorio.dev660614.app750619;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements ResourceEncoder<Palette> {
	private final ResourceEncoder<Palette> paletteEncoder;

	public PaletteResourceEncoder(ResourceEncoder<Palette> paletteEncoder) {
		this.paletteEncoder = paletteEncoder;
	}

	private boolean encodeResource(Resource<Palette> data, OutputStream os) {
		boolean result;
		try {
			// Zero marker byte tells the decoder a palette follows.
			os.write(0);
			// The delegate's return value becomes the result, and an IOException while writing the
			// marker yields false instead of propagating.
			result = paletteEncoder.encode(data, os);
		} catch (IOException exc) {
			result = false;
		}
		return result;
	}

	@Override
	public boolean encode(Resource<Palette> data, OutputStream os) {
		return encodeResource(data, os);
	}

	@Override
	public String getId() {
		return PaletteResourceEncoder.class.getSimpleName();
	}
}
