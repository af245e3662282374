/*
 * Tests the app's palette pipeline inside Glide: a decoder that builds a palette from an image
 * stream, an encoder that writes palettes to the disk cache, and the eight lightness targets. One
 * test sends a two-colour image through a full request. It then sends an empty image under the
 * same cache key, so only the disk copy can answer. Other tests check that an all-black image
 * still gives a swatch. They also check that bytes which are not a stored palette, or a palette
 * with a target outside the eight, are rejected.
 */
package com.mivorio.dev660614.app750619;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.StreamByteArrayLoader;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
	private static final List<Target> EIGHT = Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD,
			PaletteTargets.FOURTH, PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH);
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds a 64 by 64 PNG that is filled with the top colour, after which rows 32 to 63 are
	 * painted with the bottom colour.
	 */
	private static byte[] png(int top, int bottom) {
		final Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(top);
		for (int y = 32; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				bitmap.setPixel(x, y, bottom);
			}
		}
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private PaletteStreamDecoder decoder() {
		// The same decoder reads both images and serialized palette bytes, as the cached request
		// and the rejection tests show.
		return new PaletteStreamDecoder(new PaletteSerializedDecoder(), new StreamBitmapDecoder(context));
	}

	/** A Glide request wired with the app's palette pieces, caching its result on disk. */
	private Palette request(byte[] image) throws InterruptedException {
		final Palette[] delivered = new Palette[1];
		Glide.with(context)
				.using((ModelLoader<byte[], InputStream>) new StreamByteArrayLoader("two colours"), InputStream.class)
				.load(image)
				.as(Palette.class)
				.decoder(decoder())
				.cacheDecoder(new FileToStreamDecoder<Palette>(decoder()))
				.encoder(new PaletteResourceEncoder(new SerializedPaletteEncoder()))
				.sourceEncoder(new StreamEncoder())
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.skipMemoryCache(true)
				.into(new PaletteTarget(new PaletteListener() {
					@Override
					public void onPalette(Palette palette) {
						delivered[0] = palette;
					}
				}));
		// The palette arrives on the main thread. await idles the looper until it arrives or about
		// five seconds pass.
		PhotoIndexTest.await(() -> delivered[0] != null);
		return delivered[0];
	}

	private static boolean holds(Palette palette, int colour) {
		for (Palette.Swatch swatch : palette.getSwatches()) {
			final int rgb = swatch.getRgb();
			// A swatch matches when every channel is within 8 of the colour, which allows for the
			// slight shift that palette quantisation brings.
			if (Math.abs(Color.red(rgb) - Color.red(colour)) < 9 && Math.abs(Color.green(rgb) - Color.green(colour)) < 9
					&& Math.abs(Color.blue(rgb) - Color.blue(colour)) < 9) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void requestDeliversThePaletteAndReadsItBackFromItsCache() throws Exception {
		final Palette palette = request(png(0xffd32f2f, 0xff1976d2));
		assertNotNull(palette);
		assertTrue(holds(palette, 0xffd32f2f) && holds(palette, 0xff1976d2));
		// The palette must include all eight lightness bands, whatever default targets it also
		// has.
		assertTrue(palette.getTargets().containsAll(EIGHT));

		// The same key with no image behind it: only the cached palette can answer.
		final Palette cached = request(new byte[0]);
		assertNotNull(cached);
		// Matching swatches and matching per-target choices show that the serialized palette comes
		// back exactly.
		assertEquals(palette.getSwatches(), cached.getSwatches());
		assertEquals(palette.getTargets(), cached.getTargets());
		for (Target target : palette.getTargets()) {
			assertEquals(palette.getSwatchForTarget(target), cached.getSwatchForTarget(target));
		}
	}

	@Test
	public void aBlackImageStillGivesASwatch() throws IOException {
		final Palette palette = decoder().decode(new ByteArrayInputStream(png(Color.BLACK, Color.BLACK)), 64, 64).get();
		assertFalse(palette.getSwatches().isEmpty());
	}

	@Test
	public void unreadablePalettesFail() throws IOException {
		// Four bytes that are neither an image nor a serialized palette.
		final byte[] marked = {0, 1, 2, 3};
		try {
			decoder().decode(new ByteArrayInputStream(marked), 64, 64);
			fail("read a palette from nothing");
		} catch (IOException e) {
			assertEquals("Cannot read palette", e.getMessage());
		}
		final ByteArrayOutputStream unknownTarget = new ByteArrayOutputStream();
		final Palette palette = new Palette.Builder(Arrays.asList(new Palette.Swatch(Color.RED, 10)))
				.addTarget(new Target.Builder().setMinimumLightness(0.01f).build()).generate();
		new PaletteResourceEncoder(new SerializedPaletteEncoder()).encode(new com.bumptech.glide.load.resource.SimpleResource<Palette>(palette), unknownTarget);
		try {
			decoder().decode(new ByteArrayInputStream(unknownTarget.toByteArray()), 64, 64);
			fail("read a palette with an unknown target");
		} catch (IOException e) {
			assertEquals("Cannot read palette", e.getMessage());
		}
	}
}
