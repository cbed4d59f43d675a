/*
 * Stand-in for the channel SDK (sign-in and billing, not rebuilt): init succeeds, login gives a
 * fresh uin and token, buy answers unpaid, exit answers that the player confirmed. Each call is
 * logged under the tag GPSDK.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class GPApiFactory {
    private static final String TAG = "GPSDK";
    private static IGPApi api = new StandIn();

    public static IGPApi getGPApi() {
        return api;
    }

    private static class StandIn implements IGPApi {
        private final AtomicInteger uins = new AtomicInteger(10000);
        private String uin;
        private String token;

        public void setLogOpen(boolean open) {}

        public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
            Log.i(TAG, "initSdk appId=" + appId + " appKey=" + appKey);
            obsv.onInitFinish(new GPSDKInitResult());
        }

        public void login(Activity activity, IGPUserObsv obsv) {
            uin = String.valueOf(uins.incrementAndGet());
            token = UUID.randomUUID().toString();
            Log.i(TAG, "login uin=" + uin + " token=" + token);
            obsv.onFinish(new GPUserResult());
        }

        public String getLoginUin() { return uin; }

        public String getLoginToken() { return token; }

        public String getAccountName() { return uin == null ? null : "player" + uin; }

        public void logout() {
            uin = null;
            token = null;
        }

        public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
            Log.i(TAG, "uploadPlayerInfo level=" + info.mGameLevel + " id=" + info.mPlayerId
                    + " name=" + info.mPlayerNickName + " server=" + info.mServerId + " " + info.mServerName
                    + " balance=" + info.mBalance);
            obsv.onUploadFinish(new GPUploadPlayerInfoResult());
        }

        public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
            Log.i(TAG, "buy serial=" + payment.mSerialNumber + " price=" + payment.mItemPrice
                    + " item=" + payment.mItemId + " " + payment.mItemName + " player=" + payment.mPlayerId
                    + " " + payment.mPlayerNickName + " server=" + payment.mServerId + " " + payment.mServerName);
            GPPayResult result = new GPPayResult();
            result.mErrCode = GPPayResult.UNPAID;
            obsv.onPayFinish(result);
        }

        public void exit(IGPExitObsv obsv) {
            Log.i(TAG, "exit");
            GPExitResult result = new GPExitResult();
            result.mResultCode = GPExitResult.CONFIRMED;
            obsv.onExitFinish(result);
        }

        public void onCreate(Activity activity) {}
        public void onRestart(Activity activity) {}
        public void onResume(Activity activity) {}
        public void onPause(Activity activity) {}
        public void onStop(Activity activity) {}
        public void onDestroy(Activity activity) {}
        public void onNewIntent(Activity activity) {}
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    }
}
