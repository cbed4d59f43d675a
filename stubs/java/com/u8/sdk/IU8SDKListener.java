/*
 * Stand-in for the U8 framework's listener of SDK results.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public interface IU8SDKListener {
    void onInitResult(InitResult result);
    void onLoginResult(String result);
    void onPayResult(PayResult result);
    void onAuthResult(UToken token);
    void onResult(int code, String msg);
    void onLogout();
    void onSwitchAccount();
    void onSwitchAccount(String oldsessionId);
}
