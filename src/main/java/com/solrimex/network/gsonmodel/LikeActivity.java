package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Contains the liked broadcast and its likes.
 */
public class LikeActivity extends UserActivity {
	@SerializedName("broadcast")
	public Broadcast likedBroadcast;
	/**
	 * Each element is one like on likedBroadcast. The list is null when the key is absent.
	 */
	public ArrayList<ActivityLike> likes;
}
