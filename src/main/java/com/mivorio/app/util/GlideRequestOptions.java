package com.mivorio.app.util;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The options type that GlideRequestManager keeps; apply only narrows the return type.
 */
public class GlideRequestOptions extends RequestOptions implements Cloneable {
	@Override
	public GlideRequestOptions apply(BaseRequestOptions<?> options) {
		// The cast depends on super.apply returning this same instance.
		return (GlideRequestOptions) super.apply(options);
	}
}
