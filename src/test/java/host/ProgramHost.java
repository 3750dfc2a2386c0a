/*
 * Walks a program screen by screen under Robolectric, once for each of the two launchers. Each
 * screen is built with the intent that led to it, the main looper is drained, and its visible
 * texts are printed. Its decor view is also drawn into a PNG. The next screen is whichever intent
 * the application or the activity started within five seconds. When the quick guide stops the
 * chain, its button is clicked to go on.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevo.vjet1040.R;
import com.bridevo.vjet1040.SwipePagerActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.printer.PairedPrinter;

/**
 * Runs a program in its host, Robolectric, from its launcher activity with the printer stand-in
 * paired: follows the screens it opens by itself, and the quick guide's button, until none follows,
 * prints each screen's visible texts and writes its screenshot to target/screens/. Not part of the
 * test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramHost {

    @Test
    public void newer() throws Exception {
        run("com.telnolix.vjet1040aio.SplashScreenActivity");
    }

    @Test
    public void older() throws Exception {
        run("com.bridevo.vjet1040.Welcome_Screen_Activity");
    }

    private void run(String launcher) throws Exception {
        // Pairs a fresh printer first, so screens that look for a bonded device find one.
        PairedPrinter.pair();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = new Intent().setClassName(app, launcher);
        // Screen numbers count from 1. They appear in the printout and prefix each PNG name, so
        // files sort in visit order.
        for (int screen = 1; next != null; screen++) {
            // Only the class name is taken from the intent. A class that is not an Activity fails
            // here with ClassCastException.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Drains work posted during creation so that the captured texts and drawing reflect
            // the settled screen.
            shadowOf(Looper.getMainLooper()).idle();
            show(screen, activity);
            next = waitForNext(app, activity);
            // Only the guide gets a click; any other screen that starts nothing ends the walk.
            if (next == null && activity instanceof SwipePagerActivity) {
                // the quick guide waits for its one button, which leads on to the main screen
                System.out.println("   (pressed: Don't show again)");
                activity.findViewById(R.id.btnGotoLoginActivity).performClick();
                next = waitForNext(app, activity);
            }
        }
    }

    /** The screen a running activity opens by itself, waiting up to five seconds for it. */
    private static Intent waitForNext(Application app, Activity activity) throws InterruptedException {
        // Fifty rounds of 100 ms, so about five seconds, draining the main looper each round so
        // posted starts happen.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Starts made through the application context are recorded on the application, and
            // others on the activity, so both are checked.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent with no component cannot be turned into a class in run, so it is not taken
            // as the next screen.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + screen + ". " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Relative to the working directory. mkdirs is harmless if the folder already exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, screen + "-" + name + ".png");
        // A view not laid out reports size 0, and createBitmap rejects zero dimensions, so each
        // side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills white first, so transparent parts of the window show white rather than the
        // bitmap's default transparent black.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect on the result.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getPath());
    }

    private static void printTexts(View view) {
        // A view that is not shown hides its whole subtree, so the recursion stops here.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Trims the text and folds line breaks into spaces, so each text prints on one
                // indented line.
                System.out.println("   " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
