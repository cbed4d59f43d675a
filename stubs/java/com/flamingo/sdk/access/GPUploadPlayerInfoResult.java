/*
 * Stand-in for the channel SDK's answer to a role upload.
 */
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {
}
