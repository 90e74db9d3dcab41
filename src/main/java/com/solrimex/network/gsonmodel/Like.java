/*
 * Serializable like record with the liker's id, names and avatar, sorted newest first.
 */
package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;

/**
 * Contains information about like.
 */
public class Like implements Serializable, Comparable<Like> {
	/**
	 * like_id fills id, while the JSON id key holds the liking user's id.
	 */
	@SerializedName("like_id")
	public int id;
	/**
	 * An user, which liked broadcast.
	 */
	@SerializedName("id")
	public int userId;
	public String name;
	@SerializedName("username")
	public String userName;
	@SerializedName("profile_image_url")
	public String avatarUrl;
	@SerializedName("created")
	public String likedTime;

	private DateTimeComparator mComparator = DateTimeComparator.getInstance();

	@Override
	public int compareTo(Like another) {
		// The arguments are swapped compared with Comment, so a later likedTime sorts first; for
		// example, a 3 p.m. like compares below a 2 p.m. one.
		return mComparator.compare(new DateTime(another.likedTime), new DateTime(likedTime));
	}
}
