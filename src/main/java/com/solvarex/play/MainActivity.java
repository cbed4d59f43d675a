/*
 * The launcher: hands itself to the channel SDK adapter, forwards its lifecycle to it, and checks
 * for a newer game build once the SDK is set up.
 */
package com.solvarex.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvarex.sdk.SdkTianYu;
import com.u8.sdk.analytics.GameUpdate;

public class MainActivity extends Activity {
    private SdkTianYu sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TQApplication.onCreate runs before any activity is created and builds the adapter there,
        // so getSdk already returns it; the cast holds only while the manifest names TQApplication
        // as the application.
        sdk = ((TQApplication) getApplication()).getSdk();
        // The activity is handed over before sdk.onCreate, so it is already stored when the
        // adapter's own onCreate runs.
        sdk.setActivity(this);
        sdk.onCreate(savedInstanceState);
        // The update check starts on every onCreate, including each time the activity is
        // re-created, and only after the adapter has been set up.
        new GameUpdate(this).start();
    }

    @Override
    protected void onStart() {
        // Each lifecycle callback below calls super first and then forwards the same call, with
        // the same arguments, to the adapter.
        super.onStart();
        sdk.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }
}
