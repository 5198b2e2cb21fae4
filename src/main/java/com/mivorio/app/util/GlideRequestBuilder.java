/*
 * Gives Glide's request builder a fluent API that keeps its own type: each chained option returns
 * GlideRequestBuilder instead of the parent type, so callers can keep calling methods declared
 * here. Most methods delegate to RequestBuilder and cast what it returns, while listener and the
 * two load methods call the parent and return this. Instances come from GlideRequestManager.as,
 * which is why the constructor is package-private.
 */
package com.mivorio.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
	GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
		super.listener(listener);
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
		// The cast holds only while the parent returns this builder or a clone of it, since
		// Object.clone keeps the runtime class; a plain RequestBuilder coming back would throw
		// ClassCastException.
		return (GlideRequestBuilder<TranscodeType>) super.apply(options);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> clone() {
		return (GlideRequestBuilder<TranscodeType>) super.clone();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
		return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
		return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
		return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(Object model) {
		super.load(model);
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(String url) {
		super.load(url);
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> centerCrop() {
		return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> centerInside() {
		return (GlideRequestBuilder<TranscodeType>) super.centerInside();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> fitCenter() {
		return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
	}

	//RequestOptions methods -------------------------------------------------------------------------------------------------------------------------------------

	@Override
	public GlideRequestBuilder<TranscodeType> override(int width, int height) {
		// Fixes the target size in pixels, so Glide decodes to width by height instead of the
		// view's measured size.
		return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority) {
		return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
	}

	@Override
	public <Y> GlideRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, Y value) {
		return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key signature) {
		// The signature becomes part of the cache key, so changing it makes Glide miss results
		// cached under the old one.
		return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> sizeMultiplier(float multiplier) {
		// Glide rejects multipliers outside 0 to 1 with IllegalArgumentException; 0.5 asks for
		// half the target width and height.
		return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(multiplier);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean isCacheable) {
		// Passing true makes the request bypass the memory cache; false lets it use that cache.
		return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(isCacheable);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transform) {
		return (GlideRequestBuilder<TranscodeType>) super.transform(transform);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean useOnlyCache) {
		// With true, the request fails instead of fetching from the source when the image is not
		// already cached.
		return (GlideRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(useOnlyCache);
	}
}
