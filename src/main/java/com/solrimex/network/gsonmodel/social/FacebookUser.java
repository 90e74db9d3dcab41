package com.solrimex.network.gsonmodel.social;

import java.io.Serializable;

/**
 * The signed-in Facebook profile. Serializable because it travels in the "extra_facebook_user"
 * intent extra and is read back with getSerializableExtra.
 */
public class FacebookUser implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String email;
    /**
     * Profile picture URL; null until setPicture is called.
     */
    public String picture;

    public FacebookUser(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
