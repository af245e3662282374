package com.mivorio.dev660614.app750619;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Wraps the palette in a SerializedPalette and writes it with Java serialization. Returns false on
 * IOException.
 */
public class SerializedPaletteEncoder implements com.bumptech.glide.load.f<android.support.v7.d.b> {
	private static boolean writeSerializedPalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource,
			OutputStream os) {
		SerializedPalette sp = new SerializedPalette(resource.a());
		boolean result = false;
		try {
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(sp);
			// Flushes buffered object data into os without closing it.
			oos.flush();
			result = true;
		} catch (IOException exc) {
		}
		return result;
	}

	@Override
	public boolean a(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
		return writeSerializedPalette(data, os);
	}

	@Override
	public String a() {
		return SerializedPaletteEncoder.class.getSimpleName();
	}
}
