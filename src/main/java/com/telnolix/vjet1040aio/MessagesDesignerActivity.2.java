package com.telnolix.vjet1040aio;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonMessage;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;
import java.util.ArrayList;

/**
 * Message designer screen: its buttons, text fields, font spinners, and the click
 * handling for inserting message items.
 */
public class MessagesDesignerActivity extends Activity
{

    // ========================================================================
    // Variables
    private EditText edt_Line1, edt_Line2, edt_Line3, edt_Line4, edt_Line5, edt_Line6, edt_MessagesName, edt_LastLine, edt_CurrentEditor;
    private ArrayList<EditText> array_edit_text = null;
    private Spinner spinner_FontType, spinner_FontSize;
    private TextView tv_TitleMessagesDesigner, tv_MessagesName;
    private RelativeLayoutButtonMessage btn_MessagesTime,
            btn_MessagesDate,
            btn_MessagesCounter,
            btn_MessagesLogo,
            btn_MessagesShiftCode,
            btn_MessagesBarCode,
            btn_Send,
            btn_Recent;

    private Bundle myBundle = null;


    // ========================================================================
    // Model 
    private MessagesModel messagesModel;

    // ========================================================================
    // Declare On screen
    private boolean isEditMessage = false;

    // ========================================================================
    // Declare variables
    private int number_of_logo_support = 4;
    private int maxCharInsert = 150;
    private int maxTime = 2;
    private int maxDate = 2;
    private int maxExpired = 2;
    private int maxShiftCode = 3;
    private int maxBarcode = 1;
    private String strError = "";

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

        Typeface custom_titleLbl = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        tv_TitleMessagesDesigner.setTypeface(custom_titleLbl);

        // handle when change text 
        initTextChangedListener();

        // create array handle edit text special  
        array_edit_text = new ArrayList<>();

        // The order here is line 1 to line 6, matching the on-screen lines that the focus and
        // visibility helpers work over.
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
            maxDate = 5;
            maxExpired = 5;

            maxTime = 1;
        }

            //Create list font using in out local language

        String[] list_font_type=null;

        // GB2312 input halves the character budget compared to the start value (150 to 75), while
        // other input gets 100. strError below is built after this choice, so it reports whichever
        // limit applies.
        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312)
        {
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
                maxCharInsert = 100;
            }
        // Each entry is prefixed in place with the creation language, for example "<language> - "
        // followed by the normal-font label, so the spinner shows language and style together.
        for (int i = 0; i < list_font_type.length; i++)
        {
            list_font_type[i] = Global.GetLanguageCreate() + " - " + list_font_type[i];
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_font_type);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

        spinner_FontType.setAdapter(dataAdapter);

        //set warning text

        strError = "We only support maximum " + maxCharInsert + " characters";

        // Every edit line gets a hard length of 180 characters, which is above any maxCharInsert
        // value. The tighter per-message count is enforced through CheckCountChar when items are
        // inserted.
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
                EnumApp.MessagesFontType fontType = EnumApp.MessagesFontType.Normal;

                // Positions follow list_font_type: 0 is always Normal. 1 is CustomFont under
                // GB2312 input and Uppercase otherwise. Any other position leaves Normal.
                switch (position)
                {
                    case 0:
                        fontType = EnumApp.MessagesFontType.Normal;
                        break;
                    case 1:
                        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312)
                        {
                            fontType = EnumApp.MessagesFontType.CustomFont;

                            // The saved message's font size is only kept while loading it for
                            // editing. isEditMessage is true only until the first selection
                            // callback, which clears it at the end. Later user picks of the custom
                            // font reset the size layout.
                            if (!isEditMessage)
                            {
                                SetFontSize(position);
                            }
                        } else
                        {
                            fontType = EnumApp.MessagesFontType.Uppercase;

                        }
                        break;
                    default:

                        break;
                }

                // A selection that fires before the model is created or loaded is not saved, so
                // the selection made at startup only takes effect if a model already exists.
                if (messagesModel != null)
                {
                    messagesModel.setFontType(fontType);
                }

                // This is cleared after every selection, so only the selection fired during
                // startup sees the edit flag.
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
                ShowHideEditTextMessage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

        //set background button and text

        btn_MessagesTime = new RelativeLayoutButtonMessage(this, R.id.btn_MessagesTime);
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
        // Recent is hidden from the start, so its click handler only runs if something makes it
        // visible.
        btn_Recent.setVisibility(View.GONE);

        btn_Send = new RelativeLayoutButtonMessage(this, R.id.btn_Send);
        btn_Send.setBackgroundResource(R.drawable.bg_button_circle_2);
        btn_Send.setText(R.id.text_button_message, getString(R.string.send).toLowerCase());
        btn_Send.setImageResource(R.id.icon_button_message, R.drawable.ic_send_white_no_padding);

        // catch info of Message if I press Edit or empty 

        myBundle = getIntent().getExtras();

        if (myBundle != null)
        {
            // edit message 

            messagesModel = (MessagesModel) myBundle.getSerializable("message_select");

            isEditMessage = true;

            // Editing an existing message: the font-size layout comes from the saved model's font
            // type, which is turned into a string and then parsed to an int. The model is
            // dereferenced without a null check, so a bundle that lacks "message_select" fails
            // here before the fallback below can run.
            SetFontSize(Global.ConvertStringToInt(messagesModel.getFontType().toString()));
        }

        // empty message 
        if (messagesModel == null)
        {
            messagesModel = new MessagesModel(EnumApp.MessagesFontType.Normal, EnumApp.MessagesFontSize.Font1Line12_7mm);
            isEditMessage = false;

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

                // Every insert button first checks that the focused line can take an item. Time,
                // date, barcode, shift code and logo then insert a separating space and check the
                // character count before the per-type limits are applied.
                if (!CheckEditTextCanInsertObjectMessageItemDetail())
                {
                    WarningCanNotInsertObjectMessageItemDetailDialog();
                    return;
                }

                InserSpaceChange();
                if (!CheckCountChar(EnumApp.MessageItemType.Time))
                {
                    return;
                }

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

                InserSpaceChange();
                if (!CheckCountChar(EnumApp.MessageItemType.Date))
                {
                    return;
                }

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

                // Counter skips the space insertion and the character check here and goes straight
                // to the counter or box-lot choice.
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

                InserSpaceChange();
                if (!CheckCountChar(EnumApp.MessageItemType.DynamicBarcode))
                {
                    return;
                }

                // A barcode can only be placed when the editor in focus is the last line in use.
                if (edt_CurrentEditor == edt_LastLine)
                {
                    // Static and dynamic barcodes share one limit, maxBarcode = 1, so an existing
                    // barcode of either kind blocks another.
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

                InserSpaceChange();
                if (!CheckCountChar(EnumApp.MessageItemType.ShiftCode))
                {
                    return;
                }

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

                InserSpaceChange();
                if (!CheckCountChar(EnumApp.MessageItemType.Logo))
                {
                    return;
                }

                // This result is discarded. The logo limit actually used is set just below.
                getString(R.string.we_support_4_logos);

                // This overwrites the field on every click, so the limit of 20 logos applies from
                // the first click on, whatever the field started with.
                number_of_logo_support = 20;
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

                // Request code 200 marks the result returned from the history screen.
                startActivityForResult(intent, 200);
            }
        });

        btn_Send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

                // A name made only of whitespace counts as empty, because the name is trimmed
                // before its length is checked.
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
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        300);
            }
        }
    }

    // ========================================================================
    // Other method

    // Dialog confirm send message to printer
    private void ConfirmSendMessageToPrinterDialog()
    {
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

}
