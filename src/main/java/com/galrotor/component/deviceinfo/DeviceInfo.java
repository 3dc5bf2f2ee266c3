package com.galrotor.component.deviceinfo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Device identifiers. The OAID comes from the device's own identifier service, a content provider
 * of the phone's system; a device without one gives none.
 */
public class DeviceInfo {
    private static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
    private static Context appContext;
    private static String oaid;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Hands the OAID to the listener on the main thread once the device gives one; never when it
     * gives none.
     */
    public static void getOAID(final OnOaidListener listener) {
        if (oaid != null) {
            listener.onSuccess(oaid);
            return;
        }
        final Context context = appContext;
        if (context == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String value = query(context);
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        oaid = value;
                        listener.onSuccess(value);
                    }
                });
            }
        }, "DeviceInfo").start();
    }

    private static String query(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(OAID_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
