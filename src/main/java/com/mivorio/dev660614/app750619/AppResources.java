package com.mivorio.dev660614.app750619;

final class AppResources {
	static final class Styleable {
		static final int[] SlidingPanel = R.styleable.SlidingPanel;
		static final int[] TintableImageView = R.styleable.TintableImageView;
	}
}
