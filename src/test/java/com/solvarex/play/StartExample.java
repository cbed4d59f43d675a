package com.solvarex.play;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the game's activity under Robolectric and does the game's part, printing
 * the log, and so what the game receives (tag Unity). Run with mvn test -Dtest=StartExample.
 */
public class StartExample extends GameHarness {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        launch();
        sdk.login(map(), 1);
        sdk.reportRoleInfo(role("eRoleEnter"), 2);
        sdk.payProduct(product(), 3);
        idle();
    }
}
