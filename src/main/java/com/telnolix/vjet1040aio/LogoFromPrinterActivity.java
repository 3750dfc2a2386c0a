/*
 * Shows a screen where the user picks one of twenty printer logo slots, labelled Logo 1 to Logo
 * 20, and asks the printer for it. Pressing Load Image passes the spinner's zero-based position to
 * AsyncTaskAskAndListenLogoOnPrinter, which is started with this activity as its context.
 */
package com.telnolix.vjet1040aio;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnolix.vjet1040aio.utils.RelativeLayoutButtonSearch;

public class LogoFromPrinterActivity extends AppCompatActivity {
    // Lấy logo trên máy in
    private TextView tv_TitleLogoFromPrinter;
    private Spinner spinner_LogoNumber;
    private RelativeLayoutButtonSearch btn_LoadImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_from_printer);
        // Mapping - Ánh xạ
        tv_TitleLogoFromPrinter = (TextView) findViewById(R.id.tv_TitleLogoFromPrinter);
        Typeface fontTitleLogoFromPrinter = Typeface.createFromAsset(getAssets(),"fonts/segoe_ui_light.ttf");
        tv_TitleLogoFromPrinter.setTypeface(fontTitleLogoFromPrinter);
        spinner_LogoNumber = (Spinner) findViewById(R.id.spinner_LogoNumber);
        btn_LoadImage = new RelativeLayoutButtonSearch(this, R.id.btn_LoadImage);
        btn_LoadImage.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_LoadImage.setText(R.id.tv_Title, getString(R.string.load_image));

        // Labels are one-based while the passed position is zero-based: Logo 1 is position 0 and
        // Logo 20 is position 19.
        String[] items = new String[20];
        for (int i = 0; i < items.length; i++) {
            items[i] = "Logo " + String.valueOf(i + 1);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        // Dropdown rows use the single-choice list layout, so the open list marks the current slot
        // with a radio-style check.
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_LogoNumber.setAdapter(adapter);
        btn_LoadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int logonumber_check = spinner_LogoNumber.getSelectedItemPosition();
                // A new task is built on each click, since an AsyncTask instance can be executed
                // only once.
                new AsyncTaskAskAndListenLogoOnPrinter(LogoFromPrinterActivity.this, logonumber_check).execute();
            }
        });
    }
}
