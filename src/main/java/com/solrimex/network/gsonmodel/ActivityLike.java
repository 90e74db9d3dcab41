/*
 * One like: who liked it (userId and embedded user) and which broadcast.
 */
package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

public class ActivityLike {
	public int id;
	@SerializedName("user_id")
	public int userId;
	@SerializedName("broadcast_id")
	public int broadcastId;
	public User user;
}
