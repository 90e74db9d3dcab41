/*
 * Callback through which the fragment's host activity hears of a profile update's success, with
 * the User, or its failure.
 */
package com.solrimex.fragments;

import com.solrimex.network.gsonmodel.User;

public interface ProfileInfoFragment$OnProfileUpdateListener {
    public void onProfileUpdateSuccess(User user);
    public void onProfileUpdateFail();
}
