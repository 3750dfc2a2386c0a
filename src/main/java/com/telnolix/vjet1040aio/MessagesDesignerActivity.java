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

public class MessagesDesignerActivity extends Activity {

    private int currentLine = 1;

    //Khai báo dạng mảng của 6 line message
    private ArrayList<EditText> array_edit_text = null;

    private EditText edt_CurrentEditor;
    private EditText edt_MessagesName;
    private EditText edt_Line1;
    private EditText edt_Line2;
    private EditText edt_Line3;
    private EditText edt_Line4;
    private EditText edt_Line5;
    private EditText edt_Line6;
    private EditText edt_LastLine;

    private RelativeLayoutButtonMessage btn_MessagesLogo;
    private RelativeLayoutButtonMessage btn_MessagesBarCode;
    private RelativeLayoutButtonMessage btn_MessagesTime;
    private RelativeLayoutButtonMessage btn_MessagesDate;
    private RelativeLayoutButtonMessage btn_MessagesCounter;
    private RelativeLayoutButtonMessage btn_MessagesShiftCode;

    private RelativeLayoutButtonMessage btn_Recent;
    private RelativeLayoutButtonMessage btn_Send;

    private TextView tv_MessagesName;
    private TextView tv_TitleMessagesDesigner;
    
    private boolean isEditMessage = false;

    private Spinner spinner_FontSize;
    private Spinner spinner_FontType;

    private int number_of_logo_support = 4;
    private int maxCharInsert = 150;

    private int maxTime = 2;
    private int maxDate = 2;
    private int maxExpired = 2;
    private int maxCounter = 6;
    private int maxBoxLot = 2;
    private int maxShiftCode = 3;
    private int maxBarcode = 1;
    private int maxLogo = 4;
    

    private MessagesModel messagesModel;

    private String strError = "";
    private Bundle myBundle = null;

    TextWatcher textWatcherInputMessages = new TextWatcher() {

        private String stringDataBefore = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        	stringDataBefore = s.toString();
            Log.d("beforeTextChanged count", String.valueOf(count));
            Log.d("beforeTextChanged after", String.valueOf(after));
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String strRegex = "";
                String strRegexError = getString(R.string.valid_character_message);

                //Bat su kien cho cac ngon ngu nhap mac dinh
                if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312)
                {
                    // GB2312 mode accepts printable ASCII, the range U+0391 to U+FEFE, and a
                    // listed set of symbols.
                    strRegex = "^([\\u0020-\\u007E]|[\\u0391-\\ufefe]|[*¤±°%$&@:§×‰’#÷ø”•€¥£：,\\-/\\._| \\u0089\\u0094])*$";
                    strRegexError = getString(R.string.valid_character_gb2312);
                }
                else if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.Russian)
                {
                    // Russian mode accepts ASCII from U+0020 to U+007F plus the Cyrillic block
                    // U+0400 to U+04FF.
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
                    // In every other language mode, only 7-bit ASCII is accepted.
                    strRegex = "^\\p{ASCII}*$";
                    strRegexError = getString(R.string.valid_character_message);
                }

                Log.d("data: ", Global.ConvertStringToGB2312(s.toString()));
                //Kiem tra neu khong phai la cac doi tuong mac dinh
                if (!Pattern.compile(strRegex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE).matcher(s).find() ||
                        (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312 && Global.isNotCharInput(s)))
                {
                    // Setting the text programmatically would fire this watcher again, so it is
                    // detached first and re-attached afterwards. Without that, the restore would
                    // be checked and handled as a fresh edit.
                    edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                    edt_CurrentEditor.setText(stringDataBefore);
                    // Keeps strTextChange in step with what the field shows after the rejected
                    // edit is undone.
                    strTextChange = stringDataBefore;   //Gan chuoi hien tai to chua lai chuoi ban dau
                    edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                    edt_CurrentEditor.setSelection(edt_CurrentEditor.getText().toString().length());
                    edt_CurrentEditor.setError(strRegexError);
                    return;
                }

                strTextChange = s.toString();
                Log.d("onTextChanged", s.toString());
                Log.d("onTextChanged start", String.valueOf(start));
                Log.d("onTextChanged before", String.valueOf(before));
                Log.d("onTextChanged count", String.valueOf(count));

                int intCusorPosition = edt_CurrentEditor.getSelectionStart();
                Log.d("Cusor position", String.valueOf(intCusorPosition));

                //border = list của tất cả các messageitem có mặt ở 1 line;
                final ArrayList<MessageItemDetail> border = messagesModel.getMessageContent().get(currentLine -1);

                //Xđ là khi mà bef = 0 và count = 1, count > 1 là đang insert
                //sau đó khi ko còn count = 0, bef > ko thì màk đang delete

                //Đây là TH đang insert 1 hoặc nhiều ký tự
                if((before == 0 && count == 1) || (before == 0 && count > 1)||(count-before == 1))
                {
                    Log.d("EDIT TEXT ACTION","Insert 1 character or Insert >1 character");

                    //Insert vào lúc đang click chuột ở giữa thì điều chỉnh lại vị trí start, coi như insert 1 ký tự
                    if(before>0) {
                        start=intCusorPosition-1;
                        before = 0;
                        count = 1;
                    }

                    // Text cannot be inserted inside an item, and the line's character limit must
                    // still allow one more Text character. Otherwise the line reverts to the last
                    // accepted text from messagesModel.
                    if(CheckPositionIsPartOfObject(border,start,false)==false){
                        if (CheckCountChar(EnumApp.MessageItemType.Text) == false){
                            Log.d("ACTION INSERT", "Khong Thoa Dieu Kien");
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
                                    // Items that start after the insert point move right by the
                                    // number of inserted characters. For example, an item spanning
                                    // 7 to 9 becomes 9 to 11 after inserting 2 characters at start
                                    // 3.
                                    int tempStartPoint=border.get(i).getStartPointMessageItem()+count;
                                    int tempEndPoint=border.get(i).getEndPointMessageItem()+count;

                                    border.get(i).setStartPointMessageItem(tempStartPoint);
                                    border.get(i).setEndPointMessageItem(tempEndPoint);
                                }
                            }
                            //END chỉnh

                            messagesModel.getMessageDisplay().set(currentLine - 1, edt_CurrentEditor.getText().toString());
                            // This places the cursor at count - 1 past the position read after the
                            // edit. The bounds check skips the call when the result is 0 or past
                            // the end of the text.
                            int cursorPosition = intCusorPosition + count - 1;
                            if (cursorPosition > 0 && cursorPosition <= edt_CurrentEditor.getText().toString().length())
                                edt_CurrentEditor.setSelection(cursorPosition);
                        }
                    }
                    else{
                        Log.d("ACTION INSERT", "Khong Thoa Dieu Kien");
                        String strTextOld = messagesModel.getMessageDisplay().get(currentLine - 1);
                        edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                        edt_CurrentEditor.setText(strTextOld);
                        edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                    }
                }


                //Đây là TH đang delete 1 ký tự hoặc chọn nhiều ký tự xóa 1 lùn
                if((before == 1 && count == 0)||(before > 1 && count == 0)){

                    Log.d("EDIT TEXT ACTION","Delete 1 character or Delete >1 character");

                    //Kiểm tra xem ký tự vừa xóa có thuộc 1 object hay ko?
                    //Note: + 1 vì mình chọn delete chỉ tìm ra vị trí text, chưa có phần tử đang chọn bị xóa
                    //Vì vậy phải + 1 vào để có phần tử bị xóa, ko thì chỉ có điểm trước, điểm sau mà chưa biết m xóa ô nào
                    if (CheckPositionIsPartOfObject(border, start + 1, true) == false){
                        Log.d("ACTION DELETE", "Thoa Dieu Kien");
                        //Chỉ cần giảm vị trí start end lại là xong, ko lo gì cả
                        for (int i = 0; i < border.size(); i++){
                            if (start < border.get(i).getStartPointMessageItem() ) {
                                // Items after the deleted range move left by the number of removed
                                // characters.
                                int tempStartPoint = border.get(i).getStartPointMessageItem() - before;
                                int tempEndPoint = border.get(i).getEndPointMessageItem() - before;

                                border.get(i).setStartPointMessageItem(tempStartPoint);
                                border.get(i).setEndPointMessageItem(tempEndPoint);
                            }
                        }

                        messagesModel.getMessageDisplay().set(currentLine - 1, edt_CurrentEditor.getText().toString());
                    }
                    else{
                        //check vi tri start va end xoa dau
                        for (int i = 0; i < border.size(); i++){

                            // The deleted character falls inside this item, so the whole item is
                            // removed from the line.
                            if ((start + 1) >= border.get(i).getStartPointMessageItem() && (start + 1) <= border.get(i).getEndPointMessageItem()){

                                //Thao tac cho doi tuong dang nam trong xoa danh dau

                                Log.d("ACTION DELETE", "Khong Thoa Dieu Kien");

                                // Every later item shifts left by the removed item's character
                                // count.
                                for (int j = i + 1; j < border.size(); j++) {

                                    int tempStartPoint = border.get(j).getStartPointMessageItem() - border.get(i).getTextCountMessageItem();
                                    int tempEndPoint = border.get(j).getEndPointMessageItem() - border.get(i).getTextCountMessageItem();

                                    border.get(j).setStartPointMessageItem(tempStartPoint);
                                    border.get(j).setEndPointMessageItem(tempEndPoint);
                                }

                                String strOldText = messagesModel.getMessageDisplay().get(currentLine - 1);
                                // The item's 1-based start minus 1 is the 0-based index where the
                                // item's text begins in the old line.
                                int start1 = border.get(i).getStartPointMessageItem() - 1;

                                // If the offsets are out of range for the stored text, the method
                                // returns before anything is changed. This happens after the later
                                // items have already been shifted.
                                if(start1>strOldText.length()||start1<0)
                                    return;


                                String strStart = strOldText.substring(0, start1);
                                // end is the 0-based index just past the item, so the text after
                                // it is kept. For example, an item starting at 4 with 3 characters
                                // gives start1=3 and end=6.
                                int end = border.get(i).getStartPointMessageItem() + border.get(i).getTextCountMessageItem() - 1;

                                if(strOldText.length()<0||end<0||end>strOldText.length())
                                {
                                    Log.d("Invalid",String.valueOf(strOldText.length())+"- end"+String.valueOf(end));
                                    return;
                                }

                                String strEnd = strOldText.substring(end, strOldText.length());
                                String strNewText = strStart + strEnd;

                                // The rebuilt line is written back from the model's old text
                                // rather than from the edited field content.
                                messagesModel.getMessageDisplay().set(currentLine - 1,strNewText);
                                edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                                edt_CurrentEditor.setText(strNewText);
                                edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);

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
                Log.d("Error ",e.getMessage());
                // The exception is logged and then rethrown, so edit failures still reach the
                // caller.
                throw e;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            Log.d("afterTextChanged", s.toString());

        }
    };

    /**
     * Holds the last accepted text of the current editor, or the text it was restored to.
     */
    String strTextChange = "";

    /**
     * Function: Fill thong tin cho Spinner FontSize
     * @param fontSize Font type dang chon
     */
    private void SetFontSize(int fontSize){
        String []listFontSize = null;
        //Neu la hệ thống GB2312 va Font type la CustomFont
        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312 && fontSize == Global.ConvertStringToInt(EnumApp.MessagesFontType.CustomFont.toString()))
        {
            listFontSize = new String [] {getString(R.string.custom_font_3_8mm), getString(R.string.custom_font_8_3mm)};
        }
        //Neu khong la cac he thong, hoac la font type khac
        else
        {
            listFontSize = new String [] {getString(R.string.font_1_line), getString(R.string.font_1_line_8_mm),
                    getString(R.string.font_2_line), getString(R.string.font_3_line), getString(R.string.font_4_line), getString(R.string.font_6_line)};
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listFontSize);

        // Drop down layout style - list view with radio button
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

        // attaching data adapter to spinner
        spinner_FontSize.setAdapter(adapter);
    }

}
