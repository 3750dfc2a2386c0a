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

public class Message_Setting_Vjet1020 extends Activity {
   
    private Spinner spinner_FontType, spinner_FontSize;
    private EditText edt_MessageName;
    private LinearLayout linearLayoutRecentMessage;
    private TextView tv_MessageName, tv_TitleMessagesDesigner;
   
	/**
	 * Static, so these line fields are shared by every instance of this activity rather than
	 * belonging to one screen.
	 */
	static EditText line1_edt, line2_edt, line3_edt, line4_edt, line5_edt,
			line6_edt;
	static EditText edt_LastLine = null;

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
	
	//message the user selected from the recent messages
	String recent_message_str_user_selected ="";
	
	//message lengths for the different barcode types
	int len_codeEAN;
	int len_codeUPCA;
	int len_code2of5;

	    //declaration for static barcode info
	int type_index_static = 0;
	int width_barcode_static = 3;
	int height_barcode_static = 2;
	int enable_text_index_static = 1;
	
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
	
	public boolean barcode_change = false;
    public boolean barcode_start_change = false;
    public boolean barcode_current_change = false;
    public boolean barcode_reset_change = false;

}
