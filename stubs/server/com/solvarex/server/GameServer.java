/*
 * Stand-in for the game's server (not rebuilt), for tests and the start example: HTTPS on this
 * machine's port 443 with the key in the javax.net.ssl.trustStore file. /pay/getOrderID makes an
 * order per request and echoes its extension; /user/getGameVersion answers the newest version and
 * where its APK lies, and the APK is served from there.
 */
package com.solvarex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
    /** The newest game version that the server offers, and where its APK lies. */
    public static volatile int version = 2;
    public static volatile String packetPath = "https://update.example/apk/game-2.apk";
    public static final byte[] APK = new byte[5000];
    /** The last order request's parameters, and the order id made for it. */
    public static volatile Map<String, String> lastOrderRequest;
    public static volatile String lastOrderID;

    private static final AtomicInteger orders = new AtomicInteger();
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        for (int i = 0; i < APK.length; i++) APK[i] = (byte) (i * 31);
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/pay/getOrderID", exchange -> {
            lastOrderRequest = query(exchange);
            lastOrderID = "TQ" + System.currentTimeMillis() + "-" + orders.incrementAndGet();
            reply(exchange, 200, ("{\"state\":1,\"data\":{\"orderID\":\"" + lastOrderID + "\",\"extension\":\""
                    + lastOrderRequest.get("extension") + "\"}}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/user/getGameVersion", exchange -> reply(exchange, 200,
                ("{\"state\":1,\"data\":{\"version\":" + version + ",\"packetPath\":\"" + packetPath + "\"}}")
                        .getBytes(StandardCharsets.UTF_8)));
        server.createContext("/apk/", exchange -> {
            boolean offered = exchange.getRequestURI().getPath().equals(URI.create(packetPath).getPath());
            reply(exchange, offered ? 200 : 404, offered ? APK : new byte[0]);
        });
        server.start();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> parms = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            parms.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return parms;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
