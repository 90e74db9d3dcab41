/*
 * A user together with the users they subscribe to, read from subscribed_to.
 */
package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Contains information about user.
 */
public class UserResponse {
	public User user;
	@SerializedName("subscribed_to")
	public ArrayList<User> following;
}
