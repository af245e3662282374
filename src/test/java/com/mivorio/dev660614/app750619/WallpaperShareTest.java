/*
 * Tests the photo index's long-press menu for setting a photo as wallpaper and for sharing it. A
 * test provider registered under the media authority plays the device's image index, and the
 * storage permission is granted or denied through Robolectric. Each test long-presses a cell and
 * picks the item by group: group 1 sets a wallpaper and group 3 shares. The tests cover copying
 * each photo under a name not yet taken, asking for permission and explaining why first, and
 * setting the wallpaper directly when no app takes the set-as intent. They also cover hiding the
 * wallpaper item where the device forbids wallpapers, and sharing through a content provider.
 */
package com.mivorio.dev660614.app750619;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {
	private Gallery131453 gallery;
	/**
	 * The folder inside the shared Pictures directory where wallpaper copies are written.
	 */
	private final File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Kyrie Irving");

	/** The device's media index as it was before scoped storage, where a row names its file. */
	public static final class MediaIndex extends ContentProvider {
		private final List<String> paths = new ArrayList<String>();

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			final MatrixCursor cursor = new MatrixCursor(projection);
			// Matches a row by the first selection argument, a file path. The row id is the path's
			// position plus one, the same id insert gave it.
			if (paths.contains(args[0])) {
				cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Records the DATA column, which is the file path, and returns a URI ending in the new
			// count, so ids start at 1.
			paths.add(values.getAsString(MediaStore.Images.ImageColumns.DATA));
			return ContentUris.withAppendedId(uri, paths.size());
		}
	}

	@Before
	public void openIndex() {
		// The provider is registered before the activity starts so that the activity's media
		// queries reach it.
		Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
		gallery = Robolectric.buildActivity(Gallery131453.class).setup().get();
		ShadowLooper.idleMainLooper();
	}

	/** Long-presses a cell and chooses the item of the given group, as a person does. */
	private void choose(int position, int group) {
		final RecyclerView recycler = gallery.findViewById(R.id.recycler);
		final ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
		recycler.getChildAt(position).createContextMenu(menu);
		assertEquals(gallery.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
		for (int i = 0; i < menu.size(); i++) {
			final MenuItem item = menu.getItem(i);
			if (item.getGroupId() == group) {
				// Each menu item's id is the position of the cell that was pressed.
				assertEquals(position, item.getItemId());
				gallery.onContextItemSelected(item);
				return;
			}
		}
		fail("no item in group " + group);
	}

	private byte[] asset(int position) throws Exception {
		final String name = gallery.getResources().getStringArray(R.array.Gallery131453_photo_files)[position];
		try (InputStream in = gallery.getAssets().open(PhotoIndexTest.DIR + name)) {
			return in.readAllBytes();
		}
	}

	private Intent nextChooserTarget() {
		final Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real intent in EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void grantedWallpaperCopiesEachPhotoUnderAFreeNameAndOffersSetAs() throws Exception {
		shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		choose(0, 1);
		assertEquals(Intent.ACTION_ATTACH_DATA, nextChooserTarget().getAction());
		choose(2, 1);
		assertEquals(Intent.ACTION_ATTACH_DATA, nextChooserTarget().getAction());
		// The first copy takes wallpaper.jpg. The second finds that name taken and gets
		// wallpaper1.jpg. Both copies match their assets byte for byte.
		assertArrayEquals(asset(0), Files.readAllBytes(new File(pictures, "wallpaper.jpg").toPath()));
		assertArrayEquals(asset(2), Files.readAllBytes(new File(pictures, "wallpaper1.jpg").toPath()));
	}

	@Test
	public void wallpaperAsksForThePermissionFirst() throws Exception {
		shadowOf(gallery.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		choose(1, 1);
		final ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		// Nothing is written while the permission is still pending.
		assertFalse(new File(pictures, "wallpaper.jpg").exists());
		// Passing back a grant resumes the copy for the photo chosen before the request.
		gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertArrayEquals(asset(1), Files.readAllBytes(new File(pictures, "wallpaper.jpg").toPath()));
	}

	@Test
	public void aDueRationaleExplainsBeforeAsking() {
		shadowOf(gallery.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		choose(1, 1);
		// When a rationale is due, the dialog comes first and no permission is requested yet.
		assertNull(shadowOf(gallery).getLastRequestedPermission());
		final AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rationale.isShowing());
		// Accepting the dialog then makes the request.
		rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void withoutAnAppForTheChooserTheWallpaperIsSetDirectly() {
		shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// checkActivities makes Robolectric refuse intents that no installed activity matches, so
		// the set-as chooser is not available here.
		shadowOf(gallery.getApplication()).checkActivities(true);
		choose(2, 1);
		final WallpaperManager manager = WallpaperManager.getInstance(gallery);
		// The mask 0xf0f0f0 keeps the top four bits of each colour channel, which allows for small
		// decoding differences at pixel (4, 4) of the system wallpaper.
		assertEquals(0xff1976d2 & 0xf0f0f0, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(4, 4) & 0xf0f0f0);
		// The success toast follows the wallpaper-changed broadcast, which is sent here by hand.
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDeviceThatForbidsWallpapersOffersOnlyShare() {
		shadowOf(WallpaperManager.getInstance(gallery)).setIsSetWallpaperAllowed(false);
		// A new index is built after the manager changes, so its menu is created with wallpapers
		// forbidden.
		gallery = Robolectric.buildActivity(Gallery131453.class).setup().get();
		ShadowLooper.idleMainLooper();
		final ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
		((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(0).createContextMenu(menu);
		assertEquals(1, menu.size());
		// Only the share item, in group 3, remains.
		assertEquals(3, menu.getItem(0).getGroupId());
	}

	@Test
	public void shareSendsTheAssetThroughTheProvider() throws Exception {
		choose(1, 3);
		final Intent send = nextChooserTarget();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The stream URI must open to the asset's exact bytes and report the asset's size through
		// OpenableColumns.
		final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(asset(1), in.readAllBytes());
		}
		try (Cursor cursor = gallery.getContentResolver().query(stream, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals(asset(1).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
		}
		// A name with no asset behind it must fail with FileNotFoundException, whose message is
		// the unable_to_open_file string for that URI.
		final Uri missing = Uri.parse("content://com.mivorio.dev660614.app750619.provider.FileAssetProvider/none.jpg");
		try {
			gallery.getContentResolver().openInputStream(missing);
			fail("a missing asset was opened");
		} catch (FileNotFoundException e) {
			assertEquals(gallery.getString(R.string.unable_to_open_file, missing), e.getMessage());
		}
	}
}
