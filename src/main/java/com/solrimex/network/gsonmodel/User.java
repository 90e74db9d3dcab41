/*
 * Serializable user profile filled by Gson. It covers profile and cover images, onboarding state,
 * the user's broadcasts, OAuth token and secret, a GCM id, and linked Facebook and Twitter
 * identities. Users sort by display name, ignoring case.
 */
package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Contains information about user.
 */
public class User implements Serializable, Comparable<User> {
	public int id;
	@SerializedName("username")
	public String userName;
	public String name;
	public String description;
	public String location;
	public String email;
	@SerializedName("url")
	public String profileUrl;
	@SerializedName("created")
	public String createdTime;
	@SerializedName("profile_image_url")
	public String avatarUrl;
	@SerializedName("cover_image_url")
	public String coverUrl;
	@SerializedName("profile_image_thumbnail_url")
	public String avatarThumbUrl;
	/**
	 * Shows whether user finished filling of profile info.
	 */
	@SerializedName("onboarding_complete")
	public boolean isSignUpFinished;
	/**
	 * The list of broadcasts, which were made by user.
	 */
	public ArrayList<Broadcast> broadcasts;

	/**
	 * -1 stands for no category: the explicit no-arg constructor lets Gson keep this default when
	 * category_id is missing.
	 */
	@SerializedName("category_id")
	public int categoryId = -1;
	@SerializedName("oauth_token")
	public String token;
	@SerializedName("oauth_token_secret")
	public String tokenSecret;
	@SerializedName("google_cloud_messaging_id")
	public String gcmId;
	@SerializedName("facebook_id")
	public String facebookId;
	@SerializedName("twitter_handle")
	public String twitterId;
	@SerializedName("facebook_username")
	public String facebookUsername;

	public User() {
	}

	@Override
	public int compareTo(User another) {
		// Compares name, not userName, ignoring case; for example, "alice" sorts before "Bob".
		return this.name.compareToIgnoreCase(another.name);
	}
}
