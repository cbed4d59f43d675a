/*
 * Settings of the game's server that payment hands to the channel.
 */
package com.solvarex.sdk;

public class SdkConfig {
    /** Where the channel tells the game's server that an order was paid. */
    public static String preCallBack = "https://issue.game-vendor.example/pay/notify";
}
