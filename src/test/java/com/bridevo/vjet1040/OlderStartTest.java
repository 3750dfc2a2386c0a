/*
 * Checks the launcher path of the older program. The welcome screen's thread opens either the
 * guide pager or the main screen, depending on whether the guide's button was pressed on an
 * earlier start. The language saved in preferences becomes the default locale at start, and again
 * when the main screen gets a result with request code 102. The guide's page indicator fills the
 * circle of the current page. startOlderProgram is shared with the other tests as their way to
 * reach the main screen.
 */
package com.bridevo.vjet1040;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridevo.vjet1040.custom.CirclePageIndicator;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.printer.PairedPrinter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderStartTest {

    @After
    public void resetLocale() {
        // The default locale is static JVM state, so a language set by a test would otherwise leak
        // into later tests.
        Locale.setDefault(Locale.ENGLISH);
    }

    /** Starts the launcher and waits (real time: its thread sleeps 2 s) for the screen it opens. */
    static Intent startOlderProgram() {
        Activity welcome = Robolectric.buildActivity(Welcome_Screen_Activity.class).setup().get();
        // await keeps checking until the welcome screen is finishing; only then has it started the
        // next screen.
        assertTrue(PairedPrinter.await(welcome::isFinishing));
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsGuideWhoseDontShowAgainLeadsToMainScreenAndIsRemembered() {
        Intent guide = startOlderProgram();
        assertEquals(SwipePagerActivity.class.getName(), guide.getComponent().getClassName());

        SwipePagerActivity swipe = Robolectric.buildActivity(SwipePagerActivity.class, guide).setup().get();
        // The guide's button opens the main screen, and the later start shows this choice is
        // remembered, since it skips the guide.
        swipe.findViewById(R.id.btnGotoLoginActivity).performClick();
        assertEquals(Mylan_Main_Activity.class.getName(),
                shadowOf(swipe).getNextStartedActivity().getComponent().getClassName());

        assertEquals(Mylan_Main_Activity.class.getName(), startOlderProgram().getComponent().getClassName());
    }

    @Test
    public void savedLanguageIsAppliedAtStartAndOnReturnFromAppSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // where Setting_Application_Activity saves the chosen language
        app.getSharedPreferences("AppPrefsStore", Context.MODE_PRIVATE).edit().putString("language_app", "vi").commit();
        Intent main = startOlderProgram();
        assertEquals("vi", Locale.getDefault().getLanguage());

        Mylan_Main_Activity home = Robolectric.buildActivity(Mylan_Main_Activity.class, main).setup().get();
        app.getSharedPreferences("AppPrefsStore", Context.MODE_PRIVATE).edit().putString("language_app", "de").commit();
        // The intent the Help tile started is handed back as a finished result with request code
        // 102, and the main screen then applies the newly saved "de".
        home.findViewById(R.id.btn_Help).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), 102, null);
        assertEquals("de", Locale.getDefault().getLanguage());
    }

    @Test
    public void guidePagesSwipeWithTheIndicatorFollowing() {
        // The pager is built without an intent, directly as the guide.
        SwipePagerActivity swipe = Robolectric.buildActivity(SwipePagerActivity.class).setup().get();
        ViewPager pager = swipe.findViewById(R.id.viewpager);
        CirclePageIndicator indicator = swipe.findViewById(R.id.indicator);
        // Nine pages; the indicator starts on page 0.
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(0, filledCircle(indicator));

        // Moving one page at a time and then jumping to the last page must both move the filled
        // circle.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        assertEquals(2, filledCircle(indicator));
        pager.setCurrentItem(8);
        assertEquals(8, filledCircle(indicator));
    }

    /** Draws the indicator and returns the one circle whose centre is painted, -1 if not one. */
    private static int filledCircle(View indicator) {
        indicator.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(24, View.MeasureSpec.EXACTLY));
        indicator.layout(0, 0, 360, 24);
        Bitmap bitmap = Bitmap.createBitmap(360, 24, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        // With a 24-pixel height, the radius is 6 and the nine circles plus eight gaps span 17
        // diameters, 204 pixels. That makes the first centre (360 − 204) / 2 + 6 = 84, and each
        // following centre sits 4 × 6 = 24 pixels further on.
        float radius = 24 / 4f, left = (360 - 17 * 2 * radius) / 2 + radius;
        int filled = -1;
        for (int i = 0; i < 9; i++) {
            // The bitmap starts fully transparent, so any pixel that is not zero was painted by
            // the indicator.
            if (bitmap.getPixel((int) (left + i * 4 * radius), 12) != 0) {
                if (filled != -1) return -1;
                filled = i;
            }
        }
        return filled;
    }
}
