/*
 * Plain record of a local broadcast, with fields matching the local broadcasts provider's columns.
 */
package com.solrimex.network.gsonmodel;

public class LocalBroadcast {
	public String directory;
	public String coverDirectory;
	public String description;
	public String date;
	public int duration;
	public int categoryId;
}
