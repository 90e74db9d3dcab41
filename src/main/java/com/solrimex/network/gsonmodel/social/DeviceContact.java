/*
 * Device contact that adds an email and a number, both empty by default.
 */
package com.solrimex.network.gsonmodel.social;

public class DeviceContact extends Contact {
	public String email = "";
	public String number = "";
}
