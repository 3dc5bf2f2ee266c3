package com.game.usdk.xutils.http.net;

/**
 * Answer of an SDK server request, on the main thread.
 */
public interface SDKNetworkCallback {

    /** The server accepted: its code, message and the "data" member as JSON text. */
    void onSuccess(int code, String message, String data);

    /** The server said no: its code and message, and the whole answer. */
    void onError(int serverCode, String message, String rawServerResult);

    /** No readable answer. */
    void onNetError(String errorMsg);
}
