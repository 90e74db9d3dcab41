/*
 * Stand-in for the EdgeEffectOverride library's pager
 * (uk.co.androidalliance.edgeeffectoverride.EdgeEffectViewPager). That library is not served by
 * any package registry. The app only subclasses it and inflates it from layouts, and sets no
 * edge-effect colour, so this is a plain support ViewPager with the layout constructors.
 */
package uk.co.androidalliance.edgeeffectoverride;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class EdgeEffectViewPager extends ViewPager {

    public EdgeEffectViewPager(Context context) {
        super(context);
    }

    public EdgeEffectViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
