/*
 * Checks that launching initialises the channel with the app id and key from the assets' settings,
 * and that init reports success.
 */
package com.solvarex.play;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameHarness {
    @Test
    public void launchInitialisesChannelWithAssetsSettings() {
        launch();
        assertTrue(logs("GPSDK").contains("initSdk appId=10001 appKey=tq-guopan-key"));
        assertTrue(logs("TQSDK").contains("init onInitResultInitResult{success=true}"));
    }
}
