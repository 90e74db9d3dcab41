/*
 * Per-user notification switches that Gson reads from push_notification_* keys; each boolean stays
 * false when its key is absent.
 */
package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Contains information about user's app settings
 */
public class Settings {

	/**
	 * Id of user, whom settings belong to.
	 */
	@SerializedName("user_id")
	public int userId;
	@SerializedName("push_notification_new_subscriber")
	public boolean notifyNewSubscribtion;
	@SerializedName("push_notification_likes")
	public boolean notifyLikes;
	@SerializedName("push_notification_new_comment")
	public boolean notifyComments;
	@SerializedName("push_notification_editor_pick")
	public boolean notifyEditorPick;
	@SerializedName("push_notification_number_of_listens")
	public boolean notifyPlays;
	/**
	 * The broadcast-in-feed switch is the only one here with no matching ActivityObject type
	 * constant; the other five line up with subscription, like, comment, editor pick and plays.
	 */
	@SerializedName("push_notification_broadcast_in_feed")
	public boolean notifyBroadcast;
}
