/*
 * Stand-in for the channel SDK's pay result; 0 is paid.
 */
package com.flamingo.sdk.access;

public class GPPayResult {
    /** What the stand-in answers: it takes no money. */
    static final int UNPAID = 1;

    public int mErrCode;
}
