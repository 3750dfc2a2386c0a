/*
 * Holds process-wide static state for a Bluetooth printer app, along with small stateless helpers.
 * The Application subclass adds nothing to startup. Everything else is static fields and methods
 * that any code in the process reaches as Global.x. The fields hold thread and adapter references,
 * received-data buffers with their ready flags, the current input language, and placeholder tokens
 * with their current values. The helpers parse numbers with a zero fallback, pad numbers, validate
 * text, show a firmware warning, and convert between ASCII and two-byte GB2312 text; set
 * languageInputInMessage before calling the forward conversion, because its result depends on it.
 */
package com.telnolix.vjet1040aio;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.telnolix.vjet1040aio.model.PrinterModel;
import com.telnolix.vjet1040aio.model.PrinterSettingsModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.Helper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Global extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * These static fields are shared by every caller and keep their values across activities for
     * the life of the process. Any field not given a value here starts at the Java default of
     * false, null or 0.
     */
    public static boolean dataFromBluetoothDeviceOkayForReading;
    public static String dataReceivedFromBluetoothDevice = "";
    public static String dataReceivedTemporary = "";
    public static String strDataRecived;
    public static int iCountTimeOut   = 0;
    public static int iTimeDelay = 500;
    public static int iTimeOut = 30;
    public static BluetoothAdapter bluetoothAdapter;
    public static boolean turnOnThreadRequestStatusOfPrinterStatus;
    public static boolean turnOnThreadRequestStatusOfPrinterSetting;
    public static boolean isGetTypePrinter;
    public static boolean isExitSetting;
    public static boolean Flag_Barcode_Static = false;
    public static boolean Flag_Barcode_Dynamic = false;
    public static boolean Flag_Boxlot = false;
    public static BluetoothConnectedThread mConnectedThread;
    public static String strLogApp = "";
    public static boolean isViewLog;

    /**
     * Besides choosing the label in GetLanguageCreate, this enum's toString() is passed to
     * Charset.forName in ConvertStringToGB2312. Whatever value it holds must therefore name a
     * charset the runtime supports, or that call throws.
     */
    public static EnumApp.LanguageInputInMessage languageInputInMessage = EnumApp.LanguageInputInMessage.Latin;

    /**
     * GB2312 gives "Chinese", Latin gives "Latin" and Russian gives "Russian".
     */
    public static String GetLanguageCreate(){
        String strLan = "";
        if(languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312) {
            strLan = "Chinese";
        } else if(languageInputInMessage == EnumApp.LanguageInputInMessage.Latin) {
            strLan = "Latin";
        } else if(languageInputInMessage == EnumApp.LanguageInputInMessage.Russian) {
            strLan = "Russian";
        }
        return strLan;
    }

    public static String strValidLatin = " (0-9 a-z A-Z)";

    /**
     * Always returns false, whatever context is passed.
     */
    public static boolean isPrinterChinese(Context context){

        boolean flagCheckPrinterChinese = false;

        return flagCheckPrinterChinese;
    }

    /**
     * Always returns true, whatever context is passed.
     */
    public static boolean CheckValidAppSupport(Context context) {

        boolean flagCheckValid = true;

        return flagCheckValid;
    }

    /**
     * Accepts only ASCII digits, so a sign, space or decimal point fails: "-5" and "1.5" both give
     * false. The * quantifier also accepts the empty string, so "" gives true even though
     * ConvertStringToInt("") falls back to 0. A long digit string also passes even if it would
     * overflow int or long.
     */
    public static boolean CheckStringCanConvertToNumber(String strCheck) {
        boolean flag = false;
        if(strCheck.matches("^[0-9]*$")){
            flag = true;
        }

        return flag;
    }

    /**
     * Falls back to 0 on any NumberFormatException, which covers null, empty, non-numeric and
     * out-of-range input, so callers cannot tell that fallback from a real "0". For example,
     * "2147483648" is one past Integer.MAX_VALUE and returns 0.
     */
    public static int ConvertStringToInt(String strCode) {
        int iResult = 0;
        try {
            iResult = Integer.parseInt(strCode);
        } catch(NumberFormatException nfe) {
            System.out.println("Parse value is not valid: " + nfe);
        }

        return iResult;
    }

    /**
     * Uses the same zero fallback as ConvertStringToInt but over the long range, so "2147483648"
     * parses here instead of returning 0.
     */
    public static long ConvertStringToLong(String strCode) {
        long iResult = 0;
        try {
            iResult = Long.parseLong(strCode);
        } catch(NumberFormatException nfe) {
            System.out.println("Parse value is not valid: " + nfe);
        }
        return iResult;
    }

    /**
     * Also falls back to 0 on a NumberFormatException, but unlike the integer parsers it accepts
     * forms such as "1.5", "1e3" or "NaN".
     */
    public static float ConvertStringToFloat(String strCode) {
        float iResult = 0;

        try {
            iResult = Float.parseFloat(strCode);
        } catch(NumberFormatException nfe) {
            System.out.println("Parse value is not valid: " + nfe);
        }

        return iResult;
    }

    /**
     * Builds a format such as "%05d" from length, so (42, 5) gives "00042". Wider numbers are not
     * truncated: (123456, 3) gives "123456". A negative value keeps its sign inside the width, so
     * (-42, 5) gives "-0042".
     */
    public static String PaddingLeftZero(long input, int length) {
        return String.format("%0" + String.valueOf(length) + "d", input);
    }

    /**
     * Any font size not listed in the cases falls through to the default of one line.
     */
    public static int GetNumberOfLineMessages(EnumApp.MessagesFontSize messagesFontSize){
        int numberOfLines = 1;

        switch (messagesFontSize)
        {
            case Font2Lines5_93mm:
                numberOfLines = 2;
                break;
            case Font3Lines3_89mm:
                numberOfLines = 3;
                break;
            case Font4Lines2_54mm:
                numberOfLines = 4;
                break;
            case Font6Lines1_69mm:
                numberOfLines = 6;
                break;
            default:
                break;
        }

        return numberOfLines;
    }

    public static String ConvertIntToString(int input) {
        String sResult = "";
        try {
            sResult = String.valueOf(input);
        } catch(NumberFormatException nfe) {
            System.out.println("Parse value is not valid: " + nfe);
        }

        return sResult;
    }

    /**
     * setFilters replaces the whole filter array, so any filter already on the control is dropped
     * and only this length limit remains.
     */
    public static void SetMaxlengthControl(EditText edtControl, int maxLength) {
        edtControl.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength) });
    }

    /**
     * Returns true when at least one character of input matches either character class, so empty
     * input gives false. The first class covers code points 0x7F to 0xFF minus the listed
     * exceptions; the second lists extra characters, including '~' and '?'. CASE_INSENSITIVE with
     * UNICODE_CASE also makes the upper-case forms of listed lower-case letters match. The pattern
     * is compiled again on every call.
     */
    public static boolean isNotCharInput(final CharSequence input) {
        Pattern pattern =
                Pattern.compile(
                        "[\\x7F-\\xFF&&[^*\u00a4\u00b1\u00b0%$&@:\u00a7\u00d7\u2030\u2019#\u00f7\u00f8\u201d\u2022\u20ac\u00a5\u00a3\uff1a,\\-/\\._| \\u0089\\u0094]]" +
                                "|[\u00e1\u00e0\u1ea1\u1ea3\u00e3\u0103\u1eaf\u1eb1\u1eb7\u1eb3\u1eb5\u00e2\u1ea5\u1ea7\u1ead\u1ea9\u1eab\u1eb9\u00e9\u00e8\u1ebb\u1ebd\u00ea\u1ebf\u1ec1\u1ec7\u1ec3\u1ec5\u00f3\u00f2\u1ecd\u1ecf\u00f5\u00f4\u1ed1\u1ed3\u1ed9\u1ed5\u1ed7\u1ed1\u00ed\u00ec\u1ecb\u1ec9\u0129\u00fd\u1ef3\u1ef5\u1ef7\u1ef9\u00fa\u00f9\u1ee5\u1ee7\u0169" +
                                "\u32a3\u03c9\u2109\ufe4f\u300e\u300f~\u2020\u2021\u02c6\u0160\u2039\u0152\u017d\u2018\u201c\u2022\u2013\u2014\u2109\u02dc\u2122\u0161\u203a\u0153\u017e\u0178\u00a1\u00a2\u00a6\u00a8\u00a9\u00aa\u00ab\u00ac\u00ae\u00af\u00b2\u00b3\u00b4\u00b5\u00b6\u00b7\u00b8\u00b9\u00bb\u00bc\u00bd\u00be\u00bf\u20ab?]",
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE

                );

        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    /**
     * Shows an error dialog that the back button cannot close; only OK dismisses it. The call
     * returns as soon as the dialog is shown, so code after it runs without waiting for the user.
     */
    public static void WarningCheckMobileApp(Context context) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.error)
                .setMessage(R.string.app_not_support_this_firmware)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

    }


    /**
     * Placeholder tokens. Each strValue field below starts with the same text as its matching
     * token here, while the D1:, T1: and E1: style strings are separate short prefixes.
     */
    public static String strFormatDate1 = "[Date]";
    public static String strFormatTime1 = "[Time]";

    public static String strFormatDate2 = "[Dat2]";
    public static String strFormatTime2 = "[Tim2]";

    public static String strFormatDate3 = "[Dat3]";

    public static String strFormatDate4 = "[Dat4]";

    public static String strFormatDate5 = "[Dat5]";

    public static String strDate1 = "D1:";
    public static String strTime1 = "T1:";

    public static String strDate2 = "D2:";
    public static String strTime2 = "T2:";

    public static String strDate3 = "D3:";
    public static String strDate4 = "D4:";
    public static String strDate5 = "D5:";
    //=================================================
    public static String strExpired1 = "E1:";
    public static String strExpired2 = "E2:";
    public static String strExpired3 = "E3:";
    public static String strExpired4 = "E4:";
    public static String strExpired5 = "E5:";
    public static String strFormatExpired1 = "[Exp_Date]";
    public static String strFormatExpired2 = "[Exp_Dat2]";
    public static String strFormatExpired3 = "[Exp_Dat3]";
    public static String strFormatExpired4 = "[Exp_Dat4]";
    public static String strFormatExpired5 = "[Exp_Dat5]";


    /**
     * Current values for the placeholders, initialised to the token text itself. They are public
     * and writable, so their content at any moment is whatever was last assigned.
     */
    public static String strValueDate1 = "[Date]";
    public static String strValueTime1 = "[Time]";

    public static String strValueDate2 = "[Dat2]";
    public static String strValueTime2 = "[Tim2]";

    public static String strValueDate3 = "[Dat3]";

    public static String strValueDate4 = "[Dat4]";

    public static String strValueDate5 = "[Dat5]";

    public static String strValueExpired1 = "[Exp_Date]";

    public static String strValueExpired2 = "[Exp_Dat2]";

    public static String strValueExpired3 = "[Exp_Dat3]";

    public static String strValueExpired4 = "[Exp_Dat4]";

    public static String strValueExpired5 = "[Exp_Dat5]";
    //=================================================
    public static String strValueCounter0 = "[Counter0]";
    public static String strValueCounter1 = "[Counter1]";
    public static String strValueCounter2 = "[Counter2]";
    public static String strValueCounter3 = "[Counter3]";
    public static String strValueCounter4 = "[Counter4]";
    public static String strValueCounter5 = "[Counter5]";
    //=================================================
    public static String strValueBarcodeDynamic = "[BarcodeDynamic]";
    public static String strValueBarcodeStatic = "[BarcodeStatic]";
    //=================================================
    public static String strValueBoxlotCount0 = "[BoxCounetr0]";
    public static String strValueBoxlotCount1 = "[BoxCounter1]";
    public static String strValueBoxlotCount2 = "[BoxCounter2]";
    public static String strValueBoxlotCount3 = "[BoxCounter3]";

    public static String strValueShiftcode0 = "[Shiftcode0]";
    public static String strValueShiftcode1 = "[Shiftcode1]";
    public static String strValueShiftcode2 = "[Shiftcode2]";

    /**
     * Each ready flag is declared next to the payload it accompanies. The string payloads start
     * empty, while the logo and buffer arrays start null.
     */
    public static boolean dataTotalMessageReadyReading;
    public static String  dataTotalMessage = "";
    public static boolean dataListNameMessageReadyReading;
    public static String  dataListNameMessage = "";
    public static boolean dataContentMessageWidthIndexReadyReading;
    public static String  dataContentMessageWidthIndex = "";
    public static boolean dataPrinterReplyStateReadyReading;
    public static String  dataPrinterReplyState = "";
    public static boolean dataLogoFromPrinterReadyReading;
    public static byte[]  dataLogoFromPrinter;
    public static PrinterSearchActivity.ConnectThread mConnectThreadBluetooth;
    public static ArrayList<PrinterModel> listDeviceFound;
    public static byte[] bufferData;
    public static PrinterSettingsModel printerSettingsModel;
    public static String[] arrValueObjectRecived;

    /**
     * Replaces printable ASCII characters and some symbols with their full-width GB2312 forms
     * @param input text
     * @return  converted text
     */
    public static String ConvertStringToGB2312(String input) {

        //signs
        for(int c=33;c<=126;c++){

            // input_new is the single character for code c, built with the platform default
            // charset. The loop visits the 94 printable codes from 33 to 126; the space, whose
            // 163, 160 pair GB2312 doesn't hold, takes its own mapping below.
            String input_new =  new String(new byte[]{ (byte) c});

            int byte_first, byte_second;

            //bytes
            if (c == 36) {
                // Code 36 gets its own byte pair instead of the 163, 128+c rule used for every
                // other code.
                byte_first = 161;
                byte_second = 231;
            } else {
                // For example, c=65 gives the bytes 163 and 193.
                byte_first = 163;
                byte_second = 128 + c;
            }

            // Packs the two bytes into one int with the first byte high: (163<<8) | 193 = 41921
            // for c=65. The mask keeps byte_second to eight bits; its largest value here is
            // 128+126 = 254, so it always fits.
            int byteInt = (byte_first << 8) | (0xff & byte_second);

            // The two bytes are decoded with the charset named by the current language enum, so
            // the replacement text depends on languageInputInMessage.
            byte[] bytes = Helper.ConvertIntTo2bytesHexaFormat(byteInt);
            String bytesString = new String(bytes, Charset.forName(Global.languageInputInMessage.toString()));

            // Each pass replaces every occurrence of one character, so the input is scanned once
            // per code, 94 times in all.
            input =  input.replace(input_new, bytesString);
        }

        // The loop covers only codes 33 to 126, so the non-ASCII symbols and the space below need
        // their own mappings. "$" is inside that range, so it reaches its check only if the
        // loop's decoded replacement was the same character.
        if (input.contains("$")) {
            input =  input.replace("$", "\uff04");
        }

        if (input.contains("\u00a3")) {
            input =  input.replace("\u00a3", "\uffe1");
        }

        if (input.contains("\u20ac")) {
            input =  input.replace("\u20ac", "\ue76c");
        }

        if (input.contains("\u00a5")) {
            input =  input.replace("\u00a5", "\uffe5");
        }

        if (input.contains(" ")) {
            input =  input.replace(" ", "\u3000");
        }

        return input;
    }


    /**
     * Replaces full-width GB2312 characters with their ASCII and symbol forms
     * @param input text
     * @return  converted text
     */
    public static String ConvertGB2312ToString(String input) {

        // The fixed symbol mappings are undone first, before the range loop below.
        if (input.contains("\uff04")) {
            input =  input.replace("\uff04", "$");
        }

        if (input.contains("\uffe1")) {
            input =  input.replace("\uffe1", "\u00a3");
        }

        if (input.contains("\ue76c")) {
            input =  input.replace("\ue76c", "\u20ac");
        }

        if (input.contains("\uffe5")) {
            input =  input.replace("\uffe5", "\u00a5");
        }

        if (input.contains("\u3000")) {
            input =  input.replace("\u3000", " ");
        }


        // The range 41888 to 41982 is 163*256 plus 160 to 254, which are the codes
        // ConvertStringToGB2312's general rule produces for ASCII 32 to 126.
        for(int c=41888;c<=41982;c++){

            // Always decodes as GB2312, regardless of the current language, whereas the forward
            // conversion uses languageInputInMessage.
            String input_new = new String(Helper.ConvertIntTo2bytesHexaFormat(c), Charset.forName(EnumApp.LanguageInputInMessage.GB2312.toString()));

            // Subtracting 41856 (163*256+128) recovers the ASCII code, for example 41921 - 41856 =
            // 65. The result stays within 32 to 126, so it fits in a byte unchanged.
            byte[] bytes = new byte[]{(byte) (c - 41856)};

            String strNew = new String(bytes, Charset.forName(EnumApp.LanguageInputInMessage.Latin.toString()));

            input =  input.replace(input_new, strNew);
        }
        return input;
    }

}
