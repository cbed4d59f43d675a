/*
 * Stand-in for the channel SDK's init result; 0 is success.
 */
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;
}
