/*
 * Test helper: a Robolectric shadow of SystemClock whose sleep() really sleeps. The program's
 * AsyncTasks poll Global's reply flags between SystemClock.sleep calls on real threads while the
 * printer stand-in answers on another; with Robolectric's paused clock those sleeps take no time,
 * so every poll would time out before the stand-in's reply is read. Everything else stays paused.
 */
package com.telnolix.vjet1040aio;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(SystemClock.class)
public class RealSleepSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
