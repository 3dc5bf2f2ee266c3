/* Stand-in for the vivo push SDK (a push service), which cannot be had here: see README. */
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
