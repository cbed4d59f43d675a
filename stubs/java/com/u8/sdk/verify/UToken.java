/*
 * Stand-in for the U8 framework's sign-in token: whether the sign-in was checked, and the user id
 * and token of a checked login.
 */
package com.u8.sdk.verify;

public class UToken {
    private final boolean suc;
    private final String userID;
    private final String token;

    /** A sign-in that was refused. */
    public UToken() {
        this(false, null, null);
    }

    public UToken(String userID, String token) {
        this(true, userID, token);
    }

    private UToken(boolean suc, String userID, String token) {
        this.suc = suc;
        this.userID = userID;
        this.token = token;
    }

    public boolean isSuc() { return suc; }

    public String getUserID() { return userID; }

    public String getToken() { return token; }

    @Override
    public String toString() { return "UToken{userID=" + userID + "}"; }
}
