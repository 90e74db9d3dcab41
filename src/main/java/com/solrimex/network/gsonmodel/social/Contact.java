/*
 * Base social contact, ordered with friends first and then by name, ignoring case.
 */
package com.solrimex.network.gsonmodel.social;

public class Contact implements Comparable<Contact> {
	public String name = "";
	public String avatarUrl;
	public boolean friend = false;

	@Override
	public int compareTo(Contact another) {
		if (this.friend == another.friend) {
			return this.name.compareToIgnoreCase(another.name);
		} else {
			// The flags differ here: if the other contact is the friend, this one sorts after it.
			if (another.friend) {
				return 1;
			} else {
				return -1;
			}
		}
	}
}
