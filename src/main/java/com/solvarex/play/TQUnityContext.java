/*
 * Sends answers and events to the game's TQSDK object through UnitySendMessage: CallNotify carries
 * the result, the callback id and the caller's map as JSON, EvtNotify the event's name.
 */
package com.solvarex.play;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class TQUnityContext {
    private static final TQUnityContext instance = new TQUnityContext();

    public static TQUnityContext getInstance() {
        return instance;
    }

    public void CallNotify(int result, HashMap<String, String> parms, int pfnNotify) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("result", result).put("pfnNotify", pfnNotify).put("parms", new JSONObject(parms));
        } catch (JSONException e) {
            Log.e("TQSDK", "CallNotify", e);
        }
        UnityPlayer.UnitySendMessage("TQSDK", "CallNotify", msg.toString());
    }

    public void EvtNotify(String event) {
        UnityPlayer.UnitySendMessage("TQSDK", "EvtNotify", event);
    }
}
