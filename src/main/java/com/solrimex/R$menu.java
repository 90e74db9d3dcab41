/*
 * Holds keys for menu resources, type 0x10 (2131755008 is 0x7F100000), passed to
 * MenuInflater.inflate. They run consecutively to 0x7F10000E. sign_up here is 2131755020,
 * unrelated to id sign_up at 2131362019.
 */
package com.solrimex;

public final class R$menu {
    public static final int broadcast = 2131755008;
    public static final int broadcast_feed = 2131755009;
    public static final int discover = 2131755010;
    public static final int fb_find_friends = 2131755011;
    public static final int global = 2131755012;
    public static final int main = 2131755013;
    public static final int my_station = 2131755014;
    public static final int playback_pager = 2131755015;
    public static final int pw_reset = 2131755016;
    public static final int search = 2131755017;
    public static final int share = 2131755018;
    public static final int sign_in = 2131755019;
    public static final int sign_up = 2131755020;
    public static final int station = 2131755021;
    public static final int update_profile = 2131755022;

    public R$menu() {
    }
}
