/*
 * Stand-in for the simple-fb library's permission type (com.sromku.simple.fb.Permission).
 * simple-fb is not served by any package registry; the app only names Permission.Type, in its
 * login listener's onNotAcceptingPermissions callback.
 */
package com.sromku.simple.fb;

public final class Permission {

    /** Whether a declined permission was a read or a publish permission. */
    public enum Type {
        READ,
        PUBLISH
    }

    private Permission() {
    }
}
