/*
 * Checks a server for a newer game version and forces an update. start runs UpdateTask, which
 * sends a signed GET with the channel ID off the UI thread. onResult then parses the JSON reply on
 * the UI thread and compares its version with the GameVersion meta-data. If the server version is
 * higher, a dialog that cannot be dismissed either exits the app or starts DownloadAPK. On Android
 * M and later it also requests external storage write permission, because DownloadAPK saves to
 * external storage.
 */
package com.u8.sdk.analytics;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.EncryptUtils;
import com.u8.sdk.utils.U8HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameUpdate {
    private Activity activity;
    /**
     * Request code passed to requestPermissions. The grant result is delivered to the activity's
     * onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE = 123;

    public GameUpdate(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns 0 when the meta-data is missing or the lookup throws, so any server version above 0
     * counts as newer.
     */
    private int getLocalVersion() {
        int localVersion = 0;
        try {
            PackageManager packageManager = activity.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            localVersion = applicationInfo.metaData.getInt("GameVersion");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    private String getUpdateMsg(String channelID) {
        String getVersionUrl = "https://update.example/user/getGameVersion";
        Map<String, String> param = new HashMap<>();
        param.put("channelID", channelID);
        // The sign is the MD5 of "channelID=" + channelID followed by U8_APPKEY. For channel "12",
        // the MD5 input is "channelID=12" followed immediately by the key.
        param.put("sign", EncryptUtils.md5("channelID=" + channelID + U8SDK.getInstance().getSDKParams().getString("U8_APPKEY")));
        return U8HttpUtils.httpGet(getVersionUrl, param);
    }

    private void onResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A reply that fails to parse, or that lacks any of the keys read here, is caught
            // below and no dialog appears.
            int state = json.getInt("state");
            if (state == 1) {
                JSONObject data = json.getJSONObject("data");
                final String packagePath = data.getString("packetPath");
                // A blank packetPath ends the check without showing anything.
                if (packagePath == null || packagePath.trim().length() <= 0) return;
                int newVersion = data.getInt("version");
                int localVersion = getLocalVersion();
                // With a local version of 3, a server version of 4 shows the dialog, while 3 or
                // lower does nothing.
                if (localVersion < newVersion) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("发现必须更新版本，是否立即更新？");
                    builder.setTitle("提示");
                    // The positive button carries the "no" label and exits, while the negative
                    // button carries the "yes" label and starts the download.
                    builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            U8SDK.getInstance().getContext().finish();
                            System.exit(0);
                        }
                    });
                    builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            new DownloadAPK(activity, packagePath).start();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // The dialog cannot be cancelled, so the user must pick one of the two
                    // buttons.
                    alertDialog.setCancelable(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The permission check runs while the dialog is showing, so the grant
                        // prompt appears before the user chooses.
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        // The channel comes from the U8_Channel SDK parameter and is passed on to doInBackground.
        new UpdateTask().execute(U8SDK.getInstance().getSDKParams().getString("U8_Channel"));
    }

    private class UpdateTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            return getUpdateMsg(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, which lets onResult build and show dialogs directly.
            onResult(result);
        }
    }
}
