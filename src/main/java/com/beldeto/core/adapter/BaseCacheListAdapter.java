package com.beldeto.core.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.beldeto.core.image.AsyncImageLoader;

/**
 * A list adapter whose rows show images loaded over HTTP, through its own loader mAil.
 */
public abstract class BaseCacheListAdapter<T> extends BaseListAdapter<T> {

	protected AsyncImageLoader mAil = new AsyncImageLoader();

	public BaseCacheListAdapter(Context context) {
		super(context);
	}

	/** Loads url into view; defaultResId meanwhile; sampleSize as in AsyncImageLoader. */
	public void setCacheImage(ImageView view, String url, int defaultResId, int sampleSize) {
		mAil.loadImage(view, url, defaultResId, sampleSize);
	}

	/** The same load, with the arguments in the other order. */
	public void setImageRoundLoader(Context context, int defaultResId, int sampleSize,
			ImageView view, String url) {
		mAil.loadImage(view, url, defaultResId, sampleSize);
	}
}
