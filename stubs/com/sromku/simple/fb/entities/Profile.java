/*
 * Stand-in for the simple-fb library's profile entity (com.sromku.simple.fb.entities.Profile)
 * and its Properties request list. simple-fb is not served by any package registry; this holds
 * the fields the SimpleFacebook stand-in reads from the service's answer, the getters and the
 * Properties.Builder the app calls.
 */
package com.sromku.simple.fb.entities;

import com.sromku.simple.fb.utils.PictureAttributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Profile {

    private String id;
    private String name;
    private String email;
    private String picture;
    private Cover cover;

    Profile() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    /** URL of the profile picture. */
    public String getPicture() {
        return picture;
    }

    public Cover getCover() {
        return cover;
    }

    /** The profile fields to request, e.g. "id", "name", "picture". */
    public static class Properties {

        private final List<String> fields;

        Properties(List<String> fields) {
            this.fields = Collections.unmodifiableList(new ArrayList<String>(fields));
        }

        @Override
        public String toString() {
            return fields.toString();
        }

        public static class Builder {

            private final List<String> fields = new ArrayList<String>();

            public Builder() {
            }

            public Builder add(String property) {
                fields.add(property);
                return this;
            }

            /** Adds a property with attributes, e.g. "picture" with a size and type. */
            public Builder add(String property, PictureAttributes attributes) {
                fields.add(attributes == null ? property : property + "." + attributes);
                return this;
            }

            public Properties build() {
                return new Properties(fields);
            }
        }
    }
}
