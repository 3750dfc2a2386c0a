/*
 * Shows a contact form with recipient, subject and body fields and hands the message to an email
 * app chosen by the user. The recipient field is filled in with a fixed address when the screen is
 * created. The send button is a RelativeLayoutButtonSearch wrapper around a view from the layout,
 * and its click builds a share intent from the current field contents.
 */
package com.telnolix.vjet1040aio;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnolix.vjet1040aio.utils.RelativeLayoutButtonSearch;

public class SendEmailActivity extends AppCompatActivity {

    private EditText to_email, email_sub, email_content;
    private TextView  tv_TitleContactUS;
    /**
     * Must be created only after setContentView, because the wrapper looks up its view in the
     * inflated layout.
     */
    private RelativeLayoutButtonSearch btn_SelectApplicationToSend;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email_screen);

        to_email = (EditText) findViewById(R.id.to_email);
        email_sub = (EditText)findViewById(R.id.e_mail_subject);
        email_content = (EditText) findViewById(R.id.e_mail_content);

        tv_TitleContactUS=(TextView)findViewById(R.id.tv_TitleContactUS);

        Typeface type = Typeface.createFromAsset(getAssets(),  "fonts/segoe_ui_light.ttf");
        tv_TitleContactUS.setTypeface(type);

        btn_SelectApplicationToSend = new RelativeLayoutButtonSearch(this, R.id.btn_SelectApplicationToSend);
        btn_SelectApplicationToSend.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_SelectApplicationToSend.setText(R.id.tv_Title, getString(R.string.select_application_to_send));
        btn_SelectApplicationToSend.setEnabled(true);

        // This prefill is for display only; the click handler below sends to its own fixed array
        // and never reads this field.
        to_email.setText("support@printer-vendor.example");

        btn_SelectApplicationToSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //email to
                String [] TO = {"support@printer-vendor.example"};
                // EXTRA_EMAIL must be a String array, so the single recipient is wrapped in TO.
                Intent emailintent = new Intent(android.content.Intent.ACTION_SEND);
                emailintent.setType("text/plain");
                emailintent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);

                //email subject
                emailintent.putExtra(android.content.Intent.EXTRA_SUBJECT,email_sub.getText().toString());
                //email content
                emailintent.putExtra(android.content.Intent.EXTRA_TEXT, email_content.getText().toString());
                // Wrapping the intent in a chooser always asks the user which app to use, rather
                // than opening a saved default.
                startActivity(Intent.createChooser(emailintent,getString(R.string.select_application_to_send)));
            }
        });
    }
}
