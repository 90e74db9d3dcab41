/*
 * Activity payload for a new subscriber, read from the JSON subscriber key.
 */
package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

public class NewSubscriptionActivity extends UserActivity {
	/**
	 * The new subscriber.
	 */
	@SerializedName("subscriber")
	public User follower;
}
