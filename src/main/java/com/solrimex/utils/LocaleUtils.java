/*
 * Builds two-line count labels for followers, followings and broadcasts, choosing the layout by
 * the device language. All three methods share the static language field. The follower and
 * broadcast methods refresh it from the default locale on every call, while the following method
 * reads the locale only when the field is still empty, so it otherwise reuses whatever an earlier
 * call stored.
 */
package com.solrimex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solrimex.R;

import java.util.Locale;

public class LocaleUtils {

	private static String language;
	public static final String KOREAN = "ko";
	
	public static String addFollowerPrefix(Context context, int followerCount) {
		String followerCountText = DisplayUtils.formatFollowNum(followerCount);
		
		language = Locale.getDefault().getLanguage();
		
		// Korean puts a fixed prefix line above a suffix that embeds the count; other languages
		// put the count first.
		if(language.equals(KOREAN)){
			return context.getString(R.string.follower_prefix) + "\n" + 
					String.format(context.getString(R.string.follower_suffix), followerCountText);
		}else{
			// Only a count of exactly 1 picks the singular suffix; 0 or 2 gets the plural one.
			if (followerCount == 1) 
				return followerCountText + "\n" + context.getString(R.string.follower_suffix);
			else 
				return followerCountText + "\n" + context.getString(R.string.followers_suffix);
		}
	}

	public static String addFollowingPrefix(Context context, int followingCount) {
		String followingCountText = DisplayUtils.formatFollowNum(followingCount);

		if(TextUtils.isEmpty(language)){
			language = Locale.getDefault().getLanguage();
		}
		
		
		if(language.equals(KOREAN)){
			return context.getString(R.string.following_prefix) + "\n" + 
					String.format(context.getString(R.string.following_suffix), followingCountText);
		}else{
			if (followingCount == 1)
				return followingCountText + "\n" + context.getString(R.string.following_suffix);
			else 
				return followingCountText + "\n" + context.getString(R.string.followings_suffix);
		}
		
	}

	public static String addBroadcastPrefix(Context context, int broadcastCount) {
		String broadcastCountText = DisplayUtils.formatFollowNum(broadcastCount);

		language = Locale.getDefault().getLanguage();
		
		if(language.equals(KOREAN)){
			return context.getString(R.string.broadcast_prefix) + "\n" +
					String.format(context.getString(R.string.broadcast_suffix), broadcastCountText);
		}else{
			if (broadcastCount == 1)
				return broadcastCountText + "\n" + context.getString(R.string.broadcast_suffix);
			else 
				return broadcastCountText + "\n" + context.getString(R.string.broadcasts_suffix);
		}
		
	}
	
}
