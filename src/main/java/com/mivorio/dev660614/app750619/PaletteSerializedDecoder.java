/*
 * Glide decoder that reads one Java-serialized SerializedPalette from the stream and wraps its
 * palette in a SimpleResource. The width and height arguments are ignored.
 */
package com.mivorio.dev660614.app750619;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements ResourceDecoder<InputStream, Palette> {
	private static Resource<Palette> readSerializedPalette(InputStream source)
			throws IOException {
		Resource<Palette> resource;
		try {
			ObjectInputStream ois = new ObjectInputStream(source);
			Object obj = ois.readObject();
			SerializedPalette sp = (SerializedPalette) obj;
			resource = new SimpleResource<>(sp.palette);
		} catch (Exception exc) {
			// Every failure, whether a stream error, an unknown class or a wrong type in the cast,
			// is rethrown as an IOException that keeps the cause.
			throw new IOException("Cannot read palette", exc);
		}
		return resource;
	}

	@Override
	public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
		return readSerializedPalette(source);
	}

	@Override
	public String getId() {
		return PaletteSerializedDecoder.class.getSimpleName();
	}
}
