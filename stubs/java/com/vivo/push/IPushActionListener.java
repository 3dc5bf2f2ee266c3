/* Stand-in for the vivo push SDK (a push service), which cannot be had here: see README. */
package com.vivo.push;

public interface IPushActionListener {
    /** 0: push is on. */
    void onStateChanged(int state);
}
