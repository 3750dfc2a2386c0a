package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.MessageGetFromPrinterActivity;

public class AsyncTaskAskAndListenTotalMessage extends AsyncTask<Void, Void, Integer>{
	private int NOT_CONNECT = 0;
	private int RESPONSE = 1;
	private int NOT_RESPONSE = 2;
	private int timeDelay = 1000;
	private ProgressDialog pDialog;
	private Context mContext;
	
	public AsyncTaskAskAndListenTotalMessage(Context context){
		mContext = context;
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
			// The request is: get Total information
			Global.dataTotalMessage = "";
			Global.dataTotalMessageReadyReading = false;				
			String str_command_get_total_memory = "^1M03CS"+"\u0000";
			Send_UDP_Command.send_message(str_command_get_total_memory);
			int loop = 6;//6s
			for(i = 0;i < loop; i++){
				if(Global.dataTotalMessageReadyReading == true){
					result = RESPONSE;
					break;
				}
				result = NOT_RESPONSE;
				SystemClock.sleep(timeDelay);
			}
			if(result == NOT_RESPONSE && Global.dataTotalMessageReadyReading == true){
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
    		       parent.finish();
    		    	
    		    }
    		   })
			.create().show();
		}else if(result == RESPONSE){

			String str_total_message = Global.dataTotalMessage;
			 int index_string = str_total_message.indexOf("\r\n");
			 int start = 7;
			 
			 if(index_string < start){
				 index_string = start+1;
			 }
			 int total_message = 0;
			 if(index_string <= str_total_message.length()){
				 String str_value = str_total_message.substring(start, index_string);
				 try{
					 total_message = Integer.valueOf(str_value);
				 }catch(NumberFormatException e){
					 total_message = 0;
				 }
			 }
			 if(total_message < 0){
				 total_message = 0;
			 }
			 
			 // Add name memory position to array for show to Spinner
			 String[] array_memory_position = new String[total_message];	
			 for(int i =0;i < array_memory_position.length;i++){
				 array_memory_position[i] = "Message " + String.valueOf(i+1);
			 }
			 
		        ArrayAdapter<String> spinnerArrayAdapter =
		        		new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, array_memory_position);
		        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		        if(mContext instanceof MessageGetFromPrinterActivity){
		        	ListView lv_MessageOnPrinter = (ListView)parent.findViewById(R.id.lv_MessageOnPrinter);
			        ArrayAdapter<String> table_messages_adapter = new ArrayAdapter<String>(mContext,android.R.layout.simple_list_item_1,array_memory_position);
			        lv_MessageOnPrinter.setAdapter(table_messages_adapter);
		        }
		        else if (mContext instanceof Message_Setting_Vjet1020){
		        	Toast.makeText(mContext, "Total message:"+String.valueOf(total_message), Toast.LENGTH_LONG).show();
		        	
		        }
		        
		           
			
		}
	}
}
