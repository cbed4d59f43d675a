/*
 * Stand-in for the channel SDK's API (sign-in and billing, not rebuilt): the calls the channel
 * adapter makes.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Intent;

public interface IGPApi {
    void setLogOpen(boolean open);
    void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv);
    void login(Activity activity, IGPUserObsv obsv);
    String getLoginUin();
    String getLoginToken();
    String getAccountName();
    void logout();
    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv);
    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);
    void exit(IGPExitObsv obsv);
    void onCreate(Activity activity);
    void onRestart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onNewIntent(Activity activity);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
