package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import com.bridevo.vjet1040.utils.EnumApp;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

/**
 * Message setting activity: dialogs that insert logos, counters, box lots,
 * dates and barcodes into the message lines, and the font size selection dialog.
 */
public class Message_Setting_Vjet1020 extends Activity {
	
	/**
	 * The six line fields are static and shared by all instances, and they must be assigned before
	 * any of these dialogs run.
	 */
	static EditText line1_edt, line2_edt, line3_edt, line4_edt, line5_edt, line6_edt;
	/**
	 * font_size_id is static, so it is shared by every instance and keeps its value after the
	 * activity is recreated. It holds 0 to 4, matching the five font radio buttons.
	 */
	public static int font_size_id = 0;
	int boxlot_counter_id = 0;
	
	public void LogoInsertDialog(){
		
		LayoutInflater factory = LayoutInflater.from(this);
		View logo_view = factory.inflate(R.layout.dialog_logo_number_select, null);
		
		Spinner spinner_SelectLogoNumber = (Spinner) logo_view.findViewById(R.id.spinner_SelectLogoNumber);
		int number_of_logo;
		
		// The Cyklop build offers 20 logo slots and every other build offers 4. The spinner lists
		// exactly that many entries, so the selected position is always below number_of_logo.
		if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop){
			number_of_logo = 20;
		}else{
			number_of_logo = 4;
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
	
}
