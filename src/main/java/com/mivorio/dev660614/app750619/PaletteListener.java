package com.mivorio.dev660614.app750619;

/**
 * Receives the palette that PaletteTarget delivers after a load.
 */
public interface PaletteListener {
	public void onPalette(android.support.v7.graphics.Palette palette);
}
