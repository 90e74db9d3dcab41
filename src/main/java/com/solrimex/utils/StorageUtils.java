/*
 * Locates one avatar image named instarad_avatar.png inside the app's external pictures directory,
 * either as a Uri or as an existence check.
 */
package com.solrimex.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

	public static Uri getTempUri(Context ctx) {
		File file = null;
		boolean isSDCardPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// When external storage is not mounted, the method returns null instead of a Uri.
		if (isSDCardPresent) {
			File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			file = new File(dir, "instarad_avatar.png");
		}

		return file != null ? Uri.fromFile(file) : null;
	}

	public static boolean isPhotoAvailable(Context ctx) {
		File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir != null) {
			File avatarFile = new File(dir, "instarad_avatar.png");
			return avatarFile.exists();
		} else
			return false;
	}

	public static Uri getCurrentPhotoUri(Context ctx) {
		File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// The Uri is returned whether or not the file exists, unlike the check in
		// isPhotoAvailable.
		if (dir != null) 
			return Uri.fromFile(new File(dir, "instarad_avatar.png"));
		else 
			return null;
	}

}
