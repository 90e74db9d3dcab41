package com.solrimex.utils;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.LruCache;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Memory cache of bitmaps, sized as a share of the VM's max memory. One instance is kept across
 * configuration changes by a retained headless fragment. Bitmaps evicted from the cache go to a
 * set of soft references that getBitmapFromReusableSet hands out for BitmapFactory.Options.inBitmap.
 */
public class ImageCache {

    private static final String TAG = "ImageCache";

    private final LruCache<String, Bitmap> memoryCache;

    private final Set<SoftReference<Bitmap>> reusableBitmaps =
            Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

    private ImageCache(ImageCacheParams params) {
        memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            /**
             * Sizes are in kilobytes, matching memCacheSize.
             */
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                int kb = bitmap.getByteCount() / 1024;
                return kb == 0 ? 1 : kb;
            }

            /**
             * Only mutable bitmaps can be decoded into, so only those are kept for reuse.
             */
            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
                    Bitmap newValue) {
                if (oldValue.isMutable() && !oldValue.isRecycled()) {
                    reusableBitmaps.add(new SoftReference<Bitmap>(oldValue));
                }
            }
        };
    }

    /**
     * Returns the cache held by the retained fragment, creating the fragment and the cache on the
     * first call. Later calls get the same cache and ignore params.
     */
    public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params) {
        RetainFragment retainFragment = findOrCreateRetainFragment(fragmentManager);
        ImageCache imageCache = retainFragment.imageCache;
        if (imageCache == null) {
            imageCache = new ImageCache(params);
            retainFragment.imageCache = imageCache;
        }
        return imageCache;
    }

    private static RetainFragment findOrCreateRetainFragment(FragmentManager fm) {
        RetainFragment fragment = (RetainFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RetainFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Removes and returns a reusable bitmap that the decode described by options can write into,
     * or null. Options whose outWidth/outHeight are unknown (not decoded with inJustDecodeBounds)
     * never match. Cleared or immutable entries are dropped along the way.
     */
    public Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        synchronized (reusableBitmaps) {
            Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
            while (iterator.hasNext()) {
                Bitmap item = iterator.next().get();
                if (item == null || !item.isMutable() || item.isRecycled()) {
                    iterator.remove();
                } else if (canUseForInBitmap(item, options)) {
                    iterator.remove();
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * From KitKat a bitmap fits if it has at least the bytes the decode needs; before that the
     * size must match exactly with no subsampling.
     */
    private static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options options) {
        int sampleSize = options.inSampleSize > 1 ? options.inSampleSize : 1;
        int width = options.outWidth / sampleSize;
        int height = options.outHeight / sampleSize;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return candidate.getWidth() == width && candidate.getHeight() == height
                    && sampleSize == 1;
        }
        Bitmap.Config config = options.inPreferredConfig != null
                ? options.inPreferredConfig : candidate.getConfig();
        int byteCount = width * height * bytesPerPixel(config);
        return byteCount <= candidate.getAllocationByteCount();
    }

    private static int bytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
            return 2;
        }
        return 4;
    }

    /**
     * Settings for a cache. memCacheSize is in kilobytes.
     */
    public static class ImageCacheParams {
        /**
         * 5MB until setMemCacheSizePercent is called.
         */
        public int memCacheSize = 1024 * 5;
        /**
         * Cache subdirectory named by the caller; the memory cache does not write to it.
         */
        public File diskCacheDir;

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            diskCacheDir = new File(context.getCacheDir(), diskCacheDirectoryName);
        }

        /**
         * Sets memCacheSize to the given share of Runtime.maxMemory(), for example 0.30f for 30%.
         * Values outside 0.01 to 0.8 throw IllegalArgumentException.
         */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                        + "between 0.01 and 0.8 (inclusive)");
            }
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    /**
     * Headless fragment kept across configuration changes, holding the cache.
     */
    public static class RetainFragment extends Fragment {
        ImageCache imageCache;

        public RetainFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }
}
