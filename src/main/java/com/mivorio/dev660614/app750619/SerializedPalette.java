package com.mivorio.dev660614.app750619;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable holder for a palette, used by the serialized palette encoder and decoder.
 */
final class SerializedPalette implements Serializable {

	public SerializedPalette(Palette p) {
		palette = p;
	}

	/**
	 * Maps each target's key to the target. It covers six built-in targets and the eight
	 * PaletteTargets.
	 */
	private static final Map<String, Target> swatchKeys;

	static {
		swatchKeys = new HashMap<String, Target>();
		swatchKeys.put(keyFor(Target.VIBRANT), Target.VIBRANT);
		swatchKeys.put(keyFor(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
		swatchKeys.put(keyFor(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
		swatchKeys.put(keyFor(Target.MUTED), Target.MUTED);
		swatchKeys.put(keyFor(Target.DARK_MUTED), Target.DARK_MUTED);
		swatchKeys.put(keyFor(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
		swatchKeys.put(keyFor(PaletteTargets.FIRST), PaletteTargets.FIRST);
		swatchKeys.put(keyFor(PaletteTargets.SECOND), PaletteTargets.SECOND);
		swatchKeys.put(keyFor(PaletteTargets.THIRD), PaletteTargets.THIRD);
		swatchKeys.put(keyFor(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
		swatchKeys.put(keyFor(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
		swatchKeys.put(keyFor(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
		swatchKeys.put(keyFor(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
		swatchKeys.put(keyFor(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
	}

	transient Palette palette;

	// A Palette is not Serializable: its swatches are written as colour and population, and its
	// targets by their keys, in order, so the same swatch is selected for each target on reading.
	private void writeObject(ObjectOutputStream out) throws IOException {
		final List<Palette.Swatch> swatches = palette.getSwatches();
		out.writeInt(swatches.size());
		for (Palette.Swatch swatch : swatches) {
			out.writeInt(swatch.getRgb());
			out.writeInt(swatch.getPopulation());
		}
		final List<Target> targets = palette.getTargets();
		out.writeInt(targets.size());
		for (Target target : targets) {
			out.writeUTF(keyFor(target));
		}
	}

	private void readObject(ObjectInputStream in) throws IOException {
		final List<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>();
		for (int count = in.readInt(); count > 0; count--) {
			swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
		}
		final Palette.Builder builder = new Palette.Builder(swatches);
		for (int count = in.readInt(); count > 0; count--) {
			final String key = in.readUTF();
			final Target target = swatchKeys.get(key);
			if (target == null) {
				throw new InvalidObjectException("Unknown palette target " + key);
			}
			builder.addTarget(target);
		}
		palette = builder.generate();
	}

	// Builds a key from the target's settings so equal targets share one key.
	private static String keyFor(Target target) {
		StringBuilder key = new StringBuilder();
		// The key is the exclusive flag, then the weight, lightness and saturation values joined
		// by underscores in a fixed order.
		// Reordering the parts changes every key. If two targets produce the same key, the later
		// put replaces the earlier one.
		key.append(target.isExclusive());
		key.append("_").append(target.getPopulationWeight());
		key.append("_").append(target.getLightnessWeight());
		key.append("_").append(target.getMinimumLightness());
		key.append("_").append(target.getTargetLightness());
		key.append("_").append(target.getMaximumLightness());
		key.append("_").append(target.getSaturationWeight());
		key.append("_").append(target.getMinimumSaturation());
		key.append("_").append(target.getTargetSaturation());
		key.append("_").append(target.getMaximumSaturation());
		return key.toString();
	}

}
