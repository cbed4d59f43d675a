/*
 * Stand-in for the U8 framework's sign-in token: the user id and token of a checked login.
 */
package com.u8.sdk.verify;

public class UToken {
    private final String userID;
    private final String token;

    public UToken(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public String getUserID() { return userID; }

    public String getToken() { return token; }

    @Override
    public String toString() { return "UToken{userID=" + userID + "}"; }
}
