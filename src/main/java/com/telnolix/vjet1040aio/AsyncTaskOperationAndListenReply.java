/*
 * Sends one text command to the printer off the UI thread, waits for an answer by polling shared
 * Global fields, and turns that answer into a dialog, toast or screen change. onPreExecute shows a
 * progress dialog. doInBackground clears Global.dataPrinterReplyState and its ready flag, sends
 * through SendUDPCommand, then polls those fields until a reply comes or a timeout is reached.
 * onPostExecute maps the resulting code to UI. Two such tasks running at once would reset and read
 * the same shared fields. The context passed in must be an Activity, since it is cast to one for
 * strings and finish().
 */
package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The Integer result carries one of the codes below; progress values are not used.
 */
public class AsyncTaskOperationAndListenReply extends AsyncTask<Void, Void, Integer> {

    /**
     * Codes 0 to 6 stand for the printer's two-character replies as matched in doInBackground: 00
     * SUCCESS, 01 ERROR, 02 NO_CARTRIDGE, 03 CARTRIDGE_LOCK, 04 OUT_OF_INK, 0f INVALID_CARTRIDGE
     * and 7f UNKNOWN.
     */
    private final static int SUCCESS = 0;
    private final static int ERROR = 1;
    private final static int NO_CARTRIDGE = 2;
    private final static int CARTRIDGE_LOCK = 3;
    private final static int UNKNOWN = 4;
    private final static int INVALID_CARTRIDGE = 5;
    private final static int OUT_OF_INK = 6;

    /**
     * Negative codes are produced locally: NOT_RESPONSE when no usable reply arrived in time, and
     * NOT_CONNECT when Global.mConnectedThread is null.
     */
    private final static int NOT_RESPONSE = -1;
    private final static int NOT_CONNECT = -2;

    private Context mContext;
    private ProgressDialog pDialog;
    private String mCommand;
    /**
     * True only for the exact command "^1RETYP\0"; it switches the task to a fixed five-poll
     * resend loop and to a different dialog when no reply comes.
     */
    boolean isRetype = false;

    public AsyncTaskOperationAndListenReply(Context context, String command) {
        mContext = context;
        mCommand = command;

        isRetype = (mCommand.equals("^1RETYP\0"));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(mContext);
        // The cast requires mContext to be an Activity, otherwise a ClassCastException is thrown
        // here on the UI thread.
        pDialog.setMessage(((Activity) mContext).getString(R.string.sending));
        pDialog.setIndeterminate(false);
        // Cancelling the dialog only hides it; nothing here cancels the task, so the background
        // polling still runs to its end.
        pDialog.setCancelable(true);
        pDialog.show();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Starts as NOT_CONNECT so that a null connection keeps this value.
        int result = NOT_CONNECT;

        if (Global.mConnectedThread != null) {
            // The reply fields are cleared before sending so that a reply left from an earlier
            // command cannot be taken as the answer to this one.
            Global.dataPrinterReplyState = "";
            Global.dataPrinterReplyStateReadyReading = false;
            SendUDPCommand.send_message(mCommand);

            // Global.iCountTimeOut is a shared counter reset here; each poll that finds no reply
            // adds one.
            Global.iCountTimeOut = 0;

            // The limit is 5 polls of 1000 ms for retype, otherwise Global.iTimeOut polls of
            // Global.iTimeDelay ms each; e.g. with a limit of 10 and a delay of 300 ms the task
            // gives up after about 3 s.
            while (Global.iCountTimeOut < (isRetype ? 5 : Global.iTimeOut)) {
                if (!Global.dataPrinterReplyStateReadyReading) {
                    Global.iCountTimeOut++;
                    SystemClock.sleep(isRetype ? 1000 : Global.iTimeDelay);

                    // gui retype 5 lan, moi lan 1s
                    if (isRetype) {
                        // Each retype poll without a reply resends the command, giving up to five
                        // resends after the first send. The flag is checked again because a reply
                        // may have arrived during the sleep.
                        if (!Global.dataPrinterReplyStateReadyReading) {
                            SendUDPCommand.send_message(mCommand);
                        }
                    }

                    // Kept as the result if the loop runs out without seeing a reply.
                    result = NOT_RESPONSE;
                } else {
                    // Replies must match exactly, including the trailing CR LF; e.g. "7F\r\n" or
                    // "00" without CR LF falls to the last else as NOT_RESPONSE.
                    if (Global.dataPrinterReplyState.equals("00\r\n")) {
                        result = SUCCESS;
                    } else if (Global.dataPrinterReplyState.equals("01\r\n")) {
                        // For retype, an "01" reply is treated as no response, so onPostExecute
                        // shows the firmware dialog instead of the printer-error toast.
                        result = isRetype ? NOT_RESPONSE : ERROR;
                    } else if (Global.dataPrinterReplyState.equals("02\r\n")) {
                        result = NO_CARTRIDGE;
                    } else if (Global.dataPrinterReplyState.equals("03\r\n")) {
                        result = CARTRIDGE_LOCK;
                    } else if (Global.dataPrinterReplyState.equals("7f\r\n")) {
                        result = UNKNOWN;
                    } else if (Global.dataPrinterReplyState.equals("0f\r\n")) {
                        result = INVALID_CARTRIDGE;
                    } else if (Global.dataPrinterReplyState.equals("04\r\n")) {
                        result = OUT_OF_INK;
                    } else {
                        result = NOT_RESPONSE;
                    }

                    // Any ready reply, known or not, ends the wait at once.
                    break;
                }
            }

            // Catches every path that ends without the ready flag. This includes a timeout limit
            // of zero or less, where the loop body never runs and result would otherwise stay
            // NOT_CONNECT.
            if (!Global.dataPrinterReplyStateReadyReading) {
                result = NOT_RESPONSE;
            }
        } else {
            result = NOT_CONNECT;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // The dialog is cancelable and may already be gone, so it is dismissed only while still
        // showing.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }

        switch (result) {
            case NOT_CONNECT:
                // With no connection, pressing OK closes the current activity and opens
                // PrinterSearchActivity.
                new AlertDialog.Builder(mContext).setTitle(((Activity) mContext).getString(R.string.connecting_status))
                        .setMessage(((Activity) mContext).getString(R.string.cannot_send_command_to_printer))
                        .setPositiveButton(((Activity) mContext).getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((Activity) mContext).finish();

                                Intent intent = new Intent(mContext, PrinterSearchActivity.class);
                                mContext.startActivity(intent);
                            }
                        })
                        .create().show();

                break;
            case NOT_RESPONSE:
                // A retype with no usable reply shows a non-cancelable dialog with the
                // app_not_support_this_firmware message; no activity is closed.
                if (isRetype) {
                    new AlertDialog.Builder(mContext)
                            .setCancelable(false)
                            .setTitle(mContext.getString(R.string.error))
                            .setMessage(mContext.getString(R.string.app_not_support_this_firmware))
                            .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    // For other commands a long yellow toast is shown, and the start, stop and
                    // purge confirmation activities close themselves.
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View view = inflater.inflate(R.layout.toast_yellow, null);
                    TextView textView = (TextView) view.findViewById(R.id.textViewToastYellow);
                    textView.setText(((Activity) mContext).getString(R.string.printer_not_reply));

                    Toast toast = new Toast(mContext);
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();

                    if (mContext instanceof StartPrintConfirmationActivity
                            || mContext instanceof StopPrintConfirmationActivity
                            || mContext instanceof PurgePrinterConfirmationActivity) {
                        ((Activity) mContext).finish();
                    }
                }
                break;
            case SUCCESS:
                // Only four commands get a success toast. The start_printing and purge_printer
                // commands match with either a trailing \n or \0, while the stop_printing and
                // save_successful commands match only with \0. Any other command succeeds with no
                // toast.
                if (mCommand.equals("^1R01CS1\n") || mCommand.equals("^1R01CS1\0")) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View view = inflater.inflate(R.layout.toast_green, null);
                    // The green layout's text view is looked up by the id textViewToastBlue, which
                    // must exist in toast_green.
                    TextView textView = (TextView) view.findViewById(R.id.textViewToastBlue);
                    textView.setText(((Activity) mContext).getString(R.string.start_printing));

                    Toast toast = new Toast(mContext);
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                } else if (mCommand.equals("^1R01CS0\0")) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View view = inflater.inflate(R.layout.toast_green, null);
                    TextView textView = (TextView) view.findViewById(R.id.textViewToastBlue);
                    textView.setText(((Activity) mContext).getString(R.string.stop_printing));

                    Toast toast = new Toast(mContext);
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                } else if (mCommand.equals("^1G01CS\n") || mCommand.equals("^1G01CS\0")) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View view = inflater.inflate(R.layout.toast_green, null);
                    TextView textView = (TextView) view.findViewById(R.id.textViewToastBlue);
                    textView.setText(((Activity) mContext).getString(R.string.purge_printer));

                    Toast toast = new Toast(mContext);
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                } else if (mCommand.equals("^1S09CS\0")) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View view = inflater.inflate(R.layout.toast_green, null);
                    TextView textView = (TextView) view.findViewById(R.id.textViewToastBlue);
                    textView.setText(((Activity) mContext).getString(R.string.save_successful));

                    Toast toast = new Toast(mContext);
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                }

                // After any success, with or without a toast, the start, stop and purge
                // confirmation activities finish.
                if (mContext instanceof StartPrintConfirmationActivity
                        || mContext instanceof StopPrintConfirmationActivity
                        || mContext instanceof PurgePrinterConfirmationActivity) {
                    ((Activity) mContext).finish();
                }
                break;
            // ERROR and the four cartridge and ink codes below follow one pattern: a long red
            // toast with the matching message, then the same confirmation activities are closed.
            case ERROR: {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View view = inflater.inflate(R.layout.toast_red, null);
                TextView textView = (TextView) view.findViewById(R.id.textViewToastRed);
                textView.setText(((Activity) mContext).getString(R.string.printer_error));

                Toast toast = new Toast(mContext);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();

                if (mContext instanceof StartPrintConfirmationActivity
                        || mContext instanceof StopPrintConfirmationActivity
                        || mContext instanceof PurgePrinterConfirmationActivity) {
                    ((Activity) mContext).finish();
                }
            }
            break;
            case NO_CARTRIDGE: {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View view = inflater.inflate(R.layout.toast_red, null);
                TextView textView = (TextView) view.findViewById(R.id.textViewToastRed);
                textView.setText(((Activity) mContext).getString(R.string.no_cartridge));

                Toast toast = new Toast(mContext);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();

                if (mContext instanceof StartPrintConfirmationActivity
                        || mContext instanceof StopPrintConfirmationActivity
                        || mContext instanceof PurgePrinterConfirmationActivity) {
                    ((Activity) mContext).finish();
                }
            }
            break;
            case CARTRIDGE_LOCK: {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View view = inflater.inflate(R.layout.toast_red, null);
                TextView textView = (TextView) view.findViewById(R.id.textViewToastRed);
                textView.setText(((Activity) mContext).getString(R.string.cartridge_is_locked));

                Toast toast = new Toast(mContext);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();

                if (mContext instanceof StartPrintConfirmationActivity
                        || mContext instanceof StopPrintConfirmationActivity
                        || mContext instanceof PurgePrinterConfirmationActivity) {
                    ((Activity) mContext).finish();
                }
            }
            break;
            case UNKNOWN: {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View view = inflater.inflate(R.layout.toast_red, null);
                TextView textView = (TextView) view.findViewById(R.id.textViewToastRed);
                textView.setText(((Activity) mContext).getString(R.string.unknown));

                Toast toast = new Toast(mContext);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();

                if (mContext instanceof StartPrintConfirmationActivity
                        || mContext instanceof StopPrintConfirmationActivity
                        || mContext instanceof PurgePrinterConfirmationActivity) {
                    ((Activity) mContext).finish();
                }
            }
            break;
            case INVALID_CARTRIDGE: {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View view = inflater.inflate(R.layout.toast_red, null);
                TextView textView = (TextView) view.findViewById(R.id.textViewToastRed);
                textView.setText(((Activity) mContext).getString(R.string.invalid_cartridge));

                Toast toast = new Toast(mContext);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();

                if (mContext instanceof StartPrintConfirmationActivity
                        || mContext instanceof StopPrintConfirmationActivity
                        || mContext instanceof PurgePrinterConfirmationActivity) {
                    ((Activity) mContext).finish();
                }
            }
            break;
            case OUT_OF_INK: {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View view = inflater.inflate(R.layout.toast_red, null);
                TextView textView = (TextView) view.findViewById(R.id.textViewToastRed);
                textView.setText(((Activity) mContext).getString(R.string.out_of_ink));

                Toast toast = new Toast(mContext);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();

                if (mContext instanceof StartPrintConfirmationActivity
                        || mContext instanceof StopPrintConfirmationActivity
                        || mContext instanceof PurgePrinterConfirmationActivity) {
                    ((Activity) mContext).finish();
                }
            }
            break;
        }
    }
}
