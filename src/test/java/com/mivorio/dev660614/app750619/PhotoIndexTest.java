/*
 * Tests the photo index and viewer using the three bundled assets, whose centre pixels are the
 * three COLOURS. The grid shows each thumbnail in its colour, shares its bitmaps with the loader's
 * cache, and opens the viewer at the tapped position. Other tests check that the viewer loads a
 * photo that is not yet cached, and that BitmapDecoder samples a large image down and reads a
 * stream that cannot reset. Other tests reuse await and DIR.
 */
package com.mivorio.dev660614.app750619;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
	static final String DIR = "Gallery131453/gallery_750619_660614_131453/";
	static final int[] COLOURS = {0xffd32f2f, 0xff388e3c, 0xff1976d2};

	/** Lets the loader's thread and the UI thread run until done holds. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times at 10 ms intervals, about five seconds, and idles the main looper
		// each round so posted callbacks run. On timeout it returns quietly and leaves the
		// caller's assertion to fail.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	static void assertColour(int expected, BitmapDrawable drawable) {
		final int actual = drawable.getBitmap().getPixel(drawable.getBitmap().getWidth() / 2, drawable.getBitmap().getHeight() / 2);
		// Compares blue, green and red at shifts 0, 8 and 16, each within 8, and ignores alpha,
		// because decoding a JPEG can shift the centre pixel slightly.
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals((expected >> shift) & 0xff, (actual >> shift) & 0xff, 8);
		}
	}

	@Test
	public void gridShowsEachPhotoAndATapOpensIt() throws Exception {
		final Gallery131453 gallery = Robolectric.buildActivity(Gallery131453.class).setup().get();
		final RecyclerView recycler = gallery.findViewById(R.id.recycler);
		ShadowLooper.idleMainLooper();
		assertEquals(3, recycler.getAdapter().getItemCount());
		// All three cells are laid out, so each child index matches its adapter position.
		assertEquals(3, recycler.getChildCount());
		final ImageView last = recycler.getChildAt(2).findViewById(R.id.thumbnail);
		await(() -> last.getDrawable() != null);
		for (int i = 0; i < 3; i++) {
			final ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			assertColour(COLOURS[i], (BitmapDrawable) thumbnail.getDrawable());
			assertNull(thumbnail.getTag());
		}
		// The cache answers this call at once, so the null callback is never used, and the
		// returned drawable wraps the same bitmap as the thumbnail.
		final BitmapDrawable again = ImageLoader.getInstance(gallery).loadDrawable(DIR + "photo_green.jpg", null);
		assertSame(((BitmapDrawable) ((ImageView) recycler.getChildAt(1).findViewById(R.id.thumbnail)).getDrawable()).getBitmap(), again.getBitmap());

		recycler.getChildAt(1).performClick();
		final Intent open = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery131453_Content.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("index_position", -1));
		final Gallery131453_Content content = Robolectric.buildActivity(Gallery131453_Content.class, open).setup().get();
		final PhotoView photo = content.findViewById(R.id.photo);
		// The viewer takes the photo from memory at once: it is the same bitmap the grid cached.
		assertSame(again.getBitmap(), ((BitmapDrawable) photo.getDrawable()).getBitmap());
		assertEquals(gallery.getString(R.string.Gallery131453_activity_title), content.getTitle().toString());
	}

	@Test
	public void contentScreenLoadsAPhotoNotYetInMemory() throws Exception {
		// Position 2 has not been loaded in this test, so the viewer must wait for the background
		// decode.
		final Intent open = new Intent().putExtra("index_position", 2);
		final Gallery131453_Content content = Robolectric.buildActivity(Gallery131453_Content.class, open).setup().get();
		final PhotoView photo = content.findViewById(R.id.photo);
		await(() -> photo.getDrawable() != null);
		assertColour(COLOURS[2], (BitmapDrawable) photo.getDrawable());
	}

	@Test
	public void decoderSamplesALargeImageDown() {
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		final Bitmap decoded = BitmapDecoder.decodeSampledBitmap(new ByteArrayInputStream(png.toByteArray()));
		// A 4000 by 3000 image comes back at 1000 by 750, a quarter of each side.
		assertEquals(1000, decoded.getWidth());
		assertEquals(750, decoded.getHeight());
	}

	@Test
	public void decoderReadsAStreamThatCannotReset() throws Exception {
		// A FileInputStream does not support mark or reset. The asset still decodes at its full
		// width of 96.
		try (InputStream in = new FileInputStream("src/main/assets/" + DIR + "photo_green.jpg")) {
			assertEquals(96, BitmapDecoder.decodeSampledBitmap(in).getWidth());
		}
	}
}
