/*
 * Shows one gallery's bundled photos as a grid of square thumbnails read from assets, and lets the
 * user open, share, or set a photo as wallpaper. Tapping a thumbnail starts the content activity
 * at that position. A long press builds a context menu whose item id is the position and whose
 * group picks the action. For wallpaper, the storage permission is checked first, with the
 * position kept in pendingPosition until onRequestPermissionsResult. setPhotoAs then copies the
 * asset into public Pictures, registers it with MediaStore and offers a set-as chooser, falling
 * back to WallpaperManager; a receiver reports success through wallpaperPending.
 */
package com.mivorio.dev660614.app750619;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery131453 extends MivorioActivity {
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	
	/**
	 * Static, so every instance shares one AdSettings; shouldShowAds queries it with the key none.
	 */
	private static MivorioActivity.AdSettings adSettings = new MivorioActivity.AdSettings();
		
	/**
	 * Read at construction. It gates the wallpaper menu entry, whether the long-press menu is
	 * registered, and setPhotoAs.
	 */
	private boolean canSetWallpaper = !AppUtils.isWallpaperDisabled();
	private boolean canShare = true;
	/**
	 * True from the start of a direct WallpaperManager.setStream until the next wallpaper-changed
	 * broadcast or an IOException, so the receiver toasts only for changes made here.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	// Appends a counter to the name until no file with that name exists.
	private static String buildUniqueFileUri(String fileDir, String fileName, String fileExt) {
		String fullFileName = fileName + fileExt;
		File saveFile = new File(fileDir, fullFileName);
		int fIndex = 0;
		while(saveFile.exists()) {
			fIndex += 1;
			fullFileName = fileName + fIndex + fileExt;
			saveFile = new File(fileDir, fullFileName);
		}
		return "file://" + fileDir + File.separator + fullFileName;
	}
	
	/**
	 * Streams the asset into the file in 8 KB chunks. A copy error is held and rethrown after the
	 * closing step; an IOException raised while closing is thrown in its place.
	 */
	private static void copyAssetToFile(AssetFileDescriptor sourceFile, File destinationFile) throws IOException {	
		InputStream in = null;
		OutputStream out = null;
		IOException ioError = null;
		try {
			final byte[] buffer = new byte[8192];
			in = new BufferedInputStream(sourceFile.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destinationFile));
			while (true) {
				final int length = in.read(buffer);
				// read returns -1 only at end of stream; any shorter positive count is written as
				// it is.
				if (length == -1) {
					break;
				}
				out.write(buffer, 0, length);
			}
		} catch(IOException e) {
			e.printStackTrace();
			ioError = e;
		}
		finally {
			try {
				if(in != null)
					in.close();
				if(out != null)
					out.close();
			} catch(IOException ioErrorFinal) {
				ioErrorFinal.printStackTrace();
				throw ioErrorFinal;
			}
			if(ioError != null) {
				throw ioError;
			}
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		// The item id carries the adapter position (see onCreateContextMenu), and the group picks
		// the action: 1 is wallpaper, 3 is share. NO_POSITION is the position of a holder that
		// is not bound.
		final int position = item.getItemId();
		if(position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
		switch(item.getGroupId()) {
		case 1: {
			if(!canSetWallpaper) break;
			// Both are stored before any dialog or request, so the OK listener and
			// onRequestPermissionsResult can act on this photo later.
			permissionRequestCode = REQUEST_WRITE_EXTERNAL_STORAGE_WALLPAPER;
			pendingPosition = position;
			int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if(hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
				// True when the user has denied the permission before but not chosen to stop being
				// asked. The dialog explains why; OK requests again, and Cancel drops the action.
				if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					final String fileSaveRationale = getString(R.string.file_save_permission_request);
					final DialogInterface.OnClickListener fileSaveListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch(which) {
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(
										Gallery131453.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										permissionRequestCode);
									break;
								default:
									break;
							}
						}
					};
					new AlertDialog.Builder(this)
						.setMessage(fileSaveRationale)
						.setPositiveButton(android.R.string.ok, fileSaveListener)
						.setNegativeButton(android.R.string.cancel, fileSaveListener)
						.create()
						.show();
				} else {
					ActivityCompat.requestPermissions(
						this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						REQUEST_WRITE_EXTERNAL_STORAGE_WALLPAPER);
				}
			} else {
				// The permission is already held, so the wallpaper is set at once.
				setPhotoAs(pendingPosition);
			}
			break;
		}
		case 2:
			break;
		case 3: {
			if(!canShare) break;
			Intent shareIntent = null;
			if (canShare) {
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				final String imagePath = getPhotoAssetPath(position);
				if(imagePath != "") {
					// The Uri path after the authority is the asset path, the form
					// FileAssetProvider turns back into an asset path by dropping the leading
					// slash.
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app750619.provider.FileAssetProvider/" + imagePath));
					shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
				} else {
					shareIntent = null;
				}
			}
			if(shareIntent != null) {
				startActivity(shareIntent);
			}
			break;
		}
		default:
			result = super.onContextItemSelected(item);
		}
		return result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered for the activity's lifetime and unregistered in onDestroy. The broadcast
		// arrives for wallpaper changes from any source.
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		if(activityIndex == -1) {
			activityIndex = ActivityHelper.getActivityIndex(this);
		}
		initViews();
		recyclerView = findViewById(R.id.recycler);
		if(recyclerView != null) {
			final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Thumbnails start at a third of the shorter screen side. Example: 1000x1500 gives
			// min(333, 500) = 333 and 1000/333 = 3 columns. Since 1000/333.0 is about 3.003, the
			// check below raises this to 4, and the size becomes 1000/4 = 250.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			spanCount = display.getWidth()/thumbnailSize;
			// Rounds the column count up when the division leaves a remainder. The size is then
			// recomputed from the width so the columns share it evenly, up to integer rounding.
			if(spanCount < display.getWidth()/(double)thumbnailSize) {
				spanCount += 1;
			}
			thumbnailSize = display.getWidth()/spanCount;
			recyclerView.setHasFixedSize(true);
			// layoutMode is private and never reassigned, so the grid branch is the one taken.
			switch(layoutMode) {
				case LAYOUT_LIST:
					layoutManager = new LinearLayoutManager(this);
					break;
				case LAYOUT_GRID:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this);
			if(layoutMode == LAYOUT_GRID) {
				recyclerView.addItemDecoration(new SpacingItemDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}
		ContentAds.attach(this, findViewById(R.id.contentAdLayout));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
		case REQUEST_WRITE_EXTERNAL_STORAGE_WALLPAPER:
			// Only one permission is requested, so only the first result is checked. An empty
			// array means the request was interrupted.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setPhotoAs(pendingPosition);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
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
	
	public final class PhotoAdapter extends RecyclerView.Adapter {
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			
			public PhotoViewHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				// The long-press menu is registered only when at least one of its actions is
				// available.
				if(canSetWallpaper || canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if(thumbnail != null) {
					// thumbnailSize is computed in onCreate before the adapter exists, so every
					// holder gets the same square size.
					LinearLayout.LayoutParams thumb = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(thumb);
				}
			}
			
			@Override
			public final void onClick(View v) {
				final int pos = getAdapterPosition();
				try {
					// The content activity is looked up by name at run time, and a missing class
					// makes the tap do nothing. The activity receives the adapter position as
					// index_position.
					Class<?> contentClass = Class.forName("com.mivorio.dev660614.app750619.Gallery131453_Content");
					Intent contentIntent = new Intent(Gallery131453.this, contentClass);
					// If the content activity is already in the task, the activities above it are
					// cleared instead of a second copy being stacked on top.
					contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					contentIntent.putExtra("index_position", pos);
					ActivityLauncher.launch(Gallery131453.this, contentIntent);
				} catch (ClassNotFoundException e) { }
			}
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if(canSetWallpaper) {
					// The item id is the adapter position; the group id selects the action in
					// onContextItemSelected.
					menu.add(1,position,0,R.string.photo_context_menu_wallpaper);
				}
				if(canShare) {
					menu.add(3,position,0,R.string.photo_context_menu_share);
				}
			}
		}

		private ImageLoader imageLoader = null;
		private Context context;
		private final LayoutInflater inflater;
		
		/**
		 * These initializers run when onCreate constructs the adapter. The adapter position
		 * indexes both this thumbnail array and the full-size array that getPhotoAssetPath reads.
		 */
		int fileArrayId = R.array.Gallery131453_photo_index_files;
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(fileArrayId);
		
		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
		}
		
		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
			if(holder == null || holder.thumbnail == null) {
				return;
			}
			String photoFile = "Gallery131453/gallery_750619_660614_131453/" + photoFiles[position];
			ImageViewLoadCallback imageLoadCallback = new ImageViewLoadCallback(holder.thumbnail, photoFile);
			// The tag names the file the view waits for while a load may be pending. When
			// loadDrawable returns a drawable at once, it is shown directly and the tag is
			// cleared.
			holder.thumbnail.setTag(photoFile);
			BitmapDrawable bmpDrawable = imageLoader.loadDrawable(photoFile, imageLoadCallback);
			if(bmpDrawable != null) {
				holder.thumbnail.setImageDrawable(bmpDrawable);
				holder.thumbnail.setTag(null);
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(itemView);
		}
	}
	
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The broadcast fires for every wallpaper change, so the flag limits the success toast
			// to changes the direct setStream path started.
			if(wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	int activityIndex = -1;
	
	private int thumbnailSize = 0;
	
	private int spanCount = 0;
	
	private final int LAYOUT_LIST = 0;
	
	private final int LAYOUT_GRID = 1;
	
	private int layoutMode = LAYOUT_GRID;
	
	private int savedIndex = -1;
	
	/**
	 * Adapter position carried from the context menu to setPhotoAs across the permission request.
	 */
	private int pendingPosition;
	
	/**
	 * Request code passed to requestPermissions from the rationale dialog; it is set before the
	 * dialog is shown.
	 */
	int permissionRequestCode;
	
	private static final int REQUEST_WRITE_EXTERNAL_STORAGE_WALLPAPER = 2;

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getScreenTitle() {
		return "Photo Index";
	}
	
	private String getPhotoAssetPath(int index) {
		// Reads the full-size list, not the thumbnail list the adapter shows. The gallery's asset
		// folder is prefixed to give the path used for sharing, copying and WallpaperManager.
		String[] photoFiles = getResources().getStringArray(R.array.Gallery131453_photo_files);
		return (photoFiles[index] != "") ? "Gallery131453/gallery_750619_660614_131453/" + photoFiles[index] : "";
	}
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery131453_activity_title);
	}
	
	@Override
	protected final boolean isTopLevel() {
		return false;
	}
	
	@Override
	protected final boolean shouldShowAds() {
		return adSettings.shouldShow(this, "none");
	}
	
	@Override
	protected final void inflateLayout() {
		setContentView(R.layout.photo_index_main);
	}
	
	/**
	 * Copies the photo asset into a subfolder of public Pictures under a name no existing file
	 * has. It asks the media scanner to index the copy and returns its file Uri, or null when
	 * there is no asset path. The only caller passes true, so the name is wallpaper plus the
	 * asset's extension: a.png becomes wallpaper.png, or wallpaper1.png if that exists.
	 */
	private Uri prepareImageUri(int position, boolean forWallpaper) {
		final String imagePath = getPhotoAssetPath(position);
		if(imagePath == "") {
			return null;
		}
		Uri imageUri = Uri.parse(imagePath);
		if(imageUri == null) {
			return null;
		}
		String fileFullName = imageUri.getLastPathSegment();
		String fileExt = fileFullName.substring(fileFullName.lastIndexOf("."));
		String fileName = fileFullName;
		if(forWallpaper) {
			if (fileFullName != null && !"".equals(fileFullName)) {
				fileExt = fileFullName.substring(fileFullName.lastIndexOf("."));
				fileName = "wallpaper";
			} else {
				fileName = "wallpaper";
				fileExt = ".jpg";
			}
		} else if (fileFullName == null || "".equals(fileFullName)) {
			fileName = "image";
			fileExt = ".jpg";
		}
		File sdImageDir;
		// Before API 8 there is no public Pictures directory call, so the same location is built
		// from the external storage root.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			sdImageDir = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					File.separator + "Kyrie Irving");
		} else {
			sdImageDir = new File(
					Environment.getExternalStorageDirectory() + File.separator + "Pictures"
							+ File.separator + "Kyrie Irving");
		}
		if(!sdImageDir.exists()) {
			sdImageDir.mkdirs();
		}
		String fileDir = sdImageDir.getAbsolutePath();
		String fileUri = null;
		if(fileDir != null) {
			fileUri = buildUniqueFileUri(fileDir, fileName, fileExt);
		}
		Uri saveUri = null;
		File saveFile = null;
		if(fileUri != null) {
			saveUri = Uri.parse(fileUri);
			if(saveUri != null) {
				saveFile = new File(saveUri.getPath());
			}
		}
		if(saveFile != null) {
			try {
				copyAssetToFile(getResources().getAssets().openFd(imagePath), saveFile);
				// The scan request lets MediaStore index the copy, which setPhotoAs then looks up
				// by path.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri));
			} catch (IOException e) {
				e.printStackTrace();
				// The partial file is removed but the Uri is still returned. setPhotoAs then finds
				// neither a row nor a file and stops without a chooser.
				saveFile.delete();
			}
		}
		return saveUri;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private void setPhotoAs(int position) {
		if(!canSetWallpaper) {
			return;
		}
		// On Gingerbread and later, or when WallpaperCompat offers a set-as chooser, the image is
		// handed to another app. Otherwise the asset is streamed straight into WallpaperManager
		// below.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsSetAsChooser()) {
			if(canSetWallpaper) {
				final String imagePath = getPhotoAssetPath(position);
				if(imagePath == "") {
					return;
				}
				final Uri imageUri = prepareImageUri(position, canSetWallpaper);
				final File saveFile = new File(imageUri.getPath());
				final String fileName = saveFile.getAbsolutePath();
				// Finds the MediaStore row whose DATA column holds the saved file's absolute path.
				// If the scanner has not indexed it yet, a row is inserted so there is a content
				// Uri to hand over.
				Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { fileName }, null);
				Uri uri = null;
				if (cursor != null && cursor.moveToFirst()) {
					int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
				} else {
					if(saveFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.ImageColumns.DATA, fileName);
						uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
				}
				if (cursor != null) {
					cursor.close();
				}
				if(uri != null) {
					Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					attachIntent.setDataAndType(uri, "image/*");
					attachIntent.putExtra("mimeType", "image/*");
					// The grants let the chosen app open the MediaStore Uri.
					attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooser);
					}
					catch (ActivityNotFoundException e) {
						// No app accepts ATTACH_DATA, so WallpaperCompat's own screen is shown if
						// it has one; otherwise the wallpaper is set directly.
						if(WallpaperCompat.hasFallbackScreen()) {
							WallpaperCompat.showFallbackScreen(this);
						} else {
							try {
								if(imagePath != "") {
									try {
										// Set before setStream so the changed broadcast that
										// follows triggers the success toast.
										wallpaperPending = true;
										// try-with-resources closes the asset stream whether
										// setStream returns or throws.
										try (InputStream imageStream = getResources().getAssets().open(imagePath)) {
											final WallpaperManager wm = WallpaperManager.getInstance(this);
											wm.setStream(imageStream);
										}
									} catch(IOException unableToSetWallpaper) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								} else {
									return;
								}
							} catch(final NullPointerException missingWallpaperResource) {
							}
						}
					}
				}
			}
		} else {
			// Direct path for systems without a chooser; it is the same stream-to-WallpaperManager
			// step as the fallback above.
			final String imagePath = getPhotoAssetPath(position);
			if(imagePath != "") {
				try {
					wallpaperPending = true;
					try (InputStream imageStream = getResources().getAssets().open(imagePath)) {
						final WallpaperManager wm = WallpaperManager.getInstance(this);
						wm.setStream(imageStream);
					}
				} catch(IOException unableToSetWallpaper) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			} else {
				return;
			}
		}
	}
}
