/*
 * Feeds messaging intents to FirebaseTokenService and inspects what it posts through Robolectric's
 * shadow NotificationManager. deliver turns key-value pairs into extras, creates the service and
 * starts one command; opens reads the target component of a notification's content intent. The
 * tests cover a plain message (large 0), a picture message (large 1) whose image is served by a
 * local HTTP server, and update messages (large 2), where a notice is expected for versionCode 14
 * and none for 13.
 */
package com.melnenex.gamesadda.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTokenServiceTest {

    /**
     * Arguments alternate key, value; an odd count throws ArrayIndexOutOfBoundsException. Returns
     * every notification posted so far, not only this call's.
     */
    private List<Notification> deliver(String... data) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(FirebaseTokenService.class, intent).create().startCommand(0, 1);
        return shadowOf(manager()).getAllNotifications();
    }

    private static NotificationManager manager() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    private static String opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void textMessagePostsOnCreatedChannelAndOpensAuthentication() {
        List<Notification> posted = deliver("large", "0", "title", "Daily bonus", "message", "Play now");
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Daily bonus", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Play now", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("gamesadda", n.getChannelId());
        // The channel must exist in the manager, not just be named on the notification.
        assertNotNull(manager().getNotificationChannel(n.getChannelId()));
        assertEquals("com.melnenex.gamesadda.activities.Authentication", opens(n));
    }

    @Test
    public void pictureMessageDownloadsImageIntoBigPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3×2 image, so the decoded bitmap's size proves that the downloaded picture was used.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which getAddress reads back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/promo.png", exchange -> {
            // The content length is the PNG's exact byte count, so the client reads the whole
            // image.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            List<Notification> posted = deliver("large", "1", "title", "New game", "message", "Try it",
                    "image", "http://127.0.0.1:" + server.getAddress().getPort() + "/promo.png");
            Notification n = posted.get(0);
            Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
            assertEquals(3, picture.getWidth());
            assertEquals(2, picture.getHeight());
            assertEquals("gamesadda", n.getChannelId());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void updateAboveVersion13PostsNoticeOpeningSplashAndItsStorePage() {
        // versionCode 14 is above 13, so exactly one notification is posted, with an Update action
        // that opens the store page.
        List<Notification> posted = deliver("large", "2", "title", "Update", "message", "Version 14", "versionCode", "14");
        assertEquals(1, posted.size());
        assertEquals("Update", posted.get(0).actions[0].title.toString());
        Intent update = shadowOf(posted.get(0).actions[0].actionIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("market://details?id=com.melnenex.gamesadda", update.getDataString());
        assertEquals("com.melnenex.gamesadda.activities.Splash", opens(posted.get(0)));
    }

    @Test
    public void updateForVersion13PostsNothing() {
        // At versionCode 13 nothing is posted, so the threshold is strictly greater than 13.
        assertTrue(deliver("large", "2", "title", "Update", "message", "Version 13", "versionCode", "13").isEmpty());
    }
}
