package com.mivorio.dev660614.app750619;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder for a palette, used by the serialized palette encoder and decoder.
 */
final class SerializedPalette implements Serializable {

	public SerializedPalette(android.support.v7.d.b p) {
		palette = p;
	}

	/**
	 * Maps each target's key to the target. It covers six built-in targets and the eight
	 * PaletteTargets.
	 */
	private static final Map<String, android.support.v7.d.c> swatchKeys;

	static {
		swatchKeys = new HashMap<String, android.support.v7.d.c>();
		swatchKeys.put(keyFor(android.support.v7.d.c.b), android.support.v7.d.c.b);
		swatchKeys.put(keyFor(android.support.v7.d.c.a), android.support.v7.d.c.a);
		swatchKeys.put(keyFor(android.support.v7.d.c.c), android.support.v7.d.c.c);
		swatchKeys.put(keyFor(android.support.v7.d.c.e), android.support.v7.d.c.e);
		swatchKeys.put(keyFor(android.support.v7.d.c.f), android.support.v7.d.c.f);
		swatchKeys.put(keyFor(android.support.v7.d.c.d), android.support.v7.d.c.d);
		swatchKeys.put(keyFor(PaletteTargets.FIRST), PaletteTargets.FIRST);
		swatchKeys.put(keyFor(PaletteTargets.SECOND), PaletteTargets.SECOND);
		swatchKeys.put(keyFor(PaletteTargets.THIRD), PaletteTargets.THIRD);
		swatchKeys.put(keyFor(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
		swatchKeys.put(keyFor(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
		swatchKeys.put(keyFor(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
		swatchKeys.put(keyFor(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
		swatchKeys.put(keyFor(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
	}

	android.support.v7.d.b palette;

	// Builds a key from the target's settings so equal targets share one key.
	private static String keyFor(android.support.v7.d.c swatch) {
		StringBuilder key = new StringBuilder();
		// The key is j, then the i, h and g values joined by underscores in a fixed order.
		// Reordering the parts changes every key. If two targets produce the same key, the later
		// put replaces the earlier one.
		key.append(swatch.j);
		key.append("_").append(swatch.i[2]);
		key.append("_").append(swatch.i[1]);
		key.append("_").append(swatch.h[0]);
		key.append("_").append(swatch.h[1]);
		key.append("_").append(swatch.h[2]);
		key.append("_").append(swatch.i[0]);
		key.append("_").append(swatch.g[0]);
		key.append("_").append(swatch.g[1]);
		key.append("_").append(swatch.g[2]);
		return key.toString();
	}

}
