/*
 * Selects which contact source ContactsActivity shows: device, Twitter or Facebook.
 */
package com.solrimex.activities;

public enum ContactsActivity$ContactsOption {
	Device,
	Twitter,
	Facebook
}
