/*
 * Sends form-encoded POSTs on a new thread per request and delivers the outcome to the main thread
 * through one of three callbacks. A transport failure, a non-200 status or an answer that is not
 * JSON goes to onNetError. A JSON answer with code 0 goes to onSuccess, with its data as a string.
 * Any other code, or a missing one read as -1, goes to onError with the raw answer.
 */
package com.game.usdk.xutils.http.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.game.usdk.xutils.tools.log.LoggerU;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Form POSTs to the SDK server. Every answer is {"code": int, "msg": string, "data": ...}; code 0
 * is success.
 */
public class SDKNetworkApi {
    /**
     * Shared by all instances; every result is posted here, so callbacks may touch views directly.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Requests are made the same way with or without a context or loading flag.
     */
    public SDKNetworkApi(Context context, boolean showLoading) {
    }

    /**
     * The params map is read later on the worker thread, so changing it after this call can alter
     * the body being built.
     */
    public void postRequest(final String url, final HashMap<String, String> params, final SDKNetworkCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String answer;
                try {
                    answer = post(url, params);
                } catch (final Exception e) {
                    LoggerU.e("request " + url + " failed: " + e);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text null
                            // instead of passing null on.
                            callback.onNetError(String.valueOf(e.getMessage()));
                        }
                    });
                    // Returns so a failed request never also reaches handleAnswer.
                    return;
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        handleAnswer(answer, callback);
                    }
                });
            }
        }, "SDKNetworkApi").start();
    }

    private static void handleAnswer(String answer, SDKNetworkCallback callback) {
        JSONObject json;
        try {
            // Parsing runs on the main thread, inside the posted Runnable.
            json = new JSONObject(answer);
        } catch (Exception e) {
            callback.onNetError("bad answer: " + answer);
            return;
        }
        // A missing code becomes -1 and so takes the error path.
        int code = json.optInt("code", -1);
        String msg = json.optString("msg", "");
        if (code == 0) {
            // optString returns a nested object as its JSON text, e.g. data {"appid":"abc"}
            // arrives as the string {"appid":"abc"}; missing data gives an empty string.
            callback.onSuccess(code, msg, json.optString("data", ""));
        } else {
            callback.onError(code, msg, answer);
        }
    }

    private static void deliver(Runnable runnable) {
        MAIN.post(runnable);
    }

    private static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Puts & only between pairs, e.g. {scene=1, uid=7} becomes scene=1&uid=7, in HashMap
            // iteration order, which is not fixed.
            if (body.length() > 0) {
                body.append('&');
            }
            // Keys and values are UTF-8 URL-encoded and a null value is sent as empty, e.g. the
            // value a b becomes a+b.
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            // The body is written and closed before getResponseCode, which waits for the server's
            // reply.
            out.close();
            // A non-200 status throws and so reaches onNetError, not onError, even if the body
            // holds a JSON error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            return new String(readAll(connection.getInputStream()), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads the stream to its end into memory and closes it even when a read fails.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
