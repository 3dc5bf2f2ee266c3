package com.game.usdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration values read by name.
 */
public class GameUParams {
    private final Map<String, String> params;

    public GameUParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    /**
     * The value, trimmed, or "" when it is missing.
     */
    public String getString(String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }
}
