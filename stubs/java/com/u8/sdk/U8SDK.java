/*
 * Stand-in for the U8 SDK framework (outside code that no registry serves): keeps the activity and
 * the settings, starts the channel, passes lifecycle calls to the channel's callback and results to
 * the game's listener, and plays the sign-in server's part after a channel login.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;

import com.u8.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class U8SDK {
    private static U8SDK instance;
    private Activity context;
    private SDKParams params;
    private IU8SDKListener listener;
    private ActivityCallbackAdapter callback = new ActivityCallbackAdapter();

    public static U8SDK getInstance() {
        if (instance == null) instance = new U8SDK();
        return instance;
    }

    public void init(Activity activity) {
        context = activity;
        params = new SDKParams(activity);
        GuoPanSDK.getInstance().initSDK(params);
    }

    public Activity getContext() { return context; }

    public SDKParams getSDKParams() { return params; }

    public void setSDKListener(IU8SDKListener listener) { this.listener = listener; }

    public void setActivityCallback(ActivityCallbackAdapter callback) { this.callback = callback; }

    public void onCreate() { callback.onCreate(); }
    public void onStart() { callback.onStart(); }
    public void onRestart() { callback.onRestart(); }
    public void onResume() { callback.onResume(); }
    public void onPause() { callback.onPause(); }
    public void onStop() { callback.onStop(); }
    public void onDestroy() { callback.onDestroy(); }
    public void onNewIntent(Intent intent) { callback.onNewIntent(intent); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callback.onActivityResult(requestCode, resultCode, data);
    }

    public void onResult(int code, String msg) { listener.onResult(code, msg); }

    public void onInitResult(InitResult result) { listener.onInitResult(result); }

    /**
     * The login result is the channel's JSON with uin and token; the sign-in server accepts it,
     * and refuses one that lacks either.
     */
    public void onLoginResult(String result) {
        listener.onLoginResult(result);
        try {
            JSONObject login = new JSONObject(result);
            listener.onAuthResult(new UToken(login.getString("uin"), login.getString("token")));
        } catch (JSONException e) {
            listener.onAuthResult(new UToken());
        }
    }
}
