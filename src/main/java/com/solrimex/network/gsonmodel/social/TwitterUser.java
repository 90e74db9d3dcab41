/*
 * Serializable Twitter contact built from a name, a screen name and a picture URL, exposed through
 * getters. It keeps its own pictureUrl beside the avatarUrl it inherits from Contact.
 */
package com.solrimex.network.gsonmodel.social;

import java.io.Serializable;

public class TwitterUser extends Contact implements Serializable {
	public String username;
	public String pictureUrl;

	public TwitterUser(String name, String username, String picUrl) {
		this.name = name;
		this.username = username;
		pictureUrl = picUrl;
	}

	public String getName() {
		return name;
	}

	public String getScreenName() {
		return username;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}
}
