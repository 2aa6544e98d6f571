package com.brimevo.goalon;

import com.brimevo.goalon.stubserver.StubServer;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.IOException;

/**
 * Starts the stub server once, seeded, on a free loopback port, and points the app at it before
 * BuildConfig.HOST_MOBILE_API is first read. Robolectric starts none of the manifest's providers, so
 * Picasso's (which gives Picasso.get() its context) is started here for each test's application.
 */
public final class LocalServer {
    private static StubServer sServer;

    public static synchronized StubServer start() throws IOException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        if (sServer == null) {
            sServer = new StubServer().nations("stubs/com/brimevo/goalon/stubserver/nations.csv").seed().start(0);
            System.setProperty("goalon.host", "http://127.0.0.1:" + sServer.getPort() + "/");
        }
        return sServer;
    }
}
