/*
 * Base of the Robolectric tests. The game's server is started once per class. Before each test,
 * AsyncTask work is set to run on the calling thread, the server version is reset to 1, and a
 * SecurityManager is installed that turns System.exit into a SecurityException; it is removed
 * after each test. launch builds MainActivity through its full start-up and drains the main
 * looper. The helpers read Robolectric's captured log, where messages sent to the game appear
 * under the tag Unity.
 */
package com.solvarex.play;

import static org.junit.Assert.assertThrows;

import android.os.Looper;

import com.solvarex.sdk.SdkTianYu;
import com.solvarex.server.GameServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.security.Permission;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/** Starts the game's server, runs AsyncTask work in line and traps System.exit. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class GameHarness {
    protected MainActivity activity;
    protected SdkTianYu sdk;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is static and shared by every test in the class, so tests that change its
        // fields restore them.
        GameServer.start();
    }

    @Before
    public void setUp() {
        // With a direct executor, background work finishes inside the call that starts it, so
        // tests need only idle the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Version 1 means no update is offered; UpdateTest raises it to 2 before launch to get the
        // update dialog.
        GameServer.version = 1;
        // checkPermission allows everything, so only exit is trapped; it throws with the message
        // "exit <status>".
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {}

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
    }

    @After
    public void tearDown() {
        System.setSecurityManager(null);
    }

    protected void launch() {
        // setup drives create, start and resume, so the adapter and the update check both run
        // here.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sdk = ((TQApplication) activity.getApplication()).getSdk();
        // Runs work posted to the main thread during start-up, such as the channel's init
        // callbacks.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void assertExits(Runnable job) {
        // Passes only if the job throws SecurityException, which in these tests comes from a
        // trapped System.exit.
        assertThrows(SecurityException.class, job::run);
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** What the game received last through UnitySendMessage. */
    protected static String lastToGame() {
        List<String> messages = logs("Unity");
        // Null when nothing has been sent to the game yet.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The last CallNotify answer: result, pfnNotify and parms. */
    protected static JSONObject lastAnswer() throws JSONException {
        String message = lastToGame();
        // Unity lines read "TQSDK.CallNotify {json}", and the JSON starts after the first space.
        // If nothing has been sent, this throws NullPointerException; if the last message was an
        // EvtNotify, it throws JSONException.
        return new JSONObject(message.substring(message.indexOf(' ') + 1));
    }

    protected static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        // Arguments come in key/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key, and no arguments give an empty map.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /**
     * Holds every field that ParseRoleExtraInfo requires, leaving sex and party out; strOper is
     * added only when it is non-null.
     */
    protected static HashMap<String, String> role(String strOper) {
        HashMap<String, String> role = map("nRoleID", "9001", "strRoleName", "Hero", "nRoleLevel", "12",
                "nRoleCTime", "1700000000", "nMoneyNum", "300", "nServerID", "5", "strServerName", "S5");
        if (strOper != null) role.put("strOper", strOper);
        return role;
    }

    /**
     * Holds all twelve PayParms keys, so removing any one of them makes ParsePayParms return null.
     */
    protected static HashMap<String, String> product() {
        return map("strOrderID", "game-order-1", "nProductID", "gem60", "strProductName", "60 gems",
                "strProductDesc", "60 gems", "nPrice", "6", "nMoneyNum", "60", "nRoleID", "9001",
                "strRoleName", "Hero", "nRoleLevel", "12", "nVipLevel", "0", "nServerID", "5",
                "strServerName", "S5");
    }
}
