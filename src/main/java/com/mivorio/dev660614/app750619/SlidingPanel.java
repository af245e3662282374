/*
 * LinearLayout that slides in from below and slides out downward when its requested state changes.
 * setSlidingVisible records that state in a flag, so repeated calls with the same value do
 * nothing. Showing re-pins the panel to the parent's bottom, and an animated hide sets GONE only
 * when hideListener sees the slide-and-fade end. SavedState carries a visibility int through a
 * Parcel.
 */
package com.mivorio.dev660614.app750619;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Panel pinned to the bottom of a RelativeLayout parent that slides up to show and down to hide.
 * The slideDuration attribute sets the animation duration in ms, 300 when unset.
 */
public class SlidingPanel extends LinearLayout {

	private int duration = 300;
	/**
	 * Starts as false, so a first call with visible=false returns at once even if the panel is on
	 * screen.
	 */
	private boolean expanded = false;
	private Animation fadeAnimation = null;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
		duration = a.getInt(R.styleable.SlidingPanel_slideDuration, 300);
		a.recycle();

		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}

	public final void setSlidingVisible(boolean visible, boolean animate)
	{
		if (visible == expanded)
			return;

		Rect rect = new Rect();
		// True only when some part of the panel is on screen; hiding an off-screen panel skips the
		// animation and sets GONE straight away.
		boolean wasVisible = getLocalVisibleRect(rect);
		TranslateAnimation animation = null;
		AnimationSet set = new AnimationSet(true);
			
		expanded = visible;
		if (expanded)
		{
			// Fresh RelativeLayout params replace whatever the panel had before, including any
			// margins.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			setLayoutParams(params);

			setVisibility(VISIBLE);

			if (animate)
			{
				// Starts one full height below the resting place. getHeight() is the last laid-out
				// height, so a panel that has never been laid out slides by 0.
				animation = new TranslateAnimation(0, 0, getHeight(), 0);
			}
		}
		else
		{
			if (animate && wasVisible)
			{
				animation = new TranslateAnimation(0, 0, 0, getHeight());
				animation.setAnimationListener(hideListener);
				set.addAnimation(fadeAnimation);
			}
			else
				setVisibility(GONE);
		}
		// An animated show needs no fade. setDuration on the set applies the one duration to both
		// children, including the fade, and the set shares its accelerate interpolator with them.
		if (animate && (animation != null))
		{
			set.addAnimation(animation);
			set.setDuration(duration);
			set.setInterpolator(new AccelerateInterpolator(1));
			startAnimation(set);
		}
	}
	
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
		}
		public void onAnimationRepeat(Animation animation) {
		}
		public void onAnimationEnd(Animation animation) {
			setVisibility(GONE);
		}
	};

    static class SavedState extends BaseSavedState {
    	int visibility;

    	private SavedState(Parcel in) {
       		super(in);
       		visibility = in.readInt();
        }

       @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
        }

       public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
    	   public SavedState createFromParcel(Parcel in) {
    		   return new SavedState(in);
           }
           public SavedState[] newArray(int size) {
              return new SavedState[size];
           }  
       };
    }
}
