/*
 * Stand-in for the simple-fb library's attribute factory (com.sromku.simple.fb.utils.Attributes).
 * simple-fb is not served by any package registry; the app only creates picture attributes.
 */
package com.sromku.simple.fb.utils;

public final class Attributes {

    private Attributes() {
    }

    public static PictureAttributes createPictureAttributes() {
        return new PictureAttributes();
    }
}
