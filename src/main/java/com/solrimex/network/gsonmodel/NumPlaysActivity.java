/*
 * Play-count activity payload: one broadcast plus the inherited id and time.
 */
package com.solrimex.network.gsonmodel;

public class NumPlaysActivity extends UserActivity {
	public Broadcast broadcast;
}
