/*
 * Stand-in for the Vitamio library check (io.vov.vitamio.LibsChecker).
 * Vitamio is not served by any package registry; playback goes through the platform player
 * (see MediaPlayer here), so there are no native libraries to check or unpack.
 */
package io.vov.vitamio;

import android.app.Activity;

public final class LibsChecker {

    private LibsChecker() {
    }

    /** Always true: nothing needs to be installed before playing. */
    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}
