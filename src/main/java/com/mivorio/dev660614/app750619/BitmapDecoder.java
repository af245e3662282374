package com.mivorio.dev660614.app750619;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapDecoder {
	/**
	 * Upper limits on the decoded size. Zero or below means 1024.
	 */
	static int maxWidth;
	static int maxHeight;
	
	/**
	 * Halves the image size until it fits. For 4000x3000 with 1024 limits: 2 gives 2000x1500, then
	 * 4 gives 1000x750.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		
		int widthLimit, heightLimit;
		widthLimit = maxWidth > 0 ? maxWidth : 1024;
		heightLimit = maxHeight > 0 ? maxHeight : 1024;
		reqWidth = Math.min(reqWidth, widthLimit);
		reqHeight = Math.min(reqHeight, heightLimit);
		
		// Double the sample size until the image fits within the requested bounds.
		while ((height / inSampleSize) > reqHeight
				|| (width / inSampleSize) > reqWidth) {
			inSampleSize *= 2;
		}

		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(InputStream in) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions.
		options.inJustDecodeBounds = true;
		if (!in.markSupported()) {
			in = new BufferedInputStream(in);
		}
		in.mark(Integer.MAX_VALUE);
		BitmapFactory.decodeStream(in, null, options);
		// Decode bitmap with inSampleSize set
		options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
		options.inJustDecodeBounds = false;
		try {
			// The second decode needs the stream back at the mark set before the first pass. An
			// IOException from reset is ignored.
			in.reset();
		} catch (IOException e) {
		}
		return BitmapFactory.decodeStream(in, null, options);
	}
}
