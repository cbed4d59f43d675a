/*
 * Stand-in for the channel SDK's exit result.
 */
package com.flamingo.sdk.access;

public class GPExitResult {
    /** The player confirmed the exit. */
    static final int CONFIRMED = 1;

    public int mResultCode;
}
