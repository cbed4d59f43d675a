/*
 * Stand-in for the Unity engine (not rebuilt): logs under the tag Unity what the game's object
 * would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
