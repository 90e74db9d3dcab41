/*
 * Stand-in for the simple-fb library's invite listener (com.sromku.simple.fb.listeners).
 * simple-fb is not served by any package registry; this holds the callbacks the app's
 * invite listeners implement.
 */
package com.sromku.simple.fb.listeners;

import java.util.List;

public interface OnInviteListener {

    void onComplete(List<String> invitedFriends, String requestId);

    void onCancel();

    void onException(Throwable throwable);

    void onFail(String reason);
}
