/*
 * Stand-in for the U8 framework's pay result, which only the listener's signature names.
 */
package com.u8.sdk;

public class PayResult {
}
