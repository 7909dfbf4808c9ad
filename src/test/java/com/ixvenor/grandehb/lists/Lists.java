package com.ixvenor.grandehb.lists;

import android.content.Context;

import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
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
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Points NetHandler at a closed port while run runs, so every call gives null. */
    static void offline(ThrowingRunnable run) throws Exception {
        NetHandler netHandler = NetHandler_.getInstance_(RuntimeEnvironment.getApplication());
        Field url = NetHandler.class.getDeclaredField("url");
        url.setAccessible(true);
        Object saved = url.get(netHandler);
        url.set(netHandler, "http://127.0.0.1:1");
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
