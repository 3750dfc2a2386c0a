/*
 * Checks three behaviours of the main screen. A language picked in the app settings restarts the
 * main screen in that language and still applies when a fresh start runs the welcome screen first.
 * The website and contact buttons start a view intent and, through the e-mail screen, a chooser
 * around a send intent carrying the typed subject and body. Back asks before exiting: No keeps the
 * screen and Bluetooth on, Yes finishes it and turns the adapter off.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import standin.printer.PairedPrinter;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void chosenLanguageSurvivesARestartOfTheProgram() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_AppSettings).performClick();
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        SettingApplicationActivity settings = Robolectric.buildActivity(SettingApplicationActivity.class, settingsIntent).setup().get();

        // Row 0 of the settings list opens the language dialog.
        shadowOf((ListView) settings.findViewById(R.id.lv_App_Settings)).performItemClick(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf((ListView) dialog.findViewById(R.id.lv_Density)).performItemClick(1); // Simplified Chinese
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // OK finishes the settings screen with a result.
        assertTrue(settings.isFinishing());

        // the main screen comes back in the language chosen
        shadowOf(main).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // Handing that result back makes the main screen finish and start itself again.
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The start-print button's title now reads in Simplified Chinese.
        assertEquals("开始打印", "" + ((TextView) restarted.findViewById(R.id.btn_StartPrint).findViewById(R.id.tv_Title)).getText());

        // a new process starts in English until the welcome screen reads the saved choice
        RuntimeEnvironment.setQualifiers("en");
        // Both the resource qualifiers and the default locale are reset, so only the stored choice
        // can bring the Chinese title back.
        Locale.setDefault(Locale.ENGLISH);
        Robolectric.setupActivity(WelcomeActivity.class);
        MainActivity started = Robolectric.setupActivity(MainActivity.class);
        assertEquals("开始打印", "" + ((TextView) started.findViewById(R.id.btn_StartPrint).findViewById(R.id.tv_Title)).getText());
    }

    @Test
    public void emailIntentCarriesTheSubjectAndBodyTyped() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_OurWebsite).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        // The website button opens a view intent for the shop's web address.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.shop.example", browser.getDataString());

        main.findViewById(R.id.btn_ContactUs).performClick();
        // The contact button starts the e-mail screen, built here from that intent.
        SendEmailActivity email = Robolectric.buildActivity(SendEmailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) email.findViewById(R.id.e_mail_subject)).setText("Ink level");
        ((EditText) email.findViewById(R.id.e_mail_content)).setText("The coder shows no ink.");
        email.findViewById(R.id.btn_SelectApplicationToSend).performClick();

        // The send button wraps the mail in a chooser; the send intent itself is the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(email).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Ink level", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The coder shows no ink.", send.getStringExtra(Intent.EXTRA_TEXT));
        // The recipient goes as a one-element array in EXTRA_EMAIL.
        assertArrayEquals(new String[]{"support@printer-vendor.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void exitAsksFirstANoStaysAndAYesTurnsBluetoothOff() {
        // The printer is paired and the printer search screen set up before the exit checks, so
        // they see the adapter as that screen leaves it.
        PairedPrinter.pair();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_Printers).performClick();
        Robolectric.buildActivity(PrinterSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // Back does not finish at once; it shows the exit question.
        main.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.application_exit), shadowOf(ask).getMessage());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling after No lets any queued finish run before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertTrue(adapter.isEnabled());

        main.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        assertFalse(adapter.isEnabled());
    }
}
