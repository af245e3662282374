/*
 * Builds a gradient that darkens from transparent at the top to nearly opaque black at the bottom,
 * and reuses the cached instance afterwards. The colour stops are handed to GradientShaderFactory,
 * which stretches them over the drawable's height.
 */
package com.mivorio.dev660614.app750619;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

/**
 * Cached vertical gradient from fully transparent to endColor. It is built once under a fixed key.
 */
public final class GradientDrawables {

    private static final LruCache<Integer, Drawable> drawableCache =
			new LruCache<Integer, Drawable>(10);
	
	public static Drawable getGradientDrawable() {
		int cacheKey = -1526726204;
		int endColor = 0xe5000000;
		Drawable drawable = drawableCache.get(cacheKey);
		if (drawable == null) {
			float alphaPow = 3.0f;
			int stepCount = 12;
			// Guards the division below, because with fewer than two steps stepCount - 1 would be
			// zero or negative.
			stepCount = Math.max(stepCount, 2);
			PaintDrawable pd = new PaintDrawable();
			drawable = pd;
			pd.setShape(new RectShape());

			int[] steps = new int[stepCount];
			int r = Color.red(endColor);
			int g = Color.green(endColor);
			int b = Color.blue(endColor);
			int a = Color.alpha(endColor);

			for(int step = 0; step < stepCount; step++) {
				float value = step;
				value = value * 1.0f / (stepCount - 1);
				// Cubing the linear position makes alpha rise slowly and then steeply. With 12
				// steps, step 6 gives (6/11)^3 ≈ 0.162, so its alpha is 0.162 × 229 ≈ 37, while
				// step 0 gives 0 and step 11 gives 229.
				value = (float) Math.pow(value, alphaPow);
				value = Math.max(0.0f, Math.min(1.0f, value));
				int aInt = (int) (value * a);
				steps[step] = Color.argb(aInt, r, g, b);
			}
			pd.setShaderFactory(new GradientShaderFactory(steps));
			drawableCache.put(cacheKey, drawable);
		}
		return drawable;
	}
}
