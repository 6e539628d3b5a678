/*
 * Checks that a request made through the app's request queue goes to the API base named by the
 * gamesadda.api system property instead of the host in its URL, keeping only path and query. It
 * also checks that the stored token is decrypted into a Bearer header. A local HTTP server records
 * each request's URI and Authorization header in a queue, and the first record is compared with
 * what is expected.
 */
package com.app.core.data;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import com.android.volley.Request;
import com.app.core.util.helper.AppHelper;
import com.melnenex.gamesadda.activities.Announcements;

import app.handlers.AnnouncementsRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppHttpStackTest {

    @Test
    public void requestGoesToApiBaseWithPathAndStoredBearer() throws Exception {
        AndroidKeyStoreProvider.install();
        BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
        // Port 0 lets the system choose a free port, which is read back below to build the API
        // base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(new String[] {exchange.getRequestURI().toString(), exchange.getRequestHeaders().getFirst("Authorization")});
            // The length 2 matches the two bytes of the body written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("gamesadda.api", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Stored as sign-in stores it: encrypted under MYALIAS, its IV in prefs keyIv.
            EncryptionHelper encryption = new EncryptionHelper();
            encryption.initKey("MYALIAS");
            String storedToken = encryption.encrypt("token-7");
            context.getSharedPreferences("sharedpref", 0).edit().putString("keyIv", encryption.getIv()).commit();

            // Only created, without running its lifecycle; the test sets userToken itself.
            Announcements announcements = Robolectric.buildActivity(Announcements.class).get();
            announcements.userToken = storedToken;
            AppHelper.getRequestQueue(context, context).add(new AnnouncementsRequest(announcements, Request.Method.GET,
                    "https://portal.example/api/redeem/announcements/7?take=5", null, response -> { }, error -> { }));

            // Waits up to 10 seconds for the server. On timeout poll gives null and the assertion
            // fails.
            assertArrayEquals(new String[] {"/api/redeem/announcements/7?take=5", "Bearer token-7"}, received.poll(10, TimeUnit.SECONDS));
        } finally {
            // Stopped and the property cleared even on failure, so later tests do not send
            // requests here.
            server.stop(0);
            System.clearProperty("gamesadda.api");
        }
    }
}
