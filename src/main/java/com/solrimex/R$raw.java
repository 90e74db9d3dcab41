/*
 * Holds the key for one raw resource, read as a byte stream through Resources.openRawResource.
 */
package com.solrimex;

public final class R$raw {
    public static final int libarm = 2131099648;

    public R$raw() {
    }
}
