/*
 * Callback that the hosting activity must implement to learn whether a friend fetch failed or
 * succeeded.
 */
package com.solrimex.base;

//callback for activities
public interface BaseContactsFragment$OnFriendsFetchListener {
    void onFriendsFail(boolean isLogin);

    void onFriendsSuccess();
}
