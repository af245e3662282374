/*
 * Glide encoder that writes a palette as a single Java-serialized SerializedPalette object. It
 * returns true once the object has been written and flushed.
 */
package com.mivorio.dev660614.app750619;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder<Palette> {
	private static boolean writeSerializedPalette(Resource<Palette> resource,
			OutputStream os) {
		SerializedPalette sp = new SerializedPalette(resource.get());
		boolean result = false;
		try {
			// Flushing pushes the object stream's buffered bytes into os, and the stream is not
			// closed, so os stays open. An IOException at any step leaves the result false.
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(sp);
			oos.flush();
			result = true;
		} catch (IOException exc) {
		}
		return result;
	}

	@Override
	public boolean encode(Resource<Palette> data, OutputStream os) {
		return writeSerializedPalette(data, os);
	}

	@Override
	public String getId() {
		return SerializedPaletteEncoder.class.getSimpleName();
	}
}
