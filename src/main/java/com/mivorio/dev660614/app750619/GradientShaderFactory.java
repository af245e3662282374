/*
 * Turns a colour array into a vertical LinearGradient on every resize. The fixed fractions run it
 * from the top edge to the bottom edge, and CLAMP repeats the end colours beyond that span.
 */
package com.mivorio.dev660614.app750619;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
	final float endX;
	final float endY;
	final float startX;
	final float startY;
	final int colors[];

	GradientShaderFactory(int[] colors) {
		startX = 0.0f;
		startY = 0.0f;
		endX = 0.0f;
		endY = 1.0f;
		this.colors = colors;
	}

	@Override
	public Shader resize(int width, int height) {
		return new LinearGradient(width * startX, height * startY, width
				* endX, height * endY, colors, null, Shader.TileMode.CLAMP);
	}
}
