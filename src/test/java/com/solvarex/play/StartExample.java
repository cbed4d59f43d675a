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
        sdk.payProduct(map("strOrderID", "game-order-1", "nProductID", "gem60", "strProductName", "60 gems",
                "strProductDesc", "60 gems", "nPrice", "6", "nMoneyNum", "60", "nRoleID", "9001",
                "strRoleName", "Hero", "nRoleLevel", "12", "nVipLevel", "0", "nServerID", "5",
                "strServerName", "S5"), 3);
        idle();
    }
}
