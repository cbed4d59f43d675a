/*
 * The application: creates the channel SDK adapter once for the process and hands it the
 * application; the launcher activity takes it from here.
 */
package com.solvarex.play;

import android.app.Application;

import com.solvarex.sdk.SdkTianYu;

public class TQApplication extends Application {
    private SdkTianYu sdk;

    @Override
    public void onCreate() {
        super.onCreate();
        sdk = new SdkTianYu();
        sdk.initApp(this);
    }

    public SdkTianYu getSdk() {
        return sdk;
    }
}
