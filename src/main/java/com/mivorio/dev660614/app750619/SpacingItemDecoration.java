/*
 * Puts 2 dp of space on every side of each RecyclerView item and gives the RecyclerView the same
 * padding when its left padding differs from that value.
 */
package com.mivorio.dev660614.app750619;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int spacing;

    public SpacingItemDecoration(Context context) {
	spacing = DisplayUtils.dpToPx(context, 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
	// Only the left padding is checked. clipToPadding false lets items scroll through the padded
	// edge instead of being cut off at it.
	if (parent.getPaddingLeft() != spacing)
	{
	    parent.setPadding(spacing, spacing, spacing, spacing);
	    parent.setClipToPadding(false);
	}

	outRect.top = spacing;
	outRect.bottom = spacing;
	outRect.left = spacing;
	outRect.right = spacing;
    }
}
