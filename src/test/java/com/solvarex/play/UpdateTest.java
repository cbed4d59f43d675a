/*
 * Checks the update check started from MainActivity.onCreate. When the server's version is above
 * the build's, a dialog appears that back does not dismiss. Accepting asks for storage permission,
 * downloads the package, starts its installer and exits. The same version shows nothing, and a
 * failing download shows a failure message.
 */
package com.solvarex.play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.solvarex.server.GameServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class UpdateTest extends GameHarness {
    private void launchAndAcceptUpdate() {
        // Version 2 is above the build's version 1, so launch offers the update.
        GameServer.version = 2;
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back must leave the dialog showing; it cannot be cancelled.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The accept button is the dialog's negative button.
        assertEquals("是", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        launchAndAcceptUpdate();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Idling runs the download, which ends in System.exit, trapped by the harness.
        assertExits(GameHarness::idle);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file must hold exactly the server's package bytes and be named after
        // version 2.
        assertArrayEquals(GameServer.APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertTrue(install.getData().getPath().endsWith("/game-2.apk"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sameVersionAsksNothing() {
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedDownloadShowsFailure() {
        String packetPath = GameServer.packetPath;
        // Points the package at a path the download cannot fetch; finally restores the server's
        // path even if launch fails.
        GameServer.packetPath = "https://update.example/apk/game-3.apk";
        try {
            launchAndAcceptUpdate();
        } finally {
            GameServer.packetPath = packetPath;
        }
        // Lets the failed download finish, so that its failure dialog is the latest one.
        idle();
        assertEquals("创建下载失败，请卸载之后重新安装！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
