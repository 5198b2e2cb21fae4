package com.mivorio.app.pojo;

import java.sql.Timestamp;

/**
 * A saved intranet server, stored by ServerPreferences as JSON. Two servers are equal when their
 * URLs are, since a server read back from storage is a new object.
 */
public class Server {
	/**
	 * The id is not used for equality. Tests save two servers with the same id.
	 */
	private long id;
	private String url;
	private Timestamp timeCreated;
	private String imageUrl;
	private boolean usingActiveDirectory;

	public Server(long id, String url, Timestamp timeCreated, String imageUrl, boolean usingActiveDirectory) {
		this.id = id;
		this.url = url;
		this.timeCreated = timeCreated;
		this.imageUrl = imageUrl;
		this.usingActiveDirectory = usingActiveDirectory;
	}

	public long getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public Timestamp getTimeCreated() {
		return timeCreated;
	}

	public boolean isUsingActiveDirectory() {
		return usingActiveDirectory;
	}

	public void setUsingActiveDirectory(boolean usingActiveDirectory) {
		this.usingActiveDirectory = usingActiveDirectory;
	}

	/**
	 * The address that the main screen opens: with Active Directory the login page, built as
	 * ServerPreferences.getServerUrl builds it for app_url, else the server itself.
	 */
	public String getAdjustedUrl() {
		if (usingActiveDirectory) {
			return url.replaceFirst("/$", "") + "/login?ignore_ntlm=1/";
		}
		return url;
	}

	@Override
	public boolean equals(Object o) {
		// Only the URL counts, and case matters. url must not be null for equals or hashCode.
		return o instanceof Server && url.equals(((Server) o).url);
	}

	@Override
	public int hashCode() {
		return url.hashCode();
	}
}
