package com.ixvenor.grandehb.lists;

import android.content.Context;

import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * What the list screens' tests share: the stand-in's employee signed in, and a bounded wait for
 * the background work the screens start.
 */
final class Lists {

    private Lists() {
    }

    /** Starts the stand-in and stores employee emp001 (broker b1) in city 1. */
    static UserSP_ signIn() {
        StubServer.startForTests();
        Context app = RuntimeEnvironment.getApplication();
        new CitySP_(app).cityId().put("1");
        UserSP_ userSP = new UserSP_(app);
        userSP.empNo().put("emp001");
        userSP.currUserId().put("b1");
        return userSP;
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 25 ms; the main looper runs each round so posted results reach the
        // views.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // One last idle runs work posted during the final check, even when done was already true.
        ShadowLooper.idleMainLooper();
    }

    /** Points NetHandler at a closed port while run runs, so every call gives null. */
    static void offline(ThrowingRunnable run) throws Exception {
        pointedAt("http://127.0.0.1:1", run);
    }

    /** Points NetHandler at a server on loopback that gives answer to every call while run runs. */
    static void answering(String answer, ThrowingRunnable run) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The length must be the UTF-8 byte count of the body, not its character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            pointedAt("http://127.0.0.1:" + server.getAddress().getPort(), run);
        } finally {
            server.stop(0);
        }
    }

    private static void pointedAt(String root, ThrowingRunnable run) throws Exception {
        NetHandler netHandler = NetHandler_.getInstance_(RuntimeEnvironment.getApplication());
        // Reflection reaches url from this package; finally puts the old value back even if run
        // throws.
        Field url = NetHandler.class.getDeclaredField("url");
        url.setAccessible(true);
        Object saved = url.get(netHandler);
        url.set(netHandler, root);
        try {
            run.run();
        } finally {
            url.set(netHandler, saved);
        }
    }

    interface ThrowingRunnable {
        void run() throws Exception;
    }
}
