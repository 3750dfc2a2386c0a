package com.bridevo.vjet1040;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import com.bridevo.vjet1040.custom.RelativeLayoutButtonMessage;
import com.bridevo.vjet1040.utils.Constant;
import com.bridevo.vjet1040.utils.EnumApp;
import android.util.Log;
import android.view.Menu;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.os.Environment;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStreamReader;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.widget.CompoundButton.OnCheckedChangeListener;
import java.io.PrintWriter;
import android.app.ProgressDialog;
import android.widget.Toast;
import com.telnolix.vjet1040aio.adapter.ListNameMessageAdapter;
import com.telnolix.vjet1040aio.model.NameMessageModel;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.apache.commons.lang3.StringUtils;
import android.content.Context;
import android.os.AsyncTask;

public class Message_Setting_Vjet1020 extends Activity {
   
    private Spinner spinner_FontType, spinner_FontSize;
    private EditText edt_MessageName;
    private LinearLayout linearLayoutRecentMessage;
    private TextView tv_MessageName, tv_TitleMessagesDesigner;
   
	/**
	 * These six fields are static, so they hold the views of the most recent onCreate and are
	 * overwritten when the activity is created again.
	 */
	/**
	 * These fields are static so the static logo helpers can reach them. They refer to the views
	 * of whichever instance assigned them last.
	 */
	/**
	 * The six line fields are static and shared by all instances, and they must be assigned before
	 * any of these dialogs run.
	 */
	/**
	 * Static, so these line fields are shared by every instance of this activity rather than
	 * belonging to one screen.
	 */
	static EditText line1_edt, line2_edt, line3_edt, line4_edt, line5_edt,
			line6_edt;
	/**
	 * Static so that code outside this instance can set the EditText that counts as the final
	 * line; the barcode button checks it.
	 */
	static EditText edt_LastLine = null;

    /**
     * font_size_id is static, so it is shared by every instance and keeps its value after the
     * activity is recreated. It holds 0 to 4, matching the five font radio buttons.
     */
    /**
     * Public and static, so other classes can read and change this value, and it lasts as long as
     * the process does.
     */
    public  static   int font_size_id = 0;
    public  static   int LOGO_SELECTED_INDEX = 0;
    int FONT_TYPE_INDEX = 0;
    private BufferedReader br;
    String[] data_array;
    private LineNumberReader numberLine;
	
	ArrayList<EditText> array_edit_text= null;
   
	Bundle extras_message = null;

	/**
	 * -1 stays as the value only when the activity was started without extras.
	 */
	/**
	 * Starts at -1 so an unset position can be told apart from a real position of zero.
	 */
	int message_pos_on_printer = -1;

	/**
	 * The line strings start empty rather than null, so they can be joined or measured before any
	 * input arrives.
	 */
	String str_from_line1_1020 ="";
	String str_from_line2_1020 ="";
    String str_from_line3_1020 ="";
    String str_from_line4_1020 ="";
    String str_from_line5_1020 ="";
	String str_from_line6_1020 ="";
	
	String content_recent_message_1020 = "";
	
	int counter_position = 0;
	int check_repeat_counter_id = 0;
	int boxlot_counter_id = 0;
	
	int shift_code_id = 0;
	
	private ListView myListRecentMessages;
	String[] arrayMessage;
	String[] arrayMessageRealContent;

	int counter_number_selected = 0;
	
	/**
	 * Holds the full content of the tapped recent entry for ShowMessageOnRecentsListDialog. It
	 * stays empty until an entry is tapped.
	 */
	//message the user selected from the recent messages
	String recent_message_str_user_selected ="";
	
	/**
	 * These lengths are recomputed on every Insert press that uses their type, counting prefix,
	 * suffix and the widest counter value.
	 */
	//message lengths for the different barcode types
	int len_codeEAN;
	int len_codeUPCA;
	int len_code2of5;

	//Static
	    //declaration for static barcode info
	int type_index_static = 0;
	/**
	 * Default bar width, used until a saved config or a width radio button sets it. The radio
	 * buttons allow 1 to 4.
	 */
	int width_barcode_static = 3;
	/**
	 * Default barcode height, used until a saved config or a height radio button sets it. The
	 * radio buttons allow 1 to 3.
	 */
	int height_barcode_static = 2;
	/**
	 * Set to 1 when the text switch is on and 0 when it is off. It is passed through as the
	 * text flag of the static barcode.
	 */
	int enable_text_index_static = 1;
	
	// >>>>>>>>>>>>>  Variable Dynamic Barcode <<<<<<<<<<<<<<<<<<
	    //declaration for dynamic barcode info
	int type_index_dynamic = 0;
	/**
	 * These start with the same values as the static barcode settings but are kept separately, so
	 * changing one set leaves the other alone.
	 */
	int width_barcode_dynamic = 3;
	int height_barcode_dynamic = 2;
	int enable_text_index_dynamic = 1;
	int direction_dynamic = 0;
	int fill_zero_dynamic = 1;
	
	/**
	 * True once the user has typed into the data field. Every type button and the config load
	 * reset it to false, so the first edit after a reset has an empty snapshot to fall back
	 * to.
	 */
	public boolean barcode_change = false;
    public boolean barcode_start_change = false;
    public boolean barcode_current_change = false;
    public boolean barcode_reset_change = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_setting_vjet1020);				
		
		Global global_main = new Global(getApplicationContext());
		
		myListRecentMessages = (ListView)findViewById(R.id.recentmessages_listview);		
		linearLayoutRecentMessage = (LinearLayout)findViewById(R.id.linearLayoutRecentMessage);		
		
		line1_edt = (EditText)findViewById(R.id.line1_edt);
		line2_edt = (EditText)findViewById(R.id.line2_edt);
		line3_edt = (EditText)findViewById(R.id.line3_edt);
		line4_edt = (EditText)findViewById(R.id.line4_edt);
		line5_edt = (EditText)findViewById(R.id.line5_edt);
		line6_edt = (EditText)findViewById(R.id.line6_edt);		
		
		array_edit_text = new ArrayList<EditText>();
		array_edit_text.add(line1_edt);
		array_edit_text.add(line2_edt);
		array_edit_text.add(line3_edt);
		array_edit_text.add(line4_edt);
		array_edit_text.add(line5_edt);
		array_edit_text.add(line6_edt);
		
		tv_TitleMessagesDesigner = (TextView)findViewById(R.id.tv_TitleMessagesDesigner);
		Typeface font_type = Typeface.createFromAsset(getAssets(), Global.fontName);
		tv_TitleMessagesDesigner.setTypeface(font_type);
		tv_MessageName = (TextView)findViewById(R.id.tv_MessageName);
		edt_MessageName = (EditText)findViewById(R.id.edt_MessageName);
		
		spinner_FontType = (Spinner)findViewById(R.id.spinner_FontType);
		spinner_FontSize = (Spinner)findViewById(R.id.spinner_FontSize);
		String[] array_font_type = getApplicationContext().getResources().getStringArray(R.array.array_select_font_type);		
		ArrayAdapter<String> adapter_font_type = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_font_type);
		adapter_font_type.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spinner_FontType.setAdapter(adapter_font_type);
		
		String[] array_font_size = null;
		if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop){
			array_font_size = getApplicationContext().getResources().getStringArray(R.array.array_font_size_cyklop);		
			tv_MessageName.setVisibility(View.VISIBLE);
			edt_MessageName.setVisibility(View.VISIBLE);
			myListRecentMessages.setVisibility(View.GONE);
			linearLayoutRecentMessage.setVisibility(View.GONE);
		} else {
			array_font_size = getApplicationContext().getResources().getStringArray(R.array.array_font_size);
			tv_MessageName.setVisibility(View.GONE);
			edt_MessageName.setVisibility(View.GONE);
			myListRecentMessages.setVisibility(View.VISIBLE);
			linearLayoutRecentMessage.setVisibility(View.VISIBLE);
		}
		ArrayAdapter<String> adapter_font_size = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_font_size);
		adapter_font_size.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spinner_FontSize.setAdapter(adapter_font_size);
		
		// Changing the font size re-runs ShowHideEditTextMessage, so it also runs whenever
		// setSelection below picks an initial size.
		spinner_FontSize.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				ShowHideEditTextMessage();
			} 

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}			
			
		});
		
		// All eight message buttons share one background, and the Domino build swaps it for its
		// own drawable.
		int resource_id = R.drawable.bg_button_on_message;
		if(Global.builOfAgent == EnumApp.BuildOfAgent.Domino){
			resource_id = R.drawable.bg_button_on_message_domino;
		}
		// Button Send
		final RelativeLayoutButtonMessage btn_Send = new RelativeLayoutButtonMessage(Message_Setting_Vjet1020.this, 
				R.id.btn_Send);
		btn_Send.setBackgroundResource(resource_id);
		btn_Send.setText(R.id.text_button_message, getString(R.string.message_send));
		btn_Send.setImageResource(R.id.icon_button_message, R.drawable.message_send);
		// Button Clear
		final RelativeLayoutButtonMessage btn_Clear = new RelativeLayoutButtonMessage(Message_Setting_Vjet1020.this, 
				R.id.btn_Clear);
		btn_Clear.setBackgroundResource(resource_id);
		btn_Clear.setText(R.id.text_button_message, getString(R.string.message_clear));
		btn_Clear.setImageResource(R.id.icon_button_message, R.drawable.message_clear);
		// Button Time
		final RelativeLayoutButtonMessage btn_Message_Time = new RelativeLayoutButtonMessage(Message_Setting_Vjet1020.this, 
				R.id.btn_Message_Time);
		btn_Message_Time.setBackgroundResource(resource_id);
		btn_Message_Time.setText(R.id.text_button_message, getString(R.string.message_time));
		btn_Message_Time.setImageResource(R.id.icon_button_message, R.drawable.message_time);
		// Button Date
		final RelativeLayoutButtonMessage btn_Message_Date = new RelativeLayoutButtonMessage(Message_Setting_Vjet1020.this, 
				R.id.btn_Message_Date);
		btn_Message_Date.setBackgroundResource(resource_id);
		btn_Message_Date.setText(R.id.text_button_message, getString(R.string.message_date));
		btn_Message_Date.setImageResource(R.id.icon_button_message, R.drawable.message_date);
		// Button Counter
		final RelativeLayoutButtonMessage btn_Message_Counter = new RelativeLayoutButtonMessage(Message_Setting_Vjet1020.this, 
				R.id.btn_Message_Counter);
		btn_Message_Counter.setBackgroundResource(resource_id);
		btn_Message_Counter.setText(R.id.text_button_message, getString(R.string.message_count));
		btn_Message_Counter.setImageResource(R.id.icon_button_message, R.drawable.message_count);
		// Button Shift Code
		final RelativeLayoutButtonMessage btn_Message_ShiftCode = new RelativeLayoutButtonMessage(Message_Setting_Vjet1020.this, 
				R.id.btn_Message_ShiftCode);
		btn_Message_ShiftCode.setBackgroundResource(resource_id);
		btn_Message_ShiftCode.setText(R.id.text_button_message, getString(R.string.message_shift));
		btn_Message_ShiftCode.setImageResource(R.id.icon_button_message, R.drawable.message_shift);
		// Button BarCode
		final RelativeLayoutButtonMessage btn_Message_BarCode = new RelativeLayoutButtonMessage(Message_Setting_Vjet1020.this, 
				R.id.btn_Message_BarCode);
		btn_Message_BarCode.setBackgroundResource(resource_id);
		btn_Message_BarCode.setText(R.id.text_button_message, getString(R.string.message_code));
		btn_Message_BarCode.setImageResource(R.id.icon_button_message, R.drawable.message_code);
		// Button Logo
		final RelativeLayoutButtonMessage btn_Message_Logo = new RelativeLayoutButtonMessage(Message_Setting_Vjet1020.this, 
				R.id.btn_Message_Logo);
		btn_Message_Logo.setBackgroundResource(resource_id);
		btn_Message_Logo.setText(R.id.text_button_message, getString(R.string.message_logo));
		btn_Message_Logo.setImageResource(R.id.icon_button_message, R.drawable.message_logo);
		
		// Box/lot, counter and shift-code settings are loaded before the intent extras are read
		// and before any insert dialog can be opened.
		global_main.LoadBoxLotConfigFile();
		global_main.LoadCounterConfigFile();
		global_main.LoadShiftCodeFromAppConfig();

		// The recent-messages list is filled before the click listener that indexes arrayMessage
		// and arrayMessageRealContent is attached.
		readFileAndUpdateRecentMessagesListView();
        
		// Extras are optional. Without them, the position on the printer stays at -1, both
		// spinners keep their first item, and all lines stay empty.
		extras_message = getIntent().getExtras();
		int message_font_size = 0;
		int message_font_type = 0;		
        
		if(extras_message != null){							
			// Bundle.getInt returns 0 for a missing key, so an absent position reads as 0 rather
			// than -1 once any extras are present.
			message_pos_on_printer = extras_message.getInt("message_position");		
			message_font_size = extras_message.getInt("message_font_size");	
			message_font_type = extras_message.getInt("message_font_type");
			
			// Cyklop maps the printer's font-size code to a spinner position by hand: 1 maps to 0,
			// 2 to 2, 3 to 3, 4 to 4, 6 to 5. Codes 5 and anything unknown fall back to position
			// 0, and position 1 is never chosen from an incoming size.
			if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop){
				switch(message_font_size){
				case 1:
					spinner_FontSize.setSelection(0);	
					break;
				case 2:
					spinner_FontSize.setSelection(2);
					break;
				case 3:
					spinner_FontSize.setSelection(3);
					break;
				case 4:
					spinner_FontSize.setSelection(4);
					break;
				case 6:
					spinner_FontSize.setSelection(5);
					break;
				default:
					spinner_FontSize.setSelection(0);					
					break;
				}
			} else {
				// Outside Cyklop, the incoming code is used directly as the spinner position, but
				// only when it is below the item count; a larger value leaves the spinner on its
				// default. A negative value is not filtered out by this check.
				if(message_font_size < spinner_FontSize.getCount()){
					spinner_FontSize.setSelection(message_font_size);
				}
				
				if(message_font_type < spinner_FontType.getCount()){
					spinner_FontType.setSelection(message_font_type);
				}
			}
			
			String message_name = extras_message.getString("message_name");
						
			String line_1 = extras_message.getString("message_line_1");
			String line_2 = extras_message.getString("message_line_2");
			String line_3 = extras_message.getString("message_line_3");
			String line_4 = extras_message.getString("message_line_4");
			String line_5 = extras_message.getString("message_line_5");
			String line_6 = extras_message.getString("message_line_6");
			
			// Each text is copied only when its key is present, so a missing key leaves the field
			// as the layout defined it instead of clearing it.
			if(message_name != null){
				edt_MessageName.setText(message_name);
			}
						
			if(line_1 != null){
				line1_edt.setText(line_1);
			}											
			if(line_2 != null){
				line2_edt.setText(line_2);
			}											
			if(line_3 != null){
				line3_edt.setText(line_3);
			}											
			if(line_4 != null){
				line4_edt.setText(line_4);
			}				
			if(line_5 != null){
				line5_edt.setText(line_5);
			}											
			if(line_6 != null){
				line6_edt.setText(line_6);
			}
		}
		
		// Init change listener for all EditText: reject non-ASCII input
		edt_MessageName.addTextChangedListener(new TextWatcher() {
			private String name_before;
			
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	
            }

            @Override 
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	// Snapshot taken before every edit, so the rollback in afterTextChanged always
            	// returns the last accepted text.
            	name_before = edt_MessageName.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            	// The pattern allows an empty string, so clearing the field is always accepted.
            	if(!edt_MessageName.getText().toString().matches("^\\p{ASCII}*$")){
            		// setText here triggers this watcher again. The restored text is pure ASCII,
            		// so the second pass does not restore again, and the recursion stops after one
            		// round.
            		edt_MessageName.setText(name_before);
            		// Putting the cursor at the end after a rollback keeps it inside the shorter
            		// restored text.
            		edt_MessageName.setSelection(edt_MessageName.length());
                	edt_MessageName.setError(getString(R.string.invalid_128_asscii));
            	} 
            }
        });
		line1_edt.addTextChangedListener(new TextWatcher() {
			private String line1_before;
			
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	
            }

            @Override 
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	line1_before = line1_edt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            	if(!line1_edt.getText().toString().matches("^\\p{ASCII}*$")){
            		line1_edt.setText(line1_before);
            		line1_edt.setSelection(line1_edt.length());
                	line1_edt.setError(getString(R.string.invalid_128_asscii));
            	} 
            }
        });
		
		line2_edt.addTextChangedListener(new TextWatcher() {
			private String line2_before;
			
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	
            }

            @Override 
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	line2_before = line2_edt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            	if(!line2_edt.getText().toString().matches("^\\p{ASCII}*$")){
            		line2_edt.setText(line2_before);
            		line2_edt.setSelection(line2_edt.length());
                	line2_edt.setError(getString(R.string.invalid_128_asscii));
            	} 
            }
        });
		
		line3_edt.addTextChangedListener(new TextWatcher() {
			private String line3_before;
			
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	
            }

            @Override 
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	line3_before = line3_edt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            	if(!line3_edt.getText().toString().matches("^\\p{ASCII}*$")){
            		line3_edt.setText(line3_before);
            		line3_edt.setSelection(line3_edt.length());
                	line3_edt.setError(getString(R.string.invalid_128_asscii));
            	} 
            }
        });
		
		line4_edt.addTextChangedListener(new TextWatcher() {
			private String line4_before;
			
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	
            }

            @Override 
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	line4_before = line4_edt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            	if(!line4_edt.getText().toString().matches("^\\p{ASCII}*$")){
            		line4_edt.setText(line4_before);
            		line4_edt.setSelection(line4_edt.length());
                	line4_edt.setError(getString(R.string.invalid_128_asscii));
            	} 
            }
        });
		
		line5_edt.addTextChangedListener(new TextWatcher() {
			private String line5_before;
			
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	
            }

            @Override 
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	line5_before = line5_edt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            	if(!line5_edt.getText().toString().matches("^\\p{ASCII}*$")){
            		line5_edt.setText(line5_before);
            		line5_edt.setSelection(line5_edt.length());
                	line5_edt.setError(getString(R.string.invalid_128_asscii));
            	} 
            }
        });
		
		line6_edt.addTextChangedListener(new TextWatcher() {
			private String line6_before;
			
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	
            }

            @Override 
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	line6_before = line6_edt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            	if(!line6_edt.getText().toString().matches("^\\p{ASCII}*$")){
            		line6_edt.setText(line6_before);
            		line6_edt.setSelection(line6_edt.length());
            		line6_edt.setError(getString(R.string.invalid_128_asscii));
            	} 
            }
        });
		
		//Chuc nang insert time
		btn_Message_Time.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {	
				
				// The text passed to the time dialog for the focused line.
				final String keyword = "[Time]";
				
				// Only the first focused line in top-to-bottom order receives the time keyword,
				// and nothing happens when no line has focus.
				if(line1_edt.isFocused()){	
					if(time_can_insert() == true){
						TimeSettingDialog(line1_edt, keyword);
					}
				}
				else if(line2_edt.isFocused()){	
					if(time_can_insert() == true){
						TimeSettingDialog(line2_edt, keyword);
					}
				}
				else if(line3_edt.isFocused()){	
					if(time_can_insert() == true){
						TimeSettingDialog(line3_edt, keyword);
					}
				}
				else if(line4_edt.isFocused()){	
					if(time_can_insert() == true){
						TimeSettingDialog(line4_edt, keyword);
					}
				}
				else if(line5_edt.isFocused()){	
					if(time_can_insert() == true) {
						TimeSettingDialog(line5_edt, keyword);
					}
				}
				else if(line6_edt.isFocused()){	
					if(time_can_insert() == true) {
						TimeSettingDialog(line6_edt, keyword);
					}
				}
			}
		});
		
		//Chuc nang insert date
		btn_Message_Date.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {	
				// Date, logo, counter and shift-code insertion all act only while one of the six
				// message lines has focus. Otherwise the click is ignored.
				if(line1_edt.isFocused() || line2_edt.isFocused() || line3_edt.isFocused() || line4_edt.isFocused() || line5_edt.isFocused() || line6_edt.isFocused()){
					DateExpireDateInsertDialog();
				}		
			}
		});
		
		//Logo insert
        btn_Message_Logo.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {				    
				if(line1_edt.isFocused() || line2_edt.isFocused() || line3_edt.isFocused() || line4_edt.isFocused() || line5_edt.isFocused() || line6_edt.isFocused()){
					LogoInsertDialog();
				}                
			}
		});
        
        //Counter - Box/Lot
        btn_Message_Counter.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {				    
				if(line1_edt.isFocused() || line2_edt.isFocused() || line3_edt.isFocused() || line4_edt.isFocused() || line5_edt.isFocused() || line6_edt.isFocused()){
					CounterBoxLotInsertDialog();	
				}
			}
		});
        
        //Shift Code
        btn_Message_ShiftCode.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {				    
				if(line1_edt.isFocused() || line2_edt.isFocused() || line3_edt.isFocused() || line4_edt.isFocused() || line5_edt.isFocused() || line6_edt.isFocused()){
					Intent shift_code_intent = new Intent(Message_Setting_Vjet1020.this, Shift_Code_Activity.class);		
					startActivity(shift_code_intent);
				}
			}
		});
        
        //Barcode
        btn_Message_BarCode.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {				
				if(line1_edt.isFocused() || line2_edt.isFocused() || line3_edt.isFocused() || line4_edt.isFocused() || line5_edt.isFocused() || line6_edt.isFocused()){							
					// A barcode can be inserted only into the line stored in edt_LastLine. Any
					// other focused line gets a warning dialog instead.
					if(edt_LastLine != null && edt_LastLine.isFocused()){
						BarcodeStaticDynamicInsertDialog();
					}
					else{
						DialogWarningInsertBarcodeNotEndLine();	
					}
				}		
			}
		});		
        
        //btn clear
        btn_Clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing asks for confirmation first and does not require any line to have
				// focus.
				ClearMessagesDialog();
			}
		});
        //btn send
        btn_Send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cyklop builds require a message name before sending
				if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop){
					if(edt_MessageName.getText().toString().trim().length() <= 0){
						new AlertDialog.Builder(Message_Setting_Vjet1020.this)
						.setTitle(R.string.messages_designer)
						.setMessage(R.string.message_name_is_empty)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.create()
						.show();
					} else {
						SendMessageConfirmationDialog();
					}
				}
				else{
					SendMessageConfirmationDialog();			
				}
			}
		});
        
        myListRecentMessages.setOnItemClickListener(new ListView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// Entries whose display text ends with "No message" do nothing when tapped. For
				// other entries, the index into arrayMessageRealContent must line up with the
				// displayed arrayMessage.
				if(!arrayMessage[arg2].endsWith("No message")){
					recent_message_str_user_selected = arrayMessageRealContent[arg2];
					ShowMessageOnRecentsListDialog();
				}
			}
        	
        });
	}
	

	/**
	 * Warning shown when a barcode is inserted anywhere other than the last line; pressing OK only
	 * dismisses it.
	 */
	private void DialogWarningInsertBarcodeNotEndLine(){
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.insert_barcode))
		.setMessage (getString(R.string.only_insert_barcode))
		.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.create().show();
	}
	
	/**
	 * Enables the first N lines according to the font-size spinner and clears and disables the
	 * rest. It then records the last enabled line in edt_LastLine and removes barcode tags from
	 * every line before it.
	 */
	private void ShowHideEditTextMessage(){
		int pos_spinner_size = spinner_FontSize.getSelectedItemPosition();
		Log.d("spinner_FontSize Change", String.valueOf(pos_spinner_size));
		
		// The Cyklop build maps spinner positions 0 and 1 both to one line, 2 to two, 3 to three,
		// 4 to four and 5 to six. The other builds map 0..3 to one..four lines and 4 to six. Any
		// other position enables all six lines.
		if (Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop){
			switch(pos_spinner_size){
			case 0:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(false);
				// Disabled lines lose their text as well as their hint, so shrinking the line
				// count discards whatever was typed in the hidden lines.
				line2_edt.setText("");
				line2_edt.setHint("");
				line3_edt.setEnabled(false);
				line3_edt.setText("");
				line3_edt.setHint("");
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				// edt_LastLine must be set before the barcode loop below, which relies on it to
				// know where to stop.
				edt_LastLine = line1_edt;
				break;
			case 1:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(false);
				line2_edt.setText("");
				line2_edt.setHint("");
				line3_edt.setEnabled(false);
				line3_edt.setText("");
				line3_edt.setHint("");
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line1_edt;
				break;
			case 2:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(false);
				line3_edt.setText("");
				line3_edt.setHint("");
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line2_edt;
				break;
			case 3:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line3_edt;
				break;
			case 4:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(true);
				line4_edt.setHint(R.string.input_line_4);
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line4_edt;
				break;
			case 5:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(true);
				line4_edt.setHint(R.string.input_line_4);
				line5_edt.setEnabled(true);
				line5_edt.setHint(R.string.input_line_5);
				line6_edt.setEnabled(true);
				line6_edt.setHint(R.string.input_line_6);
				edt_LastLine = line6_edt;
				break;
			default:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(true);
				line4_edt.setHint(R.string.input_line_4);
				line5_edt.setEnabled(true);
				line5_edt.setHint(R.string.input_line_5);
				line6_edt.setEnabled(true);
				line6_edt.setHint(R.string.input_line_6);
				edt_LastLine = line6_edt;
				break;
			}
		}else{
			switch(pos_spinner_size){
			case 0:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(false);
				line2_edt.setText("");
				line2_edt.setHint("");
				line3_edt.setEnabled(false);
				line3_edt.setText("");
				line3_edt.setHint("");
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line1_edt;
				break;
			case 1:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(false);
				line3_edt.setText("");
				line3_edt.setHint("");
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line2_edt;
				break;
			case 2:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line3_edt;
				break;
			case 3:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(true);
				line4_edt.setHint(R.string.input_line_4);
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line4_edt;
				break;
			case 4:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(true);
				line4_edt.setHint(R.string.input_line_4);
				line5_edt.setEnabled(true);
				line5_edt.setHint(R.string.input_line_5);
				line6_edt.setEnabled(true);
				line6_edt.setHint(R.string.input_line_6);
				edt_LastLine = line6_edt;
				break;
			default:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(true);
				line4_edt.setHint(R.string.input_line_4);
				line5_edt.setEnabled(true);
				line5_edt.setHint(R.string.input_line_5);
				line6_edt.setEnabled(true);
				line6_edt.setHint(R.string.input_line_6);
				edt_LastLine = line6_edt;
				break;
			}
		}
		
		// Barcodes may only stay on the last enabled line; strip them from the lines before it
		if (array_edit_text != null){
			// array_edit_text is expected to list the line fields in order. The loop stops at
			// edt_LastLine, so that line and any after it keep their barcode tags. If edt_LastLine
			// is not in the list, every listed line is stripped.
			for (int temp = 0; temp < array_edit_text.size();temp++){
				EditText edt_item = array_edit_text.get(temp);
				if (edt_item == edt_LastLine){
					return;
				}else{
					String str = edt_item.getText().toString();
					str = str.replace("[StaticBarcode]", "");
					str = str.replace("[DynamicBarcode]", "");
					edt_item.setText(str);
				}
			}
		}
		
			
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.message__setting__vjet1020, menu);
		return true;
	}
	
	/**
	 * Used before inserting a time tag: returns false and warns if [Time] already appears in any
	 * line, so a message holds at most one.
	 */
	public boolean time_can_insert(){
		boolean ok = true;
		String line1, line2, line3, line4, line5, line6;
		line1 = line1_edt.getText().toString();
		line2 = line2_edt.getText().toString();
		line3 = line3_edt.getText().toString();
		line4 = line4_edt.getText().toString();
		line5 = line5_edt.getText().toString();
		line6 = line6_edt.getText().toString();
		// The lines are joined with no separator. A tag split across two lines is therefore
		// matched as one tag, e.g. "[Ti" on one line and "me]" on the next.
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		if (content_local.contains("[Time]")){
			ok = false;
			new AlertDialog.Builder(this).setTitle(getString(R.string.add_time))
			.setMessage(getString(R.string.can_use_one_time))
			.setNegativeButton(getString(R.string.ok), null).create()
			.show();
		}
		return ok;
	}
	
	/**
	 * Returns false when [Time] appears more than once across all lines. Zero or one occurrence
	 * passes.
	 */
	public boolean countTimeAreUsed(){
		String line1 = line1_edt.getText().toString();
		String line2 = line2_edt.getText().toString();
		String line3 = line3_edt.getText().toString();
		String line4 = line4_edt.getText().toString();
		String line5 = line5_edt.getText().toString();
		String line6 = line6_edt.getText().toString();
		int res = 0;
		String mask = "\\[Time\\]";
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		// Create a pattern from a regular expression
		Pattern pattern = Pattern.compile(mask);
		// Create a finder
		Matcher matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}
		if (res > 1) return false;
		else return true;
	}
	
	/**
	 * Same one-per-message rule as time_can_insert, applied to [Date].
	 */
	public boolean date_can_insert(){
		boolean ok = true;
		String line1, line2, line3, line4, line5, line6;
		line1 = line1_edt.getText().toString();
		line2 = line2_edt.getText().toString();
		line3 = line3_edt.getText().toString();
		line4 = line4_edt.getText().toString();
		line5 = line5_edt.getText().toString();
		line6 = line6_edt.getText().toString();
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		if (content_local.contains("[Date]")){
			ok = false;
			new AlertDialog.Builder(this).setTitle(getString(R.string.add_date))
			.setMessage(getString(R.string.can_use_one_date))
			.setNegativeButton(getString(R.string.ok), null).create()
			.show();
		}
		return ok;
	}
	
	/**
	 * Returns false when [Date] appears more than once. Note that "[Date]" does not match inside
	 * "[Exp_Date]", because the pattern requires the '[' directly before "Date".
	 */
	public boolean countDateAreUsed(){
		String line1 = line1_edt.getText().toString();
		String line2 = line2_edt.getText().toString();
		String line3 = line3_edt.getText().toString();
		String line4 = line4_edt.getText().toString();
		String line5 = line5_edt.getText().toString();
		String line6 = line6_edt.getText().toString();
		int res = 0;
		String mask = "\\[Date\\]";
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		// Create a pattern from a regular expression
		Pattern pattern = Pattern.compile(mask);
		// Create a finder
		Matcher matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}
		if (res > 1) return false;
		else return true;
	}
	
	/**
	 * Returns false when [Exp_Date] appears more than once across all lines.
	 */
	public boolean countExpireDateAreUsed(){
		String line1 = line1_edt.getText().toString();
		String line2 = line2_edt.getText().toString();
		String line3 = line3_edt.getText().toString();
		String line4 = line4_edt.getText().toString();
		String line5 = line5_edt.getText().toString();
		String line6 = line6_edt.getText().toString();
		int res = 0;
		String mask = "\\[Exp_Date\\]";
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		// Create a pattern from a regular expression
		Pattern pattern = Pattern.compile(mask);
		// Create a finder
		Matcher matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}
		if (res > 1) return false;
		else return true;
	}
	
	/**
	 * Warns and returns false if [Exp_Date] is already present, keeping a single expiry date per
	 * message.
	 */
	public boolean expire_date_can_insert(){
		boolean ok = true;
		String line1, line2, line3, line4, line5, line6;
		line1 = line1_edt.getText().toString();
		line2 = line2_edt.getText().toString();
		line3 = line3_edt.getText().toString();
		line4 = line4_edt.getText().toString();
		line5 = line5_edt.getText().toString();
		line6 = line6_edt.getText().toString();
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		if (content_local.contains("[Exp_Date]")){
			ok = false;
			new AlertDialog.Builder(this).setTitle(getString(R.string.add_expire_date))
			.setMessage(getString(R.string.can_use_one_expire_date))
			.setNegativeButton(getString(R.string.ok), null).create()
			.show();
		}
		return ok;
	}
	
	/**
	 * Counts every [LogoN] tag across all six lines, with N from 1 to 20 on the Cyklop build and
	 * from 1 to 4 otherwise. Insertion is allowed while the total is below 4. For example,
	 * [Logo1][Logo1][Logo3] counts 3, so one more logo may be added.
	 */
	public static boolean counLogoAreUsed(){
		String line1 = line1_edt.getText().toString();
		String line2 = line2_edt.getText().toString();
		String line3 = line3_edt.getText().toString();
		String line4 = line4_edt.getText().toString();
		String line5 = line5_edt.getText().toString();
		String line6 = line6_edt.getText().toString();
		int res = 0;
		String mask = "";
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		int max_time_logo_appear_in_message = 4;
		
		int number_of_logo_can_select = 0;
		if (Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop){
			number_of_logo_can_select = Constant.NumberOfLogo20;
		}else{
			number_of_logo_can_select = Constant.NumberOfLogo4;
		}
		
		for (int temp = 0; temp < number_of_logo_can_select; temp++){
			// The tags are 1-based ([Logo1] upward), unlike the counter tags, which start at
			// [Counter0].
			mask = "\\[Logo" + String.valueOf(temp + 1) + "\\]";
			// Create a pattern from a regular expression
			Pattern pattern = Pattern.compile(mask);
			// Create a finder
			Matcher matcher = pattern.matcher(content_local);
			while (matcher.find()) {
				res++;
			}
		}
		
		if (res < max_time_logo_appear_in_message) return true;
		else return false;
	}
	
	/**
	 * Returns false only when the logo limit is reached; it returns true even if no line has focus
	 * and nothing was inserted.
	 */
	public static boolean insertLogoString(String keyword){
		boolean ok = false;
		if (counLogoAreUsed()){
			ok = true;
			if (line1_edt.isFocused()){
				insertText(line1_edt, keyword);
			}else if (line2_edt.isFocused()){
				insertText(line2_edt, keyword);
			}else if (line3_edt.isFocused()){
				insertText(line3_edt, keyword);
			}else if (line4_edt.isFocused()){
				insertText(line4_edt, keyword);
			}else if (line5_edt.isFocused()){
				insertText(line5_edt, keyword);
			}else if (line6_edt.isFocused()){
				insertText(line6_edt, keyword);
			}
		}else{
			ok = false;
		}
		return ok;
	}
	
	/**
	 * Reloads the counter config on each call. Returns true only when all six slots hold the
	 * "NotConfigCounter" marker.
	 */
	public boolean isEmptyCounterArray(){
		int number_counter = 0;
		Global global_temp = new Global(getApplicationContext());
		global_temp.LoadCounterConfigFile();
		for(int temp = 0; temp < 6; temp++){
			if (Global.counter_array_global[temp].equals("NotConfigCounter")){
				number_counter++;
			}
		}
		if (number_counter == 6) return true;
		else return false;
	}

	/**
	 * The tag goes into whichever line has focus. If no line is focused, nothing is inserted and
	 * no warning is shown.
	 */
	public void insertCounterString(String keyword){
		boolean ok = countCounterAreUsed();

		if (ok){
			if (line1_edt.isFocused()){
				insertText(line1_edt, keyword);
			}else if (line2_edt.isFocused()){
				insertText(line2_edt, keyword);
			}else if (line3_edt.isFocused()){
				insertText(line3_edt, keyword);
			}else if (line4_edt.isFocused()){
				insertText(line4_edt, keyword);
			}else if (line5_edt.isFocused()){
				insertText(line5_edt, keyword);
			}else if (line6_edt.isFocused()){
				insertText(line6_edt, keyword);
			}
		}
	}

	public boolean countCounterAreUsed(){
		String line1 = line1_edt.getText().toString();
		String line2 = line2_edt.getText().toString();
		String line3 = line3_edt.getText().toString();
		String line4 = line4_edt.getText().toString();
		String line5 = line5_edt.getText().toString();
		String line6 = line6_edt.getText().toString();
		int res = 0;
		String mask = "";
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		
		mask = "\\[Counter0\\]";
		Pattern pattern = Pattern.compile(mask);
		Matcher matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}

		mask = "\\[Counter1\\]";
		pattern = Pattern.compile(mask);
		matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}

		mask = "\\[Counter2\\]";
		pattern = Pattern.compile(mask);
		matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}

		mask = "\\[Counter3\\]";
		pattern = Pattern.compile(mask);
		matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}

		mask = "\\[Counter4\\]";
		pattern = Pattern.compile(mask);
		matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}

		mask = "\\[Counter5\\]";
		pattern = Pattern.compile(mask);
		matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}
		
		// Occurrences of all six counter tags are summed, repeats included. With 6 or more in
		// total, inserting is refused, so a new tag is added only while the count is at most 5.
		if (res >= 6){
			new AlertDialog.Builder(this).setTitle(getString(R.string.counter))
			.setMessage("We support to use 6 counters in 1 message only!")
			.setNegativeButton("Ok", null).create()
			.show();
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Counts each tag [Counter0]..[Counter5] in the message and stops at the first one found more
	 * than once. check_repeat_counter_id is left at the last index examined, which is the repeated
	 * one when the method returns false.
	 */
	public boolean checkRepeatCounter(String message){
		boolean ok = true;
		for (int temp = 0; temp < 6; temp++){
			check_repeat_counter_id = temp;
			int number_occurrences = 0;
			String mask = "\\[Counter" + String.valueOf(temp) + "\\]";
			Pattern pattern = Pattern.compile(mask);
			Matcher matcher = pattern.matcher(message);
			while (matcher.find()) {
				number_occurrences++;
			}
			if (number_occurrences > 1){
				new AlertDialog.Builder(this).setTitle("Counter")
				.setMessage("Counter "+ String.valueOf(check_repeat_counter_id) +" is repeated. Please remove it!")
				.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
				ok = false;
				break;
			}

		}
		return ok;
	}
	
	public boolean checkCounterStringAndSetup(String string_of_message){
		boolean ok = true;
		Global global = new Global(getApplicationContext());
		// Only messages that reference at least one of [Counter0]..[Counter5] are checked and set
		// up; with no counter tag the method returns true without loading the counter config.
		if (ContainOn("\\[Counter0\\]", string_of_message)
				|| ContainOn("\\[Counter1\\]", string_of_message)
				|| ContainOn("\\[Counter2\\]", string_of_message)
				|| ContainOn("\\[Counter3\\]", string_of_message)
				|| ContainOn("\\[Counter4\\]", string_of_message)
				|| ContainOn("\\[Counter5\\]", string_of_message)){

			// A repeated counter tag aborts before any counter is configured, so no counter is
			// partly set up from a message that will be rejected.
			boolean check_ok = checkRepeatCounter(string_of_message);
			if (!check_ok) return false;

			global.LoadCounterConfigFile();
			for(int temp = 0; temp < 6; temp++){
				// counter_position is left at the index being processed, so
				// CounterNotAvailableDialog and SetCounterSingle_Global run while it names the
				// current slot; after the loop it is always 5.
				counter_position = temp;
				if (ContainOn("\\[Counter" + String.valueOf(temp) + "\\]", string_of_message)){
					if (!Global.counter_array_global[temp].equals("NotConfigCounter")){
						String content = Global.counter_array_global[temp];
						// A configured slot is a '#'-joined record read by fixed index 0..6, so it
						// needs at least seven fields. The call passes fields 6, 5, 4 and 3 first,
						// then 0, 1 and 2; keep that order if the record layout changes.
						String[] data_array = content.split("#");
						global.SetCounterSingle_Global(data_array[6], data_array[5], data_array[4], data_array[3],
								data_array[0], data_array[1], data_array[2], false, true);
					}else{
						// A tag pointing at an unconfigured slot only shows a dialog; ok stays
						// true, so the caller still proceeds.
						CounterNotAvailableDialog();
					}
				}
			}
		}
		return ok;
	}

	/**
	 * Same as isEmptyCounterArray, but for the four box/lot slots and the "NotConfigBoxLot"
	 * marker.
	 */
	public boolean isEmptyBoxLotArray(){
		int number_boxlot = 0;
		Global global_temp = new Global(getApplicationContext());
		global_temp.LoadBoxLotConfigFile();
		for(int temp = 0; temp < 4; temp++){
			if (Global.box_lot_array_global[temp].equals("NotConfigBoxLot")){
				number_boxlot++;
			}
		}
		if (number_boxlot == 4) return true;
		else return false;
	}

	/**
	 * The guard is countBoxLotAreUsed, which is defined outside this file; as with counters, the
	 * text goes only into the focused line.
	 */
	public void insertBoxLotString(String keyword){
		boolean ok = countBoxLotAreUsed();

		if (ok){
			if (line1_edt.isFocused()){
				insertText(line1_edt, keyword);
			}else if (line2_edt.isFocused()){
				insertText(line2_edt, keyword);
			}else if (line3_edt.isFocused()){
				insertText(line3_edt, keyword);
			}else if (line4_edt.isFocused()){
				insertText(line4_edt, keyword);
			}else if (line5_edt.isFocused()){
				insertText(line5_edt, keyword);
			}else if (line6_edt.isFocused()){
				insertText(line6_edt, keyword);
			}
		}
	}

	/**
	 * Counts the four box/lot marker halves across all six lines. One complete "[BL01:C1 ...
	 * BL01:C2]" counts 2, so adding a full BL02 pair reaches 4, which shows the dialog and returns
	 * false.
	 */
	public boolean countBoxLotAreUsed() {
		int count_box_lot = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		Pattern pattern = Pattern.compile("\\[BL01\\:C1");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find()) {
			count_box_lot++;
		}
		pattern = Pattern.compile("BL01\\:C2\\]");
		matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			count_box_lot++;
		}
		pattern = Pattern.compile("\\[BL02\\:C1");
		matcher = pattern.matcher(string_of_message);
		while (matcher.find()) {
			count_box_lot++;
		}
		pattern = Pattern.compile("BL02\\:C2\\]");
		matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			count_box_lot++;
		}
		Log.d(Global.LOG, "How many BoxLot in message? It's appear: "
				+ count_box_lot);
		if (count_box_lot >= 4) {
			new AlertDialog.Builder(this).setTitle("Box/Lot")
					.setMessage("We support 4 counters inside 2 BoxLots only!")
					.setNegativeButton("Ok", null).create().show();
			return false;
		}
		return true;
	}

	/**
	 * Counts the same four marker halves as countBoxLotAreUsed, but in the given text and with no
	 * dialog. Overlapping matches are not counted because find() resumes after each match.
	 */
	public int countHowManyBoxLot(String message) {
		int count_box_lot = 0;
		String string_of_message = message;
		Pattern pattern = Pattern.compile("\\[BL01\\:C1");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find()) {
			count_box_lot++;
		}
		pattern = Pattern.compile("BL01\\:C2\\]");
		matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			count_box_lot++;
		}
		pattern = Pattern.compile("\\[BL02\\:C1");
		matcher = pattern.matcher(string_of_message);
		while (matcher.find()) {
			count_box_lot++;
		}
		pattern = Pattern.compile("BL02\\:C2\\]");
		matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			count_box_lot++;
		}
		return count_box_lot;
	}

	/**
	 * Returns true when the message has no box/lot markers. It is accepted only if some BL0n pair
	 * has both its opening "[BL0n:C1" and closing "BL0n:C2]" and the total marker count is even.
	 * For example, "[BL01:C1" twice with "BL01:C2]" once counts 3 and is rejected.
	 */
	public boolean checkBoxLotAndSetup(String string_of_message) {
		String[] box_array = null;
		String[] lot_array = null;
		if (!ContainOn("\\[BL01\\:C1", string_of_message) && !ContainOn("BL01\\:C2\\]", string_of_message) && !ContainOn("\\[BL02\\:C1", string_of_message) && !ContainOn("BL02\\:C2\\]", string_of_message)) {
			return true;
		} else if ((ContainOn("\\[BL01\\:C1", string_of_message) && ContainOn("BL01\\:C2\\]", string_of_message)) || (ContainOn("\\[BL02\\:C1", string_of_message) && ContainOn("BL02\\:C2\\]", string_of_message))) {
			int box_lot_count = countHowManyBoxLot(string_of_message);
			if (box_lot_count % 2 != 0) {
				new AlertDialog.Builder(this).setTitle("Box/Lot").setMessage("Invalid boxlot setting. Please check it again!")
						.setNegativeButton("Ok", null).create().show();
				return false;
			} else {
				Global global = new Global(getApplicationContext());
				global.LoadBoxLotConfigFile();
				for (int counter_id = 1; counter_id <= 2; counter_id++) {
					if (ContainOn("\\[BL0" + String.valueOf(counter_id) + "\\:C1", string_of_message) && ContainOn("BL0" + String.valueOf(counter_id) + "\\:C2\\]", string_of_message)) {
							if (counter_id == 1) {
								// Each box/lot pair reads two config entries: BL01 uses entries 0
								// and 1, and BL02 uses entries 2 and 3. Each entry is split on
								// '#'.
								box_array = Global.box_lot_array_global[0].split("#"); // counter 1
								lot_array = Global.box_lot_array_global[1].split("#"); // counter 2
							} else if (counter_id == 2) {
								box_array = Global.box_lot_array_global[2].split("#"); // counter 3
								lot_array = Global.box_lot_array_global[3].split("#"); // counter 4
							}
						// box_array needs at least 7 fields and lot_array at least 6. Field 6 must
						// parse as an integer, or Integer.valueOf throws.
						global.SetBoxLot_Global(Integer.valueOf(box_array[6]), box_array[5], box_array[4], box_array[3],
								box_array[0], box_array[1], box_array[2], lot_array[5], lot_array[4], lot_array[3], lot_array[0], lot_array[1],
								lot_array[2], false, true);
					}
				}
				return true;
			}
		} else {
			new AlertDialog.Builder(this).setTitle("Box/Lot")
					.setMessage("Invalid boxlot setting. Please check it again!")
					.setNegativeButton("Ok", null).create().show();
			return false;
		}
	}

	/**
	 * Three or more shift code markers in total, counted across all six lines, block a further
	 * insert.
	 */
	public static boolean countShiftCodeAreUsed() {
		int countShiftCode = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		Pattern pattern = Pattern.compile("\\[S\\.Code0\\]");
		Matcher matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			countShiftCode++;
		}

		pattern = Pattern.compile("\\[S\\.Code1\\]");
		matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			countShiftCode++;
		}
		pattern = Pattern.compile("\\[S\\.Code2\\]");
		matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			countShiftCode++;
		}
		Log.d(Global.LOG, "How many Shiftcode in message? It's appear: "
				+ countShiftCode);
		if (countShiftCode >= 3)
			return false;
		return true;
	}

	/**
	 * Inserts only into the focused line. If no line has focus, nothing is inserted, but the
	 * method still returns true whenever the count check passes.
	 */
	public static boolean insertShiftCodeString(String string) {
		if(countShiftCodeAreUsed() == true){
			if (line1_edt.isFocused())
			insertText(line1_edt, string);
			
			else if (line2_edt.isFocused())
			insertText(line2_edt, string);
			
			else if (line3_edt.isFocused())
			insertText(line3_edt, string);
			
			else if (line4_edt.isFocused())
			insertText(line4_edt, string);
			
			else if (line5_edt.isFocused())
			insertText(line5_edt, string);
			
			else if (line6_edt.isFocused())
			insertText(line6_edt, string);
			return true;
		} else
			return false;
	}

	/**
	 * Rejects the message when any one of S.Code0, S.Code1 or S.Code2 appears more than once. The
	 * first such index is kept in shift_code_id and shown in the dialog.
	 */
	public boolean checkRepeatShiftCode(String message) {
		int count_shiftcode_in_message = 0;
		for (int i = 0; i < 3; i++) {
			count_shiftcode_in_message = 0;
			Pattern pattern = Pattern.compile("\\[S\\.Code" + String.valueOf(i) + "\\]");
			Matcher  matcher = pattern.matcher(message);
			while (matcher.find()) {
				count_shiftcode_in_message++;
			}
			if (count_shiftcode_in_message > 1) {
				shift_code_id = i;
				new AlertDialog.Builder(this).setTitle("Shift Code")
						.setMessage("[S.Code " + shift_code_id+ "] is repeated in our message. Please remove it!")
						.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {		           
							}
						  }).create().show();
				return false;
			}
		}
		return true;
	}

	public boolean checkShiftCodeAndSetup(String string_of_message) {
		if ((ContainOn("\\[S\\.Code0\\]", string_of_message))
				|| ContainOn("\\[S\\.Code1\\]", string_of_message)
				|| ContainOn("\\[S\\.Code2\\]", string_of_message)) {
			String s_code_1, s_hour_1, s_min_1;
			String s_code_2, s_hour_2, s_min_2;
			String s_code_3, s_hour_3, s_min_3;
			String s_code_4, s_hour_4, s_min_4;
			String s_code_5, s_hour_5, s_min_5;
			if(checkRepeatShiftCode(string_of_message) == false)
				return false;
			Global global = new Global(getApplicationContext());
			global.LoadShiftCodeFromAppConfig();
			for (int count = 0; count < 3; count++) {
				if (ContainOn("\\[S\\.Code" + String.valueOf(count) + "\\]", string_of_message)) {
					s_code_1 = s_hour_1 = s_min_1 = "";
					s_code_2 = s_hour_2 = s_min_2 = "";
					s_code_3 = s_hour_3 = s_min_3 = "";
					s_code_4 = s_hour_4 = s_min_4 = "";
					s_code_5 = s_hour_5 = s_min_5 = "";
					// up to 5 shift codes, each "code-hour-min"
					String[] temp_shiftcode_array = Global.shift_code_array_global[count].split(":");
					if (temp_shiftcode_array.length >= 1 && !temp_shiftcode_array[0].equals("")){
						String[] temp = temp_shiftcode_array[0].split("-");
						if (temp.length == 3) {
							s_code_1 = temp[0];
							s_hour_1 = temp[1];
							s_min_1 = temp[2];
						}
					}
					if (temp_shiftcode_array.length >= 2 && !temp_shiftcode_array[1].equals("")) {
						String[] temp = temp_shiftcode_array[1].split("-");
						if (temp.length == 3) {
							s_code_2 = temp[0];
							s_hour_2 = temp[1];
							s_min_2 = temp[2];
						}
					}
					if (temp_shiftcode_array.length >= 3 && !temp_shiftcode_array[2].equals("")) {
						String[] temp = temp_shiftcode_array[2].split("-");
						if (temp.length == 3) {
							s_code_3 = temp[0];
							s_hour_3 = temp[1];
							s_min_3 = temp[2];
						}
					}
					if (temp_shiftcode_array.length >= 4 && !temp_shiftcode_array[3].equals("")) {
						String[] temp = temp_shiftcode_array[3].split("-");
						if (temp.length == 3) {
							s_code_4 = temp[0];
							s_hour_4 = temp[1];
							s_min_4 = temp[2];
						}
					}
					// The fifth slot is read only when there are exactly 5 parts, so an entry with
					// 6 or more parts loses its fifth slot.
					if (temp_shiftcode_array.length == 5 && !temp_shiftcode_array[4].equals("")) {
						String[] temp = temp_shiftcode_array[4].split("-");
						if (temp.length == 3) {
							s_code_5 = temp[0];
							s_hour_5 = temp[1];
							s_min_5 = temp[2];
						}
					}
					Log.d(Global.LOG, "Re-setup Shift code " + String.valueOf(count));
					global.SetShiftCode_Global(count, s_code_1, s_hour_1, s_min_1, s_code_2,
							s_hour_2, s_min_2, s_code_3, s_hour_3, s_min_3,
							s_code_4, s_hour_4, s_min_4, s_code_5,
							s_hour_5, s_min_5, false, true);
					// Each shift code that gets set up adds a 0.2 wait before the next one.
					Global.wait_a_moment(0.2f);
				}
			}
		}
		return true;
	}

	public boolean barcode_can_insert() {
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		// Any existing static or dynamic barcode marker blocks inserting another, so a message
		// holds at most one.
		if (ContainOn("\\[StaticBarcode\\]", string_of_message) || ContainOn("\\[DynamicBarcode\\]", string_of_message)) {
			new AlertDialog.Builder(this).setTitle("Barcode")
					.setMessage("Only one barcode can insert to message!")
					.setNegativeButton("Ok", null).create().show();
			return false;
		}
		return true;
	}

	public void insertBarcodeString(String string) {
		if(barcode_can_insert() == true){
			if (line1_edt.isFocused())
			insertText(line1_edt, string);
			
			else if (line2_edt.isFocused())
			insertText(line2_edt, string);
			
			else if (line3_edt.isFocused())
			insertText(line3_edt, string);
			
			else if (line4_edt.isFocused())
			insertText(line4_edt, string);
			
			else if (line5_edt.isFocused())
			insertText(line5_edt, string);
			
			else if (line6_edt.isFocused())
			insertText(line6_edt, string);
		}
	}

	public void checkBarcodeAndResetup(String string_of_message) {
		Global global = new Global(getApplicationContext());
		// Static takes precedence, so if both markers are present only the static barcode is set
		// up. Its setting needs 5 '#' fields, with fields 1 to 4 integers. Only the last 4 '#'
		// split it, so a '#' in the data, field 0, stays in the data.
		if (ContainOn("\\[StaticBarcode\\]", string_of_message)) {
			String mySetting = global.read_value_from_appconfig_file("static_barcode");
			if (!mySetting.equals("")) {
				String[] temp = mySetting.split("#(?=[^#]*(#[^#]*){0,3}$)");
				Log.d(Global.LOG, "Re-Setup static barcode");
				global.SetStaticBarcode_Global(Integer.valueOf(temp[1]),
						Integer.valueOf(temp[2]), Integer.valueOf(temp[3]),
						Integer.valueOf(temp[4]), temp[0], false, true);
			}
		} else if (ContainOn("\\[DynamicBarcode\\]", string_of_message)) {
			String dynamic_setting = global.read_value_from_appconfig_file("dynamic_barcode");
			if (!dynamic_setting.equals("")) {
				String[] temp = dynamic_setting.split("#");
				Log.d(Global.LOG, "Re-Setup dynamic barcode");
				// The dynamic setting needs 12 '#' fields, and fields 8 to 11 must parse as
				// integers. A '#' in the prefix or suffix shifts them, and as these two free
				// fields sit side by side, the record cannot tell where one ends.
				global.SetDynamicBarcode_Global(temp[0], temp[1], temp[2], temp[3], temp[4], temp[5], temp[6], temp[7],
						Integer.valueOf(temp[8]), Integer.valueOf(temp[9]), Integer.valueOf(temp[10]), Integer.valueOf(temp[11]), 
						false, true);
			} else {
				Log.d(Global.LOG, "Re-Setup dynamic barcode. Fail with data empty");
			}	
		}

	}

	// true if the regex small_string matches anywhere in mother_string
	public boolean ContainOn(String small_string, String mother_string) {
		int count = 0;
		Pattern pattern = Pattern.compile(small_string);
		Matcher  matcher = pattern.matcher(mother_string);
		while (matcher.find()) {
			count++;
		}
		if (count < 1)
			return false;
		return true;
	}

	/**
	 * A selection of -1, meaning no cursor, is clamped to 0. Taking min and max handles a
	 * selection made right to left, and any selected text is replaced.
	 */
	public static void insertText(EditText myEditText, String text_insert) {
		int start = Math.max(myEditText.getSelectionStart(), 0);
		int end = Math.max(myEditText.getSelectionEnd(), 0);
		myEditText.getText().replace(Math.min(start, end),
				Math.max(start, end), text_insert, 0, text_insert.length());
	}

	/**
	 * The steps run in this order: the opening command, a 3.0 wait, checks and re-setup of each
	 * variable kind, replacement of markers with short codes, the message itself, a 1.5 wait, then
	 * the closing command. Any early return skips the closing command.
	 */
	public boolean sendAllOfMessage(String messages) {
		if (!Send_UDP_Command.send_message("^1R01CS0" + (char) 0) ) {	
			return false;
		}
		Global.wait_a_moment(3.0f);
		Global global = new Global(getApplicationContext());
		String time_need_replace = "\\[Time\\]";
		String expdate_need_replace = "\\[Exp_Date\\]";
		String date_need_replace = "\\[Date\\]";
		String msg = "^1M01CS" + messages + (char) 0;
		// A failed send stops the method only when Global.isPrinter1030 is set; otherwise it
		// carries on.
		if (!Send_UDP_Command.send_message("#NOBEEP#"+ (char) 0) && Global.isPrinter1030) {
			process_cannot_send_command_via_bluetooth();
			return false;
		}
		if (!countTimeAreUsed()) {
			Log.d(Global.LOG, "Time invalid ! Return.");
			new AlertDialog.Builder(this).setTitle("Add time")
					.setMessage("We can use one time variable only!")
					.setNegativeButton("Ok", null).create().show();
			return false;
		}

		// The check runs on msg, which still has the bracketed markers. Setup therefore has to
		// happen before the replacement steps below.
		if (ContainOn(time_need_replace, msg)) {
			String timeformat = global.read_value_from_appconfig_file("time_format");
			if (!timeformat.equals("")) {
				Log.d(Global.LOG, "Resetup time format !");
				global.set_time_format_global(timeformat);
				Global.wait_a_moment(0.5f);
			}
		}

		if (!countDateAreUsed()) {
			Log.d(Global.LOG, "Date invalid ! Return.");
			new AlertDialog.Builder(this).setTitle("Add date")
					.setMessage("We can use one date variable only!")
					.setNegativeButton("Ok", null).create().show();
			return false;
		}
		// date
		if (ContainOn(date_need_replace, msg)) {
			String dateformat = global.read_value_from_appconfig_file("date_format");
			if (!dateformat.equals("")) {
				Log.d(Global.LOG, "Resetup date format ! Format: " + dateformat);
				global.set_date_format_global(dateformat);
				Global.wait_a_moment(0.2f);
			}
		}

		// expire date
		if (!countExpireDateAreUsed()) {
			Log.d(Global.LOG, "Expire date invalid ! Return.");
			new AlertDialog.Builder(this).setTitle("Add expire date")
					.setMessage("We can use one expire date variable only!")
					.setNegativeButton("Ok", null).create().show();
			return false;
		}
		if (ContainOn(expdate_need_replace, msg)) {
			String expdateformat = global.read_value_from_appconfig_file("expiredate_format");
			if (!expdateformat.equals("")){
				Log.d(Global.LOG, "Resetup expire date format. Format");
				global.set_expire_date_format_global(expdateformat);
				Global.wait_a_moment(0.2f);
			}
		}
		// resetup Counter
		if (!checkCounterStringAndSetup(msg)) {
			Log.d(Global.LOG, "Counter resetup fail! Return.");
			return false;
		}

		// resetup box_lot
		if (!checkBoxLotAndSetup(msg)) {
			Log.d(Global.LOG, "Boxlot resetup fail! Return.");
			return false;
		}

		// resetup shiftcode
		if (!checkShiftCodeAndSetup(msg)) {
			Log.d(Global.LOG, "Shiftcode resetup fail! Return.");
			return false;
		}

		// resetup barcode
		checkBarcodeAndResetup(msg);

		// if ok we continue on next step
		String messages_final = msg;
		// The ContainOn checks use regex forms, but replacement uses the literal String.replace,
		// which changes every occurrence.
		if (ContainOn(time_need_replace, messages_final)) {
			messages_final = messages_final.replace("[Time]", "`T`");
		}
		if (ContainOn(date_need_replace, messages_final)) {
			messages_final = messages_final.replace("[Date]", "`D`");
		}
		if (ContainOn(expdate_need_replace, messages_final)) {
			messages_final = messages_final.replace("[Exp_Date]", "`E`");
		}
		// Box/lot halves are replaced separately, so "[BL01:C1" becomes `B00` and "BL01:C2]"
		// becomes `B01`, keeping whatever text lies between them.
		if (ContainOn("\\[BL01:C1", messages_final)) {
			messages_final = messages_final.replace("[BL01:C1", "`B00`");
		}
		if (ContainOn("BL01:C2\\]", messages_final)) {
			messages_final = messages_final.replace("BL01:C2]", "`B01`");
		}
		if (ContainOn("\\[BL02:C1", messages_final)) {
			messages_final = messages_final.replace("[BL02:C1", "`B02`");
		}
		if (ContainOn("BL02:C2\\]", messages_final)) {
			messages_final = messages_final.replace("BL02:C2]", "`B03`");
		}
		if (ContainOn("\\[StaticBarcode\\]", messages_final)) {
			messages_final = messages_final.replace("[StaticBarcode]", "`R`");
		}
		// Both barcode kinds map to the same code `R`.
		if (ContainOn("\\[DynamicBarcode\\]", messages_final)) {
			messages_final = messages_final.replace("[DynamicBarcode]", "`R`");
		}
		if (ContainOn("\\[S\\.Code0\\]", messages_final)) {
			messages_final = messages_final.replace("[S.Code0]", "`S0`");
		}
		if (ContainOn("\\[S\\.Code1\\]", messages_final)) {
			messages_final = messages_final.replace("[S.Code1]", "`S1`");
		}
		if (ContainOn("\\[S\\.Code2\\]", messages_final)) {
			messages_final = messages_final.replace("[S.Code2]", "`S2`");
		}
		// Logo markers are 1-based, while their codes are 0-based. For example, [Logo1] becomes
		// `L0` and [Logo4] becomes `L3`. The Cyklop build accepts up to [Logo20].
		int number_of_logo = Constant.NumberOfLogo4;
		if (Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop) {
			number_of_logo = Constant.NumberOfLogo20;
		}
		for(int logo = 0; logo < number_of_logo; logo++)
		{
			String key_word = "[Logo"+(logo+1)+"]";
			if(messages_final.contains(key_word))
			{
				messages_final = messages_final.replace(key_word, "`L"+logo+"`");
			}
		}
		
		if (ContainOn("\\[Counter0\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter0]", "`C0`");
		}
		if (ContainOn("\\[Counter1\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter1]", "`C1`");
		}
		if (ContainOn("\\[Counter2\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter2]", "`C2`");
		}
		if (ContainOn("\\[Counter3\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter3]", "`C3`");
		}
		if (ContainOn("\\[Counter4\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter4]", "`C4`");
		}
		if (ContainOn("\\[Counter5\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter5]", "`C5`");
		}

		Log.d(Global.LOG, "Message original: " + messages_final);
		// Upper-casing runs after all replacements, so it also applies to the inserted codes and
		// the command prefix.
		if (FONT_TYPE_INDEX == 1) {
			messages_final = messages_final.toUpperCase();
		}
		Log.d(Global.LOG, "Message after convert: " +  messages_final);
		// send to printer
		if (!Send_UDP_Command.send_message(messages_final) && Global.isPrinter1030) {
			process_cannot_send_command_via_bluetooth();
			return false;
		}
		Global.wait_a_moment(1.5f);
		if (!Send_UDP_Command.send_message("^1R01CS1" + (char) 0) && Global.isPrinter1030) {
			process_cannot_send_command_via_bluetooth();
			return false;
		}
		Log.d(Global.LOG, "Send message to printer completed!");
		return true;
	} // end function sendAllOfMessage

	/**
	 * Each call appends to recentMessagesVersion2.txt with no separator added, so the caller
	 * supplies any line break. A failed create is logged, and the write is still attempted.
	 */
	void saveRecentMessages(String recentMessage) {
		// call the Environment class to get access to SD card.
		File sdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Global.FOLDER_APPLICATION_NAME + "/");
		File myFile = new File(sdCard, "recentMessagesVersion2.txt");
		BufferedWriter bw;
		if (!myFile.exists()) {
			try {
				myFile.createNewFile();
			} catch (IOException e) {
				Log.d(Global.LOG, "[Error]: Cannot create recent messages file!");
				Mylan_Main_Activity.write_log("[Error]: Cannot create recent messages file!" + e);
			}
		}
		try {
			Log.d(Global.LOG, "Write append to file recent messages!");
			bw = new BufferedWriter(new FileWriter(myFile, true));
			try {
				bw.write(recentMessage);
			} finally {
				bw.close();
			}
		} catch (IOException e) {
			Mylan_Main_Activity.write_log("[Error]: Cannot write to recent messages file!" + e);
		}
	}
	

/**
 * Fills the recent-messages list from recentMessagesVersion2.txt in the application folder. There
 * is one list entry per line of the file.
 */
void readFileAndUpdateRecentMessagesListView()
{
	//Create the recent messages file if it does not exist

	File rootFolderTest=null;
	File rootFileTest=null;
	
	rootFolderTest = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Global.FOLDER_APPLICATION_NAME+"/");
	rootFileTest = new File(rootFolderTest,"recentMessagesVersion2.txt");
	// The file is created empty when missing, so the read below normally finds it. If creation
	// fails, the FileNotFoundException branch logs it instead.
	if(rootFileTest.exists() == false)
	{
		try {
			rootFileTest.createNewFile();
		} catch (IOException e) {
			Mylan_Main_Activity.write_log("[Error]: The recent messages file is not exist. Created new recent messages file!"+e);
			}
	}
	
	//===========CREATE END===============
	
	
	try {
		
		FileInputStream 	inputFile = new FileInputStream (rootFileTest);
		DataInputStream 	inputData = new DataInputStream(inputFile);
		String strLine;
		int i=0;
		int total_line=0;
		br = new BufferedReader(new InputStreamReader(inputData));
		numberLine = new LineNumberReader(new FileReader(rootFileTest));
		// The whole file is skipped once only to count its lines, so the arrays below can be sized
		// before the real read. A line left without a trailing newline still counts, because
		// getLineNumber counts it once the end of the stream is reached.
		numberLine.skip(Long.MAX_VALUE);
		total_line=numberLine.getLineNumber();
		numberLine.close();
		
		if(total_line !=0)
		{
		// Both arrays are sized from the counted lines, so a file that grows between the count and
		// the read would overflow them.
		arrayMessage = new String[(total_line)];
		arrayMessageRealContent = new String[(total_line)];
		while ((strLine = br.readLine()) != null)   
		{
			String[] array_line_of_message = strLine.split("#");
			
			// Each line must hold at least seven '#'-separated fields, or indexing fields 1 and 6
			// throws ArrayIndexOutOfBoundsException, which no catch here handles. The list only
			// shows fields 0, 1 and 6, prefixed with the line's zero-based index.
			String mask_string ="("+String.valueOf(i)+") -- Line 1: "+array_line_of_message[0]+"Line 2: "+array_line_of_message[1]+" ... "+array_line_of_message[6];
			arrayMessage[i]=mask_string;
			// The unshortened line is kept at the same index as its display text, so a list
			// position maps straight back to the stored message.
			arrayMessageRealContent[i] = strLine; //Save real message content
			i++;
		}
		br.close();
		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, arrayMessage);
	     this.myListRecentMessages.setAdapter(adapter);
		}
		
		else
		{
			// An empty file gives a one-entry placeholder list, and arrayMessageRealContent is
			// left as it was, so it is not in step with arrayMessage here.
			arrayMessage = new String[] {"No message"};
			br.close();
			 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, arrayMessage);
		     this.myListRecentMessages.setAdapter(adapter);
		}
		
		} catch (FileNotFoundException e) 
		{
			Mylan_Main_Activity.write_log("[Error]: The recent messages file \"recentMessageVersion2.txt\" not found. At folder /sdcard/"+Global.FOLDER_APPLICATION_NAME+"/");
		}
		
		catch (IOException e) {
			Mylan_Main_Activity.write_log("[Error]: Has problem while try to read recent message file! Reset the program to fix this problem"+e);
			}
}

/**
 * Shows a dismiss-only notice used when a counter command could not be sent.
 */
public void process_cannot_send_command_via_bluetooth()
{
	 new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_bluetooth_info_title))
	  	.setMessage(getString(R.string.dialog_bluetooth_info_message))						   
	  	.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() 
	  	{ 
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();//Dismiss alert
				} 
	  	})
	  	.setCancelable(true)
	  	.create()
	  	.show();	
}



/**
 * Builds and shows the counter-setting dialog for counters 0..5. On insert it validates the input,
 * saves the setting and sends it, then inserts a "[CounterN]" tag.
 */
public void CounterSettingDialog()
{
	   	LayoutInflater counter_build = LayoutInflater.from(this);
		    View counter_view = counter_build.inflate(R.layout.counter_vjet1020, null);
		    final RadioButton radio_counter0 = (RadioButton) counter_view.findViewById(R.id.c0);
		    final RadioButton radio_counter1 = (RadioButton) counter_view.findViewById(R.id.c1);
		    final RadioButton radio_counter2 = (RadioButton) counter_view.findViewById(R.id.c2);
		    final RadioButton radio_counter3 = (RadioButton) counter_view.findViewById(R.id.c3);
		    final RadioButton radio_counter4 = (RadioButton) counter_view.findViewById(R.id.c4);
		    final RadioButton radio_counter5 = (RadioButton) counter_view.findViewById(R.id.c5);
		    final EditText startpoint  	  = (EditText) counter_view.findViewById(R.id.startpoint_edt);
		    final EditText currentpoint_edt  = (EditText) counter_view.findViewById(R.id.current_value1);
		    final EditText resetpoint_edt 	  = (EditText) counter_view.findViewById(R.id.reset_point1);
		    final EditText countstep_edt 	  = (EditText) counter_view.findViewById(R.id.count_step1);
		    final Switch   fillzero_switchbtn  = (Switch)counter_view.findViewById(R.id.fill_zero1);
		    final Switch   direction_switchbtn = (Switch)counter_view.findViewById(R.id.direction_1);
		    
		  //Update default value while at first time run this counter setting----->
		    final Global global12;
		  //Read and parse default value from config file
			  global12 = new Global(getApplicationContext());
			  global12.LoadCounterConfigFile();
			  counter_number_selected=0;
		  //Update default GUI or last counter setting
		  if(Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") || Global.counter_array_global[counter_number_selected].length() == 0)
		  {
			  	startpoint.setText(""); 
			  	currentpoint_edt.setText("");
			  	resetpoint_edt.setText("");
			  	countstep_edt.setText("");
			  	fillzero_switchbtn.setChecked(false);
			  	direction_switchbtn.setChecked(false);
		  }
		  else
		  {
		  Log.d(Global.LOG, "Counter have config...reload config...data: "+ Global.counter_array_global[counter_number_selected]);
		  // Stored layout is start#current#reset#step#fillzero#direction, and all six fields are
		  // needed for the indexing below. The direction value "0" maps to the switch being
		  // checked, which means UP.
		  String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
				  //Fields: start#current#reset#step#fillzero#direction
				  //Change counter state and update the new value from array counter_array
			   	startpoint.setText(array_counter_data[0]);
			   	currentpoint_edt.setText(array_counter_data[1]);
			   	resetpoint_edt.setText(array_counter_data[2]);
			   	countstep_edt.setText(array_counter_data[3]);
			   	
			   	if(array_counter_data[4].equals("1"))
			   	{
			   		fillzero_switchbtn.setChecked(true); //Enable fill zero
			   	}
			   	else
			   			fillzero_switchbtn.setChecked(false); //Disable fill zero
			   	
			   	
			   	// The stored direction is the inverse of the switch state: "0" checks the switch.
			   	// This matches the encoding used on save.
			   	if(array_counter_data[5].equals("0"))
			   	direction_switchbtn.setChecked(true); //Enable UP button
			   	else
			   	direction_switchbtn.setChecked(false);//Enable DOWN button
		  }
			   	
			   	  
					//counter_number_selected was changed when radio button was selected.
			   	  //Radio button 0 checked change listener
			   	  radio_counter0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				        {
				            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				            {
				                // The listener fires for both checking and unchecking, so only the
				                // newly checked button acts. The config is reloaded every time, so
				                // the form shows the stored values rather than edits left from the
				                // previous slot.
				                if (radio_counter0.isChecked())
				                {
				                	counter_number_selected=0;
				        			global12.LoadCounterConfigFile(); //Reload counter_array
				        			if(Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") || Global.counter_array_global[counter_number_selected].length() == 0)
				        			{
				        				//Clear entered value and setting when load un-configured counter
				        				 startpoint.setText(""); //Clear last counter value
								    	  currentpoint_edt.setText("");
								    	  resetpoint_edt.setText("");
								    	  countstep_edt.setText("");
								    	  fillzero_switchbtn.setChecked(false);
								    	  direction_switchbtn.setChecked(false);
				        			}
				        			else
				        			{
					    			    String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
							    			 startpoint.setText(array_counter_data[0]);
										   	 currentpoint_edt.setText(array_counter_data[1]);
										   	 resetpoint_edt.setText(array_counter_data[2]);
										   	 countstep_edt.setText(array_counter_data[3]);
										   	
										   	if(array_counter_data[4].equals("1"))
										   	{
										   		fillzero_switchbtn.setChecked(true); //Enable fill zero
										   	}
										   	else
										   			fillzero_switchbtn.setChecked(false); //Disable fill zero
										   	
										   	
										   	if(array_counter_data[5].equals("0"))
										   	direction_switchbtn.setChecked(true); //Enable UP button
										   	else
										   	direction_switchbtn.setChecked(false);//Enable DOWN button	
				        			}
				                }           
				            }
				    });
			   	  //Radio button 1 checked change listener
			   	  radio_counter1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				        {
	
				            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				            {
				                if (radio_counter1.isChecked())
				                {
				                	counter_number_selected=1;
				                	global12.LoadCounterConfigFile(); //Reload counter_array
				        			if(Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") || Global.counter_array_global[counter_number_selected].length() == 0)
				        			{
				        				//Clear entered value and setting when load un-configured counter
				        				 startpoint.setText("");
								    	  currentpoint_edt.setText("");
								    	  resetpoint_edt.setText("");
								    	  countstep_edt.setText("");
								    	  fillzero_switchbtn.setChecked(false);
								    	  direction_switchbtn.setChecked(false);
				        			}
				        			else
				        			{
				        				String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
							    			 startpoint.setText(array_counter_data[0]);
										   	 currentpoint_edt.setText(array_counter_data[1]);
										   	 resetpoint_edt.setText(array_counter_data[2]);
										   	 countstep_edt.setText(array_counter_data[3]);
										   	
										   	if(array_counter_data[4].equals("1"))
										   	{
										   		fillzero_switchbtn.setChecked(true); //Enable fill zero
										   	}
										   	else
										   			fillzero_switchbtn.setChecked(false); //Disable fill zero
										   	
										   	
										   	if(array_counter_data[5].equals("0"))
										   	direction_switchbtn.setChecked(true); //Enable UP button
										   	else
										   	direction_switchbtn.setChecked(false);//Enable DOWN button	
				        			}
				                }       
				            }
				    });
			   	//Radio button 2 checked change listener
			   	  radio_counter2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				        {

				            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				            {
				                if (radio_counter2.isChecked())
				                {
				                	counter_number_selected=2;
				                	global12.LoadCounterConfigFile(); //Reload counter_array
				        			if(Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") || Global.counter_array_global[counter_number_selected].length() == 0)
				        			{
				        				//Clear entered value and setting when load un-configured counter
				        				 startpoint.setText("");
								    	  currentpoint_edt.setText("");
								    	  resetpoint_edt.setText("");
								    	  countstep_edt.setText("");
								    	  fillzero_switchbtn.setChecked(false);
								    	  direction_switchbtn.setChecked(false);
				        			}
				        			
				        			else
				        			{
				        				String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
							    			 startpoint.setText(array_counter_data[0]);
										   	 currentpoint_edt.setText(array_counter_data[1]);
										   	 resetpoint_edt.setText(array_counter_data[2]);
										   	 countstep_edt.setText(array_counter_data[3]);
										   	
										   	if(array_counter_data[4].equals("1"))
										   	{
										   		fillzero_switchbtn.setChecked(true); //Enable fill zero
										   	}
										   	else
										   			fillzero_switchbtn.setChecked(false); //Disable fill zero
										   	
										   	
										   	if(array_counter_data[5].equals("0"))
										   	direction_switchbtn.setChecked(true); //Enable UP button
										   	else
										   	direction_switchbtn.setChecked(false);//Enable DOWN button	
				        			}
				        			
				                }       
				            }
				    });
			   	//Radio button 3 checked change listener
			   	  radio_counter3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				        {
	
				            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				            {
				                if (radio_counter3.isChecked())
				                {
				                	counter_number_selected=3;
				                	global12.LoadCounterConfigFile(); //Reload counter_array
				        			if(Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") || Global.counter_array_global[counter_number_selected].length() == 0)
				        			{
				        				//Clear entered value and setting when load un-configured counter
				        				 startpoint.setText("");
								    	  currentpoint_edt.setText("");
								    	  resetpoint_edt.setText("");
								    	  countstep_edt.setText("");
								    	  fillzero_switchbtn.setChecked(false);
								    	  direction_switchbtn.setChecked(false);
				        			}
				        			
				        			else
				        			{
				        				String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
							    			 startpoint.setText(array_counter_data[0]);
										   	 currentpoint_edt.setText(array_counter_data[1]);
										   	 resetpoint_edt.setText(array_counter_data[2]);
										   	 countstep_edt.setText(array_counter_data[3]);
										   	
										   	if(array_counter_data[4].equals("1"))
										   	{
										   		fillzero_switchbtn.setChecked(true); //Enable fill zero
										   	}
										   	else
										   			fillzero_switchbtn.setChecked(false); //Disable fill zero
										   	
										   	
										   	if(array_counter_data[5].equals("0"))
										   	direction_switchbtn.setChecked(true); //Enable UP button
										   	else
										   	direction_switchbtn.setChecked(false);//Enable DOWN button	
				        			}
				        			
				                }       
				            }
				    });
			   	//Radio button 4 checked change listener
			   	  radio_counter4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				        {
	
				            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				            {
				                if (radio_counter4.isChecked())
				                {
				                	counter_number_selected=4;
				                	global12.LoadCounterConfigFile(); //Reload counter_array
				        			if(Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") || Global.counter_array_global[counter_number_selected].length() == 0)
				        			{
				        				//Clear entered value and setting when load un-configured counter
				        				 startpoint.setText("");
								    	  currentpoint_edt.setText("");
								    	  resetpoint_edt.setText("");
								    	  countstep_edt.setText("");
								    	  fillzero_switchbtn.setChecked(false);
								    	  direction_switchbtn.setChecked(false);
				        			}
				        			
				        			else
				        			{
				        				String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
							    			 startpoint.setText(array_counter_data[0]);
										   	 currentpoint_edt.setText(array_counter_data[1]);
										   	 resetpoint_edt.setText(array_counter_data[2]);
										   	 countstep_edt.setText(array_counter_data[3]);
										   	
										   	if(array_counter_data[4].equals("1"))
										   	{
										   		fillzero_switchbtn.setChecked(true); //Enable fill zero
										   	}
										   	else
										   			fillzero_switchbtn.setChecked(false); //Disable fill zero
										   	
										   	
										   	if(array_counter_data[5].equals("0"))
										   	direction_switchbtn.setChecked(true); //Enable UP button
										   	else
										   	direction_switchbtn.setChecked(false);//Enable DOWN button	
				        			}
				        			
				                }       
				            }
				    });
			   	//Radio button 5 checked change listener
			   	  radio_counter5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				        {
	
				            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				            {
				                if (radio_counter5.isChecked())
				                {
				                	counter_number_selected=5;
				                	global12.LoadCounterConfigFile(); //Reload counter_array
				        			if(Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") || Global.counter_array_global[counter_number_selected].length() == 0)
				        			{
				        				//Clear entered value and setting when load un-configured counter
				        				 startpoint.setText("");
								    	  currentpoint_edt.setText("");
								    	  resetpoint_edt.setText("");
								    	  countstep_edt.setText("");
								    	  fillzero_switchbtn.setChecked(false);
								    	  direction_switchbtn.setChecked(false);
				        			}
				        			
				        			else
				        			{
				        				String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
							    			 startpoint.setText(array_counter_data[0]);
										   	 currentpoint_edt.setText(array_counter_data[1]);
										   	 resetpoint_edt.setText(array_counter_data[2]);
										   	 countstep_edt.setText(array_counter_data[3]);
										   	
										   	if(array_counter_data[4].equals("1"))
										   	{
										   		fillzero_switchbtn.setChecked(true); //Enable fill zero
										   	}
										   	else
										   			fillzero_switchbtn.setChecked(false); //Disable fill zero
										   	
										   	
										   	if(array_counter_data[5].equals("0"))
										   	direction_switchbtn.setChecked(true); //Enable UP button
										   	else
										   	direction_switchbtn.setChecked(false);//Enable DOWN button	
				        			}
				                }       
				            }
				    });
			   	  
					  new AlertDialog.Builder(this)
						 .setTitle(getString(R.string.counter)) 
						.setView(counter_view)
						.setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() 
						{
			                public void onClick(DialogInterface dialog, int which)
			                {
			                	//Verify input and return--------->>>>>>>
			                	if((startpoint.getText().toString().length() != 0) && (currentpoint_edt.getText().toString().length() != 0) &&
			                			(resetpoint_edt.getText().toString().length() !=0) && (countstep_edt.getText().toString().length() != 0))
			                	{
			                		// Integer.valueOf throws NumberFormatException for non-numeric
			                		// or out-of-int text.
			                		int step_int = Integer.valueOf(countstep_edt.getText().toString());//Just dedicated 250 for sending count step!!!!!
			                		long start_int = Long.valueOf(startpoint.getText().toString());
			                		long reset_int = Long.valueOf(resetpoint_edt.getText().toString());
			                		long current_int = Long.valueOf(currentpoint_edt.getText().toString());
			                		
			                		// Each numeric field is validated on its own range: step must
			                		// be 1..250, and start, current and reset must be
			                		// 0..2000000000. A non-numeric or overlong entry throws
			                		// NumberFormatException in the parsing above, before this
			                		// check is ever reached.
			                		if( step_int == 0 || step_int > 250 
			                			||   start_int < 0 ||  start_int > 2000000000 ||
			                				reset_int < 0 || reset_int > 2000000000 ||
			                					current_int < 0 || current_int > 2000000000)
			                		{
			                			Log.d(Global.LOG, "Fail step 0-250, start 0-2B, reset 0-2B");
			                			CounterInvalidDataDialog();
			                		}
			                		else if((direction_switchbtn.isChecked() 
			                			&& (start_int > reset_int)) || (start_int < reset_int && !direction_switchbtn.isChecked()) || start_int == reset_int
			                			|| (direction_switchbtn.isChecked() && (current_int < start_int)) || (direction_switchbtn.isChecked()&& (current_int > reset_int))
			                				|| (!direction_switchbtn.isChecked() && (current_int > start_int)) || (!direction_switchbtn.isChecked()&& (current_int < reset_int)))
			                		{
			                			Log.d(Global.LOG, "Fail logic value UP and DOWN");
			                			CounterInvalidDataDialog();
			                		}
			                		
			                	else
			                	{
			                				// If no radio button is checked, counter 0 is used by
			                				// default.
			                				String counternumber="0";
						                	//Checked radio button
						                	if(radio_counter0.isChecked()) counternumber ="0";
						                	else if(radio_counter1.isChecked()) counternumber="1";
						                	else if(radio_counter2.isChecked()) counternumber="2";
						                	else if(radio_counter3.isChecked()) counternumber="3";
						                	else if(radio_counter4.isChecked()) counternumber="4";
						                	else if(radio_counter5.isChecked()) counternumber="5";
						                	
						                	//Direction: UP: 0;  DOWN: 1
						                	String direction_str="0";
						                	// Direction is written back as "0" when the switch is
						                	// checked (UP) and "1" otherwise. This mirrors how it
						                	// is read in when the dialog loads.
						                	if(direction_switchbtn.isChecked()) direction_str="0"; else direction_str="1";
						                	
						                	//Fill zero: enabled: 1;  disabled: 0
						                	String fillzero="0";
						                	if(fillzero_switchbtn.isChecked()) fillzero = "1";else fillzero ="0";
						                	//Save counter config and send it to the printer
							             	Boolean saveOK = global12.SetCounterSingle_Global(counternumber, direction_str, fillzero, countstep_edt.getText().toString(), 
							 				    			startpoint.getText().toString(), currentpoint_edt.getText().toString(), resetpoint_edt.getText().toString(), true, false);
							             	// A false result from the save-and-send call is
							             	// reported to the user as a Bluetooth send failure.
							             	if(saveOK == false)
							             		process_cannot_send_command_via_bluetooth();
							             	else
							             	{
							             			// This reads the in-memory array after the save, so
							             			// the check depends on SetCounterSingle_Global
							             			// having updated counter_array_global. It uses
							             			// counter_number_selected, which follows the checked
							             			// radio button.
							             			if(!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter"))
							             				insertCounterString("[Counter"+String.valueOf(counter_number_selected)+"]");
							             			else
							             			CounterNotAvailableDialog();
							             					
							             	}
			                	}
			                		}
			                	
			                	else
			                	{
			                		Log.d(Global.LOG,"Fail data is empty");
			                		CounterInvalidDataDialog();
			                	}
			                }
						 })
			                 .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
			                {public void onClick(DialogInterface dialog, int whichButton){ }})
			                 
			                 .create().show();
}

		public void CounterInvalidDataDialog()
		{
		 // The trailing spaces in the title widen the dialog title and have no effect on the
		 // content.
		 new AlertDialog.Builder(this).setTitle(getString(R.string.counter_setting)+"                                                   ")
		  	.setMessage(getString(R.string.invalid_data_input_counter))						   
		  	.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() 
		  	{ 
					// Pressing OK reopens the counter dialog so the user can retry. The dialog is
					// rebuilt from the stored config, so values typed before the error are not
					// kept.
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
							//Try to enter counter setting again
							CounterSettingDialog();
					} 
		  	})
		  	.create()
		  	.show();	
		}
		
		public void CounterNotAvailableDialog()
		{
		 new AlertDialog.Builder(this).setTitle(getString(R.string.counter))
		  	.setMessage(getString(R.string.counter)+" "+String.valueOf(counter_position)+" "+getString(R.string.counter_is_not_available))						   
		  	.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() 
		  	{ 
					// Pressing OK reopens the counter dialog, which shows slot 0 again.
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
							CounterSettingDialog();
					} 
		  	})
		  	.create()
		  	.show();	
		}
        

	/**
	 * Message setting activity: dialogs that insert logos, counters, box lots,
	 * dates and barcodes into the message lines, and the font size selection dialog.
	 */
	public void LogoInsertDialog(){
		
		LayoutInflater factory = LayoutInflater.from(this);
		View logo_view = factory.inflate(R.layout.dialog_logo_number_select, null);
		
		Spinner spinner_SelectLogoNumber = (Spinner) logo_view.findViewById(R.id.spinner_SelectLogoNumber);
		int number_of_logo;
		
		// The Cyklop build offers 20 logo slots and every other build offers 4. The spinner lists
		// exactly that many entries, so the selected position is always below number_of_logo.
		if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop){
			number_of_logo = Constant.NumberOfLogo20;
		}else{
			number_of_logo = Constant.NumberOfLogo4;
		}
		
		String array_logo_position[] = new String[number_of_logo];
		for(int i = 0; i < array_logo_position.length; i++){
			array_logo_position[i] = "Logo " + String.valueOf(i + 1);
		}
		ArrayAdapter<String> adapter_logo_position = 
        		new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_logo_position);
        adapter_logo_position.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_SelectLogoNumber.setAdapter(adapter_logo_position);
		
		Builder dialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.select_logo_number))				
				.setView(logo_view)
				.setPositiveButton(getString(R.string.insert),
						new DialogInterface.OnClickListener() {							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								int logo_position_selected= spinner_SelectLogoNumber.getSelectedItemPosition();
								int pos_seleted = logo_position_selected + 1;										
								
								// Builds a token such as "[Logo3]" from the 1-based position:
								// spinner index 2 becomes 3, so the first list entry "Logo 1" maps
								// to "[Logo1]".
								final String str_logo_insert = "[" + "Logo" + String.valueOf(pos_seleted) + "]";							
								
								// A false result from insertLogoString means the token was not
								// inserted; the picker dialog is closed and a warning is shown
								// instead.
								if(!insertLogoString(str_logo_insert)){
									
									dialog.dismiss();
									
									int warning_max_logo_support_in_message = 
											R.string.we_support_4_logos;
									
									Builder warning_builder = new AlertDialog.Builder(Message_Setting_Vjet1020.this)
					                .setTitle(R.string.add_logo)
					                .setMessage(warning_max_logo_support_in_message)
					                .setPositiveButton(R.string.ok, 
					                		new DialogInterface.OnClickListener(){
								                @Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
								            });
									
									AlertDialog dialog_logo_warning = warning_builder.create();
						            dialog_logo_warning.show();							
								}							
							}
						})
				.setNegativeButton(getString(R.string.cancel), null);
				
		AlertDialog alert = dialog.create();
		alert.show();	
	}
	
	public void BoxLotWarningDialog(){
		Builder builder = new Builder(this);
		
		final String title = getString(R.string.box_lot); 
    	final String content = getString(R.string.counter_of_boxlot_is_not_available);
    	
    	builder.setTitle(title)
        .setMessage(content)
        .setNegativeButton(getString(R.string.ok), null);
    	
    	Dialog dialog = builder.create();
        dialog.show();
	}
	
	public void ClearMessagesDialog(){
		
		// The Cyklop build offers only clearing the input lines. Other builds also offer clearing
		// the recent messages file.
		if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop){
			Builder builder = new Builder(this);
			
			final String content_title = 
					getString(R.string.clear_message); 
			final String content_message = 
					getString(R.string.erase_input_message);
			
			builder.setTitle(content_title)
	        .setMessage(content_message)		
			.setNeutralButton(getString(R.string.input), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					line1_edt.setText("");
					line2_edt.setText("");
					line3_edt.setText("");
					line4_edt.setText("");
					line5_edt.setText("");
					line6_edt.setText("");
				}
			})
	        .setNegativeButton(getString(R.string.cancel), null);
			
			Dialog dialog = builder.create();
	        dialog.show();
        
		}else{
			Builder builder = new Builder(this);
			
			final String content_title = 
					getString(R.string.clear_message); 
			final String content_message = 
					getString(R.string.erase_all_of_message);
			
			builder.setTitle(content_title)
	        .setMessage(content_message)
	        .setPositiveButton(getString(R.string.recents), 
	        		new DialogInterface.OnClickListener(){
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			                	
			                	File file;						
								
								PrintWriter writer;
								// The path is the application folder on external storage. Opening
								// a PrintWriter on the file truncates it to zero length. If the
								// file cannot be opened, the error is only printed, and the list
								// below still reloads from the file.
								file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
										+ Global.FOLDER_APPLICATION_NAME + "/",
										"recentMessagesVersion2.txt");
								try {
									// truncate the recent messages file
									writer = new PrintWriter(file);								
									
									writer.print("");
									writer.close();
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
			                	
			                	// Reloads the recent messages list so it shows the now empty file.
			                	readFileAndUpdateRecentMessagesListView();			                	                	
			                }
			            })
			            
	         .setNeutralButton(getString(R.string.input), 
	        		 new DialogInterface.OnClickListener(){
				                @Override
								public void onClick(DialogInterface dialog, int id) {
				                	line1_edt.setText("");
									line2_edt.setText("");
									line3_edt.setText("");
									line4_edt.setText("");
									line5_edt.setText("");
									line6_edt.setText("");
								}
				         })
	         .setNegativeButton(getString(R.string.cancel), null);							
	        
	        Dialog dialog = builder.create();
	        dialog.show();
		}		
	}
	
	public void DateExpireDateInsertDialog(){

		Builder assign_id_to_printer_dialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.dialog_select_type_of_date_title))				
				.setPositiveButton(getString(R.string.dialog_select_type_of_date_positive_button), 
						new DialogInterface.OnClickListener(){
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			                	String date_keyword = "[Date]";
			                			                	
			                	// Only the line that currently has focus receives the date. If no
			                	// line field is focused, the button does nothing.
			                	if(line1_edt.isFocused()){
			                		
			                		// date_can_insert is checked before the date setting dialog
			                		// opens. When it returns false, nothing happens and no message
			                		// is shown.
			                		if(date_can_insert()){
			                			DateSettingDialog(line1_edt, date_keyword);
			                		}
			                		
			                	}else
			                	if(line2_edt.isFocused()){
			                		
			                		if(date_can_insert()){
			                			DateSettingDialog(line2_edt, date_keyword);
			                		}
			                	}else
			                	if(line3_edt.isFocused()){
			                		
			                		if(date_can_insert()){
			                			DateSettingDialog(line3_edt, date_keyword);
			                		}
			                		
			                	}else
			                	if(line4_edt.isFocused()){
			                		
			                		if(date_can_insert()){
			                			DateSettingDialog(line4_edt, date_keyword);
			                		}
			                		
			                	}else
			                	if(line5_edt.isFocused()){
			                		
			                		if(date_can_insert()){
			                			DateSettingDialog(line5_edt, date_keyword);
			                		}
			                		
			                	}else
			                	if(line6_edt.isFocused()){
			                		
			                		if(date_can_insert())
			                		{
			                			DateSettingDialog(line6_edt, date_keyword);
			                		}			                		
			                	}
			                }
			            })
			            
		        .setNeutralButton(getString(R.string.dialog_select_type_of_date_neutral_button), 
		        		new DialogInterface.OnClickListener(){
			                @Override
							public void onClick(DialogInterface dialog, int id) {
			                	// Same focus rule as for the date, but with the "[Exp_Date]"
			                	// keyword and the expire date check.
			                	String keyword = "[Exp_Date]";						                	
			                	
			                	if(line1_edt.isFocused()){
			                		
			                		if(expire_date_can_insert()){
			                			ExpireDateSettingDialog(line1_edt, keyword);
			                		}
			                		
			                	}else
			                	if(line2_edt.isFocused()){
			                		
			                		if(expire_date_can_insert()){
			                			ExpireDateSettingDialog(line2_edt, keyword);
			                		}
			                		
			                	}else
			                	if(line3_edt.isFocused()){
			                		
			                		if(expire_date_can_insert()){
			                			ExpireDateSettingDialog(line3_edt, keyword);
			                		}
			                		
			                	}else
			                	if(line4_edt.isFocused()){
			                		
			                		if(expire_date_can_insert()){
			                			ExpireDateSettingDialog(line4_edt, keyword);
			                		}
			                	}else
			                	if(line5_edt.isFocused()){
			                		
			                		if(expire_date_can_insert()){
			                			ExpireDateSettingDialog(line5_edt, keyword);
			                		}
			                		
			                	}else
			                	if(line6_edt.isFocused()){
			                		
			                		if(expire_date_can_insert()){
			                			ExpireDateSettingDialog(line6_edt, keyword);
			                		}
			                	}					                	
							}
			        	})
				.setNegativeButton(getString(R.string.cancel), null);
		
		Dialog dialog = assign_id_to_printer_dialog.create();
		dialog.show();		
	}
	
	public void CounterBoxLotInsertDialog(){

		Builder assign_id_to_printer_dialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.dialog_select_counters_title))				
				.setPositiveButton(getString(R.string.dialog_select_counters_single), 
						new DialogInterface.OnClickListener(){
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			                						                	
			                	// Both branches open the same counter dialog, so the result of
			                	// isEmptyCounterArray has no effect here.
			                	if(isEmptyCounterArray() == false){
			                		CounterSettingDialog();			                	
				                }else{
				                	CounterSettingDialog();
				                }
			                	
			                }
			            })
			            
		        .setNeutralButton(getString(R.string.dialog_select_counters_box_lot), new DialogInterface.OnClickListener() {
			                @Override
							public void onClick(DialogInterface dialog, int id) {
			                	BoxlotSettingDialog();
							}
			        	})
				.setNegativeButton(getString(R.string.cancel), null);
		
		Dialog dialog = assign_id_to_printer_dialog.create();
		dialog.show();		
	}
	
	public void BoxLotInsertDialog(){
		  LayoutInflater factory = LayoutInflater.from(this);
		  View boxlot_view = factory.inflate(R.layout.boxlot_counter_selected, null);
		  
		  RadioButton boxlot1_c1_btn = (RadioButton) boxlot_view.findViewById(R.id.boxlot01_c1);
		  RadioButton boxlot1_c2_btn = (RadioButton) boxlot_view.findViewById(R.id.boxlot01_c2);
		  RadioButton boxlot2_c1_btn = (RadioButton) boxlot_view.findViewById(R.id.boxlot02_c1);
		  RadioButton boxlot2_c2_btn = (RadioButton) boxlot_view.findViewById(R.id.boxlot02_c2);
		  
		  boxlot1_c1_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// The listener checks the button's own state, so the call for the button being
				// unchecked leaves the id alone and only a newly checked button sets it.
				if(boxlot1_c1_btn.isChecked()){
					boxlot_counter_id = 0;
				}
				
			}
		});
		  
		  boxlot1_c2_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					if(boxlot1_c2_btn.isChecked()){
						boxlot_counter_id = 1;
					}
					
				}
			});
		  
		  boxlot2_c1_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					if(boxlot2_c1_btn.isChecked()){
						boxlot_counter_id = 2;
					}
					
				}
			});
		  
		  boxlot2_c2_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					if(boxlot2_c2_btn.isChecked()){
						boxlot_counter_id = 3;
					}
					
				}
			});
		  
		  Builder dialog = new AlertDialog.Builder(this)
            .setTitle(getString(R.string.box_lot))
            .setView(boxlot_view)
            .setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) 
			    {
			      // boxlot_counter_id keeps its value between openings of this dialog, because it
			      // is a field and the radio listeners only set it when a button becomes checked.
			      // The insert button therefore uses the last checked choice, or 0 if none was
			      // ever checked.
			      switch(boxlot_counter_id) 
			      {
			        case 0:
			        	// The id also indexes Global.box_lot_array_global, so that array needs at
			        	// least four entries. The entry "NotConfigBoxLot" stops the insert and
			        	// shows the box lot warning.
			        	if(Global.box_lot_array_global[boxlot_counter_id].
								equals("NotConfigBoxLot")){							
							
							BoxLotWarningDialog();
							
						}else{
							// Counter 1 of BL01 inserts "[BL01:C1" with no closing bracket, and
							// counter 2 inserts "BL01:C2]" with no opening bracket. The two pieces
							// only form one bracketed token when both are inserted in that order,
							// and the same holds for BL02.
							insertBoxLotString("[BL01:C1");
						}
			        	// Each case returns rather than breaks, so the listener ends right after
			        	// the insert or the warning. An id outside 0 to 3 does nothing.
			        	return;
			        	
			        case 1:
			        	if(Global.box_lot_array_global[boxlot_counter_id].
								equals("NotConfigBoxLot")){							
							
							BoxLotWarningDialog();
							
						}else{
							insertBoxLotString("BL01:C2]");
						}
			          
			        	return;
			        	 
			         case 2:
			         
			        	 if(Global.box_lot_array_global[boxlot_counter_id].
								equals("NotConfigBoxLot")){							
								
								BoxLotWarningDialog();
								
							}else{
								insertBoxLotString("[BL02:C1");
							}
			          
			        	 return;
			        	 
			          case 3:
			        	  if(Global.box_lot_array_global[boxlot_counter_id].
									equals("NotConfigBoxLot")){	
									
									BoxLotWarningDialog();
									
								}else{
									insertBoxLotString("BL02:C2]");
								}
			           
			        	  return;			         
			         
			      }
			      
			    }
			  })
			  .setNegativeButton(getString(R.string.cancel), null);				
		  					  
	      AlertDialog dialog_box_lot = dialog.create();
	      dialog_box_lot.show();
	}
	
	public void BarcodeStaticDynamicInsertDialog(){
		Builder assign_id_to_printer_dialog = new AlertDialog.Builder(this)
		.setTitle(getString(R.string.insert_barcode))
		.setPositiveButton(getString(R.string.static_barcode), 
				new DialogInterface.OnClickListener(){
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                	StaticBarcodeSettingDialog();
	                }
			    })
			    
			.setNeutralButton(getString(R.string.dynamic), 
					new DialogInterface.OnClickListener(){
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                	DynamicBarcodeSettingDialog();
		                }
				    })
				    
			.setNegativeButton(getString(R.string.cancel), null);
		
		Dialog dialog = assign_id_to_printer_dialog.create();
		dialog.show();
	}

	public void FontSizeSelectDialog(){
		LayoutInflater factory = LayoutInflater.from(this);
		View font_view = factory.inflate(R.layout.font_size_selected, null);
				
		RadioButton font1_btn = (RadioButton) font_view.findViewById(R.id.font1_btn);
		RadioButton font2_btn = (RadioButton) font_view.findViewById(R.id.font2_btn);
		RadioButton font3_btn = (RadioButton) font_view.findViewById(R.id.font3_btn);
		RadioButton font4_btn = (RadioButton) font_view.findViewById(R.id.font4_btn);
		// The fifth button is named font6_btn but maps to font_size_id 4.
		RadioButton font6_btn = (RadioButton) font_view.findViewById(R.id.font6_btn);
		
		// Pre-checks the radio button for the current font_size_id before the listeners are
		// attached, so setting the initial state does not fire them. An id outside 0 to 4 leaves
		// every button unchecked.
		switch(font_size_id) 
	      {        
			case 0:
				font1_btn.setChecked(true);
				break;
				
			case 1:
				font2_btn.setChecked(true);
				break;
				
		    case 2:
		        font3_btn.setChecked(true);		         
		        break;
		        
		    case 3:		        
		       font4_btn.setChecked(true);
		    	break;
		    	
		    case 4:
		    	font6_btn.setChecked(true);
		    	break;
	      }
		
		font1_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(font1_btn.isChecked()){
					font_size_id = 0;
				}				
				
			}
		});
		
		font2_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(font2_btn.isChecked()){
					font_size_id = 1;
				}				
				
			}
		});
		
		font3_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(font3_btn.isChecked()){
					font_size_id = 2;
				}				
				
			}
		});
		
		font4_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(font4_btn.isChecked()){
					font_size_id = 3;
				}				
				
			}
		});
		
		font6_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(font6_btn.isChecked()){
					font_size_id = 4;
				}				
				
			}
		});
		
		
		Builder dialog = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.dialog_select_font_size_title))
			.setView(font_view)
			.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// enable only as many lines as the selected font size allows
					switch(font_size_id) 
				      {
					 	case 0:
							line1_edt.setEnabled(true);
							
							line2_edt.setEnabled(false);
							line2_edt.setHint("");
							
							line3_edt.setEnabled(false);
							line3_edt.setHint("");
							
							line4_edt.setEnabled(false);
							line4_edt.setHint("");
							
							line5_edt.setEnabled(false);
							line5_edt.setHint("");
							
							line6_edt.setEnabled(false);
							line6_edt.setHint("");
							break;
					 	
					 	case 1:
							line1_edt.setEnabled(true);
							line2_edt.setEnabled(true);
							
							line3_edt.setEnabled(false);
							line3_edt.setHint("");
							
							line4_edt.setEnabled(false);
							line4_edt.setHint("");
							
							line5_edt.setEnabled(false);
							line5_edt.setHint("");
							
							line6_edt.setEnabled(false);
							line6_edt.setHint("");
							break;
							
						case 2:
							line1_edt.setEnabled(true);
							line2_edt.setEnabled(true);
							line3_edt.setEnabled(true);
							
							line4_edt.setEnabled(false);
							line4_edt.setHint("");
							
							line5_edt.setEnabled(false);
							line5_edt.setHint("");
							
							line6_edt.setEnabled(false);
							line6_edt.setHint("");
							break;
							
						case 3:
							line1_edt.setEnabled(true);
							line2_edt.setEnabled(true);
							line3_edt.setEnabled(true);
							line4_edt.setEnabled(true);
							
							line5_edt.setEnabled(false);
							line5_edt.setHint("");
							
							line6_edt.setEnabled(false);
							line6_edt.setHint("");
							break;
							
						case 4:
							line1_edt.setEnabled(true);
							line2_edt.setEnabled(true);
							line3_edt.setEnabled(true);
							line4_edt.setEnabled(true);
							line5_edt.setEnabled(true);
							line6_edt.setEnabled(true);
							break;
							
						default:
							line1_edt.setEnabled(true);
							line2_edt.setEnabled(true);
							line3_edt.setEnabled(true);
							line4_edt.setEnabled(true);
							line5_edt.setEnabled(true);
							line6_edt.setEnabled(true);
							break;
						}
					
					// The command is "^1U01CS" followed by the id and a NUL terminator, so id 2
					// gives "^1U01CS2\0".
					String font_size = "^" + "1" + "U01" + "C" + "S" + String.valueOf(font_size_id) + "\0";
					
					// When the send fails, the Bluetooth failure handling runs only on a 1030
					// printer. On other printers a failed send goes unreported, while the edit
					// fields have already been enabled or disabled.
					if(!Send_UDP_Command.send_message(font_size)){
						
						if(Global.isPrinter1030){
							process_cannot_send_command_via_bluetooth();
						}
					}
				}
			})
			.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// Cancel closes the whole activity, not only this dialog. Because the dialog
					// is not cancelable, the back key cannot dismiss it, so Set or Cancel must be
					// chosen.
					finish();
				}
			})
			.setCancelable(false);
			
			Dialog assign_id_to_printer_dialog = dialog.create();
			assign_id_to_printer_dialog.show();
	}
	

    /**
     * Screen for composing a six-line printer message, sending it over the connected link with font
     * and name settings, and inserting date, time and shift code fields.
     */
    public void SendMessageConfirmationDialog(){
        final ProgressDialog pDialogSendMessage = new ProgressDialog(Message_Setting_Vjet1020.this);
        pDialogSendMessage.setMessage(getString(R.string.sending));
        pDialogSendMessage.setIndeterminate(true);
        pDialogSendMessage.setCancelable(false);

        View view_dialog_choose_memory_position = LayoutInflater.from(Message_Setting_Vjet1020.this).inflate(R.layout.dialog_choose_memory_position_save_message,null);
        final Spinner spinner_MemoryPostionMessage = (Spinner)view_dialog_choose_memory_position.findViewById(R.id.spinner_MemoryPostionMessage);
        List<NameMessageModel> list = new ArrayList<>();
        if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop) {
            list.add(new NameMessageModel("",getString(R.string.replace_current_message)));
            list.add(new NameMessageModel("",getString(R.string.create_new)));
        }else {
            list.add(new NameMessageModel("",getString(R.string.replace_current_message)));
        }
        ListNameMessageAdapter list_name_adapter = new ListNameMessageAdapter(Message_Setting_Vjet1020.this,list);
        spinner_MemoryPostionMessage.setAdapter(list_name_adapter);

        new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.send_message))
                .setView(view_dialog_choose_memory_position)
                .setPositiveButton(getString(R.string.send), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                //CHECK IF BLUETOOTH DISCONNECTED
                if(Global.mConnectedThread==null){
                    process_cannot_send_command_via_bluetooth();
                }else{
                    pDialogSendMessage.show();
                    int pos_selected = spinner_MemoryPostionMessage.getSelectedItemPosition();
                    NameMessageModel item_selected = (NameMessageModel) spinner_MemoryPostionMessage.getAdapter().getItem(pos_selected);
                    // For the Cyklop build, picking "replace current message" skips this block, so
                    // no select or create command is sent and the message overwrites whatever is
                    // current.
                    if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop && !(item_selected.getOrderNumberMessage().equals("") && item_selected.getNameMessage().equals(getString(R.string.replace_current_message)))){
                        // The "create new" entry is known only by its empty order number plus its
                        // label text, so the label string and this check must stay in step.
                        if(item_selected.getOrderNumberMessage().equals("") && item_selected.getNameMessage().equals(getString(R.string.create_new))){
                            Send_UDP_Command.send_message("^1MCNEW"+"\0");
                            Global.wait_a_moment(2);
                        }else{
                            // Order numbers lose their dots before parsing, e.g. "3." becomes "3"
                            // and selects slot 2, because the command index is zero-based.
                            String str_order = item_selected.getOrderNumberMessage().replace(".","");
                            int pos = 0;
                            // The pattern also matches an empty string, and Integer.valueOf("")
                            // throws, so an entry with an empty order number that is neither
                            // special label lands here and fails.
                            if(str_order.matches("^[0-9]*$")){
                                // An order number of "0" gives -1 here, and that value is sent as
                                // it stands.
                                pos = Integer.valueOf(str_order) -1;
                            }
                            // Each command is followed by a fixed pause, which gives the printer
                            // time before the next command arrives; shortening the waits changes
                            // the timing the printer sees.
                            Send_UDP_Command.send_message("^1M05CS"+String.valueOf(pos)+"\0");
                            Global.wait_a_moment(2);
                        }
                    }

                    int font_type_selected = spinner_FontType.getSelectedItemPosition();
                    FONT_TYPE_INDEX = font_type_selected;
                    // The spinner position is sent as the font type code, so the spinner entries
                    // must stay in the printer's code order.
                    if (!Send_UDP_Command.send_message("^1u02CS" + String.valueOf(font_type_selected)+"\0")) {

                        pDialogSendMessage.dismiss();
                        process_cannot_send_command_via_bluetooth();
                    } else {
                        Global.wait_a_moment(1);
                        int font_size_selected = spinner_FontSize.getSelectedItemPosition();
                        // A failed font-size send stops the sequence only when
                        // Global.isPrinter1030 is set; otherwise the send goes on as if it had
                        // worked.
                        if (!Send_UDP_Command.send_message("^1U01CS" + String.valueOf(font_size_selected)+"\0") && Global.isPrinter1030) {
                            pDialogSendMessage.dismiss();
                            process_cannot_send_command_via_bluetooth();
                        } else {
                            Global.wait_a_moment(0.5F);
                            if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop) {
                                String str_message_name = edt_MessageName.getText().toString();
                                Send_UDP_Command.send_message("^1M07CS" + str_message_name + "\0");
                                Global.wait_a_moment(2);
                            }

                            // An empty line is sent as one space, so that every "@n" block in the
                            // combined string has content.
                            str_from_line1_1020 = line1_edt.getText().toString();
                            if (str_from_line1_1020.length() == 0) {
                                str_from_line1_1020 = " ";
                            }

                            str_from_line2_1020 = line2_edt.getText().toString();
                            if (str_from_line2_1020.length() == 0) {
                                str_from_line2_1020 = " ";
                            }

                            str_from_line3_1020 = line3_edt.getText().toString();
                            if (str_from_line3_1020.length() == 0) {
                                str_from_line3_1020 = " ";
                            }

                            str_from_line4_1020 = line4_edt.getText().toString();
                            if (str_from_line4_1020.length() == 0) {
                                str_from_line4_1020 = " ";
                            }

                            str_from_line5_1020 = line5_edt.getText().toString();
                            if (str_from_line5_1020.length() == 0) {
                                str_from_line5_1020 = " ";
                            }

                            str_from_line6_1020 = line6_edt.getText().toString();
                            if (str_from_line6_1020.length() == 0) {
                                str_from_line6_1020 = " ";
                            }

                            // Char 96 is the backtick, which fences each line tag "@0" to "@5"
                            // ahead of that line's text, e.g. line 1 "AB" gives `@0`AB.
                            String message_combine_string = (char) (96) + "@0" + (char) (96) + str_from_line1_1020 + (char) (96) + "@1" + (char) (96) + str_from_line2_1020 + (char) (96) + "@2" + (char) (96) + str_from_line3_1020 + (char) (96) + "@3" + (char) (96) + str_from_line4_1020 + (char) (96) + "@4" + (char) (96) + str_from_line5_1020 + (char) (96) + "@5" + (char) (96) + str_from_line6_1020;
                            if(sendAllOfMessage(message_combine_string)) {
                                Date date = new Date();
                                String str_date_time = date.toString();
                                int font_type = spinner_FontType.getSelectedItemPosition();
                                String str_font_type = String.valueOf(font_type);
                                int font_size = spinner_FontSize.getSelectedItemPosition();
                                String str_font_size = String.valueOf(font_size);
                                // The saved record holds the raw field text, empty lines included,
                                // not the padded text, which keeps the fields at 0 to 5, the date
                                // at 6, font type at 7 and font size at 8;
                                // ShowMessageOnRecentsListDialog reads them back by those
                                // positions. A "#" typed into a line shifts every later field.
                                String str_msg_to_save = line1_edt.getText().toString() + "#" + line2_edt.getText().toString() + "#" + line3_edt.getText().toString() + "#" + line4_edt.getText().toString() + "#" + line5_edt.getText().toString() + "#" + line6_edt.getText().toString() + "#" + str_date_time + "#" + str_font_type + "#" + str_font_size + "\r\n";
                                saveRecentMessages(str_msg_to_save);
                                readFileAndUpdateRecentMessagesListView();
                                // The progress dialog is dismissed here and on the bluetooth
                                // failure paths above.
                                if (pDialogSendMessage.isShowing()) {
                                    pDialogSendMessage.dismiss();
                                }
                              Toast.makeText(Message_Setting_Vjet1020.this, getString(R.string.message_send_complete), Toast.LENGTH_SHORT).show();
                            }else{
                                if (pDialogSendMessage.isShowing()) {
                                    pDialogSendMessage.dismiss();
                                }
                                Toast.makeText(Message_Setting_Vjet1020.this, getString(R.string.message_send_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }).setNegativeButton(getString(R.string.cancel),null)
		.create().show();

        // The memory slot list is filled in the background after the dialog is shown, and the
        // spinner starts with only the two fixed entries.
        if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop){
            //GET LIST NAME MESSAGE TO DISPLAY ON SPINNER
            AsyncTaskAskAndListenListNameMessage asyncTaskListNameMessage = new AsyncTaskAskAndListenListNameMessage(Message_Setting_Vjet1020.this,spinner_MemoryPostionMessage);
            asyncTaskListNameMessage.execute();
        }
    }

    /**
     * Shows a saved recent message and, on select, loads its lines and font choices back into the
     * editor.
     */
    public void ShowMessageOnRecentsListDialog(){
        // String.split drops trailing empty strings, so a record whose trailing fields are empty
        // gives a shorter array.
        final String[] array_message_line = recent_message_str_user_selected.split("#");
        String mask_string = "Line 1: " +array_message_line[0]+"-Line 2: "+array_message_line[1]+
                "-Line 3: "+array_message_line[2]+"-Line 4: "+array_message_line[3]+"-Line 5: "+array_message_line[4]+"-Line 6: "+array_message_line[5]+
                "at: "+array_message_line[6];
        new AlertDialog.Builder(this).setTitle(getString(R.string.your_message)).setMessage(mask_string)
                .setPositiveButton(getString(R.string.select), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(array_message_line != null) {
                            int font_type =0;
                            int font_size=0;
                            // Records with fewer than nine fields carry no font data, so both
                            // spinners fall back to position 0.
                            if(array_message_line.length >=9) {
                                String str_font_type = array_message_line[7];
                                String str_font_size = array_message_line[8];
                                // This pattern accepts an empty string, on which Integer.valueOf
                                // throws.
                                if(str_font_type.matches("^[0-9]*$")){
                                    font_type = Integer.valueOf(str_font_type);
                                }
                                if(str_font_size.matches("^[0-9]*$")){
                                    font_size = Integer.valueOf(str_font_size);
                                }
                            }
                            spinner_FontType.setSelection(font_type);
                            spinner_FontSize.setSelection(font_size);
                        }
                        line1_edt.setText(array_message_line[0]);
                        line2_edt.setText(array_message_line[1]);
                        line3_edt.setText(array_message_line[2]);
                        line4_edt.setText(array_message_line[3]);
                        line5_edt.setText(array_message_line[4]);
                        line6_edt.setText(array_message_line[5]);
                        Log.d("LINE 6",line6_edt.getText().toString());
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();

    }

    /**
     * Lets the user choose shift code 0, 1 or 2 and inserts its tag if that code has been set up.
     */
    public void ShiftCodeRepeatedWarningDialog(){
        View shiftcode_view = LayoutInflater.from(Message_Setting_Vjet1020.this).inflate(R.layout.shiftcode_number_selected,null);
        final RadioButton shiftcode0_btn = (RadioButton)shiftcode_view.findViewById(R.id.shiftcode0_btn);
        final RadioButton shiftcode1_btn = (RadioButton)shiftcode_view.findViewById(R.id.shiftcode1_btn);
        final RadioButton shiftcode2_btn = (RadioButton)shiftcode_view.findViewById(R.id.shiftcode2_btn);
        // shift_code_id keeps the last choice between openings of this dialog, so pressing Insert
        // with nothing checked reuses it, and it starts at 0.
        shiftcode0_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(shiftcode0_btn.isChecked()){
                    shift_code_id = 0;
                }
            }
        });
        shiftcode1_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(shiftcode1_btn.isChecked()){
                    shift_code_id = 1;
                }
            }
        });
        shiftcode2_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(shiftcode2_btn.isChecked()){
                    shift_code_id = 2;
                }
            }
        });
        new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.shift_code)).setView(shiftcode_view)
                .setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "NotConfigShiftCode" marks a slot with no shift code set, and such a
                        // slot is refused with a warning instead.
                        if(!Global.shift_code_array_global[shift_code_id].equals("NotConfigShiftCode")) {
                            insertShiftCodeString("[S.Code" + String.valueOf(shift_code_id) + "]");
                        }else{
                            new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle("Shift Code").setMessage("[S.Code "+String.valueOf(shift_code_id)+"] is not available. Please setup at Setting --> Shift code").setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel),null).create().show();
    }

    /**
     * Asks for a time format and inserts the keyword into the given line only when the format
     * passes CheckTimeFormat; the accepted format is saved as the new default.
     */
    public void TimeSettingDialog(final EditText line_edittext, final String keyword) {
        View timeformat_view = LayoutInflater.from(Message_Setting_Vjet1020.this).inflate(R.layout.time_format_vjet1020,null);
        final EditText timeformat_edittext = (EditText)timeformat_view.findViewById(R.id.time_format_edittext);
        final Global globalTime = new Global(getApplicationContext());
        String timeformatsaved = globalTime.read_value_from_appconfig_file("time_format");

        if(timeformatsaved.length()>0) {
            timeformat_edittext.setText(timeformatsaved);
        }else{
            // When no format is saved yet, this default fills the field.
            timeformat_edittext.setText("hh:mm:ss tt");
        }
        new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.dialog_time_format_title))
                .setView(timeformat_view).setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String timeformat_str = timeformat_edittext.getText().toString();
                if (CheckTimeFormat(timeformat_str)) {
                    insertText(line_edittext, keyword);
                    globalTime.save_value_to_appconfig_file("time_format", timeformat_str);
                }else{
                    DialogTimeFormatInvalid(line_edittext, keyword);
                }
            }
        })
        .setNegativeButton(getString(R.string.cancel), null).create().show();
    }

    /**
     * Asks for a date format, checks it and inserts the keyword. A rejected format leads through
     * DialogDateFormatInvalid back to this same dialog.
     */
    public void DateSettingDialog(final EditText line_edt, final String keyword){
        View date_format_dialog = LayoutInflater.from(Message_Setting_Vjet1020.this).inflate(R.layout.date_format_vjet1020, null);
        final Global globalDate = new Global(getApplicationContext());
        final EditText date_format_inputtext = (EditText)date_format_dialog.findViewById(R.id.date_format_edittext);
        String date_saved_format = globalDate.read_value_from_appconfig_file("date_format");
        if(date_saved_format.length() != 0) {
            date_format_inputtext.setText(date_saved_format);
        }else{
            date_format_inputtext.setText("dd-mm-yyyy");
        }
        new AlertDialog.Builder(Message_Setting_Vjet1020.this).setView(date_format_dialog).setTitle(getString(R.string.dialog_date_format_title))
                .setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String date_format_str = date_format_inputtext.getText().toString();
                        if (CheckDateFormat(date_format_str)) {
                            insertText(line_edt, keyword);
                            globalDate.save_value_to_appconfig_file("date_format", date_format_str);
                        } else {
                            DialogDateFormatInvalid(line_edt, keyword, true);
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel), null).create().show();
    }

    /**
     * Checks a date format letter by letter with no regard to case: J must occur exactly 3 times,
     * D 1 or 2, M 1 to 3, Y 2 or 4, and each letter's occurrences must form a single run. For
     * example "dd-mm-yyyy" passes, while "d-m-d" fails because its D's are split. Other characters
     * are not checked, and a format with none of these letters still passes as long as it is not
     * blank.
     */
    public boolean CheckDateFormat(String date_format_input){
        boolean result = true;
        if(date_format_input.trim().equals("")){
            return false;
        }else{
            // Locale.ENGLISH keeps the upper-casing fixed, so the letter checks below give the
            // same result whatever the device locale is.
            String date_format_input_uppercase = date_format_input.toUpperCase(Locale.ENGLISH);
            if(date_format_input_uppercase.contains("J")){
                // Once a check fails, the later letters are skipped and the result stays false.
                if(result) {
                    int count_j = StringUtils.countMatches(date_format_input_uppercase, "J");
                    if (count_j != 3) {
                        result = false;
                    } else {
                        if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "J")) {
                            result = false;
                        }
                    }
                }
            }
            if(date_format_input_uppercase.contains("D")){
                if(result) {
                    int count_d = StringUtils.countMatches(date_format_input_uppercase, "D");
                    if (!(count_d >=1 && count_d <= 2)) {
                        result = false;
                    } else {
                        if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "D")) {
                            result = false;
                        }
                    }
                }
            }
            if(date_format_input_uppercase.contains("M")){
                if(result) {
                    int count_m = StringUtils.countMatches(date_format_input_uppercase, "M");
                    if (!(count_m >=1 && count_m <= 3)) {
                        result = false;
                    } else {
                        if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "M")) {
                            result = false;
                        }
                    }
                }
            }
            if(date_format_input_uppercase.contains("Y")){
                if(result) {
                    int count_y = StringUtils.countMatches(date_format_input_uppercase, "Y");
                    if (count_y != 2 && count_y !=4) {
                        result = false;
                    } else {
                        if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "Y")) {
                            result = false;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reports an invalid date format and then reopens the date dialog or the expire-date dialog,
     * depending on reshow_dialog_date.
     */
    public void DialogDateFormatInvalid(final EditText line_edt,final String keyword, final boolean reshow_dialog_date){
        new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(R.string.dialog_date_format_title).setMessage(R.string.date_format_invalid)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(reshow_dialog_date) {
                            DateSettingDialog(line_edt, keyword);
                        }else{
                            ExpireDateSettingDialog(line_edt,keyword);
                        }
                    }
                }).create().show();
    }

    public boolean CheckPostionOfCharacterContinous(String word, String char_guess){
        //checks that all occurrences of char_guess in word stand next to each other
        boolean result = false;
        // char_guess is matched as a substring, and the step of 1 below lets matches overlap, so
        // for multi-character input the method does more than check for a single run.
        if(word.trim().equals("") || char_guess.trim().equals("")){
            return false;
        }else{
            //get all positions of guess char
            ArrayList<Integer> array_all_position = new ArrayList<Integer>();
            int lastIndex = 0;
            while(lastIndex != -1){
                lastIndex = word.indexOf(char_guess,lastIndex);
                if(lastIndex != -1){
                    array_all_position.add(lastIndex);
                    lastIndex +=1;
                }
            }

            if(array_all_position.size()<1) {
                return false;
            }
            else if(array_all_position.size() == 1){
                return true;
            }else {

                // Any gap above 1 between neighbouring matches fails at once, e.g. positions 0,1,2
                // pass and 0,2 fail.
                for (int i = array_all_position.size() - 1; i > 0; i--) {
                    int sub = array_all_position.get(i) - array_all_position.get(i - 1);
                    if (sub <= 1) {
                        result = true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return result;
    }

	// Guess Time Format
	public boolean CheckTimeFormat(String time_format_input) {
		// The result starts as true, and each rule below can only turn it false; once it is false,
		// later rules are skipped or cannot restore it.
		boolean result = true;
		// Hour
		if (time_format_input.trim().equals(""))
			result = false;
		else {
			result = true;
			if (time_format_input.contains("H") && result) {
				// Either h or t alongside H is rejected, because AM/PM is allowed only with the
				// 12-hour h.
				if (time_format_input.contains("h") || time_format_input.contains("t"))
					result = false;
				if (result) {
					int count_h_uppercase = StringUtils.countMatches(time_format_input, "H");
					if (count_h_uppercase >= 1 && count_h_uppercase <= 2) {
						if (!CheckPostionOfCharacterContinous(time_format_input, "H"))
							result = false;
					} else {
						result = false;
					}
				}
			}

			if (time_format_input.contains("h") && result) {
				if (time_format_input.contains("H"))
					result = false;
				if (result) {
					int count_h_lowercase = StringUtils.countMatches(time_format_input, "h");
					if (count_h_lowercase >= 1 && count_h_lowercase <= 2) {
						if (!CheckPostionOfCharacterContinous(time_format_input, "h"))
							result = false;
					} else {
						result = false;
					}
				}
			}

			// Minutes
			if (time_format_input.contains("m") && result) {
				int count_m = StringUtils.countMatches(time_format_input, "m");
				if (count_m >= 1 && count_m <= 2) {
					if (!CheckPostionOfCharacterContinous(time_format_input, "m"))
						result = false;
				} else {
					result = false;
				}
			}

			// Second
			if (time_format_input.contains("s") && result) {
				int count_s = StringUtils.countMatches(time_format_input, "s");
				if (count_s >= 1 && count_s <= 2) {
					if (!CheckPostionOfCharacterContinous(time_format_input, "s"))
						result = false;
				} else {
					result = false;
				}
			}

			// AM/PM
			if (time_format_input.contains("t") && result) {
				if (time_format_input.contains("H"))
					result = false;
				if (!time_format_input.contains("h"))
					result = false;
				if (!time_format_input.endsWith("tt"))
					result = false;
				if (result) {
					int count_t = StringUtils.countMatches(time_format_input, "t");
					if (count_t != 2) {
						result = false;
					} else {
						if (!CheckPostionOfCharacterContinous(time_format_input, "t"))
							result = false;
					}
				}
			}
		} // if (time_format_input.trim().equals(""))
		return result;
	}// CheckTimeFormat

	public void DialogTimeFormatInvalid(final EditText line_edt, final String keyword) {
		new AlertDialog.Builder(this).setTitle(R.string.dialog_time_format_title).setMessage(R.string.time_format_invalid).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming the error returns the user to the time setting dialog with the same
				// target field and keyword.
				TimeSettingDialog(line_edt, keyword);
			}
		}).create().show();
	}// DialogTimeFormatInvalid

	public void ExpireDateSettingDialog(final EditText line_edt, final String keyword) {
		LayoutInflater expire_builder = LayoutInflater.from(this);
		final View expire_view = expire_builder.inflate(R.layout.expire_date, null);
		final Global global7 = new Global(getApplicationContext());

		final EditText expire_value = (EditText) expire_view.findViewById(R.id.expire_date_value);
		final EditText expire_date_format_editText = (EditText) expire_view.findViewById(R.id.expire_date_format_edittext);

		// On Global.isPrinters1000 the format field is disabled and left empty, so pressing insert
		// always fails the empty-format check below.
		if (Global.isPrinters1000) {
			expire_date_format_editText.setHint("Disable");
			expire_date_format_editText.setEnabled(false);
		} else {
			expire_date_format_editText.setHint("Ex: DD-MM-YYYY");
			expire_date_format_editText.setEnabled(true);
			String exp_data_str = global7.read_value_from_appconfig_file("expiredate_format");
			if (exp_data_str.length() != 0) {
				// The stored value must contain a "#". Without one the split yields a single
				// element and reading index 1 throws.
				String[] exp_array = exp_data_str.split("#");
				// 0 : expire value, 1 : expire date format
				if (!exp_array[1].equals("")) {
					expire_value.setText(exp_array[0]);
					expire_date_format_editText.setText(exp_array[1]);
				}
			} else {
				// With no stored setting, the fields default to 30 days and the format dd-mm-yyyy.
				expire_value.setText("30");
				expire_date_format_editText.setText("dd-mm-yyyy");
			}
		}

		new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_expire_date_format_title)).setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String expire_number = expire_value.getText().toString();
				String expire_format = expire_date_format_editText.getText().toString();

				// An empty count or format shows the information dialog and reopens this one. The
				// upper limit is 3650 days. A non-numeric or too-large count makes Integer.valueOf
				// throw before the range test.
				if (expire_number.length() == 0 || expire_format.length() == 0 || Integer.valueOf(expire_number) > 3650) {
					new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.information)).setMessage(getString(R.string.the_maximum_of_expire_date) + " " + Global.PRIVATE_LABLE_VJET1040 + " " + getString(R.string.expire_date_format_must_to_input))
							.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ExpireDateSettingDialog(line_edt, keyword);
								}
							}).create().show();

				} else {
					if (CheckDateFormat(expire_format)) {
						// Text is inserted and the setting saved only after CheckDateFormat
						// accepts the format; otherwise the invalid-format dialog is shown
						// instead.
						insertText(line_edt, keyword);
						// The setting is stored as "<days>#<format>", for example "30#dd-mm-yyyy".
						// The loader above splits it on "#" in the same order.
						global7.save_value_to_appconfig_file("expiredate_format", expire_number + "#" + expire_format);
					} else {
						DialogDateFormatInvalid(line_edt, keyword, false);
					}
				}

			}
		}).setNegativeButton(getString(R.string.cancel), null).setView(expire_view).create().show();

	}// ExpireDateSettingDialog

	// Box lot (counter 1 and counter 2) setting dialog
	public void BoxlotSettingDialog() {
		// Variable Decelration
		LayoutInflater botlotbuild = LayoutInflater.from(this);
		final View boxlot_view = botlotbuild.inflate(R.layout.boxlot, null);

		// Radio Button BoxLot
		final RadioButton boxlot1_radiobtn = (RadioButton) boxlot_view.findViewById(R.id.boxlot1_radiobtn);
		final RadioButton boxlot2_radiobtn = (RadioButton) boxlot_view.findViewById(R.id.boxlot2_radiobtn);

		// Counter1
		final EditText start1_edt = (EditText) boxlot_view.findViewById(R.id.start_point1);
		final EditText current1_edt = (EditText) boxlot_view.findViewById(R.id.startpoint);
		final EditText reset1_edt = (EditText) boxlot_view.findViewById(R.id.reset_point1);
		final EditText countsetp1_edt = (EditText) boxlot_view.findViewById(R.id.count_step1);
		final Switch fillzero1_sw = (Switch) boxlot_view.findViewById(R.id.fill_zero1);
		final Switch direction1_sw = (Switch) boxlot_view.findViewById(R.id.direction_1);

		// Counter2
		final EditText start2_edt = (EditText) boxlot_view.findViewById(R.id.start_point2);
		final EditText current2_edt = (EditText) boxlot_view.findViewById(R.id.current_value2);
		final EditText reset2_edt = (EditText) boxlot_view.findViewById(R.id.reset_point2);
		final EditText countsetp2_edt = (EditText) boxlot_view.findViewById(R.id.count_step2);
		final Switch fillzero2_sw = (Switch) boxlot_view.findViewById(R.id.fill_zero2);
		final Switch direction2_sw = (Switch) boxlot_view.findViewById(R.id.direction_2);

		// Declare global variable
		final Global global11 = new Global(getApplicationContext());

		// Load Boxlot setting...
		global11.LoadBoxLotConfigFile();

		// radio box 1 Apperance
		if (boxlot1_radiobtn.isChecked()) {
			// Entries 0 and 1 of box_lot_array_global hold counters 1 and 2 of box lot 1; entries
			// 2 and 3 hold box lot 2. If either entry of the pair is unconfigured or empty, both
			// counters get the defaults: 1, 1, 999, step 1, no fill zero, UP.
			if (Global.box_lot_array_global[0].equals("NotConfigBoxLot") || Global.box_lot_array_global[1].equals("NotConfigBoxLot") || Global.box_lot_array_global[0].length() == 0 || Global.box_lot_array_global[1].length() == 0) {
				start1_edt.setText("1");
				current1_edt.setText("1");
				reset1_edt.setText(String.valueOf("999"));
				countsetp1_edt.setText("1");
				fillzero1_sw.setChecked(false);
				direction1_sw.setChecked(true);

				start2_edt.setText("1");
				current2_edt.setText("1");
				reset2_edt.setText(String.valueOf("999"));
				countsetp2_edt.setText("1");
				fillzero2_sw.setChecked(false);
				direction2_sw.setChecked(true);
			} else {
				// 0: start point, 1: current value, 2: reset point,
				// 3: step count, 4: fill zero, 5: direction
				String[] array_counter = Global.box_lot_array_global[0].split("#");
				start1_edt.setText(array_counter[0]);
				current1_edt.setText(array_counter[1]);
				reset1_edt.setText(array_counter[2]);
				countsetp1_edt.setText(array_counter[3]);

				// Fill zero is on only for exactly "1"; any other stored value turns it off.
				if (array_counter[4].equals("1"))
					fillzero1_sw.setChecked(true);
				else
					fillzero1_sw.setChecked(false);

				// A saved direction "0" means UP and shows as a checked switch; any other value,
				// including "1", shows DOWN.
				if (array_counter[5].equals("0"))
					direction1_sw.setChecked(true);
				else
					direction1_sw.setChecked(false);

				array_counter = Global.box_lot_array_global[1].split("#");

				start2_edt.setText(array_counter[0]);
				current2_edt.setText(array_counter[1]);
				reset2_edt.setText(array_counter[2]);
				countsetp2_edt.setText(array_counter[3]);

				if (array_counter[4].equals("1"))
					fillzero2_sw.setChecked(true);
				else
					fillzero2_sw.setChecked(false);

				if (array_counter[5].equals("0"))
					direction2_sw.setChecked(true);
				else
					direction2_sw.setChecked(false);

			}
		}

		// Radio Box BoxLot 1 (OnChecked)
		boxlot1_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The listener fires on both checking and unchecking; this guard reloads values
				// only when this button becomes checked.
				if (boxlot1_radiobtn.isChecked()) {
					if (boxlot1_radiobtn.isChecked()) {
						if (Global.box_lot_array_global[0].equals("NotConfigBoxLot") || Global.box_lot_array_global[1].equals("NotConfigBoxLot") || Global.box_lot_array_global[0].length() == 0 || Global.box_lot_array_global[1].length() == 0) {
							start1_edt.setText("1");
							current1_edt.setText("1");
							reset1_edt.setText(String.valueOf("999"));
							countsetp1_edt.setText("1");
							fillzero1_sw.setChecked(false);
							direction1_sw.setChecked(true);

							start2_edt.setText("1");
							current2_edt.setText("1");
							reset2_edt.setText(String.valueOf("999"));
							countsetp2_edt.setText("1");
							fillzero2_sw.setChecked(false);
							direction2_sw.setChecked(true);
						} else {
							// 0: start point, 1: current value, 2: reset point,
							// 3: step count, 4: fill zero, 5: direction
							String[] array_counter = Global.box_lot_array_global[0].split("#");
							start1_edt.setText(array_counter[0]);
							current1_edt.setText(array_counter[1]);
							reset1_edt.setText(array_counter[2]);
							countsetp1_edt.setText(array_counter[3]);

							if (array_counter[4].equals("1"))
								fillzero1_sw.setChecked(true);
							else
								fillzero1_sw.setChecked(false);

							if (array_counter[5].equals("0"))
								direction1_sw.setChecked(true);
							else
								direction1_sw.setChecked(false);

							array_counter = Global.box_lot_array_global[1].split("#");
							start2_edt.setText(array_counter[0]);
							current2_edt.setText(array_counter[1]);
							reset2_edt.setText(array_counter[2]);
							countsetp2_edt.setText(array_counter[3]);

							if (array_counter[4].equals("1"))
								fillzero2_sw.setChecked(true);
							else
								fillzero2_sw.setChecked(false);

							if (array_counter[5].equals("0"))
								direction2_sw.setChecked(true);
							else
								direction2_sw.setChecked(false);

						}

					}
				}
			}
		});// OnCheckedChange for BoxLot

		// Radio Box BoxLot 2 (OnChecked)
		boxlot2_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (boxlot2_radiobtn.isChecked()) {

					// Box lot 2 reads entries 2 and 3 but fills the same counter 1 and counter 2
					// fields that box lot 1 uses, so switching radio buttons replaces whatever the
					// user has typed.
					if (Global.box_lot_array_global[2].equals("NotConfigBoxLot") || Global.box_lot_array_global[3].equals("NotConfigBoxLot") || Global.box_lot_array_global[2].length() == 0 || Global.box_lot_array_global[3].length() == 0) {
						start1_edt.setText("1");
						current1_edt.setText("1");
						reset1_edt.setText(String.valueOf("999"));
						countsetp1_edt.setText("1");
						fillzero1_sw.setChecked(false);
						direction1_sw.setChecked(true);

						start2_edt.setText("1");
						current2_edt.setText("1");
						reset2_edt.setText(String.valueOf("999"));
						countsetp2_edt.setText("1");
						fillzero2_sw.setChecked(false);
						direction2_sw.setChecked(true);
					} else {
						// 0: start point, 1: current value, 2: reset point,
						// 3: step count, 4: fill zero, 5: direction
						String[] array_counter = Global.box_lot_array_global[2].split("#");
						start1_edt.setText(array_counter[0]);
						current1_edt.setText(array_counter[1]);
						reset1_edt.setText(array_counter[2]);
						countsetp1_edt.setText(array_counter[3]);

						if (array_counter[4].equals("1"))
							fillzero1_sw.setChecked(true);
						else
							fillzero1_sw.setChecked(false);

						if (array_counter[5].equals("0"))
							direction1_sw.setChecked(true);
						else
							direction1_sw.setChecked(false);

						array_counter = Global.box_lot_array_global[3].split("#");
						start2_edt.setText(array_counter[0]);
						current2_edt.setText(array_counter[1]);
						reset2_edt.setText(array_counter[2]);
						countsetp2_edt.setText(array_counter[3]);

						if (array_counter[4].equals("1"))
							fillzero2_sw.setChecked(true);
						else
							fillzero2_sw.setChecked(false);

						if (array_counter[5].equals("0"))
							direction2_sw.setChecked(true);
						else
							direction2_sw.setChecked(false);

					}
				}
			}
		});// Change BoxLot2

		// Alert Box Dialog
		new AlertDialog.Builder(this).setTitle((getString(R.string.box_lot))).setView(boxlot_view).setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// All eight fields must be non-empty before any parsing; an empty string would
				// make Long.valueOf throw.
				if (!start1_edt.getText().toString().equals("") && !current1_edt.getText().toString().equals("") && !reset1_edt.getText().toString().equals("") && !countsetp1_edt.getText().toString().equals("") && !start2_edt.getText().toString().equals("") && !current2_edt.getText().toString().equals("") && !reset2_edt.getText().toString().equals("") && !countsetp2_edt.getText().toString().equals("")) {
					// Convert the entered text to long / int
					long start_int1 = Long.valueOf(start1_edt.getText().toString());
					long current_int1 = Long.valueOf(current1_edt.getText().toString());
					long reset_int1 = Long.valueOf(reset1_edt.getText().toString());
					int step_int1 = Integer.valueOf(countsetp1_edt.getText().toString());

					long start_int2 = Long.valueOf(start2_edt.getText().toString());
					long current_int2 = Long.valueOf(current2_edt.getText().toString());
					long reset_int2 = Long.valueOf(reset2_edt.getText().toString());
					int step_int2 = Integer.valueOf(countsetp2_edt.getText().toString());

					// Check Range: step 1-250, start/current/reset 0-2B
					if (step_int1 != 0 && step_int1 <= 250 && start_int1 >= 0 && start_int1 <= 2000000000 && reset_int1 >= 0 && reset_int1 <= 2000000000 && current_int1 >= 0 && current_int1 <= 2000000000 && step_int2 != 0 && step_int2 <= 250 && start_int2 >= 0 && start_int2 <= 2000000000 && reset_int2 >= 0 && reset_int2 <= 2000000000 && current_int2 >= 0 && current_int2 <= 2000000000) {
						// Logic 0 is UP and 1 is DOWN
						int direction1 = direction1_sw.isChecked() ? 0 : 1;
						int direction2 = direction2_sw.isChecked() ? 0 : 1;

						// Logic Switch UP and Down for Counter 1
						if ((direction1 == 0 && start_int1 > reset_int1) || (direction1 == 1 && start_int1 < reset_int1) || start_int1 == reset_int1 || (direction1 == 0 && current_int1 < start_int1) || (direction1 == 0 && current_int1 > reset_int1) || (direction1 == 1 && current_int1 > start_int1) || (direction1 == 1 && current_int1 < reset_int1) || (direction2 == 0 && start_int2 > reset_int2) || (direction2 == 1 && start_int2 < reset_int2) || start_int2 == reset_int2 || (direction2 == 0 && current_int2 < start_int2) || (direction2 == 0 && current_int2 > reset_int2) || (direction2 == 1 && current_int2 > start_int2) || (direction2 == 1 && current_int2 < reset_int2)) {
							// Counter 2 is also checked in this first condition, so for any input
							// the branch below never runs: whenever counter 2 fails its rules,
							// this branch fires first and logs "Counter 1".
							Log.d(Global.LOG, "Fail logic value UP and DOWN Counter 1");
							new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.box_lot_setting) + "                                                   ").setMessage(getString(R.string.invalid_data_input_counter)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Every failure path reopens a fresh dialog that reloads the
									// saved settings, so the values just typed are not kept.
									BoxlotSettingDialog();
								}
							}).create().show();
						}
						// Logic Switch UP and Down for Counter 2
						else if ((direction2 == 0 && start_int2 > reset_int2) || (direction2 == 1 && start_int2 < reset_int2) || start_int2 == reset_int2 || (direction2 == 0 && current_int2 < start_int2) || (direction2 == 0 && current_int2 > reset_int2) || (direction2 == 1 && current_int2 > start_int2) || (direction2 == 1 && current_int2 < reset_int2)) {
							Log.d(Global.LOG, "Fail logic value UP and DOWN Counter 2");
							new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.box_lot_setting) + "                                                   ").setMessage(getString(R.string.invalid_data_input_counter)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									BoxlotSettingDialog();
								}
							}).create().show();
						}
						// No Logic errors
						else {
							String direction1str = "0";
							String direction2str = "0";
							String fillzero1 = "0";
							String fillzero2 = "0";

							// Set direction No.1
							direction1str = direction1_sw.isChecked() ? "0" : "1";

							// Set direction No.2
							direction2str = direction2_sw.isChecked() ? "0" : "1";

							// Set fill zero select box no1
							fillzero1 = fillzero1_sw.isChecked() ? "1" : "0";

							// Set fill zero select box No2
							fillzero2 = fillzero2_sw.isChecked() ? "1" : "0";

							// Box Lot no.
							int boxlotnumber = 0;
							// Index 0 is box lot 1 and index 1 is box lot 2. If neither button is
							// checked, the value stays 0 and no box lot string is inserted below.
							if (boxlot1_radiobtn.isChecked()) {
								boxlotnumber = 0;
							} else if (boxlot2_radiobtn.isChecked()) {
								boxlotnumber = 1;
							}

							// Save the box lot setting
							global11.SetBoxLot_Global(boxlotnumber, direction1str, fillzero1, countsetp1_edt.getText().toString(), start1_edt.getText().toString(), current1_edt.getText().toString(), reset1_edt.getText().toString(), direction2str, fillzero2, countsetp2_edt.getText().toString(), start2_edt.getText().toString(), current2_edt.getText().toString(), reset2_edt.getText().toString(), true, false);
						
							// insert boxlot string
							if (boxlot1_radiobtn.isChecked()) {
								// The marker text names the chosen box lot and both of its
								// counters. Insertion happens only after the setting has been
								// saved above.
								insertBoxLotString("[BL01:C1 / BL01:C2]");
							}else if (boxlot2_radiobtn.isChecked()) {
								insertBoxLotString("[BL02:C1 / BL02:C2]");
							}
							
							
						}//Finish No logic Errrors
					}//Finish logic 0-250, start 0-2B, reset 0-2B
					// IF logic not in range 1-250
					else {
						Log.d(Global.LOG, "Fail step 0-250, start 0-2B, reset 0-2B");
						new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.box_lot_setting) + "                                                   ").setMessage(getString(R.string.invalid_data_input_counter)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								BoxlotSettingDialog();
							}
						}).create().show();
					}
				}// finish, not empty
				else {	//Entry Pass value is empty
					Log.d(Global.LOG, "Fail data is empty");
					new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.box_lot_setting) + "                                                   ").setMessage(getString(R.string.invalid_data_input_counter)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							BoxlotSettingDialog();
						}
					}).create().show();
				}
			}
		}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();

	}// BoxlotSettingDialog

    /**
     * Activity holding the static-barcode setup dialog. The dialog state lives in fields, so a value
     * chosen in one dialog carries over to the next one opened in the same activity.
     */
    /**
     * Builds and shows the static-barcode dialog. It loads the last saved values from the
     * "static_barcode" config entry, checks the data field as the user types for the chosen type,
     * and on Insert stores the barcode through Global and inserts the "[StaticBarcode]" tag. When
     * validation fails, a message dialog reopens this method, which creates a new dialog from the
     * saved config.
     */
    public void StaticBarcodeSettingDialog(){
				LayoutInflater builder=LayoutInflater.from(Message_Setting_Vjet1020.this);
				View staticbarcode_view=builder.inflate(R.layout.static_barcode_vjet1020,null);
				final Global global1=new Global(getApplicationContext());
				
				final EditText barcodedata_edt=(EditText)staticbarcode_view.findViewById(R.id.barcode_input_data_edt);
				final Switch enabletext_btn=(Switch)staticbarcode_view.findViewById(R.id.enable_text_swichbtn);
				
				enabletext_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

					@Override
					public void onCheckedChanged(CompoundButton arg0,boolean arg1){
						if(enabletext_btn.isChecked()){
							enable_text_index_static=1;
						}else{
							enable_text_index_static=0;
						}
					}
				});

				//Select type barcode
				RadioButton code39btn=(RadioButton)staticbarcode_view.findViewById(R.id.radio_code39);
				RadioButton code2of5btn=(RadioButton)staticbarcode_view.findViewById(R.id.radio_code2of5);
				RadioButton code128btn=(RadioButton)staticbarcode_view.findViewById(R.id.radio_code128);
                RadioButton code93btn=(RadioButton)staticbarcode_view.findViewById(R.id.radio_code93);
                RadioButton codeUPCAbtn=(RadioButton)staticbarcode_view.findViewById(R.id.radio_codeUPCA);
                RadioButton codeEANbtn=(RadioButton)staticbarcode_view.findViewById(R.id.radio_codeEAN);
                RadioButton codeCodabarbtn=(RadioButton)staticbarcode_view.findViewById(R.id.radio_codecodabar);
                RadioButton code11btn=(RadioButton)staticbarcode_view.findViewById(R.id.radio_code11);
				
				// Each type button gives a fixed index from 0 to 7. The same index selects the
				// filter in the text watcher, the check on Insert, and the button restored from
				// the saved config, so all four places must stay in step. Changing type clears the
				// data and the error, because text that passed one filter may not pass another.
				code39btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1){
						if(code39btn.isChecked()){
							type_index_static=0; //Index type barcode
							barcode_change=false;
							
							// Clearing the field fires the text watcher. Because barcode_change
							// was just reset, the snapshot taken is empty.
							barcodedata_edt.setText("");
							
							barcodedata_edt.setError(null);
						}
					}
				});
				
				code2of5btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1){
						if(code2of5btn.isChecked()){
							type_index_static=1; //Index type barcode
							barcode_change=false;
							barcodedata_edt.setText("");
						
							barcodedata_edt.setError(null);
						}
					}
				});
				
				code128btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
						@Override
						public void onCheckedChanged(CompoundButton arg0, boolean arg1){
							if(code128btn.isChecked()){
								type_index_static=2; //Index type barcode
								barcode_change=false;
								barcodedata_edt.setText("");
							
								barcodedata_edt.setError(null);
							}
						}
					});

                code93btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean arg1){
                        if(code93btn.isChecked()){
                            type_index_static=3; //Index type barcode
                            barcode_change=false;
                            barcodedata_edt.setText("");

                            barcodedata_edt.setError(null);
                        }
                    }
                });

                codeUPCAbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean arg1){
                        if(codeUPCAbtn.isChecked()){
                            type_index_static=4; //Index type barcode
                            barcode_change=false;

                            barcodedata_edt.setText("");

                            barcodedata_edt.setError(null);
                        }
                    }
                });

                codeEANbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean arg1){
                        if(codeEANbtn.isChecked()){
                            type_index_static=5; //Index type barcode
                            barcode_change=false;
                            barcodedata_edt.setText("");

                            barcodedata_edt.setError(null);
                        }
                    }
                });

                codeCodabarbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean arg1){
                        if(codeCodabarbtn.isChecked()){
                            type_index_static=6; //Index type barcode
                            barcode_change=false;
                            barcodedata_edt.setText("");

                            barcodedata_edt.setError(null);
                        }
                    }
                });

                code11btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean arg1){
                        if(code11btn.isChecked()){
                            type_index_static=7; //Index type barcode
                            barcode_change=false;
                            barcodedata_edt.setText("");
                            barcodedata_edt.setError(null);
                        }
                    }
                });

				
				// Filters typed input by barcode type. beforeTextChanged keeps the old text, and
				// afterTextChanged puts it back when the new text breaks the type's character set
				// or length limit.
				barcodedata_edt.addTextChangedListener(new TextWatcher(){
					private String resultBefore;
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
						// Runs after beforeTextChanged. So the very first change after a reset
						// takes an empty snapshot, and any later change takes the text as it was
						// before that change.
						barcode_change=true;
					}
						
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after){
						// Every case in this switch does the same thing. An index outside 0 to 7
						// leaves the previous snapshot in place.
						switch(type_index_static){
							case 0: //Code 39
							if(barcode_change==true){
								resultBefore=barcodedata_edt.getText().toString();
							}else{
								resultBefore=""; //empty
							}
							break;
								
							case 1: //Code 2 of 5 
							if(barcode_change==true){
								resultBefore=barcodedata_edt.getText().toString();
							}else{
								resultBefore=""; //empty
							}
							break;
								
							case 2: //Code 128
							if(barcode_change==true){
								resultBefore=barcodedata_edt.getText().toString();
							}else{
								resultBefore=""; //empty
							}
							break;
								
							case 3: //CODE 93
                            if(barcode_change==true){
                                resultBefore=barcodedata_edt.getText().toString();
                            }else{
                                resultBefore=""; //empty
                            }
							break;
								
							case 4: //UPC A
                            if(barcode_change==true){
                                resultBefore=barcodedata_edt.getText().toString();
                            }else{
                                resultBefore=""; //empty
                            }
							break;
								
							case 5: //EAN 13
                            if(barcode_change==true){
                                resultBefore=barcodedata_edt.getText().toString();
                            }else{
                                resultBefore=""; //empty
                            }
							break;
							
							case 6: //Codabar
                            if(barcode_change==true){
                                resultBefore=barcodedata_edt.getText().toString();
                            }else{
                                resultBefore=""; //empty
                            }
							break;
							
							case 7: //Code 11
                                if(barcode_change==true){
                                    resultBefore=barcodedata_edt.getText().toString();
                                }else{
                                    resultBefore=""; //empty
                                }
							break;
							}
						}
						
						@Override
						public void afterTextChanged(Editable arg0){
							
							String result;
							switch(type_index_static){
								case 0: //CODE 39
									result=barcodedata_edt.getText().toString();
									// Code 39 and Code 93 accept digits, uppercase letters, space
									// and - $ % . / +. Lowercase letters are rejected, not
									// converted.
									if(!result.matches("^[0-9A-Z-$% ./+]*$")){ //Check invalid character
											barcodedata_edt.setText(resultBefore);
											barcodedata_edt.setSelection(barcodedata_edt.length());
											barcodedata_edt.setError(getString(R.string.invalid_code_39));
									}
								break;
								
								case 1: //Code 2 of 5
									result=barcodedata_edt.getText().toString();
									// Code 2 of 5 accepts digits only. The length is padded to
									// even on Insert.
									if(!result.matches("^[0-9]*$")){
											barcodedata_edt.setText(resultBefore);
											barcodedata_edt.setSelection(barcodedata_edt.length());
											barcodedata_edt.setError(getString(R.string.invalid_code_2_of_5));
									}
								break;

								case 2: //Code 128
									result=barcodedata_edt.getText().toString();
									// Code 128 accepts any 7-bit ASCII character, including
									// control characters.
									if(!result.matches("^\\p{ASCII}*$")){ //Check invalid character
											barcodedata_edt.setText(resultBefore);
											barcodedata_edt.setSelection(barcodedata_edt.length());
											barcodedata_edt.setError(getString(R.string.invalid_code_128));
									}
								break;

                                case 3: //CODE 93
                                    result=barcodedata_edt.getText().toString();
                                    if(!result.matches("^[0-9A-Z-$% ./+]*$")){ //Check invalid character
                                        barcodedata_edt.setText(resultBefore);
                                        barcodedata_edt.setSelection(barcodedata_edt.length());
                                        barcodedata_edt.setError(getString(R.string.invalid_code_93));
                                    }
                                    break;

                                case 4: //UPC A
                                    result=barcodedata_edt.getText().toString();
                                    if(!result.matches("^[0-9]*$")){
                                        barcodedata_edt.setText(resultBefore);
                                        barcodedata_edt.setSelection(barcodedata_edt.length());
                                        barcodedata_edt.setError(getString(R.string.invalid_code_upc_a));
                                    }else{
                                        // UPC-A accepts at most 11 digits. Typing a 12th digit
                                        // reverts the field and shows a toast. Insert then
                                        // requires exactly 11.
                                        if(barcodedata_edt.length()>11){
                                            barcodedata_edt.setText(resultBefore);
                                            barcodedata_edt.setSelection(barcodedata_edt.length());
											Toast.makeText(getApplicationContext(),getString(R.string.upc_a_valid_data_length),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    break;

                                case 5: //EAN 13
                                    result=barcodedata_edt.getText().toString();
                                    if(!result.matches("^[0-9]*$")){
                                        barcodedata_edt.setText(resultBefore);
                                        barcodedata_edt.setSelection(barcodedata_edt.length());
                                        barcodedata_edt.setError(getString(R.string.invalid_code_ean));
                                    }else{
                                        // EAN-13 accepts at most 12 digits. Insert requires
                                        // exactly 12.
                                        if(barcodedata_edt.length()>12){ //Character max
                                            barcodedata_edt.setText(resultBefore);
                                            barcodedata_edt.setSelection(barcodedata_edt.length());
											Toast.makeText(getApplicationContext(),getString(R.string.ean_13_valid_data_length),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    break;

                                case 6: //Codabar
                                    result=barcodedata_edt.getText().toString();
                                    // Codabar accepts digits, A to D, and - $ : / . +. Insert
                                    // checks the start and stop letters separately.
                                    if(!result.matches("^[0-9A-D-$:/.+]*$")){
                                        barcodedata_edt.setText(resultBefore);
                                        barcodedata_edt.setSelection(barcodedata_edt.length());
                                        barcodedata_edt.setError(getString(R.string.invalid_code_codabar));
                                    }
                                    break;

                                case 7: //Code 11
									result=barcodedata_edt.getText().toString();
									// Code 11 accepts digits and hyphen only.
									if(!result.matches("^[0-9-]*$")){
										barcodedata_edt.setText(resultBefore);
										barcodedata_edt.setSelection(barcodedata_edt.length());
										barcodedata_edt.setError(getString(R.string.invalid_code_11));
									}
                                    break;
								}
						}
				});
				
				//Width
				RadioButton wid1btn=(RadioButton)staticbarcode_view.findViewById(R.id.wid1);
				RadioButton wid2btn=(RadioButton)staticbarcode_view.findViewById(R.id.wid2);
				RadioButton wid3btn=(RadioButton)staticbarcode_view.findViewById(R.id.wid3);
				RadioButton wid4btn=(RadioButton)staticbarcode_view.findViewById(R.id.wid4);
				
				wid1btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1){
						if(wid1btn.isChecked()){
							width_barcode_static=1;
						}
					}
				});
				
				wid2btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
						@Override
						public void onCheckedChanged(CompoundButton arg0, boolean arg1){
							if(wid2btn.isChecked()){
								width_barcode_static=2;
							}
						}
					});
				
				wid3btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

							@Override
							public void onCheckedChanged(CompoundButton arg0, boolean arg1){
								if(wid3btn.isChecked()){
									width_barcode_static=3;
								}
							}
						});
				
				wid4btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

								@Override
								public void onCheckedChanged(CompoundButton arg0, boolean arg1){
									if(wid4btn.isChecked()){
										width_barcode_static=4;
									}
								}
							});
				
				//Select height barcode
				RadioButton hei1btn=(RadioButton)staticbarcode_view.findViewById(R.id.hei1);
				RadioButton hei2btn=(RadioButton)staticbarcode_view.findViewById(R.id.hei2);
				RadioButton hei3btn=(RadioButton)staticbarcode_view.findViewById(R.id.hei3);
				
				hei1btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

						@Override
						public void onCheckedChanged(CompoundButton arg0, boolean arg1){
							if(hei1btn.isChecked()){
								height_barcode_static=1;
							}
						}
					});
				
				hei2btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

								@Override
								public void onCheckedChanged(CompoundButton arg0, boolean arg1){
									if(hei2btn.isChecked()){
										height_barcode_static=2;
									}
								}
							});
				
				hei3btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

									@Override
									public void onCheckedChanged(CompoundButton arg0, boolean arg1){
										if(hei3btn.isChecked()){
											height_barcode_static=3;
										}
									}
								});
									
				//READ VALUE
				String data_saved=global1.read_value_from_appconfig_file("static_barcode");
				Log.d(Global.LOG,"Static saved: "+data_saved);
				
				// The saved record is "data#type#width#height#text". As in checkBarcodeAndResetup,
				// only the last 4 '#' split it, so a '#' in the data stays in the data. It is only
				// used when it splits into exactly 5 parts. A part that is not a number makes
				// Integer.valueOf throw.
				if(!data_saved.equals("")){
					data_array=data_saved.split("#(?=[^#]*(#[^#]*){0,3}$)");
					if(data_array.length==5){
						
                        // The type is restored before the data. Checking a button clears the
                        // field, so doing it in the other order would wipe the restored text.
                        switch(Integer.valueOf(data_array[1])){
                            case 0: //Code 39
                				code39btn.setChecked(true);
                                break;

                            case 1: //Code 2 of 5
                				code2of5btn.setChecked(true);
                                break;

                            case 2: //CODE 128
                				code128btn.setChecked(true);
                            break;

                            case 3: //CODE 93
                				code93btn.setChecked(true);
                            break;

                            case 4: //UPC A
                                codeUPCAbtn.setChecked(true);
                            break;

                            case 5: //EAN 13
                                codeEANbtn.setChecked(true);
                            break;

							case 6: //Codabar
                                codeCodabarbtn.setChecked(true);
                            break;
							case 7: //Code 11
                                code11btn.setChecked(true);
                            break;
						}
                		// This runs through the text watcher using the restored type's filter.
                		// Then barcode_change is reset so the first user edit starts from an empty
                		// snapshot.
                		barcodedata_edt.setText(data_array[0]);
                		barcode_change=false;

                		// Values outside 1 to 4 for width, or 1 to 3 for height, leave the
                		// defaults and the radio group as they are.
                		switch(Integer.valueOf(data_array[2])){
                    		case 1: //Width barcode
                				wid1btn.setChecked(true);
                            break;
                    
                    		case 2: //Width barcode
                				wid2btn.setChecked(true);
                            break;
                    
                    		case 3: //Width barcode
                                wid3btn.setChecked(true);
                            break;
                    
                    		case 4: //Width barcode
                                wid4btn.setChecked(true);
                            break;
						}

                		switch(Integer.valueOf(data_array[3])){
                    		case 1: 
                                hei1btn.setChecked(true);
                            break;
                    
                    		case 2: 
                                hei2btn.setChecked(true);
                            break;
                    
                    		case 3: 
                                hei3btn.setChecked(true);
                            break;
						}

                		// Any value other than "1" turns the text switch off.
                		if(data_array[4].equals("1")){
                    		enabletext_btn.setChecked(true);
                		}else{
                    		enabletext_btn.setChecked(false);
                		}
            		}
				}
				
				//Dialog
				AlertDialog.Builder builder_static=new AlertDialog.Builder(Message_Setting_Vjet1020.this);

				builder_static.setTitle(getString(R.string.static_barcode_setup));
				builder_static.setView(staticbarcode_view);
				builder_static.setPositiveButton(getString(R.string.insert),new DialogInterface.OnClickListener(){
					
					@Override
					public void onClick(DialogInterface dialog,int which){
						String data=barcodedata_edt.getText().toString();
						// Empty data shows a message and then reopens a new dialog. That dialog is
						// reloaded from the saved config, so anything entered but not inserted is
						// lost.
						if(data.length()<1){
							new AlertDialog.Builder(Message_Setting_Vjet1020.this)
							.setTitle(getString(R.string.barcode_generator))
							.setMessage(getString(R.string.valid_data_length_do_not_empty))
							.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface arg0,int arg1){
										arg0.dismiss();
										StaticBarcodeSettingDialog();
									}
								}).create().show();
						}else{
							switch(type_index_static){
								case 0: //Code 39
									Log.d(Global.LOG,"Static barcode. Index: "+String.valueOf(type_index_static)
									+" width: "+String.valueOf(width_barcode_static)+
									" height: "+String.valueOf(height_barcode_static)
									+" enable text: "+String.valueOf(enable_text_index_static)+" data: "
									+barcodedata_edt.getText().toString());
        
									global1.SetStaticBarcode_Global(type_index_static,width_barcode_static,
									height_barcode_static,enable_text_index_static,barcodedata_edt.getText()
									.toString(),true,false);
									insertBarcodeString("[StaticBarcode]");
									break;

								case 1: //Code 2 of 5
									// Code 2 of 5 encodes digits in pairs, so odd-length data gets
									// a leading zero. For example, "12345" becomes "012345". Only
									// the stored value is padded; the field is not.
									if(data.length()%2 !=0){ //if length of data is odd, pad with a leading zero
										data="0"+data;
										Log.d(Global.LOG,"Data Code 2 of 5 now: "+data);
										global1.SetStaticBarcode_Global(type_index_static,width_barcode_static,
										height_barcode_static,enable_text_index_static,data,true,false);
										insertBarcodeString("[StaticBarcode]");
									}else{
										Log.d(Global.LOG,"Data Code 2 of 5 now: "+data);
										global1.SetStaticBarcode_Global(type_index_static,width_barcode_static,
										height_barcode_static,enable_text_index_static,data,true,false);
										insertBarcodeString("[StaticBarcode]");
									}
									break;

								case 2: //CODE 128
									Log.d(Global.LOG,"Static barcode. Index: "+String.valueOf(type_index_static)
									+" width: "+String.valueOf(width_barcode_static)+
									" height: "+String.valueOf(height_barcode_static)
									+" enable text: "+String.valueOf(enable_text_index_static)+" data: "
									+barcodedata_edt.getText().toString());
        
									global1.SetStaticBarcode_Global(type_index_static,width_barcode_static,
									height_barcode_static,enable_text_index_static,barcodedata_edt.getText()
									.toString(),true,false);
									insertBarcodeString("[StaticBarcode]");
									break;

                                case 3: //CODE 93
                                    Log.d(Global.LOG,"Static barcode. Index: "+String.valueOf(type_index_static)
                                            +" width: "+String.valueOf(width_barcode_static)+
                                            " height: "+String.valueOf(height_barcode_static)
                                            +" enable text: "+String.valueOf(enable_text_index_static)+" data: "
                                            +barcodedata_edt.getText().toString());
                                    global1.SetStaticBarcode_Global(type_index_static,width_barcode_static,
                                            height_barcode_static,enable_text_index_static,barcodedata_edt.getText()
                                                    .toString(),true,false);
                                    insertBarcodeString("[StaticBarcode]");
                                    break;

                                case 4: //UPC A
                                    // UPC-A requires exactly 11 digits, with no check digit
                                    // supplied. For example, "03600029145" is accepted and
                                    // "0360002914" is rejected with a message.
                                    if(data.length()==11){ //valid length
                                        Log.d(Global.LOG,"Static barcode. Index: "+String.valueOf(type_index_static)
                                                +" width: "+String.valueOf(width_barcode_static)+
                                                " height: "+String.valueOf(height_barcode_static)
                                                +" enable text: "+String.valueOf(enable_text_index_static)+" data: "
                                                +barcodedata_edt.getText().toString());
                                        global1.SetStaticBarcode_Global(type_index_static,width_barcode_static,
                                                height_barcode_static,enable_text_index_static,barcodedata_edt.getText()
                                                        .toString(),true,false);
                                        insertBarcodeString("[StaticBarcode]");
                                    }else{
                                        new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                        .setTitle(getString(R.string.barcode_generator))
                                        .setMessage(getString(R.string.upc_a_valid_data_length))
                                        .setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener(){
                                            public void onClick(DialogInterface arg0,int arg1){
                                                arg0.dismiss();
                                                StaticBarcodeSettingDialog();
                                            }
                                        }).create().show();
                                    }
                                    break;

                                case 5: //EAN 13
                                    // EAN-13 requires exactly 12 digits, with no check digit
                                    // supplied.
                                    if(data.length()==12){ //valid length
                                        Log.d(Global.LOG,"Static barcode. Index: "+String.valueOf(type_index_static)
                                                +" width: "+String.valueOf(width_barcode_static)+
                                                " height: "+String.valueOf(height_barcode_static)
                                                +" enable text: "+String.valueOf(enable_text_index_static)+" data: "
                                                +barcodedata_edt.getText().toString());
                                        global1.SetStaticBarcode_Global(type_index_static,width_barcode_static,
                                                height_barcode_static,enable_text_index_static,barcodedata_edt.getText()
                                                        .toString(),true,false);
                                        insertBarcodeString("[StaticBarcode]");
                                    }else{
                                        new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                        .setTitle(getString(R.string.barcode_generator))
                                        .setMessage(getString(R.string.ean_13_valid_data_length))
                                        .setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener(){
                                            public void onClick(DialogInterface arg0,int arg1){
                                                arg0.dismiss();
                                                StaticBarcodeSettingDialog();
                                            }
                                        }).create().show();
                                    }
                                    break;

								case 6: //Codabar
									// For Codabar, data shorter than 3 characters does nothing and
									// shows no message. Data must start and end with A to D, as
									// the dynamic Codabar check asks.
									if(data.length()>=3){ //Input validation
										if((data.startsWith("A") || data.startsWith("B") 
										|| data.startsWith("C") || data.startsWith("D")) && (data.endsWith("A") 
										|| data.endsWith("B") || data.endsWith("C") || data.endsWith("D"))){

											Log.d(Global.LOG,"Data Codabar now: "+data);
											global1.SetStaticBarcode_Global(type_index_static,width_barcode_static,
											height_barcode_static,enable_text_index_static,data,true,false);
											insertBarcodeString("[StaticBarcode]");
										}else{
											new AlertDialog.Builder(Message_Setting_Vjet1020.this)
											.setTitle(getString(R.string.code_codabar))
											.setMessage(getString(R.string.code_codabar_invalid_value))
											.setPositiveButton(getString(R.string.ok),
											new DialogInterface.OnClickListener(){
												@Override
												public void onClick(DialogInterface dialog, int which){
													StaticBarcodeSettingDialog();
												}
											}).create().show();
										}
									}
									break;

								case 7: //Code 11
								// Code 11, and any index without its own case, is stored as typed
								// with no length check.
								default:
									    Log.d(Global.LOG,"Static barcode. Index: "+String.valueOf(type_index_static)
                                                +" width: "+String.valueOf(width_barcode_static)+
                                                " height: "+String.valueOf(height_barcode_static)
                                                +" enable text: "+String.valueOf(enable_text_index_static)+" data: "
                                                +barcodedata_edt.getText().toString());
                                        global1.SetStaticBarcode_Global(type_index_static,width_barcode_static,
                                                height_barcode_static,enable_text_index_static,barcodedata_edt.getText()
                                                        .toString(),true,false);
                                        insertBarcodeString("[StaticBarcode]");
									break;									
							}
						}
					}
				});

				builder_static.setNegativeButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which){
								}
							});
			builder_static.create().show();
			}

	/**
	 * Builds and shows the dynamic barcode dialog and fills it from the saved config. On Insert it
	 * checks the counter values and the per-symbology length and prefix rules, then saves the
	 * settings and inserts the placeholder. Any rule failure shows an error and then reopens this
	 * dialog.
	 */
	public void DynamicBarcodeSettingDialog() {

		LayoutInflater builderdynamic = LayoutInflater.from(this);
		final View dynamicview = builderdynamic.inflate(
				R.layout.dynamic_barcode_setup, null);
		// A new Global is created for each dialog. It is bound to the application context, so it
		// does not hold this activity.
		final Global global2 = new Global(getApplicationContext());

		RadioButton direction_upbtn = (RadioButton) dynamicview
				.findViewById(R.id.radio_directionUP);
		final RadioButton direction_downbtn = (RadioButton) dynamicview
				.findViewById(R.id.radio_directionDOWN);

		direction_upbtn
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// A checked-change listener fires both on check and on uncheck. The
						// isChecked guard lets only the newly selected button write its value.
						if (direction_upbtn.isChecked()) {

							direction_dynamic = 0; // UP
						}
					}
				});
		direction_downbtn
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (direction_downbtn.isChecked()) {
							direction_dynamic = 1; // DOWN
						}
					}
				});

		final Switch enabletextbtn_dynamic = (Switch) dynamicview
				.findViewById(R.id.enable_text_swichbtn);
		enabletextbtn_dynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// 1 means the text is shown under the barcode and 0 means it is hidden.
						// This matches field 11 of the saved record.
						if (enabletextbtn_dynamic.isChecked()) {
							enable_text_index_dynamic = 1;
						} else {
							enable_text_index_dynamic = 0;
						}
					}
				});

		final EditText start_edt = (EditText) dynamicview
				.findViewById(R.id.start_value_dynamicbarcode_edt);
		final EditText current_edt = (EditText) dynamicview
				.findViewById(R.id.current_value_dynamicbarcode_edt);
		final EditText reset_edt = (EditText) dynamicview
				.findViewById(R.id.reset_value_dynamicbarcode_edt);
		final EditText step_edt = (EditText) dynamicview
				.findViewById(R.id.step_value_dynamicbarcode_edt);

		final EditText prefix_edt = (EditText) dynamicview
				.findViewById(R.id.prefix_value_dynamicbarcode_edt);
		final EditText suffix_edt = (EditText) dynamicview
				.findViewById(R.id.suffix_value_dynamicbarcode_edt);

		RadioButton code39btn = (RadioButton) dynamicview
				.findViewById(R.id.radio_code39);
		RadioButton code2of5btn = (RadioButton) dynamicview
				.findViewById(R.id.radio_code2of5);
		RadioButton code128btn = (RadioButton) dynamicview
				.findViewById(R.id.radio_code128);
		RadioButton code93btn = (RadioButton) dynamicview
				.findViewById(R.id.radio_code93);
		RadioButton codeUPCAbtn = (RadioButton) dynamicview
				.findViewById(R.id.radio_codeUPCA);
		RadioButton codeEANbtn = (RadioButton) dynamicview
				.findViewById(R.id.radio_codeEAN);
		RadioButton codeCodabarbtn = (RadioButton) dynamicview
				.findViewById(R.id.radio_codecodabar);
		RadioButton code11btn = (RadioButton) dynamicview
				.findViewById(R.id.radio_code11);

		final RadioButton code39btndynamic = code39btn;
		final RadioButton code2of5btndynamic = code2of5btn;
		final RadioButton code128btndynamic = code128btn;
		final RadioButton code93btndynamic = code93btn;
		final RadioButton codeUPCAbtndynamic = codeUPCAbtn;
		final RadioButton codeEANbtndynamic = codeEANbtn;
		final RadioButton codeCodabarbtndynamic = codeCodabarbtn;
		final RadioButton code11btndynamic = code11btn;

		code39btndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Switching symbology clears prefix and suffix, because their allowed
						// contents differ per type. It also clears the change flags and error
						// marks on the value fields.
						if (code39btndynamic.isChecked()) {
							type_index_dynamic = 0;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		code2of5btndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (code2of5btndynamic.isChecked()) {
							type_index_dynamic = 1;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		code128btndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (code128btndynamic.isChecked()) {
							type_index_dynamic = 2;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		code93btndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (code93btndynamic.isChecked()) {
							type_index_dynamic = 3;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		codeUPCAbtndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (codeUPCAbtndynamic.isChecked()) {
							type_index_dynamic = 4;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		codeEANbtndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (codeEANbtndynamic.isChecked()) {
							type_index_dynamic = 5;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		codeCodabarbtndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (codeCodabarbtndynamic.isChecked()) {
							type_index_dynamic = 6;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		code11btndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (code11btndynamic.isChecked()) {
							type_index_dynamic = 7;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});

		RadioButton wid1btn = (RadioButton) dynamicview
				.findViewById(R.id.wid_dynamic_1);
		RadioButton wid2btn = (RadioButton) dynamicview
				.findViewById(R.id.wid_dynamic_2);
		RadioButton wid3btn = (RadioButton) dynamicview
				.findViewById(R.id.wid_dynamic_3);
		RadioButton wid4btn = (RadioButton) dynamicview
				.findViewById(R.id.wid_dynamic_4);

		final RadioButton wid1btndynamic = wid1btn;
		final RadioButton wid2btndynamic = wid2btn;
		final RadioButton wid3btndynamic = wid3btn;
		final RadioButton wid4btndynamic = wid4btn;

		wid1btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (wid1btndynamic.isChecked()) {
					width_barcode_dynamic = 1;

				}
			}
		});
		wid2btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (wid2btndynamic.isChecked()) {
					width_barcode_dynamic = 2;

				}
			}
		});
		wid3btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (wid3btndynamic.isChecked()) {
					width_barcode_dynamic = 3;

				}
			}
		});
		wid4btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (wid4btndynamic.isChecked()) {
					width_barcode_dynamic = 4;

				}
			}
		});

		RadioButton hei1btn = (RadioButton) dynamicview
				.findViewById(R.id.hei_dynamic_1);
		RadioButton hei2btn = (RadioButton) dynamicview
				.findViewById(R.id.hei_dynamic_2);
		RadioButton hei3btn = (RadioButton) dynamicview
				.findViewById(R.id.hei_dynamic_3);

		final RadioButton hei1btndynamic = hei1btn;
		final RadioButton hei2btndynamic = hei2btn;
		final RadioButton hei3btndynamic = hei3btn;

		hei1btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (hei1btndynamic.isChecked()) {
					height_barcode_dynamic = 1;

				}
			}
		});
		hei2btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (hei2btndynamic.isChecked()) {
					height_barcode_dynamic = 2;

				}
			}
		});
		hei3btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (hei3btndynamic.isChecked()) {
					height_barcode_dynamic = 3;
				}
			}
		});

		String data_dynamic = "";
		data_dynamic = global2.read_value_from_appconfig_file("dynamic_barcode");
		Log.d(Global.LOG, "Dynamic data saved: " + data_dynamic);

		// With no saved record, the fields keep the defaults declared at the top of the class.
		if (data_dynamic.length() != 0) {

			// The saved record is split on '#' and read as fields 0 to 11. Field 1 (zero fill) is
			// read by no code here; saving always writes 1 for it. A prefix or suffix containing
			// '#' would shift every later field.
			String[] dynamic_array = data_dynamic.split("#");

			// dynamic_array[0] direction
			// dynamic_array[1] zero fill
			if (dynamic_array[0].equals("0")) {
				direction_upbtn.setChecked(true);
			} else {
				direction_downbtn.setChecked(true);
			}
			// dynamic_array[2] start
			// dynamic_array[3] current
			// dynamic_array[4] reset
			start_edt.setText(dynamic_array[2]);
			current_edt.setText(dynamic_array[3]);
			reset_edt.setText(dynamic_array[4]);

			// dynamic_array[5] step
			step_edt.setText(dynamic_array[5]);

			// dynamic_array[6] prefix
			// dynamic_array[7] suffix
			prefix_edt.setText(dynamic_array[6]);
			suffix_edt.setText(dynamic_array[7]);

			// dynamic_array[8] type
			// dynamic_array[9] width
			// dynamic_array[10] height
			// dynamic_array[11] enable text

			switch (Integer.valueOf(dynamic_array[8])) {
			case 0:
				code39btndynamic.setChecked(true);
				break;

			case 1:
				code2of5btndynamic.setChecked(true);
				break;

			case 2:
				code128btndynamic.setChecked(true);
				break;

			case 3:
				code93btndynamic.setChecked(true);
				break;

			case 4:
				codeUPCAbtndynamic.setChecked(true);
				break;

			case 5:
				codeEANbtndynamic.setChecked(true);
				break;
			case 6:
				codeCodabarbtndynamic.setChecked(true);
				break;
			case 7:
				code11btndynamic.setChecked(true);
				break;

			}

			// Only widths 1 to 4 match a button. Any other value leaves width_barcode_dynamic
			// unchanged.
			switch (Integer.valueOf(dynamic_array[9])) {
			case 1:
				wid1btndynamic.setChecked(true);
				break;

			case 2:
				wid2btndynamic.setChecked(true);
				break;

			case 3:
				wid3btndynamic.setChecked(true);
				break;

			case 4:
				wid4btndynamic.setChecked(true);
				break;
			}

			// Only heights 1 to 3 match a button. Any other value leaves height_barcode_dynamic
			// unchanged.
			switch (Integer.valueOf(dynamic_array[10])) {
			case 1:
				hei1btndynamic.setChecked(true);
				break;

			case 2:
				hei2btndynamic.setChecked(true);
				break;

			case 3:
				hei3btndynamic.setChecked(true);
				break;
			}

			// Only the exact string "1" enables text, so anything else turns it off.
			if (dynamic_array[11].equals("1")) {
				enabletextbtn_dynamic.setChecked(true);
			} else {
				enabletextbtn_dynamic.setChecked(false);
			}

		}

		Dialog dialogs = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.dynamic_barcode_setup))
				.setView(dynamicview)
				.setPositiveButton(getString(R.string.insert),
						new Dialog.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String start_str = start_edt.getText()
										.toString();
								String current_str = current_edt.getText()
										.toString();
								String reset_str = reset_edt.getText()
										.toString();
								String step_str = step_edt.getText()
										.toString();

								// Start, current, reset and step must all be filled in. Prefix and
								// suffix may be empty, except for Codabar.
								if (start_str.length() == 0
										|| current_str.length() == 0
										|| reset_str.length() == 0
										|| step_str.length() == 0) {
									Log.d(Global.LOG, "Fail data is empty");
									DynamicCounterInvalid();
								} else {
									int step_int = Integer.valueOf(step_str);
									long start_int = Long.valueOf(start_str);
									long reset_int = Long.valueOf(reset_str);
									long current_int = Long.valueOf(current_str);

									// Step must be non-zero and at most 250. Start, reset and
									// current must each lie in 0..2,000,000,000. The values are
									// held as long so these comparisons are made against the long
									// bound.
									if (step_int == 0
											|| step_int > 250
											|| start_int < 0
											|| start_int > 2000000000L
											|| reset_int < 0
											|| reset_int > 2000000000L
											|| current_int < 0
											|| current_int > 2000000000L) {
										Log.d(Global.LOG,
												"Fail step 0-250, start 0-2B, reset 0-2B");
										DynamicCounterInvalid();
									} else {

										int direction = 0;

										// If neither direction button is checked, direction stays
										// 0 (up).
										if (direction_upbtn.isChecked()) {
											direction = 0;
										} else if (direction_downbtn.isChecked()) {
											direction = 1;
										}

										// Order rules. Up needs start < reset with current in
										// [start, reset]; down needs start > reset with current in
										// [reset, start]. Equal start and reset is refused both
										// ways. For example, up with start 10, reset 100 and
										// current 50 passes, while current 5 or 150 fails.
										if ((direction == 0 && start_int > reset_int)
												|| (direction == 1 && start_int < reset_int)
												|| start_int == reset_int
												|| (direction == 0 && current_int < start_int)
												|| (direction == 0 && current_int > reset_int)
												|| (direction == 1 && current_int > start_int)
												|| (direction == 1 && current_int < reset_int)) {

											Log.d(Global.LOG,
													"Fail logic value UP and DOWN");

											DynamicCounterInvalid();

										} else {

											// The digit count uses the widest counter value.
											// Counting up, that is reset; counting down, it is
											// start. With prefix "12", suffix "3" and reset "9999"
											// the length is 2 + 1 + 4 = 7, which is odd and is
											// refused.
											if (type_index_dynamic == 1) {
												if (direction_upbtn.isChecked()) {
													len_code2of5 = prefix_edt
															.getText().toString()
															.length()
															+ suffix_edt.getText()
																	.toString()
																	.length()
															+ reset_str.length();
												} else if (direction_downbtn
														.isChecked()) {
													len_code2of5 = prefix_edt
															.getText().toString()
															.length()
															+ suffix_edt.getText()
																	.toString()
																	.length()
															+ start_str.length();
												}

												// Interleaved 2 of 5 needs an even number of digits
												if (len_code2of5 % 2 != 0) {
													new AlertDialog.Builder(
															Message_Setting_Vjet1020.this)
															.setTitle(
																	getString(R.string.code_2_of_5_interleaved))
															.setMessage(
																	getString(R.string.invalid_code_2_of_5_dynamic)
																			+ " "
																			+ String.valueOf(len_code2of5))
															.setPositiveButton(
																	getString(R.string.ok),
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			// Pressing OK builds a fresh dialog, and that dialog
																			// refills its fields from the saved config, not from
																			// the rejected input. The return below keeps
																			// anything from being saved or inserted.
																			DynamicBarcodeSettingDialog();
																		}
																	}).create()
															.show();
													return;
												}
											}

											if (type_index_dynamic == 4) {
												if (direction_upbtn.isChecked()) {
													len_codeUPCA = prefix_edt
															.getText().toString()
															.length()
															+ suffix_edt.getText()
																	.toString()
																	.length()
															+ reset_str.length();
												} else if (direction_downbtn
														.isChecked()) {
													len_codeUPCA = prefix_edt
															.getText().toString()
															.length()
															+ suffix_edt.getText()
																	.toString()
																	.length()
															+ start_str.length();
												}

												// UPC-A carries 11 data digits plus a check digit.
												// Prefix, suffix and the widest counter value
												// together must not exceed 11.
												if (len_codeUPCA > 11) {
													new AlertDialog.Builder(
															Message_Setting_Vjet1020.this)
															.setTitle(
																	getString(R.string.code_upc_a))
															.setMessage(
																	getString(R.string.invalid_code_upc_a_dynamic)
																			+ " "
																			+ String.valueOf(len_codeUPCA))
															.setPositiveButton(
																	getString(R.string.ok),
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			DynamicBarcodeSettingDialog();
																		}
																	}).create()
															.show();
													return;
												}
											}

											// <<<<<<<<<<<<<<<<<<<<< DYNAMIC EAN
											if (type_index_dynamic == 5) {
												if (direction_upbtn.isChecked()) {
													len_codeEAN = prefix_edt
															.getText().toString()
															.length()
															+ suffix_edt.getText()
																	.toString()
																	.length()
															+ reset_str.length();
												} else if (direction_downbtn
														.isChecked()) {
													len_codeEAN = prefix_edt
															.getText().toString()
															.length()
															+ suffix_edt.getText()
																	.toString()
																	.length()
															+ start_str.length();
												}

												// EAN-13 carries 12 data digits plus a check digit,
												// so the combined length may be at most 12.
												if (len_codeEAN > 12) {
													new AlertDialog.Builder(
															Message_Setting_Vjet1020.this)
															.setTitle(
																	getString(R.string.code_ean))
															.setMessage(
																	getString(R.string.invalid_code_ean_dynamic)
																			+ " "
																			+ String.valueOf(len_codeEAN))
															.setPositiveButton(
																	getString(R.string.ok),
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			DynamicBarcodeSettingDialog();
																		}
																	}).create()
															.show();
													return;
												}
											}
											// <<<<<<<<<<<<<<<<<<<<< DYNAMIC CODABAR
											if (type_index_dynamic == 6) {

												String prefix_str = prefix_edt
														.getText().toString();

												// Codabar data is framed by start and stop
												// characters A to D. The prefix must begin with one
												// of them and the suffix must end with one. An empty
												// prefix or suffix fails this check.
												if (prefix_str
														.startsWith("A")||prefix_str
														.startsWith("B")||prefix_str
														.startsWith("C")||prefix_str
														.startsWith("D")) {
													// correct prefix
												} else {
													Log.d(Global.LOG,
															"Data Codabar Prefix: "
																	+ prefix_str);
													new AlertDialog.Builder(
															Message_Setting_Vjet1020.this)
															.setTitle(
																	getString(R.string.code_codabar))
															.setMessage(
																	getString(R.string.invalid_code_codabar_dynamic))
															.setPositiveButton(
																	getString(R.string.ok),
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			DynamicBarcodeSettingDialog();
																		}
																	}).create()
															.show();
													return;

												}

												String suffix_str = suffix_edt
														.getText().toString();

												if (suffix_str.endsWith("A")
														|| suffix_str
																.endsWith("B")
														|| suffix_str
																.endsWith("C")
														|| suffix_str
														.endsWith("D")) {
													// correct suffix
												} else {
													Log.d(Global.LOG,
															"Data Codabar Suffix: "
																	+ suffix_str);
													new AlertDialog.Builder(
															Message_Setting_Vjet1020.this)
															.setTitle(
																	getString(R.string.code_codabar))
															.setMessage(
																	getString(R.string.invalid_code_codabar_dynamic))
															.setPositiveButton(
																	getString(R.string.ok),
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			DynamicBarcodeSettingDialog();
																		}
																	}).create()
															.show();
													return;
												}

											}

											// Direction is read again from the radio buttons so
											// the saved value matches what is shown.
											int fill_zero = 1;
											if (direction_upbtn.isChecked()) {
												direction = 0;
											} else if (direction_downbtn
													.isChecked()) {
												direction = 1;
											}

											// Persists every dialog field in the same order as the
											// '#' record read above, including the selections held
											// in the fields.
											global2.SetDynamicBarcode_Global(
													String.valueOf(direction),
													String.valueOf(fill_zero),
													start_edt.getText().toString(),
													current_edt.getText()
															.toString(),
													reset_edt.getText().toString(),
													step_edt.getText().toString(),
													prefix_edt.getText().toString(),
													suffix_edt.getText().toString(),
													type_index_dynamic,
													width_barcode_dynamic,
													height_barcode_dynamic,
													enable_text_index_dynamic,
													true, false);

											// Puts the placeholder token into the message in place
											// of literal barcode text. The counter values are
											// stored separately through global2.
											insertBarcodeString("[DynamicBarcode]");
										}
									}
								}

							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new Dialog.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
		dialogs.show();

	} // DynamicBarcodeSettingDialog

	public void DynamicCounterInvalid() {

		new AlertDialog.Builder(Message_Setting_Vjet1020.this)
				.setTitle(
						getString(R.string.dynamic_counter_setting)
								+ "                                                    ")
				.setMessage(getString(R.string.invalid_data_input_dynamic_barcode))
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								DynamicBarcodeSettingDialog();
							}

						}).create().show();
	}

	public void SelectFontTypeDialog() {

		LayoutInflater inflater = LayoutInflater
				.from(Message_Setting_Vjet1020.this);
		final View view = inflater.inflate(R.layout.select_font_type, null);

		final RadioButton normal_font_radio = (RadioButton) view
				.findViewById(R.id.normal_font_radio),
				uppercase_font_radio = (RadioButton) view
						.findViewById(R.id.uppercase_font_radio);

		FONT_TYPE_INDEX = 0;

		if (FONT_TYPE_INDEX == 0) {
			normal_font_radio.setChecked(true);
		} else {
			uppercase_font_radio.setChecked(true);
		}

		normal_font_radio
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						if (normal_font_radio.isChecked()) {
							FONT_TYPE_INDEX = 0;
						}
					}
				});

		uppercase_font_radio
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						if (uppercase_font_radio.isChecked()) {
							FONT_TYPE_INDEX = 1;
						}
					}
				});

		new AlertDialog.Builder(Message_Setting_Vjet1020.this)
				.setTitle(getString(R.string.dialog_select_font_type_title))
				.setView(view)
				.setPositiveButton(getString(R.string.set),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								boolean sent = Send_UDP_Command
										.send_message("^1u02CS"
												+ FONT_TYPE_INDEX + "\u0000");

								if (!sent) {
									process_cannot_send_command_via_bluetooth();
								} else {

									// FONT_TYPE_INDEX == 1 -> upper case

									if (FONT_TYPE_INDEX == 1) {
										line1_edt.setInputType(4096);// EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS
										line2_edt.setInputType(4096);// EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS
										line3_edt.setInputType(4096);// EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS
										line4_edt.setInputType(4096);// EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS
										line5_edt.setInputType(4096);// EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS
										line6_edt.setInputType(4096);// EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS
									}

									FontSizeSelectDialog();
								}
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {

								finish();

							}

						})
				.setCancelable(false).create().show();

	}

// ===============================================================================================
// = AsyncTask = AsyncTask = AsyncTask = AsyncTask = AsyncTask = AsyncTask  
// ===============================================================================================

	public class SendingMessage extends AsyncTask<Void, Void, Void> {

		private ProgressDialog pDialog;
		private Context mContext;

		public SendingMessage(Context context) {
			mContext = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Showing progress dialog
			pDialog = new ProgressDialog(mContext);
			pDialog.setMessage(getString(R.string.sending));
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			str_from_line1_1020 = line1_edt.getText().toString();
			if (str_from_line1_1020.length() == 0) {
				str_from_line1_1020 = " ";
			}

			str_from_line2_1020 = line2_edt.getText().toString();
			if (str_from_line2_1020.length() == 0) {
				str_from_line2_1020 = " ";
			}

			str_from_line3_1020 = line3_edt.getText().toString();
			if (str_from_line3_1020.length() == 0) {
				str_from_line3_1020 = " ";
			}

			str_from_line4_1020 = line4_edt.getText().toString();
			if (str_from_line4_1020.length() == 0) {
				str_from_line4_1020 = " ";
			}

			str_from_line5_1020 = line5_edt.getText().toString();
			if (str_from_line5_1020.length() == 0) {
				str_from_line5_1020 = " ";
			}

			str_from_line6_1020 = line6_edt.getText().toString();
			if (str_from_line6_1020.length() == 0) {
				str_from_line6_1020 = " ";
			}

			String message_combine_string = "`@0`"
					+ str_from_line1_1020
					+ "`@1`"
					+ str_from_line2_1020
					+ "`@2`" + str_from_line3_1020 + "`@3`"
					+ str_from_line4_1020 + "`@4`" + str_from_line5_1020
					+ "`@5`" + str_from_line6_1020;

			// send to printer
			if (sendAllOfMessage(message_combine_string)) {
				// save last sent message

				Date date = new Date();
				String str_date_time = date.toString();

				String str_msg_to_save = line1_edt.getText().toString() + "#"
						+ line2_edt.getText().toString() + "#"
						+ line3_edt.getText().toString() + "#"
						+ line4_edt.getText().toString() + "#"
						+ line5_edt.getText().toString() + "#"
						+ line6_edt.getText().toString() + "#" + str_date_time
						+ "\r\n";

				saveRecentMessages(str_msg_to_save);

				readFileAndUpdateRecentMessagesListView();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			pDialog.dismiss();

		}

	}// end class SendingMessage

// ===============================================================================================
// = AsyncTask = AsyncTask = AsyncTask = AsyncTask = AsyncTask = AsyncTask  
// ===============================================================================================
}
