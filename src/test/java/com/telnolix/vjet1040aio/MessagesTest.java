/*
 * End-to-end tests of the message screens reached through the main screen's Messages menu: the
 * designer, the list of messages stored on the printer and the history of sent messages. Before
 * each test a VJetPrinter is paired and connected. A test builds lines by typing and by inserting
 * items through their dialogs, sends the message to a memory position, and checks the lines, font
 * size, items and commands the printer recorded. The static helpers work on the dialog stack:
 * latest returns the last dialog shown and press clicks one of its buttons and idles, so each step
 * acts on whatever the step before opened. Steps that depend on the printer's replies go through
 * waitFor.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.ReadWriteFileExternalStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.printer.PairedPrinter;
import standin.printer.VJetPrinter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScaledSleepClock.class)
public class MessagesTest {
    /**
     * The positive button: insert in the item dialogs, and OK, print, send or stop print in the
     * other dialogs these tests press.
     */
    private static final int INSERT = DialogInterface.BUTTON_POSITIVE;
    /**
     * The paired printer, whose recorded messages and commands the tests inspect.
     */
    private VJetPrinter printer;

    @Before
    public void connect() {
        printer = PairedPrinter.pair();
        PairedPrinter.connectAio();
    }

    @Test
    public void latinMessageWithEachItemTypeReachesThePrinter() {
        MessagesDesignerActivity designer = twoLineLatinDesigner();
        EditText line1 = designer.findViewById(R.id.edt_Line1), line2 = designer.findViewById(R.id.edt_Line2);
        type(line1, "AB");
        line1.getText().replace(0, 2, "XY"); // a same-length replacement, as an autocorrection makes
        // Time inserts from its first dialog; Date and Counter open a second dialog, so they take
        // two presses.
        insert(designer, line1, R.id.btn_MessagesTime, INSERT);
        insert(designer, line1, R.id.btn_MessagesDate, INSERT, INSERT);
        // The neutral button picks the other form of the date item, recorded as `E` on the line
        // instead of `D`.
        insert(designer, line1, R.id.btn_MessagesDate, DialogInterface.BUTTON_NEUTRAL, INSERT);
        insert(designer, line1, R.id.btn_MessagesCounter, INSERT, INSERT);
        insert(designer, line2, R.id.btn_MessagesCounter, DialogInterface.BUTTON_NEUTRAL, INSERT);
        insertShiftCodeA(designer, line2);
        insertLogo12(designer, line2);
        // The barcode dialog stays open so its data can be typed before insert is pressed.
        insert(designer, line2, R.id.btn_MessagesBarCode, INSERT);
        ((EditText) latest().findViewById(R.id.edt_DataBarcode)).setText("ABC123");
        press(INSERT);

        send(designer, "ALL", 1); // create new

        VJetPrinter.Message sent = printer.messages().get(0);
        assertEquals("ALL", sent.name);
        // The two-line size is recorded as font size 2.
        assertEquals("2", sent.fontSize);
        assertEquals("XY`T``D``E``C0`", sent.lines[0]);
        assertEquals("`B00`/`B01``S0``L;``R`", sent.lines[1]);
        // Items are joined with | and searched by substring, so only presence is checked, not
        // order.
        String items = String.join("|", sent.items);
        for (String item : new String[]{"^1I01CShh:mm:ss tt", "^1A01CSdd-mm-yyyy", "^1Z01CS", "^1C01CS0", "^1k01CS00",
                "^1k01CS01", "^1J01CS", "^1g01CS0110ABC123"}) {
            assertTrue(item + " in " + items, items.contains(item));
        }
    }

    @Test
    public void storedMessageIsReadBackPrintedAndEdited() {
        MessagesDesignerActivity designer = twoLineLatinDesigner();
        EditText line1 = designer.findViewById(R.id.edt_Line1), line2 = designer.findViewById(R.id.edt_Line2);
        type(line1, "LOT ");
        insert(designer, line1, R.id.btn_MessagesCounter, INSERT, INSERT);
        insertShiftCodeA(designer, line1);
        insertLogo12(designer, line2);
        send(designer, "FIRST", 1);

        MessageGetFromPrinterActivity open = stopPrintingFromTheList();
        AlertDialog content = readBack(open);
        assertEquals("FIRST", ((EditText) content.findViewById(R.id.edt_MessageName)).getText().toString());
        // The read-back dialog shows items as bracketed names, where the printer's line holds them
        // in backquotes.
        assertEquals("LOT [Counter0][S.Code0]", ((EditText) content.findViewById(R.id.edt_Line1)).getText().toString());
        assertEquals("[Logo12]", ((EditText) content.findViewById(R.id.edt_Line2)).getText().toString());
        press(INSERT); // print
        // Waits for the command ^1u01CS0 and for the printer to report printing.
        waitFor(() -> printer.commands().contains("^1u01CS0") && printer.isPrinting());
        shadowOf((ListView) open.findViewById(R.id.lv_MessageOnPrinter)).performItemClick(0); // read it while it prints
        String busy = open.getString(R.string.the_printer_is_printing);
        // Tapping a row while printing shows the busy dialog instead of the content.
        waitFor(() -> busy.equals(String.valueOf(shadowOf(latest()).getMessage())));
        // As in stopPrintingFromTheList, the busy dialog's positive button stops printing.
        press(INSERT);

        open = stopPrintingFromTheList();
        readBack(open);
        press(DialogInterface.BUTTON_NEUTRAL); // edit
        // The edit button starts the designer, built here from that intent with the message
        // loaded.
        MessagesDesignerActivity edit = Robolectric.buildActivity(MessagesDesignerActivity.class,
                shadowOf(open).getNextStartedActivity()).setup().get();
        EditText editLine = edit.findViewById(R.id.edt_Line1);
        assertEquals("LOT [Counter0][S.Code0]", editLine.getText().toString());
        editLine.requestFocus();
        // The cursor goes to the start so the N lands before LOT.
        editLine.setSelection(0);
        editLine.getText().insert(0, "N");
        send(edit, "FIRST", 2); // message 1 on the printer
        // Sending to message 1 replaces it: the printer still holds one message.
        assertEquals(1, printer.messages().size());
        assertEquals("NLOT `C0``S0`", printer.messages().get(0).lines[0]);
        assertEquals("`L;`", printer.messages().get(0).lines[1]);
    }

    /** While the printer prints, the list of stored messages offers to stop it first. */
    private MessageGetFromPrinterActivity stopPrintingFromTheList() {
        // Opening the list while printing first shows the busy dialog.
        MessageGetFromPrinterActivity open = fromMessagesMenu(R.id.item_Open, MessageGetFromPrinterActivity.class);
        String busy = open.getString(R.string.the_printer_is_printing);
        waitFor(() -> busy.equals(String.valueOf(shadowOf(latest()).getMessage())));
        press(INSERT); // stop print
        waitFor(() -> !printer.isPrinting());
        return open;
    }

    /** Gets the list of stored messages again, taps the first and returns the content dialog. */
    private AlertDialog readBack(MessageGetFromPrinterActivity open) {
        open.findViewById(R.id.btn_GetMessage).performClick();
        ListView list = open.findViewById(R.id.lv_MessageOnPrinter);
        // The list is filled when the printer's reply arrives, so the wait needs both an adapter
        // and exactly one row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // populateItems creates the row views so getChildAt can reach them.
        shadowOf(list).populateItems();
        // Rows are numbered from 1.
        assertEquals("1.", ((TextView) list.getChildAt(0).findViewById(R.id.tv_OrderNumberMessage)).getText().toString());
        return read(list, 0);
    }

    /** Taps the row of the list of stored messages and returns the content dialog. */
    private AlertDialog read(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        // The content dialog is recognised by its message name field, since it appears only once
        // the message has been read.
        waitFor(() -> latest().findViewById(R.id.edt_MessageName) != null);
        return latest();
    }

    @Test
    public void storedMessageIsReadBackWithItsOwnBarcodeAfterAnother() {
        MessagesDesignerActivity designer = designer(R.id.item_Latin);
        insert(designer, designer.findViewById(R.id.edt_Line1), R.id.btn_MessagesBarCode, INSERT);
        ((EditText) latest().findViewById(R.id.edt_DataBarcode)).setText("ABC123");
        press(INSERT);
        send(designer, "MSG_A", 1);
        // Printing MSG_A is stopped before the second designer is opened.
        stopPrintingFromTheList();
        designer = designer(R.id.item_Latin);
        // The neutral button makes MSG_B's barcode dynamic.
        insert(designer, designer.findViewById(R.id.edt_Line1), R.id.btn_MessagesBarCode, DialogInterface.BUTTON_NEUTRAL, INSERT);
        send(designer, "MSG_B", 1);

        MessageGetFromPrinterActivity open = stopPrintingFromTheList();
        open.findViewById(R.id.btn_GetMessage).performClick();
        ListView list = open.findViewById(R.id.lv_MessageOnPrinter);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Position 1, read first, holds MSG_B with its dynamic barcode.
        assertEquals("[DynamicBarcode]", ((EditText) read(list, 1).findViewById(R.id.edt_Line1)).getText().toString());
        // Closing that dialog before reading MSG_A checks that the second read shows MSG_A's own
        // static barcode.
        press(DialogInterface.BUTTON_NEGATIVE);
        AlertDialog content = read(list, 0);
        assertEquals("MSG_A", ((EditText) content.findViewById(R.id.edt_MessageName)).getText().toString());
        assertEquals("[StaticBarcode]", ((EditText) content.findViewById(R.id.edt_Line1)).getText().toString());
    }

    @Test
    public void storedMessageKeepsItsItemSettingsWhenEditedAndSentBack() {
        MessagesDesignerActivity designer = twoLineLatinDesigner();
        EditText line1 = designer.findViewById(R.id.edt_Line1), line2 = designer.findViewById(R.id.edt_Line2);
        type(line1, "LOT ");
        insert(designer, line1, R.id.btn_MessagesTime, INSERT);
        insert(designer, line1, R.id.btn_MessagesCounter, INSERT, INSERT);
        insertShiftCodeA(designer, line1);
        insert(designer, line2, R.id.btn_MessagesBarCode, INSERT);
        ((EditText) latest().findViewById(R.id.edt_DataBarcode)).setText("ABC123");
        press(INSERT);
        send(designer, "ITEMS", 1);
        // The items as first sent, to compare after the edit.
        List<String> items = printer.messages().get(0).items;

        MessageGetFromPrinterActivity open = stopPrintingFromTheList();
        AlertDialog content = readBack(open);
        assertEquals("[StaticBarcode]", ((EditText) content.findViewById(R.id.edt_Line2)).getText().toString());
        press(DialogInterface.BUTTON_NEUTRAL); // edit
        MessagesDesignerActivity edit = Robolectric.buildActivity(MessagesDesignerActivity.class,
                shadowOf(open).getNextStartedActivity()).setup().get();
        EditText editLine = edit.findViewById(R.id.edt_Line1);
        editLine.requestFocus();
        editLine.setSelection(0);
        editLine.getText().insert(0, "N");
        send(edit, "ITEMS", 2); // message 1 on the printer
        // The time item's `T` stays in place after the counter and shift code.
        assertEquals("NLOT `T``C0``S0`", printer.messages().get(0).lines[0]);
        // Editing only the text must send the same item commands.
        assertEquals(items, printer.messages().get(0).items);
    }

    @Test
    public void russianTextWithDynamicBarcodeIsSentInCp866() {
        MessagesDesignerActivity designer = designer(R.id.item_Russia);
        EditText line1 = designer.findViewById(R.id.edt_Line1);
        type(line1, "Партия ");
        // The neutral button inserts a dynamic barcode, recorded as `R` on the line.
        insert(designer, line1, R.id.btn_MessagesBarCode, DialogInterface.BUTTON_NEUTRAL, INSERT);
        send(designer, "RU", 1);

        // The Russian designer must have sent ^1LANGU1.
        assertTrue(printer.commands().contains("^1LANGU1"));
        VJetPrinter.Message sent = printer.messages().get(0);
        assertEquals("Партия `R`", sent.lines[0]);
        // ^1h01CS is among the items.
        assertTrue(String.join("|", sent.items).contains("^1h01CS"));
    }

    @Test
    public void russianFontTypesAreNamedRussian() {
        MessagesDesignerActivity designer = designer(R.id.item_Russia);
        Spinner fontType = designer.findViewById(R.id.spinner_FontType);
        // Font type names in the Russian designer carry a Russian prefix.
        assertEquals("Russian - " + designer.getString(R.string.normal_font), fontType.getSelectedItem());
    }

    @Test
    public void gb2312MessageIsSentLineByLineAfterEachStatusReply() {
        MessagesDesignerActivity designer = designer(R.id.item_GB2312);
        EditText line1 = designer.findViewById(R.id.edt_Line1);
        type(line1, "批号");
        insert(designer, line1, R.id.btn_MessagesCounter, INSERT, INSERT);
        send(designer, "CN", 1);

        // The GB2312 designer must have sent ^1LANGU2.
        assertTrue(printer.commands().contains("^1LANGU2"));
        assertEquals("批号`C0`", printer.messages().get(0).lines[0]);
    }

    @Test
    public void gb2312SpaceAndTwoLinesAfterCustomFontReachThePrinter() {
        MessagesDesignerActivity designer = designer(R.id.item_GB2312);
        Spinner fontType = designer.findViewById(R.id.spinner_FontType), size = designer.findViewById(R.id.spinner_FontSize);
        // The font type goes to custom and back to normal before a size is picked, the order this
        // test is about.
        fontType.setSelection(1); // CustomFont
        idle();
        fontType.setSelection(0); // Normal again
        idle();
        // the size the user reads as 2 lines
        @SuppressWarnings("unchecked") ArrayAdapter<String> sizes = (ArrayAdapter<String>) size.getAdapter();
        // The size is found by its label, not a fixed position.
        size.setSelection(sizes.getPosition(designer.getString(R.string.font_2_line)));
        idle();
        EditText line1 = designer.findViewById(R.id.edt_Line1), line2 = designer.findViewById(R.id.edt_Line2);
        type(line1, "生产 日期");
        insert(designer, line1, R.id.btn_MessagesCounter, INSERT, INSERT);
        type(line2, "批号");
        send(designer, "CN", 1);

        VJetPrinter.Message sent = printer.messages().get(0);
        assertEquals("2", sent.fontSize);
        // That space reaches the printer as U+3000, the ideographic space.
        assertEquals("生产\u3000日期`C0`", sent.lines[0]);
        assertEquals("批号", sent.lines[1]);
    }

    @Test
    public void sentMessageIsPickedFromTheHistoryIntoTheDesigner() {
        MessagesDesignerActivity designer = designer(R.id.item_Latin);
        type(designer.findViewById(R.id.edt_Line1), "LOT 7");
        send(designer, "HIST", 1);
        // the history is written off the screen's thread once the send task has run
        waitFor(() -> new ReadWriteFileExternalStorage().ReadListMessageFromFile() != null);

        MessagesDesignerActivity again = designer(R.id.item_Latin);
        View recent = again.findViewById(R.id.btn_Recent);
        // The Recent button must be shown now that the history holds a message.
        assertTrue(recent.isShown());
        recent.performClick();
        // History is started for a result, which is fed back to the designer after a row is
        // picked.
        ShadowActivity.IntentForResult opened = shadowOf(again).getNextStartedActivityForResult();
        MessagesHistoryActivity history = Robolectric.buildActivity(MessagesHistoryActivity.class, opened.intent).setup().get();
        ListView list = history.findViewById(R.id.lv_MessageHistory);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // receiveResult hands the history screen's result to the designer, which fills in the name
        // and line.
        shadowOf(again).receiveResult(opened.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        idle();

        assertEquals("HIST", ((EditText) again.findViewById(R.id.edt_MessagesName)).getText().toString());
        assertEquals("LOT 7", ((EditText) again.findViewById(R.id.edt_Line1)).getText().toString());
    }

    @Test
    public void aBarcodeNoLongerOnTheLastLineAfterASizeChangeIsTakenOut() {
        MessagesDesignerActivity designer = twoLineLatinDesigner();
        EditText line1 = designer.findViewById(R.id.edt_Line1), line2 = designer.findViewById(R.id.edt_Line2);
        insert(designer, line2, R.id.btn_MessagesBarCode, INSERT);
        ((EditText) latest().findViewById(R.id.edt_DataBarcode)).setText("ABC123");
        press(INSERT);
        type(line1, "AB");
        ((Spinner) designer.findViewById(R.id.spinner_FontSize)).setSelection(3); // 3 lines
        idle();
        assertEquals("", line2.getText().toString());

        send(designer, "SIZE", 1);
        assertEquals("AB", printer.messages().get(0).lines[0]);
        assertEquals("", printer.messages().get(0).lines[1].trim()); // an empty line goes as a space
    }

    @Test
    public void insertPastTheLineLimitIsRefusedWithTheWarning() {
        MessagesDesignerActivity designer = designer(R.id.item_Latin);
        EditText line1 = designer.findViewById(R.id.edt_Line1);
        // A string of 90 letters A, made from a char array of NUL characters.
        String text = new String(new char[90]).replace('\0', 'A');
        type(line1, text);
        insert(designer, line1, R.id.btn_MessagesTime); // 90 + 1 + 24 > 100

        // The dialog's message is the limit warning.
        assertEquals("We only support maximum 100 characters", shadowOf(latest()).getMessage().toString());
        assertEquals(text, line1.getText().toString());
    }

    @Test
    public void emptyHistoryShowsNoMessage() {
        // With no saved history the screen shows the no-message layout and hides the list.
        MessagesHistoryActivity history = Robolectric.buildActivity(MessagesHistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.layout_NoMessage).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.layout_Message).getVisibility());
    }

    @Test
    public void historyEntriesAreDeleted() {
        ArrayList<MessagesModel> saved = new ArrayList<>();
        for (String name : new String[]{"OLD", "NEW"}) {
            // Two models, OLD then NEW, each with its name also as the first display line.
            MessagesModel model = new MessagesModel(EnumApp.MessagesFontType.Normal, EnumApp.MessagesFontSize.Font1Line12_7mm);
            model.setMessagesName(name);
            model.getMessageDisplay().set(0, name);
            saved.add(model);
        }
        ReadWriteFileExternalStorage file = new ReadWriteFileExternalStorage();
        file.ReadListMessageFromFile(); // creates the file, as the designer's save does first
        file.OverwriteListMessageToFile(saved);

        MessagesHistoryActivity history = Robolectric.buildActivity(MessagesHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_MessageHistory);
        // populateItems creates the row views so row 0's check box can be reached.
        shadowOf(list).populateItems();
        assertEquals(2, list.getAdapter().getCount());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.chk_ItemMessage)).setChecked(true); // newest first
        history.findViewById(R.id.btn_DeleteMessage).performClick();
        idle();
        // The confirm dialog's positive button deletes the checked entry.
        press(DialogInterface.BUTTON_POSITIVE);

        // The deletion shows both in the list and in the file, where only OLD is left.
        assertEquals(1, list.getAdapter().getCount());
        ArrayList<MessagesModel> left = file.ReadListMessageFromFile();
        assertEquals(1, left.size());
        assertEquals("OLD", left.get(0).getMessagesName());
    }

    /** Picks the item of the main screen's Messages menu and opens the screen it starts. */
    private static <T extends Activity> T fromMessagesMenu(int item, Class<T> screen) {
        // onContextItemSelected with a RoboMenuItem of the given id acts as if that menu item were
        // picked on a fresh main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onContextItemSelected(new RoboMenuItem(item));
        // The screen is built from the intent the main screen started, so its extras reach it.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static MessagesDesignerActivity designer(int languageItem) {
        // The menu item chosen, such as item_Latin or item_Russia, sets the designer's language.
        return fromMessagesMenu(languageItem, MessagesDesignerActivity.class);
    }

    private static MessagesDesignerActivity twoLineLatinDesigner() {
        MessagesDesignerActivity designer = designer(R.id.item_Latin);
        ((Spinner) designer.findViewById(R.id.spinner_FontSize)).setSelection(2); // 2 lines
        // Idling applies the size change before the lines are used.
        idle();
        return designer;
    }

    /** Shift code A from 6:00, in slot 0. */
    private static void insertShiftCodeA(Activity designer, EditText line) {
        // The shift code dialog opens with no presses; its first code and time are filled before
        // insert.
        insert(designer, line, R.id.btn_MessagesShiftCode);
        Dialog shift = latest();
        ((EditText) shift.findViewById(R.id.edt_Code_1)).setText("A");
        ((EditText) shift.findViewById(R.id.edt_TimeCode_1_Hour)).setText("6");
        ((EditText) shift.findViewById(R.id.edt_TimeCode_1_Min)).setText("0");
        press(INSERT);
    }

    /** Logo 12, a slot past 9, which the line holds as one character. */
    private static void insertLogo12(Activity designer, EditText line) {
        insert(designer, line, R.id.btn_MessagesLogo);
        ((ListView) latest().findViewById(R.id.lv_Density)).setItemChecked(11, true);
        // List position 11 is checked, the twelfth slot.
        press(INSERT);
    }

    private static void type(EditText line, String text) {
        line.requestFocus();
        // The cursor goes to the end and text is inserted through the Editable, as typing would,
        // so the screen's text listeners see the change.
        line.setSelection(line.length());
        line.getText().insert(line.length(), text);
        idle();
    }

    /** Puts the cursor at the end of the line, taps the button and presses the dialogs' buttons. */
    private static void insert(Activity designer, EditText line, int button, int... presses) {
        // Focus and an end cursor tell the screen which line the item goes on and where.
        line.requestFocus();
        line.setSelection(line.length());
        designer.findViewById(button).performClick();
        idle();
        // Each listed button is pressed on the newest dialog in turn, idling after each.
        for (int which : presses) press(which);
    }

    /** Names the message, taps Send, picks the memory position once the list is in and sends. */
    private void send(Activity designer, String name, int position) {
        // ^1R01CS1 is counted before sending; a send is done once a new one arrives, which still
        // works when earlier sends in the test produced that command.
        int starts = count("^1R01CS1");
        ((EditText) designer.findViewById(R.id.edt_MessagesName)).setText(name);
        designer.findViewById(R.id.btn_Send).performClick();
        idle();
        // The newest dialog right after Send is the progress dialog.
        Dialog progress = latest();
        Dialog confirm = null;
        // The memory-position dialog is found among all shown dialogs by its spinner, since it may
        // sit under the progress dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.spinner_MemoryPostionMessage) != null) confirm = dialog;
        }
        // The position is set only after the progress dialog closes.
        waitFor(() -> !progress.isShowing());
        ((Spinner) confirm.findViewById(R.id.spinner_MemoryPostionMessage)).setSelection(position);
        ((AlertDialog) confirm).getButton(INSERT).performClick();
        waitFor(() -> count("^1R01CS1") > starts);
    }

    /** Waits up to 20 s for the condition; when it fails, tells what the printer got. */
    private void waitFor(BooleanSupplier condition) {
        boolean holds = false;
        // The loop ends on the first try that holds.
        for (int i = 0; i < 4 && !holds; i++) holds = PairedPrinter.await(condition);
        // On failure the message lists every command the printer got.
        assertTrue("printer got " + printer.commands(), holds);
    }

    private int count(String command) {
        int n = 0;
        // Counts exact matches only.
        for (String c : printer.commands()) if (c.equals(command)) n++;
        return n;
    }

    private static AlertDialog latest() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The last dialog shown is taken as the newest; the cast fails if it is not an
        // AlertDialog.
        return (AlertDialog) shown.get(shown.size() - 1);
    }

    private static void press(int which) {
        // Idling after the click lets its handlers, and any dialog it opens, finish before the
        // next step.
        latest().getButton(which).performClick();
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
