/*
 * Lets the user compose a printer message of up to six lines that mix typed text with embedded
 * items such as times, dates, counters, shift codes, logos and barcodes. For each line,
 * MessagesModel holds the shown text and a start-sorted list of MessageItemDetail entries with
 * 1-based start and end points; one shared watcher shifts these as the user types and removes an
 * item whole when a key lands inside it. Insert buttons check the focused line, a character budget
 * and a per-type cap. A dialog then validates input, encodes a value and splices the item text in
 * with the watcher detached. Sending runs a background task and appends the message to a history
 * file.
 */
package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonMessage;
import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import java.util.ArrayList;
import java.util.regex.Pattern;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import com.telnolix.vjet1040aio.utils.Constant;
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import android.view.LayoutInflater;
import com.telnolix.vjet1040aio.adapter.ListNameMessageAdapter;
import com.telnolix.vjet1040aio.model.NameMessageModel;
import java.util.List;
import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;
import java.util.Collections;
import java.util.Comparator;
import android.annotation.SuppressLint;
import com.telnolix.vjet1040aio.custom.DateFormatWatcher;
import java.util.Locale;
import org.apache.commons.lang3.StringUtils;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface.OnClickListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Switch;
import com.telnolix.vjet1040aio.utils.EnumApp.BuildOfAgent;
import com.telnolix.vjet1040aio.utils.EnumApp.MessageItemType;
import com.telnolix.vjet1040aio.custom.BarcodePrinterGenerateWatcher;
import com.telnolix.vjet1040aio.custom.ShiftcodeValid;
import com.telnolix.vjet1040aio.model.ShiftCodeModel;
import com.telnolix.vjet1040aio.model.ShiftCodeSaveOnFileModel;
import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.ListView;
import com.telnolix.vjet1040aio.adapter.SingleChooseAdapter;
import com.telnolix.vjet1040aio.utils.ReadWriteFileExternalStorage;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("DefaultLocale")
@SuppressWarnings({"Convert2Diamond", "unchecked", "rawtypes"})
public class MessagesDesignerActivity extends Activity {

    /**
     * Lines are counted from 1. The model lists are indexed with currentLine - 1.
     */
    // currentLine is one-based, so model lists are indexed with currentLine - 1.
    /**
     * This value is 1-based, and every model list lookup uses currentLine - 1.
     */
    // Biến chức năng
    private int currentLine = 1;

    //Khai báo dạng mảng của 6 line message
    private ArrayList<EditText> array_edit_text = null;

    // ========================================================================
    // Variables
    private EditText edt_CurrentEditor;
    // Message name field. It only takes ASCII (see initTextChangedListener) and must be non-blank
    // before the send dialog opens. Focusing it makes it the current editor but leaves currentLine
    // unchanged.
    private EditText edt_MessagesName;
    // The six line editors share textWatcherInputMessages. array_edit_text lists them in order, so
    // editor index i pairs with model line i in getMessageDisplay() and getMessageContent().
    private EditText edt_Line1;
    private EditText edt_Line2;
    private EditText edt_Line3;
    private EditText edt_Line4;
    private EditText edt_Line5;
    private EditText edt_Line6;
    // Last line enabled for the chosen font size, set by ShowHideEditTextMessage. A barcode may
    // only be inserted while this line is the current editor, and the barcode walk in
    // ShowHideEditTextMessage stops at it.
    private EditText edt_LastLine;

    // Item insert buttons. Each click handler first requires one of the six line editors to be the
    // current editor, so nothing is ever inserted into the name field.
    private RelativeLayoutButtonMessage btn_MessagesLogo;
    private RelativeLayoutButtonMessage btn_MessagesBarCode;
    private RelativeLayoutButtonMessage btn_MessagesTime;
    private RelativeLayoutButtonMessage btn_MessagesDate;
    private RelativeLayoutButtonMessage btn_MessagesCounter;
    private RelativeLayoutButtonMessage btn_MessagesShiftCode;

    // Recent opens the history screen for a result; Send asks for a memory position and then sends
    // the model.
    private RelativeLayoutButtonMessage btn_Recent;
    private RelativeLayoutButtonMessage btn_Send;

    private TextView tv_MessagesName;
    private TextView tv_TitleMessagesDesigner;
    
    // ========================================================================
    // Declare On screen
    private boolean isEditMessage = false;

    // Size choices, rebuilt by SetFontSize: six sizes normally, or two custom sizes under GB2312
    // with the custom font. Every selection runs ShowHideEditTextMessage, which writes the font
    // size into the model and empties lines that the size no longer uses.
    private Spinner spinner_FontSize;
    // Position 0 is the normal font. Position 1 is the custom font under GB2312 and uppercase
    // otherwise. The entries are prefixed with the text from Global.GetLanguageCreate().
    private Spinner spinner_FontType;

    // ========================================================================
    // Declare variables
    private int number_of_logo_support = Constant.NumberOfLogo4;
    // Character budget per line, checked by CheckCountChar. onCreate overwrites it with 75 under
    // GB2312 and 100 otherwise, so this starting value is replaced before any check runs.
    private int maxCharInsert = 150;

    // Per-message caps, compared in CheckObjectCanInsertToMessage as count < cap; with maxTime 2,
    // a third time item is refused. The agent build in onCreate raises dates and expiry dates to 5
    // and lowers time to 1.
    private int maxTime = 2;
    private int maxDate = 2;
    private int maxExpired = 2;
    private int maxCounter = 6;
    private int maxBoxLot = 2;
    private int maxShiftCode = 3;
    // Checked separately for static and dynamic barcodes. With a cap of 1, no barcode of either
    // type may already exist when another is added.
    private int maxBarcode = 1;
    private int maxLogo = 4;
    

    // ========================================================================
    // Model 
    private MessagesModel messagesModel;

    // Over-budget text, built in onCreate once maxCharInsert is known. The line watcher sets it as
    // the field error, and WarningMaxCharInsert shows it in a dialog.
    private String strError = "";
    // Holds the Intent extras on create, later replaced by the history screen's result extras.
    // Both carry the model under "message_select".
    private Bundle myBundle = null;

    // Shared by all six line editors. It always works on edt_CurrentEditor and currentLine, so it
    // assumes the changed editor is the focused one. It first validates characters for the input
    // language, then keeps the model's item points in step with inserts and deletes.
    TextWatcher textWatcherInputMessages = new TextWatcher() {

        // Text before the latest change, used to undo a rejected character. One value serves all
        // six editors because the watcher instance is shared.
        private String stringDataBefore = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        	// Captured before every change, so onTextChanged can put the editor back when the new
        	// text fails the language pattern.
        	stringDataBefore = s.toString();
            Log.d("beforeTextChanged count", String.valueOf(count));
            Log.d("beforeTextChanged after", String.valueOf(after));
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String strRegex = "";
                // Default error text. Each language branch below replaces it together with its
                // pattern.
                String strRegexError = getString(R.string.valid_character_message);

                //Bat su kien cho cac ngon ngu nhap mac dinh
                if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312)
                {
                    // Each branch pairs a whole-string pattern of allowed characters with the
                    // error shown when input falls outside it. Under GB2312, Global.isNotCharInput
                    // adds a second rejection test below.
                    strRegex = "^([\\u0020-\\u007E]|[\\u0391-\\ufefe]|[*¤±°%$&@:§×‰’#÷ø”•€¥£：,\\-/\\._| \\u0089\\u0094])*$";
                    strRegexError = getString(R.string.valid_character_gb2312);
                }
                else if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.Russian)
                {
                    strRegex = "^([\\u0020-\\u007f]|[\\u0400-\\u04ff])*$";
                    strRegexError = getString(R.string.valid_character_cp866);
                }
                else if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.Latin)
                {
                    strRegex = "^([\\u0020-\\u007f\u20ac\u201a\u0192\u201e\u2026\u2020\u2021\u02c6\u2030\u0160\u2039\u0152\u017d\u2018\u2019\u201c\u201d\u2022\u2013\u2014\u02dc\u2122\u0161\u203a\u0153\u017e\u0178\u00a1\u00a2\u00a3\u00a4\u00a5\u00a6\u00a7\u00a8\u00a9\u00aa\u00ab\u00ac\u00ae\u00af\u00b0\u00b1\u00b2\u00b3\u00b4\u00b5\u00b6\u00b7\u00b8\u00b9\u00ba\u00bb\u00bc\u00bd\u00be\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c5\u00c6\u00c7\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d0\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d7\u00d8\u00d9\u00da\u00db\u00dc\u00dd\u00de\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f0\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f7\u00f8\u00f9\u00fa\u00fb\u00fc\u00fd\u00fe\u00ff])*$";
                    strRegexError = getString(R.string.valid_character_cp1252);
                }
                else    //Cac truong hop con lai, mac dinh ONly ASCII
                {
                    // Any other language accepts only 7-bit ASCII.
                    strRegex = "^\\p{ASCII}*$";
                    strRegexError = getString(R.string.valid_character_message);
                }

                Log.d("data: ", Global.ConvertStringToGB2312(s.toString()));
                //Kiem tra neu khong phai la cac doi tuong mac dinh
                if (!Pattern.compile(strRegex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE).matcher(s).find() ||
                        (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312 && Global.isNotCharInput(s)))
                {
                    // Handles rejected input. The watcher is detached while the old text goes
                    // back; otherwise setText would call this method again and run the insert and
                    // delete logic on the restored text. strTextChange is reset as well, so
                    // InserSpaceChange never stores the rejected text.
                    edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                    edt_CurrentEditor.setText(stringDataBefore);
                    strTextChange = stringDataBefore;   //Gan chuoi hien tai to chua lai chuoi ban dau
                    edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                    // Moves the caret to the end of the restored text, since the old caret
                    // position may not exist any more.
                    edt_CurrentEditor.setSelection(edt_CurrentEditor.getText().toString().length());
                    edt_CurrentEditor.setError(strRegexError);
                    return;
                }

                // Latest accepted raw text of the line. InserSpaceChange copies it into the model
                // before an item insert.
                strTextChange = s.toString();
                Log.d("onTextChanged", s.toString());
                Log.d("onTextChanged start", String.valueOf(start));
                Log.d("onTextChanged before", String.valueOf(before));
                Log.d("onTextChanged count", String.valueOf(count));

                // Caret position after the edit, read once. The replacement case and the caret fix
                // below both use it.
                int intCusorPosition = edt_CurrentEditor.getSelectionStart();
                Log.d("Cusor position", String.valueOf(intCusorPosition));

                //border = list của tất cả các messageitem có mặt ở 1 line;
                final ArrayList<MessageItemDetail> border = messagesModel.getMessageContent().get(currentLine -1);

                //Xđ là khi mà bef = 0 và count = 1, count > 1 là đang insert
                //sau đó khi ko còn count = 0, bef > ko thì màk đang delete

                //Đây là TH đang insert 1 hoặc nhiều ký tự
                if((before == 0 && count == 1) || (before == 0 && count > 1)||(count-before == 1))
                {
                    // Insert case: any pure insertion (before 0), or a replacement that grows the
                    // text by exactly one character. An example is a keyboard swapping a composed
                    // word for a longer one, giving before 2 and count 3.
                    Log.d("EDIT TEXT ACTION","Insert 1 character or Insert >1 character");

                    //Insert vào lúc đang click chuột ở giữa thì điều chỉnh lại vị trí start, coi như insert 1 ký tự
                    if(before>0) {
                        // A growing replacement is treated as one character typed just before the
                        // caret. For example, start 4, before 2, count 3 with the caret at 7
                        // becomes start 6, before 0, count 1.
                        start=intCusorPosition-1;
                        before = 0;
                        count = 1;
                    }

                    // Typing is refused when the insertion index falls strictly inside an item,
                    // using the non-inclusive mode of CheckPositionIsPartOfObject. Typing right
                    // before or right after an item is allowed.
                    if(CheckPositionIsPartOfObject(border,start,false)==false){
                        // The budget is checked against the stored display, which does not yet
                        // hold the new character. CheckCountChar adds one to the line length to
                        // stand for it.
                        if (CheckCountChar(EnumApp.MessageItemType.Text) == false){
                            Log.d("ACTION INSERT", "Khong Thoa Dieu Kien");
                            // Over budget: the line reverts to the model's last stored text, not
                            // to stringDataBefore, and the caret goes to the end with the budget
                            // error on the field.
                            String strTextOld = messagesModel.getMessageDisplay().get(currentLine - 1);
                            edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                            edt_CurrentEditor.setText(strTextOld);
                            edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                            edt_CurrentEditor.setSelection(edt_CurrentEditor.getText().toString().length());
                            edt_CurrentEditor.setError(strError);
                            return;
                        }
                        else{
                            Log.d("ACTION INSERT", "Thoa Dieu Kien");

                            //BEGIN chỉnh các giá trị trong border: Start/End Position

                            for(int i=0;i<border.size();i++){
                                //Nếu bị chèn ở chỗ nào thì thằng ở phía sau sẽ dc kệ thằng bị chèn
                                if(start<border.get(i).getStartPointMessageItem())
                                {
                                    // Items that start after the insertion index move right by the
                                    // inserted count. With an item at 3..8, inserting 2 characters
                                    // at index 1 moves it to 5..10, while typing at index 8 (right
                                    // after it) leaves it in place.
                                    int tempStartPoint=border.get(i).getStartPointMessageItem()+count;
                                    int tempEndPoint=border.get(i).getEndPointMessageItem()+count;

                                    border.get(i).setStartPointMessageItem(tempStartPoint);
                                    border.get(i).setEndPointMessageItem(tempEndPoint);
                                }
                            }
                            //END chỉnh

                            messagesModel.getMessageDisplay().set(currentLine - 1, edt_CurrentEditor.getText().toString());
                            // The caret goes to the editor's caret plus count minus one. For a
                            // one-character insert that is the editor's own caret. The range test
                            // keeps setSelection within the text.
                            int cursorPosition = intCusorPosition + count - 1;
                            if (cursorPosition > 0 && cursorPosition <= edt_CurrentEditor.getText().toString().length())
                                edt_CurrentEditor.setSelection(cursorPosition);
                        }
                    }
                    else{
                        // The keystroke fell inside an item, so the line reverts to its stored
                        // text and the item keeps its points.
                        Log.d("ACTION INSERT", "Khong Thoa Dieu Kien");
                        String strTextOld = messagesModel.getMessageDisplay().get(currentLine - 1);
                        edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                        edt_CurrentEditor.setText(strTextOld);
                        edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                    }
                }


                //Đây là TH đang delete 1 ký tự hoặc chọn nhiều ký tự xóa 1 lùn
                if((before == 1 && count == 0)||(before > 1 && count == 0)){

                    // Delete case: one or more characters removed and none added. start + 1 is the
                    // 1-based position of the first removed character, matching the 1-based item
                    // points. The inclusive test treats both ends of an item as part of it.
                    Log.d("EDIT TEXT ACTION","Delete 1 character or Delete >1 character");

                    //Kiểm tra xem ký tự vừa xóa có thuộc 1 object hay ko?
                    //Note: + 1 vì mình chọn delete chỉ tìm ra vị trí text, chưa có phần tử đang chọn bị xóa
                    //Vì vậy phải + 1 vào để có phần tử bị xóa, ko thì chỉ có điểm trước, điểm sau mà chưa biết m xóa ô nào
                    if (CheckPositionIsPartOfObject(border, start + 1, true) == false){
                        // Plain text was removed, so items after the deletion index move left by
                        // the removed count. Deleting 2 characters at index 0 moves an item at
                        // 5..9 to 3..7. Only the first removed position is tested against the
                        // items.
                        Log.d("ACTION DELETE", "Thoa Dieu Kien");
                        //Chỉ cần giảm vị trí start end lại là xong, ko lo gì cả
                        for (int i = 0; i < border.size(); i++){
                            if (start < border.get(i).getStartPointMessageItem() ) {
                                int tempStartPoint = border.get(i).getStartPointMessageItem() - before;
                                int tempEndPoint = border.get(i).getEndPointMessageItem() - before;

                                border.get(i).setStartPointMessageItem(tempStartPoint);
                                border.get(i).setEndPointMessageItem(tempEndPoint);
                            }
                        }

                        // The stored line takes the editor's text only after the points have been
                        // adjusted to match it.
                        messagesModel.getMessageDisplay().set(currentLine - 1, edt_CurrentEditor.getText().toString());
                    }
                    else{
                        //check vi tri start va end xoa dau
                        for (int i = 0; i < border.size(); i++){

                            // Finds the item that holds the deleted position. The whole item is
                            // then removed, not just one character of it.
                            if ((start + 1) >= border.get(i).getStartPointMessageItem() && (start + 1) <= border.get(i).getEndPointMessageItem()){

                                //Thao tac cho doi tuong dang nam trong xoa danh dau

                                Log.d("ACTION DELETE", "Khong Thoa Dieu Kien");

                                // Later items move left by the whole item's text length. The list
                                // is kept sorted by start point, so those items are the entries
                                // after index i.
                                for (int j = i + 1; j < border.size(); j++) {

                                    int tempStartPoint = border.get(j).getStartPointMessageItem() - border.get(i).getTextCountMessageItem();
                                    int tempEndPoint = border.get(j).getEndPointMessageItem() - border.get(i).getTextCountMessageItem();

                                    border.get(j).setStartPointMessageItem(tempStartPoint);
                                    border.get(j).setEndPointMessageItem(tempEndPoint);
                                }

                                // The cut is made on the stored line, which still has the item
                                // intact, so the partial text left in the editor is replaced. For
                                // example, stored "ab[XYZ]cd" with an item starting at 3 and a
                                // text count of 5 gives "ab" + "cd" = "abcd".
                                String strOldText = messagesModel.getMessageDisplay().get(currentLine - 1);
                                // 0-based index of the item's first character. The method returns
                                // early when this index falls outside the stored line.
                                int start1 = border.get(i).getStartPointMessageItem() - 1;

                                if(start1>strOldText.length()||start1<0)
                                    return;


                                String strStart = strOldText.substring(0, start1);
                                // Index just past the item's text, used as the start of the kept
                                // tail. An out-of-range value logs and returns without changing
                                // the model or editor.
                                int end = border.get(i).getStartPointMessageItem() + border.get(i).getTextCountMessageItem() - 1;

                                if(strOldText.length()<0||end<0||end>strOldText.length())
                                {
                                    Log.d("Invalid",String.valueOf(strOldText.length())+"- end"+String.valueOf(end));
                                    return;
                                }

                                String strEnd = strOldText.substring(end, strOldText.length());
                                String strNewText = strStart + strEnd;

                                // Model and editor get the cut line, with the watcher detached so
                                // the removal is not processed as another delete.
                                messagesModel.getMessageDisplay().set(currentLine - 1,strNewText);
                                edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                                edt_CurrentEditor.setText(strNewText);
                                edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);

                                // The caret goes to where the item began, index itemStart - 1. An
                                // item at index 0 leaves the caret wherever setText put it.
                                int cursorPosition = border.get(i).getStartPointMessageItem() - 1;
                                if (cursorPosition > 0 && cursorPosition <= edt_CurrentEditor.getText().toString().length())
                                    edt_CurrentEditor.setSelection(cursorPosition);
                              //removing object of border
                                border.remove(i);
                            }
                        }
                    }
                }
            }
            catch(Exception e)
            {
                // Logs the failure and rethrows it. The try block can only throw unchecked
                // exceptions, so the rethrow needs no throws clause.
                Log.d("Error ",e.getMessage());
                throw e;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Only logs; all model updates happen in onTextChanged.
            Log.d("afterTextChanged", s.toString());

        }
    };

    // Text of the current line as last accepted by the watcher. InserSpaceChange compares it with
    // the focused editor before an insert.
    String strTextChange = "";

    /**
     * Function: Fill thong tin cho Spinner FontSize
     * @param fontSize Font type dang chon
     */
    private void SetFontSize(int fontSize){
        // Which list is built depends on the number passed in. From the font type listener it is a
        // spinner position; from onCreate it is a converted font type. The list positions are what
        // ShowHideEditTextMessage switches on.
        String []listFontSize = null;
        //Neu la hệ thống GB2312 va Font type la CustomFont
        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312 && fontSize == Global.ConvertStringToInt(EnumApp.MessagesFontType.CustomFont.toString()))
        {
            // Two custom sizes under GB2312 with the custom font. ShowHideEditTextMessage turns
            // either position into its two-line case, then picks the custom size from the raw
            // position.
            listFontSize = new String [] {getString(R.string.custom_font_3_8mm), getString(R.string.custom_font_8_3mm)};
        }
        //Neu khong la cac he thong, hoac la font type khac
        else
        {
            // Six standard sizes, whose positions 0 to 5 match cases 0 to 5 in
            // ShowHideEditTextMessage: one line at 12.7 mm, one line at 8 mm, then two, three,
            // four and six lines.
            listFontSize = new String [] {getString(R.string.font_1_line), getString(R.string.font_1_line_8_mm),
                    getString(R.string.font_2_line), getString(R.string.font_3_line), getString(R.string.font_4_line), getString(R.string.font_6_line)};
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listFontSize);

        // Drop down layout style - list view with radio button
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

        // attaching data adapter to spinner
        spinner_FontSize.setAdapter(adapter);
    }

    /**
     * Message designer screen: its buttons, text fields, font spinners, and the click
     * handling for inserting message items.
     */
    // ========================================================================
    // Override method 

    // Function initialization intent 
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_messages_designer);

        edt_Line1 = (EditText) findViewById(R.id.edt_Line1);
        edt_Line2 = (EditText) findViewById(R.id.edt_Line2);
        edt_Line3 = (EditText) findViewById(R.id.edt_Line3);
        edt_Line4 = (EditText) findViewById(R.id.edt_Line4);
        edt_Line5 = (EditText) findViewById(R.id.edt_Line5);
        edt_Line6 = (EditText) findViewById(R.id.edt_Line6);

        edt_MessagesName = (EditText) findViewById(R.id.edt_MessagesName);

        tv_TitleMessagesDesigner = (TextView) findViewById(R.id.tv_TitleMessagesDesigner);
        tv_MessagesName = (TextView) findViewById(R.id.tv_MessagesName);

        spinner_FontType = (Spinner) findViewById(R.id.spinner_FontType);
        spinner_FontSize = (Spinner) findViewById(R.id.spinner_FontSize);

        //assing font for upper part

        tv_TitleMessagesDesigner = (TextView) findViewById(R.id.tv_TitleMessagesDesigner);

        // The title font is loaded from the app assets on every create.
        Typeface custom_titleLbl = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        tv_TitleMessagesDesigner.setTypeface(custom_titleLbl);

        // handle when change text 
        initTextChangedListener();

        // create array handle edit text special  
        array_edit_text = new ArrayList<>();

        array_edit_text.add(edt_Line1);
        array_edit_text.add(edt_Line2);
        array_edit_text.add(edt_Line3);
        array_edit_text.add(edt_Line4);
        array_edit_text.add(edt_Line5);
        array_edit_text.add(edt_Line6);

        initFocusChange();

        //Set for Domino build

        if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i)
        {
            // Caps for the agent build selected by ConstantOfDistributor.BUILD_OF_AGENT: up to
            // five dates and five expiry dates, matching the five slots the date dialogs search on
            // that build, and only one time.
            maxDate = 5;
            maxExpired = 5;

            maxTime = 1;
        }

            //Create list font using in out local language

        String[] list_font_type=null;

        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312)
        {
            // GB2312 gets a smaller character budget and the custom font as its second font type.
            maxCharInsert = 75;

            list_font_type = new String[]
                    {
                            getString(R.string.normal_font),
                            getString(R.string.custom_font),
                    };

        } else
            {
                list_font_type = new String[]
                        {
                                getString(R.string.normal_font),
                                getString(R.string.uppercase_font),
                        };
                // Other languages get a budget of 100 and uppercase as the second font type.
                maxCharInsert = 100;
            }
        for (int i = 0; i < list_font_type.length; i++)
        {
            // Each entry becomes the GetLanguageCreate text, then " - ", then the font name.
            list_font_type[i] = Global.GetLanguageCreate() + " - " + list_font_type[i];
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_font_type);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

        spinner_FontType.setAdapter(dataAdapter);

        //set warning text

        strError = "We only support maximum " + maxCharInsert + " characters";

        // Each line editor caps raw input at 180 characters. This is separate from the budget
        // check in CheckCountChar, which counts items by their reserved sizes. strError just above
        // quotes whichever budget was set.
        Global.SetMaxlengthControl(edt_Line1, 180);
        Global.SetMaxlengthControl(edt_Line2, 180);
        Global.SetMaxlengthControl(edt_Line3, 180);
        Global.SetMaxlengthControl(edt_Line4, 180);
        Global.SetMaxlengthControl(edt_Line5, 180);
        Global.SetMaxlengthControl(edt_Line6, 180);

        // spinner choose Fonttype 

        spinner_FontType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
                // Maps the selected position to a font type and stores it in the model. The size
                // list is rebuilt only when switching into or out of the custom font.
                EnumApp.MessagesFontType fontType = EnumApp.MessagesFontType.Normal;

                switch (position)
                {
                    // The model still holds the previous font type here, since setFontType runs
                    // after the switch. That lets the CustomFont test detect a switch back to
                    // normal.
                    case 0:
                        fontType = EnumApp.MessagesFontType.Normal;
                        // Back from the custom font, the normal size list returns.
                        if (messagesModel != null && messagesModel.getFontType() == EnumApp.MessagesFontType.CustomFont)
                        {
                            SetFontSize(position);
                        }
                        break;
                    case 1:
                        // Position 1 means the custom font only under GB2312.
                        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312)
                        {
                            fontType = EnumApp.MessagesFontType.CustomFont;

                            // On the first selection after loading a message for editing, the size
                            // list built in onCreate and its restored selection are kept.
                            // Otherwise the custom list is built. SetFontSize(1) builds it only if
                            // 1 equals the number derived from the CustomFont constant, the same
                            // comparison CheckIsCustomFont makes.
                            if (!isEditMessage)
                            {
                                SetFontSize(position);
                            }
                        } else
                        {
                            // Uppercase keeps the current size list.
                            fontType = EnumApp.MessagesFontType.Uppercase;

                        }
                        break;
                    // Any other position leaves the type as Normal.
                    default:

                        break;
                }

                // Skips the store when no model is loaded yet.
                if (messagesModel != null)
                {
                    messagesModel.setFontType(fontType);
                }

                // Cleared after any selection, so only the first callback of an edit session keeps
                // the loaded size list.
                isEditMessage = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });


        tv_MessagesName.setVisibility(View.VISIBLE);
        edt_MessagesName.setVisibility(View.VISIBLE);

        // spinner choose sizeFontType 

        spinner_FontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
                // Every size selection reapplies the line layout. That writes the model's font
                // size and empties lines beyond the new line count, in both the editors and the
                // model.
                ShowHideEditTextMessage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

        //set background button and text

        btn_MessagesTime = new RelativeLayoutButtonMessage(this, R.id.btn_MessagesTime);
        // Each button wraps an existing layout found by id. It sets the background, the label
        // through the text_button_message child and the icon through icon_button_message.
        btn_MessagesTime.setBackgroundResource(R.drawable.bg_button_circle_1);
        btn_MessagesTime.setText(R.id.text_button_message, getString(R.string.time).toLowerCase());
        btn_MessagesTime.setImageResource(R.id.icon_button_message, R.drawable.ic_time_no_padding);

        btn_MessagesDate = new RelativeLayoutButtonMessage(this, R.id.btn_MessagesDate);
        btn_MessagesDate.setBackgroundResource(R.drawable.bg_button_circle_1);
        btn_MessagesDate.setText(R.id.text_button_message, getString(R.string.date).toLowerCase());
        btn_MessagesDate.setImageResource(R.id.icon_button_message, R.drawable.ic_date_white_no_padding);

        btn_MessagesCounter = new RelativeLayoutButtonMessage(this, R.id.btn_MessagesCounter);
        btn_MessagesCounter.setBackgroundResource(R.drawable.bg_button_circle_1);
        btn_MessagesCounter.setText(R.id.text_button_message, getString(R.string.counter).toLowerCase());
        btn_MessagesCounter.setImageResource(R.id.icon_button_message, R.drawable.ic_counter_white_no_padding);

        btn_MessagesShiftCode = new RelativeLayoutButtonMessage(this, R.id.btn_MessagesShiftCode);
        btn_MessagesShiftCode.setBackgroundResource(R.drawable.bg_button_circle_1);
        btn_MessagesShiftCode.setText(R.id.text_button_message, getString(R.string.shift).toLowerCase());
        btn_MessagesShiftCode.setImageResource(R.id.icon_button_message, R.drawable.ic_shiftcode_no_padding);

        btn_MessagesBarCode = new RelativeLayoutButtonMessage(this, R.id.btn_MessagesBarCode);
        btn_MessagesBarCode.setBackgroundResource(R.drawable.bg_button_circle_1);
        btn_MessagesBarCode.setText(R.id.text_button_message, getString(R.string.code).toLowerCase());
        btn_MessagesBarCode.setImageResource(R.id.icon_button_message, R.drawable.ic_barcode_white_no_padding_message);

        btn_MessagesLogo = new RelativeLayoutButtonMessage(this, R.id.btn_MessagesLogo);
        btn_MessagesLogo.setBackgroundResource(R.drawable.bg_button_circle_1);
        btn_MessagesLogo.setText(R.id.text_button_message, getString(R.string.logo).toLowerCase());
        btn_MessagesLogo.setImageResource(R.id.icon_button_message, R.drawable.ic_logo_white_no_padding_message);

        btn_Recent = new RelativeLayoutButtonMessage(this, R.id.btn_Recent);
        btn_Recent.setBackgroundResource(R.drawable.bg_button_circle_3);
        btn_Recent.setText(R.id.text_button_message, getString(R.string.recents).toLowerCase());
        btn_Recent.setImageResource(R.id.icon_button_message, R.drawable.ic_recent_white_no_padding);

        btn_Send = new RelativeLayoutButtonMessage(this, R.id.btn_Send);
        btn_Send.setBackgroundResource(R.drawable.bg_button_circle_2);
        btn_Send.setText(R.id.text_button_message, getString(R.string.send).toLowerCase());
        btn_Send.setImageResource(R.id.icon_button_message, R.drawable.ic_send_white_no_padding);

        // catch info of Message if I press Edit or empty 

        myBundle = getIntent().getExtras();

        // Editing path: the model passed in is shown, and the size list is chosen from its font
        // type before the values are loaded.
        if (myBundle != null)
        {
            // edit message 

            messagesModel = (MessagesModel) myBundle.getSerializable("message_select");

            // Makes the first font type callback keep the size list built just below.
            isEditMessage = true;

            // Passes the number Global.ConvertStringToInt derives from the stored font type.
            // SetFontSize compares it with the same number for CustomFont.
            SetFontSize(Global.ConvertStringToInt(messagesModel.getFontType().toString()));
        }

        // empty message 
        if (messagesModel == null)
        {
            messagesModel = new MessagesModel(EnumApp.MessagesFontType.Normal, EnumApp.MessagesFontSize.Font1Line12_7mm);
            isEditMessage = false;

            // Builds the size list as for a normal font.
            SetFontSize(Global.ConvertStringToInt("0"));
        }

        // refresh values on the interface

        ReloadValueOnInterface();

        //button on click 

        btn_MessagesTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

                // Inserts need a line editor as the current one. With the name field current, the
                // click only shows a prompt to pick a line.
                if (!CheckEditTextCanInsertObjectMessageItemDetail())
                {
                    WarningCanNotInsertObjectMessageItemDetailDialog();
                    return;
                }

                // Saves the focused line's last accepted text into the model, so the budget check
                // and the later splice both use it.
                InserSpaceChange();
                // A time reserves 24 characters. When over budget, CheckCountChar shows the
                // warning itself and the click ends.
                if (!CheckCountChar(EnumApp.MessageItemType.Time))
                {
                    return;
                }

                // Time items are capped per message by maxTime: 2, or 1 on the agent build.
                if (CheckObjectCanInsertToMessage(messagesModel, EnumApp.MessageItemType.Time, maxTime))
                {
                    TimeFormatDialog();
                } else
                {
                    WarningTimeFormatExit();
                }
            }
        });

        btn_MessagesDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

                if (!CheckEditTextCanInsertObjectMessageItemDetail())
                {
                    WarningCanNotInsertObjectMessageItemDetailDialog();
                    return;
                }

                // The budget is checked as a date. An expiry date reserves the same 24 characters,
                // so the later choice does not change the result.
                InserSpaceChange();
                if (!CheckCountChar(EnumApp.MessageItemType.Date))
                {
                    return;
                }

                // The choice dialog checks the per-type caps for date and expiry date.
                SelectDateOrExpiredDateDialog();
            }
        });

        btn_MessagesCounter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

                if (!CheckEditTextCanInsertObjectMessageItemDetail())
                {
                    WarningCanNotInsertObjectMessageItemDetailDialog();
                    return;
                }

                // Budget and cap checks happen in the choice dialog, since a counter reserves 10
                // characters and a box/lot 20.
                SelectCounterOrBoxLotDialog();
            }
        });

        btn_MessagesBarCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

                if (!CheckEditTextCanInsertObjectMessageItemDetail())
                {
                    WarningCanNotInsertObjectMessageItemDetailDialog();
                    return;
                }

                // A barcode reserves 5 characters.
                InserSpaceChange();
                if (!CheckCountChar(EnumApp.MessageItemType.DynamicBarcode))
                {
                    return;
                }

                // Barcodes may only go on the last enabled line for the current font size.
                if (edt_CurrentEditor == edt_LastLine)
                {
                    // Both caps must pass, so neither a static nor a dynamic barcode may already
                    // be in the message.
                    if (CheckObjectCanInsertToMessage(messagesModel, EnumApp.MessageItemType.StaticBarcode, maxBarcode) &&
                            CheckObjectCanInsertToMessage(messagesModel, EnumApp.MessageItemType.DynamicBarcode, maxBarcode))
                    {
                        SelectBarcodeStaticOrDynamicDialog();
                    } else
                    {
                        WarningOnlyInsertOneBarcodeIntoMessages();

                    }
                } else
                {
                    WarningInsertBarcodeNotEndLineDialog();
                }
            }
        });

        btn_MessagesShiftCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

                if (!CheckEditTextCanInsertObjectMessageItemDetail())
                {
                    WarningCanNotInsertObjectMessageItemDetailDialog();
                    return;
                }

                // A shift code reserves 2 characters.
                InserSpaceChange();
                if (!CheckCountChar(EnumApp.MessageItemType.ShiftCode))
                {
                    return;
                }

                // At most maxShiftCode (3) shift codes per message.
                if (CheckObjectCanInsertToMessage(messagesModel, EnumApp.MessageItemType.ShiftCode, maxShiftCode))
                {
                    InsertShiftCodeDilalog();
                } else
                {
                    WarningShiftCodeOnMessageDialog();
                }
            }
        });

        btn_MessagesLogo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

                if (!CheckEditTextCanInsertObjectMessageItemDetail())
                {
                    WarningCanNotInsertObjectMessageItemDetailDialog();
                    return;
                }

                // A logo reserves 3 characters.
                InserSpaceChange();
                if (!CheckCountChar(EnumApp.MessageItemType.Logo))
                {
                    return;
                }

                getString(R.string.we_support_4_logos);

                // The logo cap is reset to the 20-logo constant on each click. InsertLogoDialog
                // lists that many logo numbers.
                number_of_logo_support = Constant.NumberOfLogo20;
                String logoWarning = getString(R.string.we_support_20_logos);

                if (CheckObjectCanInsertToMessage(messagesModel, EnumApp.MessageItemType.Logo, number_of_logo_support))
                {
                    InsertLogoDialog();
                } else
                {
                    Warning4LogoOnMessageDialog(logoWarning);
                }
            }
        });

        btn_Recent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

                //start activity recent 
                Intent intent = new Intent(MessagesDesignerActivity.this, MessagesHistoryActivity.class);

                // The chosen message comes back in onActivityResult under this request code.
                startActivityForResult(intent, Constant.CODE_MESSAGE_HISTORY);
            }
        });

        btn_Send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

                // A blank or whitespace-only name shows an alert instead of the send dialog.
                if (edt_MessagesName.getText().toString().trim().length() > 0)
                {
                    // comfirm send message to printer 
                    ConfirmSendMessageToPrinterCyklopCM100Dialog();
                } else
                {
                    new AlertDialog.Builder(MessagesDesignerActivity.this)
                            .setTitle(R.string.messages_designer)
                            .setMessage(R.string.message_name_is_empty)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }

                            })
                            .create().show();
                }

            }
        });

        // request write storage permission on android 6.0 and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Storage write access is requested because each send saves the message list through
            // ReadWriteFileExternalStorage.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Constant.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    // ========================================================================
    // Other method

    // Dialog confirm send message to printer
    private void ConfirmSendMessageToPrinterDialog()
    {
        // Confirms, then sends the current model as it is, with no memory position chosen. GB2312
        // messages go through the Chinese send task; all others go through the regular one.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.send_message)
                .setMessage(R.string.send_message_confirm)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        // if message is written in chinese (GB2312) then use the chinese sender
                        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312)
                        {
                            AsyncTaskSendMessagesChineseToPrinter toPrinter = new AsyncTaskSendMessagesChineseToPrinter(MessagesDesignerActivity.this, messagesModel, btn_Send);
                            toPrinter.execute();
                        } else
                        {
                            // Send message to printer 

                            AsyncTaskSendMessagesToPrinter toPrinter = new AsyncTaskSendMessagesToPrinter(MessagesDesignerActivity.this, messagesModel, btn_Send);
                            toPrinter.execute();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }

                })
                .create().show();
    }

	private void ConfirmSendMessageToPrinterCyklopCM100Dialog() {
		// The name field is copied into the model first, so both the send task and the history
		// save see the current name.
		if (messagesModel != null) {
			messagesModel
					.setMessagesName(edt_MessagesName.getText() + "");
		} else {
			// Fallback model when none exists; the name is not copied in this path.
			messagesModel = new MessagesModel(EnumApp.MessagesFontType.Normal,
					EnumApp.MessagesFontSize.Font1Line12_7mm);
		}
		final View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_choose_memory_position_save_message, null);

		final Spinner spinner_MemoryPostionMessage = (Spinner) view
				.findViewById(R.id.spinner_MemoryPostionMessage);

		List<NameMessageModel> listNameMessage = new ArrayList<>();
		// The two fixed entries take spinner positions 0 and 1.
		listNameMessage.add(new NameMessageModel("",
				getString(R.string.replace_current_message)));
		listNameMessage.add(new NameMessageModel("",
				getString(R.string.create_new)));

		spinner_MemoryPostionMessage.setAdapter(new ListNameMessageAdapter(
				this, listNameMessage));

		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(R.string.send_message)
				.setView(view)
				.setPositiveButton(R.string.send,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Position minus 2: "replace current" gives -2, "create new" gives
								// -1 and a third entry gives 0. The model carries this value to
								// the send task.
								int messagePosition = spinner_MemoryPostionMessage
										.getSelectedItemPosition() - 2;
								messagesModel
										.setPositionSaveMessageOnPrinter(messagePosition);
								// Same language split as ConfirmSendMessageToPrinterDialog.
								if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312) {
									new AsyncTaskSendMessagesChineseToPrinter(
											MessagesDesignerActivity.this,
											messagesModel, btn_Send)
											.execute();
								} else {
									new AsyncTaskSendMessagesToPrinter(
											MessagesDesignerActivity.this,
											messagesModel, btn_Send)
											.execute();
								}
								// Queued on the same serial executor, so the history gets the
								// message once the send task has run.
								SaveMessageToFile();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
		// Started after the dialog is shown, and given its spinner and the send button.
		new AsyncTaskAskAndListenListNameMessage(
				MessagesDesignerActivity.this,
				spinner_MemoryPostionMessage, btn_Send).execute();

	}

	private boolean CheckEditTextCanInsertObjectMessageItemDetail() {
		// True only when the current editor is one of the six line editors, that is, not the name
		// field.
		return edt_CurrentEditor == edt_Line1
				|| edt_CurrentEditor == edt_Line2
				|| edt_CurrentEditor == edt_Line3
				|| edt_CurrentEditor == edt_Line4
				|| edt_CurrentEditor == edt_Line5
				|| edt_CurrentEditor == edt_Line6;
	}

	private void WarningCanNotInsertObjectMessageItemDetailDialog() {

		// Shown when an insert button is pressed while the name field is the current editor.
		new AlertDialog.Builder(this)
				.setCancelable(true)
				.setTitle(R.string.messages_designer)
				.setMessage(
						R.string.please_select_the_line)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	@Override
	public void onBackPressed() {
		// Back asks first and only finishes on yes. super.onBackPressed is not called, so
		// answering no keeps the screen.
		new AlertDialog.Builder(this)
				.setCancelable(true)
				.setTitle(R.string.messages_designer)
				.setMessage(
						R.string.do_you_want_to_exit_messages_designer)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	private void ReloadValueOnInterface() {
		// Copies the model into the screen: name, six line texts, font type and size selections. A
		// changed size selection fires the size listener, which reapplies the line layout.
		if (messagesModel != null) {
			edt_MessagesName.setText(messagesModel
					.getMessagesName());
			// Fills the editors only when the model has at least as many display lines as there
			// are editors (six).
			if (array_edit_text != null
					&& array_edit_text.size() <= messagesModel
							.getMessageDisplay().size()) {
				for (int i = 0; i < messagesModel.getMessageDisplay()
						.size(); i++) {

					if (messagesModel.getMessageDisplay().get(i) != null) {
						// Detaching the watcher keeps the loaded text from being treated as
						// typing, which would shift the loaded item points. A null line becomes
						// empty.
						array_edit_text.get(i).removeTextChangedListener(
								textWatcherInputMessages);
						array_edit_text.get(i).setText(
								messagesModel.getMessageDisplay().get(i));
						array_edit_text.get(i).addTextChangedListener(
								textWatcherInputMessages);
					} else {
						array_edit_text.get(i).removeTextChangedListener(
								textWatcherInputMessages);
						array_edit_text.get(i).setText("");
						array_edit_text.get(i).addTextChangedListener(
								textWatcherInputMessages);
					}

				}
			}
			// Any font type other than Normal selects position 1.
			if (messagesModel.getFontType() == EnumApp.MessagesFontType.Normal)
				spinner_FontType.setSelection(0);
			else
				spinner_FontType.setSelection(1);

			// The size spinner index is the number Global.ConvertStringToInt derives from the
			// stored font size. It is applied only if it fits the current list.
			int selectionFontSize = Global.ConvertStringToInt(messagesModel
					.getFontSize().toString());

			if (selectionFontSize < spinner_FontSize.getCount()) {
				spinner_FontSize.setSelection(selectionFontSize);
			}
			// With the custom font under GB2312, the two-entry list is selected one below that
			// stored number.
			if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312
					&& CheckIsCustomFont()) {
				spinner_FontSize.setSelection(selectionFontSize - 1);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both must hold: an OK result and a non-null Intent.
		boolean returnedData = (resultCode == Activity.RESULT_OK)
				& (data != null);

		if (requestCode == Constant.CODE_MESSAGE_HISTORY && returnedData) {

			// Keeps the current model when the result has no extras. A null model from the extras
			// is replaced by an empty one below.
			myBundle = data.getExtras();
			if (myBundle != null) {
				messagesModel = (MessagesModel) myBundle
						.getSerializable("message_select");
			}
			if (messagesModel == null) {
				messagesModel = new MessagesModel(
						EnumApp.MessagesFontType.Normal,
						EnumApp.MessagesFontSize.Font1Line12_7mm);
			}
			ReloadValueOnInterface();
		}
	}

	private void initTextChangedListener() {
		// The name field takes only ASCII. A non-ASCII change puts back the text captured in
		// beforeTextChanged and shows an error.
		edt_MessagesName
				.addTextChangedListener(new TextWatcher() {
					private String stringDataBefore;

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

						// Reject any non-ASCII input by restoring the previous text
						if (!s.toString().matches("^\\p{ASCII}*$")) {
							// This setText runs the watcher again without detaching it. The
							// restored text is ASCII, so the nested call changes nothing.
							edt_MessagesName.setText(stringDataBefore);
							edt_MessagesName
									.setSelection(edt_MessagesName
											.length());
							edt_MessagesName
									.setError(getString(R.string.invalid_128_asscii));
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						stringDataBefore = s.toString();

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
		// One watcher instance serves all six lines.
		edt_Line1.addTextChangedListener(textWatcherInputMessages);
		edt_Line2.addTextChangedListener(textWatcherInputMessages);
		edt_Line3.addTextChangedListener(textWatcherInputMessages);
		edt_Line4.addTextChangedListener(textWatcherInputMessages);
		edt_Line5.addTextChangedListener(textWatcherInputMessages);
		edt_Line6.addTextChangedListener(textWatcherInputMessages);
		// The long-press listener returns false, and long-click plus text selection are switched
		// off on every line, so no selection-based editing is offered from a long press.
		edt_Line1.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				return false;
			}
		});
		edt_Line1.setLongClickable(false);
		edt_Line1.setTextIsSelectable(false);
		edt_Line2.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				return false;
			}
		});
		edt_Line2.setLongClickable(false);
		edt_Line2.setTextIsSelectable(false);
		edt_Line3.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				return false;
			}
		});
		edt_Line3.setLongClickable(false);
		edt_Line3.setTextIsSelectable(false);
		edt_Line4.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				return false;
			}
		});
		edt_Line4.setLongClickable(false);
		edt_Line4.setTextIsSelectable(false);
		edt_Line5.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				return false;
			}
		});
		edt_Line5.setLongClickable(false);
		edt_Line5.setTextIsSelectable(false);
		edt_Line6.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				return false;
			}
		});
		edt_Line6.setLongClickable(false);
		edt_Line6.setTextIsSelectable(false);

	}

	/**
	 * @return TRUE if a new Message Item Detail of the given type can still
	 *         be inserted into the message
	 */
	private boolean CheckObjectCanInsertToMessage(MessagesModel messageModel,
			EnumApp.MessageItemType messageItemType,
			int maxNumberObjectCanInsert) {
		// Counts items of the given type across every line and returns true while the count is
		// below the cap. For example, one counter with a cap of 6 gives 1 < 6, which is true.
		int countObject = 0;
		for (int lineIndex = 0; lineIndex < messageModel.getMessageContent()
				.size(); lineIndex++) {
			ArrayList<MessageItemDetail> messageItemDetails = messageModel
					.getMessageContent().get(lineIndex);
			for (int messageItemDetailIndex = 0; messageItemDetailIndex < messageItemDetails
					.size(); messageItemDetailIndex++) {
				if (messageItemDetails.get(messageItemDetailIndex)
						.getMessageItemType() == messageItemType)
					countObject++;
			}
		}
		return countObject < maxNumberObjectCanInsert;
	}

	private boolean CheckSlotExist(MessagesModel messageModel,
			EnumApp.MessageItemType messageItemType, int messageItemSlot) {
		// True when any line holds an item of the given type in the given slot. It stops at the
		// first match.
		boolean isExistSlot = false;
		for (int lineIndex = 0; lineIndex < messageModel.getMessageContent()
				.size(); lineIndex++) {
			ArrayList<MessageItemDetail> messageItemDetails = messageModel
					.getMessageContent().get(lineIndex);
			for (int messageItemDetailIndex = 0; messageItemDetailIndex < messageItemDetails
					.size(); messageItemDetailIndex++) {
				if (messageItemDetails.get(messageItemDetailIndex)
						.getMessageItemType() == messageItemType
						&& messageItemDetails.get(messageItemDetailIndex)
								.getMessageItemSlot() == messageItemSlot) {
					isExistSlot = true;
					break;
				}
			}
			if (isExistSlot)
				break;
		}
		return isExistSlot;
	}

	private boolean CheckIsCustomFont() {
		// True when GB2312 is active and the type spinner's position equals the number derived
		// from the CustomFont constant's text.
		if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312
				&& spinner_FontType
						.getSelectedItemPosition() == Global
						.ConvertStringToInt(EnumApp.MessagesFontType.CustomFont
								.toString())) {
			return true;
		} else
			return false;

	}

	/**
	 * Enables the lines for the selected font size and empties the content of
	 * the lines that are no longer used.
	 */
	private void ShowHideEditTextMessage() {
		// Applies the size spinner choice. It enables lines, sets edt_LastLine, picks the model
		// font size, empties unused lines in editors and model, and strips a barcode character
		// from lines before the last.
		int spinner_Font_Size_Selected_Position = spinner_FontSize
				.getSelectedItemPosition();
		Log.d("spinner_FontSize Change",
				String.valueOf(spinner_Font_Size_Selected_Position));

		// Under the custom font this test passes for every position, since no position is both 5
		// and 0. So either custom size goes through the two-line case 2.
		if (CheckIsCustomFont()
				&& (spinner_Font_Size_Selected_Position != 5 || spinner_Font_Size_Selected_Position != 0)) {
			spinner_Font_Size_Selected_Position = 2;
		}

		// The watcher is detached so that emptying disabled lines does not run the delete logic
		// against the model.
		edt_Line1.removeTextChangedListener(textWatcherInputMessages);
		edt_Line2.removeTextChangedListener(textWatcherInputMessages);
		edt_Line3.removeTextChangedListener(textWatcherInputMessages);
		edt_Line4.removeTextChangedListener(textWatcherInputMessages);
		edt_Line5.removeTextChangedListener(textWatcherInputMessages);
		edt_Line6.removeTextChangedListener(textWatcherInputMessages);
		EnumApp.MessagesFontSize newMessageFontSize = EnumApp.MessagesFontSize.Font1Line12_7mm;
		switch (spinner_Font_Size_Selected_Position) {
		case 0:
			// 1 Line 12.7 mm
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(false);
			edt_Line2.setText("");
			edt_Line2.setHint("");
			edt_Line3.setEnabled(false);
			edt_Line3.setText("");
			edt_Line3.setHint("");
			edt_Line4.setEnabled(false);
			edt_Line4.setText("");
			edt_Line4.setHint("");
			edt_Line5.setEnabled(false);
			edt_Line5.setText("");
			edt_Line5.setHint("");
			edt_Line6.setEnabled(false);
			edt_Line6.setText("");
			edt_Line6.setHint("");

			edt_Line2.setError(null);
			edt_Line3.setError(null);
			edt_Line4.setError(null);
			edt_Line5.setError(null);
			edt_Line6.setError(null);

			edt_LastLine = edt_Line1;
			newMessageFontSize = EnumApp.MessagesFontSize.Font1Line12_7mm;
			break;

		// One line at 8 mm: same layout as case 0; only the font size differs.
		case 1:
			// 1 Line 8 mm
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(false);
			edt_Line2.setText("");
			edt_Line2.setHint("");
			edt_Line3.setEnabled(false);
			edt_Line3.setText("");
			edt_Line3.setHint("");
			edt_Line4.setEnabled(false);
			edt_Line4.setText("");
			edt_Line4.setHint("");
			edt_Line5.setEnabled(false);
			edt_Line5.setText("");
			edt_Line5.setHint("");
			edt_Line6.setEnabled(false);
			edt_Line6.setText("");
			edt_Line6.setHint("");

			edt_Line2.setError(null);
			edt_Line3.setError(null);
			edt_Line4.setError(null);
			edt_Line5.setError(null);
			edt_Line6.setError(null);

			edt_LastLine = edt_Line1;
			newMessageFontSize = EnumApp.MessagesFontSize.Font1Line8_00mm;
			break;

		case 2:
			// 2 Line
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(true);
			edt_Line2.setHint(R.string.input_line_2);
			edt_Line3.setEnabled(false);
			edt_Line3.setText("");
			edt_Line3.setHint("");
			edt_Line4.setEnabled(false);
			edt_Line4.setText("");
			edt_Line4.setHint("");
			edt_Line5.setEnabled(false);
			edt_Line5.setText("");
			edt_Line5.setHint("");
			edt_Line6.setEnabled(false);
			edt_Line6.setTag("");
			edt_Line6.setHint("");

			edt_Line3.setError(null);
			edt_Line4.setError(null);
			edt_Line5.setError(null);
			edt_Line6.setError(null);

			edt_LastLine = edt_Line2;
			if (CheckIsCustomFont()) {
				// Custom sizes are chosen from the raw spinner position, not the remapped one: 0
				// gives Custom_3_8mm, 1 gives Custom_8_3mm.
				newMessageFontSize = spinner_FontSize.getSelectedItemPosition() == 0
						? EnumApp.MessagesFontSize.Custom_3_8mm
						: EnumApp.MessagesFontSize.Custom_8_3mm;
			} else {
				newMessageFontSize = EnumApp.MessagesFontSize.Font2Lines5_93mm;
			}
			break;

		case 3:
			// 3 Line
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(true);
			edt_Line2.setHint(R.string.input_line_2);
			edt_Line3.setEnabled(true);
			edt_Line3.setHint(R.string.input_line_3);
			edt_Line4.setEnabled(false);
			edt_Line4.setText("");
			edt_Line4.setHint("");
			edt_Line5.setEnabled(false);
			edt_Line5.setText("");
			edt_Line5.setHint("");
			edt_Line6.setEnabled(false);
			edt_Line6.setText("");
			edt_Line6.setHint("");

			edt_Line4.setError(null);
			edt_Line5.setError(null);
			edt_Line6.setError(null);

			edt_LastLine = edt_Line3;
			newMessageFontSize = EnumApp.MessagesFontSize.Font3Lines3_89mm;

			break;

		case 4:
			// 4 Line
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(true);
			edt_Line2.setHint(R.string.input_line_2);
			edt_Line3.setEnabled(true);
			edt_Line3.setHint(R.string.input_line_3);
			edt_Line4.setEnabled(true);
			edt_Line4.setHint(R.string.input_line_4);
			edt_Line5.setEnabled(false);
			edt_Line5.setText("");
			edt_Line5.setHint("");
			edt_Line6.setEnabled(false);
			edt_Line6.setText("");
			edt_Line6.setHint("");

			edt_Line5.setError(null);
			edt_Line6.setError(null);

			edt_LastLine = edt_Line4;
			newMessageFontSize = EnumApp.MessagesFontSize.Font4Lines2_54mm;
			break;

		case 5:
			// 6 Line
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(true);
			edt_Line2.setHint(R.string.input_line_2);
			edt_Line3.setEnabled(true);
			edt_Line3.setHint(R.string.input_line_3);
			edt_Line4.setEnabled(true);
			edt_Line4.setHint(R.string.input_line_4);
			edt_Line5.setEnabled(true);
			edt_Line5.setHint(R.string.input_line_5);
			edt_Line6.setEnabled(true);
			edt_Line6.setHint(R.string.input_line_6);

			edt_LastLine = edt_Line6;
			newMessageFontSize = EnumApp.MessagesFontSize.Font6Lines1_69mm;

			break;

		// Any other position gets the six-line layout.
		default:
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(true);
			edt_Line2.setHint(R.string.input_line_2);
			edt_Line3.setEnabled(true);
			edt_Line3.setHint(R.string.input_line_3);
			edt_Line4.setEnabled(true);
			edt_Line4.setHint(R.string.input_line_4);
			edt_Line5.setEnabled(true);
			edt_Line5.setHint(R.string.input_line_5);
			edt_Line6.setEnabled(true);
			edt_Line6.setHint(R.string.input_line_6);

			edt_LastLine = edt_Line6;
			newMessageFontSize = EnumApp.MessagesFontSize.Font6Lines1_69mm;
			break;
		}
		// Reattached before the barcode walk below, which relies on the watcher to update the
		// model when it deletes.
		edt_Line1.addTextChangedListener(textWatcherInputMessages);
		edt_Line2.addTextChangedListener(textWatcherInputMessages);
		edt_Line3.addTextChangedListener(textWatcherInputMessages);
		edt_Line4.addTextChangedListener(textWatcherInputMessages);
		edt_Line5.addTextChangedListener(textWatcherInputMessages);
		edt_Line6.addTextChangedListener(textWatcherInputMessages);

		// Stored before startIndex is computed, because that reads the font size back from the
		// model.
		messagesModel.setFontSize(newMessageFontSize);

		// Empty the lines beyond the number of lines of the font size
		int startIndex = Global.GetNumberOfLineMessages(messagesModel
				.getFontSize());
		// The custom font always keeps two lines.
		if (CheckIsCustomFont())
			startIndex = 2;
		for (int i = startIndex; i < array_edit_text.size(); i++) {
			array_edit_text.get(i).removeTextChangedListener(
					textWatcherInputMessages);
			array_edit_text.get(i).setText("");
			array_edit_text.get(i).addTextChangedListener(
					textWatcherInputMessages);
			messagesModel.getMessageDisplay().set(i, "");
			messagesModel.getMessageContent().set(i,
					new ArrayList<MessageItemDetail>());
		}

		// Walks the lines before the last enabled one. In each, the first barcode item found
		// deletes the one character just before its end point, as long as that point is from 1 to
		// the text length. An end point of 5 removes the character at index 4. The line is focused
		// first, so that the shared text watcher, which edits the focused line, takes the item out
		// of it. Reaching the last line focuses it and ends the walk.
		if (array_edit_text != null) {
			for (int i = 0; i < array_edit_text.size(); i++) {
				EditText currentEditText = array_edit_text.get(i);
				if (currentEditText == edt_LastLine) {
					currentEditText.requestFocus();
					break;
				} else {
					for (MessageItemDetail messageItemDetail : messagesModel
							.getMessageContent().get(i)) {
						if (messageItemDetail.getMessageItemType() == EnumApp.MessageItemType.StaticBarcode
								|| messageItemDetail.getMessageItemType() == EnumApp.MessageItemType.DynamicBarcode) {
							int endpointBarcodeDetail = messageItemDetail
									.getEndPointMessageItem();
							if (endpointBarcodeDetail > 0
									&& endpointBarcodeDetail <= currentEditText
											.getText().toString().length()) {
								currentEditText.requestFocus();
								currentEditText.getText().delete(
										endpointBarcodeDetail - 1,
										endpointBarcodeDetail);
								Log.d("DesignerDebug",
										"Process delete Barcode");
							}
							break;
						}
					}
				}
			}
		}
	}

    private void initFocusChange() {
        edt_CurrentEditor = edt_Line1;

        edt_MessagesName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (b) {
                    // The name field becomes the current editor, but currentLine keeps the last
                    // line. Insert buttons therefore refuse until a line is focused again.
                    edt_CurrentEditor = edt_MessagesName;
                }
            }
        });
        edt_Line1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Each line sets its 1-based number and itself as current. The watcher and
                    // every insert read these two together.
                    currentLine = 1;
                    edt_CurrentEditor = edt_Line1;
                }
            }
        });
        edt_Line2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    currentLine = 2;
                    edt_CurrentEditor = edt_Line2;
                }
            }
        });
        edt_Line3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    currentLine = 3;
                    edt_CurrentEditor = edt_Line3;
                }
            }
        });
        edt_Line4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    currentLine = 4;
                    edt_CurrentEditor = edt_Line4;
                }
            }
        });
        edt_Line5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    currentLine = 5;
                    edt_CurrentEditor = edt_Line5;
                }
            }
        });
        edt_Line6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    currentLine = 6;
                    edt_CurrentEditor = edt_Line6;
                }
            }
        });
    }

    // Number of characters reserved for a message item of the given type.
    private int GetCountChar(EnumApp.MessageItemType messageItemType) {
        // Reserved size per item type: 24 for time, date and expiry date; 10 for a counter; 20 for
        // a box/lot; 2 for a shift code; 3 for a logo; 5 for a barcode. Text and any other type
        // reserve 0.
        int countChar = 0;

        if (messageItemType == EnumApp.MessageItemType.Time
                || messageItemType == EnumApp.MessageItemType.Date
                || messageItemType == EnumApp.MessageItemType.ExpireDate) {
            countChar = 24;
        }
        else if (messageItemType == EnumApp.MessageItemType.Counter) {
            countChar = 10;
        }
        else if (messageItemType == EnumApp.MessageItemType.BoxLot) {
            countChar = 20;
        }
        else if (messageItemType == EnumApp.MessageItemType.ShiftCode) {
            countChar = 2;
        }
        else if (messageItemType == EnumApp.MessageItemType.Logo) {
            countChar = 3;
        }
        else if (messageItemType == EnumApp.MessageItemType.DynamicBarcode
                    || messageItemType == EnumApp.MessageItemType.StaticBarcode) {
            countChar = 5;
        }

        return countChar;
    }

    private boolean CheckCountChar(EnumApp.MessageItemType messageItemType) {

        // Estimates the line's size as each item's reserved size, plus the plain characters plus
        // one, plus the new item's reserved size, and compares the total with maxCharInsert.
        boolean canInsert = true;

        ArrayList<MessageItemDetail> arrMessageItemDetail = messagesModel.getMessageContent().get(currentLine - 1);

        // Display length plus one: the watcher calls this before the typed character is stored, so
        // the extra one stands for that character.
        int maxCharOfLine = messagesModel.getMessageDisplay().get(currentLine - 1).length() + 1;

        int countTextMessageItem = 0, countCharDetalMessageItem = 0;
        for (int i = 0; i < arrMessageItemDetail.size(); i++) {
            countCharDetalMessageItem += GetCountChar(arrMessageItemDetail.get(i).getMessageItemType());
            countTextMessageItem += arrMessageItemDetail.get(i).getTextCountMessageItem();
        }

        // Plain characters are the display length minus the items' own text. For example, "AB"
        // plus a time item whose text is 10 characters has length 12, giving 24 + (13 - 10) = 27.
        // Adding a logo makes 30, within 100.
        countCharDetalMessageItem += (maxCharOfLine - countTextMessageItem);

        countCharDetalMessageItem += GetCountChar(messageItemType);

        if (countCharDetalMessageItem > maxCharInsert) {

            // Text callers show their own field error, so only item inserts get this dialog.
            if (messageItemType != EnumApp.MessageItemType.Text)
                WarningMaxCharInsert();

            canInsert = false;
        }
        else {
            Log.d("Length data: ", String.valueOf(countCharDetalMessageItem));
        }

        return canInsert;
    }

    private void TimeFormatDialog() {

        // Asks for a time format, prefilled from the last one used, validates it and inserts a
        // time item at the caret.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_time_format_vjet1020, null);
        final EditText timeformat_edittext = (EditText) view.findViewById(R.id.time_format_edittext);

        // The last format is read with default "hh:mm:ss tt" and is written back only after a
        // successful insert.
        final ReadWriteSharedPreferencesApp timeformat_shareferences =
                new ReadWriteSharedPreferencesApp(this, "MatKhauAppPrefs");
        timeformat_edittext.setText(timeformat_shareferences.ReadParameterString(
                "key_time_format",
                "hh:mm:ss tt"
        ));

        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.time)
                .setView(view)
                .setPositiveButton(R.string.insert, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        String strTimeFormat = timeformat_edittext.getText().toString();

                        // An invalid format opens InvalidTimeFormatDialog, which reopens this
                        // dialog.
                        boolean canInsertTime = CheckTimeFormat(strTimeFormat);

                        if (canInsertTime) {

                            // 0-based caret position; the item's start point is this plus one.
                            int startPoint = edt_CurrentEditor.getSelectionStart();

                            ArrayList<MessageItemDetail> arrMessageItemDetail = messagesModel.getMessageContent().get(currentLine - 1);

                            // Slot 1 if slot 0 is taken, else 0. The slot picks the
                            // Global.strTime1 or strTime2 prefix in the item text.
                            boolean hasSet1 = CheckSlotExist(messagesModel, EnumApp.MessageItemType.Time, 0);
                            int setNumber = (hasSet1) ? 1 : 0;
                            MessageItemDetail messageItemDetail = new MessageItemDetail(EnumApp.MessageItemType.Time,
                                    setNumber,
                                    startPoint + 1,
                                    "[" + ((setNumber == 0) ? Global.strTime1 : Global.strTime2) + strTimeFormat + "]");
                            messageItemDetail.setMessageItemValue(strTimeFormat);

                            // Same non-inclusive test as the watcher's insert check: a caret
                            // strictly inside an item refuses the insert.
                            boolean canAddTimeObject = CheckPositionIsPartOfObject(arrMessageItemDetail, startPoint, false);

                            if (!canAddTimeObject) {

                                String strLine = messagesModel.getMessageDisplay().get(currentLine - 1);

                                timeformat_shareferences.WriteParameterString("key_time_format", strTimeFormat);

                                // Shifts later items by the new item's text length, adds the item
                                // and re-sorts, before the text is spliced, so points and text
                                // agree.
                                arrMessageItemDetail = UpdatePositionOfMessagesModel(arrMessageItemDetail, messageItemDetail, startPoint);
                                messagesModel.getMessageContent().set(currentLine - 1, arrMessageItemDetail);

                                // Splices at the caret in the stored line, which must match the
                                // editor text for the caret index to be valid.
                                String strNewLine1 = strLine.substring(0, startPoint),
                                        strNewLine2 = strLine.substring(startPoint, strLine.length());

                                String newLine = strNewLine1 + messageItemDetail.getMessageItemText() + strNewLine2;
                                messagesModel.getMessageDisplay().set(currentLine - 1, newLine);

                                // Detached so the spliced item text is not counted as typed
                                // characters.
                                edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);

                                edt_CurrentEditor.setText(newLine);

                                edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);

                                UpdatePositionOfCursor(messageItemDetail);
                            }
                            else {
                                // The cursor is inside an existing object: restore the line as stored.
                                String strLine = messagesModel.getMessageDisplay().get(currentLine - 1);

                                edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);

                                edt_CurrentEditor.setText(strLine);

                                edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                            }
                        }
                        else
                            InvalidTimeFormatDialog();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    private void UpdatePositionOfCursor(MessageItemDetail messageItemDetail) {

        // Moves the caret to the index given by the new item's end point, which is where every
        // insert dialog leaves it.
        edt_CurrentEditor.setSelection(messageItemDetail.getEndPointMessageItem());
    }

    private boolean CheckPositionIsPartOfObject(ArrayList<MessageItemDetail> arrMessageItemDetail,
                                                int currentStartPoint, boolean isLongClick) {
        // Tells whether a position falls inside one of the line's items. A null list gives false.
        boolean result = false;

        if (arrMessageItemDetail == null)
            return result;

        // Inclusive mode, used by the delete branch with a 1-based position: the position is
        // inside when itemStart <= position <= itemEnd. With an item at 3..8, positions 3 and 8
        // both count.
        if (isLongClick) {
            for (int i = 0; i < arrMessageItemDetail.size(); i++) {

                Log.d("Start Point ", String.valueOf(arrMessageItemDetail.get(i).getStartPointMessageItem()));
                Log.d("End Point ", String.valueOf(arrMessageItemDetail.get(i).getEndPointMessageItem()));

                if (currentStartPoint >= arrMessageItemDetail.get(i).getStartPointMessageItem()
                        && currentStartPoint <= arrMessageItemDetail.get(i).getEndPointMessageItem()) {

                    result = true;
                    break;
                }
            }
        }
        else {
            for (int i = 0; i < arrMessageItemDetail.size(); i++) {

                Log.d("Start Point ", String.valueOf(arrMessageItemDetail.get(i).getStartPointMessageItem()));
                Log.d("End Point ", String.valueOf(arrMessageItemDetail.get(i).getEndPointMessageItem()));

                // Non-inclusive mode, used for inserts with a 0-based index: the index is inside
                // when itemStart <= index and index + 1 <= itemEnd. With an item at 3..8, index 2
                // (just before) and index 8 pass, while 3 to 7 do not.
                if (currentStartPoint >= arrMessageItemDetail.get(i).getStartPointMessageItem()
                        && currentStartPoint + 1 <= arrMessageItemDetail.get(i).getEndPointMessageItem()) {

                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    private ArrayList<MessageItemDetail> UpdatePositionOfMessagesModel(ArrayList<MessageItemDetail> arrMessageItemDetail,
                                                                       MessageItemDetail newItemDetail,
                                                                       int currentStartPoint) {

        // Items that start after the insertion index move right by the new item's text length. For
        // a 10-character item at index 2, an existing item at 5..9 moves to 15..19, while an item
        // at 1..2 stays.
        for (int i = 0; i < arrMessageItemDetail.size(); i++) {
            if (currentStartPoint < arrMessageItemDetail.get(i).getStartPointMessageItem()) {
                int startPoint = arrMessageItemDetail.get(i).getStartPointMessageItem() + newItemDetail.getTextCountMessageItem();
                int endPoint = arrMessageItemDetail.get(i).getEndPointMessageItem() + newItemDetail.getTextCountMessageItem();

                arrMessageItemDetail.get(i).setStartPointMessageItem(startPoint);
                arrMessageItemDetail.get(i).setEndPointMessageItem(endPoint);
            }
        }

        // The new item goes in, then the list is sorted by start point. The delete branch relies
        // on this order when it shifts only later entries.
        arrMessageItemDetail.add(newItemDetail);

        Collections.sort(arrMessageItemDetail, new Comparator<MessageItemDetail>() {
            @Override
            public int compare(MessageItemDetail messageItemDetail, MessageItemDetail t1) {
                return messageItemDetail.getStartPointMessageItem() - t1.getStartPointMessageItem();
            }
        });

        return arrMessageItemDetail;
    }

    private boolean CheckTimeFormat(String strTimeFormat) {
        // Validates a time format: non-blank, with at least one of H h t m s. Per letter: H (1 or
        // 2) excludes h and t; h, m and s each appear 1 or 2 times; t must be exactly "tt" at the
        // end with h present. Each letter's run must be contiguous.
        boolean result = false;

        if (strTimeFormat.trim().equals(""))
            return result;

        // For example, "hh:mm:ss tt" passes, "HH:mm tt" fails on H with t, "h:mm:ss" passes, and
        // "h:mm:h" fails because its two h are apart.
        result = (strTimeFormat.contains("H")
                || strTimeFormat.contains("h")
                || strTimeFormat.contains("t")
                || strTimeFormat.contains("m")
                || strTimeFormat.contains("s"));

        if (strTimeFormat.contains("H") && result) {

            if (strTimeFormat.contains("h") || strTimeFormat.contains("t"))
                result = false;

            if (result) {
                int timeCountH = org.apache.commons.lang3.StringUtils.countMatches(strTimeFormat, "H");

                result = (timeCountH >= 1 && timeCountH <= 2);

                if (!CheckPostionOfCharacterContinous(strTimeFormat, "H"))
                    result = false;
            }
        }

        if (strTimeFormat.contains("h") && result) {

            if (strTimeFormat.contains("H"))
                result = false;

            if (result) {
                int timeCounth = org.apache.commons.lang3.StringUtils.countMatches(strTimeFormat, "h");

                result = (timeCounth >= 1 && timeCounth <= 2);

                if (!CheckPostionOfCharacterContinous(strTimeFormat, "h"))
                    result = false;
            }
        }

        if (strTimeFormat.contains("m") && result) {
            int timeCountm = org.apache.commons.lang3.StringUtils.countMatches(strTimeFormat, "m");

            result = (timeCountm >= 1 && timeCountm <= 2);

            if (!CheckPostionOfCharacterContinous(strTimeFormat, "m"))
                result = false;
        }

        if (strTimeFormat.contains("s") && result) {
            int timeCounts = org.apache.commons.lang3.StringUtils.countMatches(strTimeFormat, "s");

            result = (timeCounts >= 1 && timeCounts <= 2);

            if (!CheckPostionOfCharacterContinous(strTimeFormat, "s"))
                result = false;
        }

        // The AM/PM marker needs the 12-hour h and must close the format.
        if (strTimeFormat.contains("t") && result) {

            if (strTimeFormat.contains("H"))
                result = false;

            if (!strTimeFormat.contains("h"))
                result = false;

            if (!strTimeFormat.endsWith("tt"))
                result = false;

            if (result) {
                int timeCountt = org.apache.commons.lang3.StringUtils.countMatches(strTimeFormat, "t");

                result = (timeCountt == 2);

                if (!CheckPostionOfCharacterContinous(strTimeFormat, "t"))
                    result = false;
            }
        }

        return result;
    }

    private void InvalidTimeFormatDialog() {
        // Closing this warning reopens the time dialog with the last saved format, not the
        // rejected text.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.time)
                .setMessage(R.string.time_format_invalid)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TimeFormatDialog();
                    }
                })
                .create().show();
    }

    private boolean CheckPostionOfCharacterContinous(String strTimeFormat, String strFind) {
        // True when every occurrence of strFind sits next to the previous one. For "h", "hh:mm"
        // gives positions 0 and 1 (true), while "h:mh" gives 0 and 3 (false). A single occurrence
        // is true; none, or a blank input, is false.
        boolean result = true;

        if (strTimeFormat.trim().equals("") || strFind.trim().equals(""))
            return false;

        ArrayList<Integer> positions = new ArrayList<>();
        int position = strTimeFormat.indexOf(strFind);

        while (position >= 0) {
            positions.add(position);
            position = strTimeFormat.indexOf(strFind, position + 1);
        }

        if (positions.size() < 1)
            result = false;
        else if (positions.size() == 1) {
            return true;
        }
        else {
            for (int i = positions.size() - 1; i > 0; i--) {
                if (positions.get(i) - positions.get(i - 1) > 1)
                    result = false;
            }
        }

        return result;
    }

    private void WarningTimeFormatExit() {
        // Shown when the time cap is reached.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.time)
                .setMessage(R.string.can_use_two_time)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    private void WarningOnlyInsertOneTime() {
        // Warning for a one-time limit.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.time)
                .setMessage(R.string.can_use_one_time)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    private void WarningMaxCharInsert() {

        // Shows strError, the budget message built in onCreate.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle("Error")
                .setMessage(strError)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    private void SelectDateOrExpiredDateDialog() {
        // Date and expiry date share one button. Each choice checks its own cap before opening its
        // dialog.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.select_type_of_date)
                .setPositiveButton(R.string.date, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        boolean canAddDate = CheckObjectCanInsertToMessage(messagesModel, EnumApp.MessageItemType.Date, maxDate);

                        if (canAddDate)
                            DateFormatDialog();
                        else
                            WarningDateFormatExit();
                    }
                })
                .setNeutralButton(R.string.expired_date, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        boolean canAddExpired = CheckObjectCanInsertToMessage(messagesModel, EnumApp.MessageItemType.ExpireDate, maxExpired);

                        if (canAddExpired)
                            ExpiredDateFormatDialog();
                        else
                            WarningExpiredDateFormatExit();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private String GetPositionDate(int currentPosition) {
        String strDateFormat = "";

        // Slot 0 to 4 picks one of five date prefixes from Global; any other slot falls back to
        // the first.
        switch (currentPosition) {
            case 0:
                strDateFormat = Global.strDate1;
                break;
            case 1:
                strDateFormat = Global.strDate2;
                break;
            case 2:
                strDateFormat = Global.strDate3;
                break;
            case 3:
                strDateFormat = Global.strDate4;
                break;
            case 4:
                strDateFormat = Global.strDate5;
                break;
            default:
                strDateFormat = Global.strDate1;
        }

        return strDateFormat;
    }

    // region "Private property"

    // endregion

    // region "Private function of Date format"
    private void DateFormatDialog() {

        // Asks for a date format, prefilled from the last one used, and inserts a date item at the
        // caret.
        LayoutInflater li = LayoutInflater.from(this);
        @SuppressLint("InflateParams")
        View promptsView = li.inflate(R.layout.dialog_date_format_vjet1020, null);

        final EditText date_format_inputtext = promptsView.findViewById(R.id.date_format_edittext);

        TextView lblArabic = promptsView.findViewById(R.id.lblArabic);
        TextView lblDateCanada = promptsView.findViewById(R.id.lblDateCanada);
        TextView lblJulian = promptsView.findViewById(R.id.lblJulian);
        TextView lblNameOfDate = promptsView.findViewById(R.id.lblNameOfDate);
        TextView lblPortu = promptsView.findViewById(R.id.lblPortu);
        TextView lblDayOfWeek = promptsView.findViewById(R.id.lblDayOfWeek);
        TextView lblWeekOfYear = promptsView.findViewById(R.id.lblWeekOfYear);

        // The date format is kept under key_date_format with default "dd-mm-yyyy" and is saved
        // back only after an insert.
        ReadWriteSharedPreferencesApp readWriteSharedPreferencesApp = new ReadWriteSharedPreferencesApp(MessagesDesignerActivity.this, "MatKhauDemoUser");
        String date_format = readWriteSharedPreferencesApp.ReadParameterString("key_date_format", "dd-mm-yyyy");
        // The watcher is attached before the saved format is set, so the saved value also passes
        // through it. The pattern allows the letters a b c d i j m n o p s w y in either case,
        // plus - / . _ | and space.
        date_format_inputtext.addTextChangedListener(new DateFormatWatcher(MessagesDesignerActivity.this, date_format_inputtext, "^[aAbBcCdDiIjJmMnNoOpPsSwWyY\\-/\\._| ]*$"));
        date_format_inputtext.setText(date_format);

        // Under GB2312, five reference labels are hidden.
        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312) {
            lblArabic.setVisibility(View.GONE);
            lblDateCanada.setVisibility(View.GONE);
            lblJulian.setVisibility(View.GONE);
            lblNameOfDate.setVisibility(View.GONE);
            lblPortu.setVisibility(View.GONE);
        } else if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {

            // On the agent build the format is limited to 13 characters and a different set of
            // labels is hidden.
            Global.SetMaxlengthControl(date_format_inputtext, 13);

            lblDateCanada.setVisibility(View.GONE);
            lblNameOfDate.setVisibility(View.GONE);
            lblPortu.setVisibility(View.GONE);
            lblDayOfWeek.setVisibility(View.GONE);
            lblWeekOfYear.setVisibility(View.GONE);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MessagesDesignerActivity.this);
        alertDialogBuilder.setCancelable(false)
                .setTitle(R.string.date)
                .setView(promptsView)
                .setPositiveButton(R.string.insert, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String date_format = date_format_inputtext.getText().toString();

                        // Only the loose check runs here, since true is passed: the format just
                        // needs one of J D M Y A B C N, in any case.
                        if (CheckDateFormat(date_format, true)) {

                            int position_text_editor = edt_CurrentEditor.getSelectionStart();

                            ArrayList<MessageItemDetail> obj_messagesModel = messagesModel.getMessageContent().get((currentLine - 1));

                            boolean exist_slot = false;
                            int slot = 0;
                            // On the agent build, the first free slot of 0 to 4 is used; if all
                            // five are taken, the dialog closes without inserting. Otherwise the
                            // slot is 1 when slot 0 is taken, else 0.
                            if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {

                                for (int i = 0; i < 5; i++) {
                                    if (!CheckSlotExist(messagesModel, EnumApp.MessageItemType.Date, i)) {
                                        slot = i;
                                        exist_slot = false;
                                        break;
                                    }
                                    exist_slot = true;
                                }

                                if (exist_slot) {
                                    return;
                                }

                            } else {
                                if (CheckSlotExist(messagesModel, EnumApp.MessageItemType.Date, 0)) {
                                    slot = 1;
                                }
                            }

                            // region "Insert date to messages"
                            MessageItemDetail messageItemDetail = new MessageItemDetail(EnumApp.MessageItemType.Date, slot, position_text_editor + 1, "[" + GetPositionDate(slot) + date_format + "]");
                            // The raw format is the value; the display text adds brackets and the
                            // slot's prefix.
                            messageItemDetail.setMessageItemValue(date_format);

                            // Caret inside an item: the line is reset to its stored text and
                            // nothing is inserted or saved.
                            if (CheckPositionIsPartOfObject(obj_messagesModel, position_text_editor, false)) {
                                String messageDisplay = messagesModel.getMessageDisplay().get((currentLine - 1));
                                edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                                edt_CurrentEditor.setText(messageDisplay);
                                edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                            } else {

                                // reset date format last input
                                readWriteSharedPreferencesApp.WriteParameterString("key_date_format", date_format);
                                // <editor-fold desc="Update Position">
                                ArrayList<MessageItemDetail> obj_arrMessageUpdated = UpdatePositionOfMessagesModel(obj_messagesModel, messageItemDetail, position_text_editor);
                                // reset messages model
                                messagesModel.getMessageContent().set((currentLine - 1), obj_arrMessageUpdated);
                                // </editor-fold>

                                // <editor-fold desc="update text to text editor">
                                String messageDisplay = messagesModel.getMessageDisplay().get((currentLine - 1));

                                // Splices at the caret, as in the time dialog, then stores and
                                // shows the result with the watcher detached.
                                String leftText = messageDisplay.substring(0, position_text_editor);
                                String rightText = messageDisplay.substring(position_text_editor, messageDisplay.length());

                                String strResult = leftText + messageItemDetail.getMessageItemText() + rightText;

                                messagesModel.getMessageDisplay().set((currentLine - 1), strResult);

                                edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                                edt_CurrentEditor.setText(strResult);
                                edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                                // </editor-fold>

                                // <editor-fold desc="Update position of cursor">
                                UpdatePositionOfCursor(messageItemDetail);
                                // </editor-fold>
                            }
                            // endregion
                        } else {
                            // Invalid format: warns, then reopens the date dialog.
                            InvalidDateFormatDialog(true);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void WarningDateFormatExit() {
        // Shown when the date cap is reached.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MessagesDesignerActivity.this);
        alertDialogBuilder
                .setCancelable(false)
                .setTitle(R.string.date)
                .setMessage(R.string.can_use_two_date)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    // Slot 0 to 4 picks one of five expiry prefixes; any other slot falls back to the first.
    private String GetPositionExpired(int position) {
        String posEX;
        switch (position) {
            case 0:
                posEX = Global.strExpired1;
                break;
            case 1:
                posEX = Global.strExpired2;
                break;
            case 2:
                posEX = Global.strExpired3;
                break;
            case 3:
                posEX = Global.strExpired4;
                break;
            case 4:
                posEX = Global.strExpired5;
                break;
            default:
                posEX = Global.strExpired1;
                break;
        }

        return posEX;
    }

    // Asks for an expiry offset, a unit (agent build only) and a format, validates them and
    // inserts an expiry date item.
    private void ExpiredDateFormatDialog() {

        LayoutInflater li = LayoutInflater.from(this);
        @SuppressLint("InflateParams")
        View promptsView = li.inflate(R.layout.dialog_expire_date, null);

        final EditText expire_date_value = promptsView.findViewById(R.id.expire_date_value);
        final EditText expire_date_format_editText = promptsView.findViewById(R.id.expire_date_format_edittext);

        ReadWriteSharedPreferencesApp readWriteSharedPreferencesApp = new ReadWriteSharedPreferencesApp(MessagesDesignerActivity.this, "MatKhauDemoUser");
        // Saved defaults: offset 30, unit index 0 and format "dd-mm-yyyy".
        String expire_date_value_distributor = readWriteSharedPreferencesApp.ReadParameterString("key_expired_date_value", "30");
        String expired_units_value = readWriteSharedPreferencesApp.ReadParameterString("key_expired_units_value", "0");
        String expire_date_format_distributor = readWriteSharedPreferencesApp.ReadParameterString("key_expired_date_format", "dd-mm-yyyy");

        final Spinner spinner_ExpiredUnits = promptsView.findViewById(R.id.spinner_ExpiredUnits);
        TextView lblExpiredUnits = promptsView.findViewById(R.id.lblExpiredUnits);

        expire_date_value.setText(expire_date_value_distributor);

        expire_date_format_editText.addTextChangedListener(new DateFormatWatcher(MessagesDesignerActivity.this, expire_date_format_editText, "^[aAbBcCdDiIjJmMnNoOpPsSwWyY\\-/\\._| ]*$"));
        expire_date_format_editText.setText(expire_date_format_distributor);

        // Only the agent build shows the unit spinner, limits the format to 13 characters and
        // restores the saved unit.
        if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {

            Global.SetMaxlengthControl(expire_date_format_editText, 13);
            lblExpiredUnits.setVisibility(View.VISIBLE);
            spinner_ExpiredUnits.setVisibility(View.VISIBLE);

            String[] arrExpiredUnits = getApplicationContext().getResources().getStringArray(R.array.array_expired_units);
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arrExpiredUnits);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            spinner_ExpiredUnits.setAdapter(spinnerArrayAdapter);

            spinner_ExpiredUnits.setSelection(Global.ConvertStringToInt(expired_units_value));

        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MessagesDesignerActivity.this);
        alertDialogBuilder
                .setCancelable(false)
                .setTitle(R.string.expired_date)
                .setView(promptsView)
                .setPositiveButton(R.string.insert, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String expire_date_value_insert = expire_date_value.getText().toString();
                        int expired_units_value = spinner_ExpiredUnits.getSelectedItemPosition();
                        String expire_date_format = expire_date_format_editText.getText().toString();
                        // The offset as a number; the allowed range is 1 to valueMax.
                        int intExpireDate = Global.ConvertStringToInt(expire_date_value_insert);

                        String maximum_expired_valid = getString(R.string.maximum_expired_valid);

                        // The default maximum is 7300. On the agent build, unit position 1 lowers
                        // it to 240 and position 2 to 20, and the error text names the limit and
                        // the unit.
                        int valueMax = 7300;
                        if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {

                            if (spinner_ExpiredUnits.getSelectedItemPosition() == 1) {
                                valueMax = 240;
                            } else if (spinner_ExpiredUnits.getSelectedItemPosition() == 2) {
                                valueMax = 20;
                            }

                            maximum_expired_valid += " " + valueMax + " " + spinner_ExpiredUnits.getSelectedItem().toString();
                        }

                        // An offset of 30 with the default maximum passes. 0 or 7301 shows the
                        // limit message, whose OK reopens this dialog.
                        if (intExpireDate > 0 && intExpireDate <= valueMax) {
                            if (CheckDateFormat(expire_date_format, true)) {

                                int position_text_editor = edt_CurrentEditor.getSelectionStart();

                                ArrayList<MessageItemDetail> obj_messagesModel = messagesModel.getMessageContent().get((currentLine - 1));

                                boolean exist_slot = false;

                                // The slot is chosen as in the date dialog: the first free of five
                                // on the agent build, returning if all are used; otherwise 1 if
                                // slot 0 is taken.
                                int slot = 0;
                                if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {

                                    for (int i = 0; i < 5; i++) {
                                        if (!CheckSlotExist(messagesModel, EnumApp.MessageItemType.ExpireDate, i)) {
                                            slot = i;
                                            exist_slot = false;
                                            break;
                                        }
                                        exist_slot = true;
                                    }

                                    if (exist_slot) {
                                        return;
                                    }
                                } else {
                                    if (CheckSlotExist(messagesModel, EnumApp.MessageItemType.ExpireDate, 0)) {
                                        slot = 1;
                                    }
                                }


                                String expired_date_distributor_insert;
                                String expired_date_distributor_to_display;
                                if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
                                    // The offset is zero-padded to 4. On the agent build, offset
                                    // 30 with unit 0 and format dd-mm-yyyy gives value
                                    // "0030`0dd-mm-yyyy" and display "0030-0-dd-mm-yyyy".
                                    // Elsewhere the results are "0030dd-mm-yyyy" and
                                    // "0030-dd-mm-yyyy".
                                    expired_date_distributor_insert = Global.PaddingLeftZero(intExpireDate, 4) + "`" + String.valueOf(expired_units_value)+ expire_date_format;
                                    expired_date_distributor_to_display = Global.PaddingLeftZero(intExpireDate, 4) + "-" + String.valueOf(expired_units_value) + "-"+ expire_date_format;
                                } else {
                                    expired_date_distributor_insert = Global.PaddingLeftZero(intExpireDate, 4) + expire_date_format;
                                    expired_date_distributor_to_display = Global.PaddingLeftZero(intExpireDate, 4) + "-" + expire_date_format;
                                }

                                // region "Insert Expired date to messages"
                                MessageItemDetail messageItemDetail = new MessageItemDetail(EnumApp.MessageItemType.ExpireDate, slot, position_text_editor + 1, "[" + GetPositionExpired(slot) + expired_date_distributor_to_display + "]");
                                // The value is what the model carries for sending; the item text
                                // shown in the line uses the display form with brackets and the
                                // slot prefix.
                                messageItemDetail.setMessageItemValue(expired_date_distributor_insert);

                                if (CheckPositionIsPartOfObject(obj_messagesModel, position_text_editor, false)) {
                                    String messageDisplay = messagesModel.getMessageDisplay().get((currentLine - 1));
                                    edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                                    edt_CurrentEditor.setText(messageDisplay);
                                    edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                                } else {

                                    // reset date format last input
                                    readWriteSharedPreferencesApp.WriteParameterString("key_expired_date_format", expire_date_format);
                                    // Format, unit and offset are saved only once the insert goes
                                    // ahead.
                                    readWriteSharedPreferencesApp.WriteParameterString("key_expired_units_value", String.valueOf(expired_units_value));
                                    readWriteSharedPreferencesApp.WriteParameterString("key_expired_date_value", String.valueOf(intExpireDate));

                                    // <editor-fold desc="Update Position">
                                    ArrayList<MessageItemDetail> obj_arrMessageUpdated = UpdatePositionOfMessagesModel(obj_messagesModel, messageItemDetail, position_text_editor);
                                    // reset messages model
                                    messagesModel.getMessageContent().set((currentLine - 1), obj_arrMessageUpdated);
                                    // </editor-fold>

                                    // <editor-fold desc="update text to text editor">
                                    String messageDisplay = messagesModel.getMessageDisplay().get((currentLine - 1));

                                    String leftText = messageDisplay.substring(0, position_text_editor);
                                    String rightText = messageDisplay.substring(position_text_editor, messageDisplay.length());

                                    String strResult = leftText + messageItemDetail.getMessageItemText() + rightText;

                                    messagesModel.getMessageDisplay().set((currentLine - 1), strResult);

                                    edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                                    edt_CurrentEditor.setText(strResult);
                                    edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                                    // </editor-fold>

                                    // <editor-fold desc="Update position of cursor">
                                    UpdatePositionOfCursor(messageItemDetail);
                                    // </editor-fold>
                                }
                                // endregion
                            } else {
                                // Invalid format: warns, then reopens the expiry dialog.
                                InvalidDateFormatDialog(false);
                            }
                        } else {
                            // Message
                            new AlertDialog.Builder(MessagesDesignerActivity.this)
                                    .setCancelable(false)
                                    .setTitle(R.string.expired_date)
                                    .setMessage(maximum_expired_valid)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ExpiredDateFormatDialog();
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void WarningExpiredDateFormatExit() {
        // Shown when the expiry cap is reached; it reuses the date title and the two-date message.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MessagesDesignerActivity.this);
        alertDialogBuilder
                .setCancelable(false)
                .setTitle(R.string.date)
                .setMessage(R.string.can_use_two_date)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public boolean CheckDateFormat(String strDateFormat, boolean _hasLanguageDate) {

        // Checks a date format. A blank format fails, and letters are compared in upper case.
        if (strDateFormat.trim().equals("")) {
            return false;
        }

        strDateFormat = strDateFormat.toUpperCase(Locale.ENGLISH);

        boolean result = false;

        // Loose check: passes if any of J D M Y A B C N appears. For example, "nn" passes and
        // "ss-ww" fails.
        if (_hasLanguageDate) {
            if (strDateFormat.contains("J") || strDateFormat.contains("D") || strDateFormat.contains("M") || strDateFormat.contains("Y")
                    || strDateFormat.contains("A") || strDateFormat.contains("B") || strDateFormat.contains("C") || strDateFormat.contains("N")) {
                return true;
            } else {
                return false;
            }
        }

        // Strict check: needs J, D, M or Y, with J exactly 3, D 1 to 2, M 1 to 3 and Y 2 or 4,
        // each run contiguous. For example, "DD-MM-YYYY" passes and "D-M-YYY" fails on three Y.
        if (strDateFormat.contains("J") || strDateFormat.contains("D") || strDateFormat.contains("M") || strDateFormat.contains("Y")) {
            result = true;
        } else {
            return false;
        }

        // region "Day of year"
        if (strDateFormat.contains("J") && result) {
            int countJ = StringUtils.countMatches(strDateFormat, "J");
            // Exactly 3 "J" in order
            if (countJ != 3 || !CheckPostionOfCharacterContinous(strDateFormat, "J")) {
                result = false;
            }
        }
        // endregion

        // region "Date"
        if (strDateFormat.contains("D") && result) {
            int countD = StringUtils.countMatches(strDateFormat, "D");
            // One or two "D" in order
            if (countD < 1 || countD > 2 || !CheckPostionOfCharacterContinous(strDateFormat, "D")) {
                result = false;
            }
        }
        // endregion

        // region "Month"
        if (strDateFormat.contains("M") && result) {
            int countM = StringUtils.countMatches(strDateFormat, "M");
            // One to three "M" in order
            if (countM < 1 || countM > 3 || !CheckPostionOfCharacterContinous(strDateFormat, "M")) {
                result = false;
            }
        }
        // endregion

        // region "Year"
        if (strDateFormat.contains("Y") && result) {
            int countY = StringUtils.countMatches(strDateFormat, "Y");
            // Must twice or four "Y" in order
            if ((countY != 2 && countY != 4) || !CheckPostionOfCharacterContinous(strDateFormat, "Y")) {
                result = false;
            }
        }
        // endregion

        return result;
    }

    private void InvalidDateFormatDialog(final boolean reshow_dialog_date) {
        // Reopens the date dialog when true and the expiry dialog when false.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.date)
                .setMessage(R.string.date_format_invalid)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (reshow_dialog_date) {
                            DateFormatDialog();
                        } else {
                            ExpiredDateFormatDialog();
                        }
                    }
                })
                .create()
                .show();
    }

    // endregion

    // region "Private funciton of Counter and BoxLot"
    private void SelectCounterOrBoxLotDialog() {
        // Chooses a single counter or a box/lot. Each choice runs its own budget and cap checks
        // before opening its dialog.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.select_counters)

                .setPositiveButton(R.string.single, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Syncs the model line, then checks the budget; a counter reserves 10
                        // characters.
                        InserSpaceChange();
                        if (!CheckCountChar(EnumApp.MessageItemType.Counter)) {
                            return;
                        }

                        boolean canInsertMsg = CheckObjectCanInsertToMessage(messagesModel, EnumApp.MessageItemType.Counter, maxCounter);
                        if (canInsertMsg) {
                            InsertCounterDialog();
                        } else {
                            WarningMaxCounter();
                        }
                    }
                })

                .setNeutralButton(R.string.box_lot, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // A box/lot reserves 20 characters and is capped at maxBoxLot (2) per
                        // message.
                        InserSpaceChange();
                        if (!CheckCountChar(EnumApp.MessageItemType.BoxLot)) {
                            return;
                        }

                        boolean canInsertMsg = CheckObjectCanInsertToMessage(messagesModel, EnumApp.MessageItemType.BoxLot, maxBoxLot);
                        if (canInsertMsg) {
                            InsertBoxLotDialog();
                        } else {
                            WarningMaxBoxLot();
                        }
                    }
                })

                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .create()
                .show();
    }

    @SuppressLint("DefaultLocale")
    private int GetPositionObject(int maxcounter, EnumApp.MessageItemType messageItemType) {
        // Returns the lowest slot below the cap with no item of that type, or -1 when all are
        // taken. Counters in slots 0 and 2 with a cap of 6 give 1.
        int slot = -1;

        for (int i = 0; i < maxcounter; i++) {
            if (!CheckSlotExist(messagesModel, messageItemType, i)) {
                return i;
            }
        }

        return slot;
    }

	private void WarningMaxCounter() {
		// Counter cap warning; the text quotes six.
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(false).setTitle(R.string.counter);
		builder.setMessage("We support 6 Counter in 1 message only!");
		builder.setNegativeButton(R.string.ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void CounterExistDialog() {
		// OK reopens the counter dialog so another number can be picked.
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(false).setTitle(R.string.counter);
		builder.setMessage("Counter have existed. Please select Counter other.");
		builder.setPositiveButton(R.string.ok, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				InsertCounterDialog();
			}
		});
		builder.create().show();
	}

	private void ShiftCodeExistDialog() {
		// OK reopens the shift code dialog so another slot can be picked.
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(false).setTitle(R.string.shift_code);
		builder.setMessage("Shift code have existed. Please select Shift code other.");
		builder.setPositiveButton(R.string.ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				InsertShiftCodeDilalog();
			}
		});
		builder.create().show();
	}

	private void WarningMaxBoxLot() {
		// Box/lot cap warning.
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(false).setTitle(R.string.counter);
		builder.setMessage("We support 2 Box/Lot in 1 message only!");
		builder.setNegativeButton(R.string.ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void InsertCounterDialog() {
		// Counter dialog. The radio group picks counter 0 to 5, each with its own saved settings;
		// insert validates, encodes and splices a counter item whose slot is the counter number.
		View counter_layout = LayoutInflater.from(this).inflate(R.layout.dialog_counter_vjet1020, null);
		final RadioGroup radioGroup_CounterNumber = (RadioGroup) counter_layout.findViewById(R.id.radioGroup_CounterNumber);
		final EditText edt_StartValue = (EditText) counter_layout.findViewById(R.id.edt_StartValue);
		final EditText edt_CurrentValue = (EditText) counter_layout.findViewById(R.id.edt_CurrentValue);
		final EditText edt_ResetValue = (EditText) counter_layout.findViewById(R.id.edt_ResetValue);
		final EditText edt_CountStep = (EditText) counter_layout.findViewById(R.id.edt_CountStep);
		final Switch sw_FillZero = (Switch) counter_layout.findViewById(R.id.sw_FillZero);
		final Switch sw_Direction = (Switch) counter_layout.findViewById(R.id.sw_Direction);
		final EditText edt_CountRepeat = (EditText) counter_layout.findViewById(R.id.edt_CountRepeat);
		// Settings for each counter are kept under keys ending in the counter number.
		final ReadWriteSharedPreferencesApp readWriteSharedPreferences = new ReadWriteSharedPreferencesApp(this,
				"PREFS_PASSWORD_PLACEHOLDER");

		// The repeat count is shown only on the agent build, though its field is filled and
		// validated on every build.
		if (ConstantOfDistributor.BUILD_OF_AGENT == BuildOfAgent.Domino_G20i) {
			counter_layout.findViewById(R.id.txtCountRepeat).setVisibility(View.VISIBLE);
			counter_layout.findViewById(R.id.edt_CountRepeat).setVisibility(View.VISIBLE);
		}

		radioGroup_CounterNumber.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Defaults used when nothing is saved. They are also kept when checkedId matches
				// no button, as after clearCheck.
				String StartValue = "1";
				String CurrentValue = "1";
				String ResetValue = "10";
				String CountStep = "1";
				String FillZero = "0";
				String Direction = "0";
				String CountRepeat = "0";
				switch (checkedId) {
				case R.id.radio_Counter0:
					StartValue = readWriteSharedPreferences.ReadParameterString("key_start_value_counter_0", "1");
					CurrentValue = readWriteSharedPreferences.ReadParameterString("key_current_value_counter_0", "1");
					ResetValue = readWriteSharedPreferences.ReadParameterString("key_reset_value_counter_0", "10");
					CountStep = readWriteSharedPreferences.ReadParameterString("key_count_step_counter_0", "1");
					FillZero = readWriteSharedPreferences.ReadParameterString("key_fill_zero_counter_0", "0");
					Direction = readWriteSharedPreferences.ReadParameterString("key_direction_counter_0", "0");
					CountRepeat = readWriteSharedPreferences.ReadParameterString("key_repeat_counter_0", "0");
					break;
				case R.id.radio_Counter1:
					StartValue = readWriteSharedPreferences.ReadParameterString("key_start_value_counter_1", "1");
					CurrentValue = readWriteSharedPreferences.ReadParameterString("key_current_value_counter_1", "1");
					ResetValue = readWriteSharedPreferences.ReadParameterString("key_reset_value_counter_1", "10");
					CountStep = readWriteSharedPreferences.ReadParameterString("key_count_step_counter_1", "1");
					FillZero = readWriteSharedPreferences.ReadParameterString("key_fill_zero_counter_1", "0");
					Direction = readWriteSharedPreferences.ReadParameterString("key_direction_counter_1", "0");
					CountRepeat = readWriteSharedPreferences.ReadParameterString("key_repeat_counter_1", "0");
					break;
				case R.id.radio_Counter2:
					StartValue = readWriteSharedPreferences.ReadParameterString("key_start_value_counter_2", "1");
					CurrentValue = readWriteSharedPreferences.ReadParameterString("key_current_value_counter_2", "1");
					ResetValue = readWriteSharedPreferences.ReadParameterString("key_reset_value_counter_2", "10");
					CountStep = readWriteSharedPreferences.ReadParameterString("key_count_step_counter_2", "1");
					FillZero = readWriteSharedPreferences.ReadParameterString("key_fill_zero_counter_2", "0");
					Direction = readWriteSharedPreferences.ReadParameterString("key_direction_counter_2", "0");
					CountRepeat = readWriteSharedPreferences.ReadParameterString("key_repeat_counter_2", "0");
					break;
				case R.id.radio_Counter3:
					StartValue = readWriteSharedPreferences.ReadParameterString("key_start_value_counter_3", "1");
					CurrentValue = readWriteSharedPreferences.ReadParameterString("key_current_value_counter_3", "1");
					ResetValue = readWriteSharedPreferences.ReadParameterString("key_reset_value_counter_3", "10");
					CountStep = readWriteSharedPreferences.ReadParameterString("key_count_step_counter_3", "1");
					FillZero = readWriteSharedPreferences.ReadParameterString("key_fill_zero_counter_3", "0");
					Direction = readWriteSharedPreferences.ReadParameterString("key_direction_counter_3", "0");
					CountRepeat = readWriteSharedPreferences.ReadParameterString("key_repeat_counter_3", "0");
					break;
				case R.id.radio_Counter4:
					StartValue = readWriteSharedPreferences.ReadParameterString("key_start_value_counter_4", "1");
					CurrentValue = readWriteSharedPreferences.ReadParameterString("key_current_value_counter_4", "1");
					ResetValue = readWriteSharedPreferences.ReadParameterString("key_reset_value_counter_4", "10");
					CountStep = readWriteSharedPreferences.ReadParameterString("key_count_step_counter_4", "1");
					FillZero = readWriteSharedPreferences.ReadParameterString("key_fill_zero_counter_4", "0");
					Direction = readWriteSharedPreferences.ReadParameterString("key_direction_counter_4", "0");
					CountRepeat = readWriteSharedPreferences.ReadParameterString("key_repeat_counter_4", "0");
					break;
				case R.id.radio_Counter5:
					StartValue = readWriteSharedPreferences.ReadParameterString("key_start_value_counter_5", "1");
					CurrentValue = readWriteSharedPreferences.ReadParameterString("key_current_value_counter_5", "1");
					ResetValue = readWriteSharedPreferences.ReadParameterString("key_reset_value_counter_5", "10");
					CountStep = readWriteSharedPreferences.ReadParameterString("key_count_step_counter_5", "1");
					FillZero = readWriteSharedPreferences.ReadParameterString("key_fill_zero_counter_5", "0");
					Direction = readWriteSharedPreferences.ReadParameterString("key_direction_counter_5", "0");
					CountRepeat = readWriteSharedPreferences.ReadParameterString("key_repeat_counter_5", "0");
					break;
				}
				edt_StartValue.setText(StartValue);
				edt_CurrentValue.setText(CurrentValue);
				edt_ResetValue.setText(ResetValue);
				edt_CountStep.setText(CountStep);
				edt_CountRepeat.setText(CountRepeat);
				if (FillZero.equals("1")) {
					sw_FillZero.setChecked(true);
				} else {
					sw_FillZero.setChecked(false);
				}
				// Saved direction "0" means counting up, shown as a checked switch.
				if (Direction.equals("0")) {
					sw_Direction.setChecked(true);
				} else {
					sw_Direction.setChecked(false);
				}
			}
		});
		// Clearing first makes the check below a real change, so the listener fires and loads that
		// counter's saved values even if the layout pre-checks the same button.
		radioGroup_CounterNumber.clearCheck();
		// Defaults to the first free counter. When all six are used, counter 5 is checked and the
		// insert will hit the slot-taken dialog.
		switch (GetPositionObject(maxCounter, MessageItemType.Counter)) {
		case 0:
			radioGroup_CounterNumber.check(R.id.radio_Counter0);
			break;
		case 1:
			radioGroup_CounterNumber.check(R.id.radio_Counter1);
			break;
		case 2:
			radioGroup_CounterNumber.check(R.id.radio_Counter2);
			break;
		case 3:
			radioGroup_CounterNumber.check(R.id.radio_Counter3);
			break;
		case 4:
			radioGroup_CounterNumber.check(R.id.radio_Counter4);
			break;
		case 5:
			radioGroup_CounterNumber.check(R.id.radio_Counter5);
			break;
		default:
			radioGroup_CounterNumber.check(R.id.radio_Counter5);
			break;
		}

		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(false).setTitle(R.string.counter);
		builder.setView(counter_layout);
		builder.setPositiveButton(R.string.insert, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String StartValue = edt_StartValue.getText().toString();
				String CurrentValue = edt_CurrentValue.getText().toString();
				String ResetValue = edt_ResetValue.getText().toString();
				String CountStep = edt_CountStep.getText().toString();
				String CountRepeat = edt_CountRepeat.getText().toString();

				// Start, current, reset and step must be non-blank; the repeat is checked
				// separately.
				if (StartValue.trim().equals("") || CurrentValue.trim().equals("") || ResetValue.trim().equals("")
						|| CountStep.trim().equals("")) {
					InvalidCounterDataDialog();
				} else {
					long LongStartValue = Global.ConvertStringToLong(StartValue);
					long LongCurrentValue = Global.ConvertStringToLong(CurrentValue);
					long LongResetValue = Global.ConvertStringToLong(ResetValue);
					long LongCountStep = Global.ConvertStringToLong(CountStep);
					long LongCountRepeat = Global.ConvertStringToLong(CountRepeat);
					// Step must be 1 to 250; start, reset and current must each be 0 to
					// 2,000,000,000.
					if (LongCountStep <= 0 || LongCountStep > 250 || LongStartValue < 0 || LongStartValue > 2000000000
							|| LongResetValue < 0 || LongResetValue > 2000000000 || LongCurrentValue < 0
							|| LongCurrentValue > 2000000000) {
						InvalidCounterDataDialog();
					} else if (CountRepeat.trim().equals("") || LongCountRepeat > 10000000) {
						InvalidCounterRepeatDataDialog();
					} else {
						// 0: counting up (switch checked), 1: counting down
						int direction = 0;
						if (!sw_Direction.isChecked()) {
							direction = 1;
						}
						// Counting up needs start < reset with start <= current <= reset. Counting
						// down needs start > reset with reset <= current <= start. For example,
						// counting up with start 1, reset 10 and current 11 fails.
						if ((direction == 0 && LongStartValue > LongResetValue)
								|| (direction == 1 && LongStartValue < LongResetValue)
								|| LongStartValue == LongResetValue
								|| (direction == 0 && LongCurrentValue < LongStartValue)
								|| (direction == 0 && LongCurrentValue > LongResetValue)
								|| (direction == 1 && LongCurrentValue > LongStartValue)
								|| (direction == 1 && LongCurrentValue < LongResetValue)) {
							InvalidCounterDataDialog();
							return;
						}
						// Reset and current must be whole steps from start. Java's remainder is
						// zero for exact negative multiples too, so counting down works. Start 1,
						// reset 10, step 3 passes (a difference of 9); current 5 fails (a
						// difference of 4).
						if ((LongResetValue - LongStartValue) % LongCountStep != 0
								|| (LongCurrentValue - LongStartValue) % LongCountStep != 0) {
							InvalidCounterDataDialog();
							return;
						}
						int CounterNumber = 0;
						switch (radioGroup_CounterNumber.getCheckedRadioButtonId()) {
						case R.id.radio_Counter0:
							CounterNumber = 0;
							break;
						case R.id.radio_Counter1:
							CounterNumber = 1;
							break;
						case R.id.radio_Counter2:
							CounterNumber = 2;
							break;
						case R.id.radio_Counter3:
							CounterNumber = 3;
							break;
						case R.id.radio_Counter4:
							CounterNumber = 4;
							break;
						case R.id.radio_Counter5:
							CounterNumber = 5;
							break;
						}

						// A counter number already in the message is refused, and the dialog
						// reopens.
						if (CheckSlotExist(messagesModel, MessageItemType.Counter, CounterNumber)) {
							CounterExistDialog();
						} else {
							/*
							 * Cau truc cua COUNTER:
							 * 
							 * - So Counter (1 char) - Direction: hay chieu tang
							 * hay giam (1 char) - FillZero: Co hien thi so 0
							 * phia truoc khong ( 1 char ) - Buoc nhay (count
							 * step) ( 3 char ) - Start Value ( 10 char ) -
							 * Current Value ( 10 char ) - Reset Value ( 10 char
							 * ) - Count Repeat ( 10 char ) : doi voi G20i
							 */
							StringBuilder CounterData = new StringBuilder();
							// Counter 0, counting up, no fill, step 1, start 1, current 1 and
							// reset 10 gives "000", "001", "0000000001", "0000000001" and
							// "0000000010", 36 characters in all. The agent build appends the
							// repeat as 10 more.
							CounterData.append(CounterNumber);
							CounterData.append(direction);
							if (sw_FillZero.isChecked()) {
								CounterData.append("1");
							} else {
								CounterData.append("0");
							}
							CounterData.append(Global.PaddingLeftZero(LongCountStep, 3));
							CounterData.append(Global.PaddingLeftZero(LongStartValue, 10));
							CounterData.append(Global.PaddingLeftZero(LongCurrentValue, 10));
							CounterData.append(Global.PaddingLeftZero(LongResetValue, 10));
							if (ConstantOfDistributor.BUILD_OF_AGENT == BuildOfAgent.Domino_G20i) {
								CounterData.append(Global.PaddingLeftZero(LongCountRepeat, 10));
							}

							// Caret position; the counter item's start point is one past it.
							int cursorPosition = edt_CurrentEditor.getSelectionStart();
							ArrayList<MessageItemDetail> LineMessageFromModel = messagesModel.getMessageContent()
									.get(currentLine - 1);
							MessageItemDetail messageItemDetail = new MessageItemDetail(MessageItemType.Counter,
									CounterNumber, cursorPosition + 1);
							messageItemDetail.setMessageItemValue(CounterData.toString());
							// Caret inside an item: the line reverts, and nothing is saved or
							// inserted.
							if (CheckPositionIsPartOfObject(LineMessageFromModel, cursorPosition, false) == true) {
								String LineMessageText = messagesModel.getMessageDisplay().get(currentLine - 1);
								edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
								edt_CurrentEditor.setText(LineMessageText);
								edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
							} else {
								// Only a successful insert saves that counter's settings.
								// Direction is stored as the 0 or 1 computed above, matching how
								// the listener reads it back.
								switch (radioGroup_CounterNumber.getCheckedRadioButtonId()) {
								case R.id.radio_Counter0:
									readWriteSharedPreferences.WriteParameterString("key_start_value_counter_0", StartValue);
									readWriteSharedPreferences.WriteParameterString("key_current_value_counter_0", CurrentValue);
									readWriteSharedPreferences.WriteParameterString("key_reset_value_counter_0", ResetValue);
									readWriteSharedPreferences.WriteParameterString("key_count_step_counter_0", CountStep);
									readWriteSharedPreferences.WriteParameterString("key_fill_zero_counter_0", sw_FillZero.isChecked()?"1":"0");
									readWriteSharedPreferences.WriteParameterString("key_direction_counter_0", direction+"");
									readWriteSharedPreferences.WriteParameterString("key_repeat_counter_0", CountRepeat);
									break;
								case R.id.radio_Counter1:
									readWriteSharedPreferences.WriteParameterString("key_start_value_counter_1", StartValue);
									readWriteSharedPreferences.WriteParameterString("key_current_value_counter_1", CurrentValue);
									readWriteSharedPreferences.WriteParameterString("key_reset_value_counter_1", ResetValue);
									readWriteSharedPreferences.WriteParameterString("key_count_step_counter_1", CountStep);
									readWriteSharedPreferences.WriteParameterString("key_fill_zero_counter_1", sw_FillZero.isChecked()?"1":"0");
									readWriteSharedPreferences.WriteParameterString("key_direction_counter_1", direction+"");
									readWriteSharedPreferences.WriteParameterString("key_repeat_counter_1", CountRepeat);
									break;
								case R.id.radio_Counter2:
									readWriteSharedPreferences.WriteParameterString("key_start_value_counter_2", StartValue);
									readWriteSharedPreferences.WriteParameterString("key_current_value_counter_2", CurrentValue);
									readWriteSharedPreferences.WriteParameterString("key_reset_value_counter_2", ResetValue);
									readWriteSharedPreferences.WriteParameterString("key_count_step_counter_2", CountStep);
									readWriteSharedPreferences.WriteParameterString("key_fill_zero_counter_2", sw_FillZero.isChecked()?"1":"0");
									readWriteSharedPreferences.WriteParameterString("key_direction_counter_2", direction+"");
									readWriteSharedPreferences.WriteParameterString("key_repeat_counter_2", CountRepeat);
									break;
								case R.id.radio_Counter3:
									readWriteSharedPreferences.WriteParameterString("key_start_value_counter_3", StartValue);
									readWriteSharedPreferences.WriteParameterString("key_current_value_counter_3", CurrentValue);
									readWriteSharedPreferences.WriteParameterString("key_reset_value_counter_3", ResetValue);
									readWriteSharedPreferences.WriteParameterString("key_count_step_counter_3", CountStep);
									readWriteSharedPreferences.WriteParameterString("key_fill_zero_counter_3", sw_FillZero.isChecked()?"1":"0");
									readWriteSharedPreferences.WriteParameterString("key_direction_counter_3", direction+"");
									readWriteSharedPreferences.WriteParameterString("key_repeat_counter_3", CountRepeat);
									break;
								case R.id.radio_Counter4:
									readWriteSharedPreferences.WriteParameterString("key_start_value_counter_4", StartValue);
									readWriteSharedPreferences.WriteParameterString("key_current_value_counter_4", CurrentValue);
									readWriteSharedPreferences.WriteParameterString("key_reset_value_counter_4", ResetValue);
									readWriteSharedPreferences.WriteParameterString("key_count_step_counter_4", CountStep);
									readWriteSharedPreferences.WriteParameterString("key_fill_zero_counter_4", sw_FillZero.isChecked()?"1":"0");
									readWriteSharedPreferences.WriteParameterString("key_direction_counter_4", direction+"");
									readWriteSharedPreferences.WriteParameterString("key_repeat_counter_4", CountRepeat);
									break;
								case R.id.radio_Counter5:
									readWriteSharedPreferences.WriteParameterString("key_start_value_counter_5", StartValue);
									readWriteSharedPreferences.WriteParameterString("key_current_value_counter_5", CurrentValue);
									readWriteSharedPreferences.WriteParameterString("key_reset_value_counter_5", ResetValue);
									readWriteSharedPreferences.WriteParameterString("key_count_step_counter_5", CountStep);
									readWriteSharedPreferences.WriteParameterString("key_fill_zero_counter_5", sw_FillZero.isChecked()?"1":"0");
									readWriteSharedPreferences.WriteParameterString("key_direction_counter_5", direction+"");
									readWriteSharedPreferences.WriteParameterString("key_repeat_counter_5", CountRepeat);
									break;
								}

								// Points are updated before the text splice so that both stay in
								// step.
								LineMessageFromModel = UpdatePositionOfMessagesModel(LineMessageFromModel,
										messageItemDetail, cursorPosition);

								messagesModel.getMessageContent().set(currentLine - 1, LineMessageFromModel);
								String LineMessageText = messagesModel.getMessageDisplay().get(currentLine - 1);
								String messageText_1 = LineMessageText.substring(0, cursorPosition);
								String messageText_2 = LineMessageText.substring(cursorPosition,
										LineMessageText.length());
								LineMessageText = messageText_1 + messageItemDetail.getMessageItemText() + messageText_2;
								messagesModel.getMessageDisplay().set(currentLine - 1, LineMessageText);
								edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
								edt_CurrentEditor.setText(LineMessageText);
								edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
								UpdatePositionOfCursor(messageItemDetail);
							}
						}
					}
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

  // Invalid counter data dialog
  private void InvalidCounterDataDialog() {
    // Reopens the counter dialog after the warning, which reloads saved values for the first free
    // counter.
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.counter)
        .setMessage(R.string.invalid_data_input_counter).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            InsertCounterDialog();
          }
        }).create().show();
  }

  // Counter repeat dialog
  private void InvalidCounterRepeatDataDialog() {
    // Repeat warning; OK reopens the counter dialog.
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.counter).setMessage(R.string.valid_repeat)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            InsertCounterDialog();
          }
        }).create().show();
  }

  // Barcode repeat dialog
  private void InvalidBarcodeRepeatDataDialog() {
    // Repeat warning for the dynamic barcode; OK reopens that dialog. The title reuses the counter
    // string.
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.counter).setMessage(R.string.valid_repeat)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            DynamicBarcodeDialog();
          }
        }).create().show();
  }

  // Invalid spacing data static dialog
  private void InvalidSpacingStaticDataDialog() {
    // Spacing warning; OK reopens the static barcode dialog.
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.counter).setMessage(R.string.valid_spacing)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            StaticBarcodeDialog();
          }
        }).create().show();
  }

  // Invalid spacing data dynamic dialog
  private void InvalidSpacingDynamicDataDialog() {
    // Spacing warning; OK reopens the dynamic barcode dialog.
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.counter).setMessage(R.string.valid_spacing)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            DynamicBarcodeDialog();
          }
        }).create().show();
  }

  // Box lot dialog
  private void InsertBoxLotDialog() {

    // Box/lot dialog. There are two box/lots, each pairing two counters with their own saved
    // settings; insert validates both counters and splices one box/lot item.
    final LayoutInflater layoutInflater = LayoutInflater.from(this);
    final View dialogView = layoutInflater.inflate(R.layout.dialog_boxlot, null);

    final RadioGroup radioBoxLot = (RadioGroup) dialogView.findViewById(R.id.radioGroup_BoxLot);

    final EditText edt_Counter1StartValue = (EditText) dialogView.findViewById(R.id.edt_StartValue_1);
    final EditText edt_Counter1CurrentValue = (EditText) dialogView.findViewById(R.id.edt_CurrentValue_1);
    final EditText edt_Counter1ResetValue = (EditText) dialogView.findViewById(R.id.edt_ResetValue_1);
    final EditText edt_Counter1CountStep = (EditText) dialogView.findViewById(R.id.edt_CountStep_1);
    final Switch sw_Counter1FillZero = (Switch) dialogView.findViewById(R.id.sw_FillZero_1);
    final Switch sw_Counter1Direction = (Switch) dialogView.findViewById(R.id.sw_Direction_1);

    final EditText edt_Counter2StartValue = (EditText) dialogView.findViewById(R.id.edt_StartValue_2);
    final EditText edt_Counter2CurrentValue = (EditText) dialogView.findViewById(R.id.edt_CurrentValue_2);
    final EditText edt_Counter2ResetValue = (EditText) dialogView.findViewById(R.id.edt_ResetValue_2);
    final EditText edt_Counter2CountStep = (EditText) dialogView.findViewById(R.id.edt_CountStep_2);
    final Switch sw_Counter2FillZero = (Switch) dialogView.findViewById(R.id.sw_FillZero_2);
    final Switch sw_Counter2Direction = (Switch) dialogView.findViewById(R.id.sw_Direction_2);

    // Both box/lots save their settings in one store, under keys naming the counter (1 or 2) and
    // the box/lot (1 or 2).
    final ReadWriteSharedPreferencesApp paramBoxLotStorage = new ReadWriteSharedPreferencesApp(this, "MatKhauExampleUser");

    // Handle select box lot
    radioBoxLot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Defaults for both counters, kept when nothing is saved or no button is checked.
        String boxlotStartValue1 = "1";
        String boxlotCurrentValue1 = "1";
        String boxlotResetValue1 = "10";
        String boxlotCountStep1 = "1";
        String boxlotFillZero1 = "0";
        String boxlotDirection1 = "0";

        String boxlotStartValue2 = "1";
        String boxlotCurrentValue2 = "1";
        String boxlotResetValue2 = "10";
        String boxlotCountStep2 = "1";
        String boxlotFillZero2 = "0";
        String boxlotDirection2 = "0";

        switch (checkedId) {
          case R.id.radio_BoxLot_1:
            boxlotStartValue1 = paramBoxLotStorage.ReadParameterString("key_start_value_counter_1_boxlot_1", "1");
            boxlotCurrentValue1 = paramBoxLotStorage.ReadParameterString("key_current_value_counter_1_boxlot_1", "1");
            boxlotResetValue1 = paramBoxLotStorage.ReadParameterString("key_reset_value_counter_1_boxlot_1", "10");
            boxlotCountStep1 = paramBoxLotStorage.ReadParameterString("key_count_step_counter_1_boxlot_1", "1");
            boxlotFillZero1 = paramBoxLotStorage.ReadParameterString("key_fill_zero_counter_1_boxlot_1", "0");
            boxlotDirection1 = paramBoxLotStorage.ReadParameterString("key_direction_counter_1_boxlot_1", "0");

            boxlotStartValue2 = paramBoxLotStorage.ReadParameterString("key_start_value_counter_2_boxlot_1", "1");
            boxlotCurrentValue2 = paramBoxLotStorage.ReadParameterString("key_current_value_counter_2_boxlot_1", "1");
            boxlotResetValue2 = paramBoxLotStorage.ReadParameterString("key_reset_value_counter_2_boxlot_1", "10");
            boxlotCountStep2 = paramBoxLotStorage.ReadParameterString("key_count_step_counter_2_boxlot_1", "1");
            boxlotFillZero2 = paramBoxLotStorage.ReadParameterString("key_fill_zero_counter_2_boxlot_1", "0");
            boxlotDirection2 = paramBoxLotStorage.ReadParameterString("key_direction_counter_2_boxlot_1", "0");
            break;

          case R.id.radio_BoxLot_2:
            boxlotStartValue1 = paramBoxLotStorage.ReadParameterString("key_start_value_counter_1_boxlot_2", "1");
            boxlotCurrentValue1 = paramBoxLotStorage.ReadParameterString("key_current_value_counter_1_boxlot_2", "1");
            boxlotResetValue1 = paramBoxLotStorage.ReadParameterString("key_reset_value_counter_1_boxlot_2", "10");
            boxlotCountStep1 = paramBoxLotStorage.ReadParameterString("key_count_step_counter_1_boxlot_2", "1");
            boxlotFillZero1 = paramBoxLotStorage.ReadParameterString("key_fill_zero_counter_1_boxlot_2", "0");
            boxlotDirection1 = paramBoxLotStorage.ReadParameterString("key_direction_counter_1_boxlot_2", "0");

            boxlotStartValue2 = paramBoxLotStorage.ReadParameterString("key_start_value_counter_2_boxlot_2", "1");
            boxlotCurrentValue2 = paramBoxLotStorage.ReadParameterString("key_current_value_counter_2_boxlot_2", "1");
            boxlotResetValue2 = paramBoxLotStorage.ReadParameterString("key_reset_value_counter_2_boxlot_2", "10");
            boxlotCountStep2 = paramBoxLotStorage.ReadParameterString("key_count_step_counter_2_boxlot_2", "1");
            boxlotFillZero2 = paramBoxLotStorage.ReadParameterString("key_fill_zero_counter_2_boxlot_2", "0");
            boxlotDirection2 = paramBoxLotStorage.ReadParameterString("key_direction_counter_2_boxlot_2", "0");
            break;
        }

        edt_Counter1StartValue.setText(boxlotStartValue1);
        edt_Counter1CurrentValue.setText(boxlotCurrentValue1);
        edt_Counter1ResetValue.setText(boxlotResetValue1);
        edt_Counter1CountStep.setText(boxlotCountStep1);

        if (boxlotFillZero1.equals("1")) {
          sw_Counter1FillZero.setChecked(true);
        } else {
          sw_Counter1FillZero.setChecked(false);
        }

        if (boxlotDirection1.equals("0")) {
          sw_Counter1Direction.setChecked(true);
        } else {
          sw_Counter1Direction.setChecked(false);
        }

        edt_Counter2StartValue.setText(boxlotStartValue2);
        edt_Counter2CurrentValue.setText(boxlotCurrentValue2);
        edt_Counter2ResetValue.setText(boxlotResetValue2);
        edt_Counter2CountStep.setText(boxlotCountStep2);

        if (boxlotFillZero2.equals("1")) {
          sw_Counter2FillZero.setChecked(true);
        } else {
          sw_Counter2FillZero.setChecked(false);
        }

        if (boxlotDirection2.equals("0")) {
          sw_Counter2Direction.setChecked(true);
        } else {
          sw_Counter2Direction.setChecked(false);
        }
      }
    });

    // Cleared first so the check below fires the listener and loads the saved values.
    radioBoxLot.clearCheck();

    // Default box lot select
    switch (GetPositionObject(maxBoxLot, EnumApp.MessageItemType.BoxLot)) {
      // Checks the first free box/lot, or box/lot 1 when both are used; in that case the insert
      // will show the exists dialog.
      case 0:
        radioBoxLot.check(R.id.radio_BoxLot_1);
        break;

      case 1:
        radioBoxLot.check(R.id.radio_BoxLot_2);
        break;

      default:
        radioBoxLot.check(R.id.radio_BoxLot_1);
        break;
    }

    // Handle save box lot data
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.box_lot).setView(dialogView)
        .setPositiveButton(R.string.insert, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {

            String counter1StartValue = edt_Counter1StartValue.getText().toString();
            String counter1CurrentValue = edt_Counter1CurrentValue.getText().toString();
            String counter1ResetValue = edt_Counter1ResetValue.getText().toString();
            String counter1CountStep = edt_Counter1CountStep.getText().toString();

            String counter2StartValue = edt_Counter2StartValue.getText().toString();
            String counter2CurrentValue = edt_Counter2CurrentValue.getText().toString();
            String counter2ResetValue = edt_Counter2ResetValue.getText().toString();
            String counter2CountStep = edt_Counter2CountStep.getText().toString();

            // All eight fields must be non-blank.
            if (counter1StartValue.trim().equals("") || counter1CurrentValue.trim().equals("") || counter1ResetValue.trim().equals("")
                || counter1CountStep.trim().equals("") || counter2StartValue.trim().equals("") || counter2CurrentValue.trim().equals("")
                || counter2ResetValue.trim().equals("") || counter2CountStep.trim().equals("")) {
              InvalidBoxLotDataDialog();
              return;
            }

            long lCounter1StartValue = Global.ConvertStringToLong(counter1StartValue);
            long lCounter1CurrentValue = Global.ConvertStringToLong(counter1CurrentValue);
            long lCounter1ResetValue = Global.ConvertStringToLong(counter1ResetValue);
            long lCounter1CountStep = Global.ConvertStringToLong(counter1CountStep);

            long lCounter2StartValue = Global.ConvertStringToLong(counter2StartValue);
            long lCounter2CurrentValue = Global.ConvertStringToLong(counter2CurrentValue);
            long lCounter2ResetValue = Global.ConvertStringToLong(counter2ResetValue);
            long lCounter2CountStep = Global.ConvertStringToLong(counter2CountStep);

            // 0 <= COUNTER1_BL_START <= 2000000000
            // 0 <= COUNTER1_BL_CURRENT <= 2000000000
            // 0 <= COUNTER1_BL_RESET <= 2000000000
            // 0 < COUNTER1_BL_STEP <= 250

            // 0 <= COUNTER2_BL_START <= 2000000000
            // 0 <= COUNTER2_BL_CURRENT <= 2000000000
            // 0 <= COUNTER2_BL_RESET <= 2000000000
            // 0 < COUNTER2_BL_STEP <= 250

            if (lCounter1CountStep <= 0 || lCounter1CountStep > 250 || lCounter1StartValue < 0 || lCounter1StartValue > 2000000000
                || lCounter1ResetValue < 0 || lCounter1ResetValue > 2000000000 || lCounter1CurrentValue < 0 || lCounter1CurrentValue > 2000000000
                || lCounter2CountStep <= 0 || lCounter2CountStep > 250 || lCounter2StartValue < 0 || lCounter2StartValue > 2000000000
                || lCounter2ResetValue < 0 || lCounter2ResetValue > 2000000000 || lCounter2CurrentValue < 0 || lCounter2CurrentValue > 2000000000) {
              InvalidBoxLotDataDialog();
              return;
            }

            // A checked direction switch means the counter counts up from start to reset
            boolean isCounterCountUp1 = sw_Counter1Direction.isChecked();
            boolean isCounterCountUp2 = sw_Counter2Direction.isChecked();

            // Same direction rules as the single counter, applied to each of the two counters.
            if ((isCounterCountUp1 && lCounter1StartValue > lCounter1ResetValue) || (!isCounterCountUp1 && lCounter1StartValue < lCounter1ResetValue)
                || lCounter1StartValue == lCounter1ResetValue || ((isCounterCountUp1 && lCounter1CurrentValue < lCounter1StartValue))
                || isCounterCountUp1 && lCounter1CurrentValue > lCounter1ResetValue || (!isCounterCountUp1 && lCounter1CurrentValue > lCounter1StartValue)
                || (!isCounterCountUp1 && lCounter1CurrentValue < lCounter1ResetValue)

                || isCounterCountUp2 && lCounter2StartValue > lCounter2ResetValue || (!isCounterCountUp2 && lCounter2StartValue < lCounter2ResetValue)
                || lCounter2StartValue == lCounter2ResetValue || ((isCounterCountUp2 && lCounter2CurrentValue < lCounter2StartValue))
                || isCounterCountUp2 && lCounter2CurrentValue > lCounter2ResetValue || (!isCounterCountUp2 && lCounter2CurrentValue > lCounter2StartValue)
                || (!isCounterCountUp2 && lCounter2CurrentValue < lCounter2ResetValue)) {
              InvalidBoxLotDataDialog();
              return;
            }

            // Each counter's reset and current must be whole steps from its start.
            if ((lCounter1ResetValue - lCounter1StartValue) % lCounter1CountStep != 0 || (lCounter1CurrentValue - lCounter1StartValue)
                % lCounter1CountStep != 0 || (lCounter2ResetValue - lCounter2StartValue) % lCounter2CountStep != 0
                || (lCounter2CurrentValue - lCounter2StartValue) % lCounter2CountStep != 0) {
              InvalidBoxLotDataDialog();
              return;
            }

            // Box/lot 1 writes its counters with codes "00" and "01", and box/lot 2 with "02" and
            // "03"; the index is the item slot.
            int idxBoxLot = 0;
            String strBoxLot = "00";
            String strBoxLot2 = "01";

            int checkedRadioBoxLot = radioBoxLot.getCheckedRadioButtonId();

            switch (checkedRadioBoxLot) {
              case R.id.radio_BoxLot_1:

                idxBoxLot = 0;

                strBoxLot = "00";
                strBoxLot2 = "01";
                break;

              case R.id.radio_BoxLot_2:

                idxBoxLot = 1;

                strBoxLot = "02";
                strBoxLot2 = "03";
                break;
            }

            int positionCursor = edt_CurrentEditor.getSelectionStart();
            ArrayList<MessageItemDetail> messageContent = messagesModel.getMessageContent().get(currentLine - 1);
            MessageItemDetail barcodeContentNew = new MessageItemDetail(EnumApp.MessageItemType.BoxLot, idxBoxLot, positionCursor + 1);

            // A box/lot already in the message shows a warning, which reopens the dialog.
            if (CheckSlotExist(messagesModel, EnumApp.MessageItemType.BoxLot, idxBoxLot)) {
              BoxLotExistDialog();
              return;
            }

            // Stored direction: "0" counts up, "1" counts down
            int direction1 = isCounterCountUp1 ? 0 : 1;
            String directionString1 = String.valueOf(direction1);

            int direction2 = isCounterCountUp2 ? 0 : 1;
            String directionString2 = String.valueOf(direction2);

            String fillZero1 = sw_Counter1FillZero.isChecked() ? "1" : "0";
            String fillZero2 = sw_Counter2FillZero.isChecked() ? "1" : "0";

            // Each counter is encoded as code, direction, fill flag, step (3 digits), then start,
            // current and reset (10 each). For box/lot 1, counter 1 counting up, no fill, step 1
            // and 1/1/10 gives "00" "0" "0" "001" followed by three 10-digit values.
            String boxlotContent1 = strBoxLot + directionString1 + fillZero1 + Global.PaddingLeftZero(lCounter1CountStep, 3)
                + Global.PaddingLeftZero(lCounter1StartValue, 10) + Global.PaddingLeftZero(lCounter1CurrentValue, 10)
                + Global.PaddingLeftZero(lCounter1ResetValue, 10);

            String boxlotContent2 = strBoxLot2 + directionString2 + fillZero2 + Global.PaddingLeftZero(lCounter2CountStep, 3)
                + Global.PaddingLeftZero(lCounter2StartValue, 10) + Global.PaddingLeftZero(lCounter2CurrentValue, 10)
                + Global.PaddingLeftZero(lCounter2ResetValue, 10);

            // Both counters joined by the group separator character
            String boxlotContent = boxlotContent1 + "\u001d" + boxlotContent2;

            barcodeContentNew.setMessageItemValue(boxlotContent);

            // Caret inside an item: the line is restored and no settings are saved.
            if (CheckPositionIsPartOfObject(messageContent, positionCursor, false)) {
              String messageDisplayLine = messagesModel.getMessageDisplay().get(currentLine - 1);
              edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
              edt_CurrentEditor.setText(messageDisplayLine);
              edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
              return;
            }

            // Settings are saved only for the inserted box/lot.
            switch (checkedRadioBoxLot) {
              case R.id.radio_BoxLot_1:
                paramBoxLotStorage.WriteParameterString("key_start_value_counter_1_boxlot_1", counter1StartValue);
                paramBoxLotStorage.WriteParameterString("key_current_value_counter_1_boxlot_1", counter1CurrentValue);
                paramBoxLotStorage.WriteParameterString("key_reset_value_counter_1_boxlot_1", counter1ResetValue);
                paramBoxLotStorage.WriteParameterString("key_count_step_counter_1_boxlot_1", counter1CountStep);
                paramBoxLotStorage.WriteParameterString("key_fill_zero_counter_1_boxlot_1", fillZero1);
                paramBoxLotStorage.WriteParameterString("key_direction_counter_1_boxlot_1", directionString1);

                paramBoxLotStorage.WriteParameterString("key_start_value_counter_2_boxlot_1", counter2StartValue);
                paramBoxLotStorage.WriteParameterString("key_current_value_counter_2_boxlot_1", counter2CurrentValue);
                paramBoxLotStorage.WriteParameterString("key_reset_value_counter_2_boxlot_1", counter2ResetValue);
                paramBoxLotStorage.WriteParameterString("key_count_step_counter_2_boxlot_1", counter2CountStep);
                paramBoxLotStorage.WriteParameterString("key_fill_zero_counter_2_boxlot_1", fillZero2);
                paramBoxLotStorage.WriteParameterString("key_direction_counter_2_boxlot_1", directionString2);
                break;

              case R.id.radio_BoxLot_2:
                paramBoxLotStorage.WriteParameterString("key_start_value_counter_1_boxlot_2", counter1StartValue);
                paramBoxLotStorage.WriteParameterString("key_current_value_counter_1_boxlot_2", counter1CurrentValue);
                paramBoxLotStorage.WriteParameterString("key_reset_value_counter_1_boxlot_2", counter1ResetValue);
                paramBoxLotStorage.WriteParameterString("key_count_step_counter_1_boxlot_2", counter1CountStep);
                paramBoxLotStorage.WriteParameterString("key_fill_zero_counter_1_boxlot_2", fillZero1);
                paramBoxLotStorage.WriteParameterString("key_direction_counter_1_boxlot_2", directionString1);

                paramBoxLotStorage.WriteParameterString("key_start_value_counter_2_boxlot_2", counter2StartValue);
                paramBoxLotStorage.WriteParameterString("key_current_value_counter_2_boxlot_2", counter2CurrentValue);
                paramBoxLotStorage.WriteParameterString("key_reset_value_counter_2_boxlot_2", counter2ResetValue);
                paramBoxLotStorage.WriteParameterString("key_count_step_counter_2_boxlot_2", counter2CountStep);
                paramBoxLotStorage.WriteParameterString("key_fill_zero_counter_2_boxlot_2", fillZero2);
                paramBoxLotStorage.WriteParameterString("key_direction_counter_2_boxlot_2", directionString2);
                break;
            }

            ArrayList<MessageItemDetail> newContentMessage = UpdatePositionOfMessagesModel(messageContent, barcodeContentNew, positionCursor);
            messagesModel.getMessageContent().set(currentLine - 1, newContentMessage);

            String messageDisplayLine = messagesModel.getMessageDisplay().get(currentLine - 1);
            // Splices at the caret with the watcher detached, then moves the caret past the new
            // item.
            String iMessageDisplayLine = messageDisplayLine.substring(0, positionCursor);
            String tMessageDisplayLine = messageDisplayLine.substring(positionCursor, messageDisplayLine.length());
            messageDisplayLine = iMessageDisplayLine + barcodeContentNew.getMessageItemText() + tMessageDisplayLine;

            messagesModel.getMessageDisplay().set(currentLine - 1, messageDisplayLine);

            edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
            edt_CurrentEditor.setText(messageDisplayLine);
            edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);

            UpdatePositionOfCursor(barcodeContentNew);
          }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).create().show();
  }

  // Invalid box lot data dialog
  private void InvalidBoxLotDataDialog() {
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.counter).setMessage(R.string.invalid_data_input_counter)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            InsertBoxLotDialog();
          }
        }).create().show();
  }

  // Box lot exist dialog
  private void BoxLotExistDialog() {
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.box_lot).setMessage(R.string.boxlot_have_existed)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            InsertBoxLotDialog();
          }
        }).create().show();
  }

    // Messages designer screen: dialogs for inserting barcodes into messages.
    private void SelectBarcodeStaticOrDynamicDialog() {
        // Static or dynamic barcode; cancel closes without action.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.insert_barcode)
                .setPositiveButton(R.string.static_barcode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StaticBarcodeDialog();
                    }
                })
                .setNeutralButton(R.string.dynamic_barcode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DynamicBarcodeDialog();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    private void WarningOnlyInsertOneBarcodeIntoMessages() {
        // Shown when a barcode already exists.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.barcode)
                .setMessage(R.string.only_one_barcode)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void WarningInsertBarcodeNotEndLineDialog() {
        // Shown when the focused line is not the last enabled one.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.insert_barcode)
                .setMessage(R.string.only_insert_barcode)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void StaticBarcodeDialog() {
        // Static barcode dialog: barcode type, data, width, height, text flag and, on the agent
        // build, spacing. Insert validates per type and adds a slot-0 static barcode item.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_static_barcode_vjet1020, null);
        final Spinner spinner_BarcodeType = (Spinner) view.findViewById(R.id.spinner_BarcodeType);
        final EditText edt_DataBarcode = (EditText) view.findViewById(R.id.edt_DataBarcode);
        final RadioGroup radioGroup_WidthBarcode = (RadioGroup) view.findViewById(R.id.radioGroup_WidthBarcode);
        final RadioGroup radioGroup_HeightBarcode = (RadioGroup) view.findViewById(R.id.radioGroup_HeightBarcode);
        final Switch sw_EnableText = (Switch) view.findViewById(R.id.sw_EnableText);
        final EditText edt_Spacing = (EditText) view.findViewById(R.id.edt_Spacing);

        // Read before the adapter is set; the watcher gets the real type from the spinner's first
        // selection callback.
        final int intPositionBarcodeType = spinner_BarcodeType.getSelectedItemPosition();
        final BarcodePrinterGenerateWatcher watcher_edit_text = new BarcodePrinterGenerateWatcher(this
                , intPositionBarcodeType, edt_DataBarcode
        );
        edt_DataBarcode.addTextChangedListener(watcher_edit_text);
        // Off the agent build, spacing is fixed at 1 and cannot be edited.
        if (ConstantOfDistributor.BUILD_OF_AGENT != EnumApp.BuildOfAgent.Domino_G20i) {
            edt_Spacing.setText("1");
            edt_Spacing.setEnabled(false);
            edt_Spacing.setFocusable(false);
        }

        final String[] arrayBarcodeType = getApplicationContext().getResources()
                .getStringArray(R.array.array_barcode_type_on_printer);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this
                , android.R.layout.simple_spinner_item, arrayBarcodeType);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_BarcodeType.setAdapter(arrayAdapter);
        spinner_BarcodeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Skips clearing on the spinner's first automatic callback. Later type changes clear
            // the data and all errors.
            protected boolean inhibit_spinner = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (inhibit_spinner) {
                    inhibit_spinner = false;
                } else {
                    edt_DataBarcode.setText("");
                    edt_DataBarcode.setError(null);
                    edt_Spacing.setError(null);
                }
                Log.d("CHANGE BARCODE:", String.valueOf(position));
                watcher_edit_text.setBarcodeType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.static_barcode)
                .setView(view)
                .setPositiveButton(R.string.insert, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strBarcode = edt_DataBarcode.getText().toString();
                        final String spacingStaticData = edt_Spacing.getText().toString();
                        // Empty data: warns, then reopens a fresh dialog.
                        if (strBarcode.trim().equals("")) {
                            new AlertDialog.Builder(MessagesDesignerActivity.this)
                                    .setTitle(R.string.static_barcode)
                                    .setCancelable(false)
                                    .setMessage(R.string.valid_data_length_do_not_empty)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            StaticBarcodeDialog();
                                        }
                                    })
                                    .create()
                                    .show();
                        } else {
                            final int intSpinnerPosition = spinner_BarcodeType.getSelectedItemPosition();
                            long spacingValue = Global.ConvertStringToLong(spacingStaticData);
                            // Spacing must be non-blank and at most 50.
                            if (spacingStaticData.trim().equals("") || spacingValue > 50) {
                                InvalidSpacingStaticDataDialog();
                                return;
                            }
                            // Checks by type position: 1 pads to an even length, 4 needs exactly
                            // 11 characters, 5 exactly 12, and 6 at least 3 characters starting
                            // and ending with A, B, C or D.
                            switch (intSpinnerPosition) {
                                case 1:
                                    // pad the data to an even length
                                    if (strBarcode.length() % 2 != 0) {
                                        // For example, "12345" becomes "012345".
                                        strBarcode = "0" + strBarcode;
                                    }
                                    break;
                                case 4: //UPCA
                                    if (strBarcode.length() != 11) {
                                        new AlertDialog.Builder(MessagesDesignerActivity.this)
                                                .setTitle(R.string.static_barcode)
                                                .setCancelable(false)
                                                .setMessage(R.string.code_upc_a_valid_data_length)
                                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        StaticBarcodeDialog();
                                                    }
                                                })
                                                .create()
                                                .show();
                                        return;
                                    }
                                    break;
                                case 5: //EAN13
                                    if (strBarcode.length() != 12) {
                                        new AlertDialog.Builder(MessagesDesignerActivity.this)
                                                .setTitle(R.string.static_barcode)
                                                .setCancelable(false)
                                                .setMessage(R.string.code_ean_13_valid_data_length)
                                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        StaticBarcodeDialog();
                                                    }
                                                })
                                                .create()
                                                .show();
                                        return;
                                    }
                                    break;
                                case 6: //CODA BAR
                                    // For example, "A123B" passes and "123B" fails; the warning
                                    // reopens the dialog.
                                    if (!(strBarcode.length() >= 3
                                            && (strBarcode.startsWith("A") || strBarcode.startsWith("B") || strBarcode.startsWith("C") || strBarcode.startsWith("D"))
                                            && (strBarcode.endsWith("A") || strBarcode.endsWith("B") || strBarcode.endsWith("C") || strBarcode.endsWith("D"))
                                    )) {
                                        new AlertDialog.Builder(MessagesDesignerActivity.this)
                                                .setTitle(R.string.static_barcode)
                                                .setCancelable(false)
                                                .setMessage(R.string.code_codabar_invalid_value)
                                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        StaticBarcodeDialog();
                                                    }
                                                })
                                                .create()
                                                .show();
                                        return;
                                    }
                                    break;
                            }
                            int intWidth;
                            // The width radio maps to 1 to 4 and the height radio to 1 to 3; no
                            // match gives 1.
                            switch (radioGroup_WidthBarcode.getCheckedRadioButtonId()) {
                                case R.id.radio_Width_2:
                                    intWidth = 2;
                                    break;
                                case R.id.radio_Width_3:
                                    intWidth = 3;
                                    break;
                                case R.id.radio_Width_4:
                                    intWidth = 4;
                                    break;
                                default:
                                    intWidth = 1;
                                    break;
                            }
                            int intRatio;
                            switch (radioGroup_HeightBarcode.getCheckedRadioButtonId()) {
                                case R.id.radio_Height_2:
                                    intRatio = 2;
                                    break;
                                case R.id.radio_Height_3:
                                    intRatio = 3;
                                    break;
                                default:
                                    intRatio = 1;
                                    break;
                            }
                            int intTextStatus;
                            if (sw_EnableText.isChecked()) {
                                intTextStatus = 1;
                            } else {
                                intTextStatus = 0;
                            }
                            // Type 4, width 2, height 1, text on and data "01234567890" give
                            // "4211" followed by the data.
                            final String strBarcodeSetting
                                    = (String.valueOf(intSpinnerPosition)
                                    + String.valueOf(intWidth)
                                    + String.valueOf(intRatio)
                                    + String.valueOf(intTextStatus))
                                    + strBarcode;
                            final int intSelectionStart = edt_CurrentEditor.getSelectionStart();
                            ArrayList<MessageItemDetail> messagesModels =
                                    messagesModel.getMessageContent().get(currentLine - 1);
                            // Static barcodes always use slot 0, with the start point one past the
                            // caret.
                            final MessageItemDetail messageItemDetail
                                    = new MessageItemDetail(EnumApp.MessageItemType.StaticBarcode
                                    , 0
                                    , intSelectionStart + 1
                            );
                            messageItemDetail.setMessageItemValue(strBarcodeSetting);
                            // The agent build attaches a repeat/spacing string ending in the
                            // spacing padded to 3 digits.
                            if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
                                messageItemDetail.setTextRepeatSpacing(
                                        "^1q01CS10000000000"
                                                + Global.PaddingLeftZero(spacingValue, 3));
                            }
                            // Caret inside an item: the line is restored and nothing is inserted.
                            boolean isPartOfObject =
                                    CheckPositionIsPartOfObject(messagesModels, intSelectionStart, false);
                            if (isPartOfObject) {
                                String string_CurrentMessage =
                                        messagesModel.getMessageDisplay().get(currentLine - 1);
                                edt_CurrentEditor.removeTextChangedListener(
                                        textWatcherInputMessages);
                                edt_CurrentEditor.setText(string_CurrentMessage);
                                edt_CurrentEditor.addTextChangedListener(
                                        textWatcherInputMessages);
                            } else {
                                final ArrayList<MessageItemDetail> manageContent
                                        = UpdatePositionOfMessagesModel(messagesModels
                                        , messageItemDetail, intSelectionStart);
                                messagesModel.getMessageContent().set(
                                        currentLine - 1, manageContent);
                                String string_CurrentMessage =
                                        messagesModel.getMessageDisplay().get(currentLine - 1);
                                // Splices at the caret, then moves the caret past the item.
                                String subStr1 = string_CurrentMessage.substring(0, intSelectionStart);
                                String subStr2 = string_CurrentMessage.substring(intSelectionStart, string_CurrentMessage.length());
                                string_CurrentMessage = subStr1
                                        + messageItemDetail.getMessageItemText()
                                        + subStr2;
                                messagesModel.getMessageDisplay().set(currentLine - 1,
                                        string_CurrentMessage);
                                edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                                edt_CurrentEditor.setText(string_CurrentMessage);
                                edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                                UpdatePositionOfCursor(messageItemDetail);
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

	// Dynamic barcode setup dialog: fills in the saved values, validates the input
	// and inserts the barcode item into the current message line.
	private void DynamicBarcodeDialog()
	{
		// Dynamic barcode dialog: a counting barcode with type, size, text flag, direction,
		// start/current/reset/step, prefix, suffix and, on the agent build, repeat and spacing.
		// All settings except prefix and suffix are saved on insert.
		View promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_dynamic_barcode_setup, null);
		
		final Spinner spinner_BarcodeType = (Spinner) promptsView.findViewById(R.id.spinner_BarcodeType);
		final Switch sw_Direction = (Switch) promptsView.findViewById(R.id.sw_Direction);
		final Switch sw_EnableText = (Switch) promptsView.findViewById(R.id.sw_EnableText);
		final RadioGroup radioGroup_WidthBarcode = (RadioGroup) promptsView.findViewById(R.id.radioGroup_WidthBarcode);
		final RadioGroup radioGroup_HeightBarcode = (RadioGroup) promptsView.findViewById(R.id.radioGroup_HeightBarcode);
		final EditText edt_StartValue = (EditText) promptsView.findViewById(R.id.edt_StartValue);
		final EditText edt_CurrentValue = (EditText) promptsView.findViewById(R.id.edt_CurrentValue);
		final EditText edt_ResetValue = (EditText) promptsView.findViewById(R.id.edt_ResetValue);
		final EditText edt_CountStep = (EditText) promptsView.findViewById(R.id.edt_CountStep);
		final EditText edt_PrefixValue = (EditText) promptsView.findViewById(R.id.edt_PrefixValue);
		final EditText edt_SuffixValue = (EditText) promptsView.findViewById(R.id.edt_SuffixValue);
		
		final EditText edt_Repeat = (EditText) promptsView.findViewById(R.id.edt_CountRepeat);
		final EditText edt_Spacing = (EditText) promptsView.findViewById(R.id.edt_Spacing);
		
		// Read before the adapter is set; the watchers get the real type from the first selection
		// callback.
		int position_barcode = spinner_BarcodeType.getSelectedItemPosition();
		final BarcodePrinterGenerateWatcher watcher_prefix = new BarcodePrinterGenerateWatcher(MessagesDesignerActivity.this, position_barcode, edt_PrefixValue);
		final BarcodePrinterGenerateWatcher watcher_suffix = new BarcodePrinterGenerateWatcher(MessagesDesignerActivity.this, position_barcode, edt_SuffixValue);
		
		edt_PrefixValue.addTextChangedListener(watcher_prefix);
		edt_SuffixValue.addTextChangedListener(watcher_suffix);
		
		// G20i build: show the repeat and spacing fields
		if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i)
		{
			// Repeat and spacing fields are shown only on the agent build. Elsewhere their saved
			// or default values still pass validation.
			promptsView.findViewById(R.id.txtCountRepeat).setVisibility(View.VISIBLE);
			promptsView.findViewById(R.id.edt_CountRepeat).setVisibility(View.VISIBLE);
			
			promptsView.findViewById(R.id.txtSpacing).setVisibility(View.VISIBLE);
			promptsView.findViewById(R.id.edt_Spacing).setVisibility(View.VISIBLE);
		}
		
		String[] typeArray = getApplicationContext().getResources().getStringArray(R.array.array_barcode_type_on_printer);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeArray);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		//sets the adapter for the spinnerType objects
		spinner_BarcodeType.setAdapter(dataAdapter);
		
		// Gọi giá trị từ thiết bị ra
		String appPassword = "PREFERENCES_PASSWORD_PLACEHOLDER";
		// Settings are kept in their own preference store under the key_*_barcode keys.
		ReadWriteSharedPreferencesApp readWriteSharedPreferences =
				new ReadWriteSharedPreferencesApp(MessagesDesignerActivity.this, appPassword);
		
		// Defaults used when nothing is saved.
		String start_value_barcode = "1";
		String current_value_barcode = "1";
		String reset_value_barcode = "10";
		String count_step_barcode = "1";
		String count_repeat_barcode = "0";
		String spacing_barcode = "0";
		String enable_text_barcode = "0";
		String direction_barcode = "0";
		
		start_value_barcode = readWriteSharedPreferences.ReadParameterString("key_start_value_barcode", start_value_barcode);
		current_value_barcode = readWriteSharedPreferences.ReadParameterString("key_current_value_barcode", current_value_barcode);
		reset_value_barcode = readWriteSharedPreferences.ReadParameterString("key_reset_value_barcode", reset_value_barcode);
		count_step_barcode = readWriteSharedPreferences.ReadParameterString("key_count_step_barcode", count_step_barcode);
		count_repeat_barcode = readWriteSharedPreferences.ReadParameterString("key_repeat_barcode", count_repeat_barcode);
		spacing_barcode = readWriteSharedPreferences.ReadParameterString("key_spacing_barcode", spacing_barcode);
		enable_text_barcode = readWriteSharedPreferences.ReadParameterString("key_enable_text_barcode", enable_text_barcode);
		direction_barcode = readWriteSharedPreferences.ReadParameterString("key_direction_barcode", direction_barcode);
		
		// hiển thị lên màn hình
		edt_StartValue.setText(start_value_barcode);
		edt_CurrentValue.setText(current_value_barcode);
		edt_ResetValue.setText(reset_value_barcode);
		edt_CountStep.setText(count_step_barcode);
		edt_Repeat.setText(count_repeat_barcode);
		edt_Spacing.setText(spacing_barcode);
		
		if (enable_text_barcode.equals("1"))
		{
			sw_EnableText.setChecked(true);
		}
		else
		{
			sw_EnableText.setChecked(false);
		}
		
		// Saved direction "0" means counting up, shown as a checked switch.
		if (direction_barcode.equals("0"))
		{
			sw_Direction.setChecked(true);
		}
		else
		{
			sw_Direction.setChecked(false);
		}
		
		spinner_BarcodeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			// The first automatic callback leaves prefix and suffix as they are. Later type
			// changes clear them and all errors.
			protected boolean inhibit_spinner = true;
			
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				if (inhibit_spinner)
				{
					//EXPERT: prevent spinners default selection effect
					inhibit_spinner = false;
				}
				else
				{
					edt_PrefixValue.setText("");
					edt_SuffixValue.setText("");
					
					edt_PrefixValue.setError(null);
					edt_SuffixValue.setError(null);
					edt_StartValue.setError(null);
					edt_CurrentValue.setError(null);
					edt_ResetValue.setError(null);
					edt_Repeat.setError(null);
					edt_Spacing.setError(null);
				}
				
				// Both watchers follow the selected type.
				watcher_prefix.setBarcodeType(pos);
				watcher_suffix.setBarcodeType(pos);
			}
			
			public void onNothingSelected(AdapterView<?> parent)
			{
			
			}
		});
		
		// build dialog
		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(R.string.dynamic_barcode)
				.setView(promptsView)
				.setPositiveButton(R.string.insert, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// get data from input text
						String start_value = edt_StartValue.getText().toString();
						String current_value = edt_CurrentValue.getText().toString();
						String reset_value = edt_ResetValue.getText().toString();
						String count_step = edt_CountStep.getText().toString();
						String prefix_value = edt_PrefixValue.getText().toString();
						String suffix_value = edt_SuffixValue.getText().toString();
						
						String repeat = edt_Repeat.getText().toString();
						String spacing = edt_Spacing.getText().toString();
						
						// check data input
						if (start_value.trim().equals("") || current_value.trim().equals("") || reset_value.trim().equals("") || count_step.trim().equals(""))
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						
						long longStartValue = Global.ConvertStringToLong(start_value);
						long longCurrentValue = Global.ConvertStringToLong(current_value);
						long longResetValue = Global.ConvertStringToLong(reset_value);
						long longCountStep = Global.ConvertStringToLong(count_step);
						long longRepeat = Global.ConvertStringToLong(repeat);
						long longSpacing = Global.ConvertStringToLong(spacing);
						
						// check range number value
						if ((longCountStep > 250) || (longCountStep <= 0)
								|| (longStartValue < 0) || (longStartValue > 2000000000)
								|| (longResetValue < 0) || (longResetValue > 2000000000)
								|| (longCurrentValue < 0) || (longCurrentValue > 2000000000))
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						
						// Repeat must be non-blank and at most 10,000,000.
						if (repeat.trim().equals("") || longRepeat > 10000000)
						{
							InvalidBarcodeRepeatDataDialog();
							return;
						}
						
						// Spacing must be non-blank and at most 50.
						if (spacing.trim().equals("") || longSpacing > 50)
						{
							InvalidSpacingDynamicDataDialog();
							return;
						}
						
						// An unchecked switch means counting down.
						boolean isMoveDown = ((!sw_Direction.isChecked()));
						
						// && binds tighter than ||, so this refuses counting up with start >
						// reset, or counting down with start < reset.
						if (!isMoveDown && (longStartValue > longResetValue) || (isMoveDown && (longStartValue < longResetValue)))
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						// Equal start and reset is refused in either direction.
						if (longStartValue == longResetValue)
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						// Current must lie between start and reset in the counting direction; the
						// next three checks cover the other bounds.
						if (!isMoveDown && (longCurrentValue < longStartValue))
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						if (!isMoveDown && (longCurrentValue > longResetValue))
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						if (isMoveDown && (longCurrentValue > longStartValue))
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						if (isMoveDown && (longCurrentValue < longResetValue))
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						
						// --- CHECK COMPLETELY ---
						
						// check that the values line up with the count step
						if ((longResetValue - longStartValue) % longCountStep != 0)
						{
							// LỖI: start/reset/countStep
							InvalidDynamicBarcodeDialog();
							return;
						}
						// Reset and current must both be whole steps from start.
						if ((longCurrentValue - longStartValue) % longCountStep != 0)
						{
							// LỖI: current/countStep
							InvalidDynamicBarcodeDialog();
							return;
						}
						
						// Kiểm tra mã Interleaved 2 of 5
						int dataLength = 0;
						// The type-specific checks count the typed text of prefix, suffix and the
						// larger bound: reset when counting up, start when counting down.
						int position_barcode = spinner_BarcodeType.getSelectedItemPosition();
						if (position_barcode == 1)
						{
							// is Interleaved 2 of 5 code type
							if (sw_Direction.isChecked())
							{
								dataLength = prefix_value.length() + suffix_value.length() + reset_value.length();
							}
							else
							{
								dataLength = prefix_value.length() + suffix_value.length() + start_value.length();
							}
							
							// Interleaved 2 of 5 needs an even total. For example, prefix "12", an
							// empty suffix and counting up to reset "100" gives 5, which is
							// refused.
							if (dataLength % 2 != 0)
							{
								// LỖI: Invalid data INTERLEAVED 2 of 5 CODE
								new AlertDialog.Builder(MessagesDesignerActivity.this)
										.setCancelable(false)
										.setTitle(R.string.code_interleaved_2_of_5)
										.setMessage(getString(R.string.invalid_code_interleaved_2_of_5_dynamic) + " " + String.valueOf(dataLength))
										.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												DynamicBarcodeDialog();
											}
										})
										.create()
										.show();
								return;
							}
						}
						
						// Kiểm tra mã UPC-A
						if (position_barcode == 4)
						{
							// is UPC-A barcode
							if (sw_Direction.isChecked())
							{
								dataLength = prefix_value.length() + suffix_value.length() + reset_value.length();
							}
							else
							{
								dataLength = prefix_value.length() + suffix_value.length() + start_value.length();
							}
							
							// UPC-A needs a total of 11; prefix "0123" plus a 7-digit reset
							// passes.
							if (dataLength != 11)
							{
								// LỖI: Invalid data UPC-A code
								new AlertDialog.Builder(MessagesDesignerActivity.this)
										.setCancelable(false)
										.setTitle(getString(R.string.code_upc_a))
										.setMessage(getString(R.string.invalid_code_upc_a_dynamic) + " " + String.valueOf(dataLength))
										.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												DynamicBarcodeDialog();
											}
										})
										.create()
										.show();
								
								return;
							}
						}
						
						// Kiểm tra mã EAN-13
						if (position_barcode == 5)
						{
							// is EAN-13 barcode
							if (sw_Direction.isChecked())
							{
								dataLength = prefix_value.length() + suffix_value.length() + reset_value.length();
							}
							else
							{
								dataLength = prefix_value.length() + suffix_value.length() + start_value.length();
							}
							// EAN-13 needs a total of 12.
							if (dataLength != 12)
							{
								// LỖI: Invalid data EAN-13 code
								new AlertDialog.Builder(MessagesDesignerActivity.this)
										.setCancelable(false)
										.setTitle(getString(R.string.code_ean_13))
										.setMessage(getString(R.string.invalid_code_ean_dynamic) + " " + String.valueOf(dataLength))
										.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												DynamicBarcodeDialog();
											}
										})
										.create()
										.show();
								
								return;
							}
						}
						
						// Kiểm tra mã Codabar
						if (position_barcode == 6)
						{
							// Codabar needs the prefix to start with, and the suffix to end with,
							// A, B, C or D; an empty prefix or suffix fails.
							if ((prefix_value.startsWith("A") || prefix_value.startsWith("B") || prefix_value.startsWith("C") || prefix_value.startsWith("D"))
									&& (suffix_value.endsWith("A") || suffix_value.endsWith("B") || suffix_value.endsWith("C") || suffix_value.endsWith("D")))
							{
								// OK: Good data CODABAR CODE
							}
							else
							{
								Log.d("AppDeveloper", "Data Codabar Prefix: " + prefix_value);
								
								// LỖI: Invalid data CODABAR code
								new AlertDialog.Builder(MessagesDesignerActivity.this)
										.setCancelable(false)
										.setTitle(getString(R.string.code_codabar))
										.setMessage(getString(R.string.invalid_code_codabar_dynamic))
										.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												DynamicBarcodeDialog();
											}
										})
										.create()
										.show();
								
								return;
							}
						}
						
						// --- GET DATA FROM VIEW, SAVE AND INSERT INTO MESSAGE ---
						// GET: Width of barcode magnification
						int widthBarcode = 1;
						// Width 1 to 4 and height 1 to 3 come from the radio groups; no match
						// gives 1.
						switch (radioGroup_WidthBarcode.getCheckedRadioButtonId())
						{
							case R.id.radio_Width_2:
								widthBarcode = 2;
								break;
							case R.id.radio_Width_3:
								widthBarcode = 3;
								break;
							case R.id.radio_Width_4:
								widthBarcode = 4;
								break;
							default:
								widthBarcode = 1;
								break;
						}
						
						// GET: Height of barcode magnification
						int heightBarcode = 1;
						switch (radioGroup_HeightBarcode.getCheckedRadioButtonId())
						{
							case R.id.radio_Height_2:
								heightBarcode = 2;
								break;
							case R.id.radio_Height_3:
								heightBarcode = 3;
								break;
							default:
								heightBarcode = 1;
								break;
						}
						
						// GET: Enable text/no text
						int enableText = 0;
						if (sw_EnableText.isChecked())
						{
							enableText = 1;
						}
						
						// GET: Move up/down
						String moveDown = "0";
						// Stored direction: "0" means counting up, "1" counting down.
						if (sw_Direction.isChecked())
						{
							moveDown = "0";
						}
						else
						{
							moveDown = "1";
						}
						
						// --- SAVE VALUE ---
						readWriteSharedPreferences.WriteParameterString("key_start_value_barcode", start_value);
						// Settings are saved here, before the caret check, so they persist even if
						// the insert is then refused. Prefix and suffix are not saved.
						readWriteSharedPreferences.WriteParameterString("key_current_value_barcode", current_value);
						readWriteSharedPreferences.WriteParameterString("key_reset_value_barcode", reset_value);
						readWriteSharedPreferences.WriteParameterString("key_count_step_barcode", count_step);
						
						readWriteSharedPreferences.WriteParameterString("key_enable_text_barcode", String.valueOf(enableText));
						readWriteSharedPreferences.WriteParameterString("key_direction_barcode", moveDown);
						
						readWriteSharedPreferences.WriteParameterString("key_repeat_barcode", repeat);
						readWriteSharedPreferences.WriteParameterString("key_spacing_barcode", spacing);
						
						// Tạo lệnh chèn mã vạch và dữ liệu mã số hiện hành
						String commandInsert = String.valueOf(position_barcode) + String.valueOf(widthBarcode) + String.valueOf(heightBarcode)
								+ String.valueOf(enableText) + moveDown + String.valueOf("1")
								+ Global.PaddingLeftZero(longCountStep, 3) + Global.PaddingLeftZero(longStartValue, 10)
								+ Global.PaddingLeftZero(longCurrentValue, 10) + Global.PaddingLeftZero(longResetValue, 10)
								+ prefix_value + "##" + suffix_value;
						
						// The command is type, width, height, text flag, direction, a literal 1,
						// step (3 digits), start, current and reset (10 each), prefix, "##",
						// suffix. Type 0, size 1/1, no text, counting up, step 1 and values 1/1/10
						// with prefix "AB" and suffix "X" give "011001001", then three 10-digit
						// values, then "AB##X".
						int currentPosition = edt_CurrentEditor.getSelectionStart();
						
						// RE-UPDATE: Editor and Model
						ArrayList<MessageItemDetail> lineOfMessage = messagesModel.getMessageContent().get(currentLine - 1);
						// Dynamic barcodes always use slot 1, with the start point one past the
						// caret.
						MessageItemDetail messageItemDetail = new MessageItemDetail(EnumApp.MessageItemType.DynamicBarcode, 1, currentPosition + 1);
						messageItemDetail.setMessageItemValue(commandInsert);
						
						// G20i build: add repeat and spacing
						if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i)
						{
							// The agent build attaches a repeat/spacing string ending in the
							// repeat (10 digits) and the spacing (3 digits).
							String repeatSpacing = "^1q01CS1" + Global.PaddingLeftZero(longRepeat, 10) + Global.PaddingLeftZero(longSpacing, 3);
							messageItemDetail.setTextRepeatSpacing(repeatSpacing);
						}
						
						// Kiểm tra, nếu vị trí chèn dữ liệu là giữa lệnh chèn thì xóa bỏ dữ liệu người dùng vừa nhập vào
						if (CheckPositionIsPartOfObject(lineOfMessage, currentPosition, false))
						{
							// cập nhật lại ký tự mới nhập từ EditText
							String currentTextLineDIsplay = messagesModel.getMessageDisplay().get(currentLine - 1);
							
							// Caret inside an item: the line is restored and nothing is inserted.
							edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
							edt_CurrentEditor.setText(currentTextLineDIsplay);
							edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
						}
						else
						{
							// Cập nhật lại vị trí và lưu vào model
							ArrayList<MessageItemDetail> newMessageContent = UpdatePositionOfMessagesModel(lineOfMessage, messageItemDetail, currentPosition);
							messagesModel.getMessageContent().set(currentLine - 1, newMessageContent);
							
							// hiển thị nội dung hiện hành lên lớn xem trước nội dung tin nhắn
							String currentTextOnEditor = messagesModel.getMessageDisplay().get(currentLine - 1);
							// Splices at the caret with the watcher detached, then moves the caret
							// past the item.
							String textStart = currentTextOnEditor.substring(0, currentPosition);
							String textEnd = currentTextOnEditor.substring(currentPosition, currentTextOnEditor.length());
							String messageContent = textStart + messageItemDetail.getMessageItemText() + textEnd;
							messagesModel.getMessageDisplay().set(currentLine - 1, messageContent);
							
							// set the text without triggering the input watcher
							edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
							edt_CurrentEditor.setText(messageContent);
							edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
							
							// Cập nhật lại vị trí con trỏ
							UpdatePositionOfCursor(messageItemDetail);
						}
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).create().show();
	}
	
	private void InvalidDynamicBarcodeDialog()
	{
		// Shared range and ordering warning; OK reopens the dynamic barcode dialog with its saved
		// values.
		new AlertDialog.Builder(MessagesDesignerActivity.this)
				.setCancelable(false)
				.setTitle(R.string.dynamic_barcode)
				.setMessage(R.string.invalid_data_input_counter)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						DynamicBarcodeDialog();
					}
				})
				.create()
				.show();
	}

	private void InsertShiftCodeDilalog()
	{
		// Shift code dialog: up to five codes, each with hour and minute, prefilled from the last
		// save. Insert validates them, sorts them by time and adds one shift code item in the
		// chosen slot 0 to 2.
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.dialog_shiftcode, null);
		final RadioGroup radioGroup_ShiftCode =  promptsView.findViewById(R.id.radioGroup_ShiftCode);
		final EditText edt_Code_1 = (EditText) promptsView.findViewById(R.id.edt_Code_1);
		final EditText edt_TimeCode_1_Hour = (EditText) promptsView.findViewById(R.id.edt_TimeCode_1_Hour);
		final EditText edt_TimeCode_1_Min = (EditText) promptsView.findViewById(R.id.edt_TimeCode_1_Min);

		final EditText edt_Code_2 = (EditText) promptsView.findViewById(R.id.edt_Code_2);
		final EditText edt_TimeCode_2_Hour = (EditText) promptsView.findViewById(R.id.edt_TimeCode_2_Hour);
		final EditText edt_TimeCode_2_Min = (EditText) promptsView.findViewById(R.id.edt_TimeCode_2_Min);

		final EditText edt_Code_3 = (EditText) promptsView.findViewById(R.id.edt_Code_3);
		final EditText edt_TimeCode_3_Hour = (EditText) promptsView.findViewById(R.id.edt_TimeCode_3_Hour);
		final EditText edt_TimeCode_3_Min = (EditText) promptsView.findViewById(R.id.edt_TimeCode_3_Min);

		final EditText edt_Code_4 = (EditText) promptsView.findViewById(R.id.edt_Code_4);
		final EditText edt_TimeCode_4_Hour = (EditText) promptsView.findViewById(R.id.edt_TimeCode_4_Hour);
		final EditText edt_TimeCode_4_Min = (EditText) promptsView.findViewById(R.id.edt_TimeCode_4_Min);

		final EditText edt_Code_5 = (EditText) promptsView.findViewById(R.id.edt_Code_5);
		final EditText edt_TimeCode_5_Hour = (EditText) promptsView.findViewById(R.id.edt_TimeCode_5_Hour);
		final EditText edt_TimeCode_5_Min = (EditText) promptsView.findViewById(R.id.edt_TimeCode_5_Min);

		//// Read the last saved data
		final ArrayList<ShiftCodeSaveOnFileModel> arr_Code = new ArrayList<>();
		// Preference keys for each row, used to write the sorted codes back after an insert.
		arr_Code.add(new ShiftCodeSaveOnFileModel("key_name_code_1", "key_hour_code_1", "key_minute_code_1"));
		arr_Code.add(new ShiftCodeSaveOnFileModel("key_name_code_2", "key_hour_code_2", "key_minute_code_2"));
		arr_Code.add(new ShiftCodeSaveOnFileModel("key_name_code_3", "key_hour_code_3", "key_minute_code_3"));
		arr_Code.add(new ShiftCodeSaveOnFileModel("key_name_code_4", "key_hour_code_4", "key_minute_code_4"));
		arr_Code.add(new ShiftCodeSaveOnFileModel("key_name_code_5", "key_hour_code_5", "key_minute_code_5"));

		ReadWriteSharedPreferencesApp readWriteSharedPreferencesApp = new ReadWriteSharedPreferencesApp(this,
				"AppPreferences");
		// Saved values are filled in before the validators are attached, so they are not rechecked
		// on load.
		edt_Code_1.setText(readWriteSharedPreferencesApp.ReadParameterString("key_name_code_1", ""));
		edt_TimeCode_1_Hour.setText(readWriteSharedPreferencesApp.ReadParameterString("key_hour_code_1", ""));
		edt_TimeCode_1_Min.setText(readWriteSharedPreferencesApp.ReadParameterString("key_minute_code_1", ""));

		edt_Code_2.setText(readWriteSharedPreferencesApp.ReadParameterString("key_name_code_2", ""));
		edt_TimeCode_2_Hour.setText(readWriteSharedPreferencesApp.ReadParameterString("key_hour_code_2", ""));
		edt_TimeCode_2_Min.setText(readWriteSharedPreferencesApp.ReadParameterString("key_minute_code_2", ""));

		edt_Code_3.setText(readWriteSharedPreferencesApp.ReadParameterString("key_name_code_3", ""));
		edt_TimeCode_3_Hour.setText(readWriteSharedPreferencesApp.ReadParameterString("key_hour_code_3", ""));
		edt_TimeCode_3_Min.setText(readWriteSharedPreferencesApp.ReadParameterString("key_minute_code_3", ""));

		edt_Code_4.setText(readWriteSharedPreferencesApp.ReadParameterString("key_name_code_4", ""));
		edt_TimeCode_4_Hour.setText(readWriteSharedPreferencesApp.ReadParameterString("key_hour_code_4", ""));
		edt_TimeCode_4_Min.setText(readWriteSharedPreferencesApp.ReadParameterString("key_minute_code_4", ""));

		edt_Code_5.setText(readWriteSharedPreferencesApp.ReadParameterString("key_name_code_5", ""));
		edt_TimeCode_5_Hour.setText(readWriteSharedPreferencesApp.ReadParameterString("key_hour_code_5", ""));
		edt_TimeCode_5_Min.setText(readWriteSharedPreferencesApp.ReadParameterString("key_minute_code_5", ""));
		///

		// Validate each shift code as it is typed
		edt_Code_1.addTextChangedListener(new ShiftcodeValid(this, edt_Code_1));
		edt_Code_2.addTextChangedListener(new ShiftcodeValid(this, edt_Code_2));
		edt_Code_3.addTextChangedListener(new ShiftcodeValid(this, edt_Code_3));
		edt_Code_4.addTextChangedListener(new ShiftcodeValid(this, edt_Code_4));
		edt_Code_5.addTextChangedListener(new ShiftcodeValid(this, edt_Code_5));

		// Checks the first free of three slots, or the first radio when all are used.
		switch (GetPositionObject(maxShiftCode, EnumApp.MessageItemType.ShiftCode))
		{
			case 0:
				radioGroup_ShiftCode.check(R.id.radio_ShiftCode_1);
				break;
			case 1:
				radioGroup_ShiftCode.check(R.id.radio_ShiftCode_2);
				break;
			case 2:
				radioGroup_ShiftCode.check(R.id.radio_ShiftCode_3);
				break;
			default:
				radioGroup_ShiftCode.check(R.id.radio_ShiftCode_1);
				break;
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set dialog_shiftcode layout to alertdialog builder
		alertDialogBuilder.setCancelable(false).setTitle(R.string.shift_code).setView(promptsView).setPositiveButton(
				R.string.insert, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{

				//get user input
				String strEdtCode_1 = edt_Code_1.getText().toString();
				String strEdtCode_2 = edt_Code_2.getText().toString();
				String strEdtCode_3 = edt_Code_3.getText().toString();
				String strEdtCode_4 = edt_Code_4.getText().toString();
				String strEdtCode_5 = edt_Code_5.getText().toString();

				String strEdtTimeCode_1_Hours = edt_TimeCode_1_Hour.getText().toString();
				String strEdtTimeCode_2_Hours = edt_TimeCode_2_Hour.getText().toString();
				String strEdtTimeCode_3_Hours = edt_TimeCode_3_Hour.getText().toString();
				String strEdtTimeCode_4_Hours = edt_TimeCode_4_Hour.getText().toString();
				String strEdtTimeCode_5_Hours = edt_TimeCode_5_Hour.getText().toString();

				String strEdtTimeCode_1_Minutes = edt_TimeCode_1_Min.getText().toString();
				String strEdtTimeCode_2_Minutes = edt_TimeCode_2_Min.getText().toString();
				String strEdtTimeCode_3_Minutes = edt_TimeCode_3_Min.getText().toString();
				String strEdtTimeCode_4_Minutes = edt_TimeCode_4_Min.getText().toString();
				String strEdtTimeCode_5_Minutes = edt_TimeCode_5_Min.getText().toString();

				// At least one code name is required.
				if (strEdtCode_1.trim().equals("") && strEdtCode_2.trim().equals("") && strEdtCode_3.trim().equals("")
						&& strEdtCode_4.trim().equals("") && strEdtCode_5.trim().equals(""))
				{
					InvalidShiftCodeDialog();
					return;
				}

				// A row with any field filled must have all three. An hour above 23 or a minute
				// above 59 is refused. Rows 2 to 5 repeat this check.
				if (!strEdtCode_1.trim().equals("")
						|| !strEdtTimeCode_1_Hours.trim().equals("")
						|| !strEdtTimeCode_1_Minutes.trim().equals(""))
					if (strEdtCode_1.trim().equals("")
							|| strEdtTimeCode_1_Hours.trim().equals("")
							|| strEdtTimeCode_1_Minutes.trim().equals(""))
					{
						InvalidShiftCodeDialog();
						return;
					}
					else
					{
						int int_TimeCode_1_Hours = Global.ConvertStringToInt(strEdtTimeCode_1_Hours);
						int int_TimeCode_1_Minutes = Global.ConvertStringToInt(strEdtTimeCode_1_Minutes);
						// Time out limit
						if ((int_TimeCode_1_Hours > 23) || (int_TimeCode_1_Minutes > 59))
						{
							InvalidShiftCodeDialog();
							return;
						}
					}

				if (!strEdtCode_2.trim().equals("")
						|| !strEdtTimeCode_2_Hours.trim().equals("")
						|| !strEdtTimeCode_2_Minutes.trim().equals(""))
					if (strEdtCode_2.trim().equals("")
							|| strEdtTimeCode_2_Hours.trim().equals("")
							|| strEdtTimeCode_2_Minutes.trim().equals(""))
					{
						InvalidShiftCodeDialog();
						return;
					}
					else
					{
						int int_TimeCode_2_Hours = Global.ConvertStringToInt(strEdtTimeCode_2_Hours);
						int int_TimeCode_2_Minutes = Global.ConvertStringToInt(strEdtTimeCode_2_Minutes);
						// Time out limit
						if ((int_TimeCode_2_Hours > 23) || (int_TimeCode_2_Minutes > 59))
						{
							InvalidShiftCodeDialog();
							return;
						}
					}

				if (!strEdtCode_3.trim().equals("")
						|| !strEdtTimeCode_3_Hours.trim().equals("")
						|| !strEdtTimeCode_3_Minutes.trim().equals(""))
					if (strEdtCode_3.trim().equals("")
							|| strEdtTimeCode_3_Hours.trim().equals("")
							|| strEdtTimeCode_3_Minutes.trim().equals(""))
					{
						InvalidShiftCodeDialog();
						return;
					}
					else
					{
						int int_TimeCode_3_Hours = Global.ConvertStringToInt(strEdtTimeCode_3_Hours);
						int int_TimeCode_3_Minutes = Global.ConvertStringToInt(strEdtTimeCode_3_Minutes);
						// Time out limit
						if ((int_TimeCode_3_Hours > 23) || (int_TimeCode_3_Minutes > 59))
						{
							InvalidShiftCodeDialog();
							return;
						}
					}

				if (!strEdtCode_4.trim().equals("")
						|| !strEdtTimeCode_4_Hours.trim().equals("")
						|| !strEdtTimeCode_4_Minutes.trim().equals(""))
					if (strEdtCode_4.trim().equals("")
							|| strEdtTimeCode_4_Hours.trim().equals("")
							|| strEdtTimeCode_4_Minutes.trim().equals(""))
					{
						InvalidShiftCodeDialog();
						return;
					}
					else
					{
						int int_TimeCode_4_Hours = Global.ConvertStringToInt(strEdtTimeCode_4_Hours);
						int int_TimeCode_4_Minutes = Global.ConvertStringToInt(strEdtTimeCode_4_Minutes);
						// Time out limit
						if ((int_TimeCode_4_Hours > 23) || (int_TimeCode_4_Minutes > 59))
						{
							InvalidShiftCodeDialog();
							return;
						}
					}

				if (!strEdtCode_5.trim().equals("")
						|| !strEdtTimeCode_5_Hours.trim().equals("")
						|| !strEdtTimeCode_5_Minutes.trim().equals(""))
					if (strEdtCode_5.trim().equals("")
							|| strEdtTimeCode_5_Hours.trim().equals("")
							|| strEdtTimeCode_5_Minutes.trim().equals(""))
					{
						InvalidShiftCodeDialog();
						return;
					}
					else
					{
						//convert string to int
						int int_TimeCode_5_Hours = Global.ConvertStringToInt(strEdtTimeCode_5_Hours);
						int int_TimeCode_5_Minutes = Global.ConvertStringToInt(strEdtTimeCode_5_Minutes);
						// Time out limit
						if ((int_TimeCode_5_Hours > 23) || (int_TimeCode_5_Minutes > 59))
						{
							InvalidShiftCodeDialog();
							return;
						}
					}

				// Radio 1 to 3 maps to slot 0 to 2; no match keeps 0.
				int idChecked_RadioGroup = radioGroup_ShiftCode.getCheckedRadioButtonId();
				int idPosition_ShiftCode = 0;

				switch (idChecked_RadioGroup)
				{
					case R.id.radio_ShiftCode_1:

						idPosition_ShiftCode = 0;

						break;

					case R.id.radio_ShiftCode_2:

						idPosition_ShiftCode = 1;

						break;

					case R.id.radio_ShiftCode_3:

						idPosition_ShiftCode = 2;

						break;
					default:
						break;
				}

				// Check exist slot
				if (CheckSlotExist(messagesModel, EnumApp.MessageItemType.ShiftCode, idPosition_ShiftCode))
				{
					// Slot already used in the message: warns, then reopens the dialog.
					ShiftCodeExistDialog();
					return;
				}

				// Only complete rows are kept.
				ArrayList<ShiftCodeModel> arr_ShiftCode = new ArrayList<>();

				if (!strEdtCode_1.trim().equals("") && !strEdtTimeCode_1_Hours.trim().equals("") &&
						!strEdtTimeCode_1_Minutes.trim().equals(""))
					arr_ShiftCode.add(new ShiftCodeModel(strEdtCode_1, strEdtTimeCode_1_Hours,
							strEdtTimeCode_1_Minutes));

				if (!strEdtCode_2.trim().equals("") && !strEdtTimeCode_2_Hours.trim().equals("") &&
						!strEdtTimeCode_2_Minutes.trim().equals(""))
					arr_ShiftCode.add(new ShiftCodeModel(strEdtCode_2, strEdtTimeCode_2_Hours,
							strEdtTimeCode_2_Minutes));

				if (!strEdtCode_3.trim().equals("") && !strEdtTimeCode_3_Hours.trim().equals("") &&
						!strEdtTimeCode_3_Minutes.trim().equals(""))
					arr_ShiftCode.add(new ShiftCodeModel(strEdtCode_3, strEdtTimeCode_3_Hours,
							strEdtTimeCode_3_Minutes));

				if (!strEdtCode_4.trim().equals("") && !strEdtTimeCode_4_Hours.trim().equals("") &&
						!strEdtTimeCode_4_Minutes.trim().equals(""))
					arr_ShiftCode.add(new ShiftCodeModel(strEdtCode_4, strEdtTimeCode_4_Hours,
							strEdtTimeCode_4_Minutes));

				if (!strEdtCode_5.trim().equals("") && !strEdtTimeCode_5_Hours.trim().equals("") &&
						!strEdtTimeCode_5_Minutes.trim().equals(""))
					arr_ShiftCode.add(new ShiftCodeModel(strEdtCode_5, strEdtTimeCode_5_Hours,
							strEdtTimeCode_5_Minutes));

				/*
				 * The shift codes will be sorted from left to right in ascending order by time slot.
				 */

				Collections.sort(arr_ShiftCode, new Comparator<ShiftCodeModel>()
				{
					// Ordered by the value getTimeOnMinute returns, smallest first.
					@Override
					public int compare(ShiftCodeModel shiftCodeModel, ShiftCodeModel t1)
					{
						return shiftCodeModel.getTimeOnMinute() - t1.getTimeOnMinute();
					}
				});

				for (ShiftCodeModel shiftCode : arr_ShiftCode)
				{
					String code_name = shiftCode.getCodeName();
					String code_hour = shiftCode.getCodeHour();
					String code_minute = shiftCode.getCodeMinute();

					// Pads to fixed widths: a one-character name gets a leading "`", and a
					// one-digit hour or minute a leading 0.
					if (code_name.length() == 1)
						shiftCode.setCodeName("`" + code_name);

					if (code_hour.length() == 1)
						shiftCode.setCodeHour("0" + code_hour);

					if (code_minute.length() == 1)
						shiftCode.setCodeMinute("0" + code_minute);
				}

				String strValue = "";

				// Slot 0 with A at 6:00 and B at 14:30 gives "02" + "`A0600" + "`B1430".
				for (int i = 0; i < arr_ShiftCode.size(); i++)
				{
					//// Merge
					strValue +=
							arr_ShiftCode.get(i).getCodeName()
									+ arr_ShiftCode.get(i).getCodeHour()
									+ arr_ShiftCode.get(i).getCodeMinute();

				}
				// Slot position, number of codes, then each code's name, hour and minute
				String strConcatenate = String.valueOf(idPosition_ShiftCode) + String.valueOf(arr_ShiftCode.size()) +
						strValue;

				// Caret position; the item's start point is one past it.
				int cursorPosition = edt_CurrentEditor.getSelectionStart();

				ArrayList<MessageItemDetail> oldMessageItem =
						messagesModel.getMessageContent().get(currentLine - 1);
				MessageItemDetail messageItemDetail =
						new MessageItemDetail(EnumApp.MessageItemType.ShiftCode, idPosition_ShiftCode, cursorPosition + 1);
				messageItemDetail.setMessageItemValue(strConcatenate);

				// Checking if the given position is part of string or object.
				if (CheckPositionIsPartOfObject(oldMessageItem, cursorPosition, false))
				{
					// Caret inside an item: the line is restored and nothing is saved.
					String strLastedString = messagesModel.getMessageDisplay().get(currentLine - 1);

					edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
					edt_CurrentEditor.setText(strLastedString);
					edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
				}
				else
				{
					// Save shift codes to preferences
					for (int i = 0; i < arr_Code.size(); i++)
					{
						// Rows are saved back in sorted order with the padding marker removed, and
						// preference rows beyond the kept codes are cleared. Two codes fill rows 1
						// and 2 and empty rows 3 to 5.
						ShiftCodeSaveOnFileModel item = arr_Code.get(i);
						if (i < arr_ShiftCode.size())
						{
							readWriteSharedPreferencesApp
									.WriteParameterString(item.getNameCode(), arr_ShiftCode.get(i).getCodeName().replace("`", ""));
							readWriteSharedPreferencesApp
									.WriteParameterString(item.getHourCode(),
											arr_ShiftCode.get(i).getCodeHour().replace("`", ""));
							readWriteSharedPreferencesApp
									.WriteParameterString(item.getMinuteCode(),
											arr_ShiftCode.get(i).getCodeMinute().replace("`", ""));
						}
						else
						{
							readWriteSharedPreferencesApp.WriteParameterString(item.getNameCode(), "");
							readWriteSharedPreferencesApp.WriteParameterString(item.getHourCode(), "");
							readWriteSharedPreferencesApp.WriteParameterString(item.getMinuteCode(), "");
						}
					}

					ArrayList<MessageItemDetail> messageItemDetailArray =
							UpdatePositionOfMessagesModel(oldMessageItem, messageItemDetail, cursorPosition);

					messagesModel.getMessageContent().set(currentLine - 1, messageItemDetailArray);

					String strLastedString = messagesModel.getMessageDisplay().get(currentLine - 1);

					// Splices at the caret; the watcher is detached while the text is set.
					String strFirst = strLastedString.substring(0, cursorPosition);
					String strEnd = strLastedString.substring(cursorPosition, strLastedString.length());

					// Add object in cursor position, after that add lasted part of string.
					String strBuilder = strFirst + messageItemDetail.getMessageItemText() + strEnd;

					messagesModel.getMessageDisplay().set(currentLine - 1, strBuilder);

					edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
					edt_CurrentEditor.setText(strBuilder);
					edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);

					// Update cursor position
					UpdatePositionOfCursor(messageItemDetail);
				}
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	private void WarningShiftCodeOnMessageDialog()
	{
		// Shift code cap warning; OK just closes it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setCancelable(false).setTitle(R.string.shift_code).setMessage(
				R.string.we_support_3_shift_codes).setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{

					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	private void InvalidShiftCodeDialog()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Reopen the shift code dialog after the warning
		alertDialogBuilder.setCancelable(false).setTitle(R.string.shift_code).setMessage(
				R.string.shift_code_invalid_date).setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						InsertShiftCodeDilalog();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	private void InsertLogoDialog() {
		// Logo picker: lists Logo 1 to Logo N for the current cap and inserts a logo item whose
		// slot is the chosen 0-based index.
		View dialogView = LayoutInflater.from(MessagesDesignerActivity.this).inflate(
				R.layout.dialog_density, null);
		final ListView lv_Density = (ListView) dialogView
				.findViewById(R.id.lv_Density);
		final List<String> values = new ArrayList<>();
		for (int i = 0; i < number_of_logo_support; i++) {
			values.add("Logo " + String.valueOf(i + 1));
		}
		SingleChooseAdapter adapterDensity = new SingleChooseAdapter(this,
				values, values.size(), true);
		lv_Density.setAdapter(adapterDensity);
		lv_Density.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// The first logo is pre-checked, so a selection always exists.
		lv_Density.setItemChecked(0, true);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final Dialog mSelectDialog = builder
				.setCancelable(false)
				.setTitle(R.string.select_logo_number)
				.setView(dialogView)
				.setPositiveButton(R.string.insert,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								int currentSelection = lv_Density
										.getCheckedItemPosition();
								int curPosition = edt_CurrentEditor
										.getSelectionStart();
								ArrayList<MessageItemDetail> lstMessageItem = messagesModel.getMessageContent().get(currentLine - 1);
								// No slot-taken check is made, so the same logo number may appear
								// more than once; only the total is capped by the button handler.
								MessageItemDetail messageItemDetail = new MessageItemDetail(EnumApp.MessageItemType.Logo, currentSelection, curPosition + 1);
								if (CheckPositionIsPartOfObject(lstMessageItem, curPosition, false)){
									// The cursor is inside an existing object: restore the text unchanged.
									String currentText = messagesModel.getMessageDisplay().get(currentLine-1);
									edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
									edt_CurrentEditor.setText(currentText);
									edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
								}
								else{
									// Points, model text and editor are updated as in the other
									// insert dialogs, then the caret moves past the logo.
									ArrayList<MessageItemDetail> listMessageAfterUpdatePosition = UpdatePositionOfMessagesModel(lstMessageItem, messageItemDetail, curPosition);
									messagesModel.getMessageContent().set(currentLine-1, listMessageAfterUpdatePosition);
									String currentText = messagesModel.getMessageDisplay().get(currentLine-1);
									String firstPart = currentText.substring(0, curPosition);
									String lastPart = currentText.substring(curPosition, currentText.length());
									String newText = firstPart + messageItemDetail.getMessageItemText() + lastPart;
									messagesModel.getMessageDisplay().set(currentLine-1, newText);
									edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
									edt_CurrentEditor.setText(newText);
									edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
									UpdatePositionOfCursor(messageItemDetail);
								}
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();

		mSelectDialog.show();

	}

	private void Warning4LogoOnMessageDialog(String errorMessage) {
		// Shows the logo cap message passed in; OK just closes it.
		final AlertDialog.Builder adb = new AlertDialog.Builder(this);
		final Dialog mSelectDialog = adb
				.setCancelable(false)
				.setTitle(R.string.logo)
				.setMessage(errorMessage)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.create();

		mSelectDialog.show();

	}

	// Adds the current model to the saved message list, stamped with the current local time.
	private void SaveMessageToFile() {
		// Run the file work off the UI thread.
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				// Load the saved message list.
				ReadWriteFileExternalStorage ins = new ReadWriteFileExternalStorage();
				// Reads the whole saved list, then rewrites it with this message appended, so each
				// send adds one more entry, even for the same message.
				ArrayList<MessagesModel> listMessageTemplateInDevice = ins
						.ReadListMessageFromFile();

				// get current date time with Calendar()
				DateFormat dateFormatter = new SimpleDateFormat(
						"yyyy/MM/dd hh:mm a", Locale.ENGLISH);

				// The time stamp uses 12-hour time with an English AM/PM marker.
				Calendar cal = Calendar.getInstance();
				messagesModel.setMessageDateCreated(dateFormatter.format(cal
						.getTime()));
				// A missing list is treated as empty.
				if (listMessageTemplateInDevice == null)
					listMessageTemplateInDevice = new ArrayList<>();
				// add current message to the list.
				listMessageTemplateInDevice.add(messagesModel);

				// overwrite the saved list.
				ins.OverwriteListMessageToFile(listMessageTemplateInDevice);
			}
		});
	}


	/**
	 * Puts the last accepted edit of the current line (strTextChange) into the model before an
	 * insert counts and splices that line. An edit the watcher lets through without recording it,
	 * such as a same-length replacement, would otherwise be dropped by the insert.
	 */
	private void InserSpaceChange() {
		// Copies only when the editor still shows that accepted text; otherwise the model line is
		// left as it is.
		if (strTextChange.equals(edt_CurrentEditor.getText().toString()))
			messagesModel.getMessageDisplay().set(currentLine - 1, strTextChange);
	}
}
