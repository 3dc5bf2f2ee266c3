/*
 * Collects the channel's login fields and turns them, together with the app's package name, into
 * the parameter map that Platform.loginVerifyToken posts.
 */
package com.game.usdk.model;

import android.content.Context;

import com.game.usdk.interfaces.IData;

import java.util.HashMap;

/**
 * The channel's account, as the channel's login hands it over for verification.
 */
public class GameUPlatformUser {
    private final String packageName;
    /**
     * Fields start as "", so toParams sends an empty value instead of null for any field a channel
     * leaves unset.
     */
    private String puid = "";
    private String ptoken = "";
    private String puname = "";
    private String pdata = "";

    public GameUPlatformUser(Context context) {
        this.packageName = context.getPackageName();
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }

    public void setPuname(String puname) {
        this.puname = puname;
    }

    public void setPdata(String pdata) {
        this.pdata = pdata;
    }

    /**
     * The form the SDK server's login verification takes.
     */
    public HashMap<String, String> toParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("puid", puid);
        params.put("ptoken", ptoken);
        params.put("puname", puname);
        params.put("pdata", pdata);
        // The package name is taken once, from the context given at construction.
        params.put(IData.DATA_PACKAGE_NAME, packageName);
        return params;
    }
}
