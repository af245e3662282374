/*
 * Contract for a panel: whether it is available, which layout it uses, how it fills that layout's
 * view for an activity, and how it is added to a container at a given index.
 */
package com.mivorio.dev660614.app750619;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A panel that binds a layout and attaches it to a screen's container.
 */
public abstract class PanelController {
	protected abstract boolean isAvailable();

	protected abstract int getLayoutId();

	protected abstract boolean bindView(Activity activity, View dialogView);

	public abstract boolean attach(Activity activity, ViewGroup container, int index);
}
