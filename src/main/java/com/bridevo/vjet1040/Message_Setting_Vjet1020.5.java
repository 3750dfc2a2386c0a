package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class Message_Setting_Vjet1020 extends Activity
{
int counter_number_selected=0;
private LineNumberReader numberLine;
private ListView myListRecentMessages;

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
		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, arrayMessage);
	     this.myListRecentMessages.setAdapter(adapter);
		}
		
		else
		{
			// An empty file gives a one-entry placeholder list, and arrayMessageRealContent is
			// left as it was, so it is not in step with arrayMessage here.
			arrayMessage = new String[] {"No message"};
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
		  	.setMessage(getString(R.string.counter)+" "+String.valueOf(counter_number_selected)+" "+getString(R.string.counter_is_not_available))						   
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

		
        String[] arrayMessage;
		private BufferedReader br;
		String[] arrayMessageRealContent;
        
}
