/*
 * Checks payment. The game's order map is sent to the game server for an order id and then passed
 * to the channel's buy, which answers unpaid. Other tests check the signed order request and how
 * the reply is read, a refusal before login, and ErrorParm when a field is missing.
 */
package com.solvarex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvarex.sdk.U8Order;
import com.solvarex.sdk.U8OrderUtils;
import com.solvarex.server.GameServer;
import com.u8.sdk.PayParams;
import com.u8.sdk.utils.EncryptUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

public class PayTest extends GameHarness {
    @Test
    @Config(qualifiers = "de-rDE")
    public void payBuysWithServersOrderAndIsUnpaid() {
        launch();
        sdk.login(map(), 1);
        sdk.payProduct(product(), 3);
        // Runs the main-thread work that passes the server's order on to the channel's buy.
        idle();
        // The channel log holds initSdk, login and then buy; the serial is the server's order id,
        // while the game's own order id travels as the extension.
        assertEquals("buy serial=" + GameServer.lastOrderID + " price=6.0 item=gem60 60 gems player=9001 Hero"
                + " server=5 S5", logs("GPSDK").get(2));
        assertEquals("game-order-1", GameServer.lastOrderRequest.get("extension"));
        // The adapter reports the channel's unpaid code 1 as onResult 11.
        assertTrue(logs("TQSDK").contains("~~~init onResult=11,pay failed.code:1"));
    }

    @Test
    public void orderRequestIsSignedAndReplyRead() {
        launch();
        PayParams pay = new PayParams();
        pay.setExtension("ext 1&2");
        pay.setPrice(6);
        pay.setProductId("gem60");
        pay.setRoleId("9001");
        pay.setServerId("5");
        // Calls the order request directly against the test server, without going through
        // payProduct.
        U8Order order = U8OrderUtils.getOrder("https://issue.game-vendor.example/pay/getOrderID", pay);
        assertEquals(GameServer.lastOrderID, order.getOrder());
        assertEquals("ext 1&2", order.getExtension());
        // The keys are sorted, the & inside the extension stays raw, and the U8 app key is
        // appended without a separator.
        assertEquals(EncryptUtils.md5("extension=ext 1&2&price=6&productID=gem60&roleID=9001&serverID=5tq-u8-app-key"),
                GameServer.lastOrderRequest.get("sign"));
    }

    @Test
    public void payBeforeLoginIsRefused() {
        launch();
        sdk.payProduct(product(), 3);
        idle();
        // Refused with code 2; the channel log holds only initSdk, so buy is never reached.
        assertTrue(logs("TQSDK").contains("~~~init onResult=2,The sdk is not logined."));
        assertEquals(List.of("initSdk appId=10001 appKey=tq-guopan-key"), logs("GPSDK"));
    }

    @Test
    public void payLackingAFieldAnswersErrorParm() throws Exception {
        launch();
        HashMap<String, String> product = product();
        // Without nPrice, ParsePayParms gives null and the ErrorParm answer arrives at once, with
        // no idle needed.
        product.remove("nPrice");
        sdk.payProduct(product, 3);
        assertEquals(TQSDKError.ErrorParm, lastAnswer().getInt("result"));
        assertEquals(3, lastAnswer().getInt("pfnNotify"));
    }
}
