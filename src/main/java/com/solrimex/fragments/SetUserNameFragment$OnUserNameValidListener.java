/*
 * Callbacks the hosting activity gets when the user saves a user name.
 */
package com.solrimex.fragments;

// Interface for Activity callbacks
public interface SetUserNameFragment$OnUserNameValidListener {
        void onUserNameValid(String mUserNameView);

        void onUserNameInvalid(Exception e);
    }
