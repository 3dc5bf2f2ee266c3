/* Stand-in for the vivo union SDK (sign-in and billing), which cannot be had here: see README. */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String msg, String openid, String authtoken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
