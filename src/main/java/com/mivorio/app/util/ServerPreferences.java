package com.mivorio.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivorio.app.pojo.Server;
import com.google.gson.Gson;
import com.myintranet.aceandtate.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ServerPreferences {
	/**
	 * Matched with contains, so a URL that has one of these strings anywhere in it counts, not
	 * only at the start.
	 */
	private static final String[] externalAuthUrls = {"https://accounts.google", "https://api.twitter.com", "https://twitter.com", "https://www.facebook.com", "https://login.live.com"};

	//SharedPreferences methods --------------------------------------------------------------------
	//Selected server ------------------------------------------------------------------------------
	public static String getServerUrl(Context context) {
		//the code gets the app_url value and verifies if it is valid, if valid then it will assign the server url to it
		if (isValidUrl(context.getString(R.string.app_url))) {
			//if the app_url is valid then it applies the check for active-directory
			// it sets the url to the login screen for Active-Directory Auth
			if (context.getResources().getInteger(R.integer.using_active_directory) == 1) {
				//drops a trailing '/' of app_url so that no double slash comes before login
				return context.getString(R.string.app_url).replaceFirst("/$", "") + "/login?ignore_ntlm=1/";
			} else
				//it sets the url to root when Active-Directory is not used
				if (context.getResources().getInteger(R.integer.using_active_directory) == 0) {
					return context.getString(R.string.app_url);
				}
		}
		//Any other case the stored selected server url is used, "" if none is stored
		return context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE).getString("selected_server_url", "");
	}


	//Getters --------------------------------------------------------------------------------------
	public static List<Server> getServers(Context context) {
		// Returns the stored servers, newest first; with no stored list, or any parse or sort
		// failure, it gives an empty mutable list.
		SharedPreferences prefs = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);
		if (prefs.contains("server_urls")) {
			try {
				List<Server> servers = new ArrayList<>(Arrays.asList(new Gson().fromJson(prefs.getString("server_urls", null), Server[].class)));
				//most recently created first
				Collections.sort(servers, new Comparator<Server>() {
					@Override
					public int compare(Server o1, Server o2) {
						// Compares o2 to o1 to sort in descending order; a null creation time
						// throws and falls into the catch, so an empty list comes back.
						return o2.getTimeCreated().compareTo(o1.getTimeCreated());
					}
				});
				return servers;
			} catch (Exception ex) {
				return new ArrayList<>();
			}
		}
		return new ArrayList<>();
	}

	public static int getUserId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);
		// 0 is the default and is also what clearUserId writes, so 0 means no stored user.
		return prefs.getInt("KEY_USER_ID", 0);
	}

	//Methods --------------------------------------------------------------------------------------
	public static boolean isExternalAuthUrl(String url) {
		for (String enabledUrl : externalAuthUrls) {
			if (url.contains(enabledUrl)) {
				return true;
			}
		}
		return false;
	}


	public static void removeServer(Server server, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);
		List<Server> servers = getServers(context);
		servers.remove(server);
		// commit writes synchronously, so a getServers call that follows sees the change.
		prefs.edit().putString("server_urls", new Gson().toJson(servers)).commit();
	}

	//UserId ---------------------------------------------------------------------------------------
	//---------SetterMethods-----------------------------------------------------------------------
	public static void setUserId(Context context, int userId) {
		SharedPreferences prefs = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);
		prefs.edit().putInt("KEY_USER_ID", userId).commit();
	}

	public static void clearUserId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);
		prefs.edit().putInt("KEY_USER_ID", 0).commit();
	}


	//-----------Setters----------------------------------------------------------------------------------------
	public static void setSelectedServerUrl(String url, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);
		prefs.edit().putString("selected_server_url", url).commit();
	}

	/**
	 * Servers are matched by URL only; on a match only the active-directory flag of the stored
	 * entry is updated and the other fields of the passed server are dropped.
	 */
	public static void saveServer(Server server, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);
		List<Server> servers = getServers(context);
		//Apply changes for active-directory of server and save them, if the same server is detected
		boolean match = false;
		// Stops at the first match, so only one entry per URL is updated.
		for (int i = 0; i < servers.size(); i++) {
			if (servers.get(i).getUrl().equals(server.getUrl())) {
				servers.get(i).setUsingActiveDirectory(server.isUsingActiveDirectory());
				match = true;
				break;
			}
		}
		if (!match) {
			servers.add(server);
		}
		// The full list is saved again, in the newest-first order from getServers.
		prefs.edit().putString("server_urls", new Gson().toJson(servers)).commit();
	}

	/**
	 * Checks that the server url string is set: not null, not blank and not "null"
	 *
	 * @param urlString server url
	 */
	public static boolean isValidUrl(String urlString) {
		// The literal "null" counts as unset, which catches a null that was turned into a string.
		return urlString != null && !urlString.trim().isEmpty() && !"null".equals(urlString);
	}
	//---------------------------------------------------------------------------------------------------------

}
