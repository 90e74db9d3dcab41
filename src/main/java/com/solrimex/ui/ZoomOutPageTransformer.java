/*
 * Gives ViewPager pages a zoom-out effect: pages more than one width away from centre are hidden,
 * and pages within that range shrink toward 85%, fade toward half opacity and are pulled inward.
 */
package com.solrimex.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)
            view.setAlpha(0f);

        } else if (position <= 1) { // [-1,1]
            // The scale bottoms out at 0.85 once the page is 0.15 or more away from centre; for
            // example, position 0.1 gives 0.9 and alpha 0.5 + 0.05 / 0.15 * 0.5 ≈ 0.83.
            float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));

            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            // Shifts a shrunken left page rightward and a right page leftward, pulling both toward
            // the centre.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between 0.85 and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0f);
        }
    }
}
