package com.mivorio.app.util;

import android.app.Activity;

import com.bumptech.glide.manager.RequestManagerRetriever;

public class GlideUtil {
	/**
	 * Glide's retriever builds each GlideRequestManager through this factory and ties it to the
	 * lifecycle of the activity that asks for it.
	 */
	private static final RequestManagerRetriever retriever = new RequestManagerRetriever(GlideRequestManager::new);

	public static GlideRequestManager getGlideRequests(Activity activity) {
		// The cast holds because the retriever's factory only builds GlideRequestManager.
		return (GlideRequestManager) retriever.get(activity);
	}
}
