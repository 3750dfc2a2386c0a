package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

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
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) Thread.sleep(50);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashOpensMainThroughWelcomeInTheSavedLanguage() throws Exception {
        new ReadWriteSharedPreferencesApp(RuntimeEnvironment.getApplication(), "MatKhauAppSettings")
                .WriteParameterString("language_app", "de");

        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        Intent welcome = awaitStarted(splash);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity welcomeActivity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        Intent main = shadowOf(welcomeActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(welcomeActivity.isFinishing());
        assertEquals(Locale.GERMAN, Locale.getDefault());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("druckersuche", "" + ((android.widget.TextView) mainActivity.findViewById(R.id.btn_Printers)
                .findViewById(R.id.tv_Title)).getText());
    }

    @Test
    public void copyTaskLeavesTheAssetFilesInTheAppFolder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupActivity(MainActivity.class);

        File logo = new File(Environment.getExternalStorageDirectory(), "Mylan Printer 1040/logo/logo_sample.png");
        File font = new File(Environment.getExternalStorageDirectory(), "Mylan Printer 1040/fonts/segoe_ui_light.ttf");
        byte[] fontAsset;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("fonts/segoe_ui_light.ttf")) {
            fontAsset = in.readAllBytes();
        }
        for (int i = 0; i < 100 && font.length() < fontAsset.length; i++) Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        assertTrue(logo.length() > 0);
        assertArrayEquals(fontAsset, Files.readAllBytes(font.toPath()));
    }
}
