/*
 * Stand-in for the simple-fb library's picture request settings
 * (com.sromku.simple.fb.utils.PictureAttributes). simple-fb is not served by any package
 * registry; this only carries the size and type the app asks for.
 */
package com.sromku.simple.fb.utils;

public class PictureAttributes {

    public enum PictureType {
        SQUARE,
        LARGE
    }

    private int width;
    private int height;
    private PictureType type;

    PictureAttributes() {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(PictureType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "picture(width=" + width + ", height=" + height + ", type=" + type + ")";
    }
}
