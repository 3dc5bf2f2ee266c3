/* Stand-in for the vivo ad SDK (an ad service), which cannot be had here: see README. */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError adError);
}
