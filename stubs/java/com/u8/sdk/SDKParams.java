/*
 * Stand-in for the U8 framework's settings: the assets file sdk_config.properties.
 */
package com.u8.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKParams {
    private final Properties properties = new Properties();

    public SDKParams(Context context) {
        try (InputStream in = context.getAssets().open("sdk_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("no sdk_config.properties in assets", e);
        }
    }

    public String getString(String key) { return properties.getProperty(key); }

    public int getInt(String key) { return Integer.parseInt(properties.getProperty(key)); }
}
