/*
 * Serializable comment on a broadcast, naturally ordered by its created time, oldest first.
 */
package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;

/**
 * Contains information about comment.
 */
public class Comment implements Serializable, Comparable<Comment> {
	@SerializedName("comment_id")
	public int id;
	@SerializedName("broadcast_id")
	public int broadcastId;
	public String content;
	public User user;
	@SerializedName("created")
	public String postedTime;

	private DateTimeComparator mComparator = DateTimeComparator.getInstance();

	@Override
	public int compareTo(Comment another) {
		// Both created strings are parsed into Joda DateTime objects on every comparison; for
		// example, a 2 p.m. comment compared with a 3 p.m. one on the same day gives a negative
		// result.
		return mComparator.compare(new DateTime(postedTime), new DateTime(another.postedTime));
	}
}
