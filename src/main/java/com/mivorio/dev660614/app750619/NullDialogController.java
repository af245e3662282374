/*
 * PanelController variant that never shows anything. It reports itself unavailable, gives layout
 * id 0, and returns false from bindView and attach without touching the activity or container.
 */
package com.mivorio.dev660614.app750619;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullDialogController extends PanelController {
    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected boolean bindView(Activity activity, View dialogView) {
        return false;
    }

    @Override
    public boolean attach(Activity activity, ViewGroup container, int index) {
        return false;
    }
}
