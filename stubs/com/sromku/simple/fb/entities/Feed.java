/*
 * Stand-in for the simple-fb library's feed post (com.sromku.simple.fb.entities.Feed).
 * simple-fb is not served by any package registry; this carries the post fields the app sets.
 */
package com.sromku.simple.fb.entities;

public class Feed {

    private final String message;
    private final String name;
    private final String link;
    private final String picture;
    private final String caption;

    private Feed(Builder builder) {
        message = builder.message;
        name = builder.name;
        link = builder.link;
        picture = builder.picture;
        caption = builder.caption;
    }

    @Override
    public String toString() {
        return "Feed(message=" + message + ", name=" + name + ", link=" + link
                + ", picture=" + picture + ", caption=" + caption + ")";
    }

    public static class Builder {

        private String message;
        private String name;
        private String link;
        private String picture;
        private String caption;

        public Builder() {
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public Feed build() {
            return new Feed(this);
        }
    }
}
