/* Stand-in for the vivo union SDK (sign-in and billing), which cannot be had here: see README. */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
