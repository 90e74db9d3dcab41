/*
 * Pair of URLs for a cover image: one to upload it to, one to read it back from.
 */
package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

public class UploadCoverUrlResponse {
	@SerializedName("cover_image_upload_url")
	public String coverUploadUrl;
	@SerializedName("cover_image_access_url")
	public String coverAccessUrl;
}
