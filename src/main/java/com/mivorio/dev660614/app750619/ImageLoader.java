/*
 * Decodes asset images on a single background thread and caches the bitmaps in memory, keyed by
 * asset path. Results go back on the main thread. A cache hit returns a new drawable straight
 * away. A miss queues a decode, fills the cache and later posts a drawable to the callback. The
 * executor and cache belong to the one instance, and getInstance replaces that instance whenever a
 * different application context is passed in.
 */
package com.mivorio.dev660614.app750619;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images off the UI thread and keeps them in memory. One per application.
 */
public final class ImageLoader {
	public interface Callback {
		void onImageLoaded(BitmapDrawable drawable);
	}

	private static ImageLoader instance;

	private final Context context;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * The capacity is an eighth of the VM's maximum heap, measured in bytes, and each entry is
	 * weighed by its bitmap's byte count. For example, a 256 MB heap allows 32 MB of bitmaps.
	 */
	private final LruCache<String, Bitmap> cache =
			new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private ImageLoader(Context context) {
		this.context = context;
	}

	public static synchronized ImageLoader getInstance(Context context) {
		final Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new ImageLoader(appContext);
		}
		return instance;
	}

	/**
	 * Returns the drawable at once when its bitmap is in memory. Otherwise returns null and hands
	 * the decoded drawable to the callback on the UI thread. Each view gets a drawable of its own.
	 */
	public BitmapDrawable loadDrawable(final String assetPath, final Callback callback) {
		final Bitmap cached = cache.get(assetPath);
		if (cached != null) {
			return new BitmapDrawable(context.getResources(), cached);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap;
				try (InputStream in = context.getAssets().open(assetPath)) {
					bitmap = BitmapDecoder.decodeSampledBitmap(in);
				} catch (IOException e) {
					// If the asset is missing or cannot be read, the task stops here and the
					// callback is never called.
					return;
				}
				if (bitmap == null) {
					return;
				}
				// The bitmap is cached before the drawable is posted, so a request made after the
				// callback finds it in memory.
				cache.put(assetPath, bitmap);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(new BitmapDrawable(context.getResources(), bitmap));
					}
				});
			}
		});
		return null;
	}
}
