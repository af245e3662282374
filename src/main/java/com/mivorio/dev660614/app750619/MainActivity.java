/*
 * Dashboard screen. It reads the resource list of screen class names and turns each name into a
 * component inside this package. The row text is that component's label from the package manager,
 * and tapping a row starts the same component through ActivityLauncher. Ad and action-bar choices
 * come from the overrides at the end.
 */
package com.mivorio.dev660614.app750619;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher's screen: lists the screens named in activity_000_classes, each by its label, and
 * opens the one tapped.
 */
public class MainActivity extends DashboardActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		final String[] classNames = getActivityClasses();
		final String[] labels = new String[classNames.length];
		// The labels keep the order of classNames, so a tapped row's position picks out the same
		// class again in the click handler.
		for (int idx = 0; idx < classNames.length; idx++) {
			try {
				labels[idx] = getPackageManager().getActivityInfo(screenComponent(classNames[idx]), 0)
						.loadLabel(getPackageManager()).toString();
			} catch (PackageManager.NameNotFoundException e) {
				// If the manifest does not declare the class, the row shows the raw class name
				// instead of a label.
				labels[idx] = classNames[idx];
			}
		}
		final ListView list = findViewById(R.id.screen_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// classNames is captured by the listener, so the list and its click targets both
				// come from the one read in onCreate.
				ActivityLauncher.launch(MainActivity.this,
						new Intent().setComponent(screenComponent(classNames[position])));
			}
		});
	}

	private ComponentName screenComponent(String className) {
		// Class names are relative to the package: for example, "Gallery131453" becomes the
		// package name, then a dot, then "Gallery131453".
		return new ComponentName(this, getPackageName() + '.' + className);
	}

	@Override
	protected final String getScreenTitle() {
		return getString(R.string.app_name);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.app_name);
	}

	@Override
	protected final boolean isTopLevel() {
		return true;
	}

	@Override
	protected final boolean shouldShowAds() {
		return showAds();
	}

	@Override
	protected final boolean showAds() {
		return false;
	}

	@Override
	protected final boolean hideActionBar() {
		return false;
	}

	@Override
	protected final void inflateLayout() {
		setContentView(R.layout.dashboard_main);
	}
}
