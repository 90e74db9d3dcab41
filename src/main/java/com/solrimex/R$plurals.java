/*
 * Holds keys for three plural strings, each given with a count to Resources.getQuantityString to
 * pick the wording.
 */
package com.solrimex;

public final class R$plurals {
    public static final int numberOfDaysAgo = 2131558400;
    public static final int numberOfHoursAgo = 2131558401;
    public static final int numberOfMinAgo = 2131558402;

    public R$plurals() {
    }
}
