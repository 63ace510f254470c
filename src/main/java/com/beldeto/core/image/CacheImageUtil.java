package com.beldeto.core.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * Static entry points of the image loader: the default image at once, the URL's bitmap when it
 * has loaded.
 */
public class CacheImageUtil {

	private static final AsyncImageLoader LOADER = new AsyncImageLoader();

	/** Loads url into view with the shared loader; sampleSize as in AsyncImageLoader. */
	public static void setCacheImageLoad(Context context, int defaultResId, int sampleSize,
			ImageView view, String url) {
		LOADER.loadImage(view, url, defaultResId, sampleSize);
	}

	/** Sets the scale type, then loads url into view with the given loader. */
	public static void setCacheImage2(ImageView view, String url, int defaultResId,
			int sampleSize, ImageView.ScaleType scaleType, AsyncImageLoader ail) {
		view.setScaleType(scaleType);
		ail.loadImage(view, url, defaultResId, sampleSize);
	}
}
