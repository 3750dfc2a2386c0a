package com.telnolix.vjet1040aio;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The program's tasks wait for the printer's replies with SystemClock.sleep, which Robolectric
 * only counts; this shadow also sleeps half of that in real time, at most half a second, so the
 * stand-in, on its own thread, gets to answer while a task waits.
 */
@Implements(SystemClock.class)
public class ScaledSleepClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        ShadowPausedSystemClock.sleep(millis);
        try {
            Thread.sleep(Math.min(millis / 2, 500));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
