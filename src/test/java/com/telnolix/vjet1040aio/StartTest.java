/*
 * Runs the newer program's start-up on Robolectric, with one test per flow. The first follows
 * splash, welcome, quick guide and main screen under a saved language, then checks that the guide
 * is not shown on the next start. The second checks that opening the main screen copies asset
 * files into a folder on external storage. Both poll with real sleeps, because the app does its
 * work on threads of its own.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.bridevo.vjet1040.SwipePagerActivity;
import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The splash's own thread sleeps 2 s, opens the next screen, then finishes; waits for that, 5 s
     * at most.
     */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Polls at most 100 times at 50 ms, so about 5 s, and stops early once the splash calls
        // finish. The started intent is read afterwards, so a run that times out returns whatever
        // was recorded, possibly null.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) Thread.sleep(50);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashOpensTheGuideThenMainThroughWelcomeInTheSavedLanguage() throws Exception {
        // Saves "de" under the app's settings before the splash exists, so the chain starts with
        // the saved language that is asserted after welcome.
        new ReadWriteSharedPreferencesApp(RuntimeEnvironment.getApplication(), "MatKhauAppSettings")
                .WriteParameterString("language_app", "de");

        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        Intent welcome = awaitStarted(splash);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // the quick guide is on until it is switched off
        Activity welcomeActivity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        // No wait is needed here: welcome records its next activity during setup, unlike the
        // splash.
        Intent guide = shadowOf(welcomeActivity).getNextStartedActivity();
        assertEquals(SwipePagerActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(welcomeActivity.isFinishing());
        // The saved "de" has become the process default locale by now, so German texts are
        // expected from here on.
        assertEquals(Locale.GERMAN, Locale.getDefault());

        Activity guideActivity = Robolectric.buildActivity(SwipePagerActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.btnGotoLoginActivity).performClick();
        Intent main = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Prefixing "" turns the CharSequence into a String, so assertEquals compares text and not
        // object types.
        assertEquals("druckersuche", "" + ((android.widget.TextView) mainActivity.findViewById(R.id.btn_Printers)
                .findViewById(R.id.tv_Title)).getText());

        // the guide's button switched it off: the next start opens the main screen
        Activity nextWelcome = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(nextWelcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void copyTaskLeavesTheAssetFilesInTheAppFolder() throws Exception {
        // Grants storage access before main starts, so the copy task that main launches can write
        // the files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupActivity(MainActivity.class);

        File logo = new File(Environment.getExternalStorageDirectory(), "Mylan Printer 1040/logo/logo_sample.png");
        File font = new File(Environment.getExternalStorageDirectory(), "Mylan Printer 1040/fonts/segoe_ui_light.ttf");
        byte[] fontAsset;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("fonts/segoe_ui_light.ttf")) {
            fontAsset = in.readAllBytes();
        }
        // The copy runs off the main thread. This waits up to 5 s until the font file is at least
        // as long as the asset.
        for (int i = 0; i < 100 && font.length() < fontAsset.length; i++) Thread.sleep(50);
        // Runs work posted to the main looper, such as the task's completion, before asserting.
        ShadowLooper.idleMainLooper();
        assertTrue(logo.length() > 0);
        // Byte-for-byte equality, so a copy that is truncated or padded fails.
        assertArrayEquals(fontAsset, Files.readAllBytes(font.toPath()));
    }
}
