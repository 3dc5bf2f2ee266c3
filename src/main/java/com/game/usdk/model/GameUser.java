/*
 * Immutable account read from the login answer's JSON; a missing key gives "" through optString.
 * toString leaves the token out.
 */
package com.game.usdk.model;

import org.json.JSONObject;

/**
 * The SDK's account, as the SDK server answers a login.
 */
public class GameUser {
    private final String uid;
    private final String uname;
    private final String token;

    /**
     * Any extra keys in the answer are ignored.
     */
    public GameUser(JSONObject json) {
        this.uid = json.optString("uid");
        this.uname = json.optString("uname");
        this.token = json.optString("token");
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "GameUser{uid=" + uid + ", uname=" + uname + "}";
    }
}
