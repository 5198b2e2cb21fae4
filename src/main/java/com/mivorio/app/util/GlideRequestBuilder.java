package com.mivorio.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.q.d.l;

/**
 * Subclass of RequestBuilder whose overrides only narrow the return type to GlideRequestBuilder,
 * so chained calls keep this type and its extra methods.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
	GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> o0(com.bumptech.glide.r.e_2<TranscodeType> listener) {
		// Returns this rather than casting the super result, so the call always yields this same
		// builder.
		super.o0(listener);
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.r.a<?> options) {
		// The casts here and below hold only while the superclass returns the instance it was
		// called on or a clone of it, both of which are GlideRequestBuilder.
		return (GlideRequestBuilder<TranscodeType>) super.apply(options);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> clone() {
		// The clone keeps the runtime class, so the cast holds and the copy can be changed without
		// touching this builder.
		return (GlideRequestBuilder<TranscodeType>) super.clone();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
		return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> f(com.bumptech.glide.load.o.j_2 strategy) {
		return (GlideRequestBuilder<TranscodeType>) super.f(strategy);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> g(l transformation) {
		return (GlideRequestBuilder<TranscodeType>) super.g(transformation);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(Object model) {
		// Both load overloads return this, so the model is set on this builder and no copy is
		// made.
		super.load(model);
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(String url) {
		super.load(url);
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> U() {
		return (GlideRequestBuilder<TranscodeType>) super.U();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> V() {
		return (GlideRequestBuilder<TranscodeType>) super.V();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> X() {
		return (GlideRequestBuilder<TranscodeType>) super.X();
	}

	//RequestOptions methods -------------------------------------------------------------------------------------------------------------------------------------

	@Override
	public GlideRequestBuilder<TranscodeType> override(int width, int height) {
		return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> b0(com.bumptech.glide.g_2 priority) {
		return (GlideRequestBuilder<TranscodeType>) super.b0(priority);
	}

	@Override
	public <Y> GlideRequestBuilder<TranscodeType> set(com.bumptech.glide.load.h_2<Y> option, Y value) {
		return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> g0(com.bumptech.glide.load.g_2 signature) {
		return (GlideRequestBuilder<TranscodeType>) super.g0(signature);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> h0(float multiplier) {
		return (GlideRequestBuilder<TranscodeType>) super.h0(multiplier);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> i0(boolean isCacheable) {
		return (GlideRequestBuilder<TranscodeType>) super.i0(isCacheable);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> j0(m<Bitmap> transform) {
		return (GlideRequestBuilder<TranscodeType>) super.j0(transform);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> n0(boolean useOnlyCache) {
		return (GlideRequestBuilder<TranscodeType>) super.n0(useOnlyCache);
	}
}
