/*
 * Full-screen viewer for one gallery photo. It builds the asset path from the intent's position
 * and the photo file list, then takes the bitmap from ImageLoader. If the bitmap is already cached
 * it is shown at once; otherwise PhotoViewLoadCallback receives it when the background load
 * finishes.
 */
package com.mivorio.dev660614.app750619;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Shows the photo at the intent's index_position, full size. Up returns to the photo index.
 */
public class Gallery131453_Content extends MivorioActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// If the intent has no index_position extra, the viewer opens the first photo, at position
		// 0.
		final int position = getIntent().getIntExtra("index_position", 0);
		final String photoFile = "Gallery131453/gallery_750619_660614_131453/"
				+ getResources().getStringArray(R.array.Gallery131453_photo_files)[position];
		final PhotoView photoView = findViewById(R.id.photo);
		// The tag records which file the view is still waiting for. It is cleared below when a
		// cached drawable can be shown at once.
		photoView.setTag(photoFile);
		final BitmapDrawable drawable = ImageLoader.getInstance(this).loadDrawable(photoFile,
				new PhotoViewLoadCallback(photoView, photoFile));
		if (drawable != null) {
			photoView.setImageDrawable(drawable);
			photoView.setTag(null);
		}
	}

	@Override
	protected final String getScreenTitle() {
		return "Photo";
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
		return false;
	}

	@Override
	protected final void inflateLayout() {
		setContentView(R.layout.photo_content_main);
	}
}
