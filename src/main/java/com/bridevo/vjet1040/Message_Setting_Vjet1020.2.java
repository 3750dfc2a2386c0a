package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.bridevo.vjet1040.custom.RelativeLayoutButtonMessage;
import com.bridevo.vjet1040.utils.EnumApp;
import java.util.ArrayList;

public class Message_Setting_Vjet1020 extends Activity {
	private LinearLayout linearLayoutRecentMessage;
	private ListView myListRecentMessages;
	
	private Spinner spinner_FontSize;
	private Spinner spinner_FontType;
	
	private TextView tv_TitleMessagesDesigner;
	
	private TextView tv_MessageName;
	private EditText edt_MessageName;
	
	/**
	 * Static so that code outside this instance can set the EditText that counts as the final
	 * line; the barcode button checks it.
	 */
	static EditText edt_LastLine = null;
	
	/**
	 * These six fields are static, so they hold the views of the most recent onCreate and are
	 * overwritten when the activity is created again.
	 */
	static EditText line1_edt;
	static EditText line2_edt;	
	static EditText line3_edt;
	static EditText line4_edt;
	static EditText line5_edt;
	static EditText line6_edt;
	ArrayList<EditText> array_edit_text = null;

	String[] arrayMessage;
	String[] arrayMessageRealContent;

	Bundle extras_message = null;
	/**
	 * -1 stays as the value only when the activity was started without extras.
	 */
	int message_pos_on_printer = -1;
			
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
	 * Holds the full content of the tapped recent entry for ShowMessageOnRecentsListDialog. It
	 * stays empty until an entry is tapped.
	 */
	String recent_message_str_user_selected = "";
	

}
