/*
 * Stand-in for the U8 framework's activity callback: each lifecycle call does nothing until a
 * channel overrides it.
 */
package com.u8.sdk;

import android.content.Intent;

public class ActivityCallbackAdapter {
    public void onCreate() {}
    public void onStart() {}
    public void onRestart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
    public void onNewIntent(Intent newIntent) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
