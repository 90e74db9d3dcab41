/*
 * Holds one activity-feed entry. Its kind is an int taken from the constants below and set through
 * setType. It has one payload field per kind, and Gson fills each field from its JSON key, leaving
 * the others null. isRead is a plain flag with no logic attached here.
 */
package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Contains information about user activity.
 */
public class ActivityObject {
	public static final int NEW_SUBSCRIPTION_ACTIVITY = 0;
	public static final int LIKE_ACTIVITY = 1;
	public static final int COMMENT_ACTIVITY = 2;
	public static final int EDITOR_PICK_ACTIVITY = 3;
	public static final int NUM_PLAYS_ACTIVITY = 4;

	@SerializedName("comment")
	public CommentActivity commentActivity;
	@SerializedName("like")
	public LikeActivity likeActivity;
	@SerializedName("new_subscriber")
	public NewSubscriptionActivity newSubscription;
	@SerializedName("editor_pick")
	public EditorPickActivity editorPickActivity;
	@SerializedName("number_of_plays")
	public NumPlaysActivity numPlaysActivity;

	private int type;
	public boolean isRead;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
