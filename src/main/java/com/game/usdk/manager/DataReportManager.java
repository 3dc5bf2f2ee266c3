/*
 * Eager process-wide singleton holding the device platform value that EventManager attaches to
 * every event. The value stays IData.DEVICE_FORM_ANDROID until setDevicePlatform changes it.
 */
package com.game.usdk.manager;

import com.game.usdk.interfaces.IData;

public class DataReportManager {
    private static final DataReportManager INSTANCE = new DataReportManager();
    private String devicePlatform = IData.DEVICE_FORM_ANDROID;

    public static DataReportManager getInstance() {
        return INSTANCE;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }
}
