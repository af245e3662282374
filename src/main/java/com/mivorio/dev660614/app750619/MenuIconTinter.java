/*
 * Tints a menu item's icon in place, and skips a null item or an item without an icon.
 */
package com.mivorio.dev660614.app750619;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
	public static void tintMenuIcon(MenuItem item, int color) {
		if (item != null) {
			Drawable drawable = item.getIcon();
			if (drawable != null) {
				drawable = DrawableCompat.wrap(drawable);
				// mutate gives the wrapped drawable its own state, so the tint does not spread to
				// other users of the same icon.
				DrawableCompat.setTint(drawable.mutate(), color);
				item.setIcon(drawable);
			}
		}
	}
}
