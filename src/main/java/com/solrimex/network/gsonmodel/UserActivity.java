/*
 * Base for activity payloads, giving each one an activity id and an update time.
 */
package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

public class UserActivity {
	@SerializedName("activity_id")
	public int id;
	@SerializedName("updated")
	public String postedTime;
}
