/*
 * Empty response type with no fields, so Gson populates nothing.
 */
package com.solrimex.network.gsonmodel;

public class BroadcastResponse {
}
