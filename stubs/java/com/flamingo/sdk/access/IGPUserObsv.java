/*
 * Stand-in for the channel SDK's observer of a login.
 */
package com.flamingo.sdk.access;

public interface IGPUserObsv {
    void onFinish(GPUserResult userResult);
}
