package com.game.usdk.xutils;

import android.content.Context;

import com.game.usdk.xutils.tools.log.LoggerU;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    /**
     * Reads an asset in properties form; a missing asset throws.
     */
    public static Properties readPropertites(Context context, String fileName) throws IOException {
        Properties properties = new Properties();
        InputStream in = context.getAssets().open(fileName);
        try {
            properties.load(new InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
        return properties;
    }

    /**
     * The same asset as a map; a missing or unreadable asset gives an empty map.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> map = new HashMap<>();
        try {
            Properties properties = readPropertites(context, fileName);
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key));
            }
        } catch (IOException e) {
            LoggerU.e("read asset " + fileName + " failed: " + e);
        }
        return map;
    }
}
