/*
 * Stand-in for the U8 framework's pay plugin: hands payment to the channel.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.GuoPanSDK;
import com.u8.sdk.PayParams;

public class U8Pay {
    private static final U8Pay instance = new U8Pay();

    public static U8Pay getInstance() { return instance; }

    public void pay(PayParams params) { GuoPanSDK.getInstance().pay(params); }
}
