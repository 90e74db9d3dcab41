/*
 * Serializable broadcast record filled by Gson. It carries audio, stream and cover URLs, start and
 * end time strings, like, comment and play counters, a liked flag, and the owning user with that
 * user's id.
 */
package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Broadcast implements Serializable {
	/**
	 * -1 means no id arrived: the explicit no-arg constructor lets Gson keep this initializer when
	 * the JSON has no id key.
	 */
	public int id = -1;
	/**
	 * These are two separate URLs: audioUrl comes from the m3u8_url key and streamUrl from the url
	 * key.
	 */
	@SerializedName("m3u8_url")
	public String audioUrl;
	@SerializedName("url")
	public String streamUrl;
	@SerializedName("cover_image_url")
	public String coverUrl;
	public String description;
	@SerializedName("sent_from_location")
	public String location;
	@SerializedName("started")
	public String startTime;
	@SerializedName("ended")
	public String endTime;
	@SerializedName("is_live")
	public boolean isLive;
	@SerializedName("likes_count")
	public int numLikes;
	@SerializedName("comment_count")
	public int numComments;
	@SerializedName("listens")
	public int numPlays;
	@SerializedName("liked")
	public boolean isLiked;
	@SerializedName("category_id")
	public int categoryId;
	@SerializedName("user_id")
	public int userId;

	public User user;

	public Broadcast() {

	}
}
