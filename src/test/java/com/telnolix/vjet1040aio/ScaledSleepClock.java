package com.telnolix.vjet1040aio;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The program's tasks wait for the printer's replies with SystemClock.sleep, which Robolectric
 * only counts; this shadow also sleeps a quarter of that in real time, so the stand-in, on its own
 * thread, gets to answer while a task waits.
 */
@Implements(SystemClock.class)
public class ScaledSleepClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        ShadowPausedSystemClock.sleep(millis);
        try {
            Thread.sleep(millis / 4);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
