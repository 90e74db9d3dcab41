package com.solrimex.network.gsonmodel;

/**
 * Contains information about authorised user.
 */
public class LoginResponse {
	public User user;
	/**
	 * Either field is null if the response lacks that key.
	 */
	public Session session;
}
