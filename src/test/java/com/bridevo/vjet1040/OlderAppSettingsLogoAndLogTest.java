/*
 * Walks the older program's settings, contact, logo, event log and model screens under
 * Robolectric. Each test starts from a connected home screen, paired with a printer object.
 * Screens are reached by tapping views and then building the activity from the intent the tap
 * started. Dialogs are confirmed through their positive button.
 */
package com.bridevo.vjet1040;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnolix.vjet1040aio.LogoGenerateBarcodeActivity;
import com.telnolix.vjet1040aio.LogoUpdateLogoActivity;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.printer.PairedPrinter;
import standin.printer.VJetPrinter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderAppSettingsLogoAndLogTest {

    private VJetPrinter printer;
    private Mylan_Main_Activity home;

    @Before
    public void startAtHomeConnected() {
        printer = PairedPrinter.pair();
        home = OlderPrinterSettingsTest.connectedHome();
    }

    /**
     * The language test changes the default locale, so it is set back to English after each test.
     */
    @After
    public void resetLocale() {
        Locale.setDefault(Locale.ENGLISH);
    }

    /** Opens the screen that the last tap started. */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Takes the next started intent and checks its target class. The screen is then built from
        // that intent so that its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void confirmLatestDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted, so its effects can be asserted
        // right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void languageAndQuickGuideChosenInAppSettingsApplyAtTheNextStart() {
        home.findViewById(R.id.btn_Help).performClick();
        Setting_Application_Activity settings = opened(home, Setting_Application_Activity.class);
        ListView rows = settings.findViewById(R.id.lv_App_Settings);
        // Row 1 opens the quick guide dialog and row 0 the language dialog; the guide starts
        // switched off.
        rows.performItemClick(null, 1, 1);
        CheckBox showGuide = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.checkBoxShowQuickGuide);
        assertFalse(showGuide.isChecked());
        showGuide.setChecked(true);
        confirmLatestDialog();
        rows.performItemClick(null, 0, 0);
        Spinner languages = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.spinner_Language);
        assertEquals("Chinese", ((com.telnolix.vjet1040aio.model.LanguageModel) languages.getItemAtPosition(1)).getLanguageName());
        // Position 1 of the language spinner is Chinese, as asserted just above.
        languages.setSelection(1);
        confirmLatestDialog();
        // After the language is saved, the settings screen sets result code 102 for the home
        // screen.
        assertEquals(102, shadowOf(settings).getResultCode());

        // The running locale is put back to English, so the Chinese label checked below can only
        // come from the saved language. With the guide switched on, starting the older program
        // opens the quick guide first.
        RuntimeEnvironment.setQualifiers("en");
        Locale.setDefault(Locale.ENGLISH);
        assertEquals(SwipePagerActivity.class.getName(), OlderStartTest.startOlderProgram().getComponent().getClassName());
        Mylan_Main_Activity started = Robolectric.setupActivity(Mylan_Main_Activity.class);
        assertEquals("清洗", "" + ((TextView) started.findViewById(R.id.btn_Purge).findViewById(R.id.test_button_text2)).getText());
    }

    @Test
    public void contactUsMailsSupportWebsiteOpensAndExitTurnsBluetoothOff() {
        home.findViewById(R.id.btn_Contact_Us).performClick();
        Send_Email_Activity email = opened(home, Send_Email_Activity.class);
        ((EditText) email.findViewById(R.id.email_subject)).setText("Ink");
        ((EditText) email.findViewById(R.id.email_content)).setText("The cartridge is low.");
        // Sending goes through a chooser that wraps an ACTION_SEND intent, addressed to the
        // support mail with the typed subject and text.
        email.findViewById(R.id.select_application_to_send).performClick();
        Intent chooser = shadowOf(email).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[] {Global.PRIVATE_EMAIL_SUPPORT}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Ink", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The cartridge is low.", send.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.btn_Our_Website).performClick();
        Intent website = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals(Global.PRIVATE_WEBSITE_ADDRESS, website.getDataString());

        // Leaving home asks for confirmation; confirming finishes the screen and switches the
        // Bluetooth adapter off.
        home.onBackPressed();
        confirmLatestDialog();
        assertTrue(home.isFinishing());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void barcodeLogoGeneratedFromTheLogoTileReachesThePrinter() {
        // Write access to external storage is granted before the logo screens open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.btn_Barcode).performClick();
        LogoAndBarcodeActivity logos = opened(home, LogoAndBarcodeActivity.class);
        ((ListView) logos.findViewById(R.id.lv_LogoAndBarcode)).performItemClick(null, 0, 0);
        // Item 0 of the logo list opens the barcode generator. Generating and confirming opens the
        // logo update screen, whose send button is confirmed too.
        LogoGenerateBarcodeActivity barcode = opened(logos, LogoGenerateBarcodeActivity.class);
        barcode.findViewById(R.id.btn_BarcodeGenerate).performClick();
        confirmLatestDialog();
        LogoUpdateLogoActivity update = opened(barcode, LogoUpdateLogoActivity.class);
        update.findViewById(R.id.btn_SendImage).performClick();
        confirmLatestDialog();

        // Sending runs in the background, so the test polls until logo slot 0 appears. It then
        // checks that the image has width, rows and black pixels.
        assertTrue(PairedPrinter.await(() -> printer.logos().containsKey(0)));
        VJetPrinter.Logo logo = printer.logos().get(0);
        assertTrue(logo.width > 0 && logo.rows > 0 && logo.black > 0);
    }

    @Test
    public void eventLogShowsTheLinesOfTheLogFile() {
        // Both lines are written through write_log before the log screen opens. The screen fills
        // its text asynchronously, so the test waits for it.
        Mylan_Main_Activity.write_log("Printer connected");
        Mylan_Main_Activity.write_log("Message sent");
        Event_Log_Activity log = Robolectric.buildActivity(Event_Log_Activity.class).setup().get();
        TextView lines = log.findViewById(R.id.log_viewer);
        assertTrue(PairedPrinter.await(() -> lines.length() > 0));
        // Lines are split on CRLF. Exactly two are expected, each ending with its text after a run
        // of spaces.
        String[] shown = lines.getText().toString().split("\r\n");
        assertEquals(2, shown.length);
        assertTrue(shown[0].endsWith("       Printer connected"));
        assertTrue(shown[1].endsWith("       Message sent"));
    }

    @Test
    public void modelChoiceOpensTheMainScreenOrTheVideos() {
        Select_Model_Activity models = Robolectric.buildActivity(Select_Model_Activity.class).setup().get();
        assertEquals(Global.PRIVATE_COPYRIGHT_INFO,
                ((TextView) models.findViewById(R.id.copyright_company_information_selectmodel)).getText().toString());
        // The video icon opens the playlist screen; the model tile opens the main screen and
        // finishes the model screen.
        models.findViewById(R.id.imageView_play_video).performClick();
        opened(models, YoutubePlaylistActivity.class);
        models.findViewById(R.id.vjet1040_model).performClick();
        opened(models, Mylan_Main_Activity.class);
        assertTrue(models.isFinishing());
    }
}
