/*
 * Downloads an image on a new background thread per call, writes it to a cache file named from the
 * URL, decodes it, and posts the result to the main thread. The single instance holds the
 * application context, so passing an activity does not keep that activity alive. A connection
 * error, a non-200 status and an undecodable file are each logged or passed through as the same
 * (null, null) callback.
 */
package com.game.usdk.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches images into the app's cache folder, one file per URL.
 */
public class ImageDownLoader {
    private static ImageDownLoader instance;
    private final Context appContext;
    /**
     * Bound to the main looper so listeners run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageDownLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The first caller's context creates the only instance; later context arguments are ignored.
     */
    public static synchronized ImageDownLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDownLoader(context);
        }
        return instance;
    }

    /**
     * Calls back on the main thread with the decoded image and its local file, or (null, null).
     */
    public void downloadImage(final String url, final OnImageLoaderListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String path = null;
                try {
                    // The name comes from CommonUtils.getMd5EncryptionStr of the URL plus .img;
                    // each call downloads again and overwrites that file.
                    File file = new File(appContext.getCacheDir(), CommonUtils.getMd5EncryptionStr(url) + ".img");
                    fetch(url, file);
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // A file that decodes to null yields no path either, so callers get both
                    // values or neither.
                    path = bitmap == null ? null : file.getAbsolutePath();
                } catch (Exception e) {
                    LoggerU.e("download image " + url + " failed: " + e);
                }
                // Copied into finals so the posted Runnable can capture them.
                final Bitmap result = bitmap;
                final String localPath = path;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImageLoaded(result, localPath);
                    }
                });
            }
        }, "ImageDownLoader").start();
    }

    private static void fetch(String url, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each time out after 10 seconds; a timeout throws and ends in
            // a (null, null) callback.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200, e.g. 404 or 204, throws, so no file is decoded.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Streams close in finally so a read error does not leave the file open; the
                // connection is released in the outer finally.
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    public interface OnImageLoaderListener {
        void onImageLoaded(Bitmap bitmap, String localPath);
    }
}
