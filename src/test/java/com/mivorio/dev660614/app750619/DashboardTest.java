/*
 * Robolectric tests of the dashboard, started from the manifest's launcher intent. They check the
 * title and the single list row, and that tapping the row starts the photo index. They also check
 * the share and about menu items, and that going up from the photo index opens the dashboard and
 * finishes the index.
 */
package com.mivorio.dev660614.app750619;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	/** Starts the app as a home screen does: the launcher intent, with the manifest's application. */
	static Activity launch() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		assertTrue(context instanceof MivorioApplication);
		// Asking the package manager for the launch intent tests the manifest's launcher entry
		// instead of naming MainActivity directly.
		final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertNotNull(intent);
		// The launcher class is loaded by name, so the test follows whichever activity the
		// manifest marks as the launcher.
		final Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void launchesToDashboardListingThePhotoIndex() throws Exception {
		final Activity dashboard = launch();
		assertEquals("Photo Gallery", dashboard.getTitle().toString());
		final ListView list = dashboard.findViewById(R.id.screen_list);
		// Runs whatever is queued on the main looper before the list is inspected.
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.getAdapter().getCount());
		// The row text is the manifest label, not the class name Gallery131453, so this checks
		// that labels are read from the package manager.
		assertEquals("Photo Index", list.getAdapter().getItem(0));

		shadowOf(list).performItemClick(0);
		final Intent next = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Gallery131453.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void shareAndAboutFromTheMenu() throws Exception {
		final Activity dashboard = launch();
		dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		final Intent chooser = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text must include the store path for this exact package, which is built from
		// getPackageName.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + dashboard.getPackageName()));

		assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.about)));
		final AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		final TextView message = about.findViewById(android.R.id.message);
		// The about message is the about_version string filled in with the package's versionName.
		assertEquals("Version 1.0", message.getText().toString());
	}

	@Test
	public void upFromThePhotoIndexReturnsToTheDashboard() {
		final Gallery131453 gallery = Robolectric.buildActivity(Gallery131453.class).setup().get();
		final MenuItem home = new RoboMenuItem(android.R.id.home);
		assertTrue(gallery.onOptionsItemSelected(home));
		final Intent up = shadowOf(gallery).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
		// Up must both start MainActivity and finish the index, so the dashboard is not stacked on
		// top of it.
		assertTrue(gallery.isFinishing());
	}
}
