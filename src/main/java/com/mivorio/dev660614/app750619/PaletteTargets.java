/*
 * Splits lightness into eight equal bands for choosing palette swatches, and each band aims at its
 * own midpoint.
 */
package com.mivorio.dev660614.app750619;

import android.support.v7.graphics.Target;

/**
 * Eight targets, one for each eighth of the lightness range, with the default weights.
 */
final class PaletteTargets {
	static final Target FIRST = band(0);
	static final Target SECOND = band(1);
	static final Target THIRD = band(2);
	static final Target FOURTH = band(3);
	static final Target FIFTH = band(4);
	static final Target SIXTH = band(5);
	static final Target SEVENTH = band(6);
	static final Target EIGHTH = band(7);

	private static Target band(int index) {
		// For example, index 2 gives a band from 0.25 to 0.375 with a target of 0.3125.
		return new Target.Builder()
				.setMinimumLightness(index / 8f)
				.setTargetLightness((index + 0.5f) / 8f)
				.setMaximumLightness((index + 1) / 8f)
				.build();
	}
}
