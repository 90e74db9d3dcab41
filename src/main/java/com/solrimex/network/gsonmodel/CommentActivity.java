package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Contains the commented broadcast and its comments.
 */
public class CommentActivity extends UserActivity {
	/**
	 * Gson leaves comments null, not empty, when the key is missing.
	 */
	@SerializedName("broadcast")
	public Broadcast commentedBroadcast;
	public ArrayList<Comment> comments;
}
