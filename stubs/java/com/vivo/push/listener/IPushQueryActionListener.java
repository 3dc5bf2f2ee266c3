/* Stand-in for the vivo push SDK (a push service), which cannot be had here: see README. */
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String regId);

    void onFail(Integer errorCode);
}
