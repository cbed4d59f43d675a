/*
 * Stand-in for the U8 framework's user plugin: hands login, role reports and exit to the channel.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.GuoPanSDK;
import com.u8.sdk.UserExtraData;

public class U8User {
    private static final U8User instance = new U8User();

    public static U8User getInstance() { return instance; }

    public void login() { GuoPanSDK.getInstance().login(); }

    public void submitExtraData(UserExtraData data) {
        Log.d("U8SDK", "submitExtraData dataType=" + data.getDataType());
        GuoPanSDK.getInstance().sendExtraData(data);
    }

    public void exit() { GuoPanSDK.getInstance().exitSDK(); }
}
