/*
 * Abstract callback whose subclasses implement onSuccess to receive a Bitmap.
 */
package com.solrimex.utils;

import android.graphics.Bitmap;

public abstract class PhotoListener {
	
    public abstract void onSuccess(Bitmap bmp);
}
