/*
 * Result codes that CallNotify hands to the game besides 0, which is success.
 */
package com.solvarex.play;

public class TQSDKError {
    /** The game's map lacks a field that the call needs. */
    public static final int ErrorParm = 1;
    /** The sign-in server refused the channel's login. */
    public static final int ErrorLogin = 2;
}
