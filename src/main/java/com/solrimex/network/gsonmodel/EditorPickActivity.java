/*
 * Editor-pick activity payload: one broadcast plus the inherited id and time.
 */
package com.solrimex.network.gsonmodel;

public class EditorPickActivity extends UserActivity {
	public Broadcast broadcast;
}
