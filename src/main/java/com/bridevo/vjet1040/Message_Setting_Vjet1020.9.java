package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.Toast;

/**
 * Activity holding the static-barcode setup dialog. The dialog state lives in fields, so a value
 * chosen in one dialog carries over to the next one opened in the same activity.
 */
public class Message_Setting_Vjet1020 extends Activity{
	
		String data_array[];
		
		//Static
		int type_index_static=0;
		/**
		 * Default bar width, used until a saved config or a width radio button sets it. The radio
		 * buttons allow 1 to 4.
		 */
		int width_barcode_static=3;
		/**
		 * Default barcode height, used until a saved config or a height radio button sets it. The
		 * radio buttons allow 1 to 3.
		 */
		int height_barcode_static=2;
		/**
		 * Set to 1 when the text switch is on and 0 when it is off. It is passed through as the
		 * text flag of the static barcode.
		 */
		int enable_text_index_static=1; //Default 1
		/**
		 * True once the user has typed into the data field. Every type button and the config load
		 * reset it to false, so the first edit after a reset has an empty snapshot to fall back
		 * to.
		 */
		public boolean barcode_change=false;
		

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
				
				// The saved record is "data#type#width#height#text". It is only used when it
				// splits into exactly 5 parts. Data containing '#' would split into more parts,
				// and the whole record would then be ignored. A part that is not a number makes
				// Integer.valueOf throw.
				if(!data_saved.equals("")){
					data_array=data_saved.split("#");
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
									// shows no message. Data starting with A, B or C is accepted
									// whatever it ends with. Data starting with D must also end
									// with A to D.
									if(data.length()>=3){ //Input validation
										if(data.startsWith("A") || data.startsWith("B") 
										|| data.startsWith("C") || (data.startsWith("D") && (data.endsWith("A") 
										|| data.endsWith("B") || data.endsWith("C") || data.endsWith("D")))){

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

}
