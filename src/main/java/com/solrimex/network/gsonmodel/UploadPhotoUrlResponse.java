/*
 * Two upload/access URL pairs returned together, one pair under plain keys and one under cover_
 * keys.
 */
package com.solrimex.network.gsonmodel;

import com.google.gson.annotations.SerializedName;

public class UploadPhotoUrlResponse {
	@SerializedName("upload_url")
	public String uploadUrl;
	@SerializedName("access_url")
	public String accessUrl;
	@SerializedName("cover_upload_url")
	public String coverUploadUrl;
	@SerializedName("cover_access_url")
	public String coverAccessUrl;
}
