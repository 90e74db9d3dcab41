/*
 * Stand-in for the cover photo of a simple-fb profile (com.sromku.simple.fb.entities).
 * simple-fb is not served by any package registry; the app only reads the cover's link,
 * through Profile.getCover().getLink().
 */
package com.sromku.simple.fb.entities;

public class Cover {

    private final String link;

    Cover(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
