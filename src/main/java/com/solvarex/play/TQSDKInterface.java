/*
 * What the game calls on a channel SDK adapter: the activity's lifecycle, and login, role, exit and
 * payment requests, each answered later through TQUnityContext with the caller's map and callback id.
 */
package com.solvarex.play;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

public interface TQSDKInterface {
    String getSdkName();
    boolean initApp(TQApplication app);
    boolean hasExitWindow();
    boolean hasSwitchLogin();

    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onRestart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);

    void login(HashMap<String, String> parms, int pfnNotify);
    void logout(HashMap<String, String> parms, int pfnNotify);
    void switchLogin(HashMap<String, String> parms, int pfnNotify);
    void showAccountCenter(HashMap<String, String> parms, int pfnNotify);
    void exit(HashMap<String, String> parms, int pfnNotify);
    void submitExtraData(HashMap<String, String> parms, int pfnNotify);
    void reportRoleInfo(HashMap<String, String> parms, int pfnNotify);
    void payProduct(HashMap<String, String> parms, int pfnNotify);
}
