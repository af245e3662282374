/*
 * Tests custom views and drawables with native graphics so pixels can be read. It covers the
 * sliding panel showing and hiding, the tinted image view's filter following its state, menu-icon
 * tinting that leaves other drawables untouched, and the shared gradient.
 */
package com.mivorio.dev660614.app750619;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
	/**
	 * A plain Activity hosts the views, so none of the app's screen setup runs.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Draws the drawable into a new bitmap of the given size and returns the ARGB value of one
	 * pixel.
	 */
	private static int pixel(Drawable drawable, int width, int height, int x, int y) {
		final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	@Test
	public void slidingPanelShowsAtTheBottomAndSlidesOutToGone() {
		final RelativeLayout parent = new RelativeLayout(activity);
		final SlidingPanel panel = new SlidingPanel(activity,
				Robolectric.buildAttributeSet().addAttribute(R.attr.slideDuration, "120").build());
		panel.addView(new View(activity), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50));
		panel.setVisibility(View.GONE);
		parent.addView(panel);
		activity.setContentView(parent);

		// Shown without animation, the panel sits against the parent's bottom once layout has run.
		panel.setSlidingVisible(true, false);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(parent.getHeight(), panel.getBottom());

		panel.setSlidingVisible(false, true);
		assertEquals(120, panel.getAnimation().getDuration());
		// The panel stays visible while the animation runs. After 500 ms of looper time, well past
		// 120, it must be gone.
		assertEquals(View.VISIBLE, panel.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void tintableImageViewTintFollowsItsState() {
		final TintableImageView view = new TintableImageView(activity,
				Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "@color/abc_search_url_text").build());
		// SRC_IN keeps the image's alpha and replaces its colour with the tint. The unpressed
		// colour comes from the default state of the colour list.
		assertEquals(new PorterDuffColorFilter(0xff7fa87f, PorterDuff.Mode.SRC_IN), view.getColorFilter());
		view.setPressed(true);
		assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN), view.getColorFilter());
	}

	@Test
	public void menuIconIsTintedAlone() {
		final RoboMenuItem item = new RoboMenuItem(activity);
		item.setIcon(activity.getDrawable(R.drawable.ic_share_black_24dp));
		MenuIconTinter.tintMenuIcon(item, Color.RED);
		assertEquals(Color.RED, pixel(item.getIcon(), 24, 24, 12, 12));
		// A fresh drawable from the same resource still draws in its own colour, showing the tint
		// did not reach it.
		assertEquals(0xff212121, pixel(activity.getDrawable(R.drawable.ic_share_black_24dp), 24, 24, 12, 12));
	}

	@Test
	public void gradientIsSharedAndRunsFromClearToDark() {
		final Drawable gradient = GradientDrawables.getGradientDrawable();
		assertSame(gradient, GradientDrawables.getGradientDrawable());
		// The top row is fully transparent, with alpha and colour both zero.
		assertEquals(0, pixel(gradient, 4, 100, 2, 0));
		final int bottom = pixel(gradient, 4, 100, 2, 99);
		assertTrue(Color.alpha(bottom) > 0xd0 && Color.alpha(bottom) <= 0xe5);
		// The bottom's colour bits are zero, so the gradient darkens through alpha alone.
		assertEquals(0, bottom & 0xffffff);
	}
}
