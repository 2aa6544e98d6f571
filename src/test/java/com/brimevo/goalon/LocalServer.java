package com.brimevo.goalon;

import android.app.Application;

import com.brimevo.goalon.stubserver.StubServer;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Starts the stub server, seeded, on a loopback port, and points the app at it before
 * BuildConfig.HOST_MOBILE_API is first read. Each test (each has its own application) gets a fresh
 * server on the same port. Robolectric starts none of the manifest's providers, so Picasso's (which
 * gives Picasso.get() its context) is started here for each test's application.
 */
public final class LocalServer {
    private static StubServer sServer;
    private static Application sApplication;

    public static synchronized StubServer start() throws IOException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        if (sApplication != RuntimeEnvironment.getApplication()) {
            sApplication = RuntimeEnvironment.getApplication();
            int port = 0;
            if (sServer != null) {
                port = sServer.getPort();
                sServer.stop();
            }
            sServer = new StubServer().nations("stubs/com/brimevo/goalon/stubserver/nations.csv").seed().start(port);
            System.setProperty("goalon.host", "http://127.0.0.1:" + sServer.getPort() + "/");
        }
        return sServer;
    }
}
