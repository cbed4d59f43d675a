/*
 * Stand-in for the channel SDK's observer of a payment.
 */
package com.flamingo.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult payResult);
}
