/*
 * Shows the saved message history and lets the user reuse or delete entries. On creation it reads
 * the list from external storage, reverses it so the newest entry is first, and builds a text
 * summary for each entry. The summary gives the font type, the font size and one line per message
 * line, and goes into a second list that feeds the ListView. The two lists stay index-aligned:
 * entry i of dataListView always describes entry i of list_message. Tapping a row returns that
 * MessagesModel to the caller under "message_select" with RESULT_OK. The delete button removes
 * every selected row from both lists and rewrites the file in its stored order.
 */
package com.telnolix.vjet1040aio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.adapter.ListMessageHistoryAdapter;
import com.telnolix.vjet1040aio.model.MessageHistory;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.ReadWriteFileExternalStorage;
import com.telnolix.vjet1040aio.utils.RelativeLayoutButtonSearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessagesHistoryActivity extends AppCompatActivity {

    private TextView tv_TitleMessageHistory;
    private LinearLayout layout_Message;
    private LinearLayout layout_NoMessage;

    /**
     * Held in display order (newest first) while the screen is open, parallel to dataListView.
     */
    private ArrayList<MessagesModel> list_message = null;
    private List<MessageHistory> dataListView = null;

    private ListView lv_MessageHistory;
    private ListMessageHistoryAdapter adapter = null;

    private RelativeLayoutButtonSearch btn_DeleteMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_history);

        tv_TitleMessageHistory = (TextView) findViewById(R.id.tv_TitleMessageHistory);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        tv_TitleMessageHistory.setTypeface(tf);

        layout_Message = (LinearLayout) findViewById(R.id.layout_Message);
        layout_NoMessage = (LinearLayout) findViewById(R.id.layout_NoMessage);

        lv_MessageHistory = (ListView) findViewById(R.id.lv_MessageHistory);

        btn_DeleteMessage = new RelativeLayoutButtonSearch(this, R.id.btn_DeleteMessage);
        btn_DeleteMessage.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_DeleteMessage.setText(R.id.tv_Title, getString(R.string.delete));
        btn_DeleteMessage.setEnabled(true);

        ReadWriteFileExternalStorage readMessages = new ReadWriteFileExternalStorage();
        list_message = readMessages.ReadListMessageFromFile();

        dataListView = new ArrayList<MessageHistory>();

        // A null read is replaced by an empty list, so the delete path always has a list to work
        // on; the empty-state layout is shown instead of the list.
        if (list_message == null) {
            list_message = new ArrayList<MessagesModel>();

            layout_Message.setVisibility(View.GONE);
            layout_NoMessage.setVisibility(View.VISIBLE);
        } else {
            if (list_message.size() <= 0) {
                layout_Message.setVisibility(View.GONE);
                layout_NoMessage.setVisibility(View.VISIBLE);
            } else {

                // Show newest messages first
                Collections.reverse(list_message);

                layout_Message.setVisibility(View.VISIBLE);
                layout_NoMessage.setVisibility(View.GONE);
                for (int i = 0; i < list_message.size(); i++) {
                    String content = "";

                    // The labels are rebuilt on every pass; each summary starts with the font-type
                    // line and then the font-size line.
                    String fontType = getString(R.string.font_type) + ": ";
                    String fontSize = getString(R.string.font_size) + ": ";

                    String contentFontType = "";
                    // Defaults to the bare label, so a size the switch doesn't name shows "font
                    // size: " with no value.
                    String contentFontSize = fontSize;
                    String contentMessage = "";

                    // Anything other than Normal is labelled as the uppercase font.
                    if (list_message.get(i).getFontType() == EnumApp.MessagesFontType.Normal) {
                        contentFontType = fontType + getString(R.string.normal_font) + "\n";
                    } else {
                        contentFontType = fontType + getString(R.string.uppercase_font) + "\n";
                    }

                    switch (list_message.get(i).getFontSize()) {
                        case Font1Line12_7mm:
                            contentFontSize = fontSize + getString(R.string.font_1_line);
                            break;
                        case Font2Lines5_93mm:
                            contentFontSize = fontSize + getString(R.string.font_2_line);
                            break;
                        case Font3Lines3_89mm:
                            contentFontSize = fontSize + getString(R.string.font_3_line);
                            break;
                        case Font4Lines2_54mm:
                            contentFontSize = fontSize + getString(R.string.font_4_line);
                            break;
                        case Font6Lines1_69mm:
                            contentFontSize = fontSize + getString(R.string.font_6_line);
                            break;
                        default:
                            break;
                    }

                    // The number of rows printed follows the font size, so getMessageDisplay()
                    // must hold at least that many entries or get(j) throws; extra entries are
                    // left out.
                    int numberLines = Global.GetNumberOfLineMessages(list_message.get(i).getFontSize());
                    for (int j = 0; j < numberLines; j++) {
                        contentMessage += "\nLine " + String.valueOf(j + 1) + ": " + list_message.get(i).getMessageDisplay().get(j);
                    }

                    content = contentFontType + contentFontSize + contentMessage;

                    // Each row pairs the built summary with the message's creation date.
                    dataListView.add(new MessageHistory(content, list_message.get(i).getMessageDateCreated()));
                }

                adapter = new ListMessageHistoryAdapter(this, dataListView);
                lv_MessageHistory.setAdapter(adapter);

                lv_MessageHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The intent that started this activity is reused as the result, so any
                        // extras the caller sent come back along with the selection.
                        Intent returnIntent = getIntent();
                        // The position indexes list_message directly, which is correct only
                        // because both lists share the same newest-first order. The cast throws
                        // ClassCastException unless MessagesModel is Serializable.
                        returnIntent.putExtra("message_select", (Serializable) list_message.get(position));
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                });

            }
        }

        // Attached even when the history is empty; with no rows, nothing can be selected, so a
        // press only brings up the prompt to choose a message.
        btn_DeleteMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDeleteMessagesDialog();
            }
        });
    }

    private void ConfirmDeleteMessagesDialog() {
        // With no row selected, the user gets a notice and nothing is deleted; only the confirm
        // branch can reach DeleteItemOnListView.
        if (!CheckSelectMessageHistory()) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.messages_recent)
                    .setMessage(R.string.please_choose_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.messages_recent)
                    .setMessage(R.string.question_delete_message)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DeleteItemOnListView();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Returns true at the first selected row. A null or empty list returns false.
     */
    private boolean CheckSelectMessageHistory() {
        if (dataListView != null) {
            for (int i = 0; i < dataListView.size(); i++) {
                if (dataListView.get(i).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called only after CheckSelectMessageHistory found a selected row, so the list was non-empty
     * and the adapter was created in onCreate.
     */
    private void DeleteItemOnListView() {
        if (dataListView != null || list_message != null) {
            // Walks from the end so that removing index i doesn't shift rows not yet visited. With
            // rows 1 and 3 selected out of 0..4, row 3 goes first and then row 1. Walking forward
            // would move old row 3 to index 2 after row 1 was removed. Removing the same index
            // from both lists keeps them paired.
            for (int i = dataListView.size() - 1; i >= 0; i--) {
                if (dataListView.get(i).isSelected()) {
                    dataListView.remove(i);
                    list_message.remove(i);
                }
            }

            // File keeps oldest-first order; restore it for saving, then back for display
            ReadWriteFileExternalStorage readWriteFileExternalStorage = new ReadWriteFileExternalStorage();
            Collections.reverse(list_message);
            // Writes the whole remaining list, so the file ends up holding exactly what is left
            // after deletion.
            readWriteFileExternalStorage.OverwriteListMessageToFile(list_message);
            Collections.reverse(list_message);

            // The adapter was built on dataListView, so removing from that list and notifying
            // refreshes the rows without creating a new adapter.
            adapter.notifyDataSetChanged();
        }
    }

}
