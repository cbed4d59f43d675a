/*
 * Drives login, logout, switch login and the account center through the adapter. The checks cover
 * the channel's uin and token written into the caller's own map, and the CallNotify answers that
 * carry back the caller's callback id. Failure cases cover a sign-in refusal, which answers
 * ErrorLogin, and a missing network, which sends the game nothing.
 */
package com.solvarex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.flamingo.sdk.access.GPApiFactory;
import com.u8.sdk.GuoPanSDK;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashMap;

public class LoginTest extends GameHarness {
    private void assertLoginReachedGame(HashMap<String, String> parms) throws Exception {
        // Each channel login produces a new uin from a counter and a random token, so they are
        // compared with the same map object that was passed in, which the adapter writes into.
        String uin = GPApiFactory.getGPApi().getLoginUin();
        assertEquals(uin, parms.get("strLoginUID"));
        assertEquals(GPApiFactory.getGPApi().getLoginToken(), parms.get("strLoginToken"));
        JSONObject answer = lastAnswer();
        assertEquals(0, answer.getInt("result"));
        assertEquals(7, answer.getInt("pfnNotify"));
        assertEquals(uin, answer.getJSONObject("parms").getString("strLoginUID"));
    }

    @Test
    public void loginGivesGameTheChannelsUidAndToken() throws Exception {
        launch();
        HashMap<String, String> parms = map("strServerName", "S5");
        sdk.login(parms, 7);
        assertLoginReachedGame(parms);
    }

    @Test
    public void loginBeforeChannelInitInitsThenLogsIn() throws Exception {
        launch();
        // Sets GuoPanSDK's private state to the first constant of its enum, as the test name has
        // it, a channel not yet initialised; login must then initialise again, so initSdk is
        // logged twice (once at launch, once here).
        Field state = GuoPanSDK.class.getDeclaredField("state");
        state.setAccessible(true);
        state.set(GuoPanSDK.getInstance(), state.getType().getEnumConstants()[0]);
        HashMap<String, String> parms = map();
        sdk.login(parms, 7);
        assertEquals(2, logs("GPSDK").stream().filter(log -> log.startsWith("initSdk")).count());
        assertLoginReachedGame(parms);
    }

    @Test
    public void failedSignInAnswersLoginError() throws Exception {
        launch();
        sdk.login(map(), 7);
        // Hands U8 a sign-in result holding only a username; the adapter answers ErrorLogin (2)
        // with login's callback id.
        U8SDK.getInstance().onLoginResult("{\"username\":\"player1\"}");
        assertEquals(TQSDKError.ErrorLogin, lastAnswer().getInt("result"));
        assertEquals(7, lastAnswer().getInt("pfnNotify"));
    }

    @Test
    public void loginWithoutNetworkGetsNoAnswer() {
        launch();
        // With no active network, the channel's init reports 0 with the unavailable message and
        // the game receives nothing at all.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sdk.login(map(), 7);
        assertTrue(logs("TQSDK").contains("~~~init onResult=0,The network now is unavailable"));
        assertNull(lastToGame());
    }

    @Test
    public void logoutSendsEventThenAnswers() throws Exception {
        launch();
        sdk.logout(map(), 8);
        // logout logs an analytics call under U8SDK and sends the onLogout event before answering,
        // so the answer is still the last message.
        assertTrue(logs("U8SDK").contains("analytics logout"));
        assertTrue(logs("Unity").contains("TQSDK.EvtNotify onLogout"));
        assertEquals(0, lastAnswer().getInt("result"));
        assertEquals(8, lastAnswer().getInt("pfnNotify"));
    }

    @Test
    public void switchLoginAndAccountCenterAnswer() throws Exception {
        launch();
        // Each answer carries its own callback id, so checking after each call tells the two
        // answers apart.
        sdk.switchLogin(map(), 9);
        assertEquals(9, lastAnswer().getInt("pfnNotify"));
        sdk.showAccountCenter(map(), 10);
        assertEquals(10, lastAnswer().getInt("pfnNotify"));
        assertEquals(0, lastAnswer().getInt("result"));
    }
}
