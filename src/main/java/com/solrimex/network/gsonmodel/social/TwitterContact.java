/*
 * Contact whose userName is read from twitter_handle, empty by default.
 */
package com.solrimex.network.gsonmodel.social;

import com.google.gson.annotations.SerializedName;

public class TwitterContact extends Contact {
	@SerializedName("twitter_handle")
	public String userName = "";
}
