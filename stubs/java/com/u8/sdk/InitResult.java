/*
 * Stand-in for the U8 framework's init result.
 */
package com.u8.sdk;

public class InitResult {
    private final boolean success;

    public InitResult(boolean success) { this.success = success; }

    @Override
    public String toString() { return "InitResult{success=" + success + "}"; }
}
