/*
 * Stand-in for the channel SDK's login result; 0 is success.
 */
package com.flamingo.sdk.access;

public class GPUserResult {
    public int mErrCode;
}
