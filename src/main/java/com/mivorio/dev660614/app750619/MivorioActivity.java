/*
 * Base screen. Subclasses supply the titles, the layout, the top-level flag and the ad choice.
 * onCreate inflates the layout first, and subclasses call initViews after super.onCreate, so the
 * title and up arrow are applied once the content is in place. Menu selections are offered to
 * ActivityHelper before the framework's default handling.
 */
package com.mivorio.dev660614.app750619;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen. onCreate lays the screen out, and initViews shows its title and, when the
 * screen is not top level, the up arrow.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Decides whether a screen shows ads. The ad type "none" shows none.
	 */
	public static final class AdSettings {
		public boolean shouldShow(Activity activity, String adType) {
			// Any other ad type, null included, counts as showing ads.
			return !"none".equals(adType);
		}
	}

	/**
	 * The screens that the app lists, as class names relative to its package.
	 */
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	protected abstract String getScreenTitle();

	protected abstract String getActivityTitle();

	protected abstract boolean isTopLevel();

	protected abstract boolean shouldShowAds();

	protected abstract void inflateLayout();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateLayout();
	}

	protected void initViews() {
		setTitle(getActivityTitle());
		final ActionBar actionBar = getSupportActionBar();
		// A screen with no support action bar gets no up arrow and no error.
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(!isTopLevel());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// ActivityHelper gets the first chance at the item. The default handling runs only when
		// ActivityHelper returns false.
		return ActivityHelper.onOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
	}
}
