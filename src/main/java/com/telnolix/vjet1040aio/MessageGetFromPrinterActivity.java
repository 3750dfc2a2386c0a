/*
 * Loads a screen that requests a list from the printer and lets the user read one entry back. A
 * background task named AsyncTaskAskAndListenListNameMessage runs once when the screen opens and
 * again each time the button is pressed. Tapping a row reads the row's order number and name from
 * its text views and passes them to AsyncTaskAskAndListenContentMessage. That happens only while
 * Global.mConnectedThread is set; otherwise a dialog closes the screen.
 */
package com.telnolix.vjet1040aio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.utils.RelativeLayoutButtonSearch;

public class MessageGetFromPrinterActivity extends AppCompatActivity {

    private TextView tv_TitleGetMessage;
    private ListView lv_MessageOnPrinter;
    private RelativeLayoutButtonSearch btn_GetMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_get_from_printer);

        // Runs before any view is looked up or any listener is attached, so the first request
        // starts as soon as the layout is inflated, without a button press.
        new AsyncTaskAskAndListenListNameMessage(this).execute();

        tv_TitleGetMessage = (TextView) findViewById(R.id.tv_TitleGetMessage);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        tv_TitleGetMessage.setTypeface(tf);

        lv_MessageOnPrinter = (ListView) findViewById(R.id.lv_MessageOnPrinter);

        btn_GetMessage = new RelativeLayoutButtonSearch(this, R.id.btn_GetMessage);
        btn_GetMessage.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_GetMessage.setText(R.id.tv_Title, getString(R.string.get_message));
        btn_GetMessage.setEnabled(true);

        lv_MessageOnPrinter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only row taps check for a connection; the button press and the request in
                // onCreate start their task without this guard.
                if (Global.mConnectedThread != null) {
                    TextView tv_OrderNumberMessage = (TextView) view.findViewById(R.id.tv_OrderNumberMessage);
                    TextView tv_NameMessage = (TextView) view.findViewById(R.id.tv_NameMessage);

                    // The values come from the tapped row's own views rather than from an adapter,
                    // so they are whatever text the row currently shows.
                    String messageName = tv_NameMessage.getText().toString();
                    String positionOnPrinter = tv_OrderNumberMessage.getText().toString();

                    // Displayed order number is 1-based ("1."), printer index is 0-based
                    int messagePositionOnPrinter = Global.ConvertStringToInt(positionOnPrinter.replace(".", "")) - 1;
                    // A row showing "3." becomes index 2, which is passed with the row's name to
                    // the content task.
                    new AsyncTaskAskAndListenContentMessage(MessageGetFromPrinterActivity.this, messagePositionOnPrinter, messageName).execute();

                } else {
                    WarningPrinterNotConnectDialog();
                }
            }
        });

        btn_GetMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncTaskAskAndListenListNameMessage(MessageGetFromPrinterActivity.this).execute();
            }
        });

    }

    /**
     * The dialog can't be cancelled, and its only button finishes the activity, so without a
     * connection the user is sent back instead of staying on this screen.
     */
    private void WarningPrinterNotConnectDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.connecting_status)
                .setMessage(R.string.cannot_send_command_to_printer)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

}
