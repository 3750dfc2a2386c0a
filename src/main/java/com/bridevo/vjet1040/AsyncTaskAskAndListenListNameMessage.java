package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.Spinner;

import com.telnolix.vjet1040aio.adapter.ListNameMessageAdapter;
import com.telnolix.vjet1040aio.model.NameMessageModel;
import com.telnolix.vjet1040aio.MessageGetFromPrinterActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AsyncTaskAskAndListenListNameMessage extends AsyncTask<Void, Void, Integer>{
	private int NOT_CONNECT = 0;
	private int RESPONSE = 1;
	private int NOT_RESPONSE = 2;
	private int timeDelay = 1000;
	private ProgressDialog pDialog;
	private Context mContext;
	private Spinner mSpinner;
	public AsyncTaskAskAndListenListNameMessage(Context context){
		mContext = context;
	}
	public AsyncTaskAskAndListenListNameMessage(Context context, Spinner spinner){
		mContext = context;
		mSpinner = spinner;
	}
	@Override
	   protected void onPreExecute() {
	      super.onPreExecute();
	      pDialog = new ProgressDialog(mContext);
	      pDialog.setIndeterminate(false);
	      pDialog.setCancelable(false);
	      pDialog.setMessage(((Activity)mContext).getString(R.string.get_real_parameters_from_printer));
	      pDialog.show();
	   }
	@Override
	protected Integer doInBackground(Void... arg0) {
		int result = NOT_CONNECT;
		// Nếu có kết nối Bluetooth
		if(Global.mConnectedThread != null){
			int i;
			// Right now, we are not in ConnectedThread.
			// We can send an Messages Command to printer.
			// The request is: get list name message information
			Global.dataListNameMessage = "";
			Global.dataListNameMessageReadyReading = false;				
			String str_command_get_name_messages = "^1M06CS"+"\u0000";
			Send_UDP_Command.send_message(str_command_get_name_messages);
			int loop = 6;//6s
			for(i = 0;i < loop; i++){
				if(Global.dataListNameMessageReadyReading == true){
					result = RESPONSE;
					break;
				}
				result = NOT_RESPONSE;
				SystemClock.sleep(timeDelay);
			}
			if(result == NOT_RESPONSE && Global.dataListNameMessageReadyReading == true){
				result = RESPONSE;
			}
			
		}else { 
			result = NOT_CONNECT;	
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if(pDialog.isShowing()){
			pDialog.dismiss();
		}
		
		Activity parent = (Activity) mContext;
		
		if(result == NOT_CONNECT){

			new AlertDialog.Builder(mContext)
    		.setTitle(parent.getString(R.string.dialog_bluetooth_info_title))
    		.setMessage(parent.getString(R.string.dialog_bluetooth_info_message))
    		.setCancelable(false)
    		.setPositiveButton(parent.getString(R.string.ok), new DialogInterface.OnClickListener() {
    		    public void onClick(DialogInterface dialog, int which) {
    		    	parent.finish();
    		    	
    		    }
    		   })
			.create().show();
		}else if(result == NOT_RESPONSE){
			new AlertDialog.Builder(mContext)
    		.setTitle(parent.getString(R.string.connecting_status))
    		.setMessage(parent.getString(R.string.printer_not_response))
    		.setCancelable(false)
    		.setPositiveButton(parent.getString(R.string.ok), new DialogInterface.OnClickListener() {
    		    public void onClick(DialogInterface dialog, int which) { 
    		    	if(mContext instanceof MessageGetFromPrinterActivity){
    		    		parent.finish();
    		    	}else if (mContext instanceof Message_Setting_Vjet1020){
    		    		dialog.dismiss();
    		    	}
    		       	
    		    }
    		   })
			.create().show();
		}else if(result == RESPONSE){

			String[] arr_name_message = Global.dataListNameMessage.split("\r\n");
			// check printer response name message with order number of message (1,2,3,4) or not (a,b,c,d)
			boolean has_response_order = true;
			for(int i = 0;i < arr_name_message.length - 1;i++){

				int leng_character_at = arr_name_message[i].length() - arr_name_message[i].replace("@", "").length();
				if(leng_character_at <= 1){
					has_response_order = false;
					break;
				}
			}
			
			List<NameMessageModel> list = new ArrayList<NameMessageModel>();
			NameMessageModel nameMesage;
			if(has_response_order){

				for(int i = 0;i < arr_name_message.length - 1;i++){
					String mess = arr_name_message[i].replace("^1M06CS"+"@", "");
					int index_character_separator = mess.indexOf("@");
					String order_number_of_message = mess.substring(0,index_character_separator);
					String name_of_message = mess.substring(order_number_of_message.length()+1,mess.length());
					
					int order_num = 0;
					if(order_number_of_message.matches("^[0-9]+$")){
						order_num = Integer.valueOf(order_number_of_message) + 1;
					}
					nameMesage = new NameMessageModel(String.valueOf(order_num) + ".", name_of_message);
					list.add(nameMesage);
				}
				
			}else{
				for(int i = 0;i < arr_name_message.length - 1;i++){
					nameMesage = new NameMessageModel(String.valueOf(i + 1) + ".", arr_name_message[i].replace("^1M06CS"+"@","") );
					list.add(nameMesage);
				}
			}
			
			if(mContext instanceof MessageGetFromPrinterActivity){
				ListView lv_MessageOnPrinter = (ListView)parent.findViewById(R.id.lv_MessageOnPrinter);
				ListNameMessageAdapter list_name_adapter = new ListNameMessageAdapter(mContext,list);
		        lv_MessageOnPrinter.setAdapter(list_name_adapter);
			}
			else if (mContext instanceof Message_Setting_Vjet1020){
				if(mSpinner != null){
					Collections.reverse(list);// Need 'list' is Reversed to insert to 1st index of 'list'
					list.add(new NameMessageModel("",parent.getString(R.string.create_new)));
					list.add(new NameMessageModel("",parent.getString(R.string.replace_current_message)));
					Collections.reverse(list);// Need 'list' is normal to show on spinner
					ListNameMessageAdapter list_name_adapter = new ListNameMessageAdapter(mContext,list);
			        mSpinner.setAdapter(list_name_adapter);
				}
			}
			
			
		}
	}

}
