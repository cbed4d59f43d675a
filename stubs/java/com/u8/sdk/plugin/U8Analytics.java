/*
 * Stand-in for the U8 framework's analytics plugin: logs the player's logout.
 */
package com.u8.sdk.plugin;

import android.util.Log;

public class U8Analytics {
    private static final U8Analytics instance = new U8Analytics();

    public static U8Analytics getInstance() { return instance; }

    public void logout() { Log.d("U8SDK", "analytics logout"); }
}
