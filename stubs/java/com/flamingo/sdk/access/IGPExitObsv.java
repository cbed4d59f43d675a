/*
 * Stand-in for the channel SDK's observer of an exit.
 */
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
