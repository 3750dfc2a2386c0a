/*
 * Asks the printer for its list of stored message names and shows the result on the calling
 * screen. onPreExecute shows a blocking progress dialog. doInBackground clears the shared reply
 * fields in Global, sends the list command and polls the ready flag until it turns true or the
 * wait runs out. onPostExecute maps the resulting code to a connection error, a no-reply dialog, a
 * stop-print prompt, or a call to GetListMessage. GetListMessage parses the reply lines into
 * NameMessageModel items and binds them to a ListView or, on the designer screen, to the spinner.
 */
package com.telnolix.vjet1040aio;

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
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonMessage;
import com.telnolix.vjet1040aio.model.NameMessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AsyncTaskAskAndListenListNameMessage extends AsyncTask<Void,Void,Integer> {

    /**
     * Must be an Activity: both UI callbacks cast it, and onPostExecute and GetListMessage branch
     * on its concrete screen class.
     */
    private Context mContext;
    private ProgressDialog pDialog;
    /**
     * These are instance fields, not constants; doInBackground returns one of them and
     * onPostExecute compares the unboxed Integer against them.
     */
    private int NOT_CONNECT=0, RESPONSE_LIST_MESSAGE=1, RESPONSE_IS_PRINTING=2, NOT_RESPONSE=3; //define reply code
    /**
     * Set only by the two- and three-argument constructors; GetListMessage uses it only for
     * MessagesDesignerActivity and skips the binding when it is null.
     */
    private Spinner mSpinner;
    /**
     * Re-enabled in onPostExecute whatever the outcome; it is null when the task is built without
     * it.
     */
    private RelativeLayoutButtonMessage btn_ActiveAsyncTask;
    private int timeDelay = 1000; //default delay time is 1000 milliseconds

    public AsyncTaskAskAndListenListNameMessage(Context context) {
        mContext = context;
    }

    public AsyncTaskAskAndListenListNameMessage(Context context, Spinner spinner) {
        mContext = context;
        mSpinner = spinner;
    }

    public AsyncTaskAskAndListenListNameMessage(Context context, Spinner spinner, RelativeLayoutButtonMessage btnActive) {
        mContext = context;
        mSpinner = spinner;
        btn_ActiveAsyncTask = btnActive;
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
    protected Integer doInBackground(Void... params) {
        int returnCode = NOT_CONNECT;
        if(Global.mConnectedThread != null) {
            // Both shared fields are cleared before the command goes out, so a reply left over
            // from an earlier request is not taken as this one's answer.
            Global.dataListNameMessage = "";
            Global.dataListNameMessageReadyReading = false;
            SendUDPCommand.send_message("^1M06CS" + "\0");
            for (int i = 0; i <= 6; i++) { //poll once a second, up to 6 times, then check once more
                // The loop makes 7 checks with 6 sleeps between them, so with the default delay it
                // gives up after about 6 seconds.
                if (Global.dataListNameMessageReadyReading) {
                    // A reply starting with this prefix means the printer is busy printing and did
                    // not send the list.
                    if(Global.dataListNameMessage.startsWith("^1R01CS1")) {
                        returnCode = RESPONSE_IS_PRINTING;
                    } else {
                        returnCode = RESPONSE_LIST_MESSAGE;
                    }
                    break;
                } else {
                    // The code stays NOT_RESPONSE only if the flag is still false on the last
                    // pass.
                    returnCode = NOT_RESPONSE;
                }
                // No sleep follows the last check, so the result returns straight after it.
                if (i < 6) SystemClock.sleep(timeDelay);
            }
        } else {
            returnCode = NOT_CONNECT;
        }
        return returnCode;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // The progress dialog is dismissed first so it does not stay over the result dialogs.
        if(pDialog.isShowing()) {
            pDialog.dismiss();
        }
        if(btn_ActiveAsyncTask != null) {
            btn_ActiveAsyncTask.setEnabled(true);
        }
        final Activity that = (Activity)mContext;
        if (integer == NOT_CONNECT){ //if connecting aide not connected
            // In this case OK finishes the Activity, whichever screen started the task.
            new AlertDialog.Builder(mContext)
                    .setTitle(that.getString(R.string.connecting_status))
                    .setMessage(that.getString(R.string.cannot_send_command_to_printer))
                    .setCancelable(false)
                    .setPositiveButton(that.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            that.finish();
                        }
                    })
                    .create()
                    .show();

        } else if (integer == NOT_RESPONSE){ //no response printer then connection lost
            new AlertDialog.Builder(mContext)
                    .setTitle(that.getString(R.string.connecting_status))
                    .setMessage(that.getString(R.string.printer_not_response))
                    .setCancelable(false)
                    .setPositiveButton(that.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the list screen closes; the designer screen keeps running with
                            // the dialog closed, and any other context does nothing.
                            if(mContext instanceof MessageGetFromPrinterActivity) {
                                that.finish();
                            } else if(mContext instanceof MessagesDesignerActivity) {
                                dialog.dismiss();
                            }

                        }
                    })
                    .create()
                    .show();
        } else if(integer == RESPONSE_IS_PRINTING) { //printer is printing
            new AlertDialog.Builder(mContext)
                    .setTitle(that.getString(R.string.information))
                    .setMessage(that.getString(R.string.the_printer_is_printing))
                    .setCancelable(false)
                    .setNegativeButton(that.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(mContext instanceof MessageGetFromPrinterActivity) {
                                that.finish();
                            } else if(mContext instanceof MessagesDesignerActivity) {
                                dialog.dismiss();
                            }

                        }
                    })
                    .setPositiveButton(that.getString(R.string.stop_print), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the stop-print command only; the list is not requested again.
                            new AsyncTaskOperationAndListenReply(mContext, "^1R01CS0"+"\0").execute();
                        }
                    })
                    .create()
                    .show();
        } else if(integer == RESPONSE_LIST_MESSAGE) {
            GetListMessage(that);
        }
    }

    /**
     * Splits the reply on CRLF. Every loop stops before the last element, so a reply with one
     * element gives an empty list. It picks one of two formats: if each checked line has at least
     * two '@', each line is read as prefix, number and name; otherwise names are numbered by
     * position.
     */
    private void GetListMessage(Activity that) {
        String[] data2 = Global.dataListNameMessage.split("\r\n");
        boolean havingSpecialChar = false;
        for(int i=0; i<data2.length-1; i++) {
            String dataTemp = data2[i];
            int dataLengthBefore = dataTemp.length();
            String afterRemoved = dataTemp.replace("@","");
            int dataLengthAfter = afterRemoved.length();
            int countSpecialChar = dataLengthBefore - dataLengthAfter;
            // Example: '^1M06CS@3@Label' holds two '@', so the count is 2 and the line qualifies;
            // '^1M06CS@Label' holds one '@' and does not.
            if(countSpecialChar>1) {
                havingSpecialChar = true;
            } else {
                havingSpecialChar = false;
                // One line without the number field switches the whole reply to the positional
                // format, because the loop breaks with the flag false.
                break;
            }
        }
        List<NameMessageModel> arrList = new ArrayList<>();

        if(havingSpecialChar) {
            for(int i=0; i<data2.length-1; i++) { //remove "^1M06CS@" from each element, then split it into number and name
                String s = data2[i].replace("^1M06CS@", "");
                // The text before the first remaining '@' is the number and the rest after it is
                // the name, so '^1M06CS@3@Label' gives '3' and 'Label'.
                String stringNumber = s.substring(0, s.indexOf("@"));
                String stringName = s.substring(stringNumber.length()+1,s.length());
                int i_string_number = 0;
                // The printer number is shifted by one, so '3' is shown as '4.'; a field that is
                // not all digits leaves 0 and is shown as '0.'.
                if(stringNumber.matches("^[0-9]+$")) { //full number char
                    i_string_number = Integer.valueOf(stringNumber);
                    i_string_number++;
                }
                NameMessageModel mmName = new NameMessageModel(String.valueOf(i_string_number) + ".", stringName);
                arrList.add(mmName); //add all into arrayList
            }
        } else {
            for(int i=0; i<data2.length-1; i++) {
                // Positional labels start at '1.' and each name keeps everything except the
                // removed prefix.
                NameMessageModel mmName = new NameMessageModel(String.valueOf(i+1) + ".", data2[i].replace("^1M06CS@",""));
                arrList.add(mmName);
            }
        }

        // Any other kind of context gets no list binding.
        if(mContext instanceof MessageGetFromPrinterActivity) {
            ListView listView_MessageOnPrinter = (ListView) that.findViewById(R.id.lv_MessageOnPrinter);
            ListNameMessageAdapter adapter = new ListNameMessageAdapter(mContext, arrList);
            listView_MessageOnPrinter.setAdapter(adapter);
        } else if(mContext instanceof MessagesDesignerActivity) {
            if(mSpinner != null) {
                // Reversing, appending two entries and reversing again puts 'replace current
                // message' first and 'create new' second, ahead of the parsed names in their
                // original order.
                Collections.reverse(arrList);
                arrList.add(new NameMessageModel("", that.getString(R.string.create_new)));
                arrList.add(new NameMessageModel("", that.getString(R.string.replace_current_message)));
                Collections.reverse(arrList);
                ListNameMessageAdapter adapter = new ListNameMessageAdapter(mContext, arrList);
                mSpinner.setAdapter(adapter);
            }
        }
    }
}
