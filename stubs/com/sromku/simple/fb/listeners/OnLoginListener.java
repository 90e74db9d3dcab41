/*
 * Stand-in for the simple-fb library's login listener (com.sromku.simple.fb.listeners).
 * simple-fb is not served by any package registry; this holds the callbacks the app's
 * login listener implements.
 */
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

public interface OnLoginListener {

    void onLogin();

    void onNotAcceptingPermissions(Permission.Type type);

    void onThinking();

    void onException(Throwable throwable);

    void onFail(String reason);
}
