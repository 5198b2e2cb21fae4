/*
 * Supplies GlideRequestBuilder instances in place of Glide's plain builders and keeps default
 * request options as GlideRequestOptions.
 */
package com.mivorio.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager extends RequestManager {

	public GlideRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
		// Every typed builder comes from here, so the casts in asBitmap, asDrawable and load rely
		// on the parent creating its builders through as().
		return new GlideRequestBuilder<>(glide, this, resourceClass, context);
	}

	@Override
	public GlideRequestBuilder<Bitmap> asBitmap() {
		return (GlideRequestBuilder<Bitmap>) super.asBitmap();
	}

	@Override
	public GlideRequestBuilder<Drawable> asDrawable() {
		return (GlideRequestBuilder<Drawable>) super.asDrawable();
	}

	@Override
	public GlideRequestBuilder<Drawable> load(String string) {
		return (GlideRequestBuilder<Drawable>) super.load(string);
	}

	@Override
	protected void setRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
		// Options of another type are copied into a new GlideRequestOptions by apply; options
		// already of that type are passed on unchanged.
		super.setRequestOptions(
				(!(toSet instanceof GlideRequestOptions)) ?
						new GlideRequestOptions().apply(toSet) :
						toSet
		);
	}
}
