/*
 * Downloads an APK from a URL into the root of external storage, shows percentage progress in a
 * ProgressBarDialog, then opens the package installer and ends the process. start creates the
 * target file on the calling thread and runs DownloadTask, which copies the response in 1024-byte
 * chunks off the UI thread. After each chunk it posts a whole-number percentage through
 * ProBarHandler to the dialog's text. The connection and streams live in fields so that
 * StopDownloadListener can close them when the user cancels. Any failure shows a dialog that
 * cannot be dismissed and whose single button exits the app.
 */
package com.u8.sdk.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.u8.sdk.U8SDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class DownloadAPK {
    private ProgressBarDialog pbDialog;
    private ProBarHandler handler;
    private Activity activity;
    private String packagePath;
    /**
     * Target file chosen by start. DownloadTask writes into it and installApk hands it to the
     * installer.
     */
    private File file;
    /**
     * These stream and connection fields are shared between the background task and the stop
     * listener, which closes them from its own thread.
     */
    private InputStream inputStream;
    private FileOutputStream fileOutputStream;
    private HttpsURLConnection httpsURLConnection;
    private HttpURLConnection httpURLConnection;

    DownloadAPK(Activity activity, String packagePath){
        this.activity = activity;
        this.packagePath = packagePath;
        // The handler binds to the looper of the thread that builds this object, so this object
        // has to be created on the UI thread for progress updates to reach the dialog's view.
        handler = new ProBarHandler(this);
        pbDialog = new ProgressBarDialog(activity);
        // The listener must be set before the dialog is first shown, because the dialog reads it
        // when building its button in onCreate.
        pbDialog.setStopListener(new StopDownloadListener());
    }

    private void installApk(){
        // ACTION_VIEW with the APK MIME type and a file URI opens the system installer. The
        // activity is then finished and the process ended, so nothing after the install request
        // runs.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
        activity.finish();
        System.exit(0);
    }

    private File makeApkFile(String packagePath){
        File apkFile = null;
        // The file name is the text after the last '/', so a path ending in "dir/game.apk" gives
        // "game.apk". A path with no '/' gives lastIndexOf -1, and adding 1 makes the whole string
        // the name.
        String fileName = packagePath.substring(packagePath.lastIndexOf("/") + 1, packagePath.length());
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName);
        // An existing file with the same name is reused and later overwritten by the
        // FileOutputStream. null is returned only when createNewFile returns false or throws.
        if (!file.exists()) {
            boolean flag = false;
            try {
                flag = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (flag) {
                apkFile = file;
            }

        }else {
            apkFile = file;
        }
        return apkFile;
    }

    void start(){
        this.file = makeApkFile(this.packagePath);
        if (file == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("创建下载失败，请卸载之后重新安装！");
            builder.setTitle("提示");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    U8SDK.getInstance().getContext().finish();
                    System.exit(0);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The dialog cannot be cancelled, so the back key does not close it and the button is
            // the only way out.
            alertDialog.setCancelable(false);
        } else {
            new DownloadTask().execute();
            pbDialog.show();
            // progressView is created in the dialog's onCreate, which runs during show, so show
            // has to come before setText.
            pbDialog.progressView.setText("0%");
        }
    }

    @SuppressLint("DefaultLocale")
    private class DownloadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                URL url = new URL(packagePath);
                // The protocol is lower-cased before the comparison, so "HTTPS" also takes the
                // HttpsURLConnection branch. The two branches otherwise do the same work.
                if (url.getProtocol().toLowerCase().equals("https")) {
                    httpsURLConnection = (HttpsURLConnection) url.openConnection();
                    httpsURLConnection.setConnectTimeout(5000);
                    httpsURLConnection.setRequestMethod("GET");

                    // Any response other than 200 returns false, which leads to the failure dialog
                    // in onPostExecute.
                    if (httpsURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = httpsURLConnection.getInputStream();
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int res;
                        float downLength = 0;
                        while ((res = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, res);
                            downLength += res;
                            // The percentage is bytes read so far divided by the content length,
                            // times 100, truncated by the int cast below. For example, 524288 of
                            // 2097152 bytes gives 25.
                            float proBarValue = (downLength / httpsURLConnection.getContentLength() * 100);
                            Message message = new Message();
                            message.obj = (int) proBarValue;
                            // One message is posted per chunk read, so a large file sends many
                            // updates with repeated values.
                            handler.sendMessage(message);
                        }
                        httpsURLConnection.disconnect();
                        inputStream.close();
                        fileOutputStream.close();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setRequestMethod("GET");
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = httpURLConnection.getInputStream();
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int res;
                        float downLength = 0;
                        while ((res = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, res);
                            downLength += res;
                            float proBarValue = (downLength / httpURLConnection.getContentLength()) * 100;
                            Message message = new Message();
                            message.obj = (int) proBarValue;
                            handler.sendMessage(message);
                        }
                        httpURLConnection.disconnect();
                        inputStream.close();
                        fileOutputStream.close();
                        return true;
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // The progress dialog is closed before installApk ends the process.
                pbDialog.cancel();
                pbDialog.dismiss();
                installApk();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("创建下载失败，请卸载之后重新安装！");
                builder.setTitle("提示");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        U8SDK.getInstance().getContext().finish();
                        System.exit(0);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            }
        }
    }

    /**
     * A static class holding an explicit reference to the download, rather than an inner class.
     */
    private static class ProBarHandler extends Handler {
        private DownloadAPK downloadAPK;
        private ProBarHandler(DownloadAPK downloadAPK){
            this.downloadAPK = downloadAPK;
        }
        @Override
        public void handleMessage(Message msg) {
            // Shows the integer carried in msg.obj followed by "%", for example "25%".
            downloadAPK.pbDialog.progressView.setText(String.valueOf(msg.obj)+"%");
        }
    }

    private class StopDownloadListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // The connection and streams are closed on a new thread. Because the activity is
            // finished and the process exits right after start, nothing waits for that thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (httpsURLConnection != null) {
                        httpsURLConnection.disconnect();
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    try {
                        inputStream.close();
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            activity.finish();
            System.exit(0);
        }
    }
}
