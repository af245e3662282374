/*
 * Base screen for dashboard-style activities. Subclasses answer hideActionBar and showAds.
 * onCreate uses those answers to either hide the action bar or find this class in the
 * getActivityClasses list, and then to attach content ads. The options menu joins an inflated menu
 * resource with a share item built in code. Share opens a share intent; any other item goes to
 * ActivityHelper first and then to the superclass.
 */
package com.mivorio.dev660614.app750619;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioActivity {

	private ImageView backgroundImage;
	/**
	 * Position of this class in getActivityClasses. It stays -1 when no entry matches, or when the
	 * action bar is hidden, because the lookup then never runs.
	 */
	int activityIndex = -1;

	protected abstract boolean showAds();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(hideActionBar()) {
			final ActionBar actionBar = getSupportActionBar();
			if(actionBar != null) {
				actionBar.hide();
			}
		} else if(activityIndex == -1) {
			final String[] activityClassNames = getActivityClasses();
			final String thisActivity = getClass().getName();
			final String pkg = getPackageName() + '.';
			activityIndex = -1;
			for(int idx = 0, cnt = activityClassNames.length; idx < cnt; idx ++) {
				// Entries are names relative to the package, so entry Home in package com.a
				// matches class com.a.Home.
				if (thisActivity.equals(pkg + activityClassNames[idx])) {
					activityIndex = idx;
					break;
				}
			}
		}
		if (showAds()) {
			ContentAds.attach(this, findViewById(R.id.contentAdLayout));
		}
		// Called whether or not ads were attached above.
		ContentAds.onActivityCreated();
	}

	protected abstract boolean hideActionBar();

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		// The share item is added in code after the resource menu and is always shown as an
		// action.
		final MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if(shareItem != null) {
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			shareItem.setIcon(R.drawable.ic_share_black_24dp);
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (backgroundImage != null) {
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch(item.getItemId()) {
			case R.id.share:
				startActivity(AppUtils.createShareIntent(this));
				break;
			default:
				// The superclass is asked only when ActivityHelper returns false.
				handled = ActivityHelper.onOptionsItemSelected(this,item)||super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
