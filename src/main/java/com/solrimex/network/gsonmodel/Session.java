package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Contains information about current session.
 */
public class Session {
	/**
	 * This id is a String, unlike the numeric ids elsewhere, and is null if the key is missing.
	 */
	public String id;

	@SerializedName("user_id")
	public int userId;
}
