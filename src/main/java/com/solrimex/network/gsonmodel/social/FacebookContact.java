/*
 * Contact carrying a Facebook id next to the inherited name, avatar and friend flag.
 */
package com.solrimex.network.gsonmodel.social;

public class FacebookContact extends Contact {
	public String id;
}
