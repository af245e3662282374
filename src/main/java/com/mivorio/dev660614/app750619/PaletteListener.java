/*
 * Callback that PaletteTarget invokes with each Palette it receives.
 */
package com.mivorio.dev660614.app750619;

import android.support.v7.graphics.Palette;

public interface PaletteListener {
	public void onPalette(Palette palette);
}
