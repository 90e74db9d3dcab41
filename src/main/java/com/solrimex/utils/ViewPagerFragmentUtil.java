/*
 * Picks the discover fragment for the running platform: DiscoverFragmentJB on API 17 and later,
 * and DiscoverFragment below that, each built with the section number.
 */
package com.solrimex.utils;

import android.app.Fragment;
import android.os.Build;

import com.solrimex.fragments.DiscoverFragment;
import com.solrimex.fragments.DiscoverFragmentJB;

public class ViewPagerFragmentUtil {
	
	public static Fragment getInstance(int sectionNumber){
		if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
			return DiscoverFragmentJB.newInstance(sectionNumber);
		} else {
			return DiscoverFragment.newInstance(sectionNumber);
		}		
	}

}
