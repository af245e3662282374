/*
 * ImageView that reads a tint attribute and applies it as a colour filter. When the tint list is
 * stateful, it picks the colour again whenever the drawable state changes.
 */
package com.mivorio.dev660614.app750619;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    /**
     * SRC_IN keeps the drawable's alpha and replaces its colour with the tint.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private ColorStateList tintList;

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTint(context, attrs, defStyle);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTint(context, attrs, 0);
    }

    private void applyTint() {
        if (tintList != null) {
	    	// This is the colour for the current drawable state, or 0 (transparent) when the list
	    	// has no entry that matches.
	    	int color = tintList.getColorForState(getDrawableState(), 0);
	    	setColorFilter(color, tintMode);
        }
    }

    private void initTint(Context context, AttributeSet attrs, int defStyle) {
    	// A Resources.NotFoundException is swallowed, which can leave tintList null so that no
    	// tint is applied.
    	try {
	    	if (context != null) {
	    		final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
	                    R.styleable.TintableImageView, defStyle, 0);
	    		try {
	    			// A resource id is resolved through AppCompatResources; without one, the
	    			// attribute is read directly, so it may also hold a plain colour.
	    			int tintId = a.getResourceId(R.styleable.TintableImageView_tint, 0);
	    			if (tintId != 0) {
	    				tintList = AppCompatResources.getColorStateList(context, tintId);
	    			} else {
	    				tintList = a.getColorStateList(R.styleable.TintableImageView_tint);
	    			}
	    		} finally {
	    			a.recycle();
	    		}
	    		applyTint();
	    	}
    	} catch (Resources.NotFoundException e) {
    	}
    }

	@Override protected void drawableStateChanged() {
	    super.drawableStateChanged();
	    if ((tintList != null) && tintList.isStateful())
	    	applyTint();
	}
}
