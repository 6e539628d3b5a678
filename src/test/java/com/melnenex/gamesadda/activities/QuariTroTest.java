/*
 * Builds QuariTro with Robolectric and attaches an anonymous a_2 whose a(delta) counts calls and
 * returns false. The count is then measured over 160 ms looper windows while running, paused and
 * resumed. Finally the test pauses, stops and destroys the activity and checks the stage's state.
 */
package com.melnenex.gamesadda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testutil.AppTest;

public class QuariTroTest extends AppTest {

    @Test
    public void screenRendersFramesPausesResumesAndDisposesWithTheActivity() {
        splash();
        ActivityController<QuariTro> controller = Robolectric.buildActivity(QuariTro.class,
                new Intent(RuntimeEnvironment.getApplication(), QuariTro.class)).setup();
        int[] frames = {0};
        // One 16 ms frame runs first, so the screen's stage exists before the counter is added to
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        controller.get().screen.stage.d.a(new c.c.a.t.a.a_2() {
            @Override
            public boolean a(float delta) {
                frames[0]++;
                return false;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160));
        // 160 ms at 16 ms per frame is 10 frames; requiring 9 leaves one frame of slack.
        assertTrue(frames[0] >= 9);

        controller.pause();
        int paused = frames[0];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160));
        // While the activity is paused, no frame may reach the counter.
        assertEquals(paused, frames[0]);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160));
        assertTrue(frames[0] > paused);

        controller.pause().stop().destroy();
        assertEquals(0, controller.get().screen.stage.d.e.c_4);
    }
}
