/*
 * Shows a menu of four logo and barcode tools and opens the matching activity when a row is
 * tapped. onCreate inflates the layout, applies a font from the assets to the title, builds the
 * row models and hands them to SettingAdapter. The click listener then maps the tapped position
 * straight to an activity class. Row order in listItems is the only link between a label and its
 * target, so the list and the switch must always change together.
 */
package com.telnolix.vjet1040aio;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.adapter.SettingAdapter;
import com.telnolix.vjet1040aio.model.ItemSettingModel;

import java.util.ArrayList;
import java.util.List;

public class LogoAndBarcodeActivity extends AppCompatActivity {

    private ListView lv_LogoAndBarcode;
    private SettingAdapter listviewAdapter;
    private TextView tv_TitleLogoAndBarcode;
    private List<ItemSettingModel> listItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_and_barcode);
        lv_LogoAndBarcode = (ListView) findViewById(R.id.lv_LogoAndBarcode);
        tv_TitleLogoAndBarcode = (TextView) findViewById(R.id.tv_TitleLogoAndBarcode);

        // Load Font
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");

        // Apply font to title
        tv_TitleLogoAndBarcode.setTypeface(custom_font);

        // Rows are added at indices 0 to 3 in order, and those indices are the positions the click
        // listener switches on. Labels are lower-cased with the device's default locale, and rows
        // 2 and 3 share one icon.
        listItems = new ArrayList<>();

        listItems.add(0, new ItemSettingModel(R.drawable.ic_barcode_white, getString(R.string.generate_barcode).toLowerCase()));
        listItems.add(1, new ItemSettingModel(R.drawable.ic_custom_string, getString(R.string.create_custom_string).toLowerCase()));
        listItems.add(2, new ItemSettingModel(R.drawable.ic_logo_white, getString(R.string.update_logo).toLowerCase()));
        listItems.add(3, new ItemSettingModel(R.drawable.ic_logo_white, getString(R.string.logo_from_printer).toLowerCase()));

        listviewAdapter = new SettingAdapter(getApplicationContext(), listItems);
        lv_LogoAndBarcode.setAdapter(listviewAdapter);

        lv_LogoAndBarcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position outside 0 to 3 matches no case, so the tap does nothing.
                switch (position) {
                    // Press Generate barcode Button
                    case 0:
                        // startActivity is called on this activity, so the new screen opens in
                        // this activity's task. The application context only supplies the package
                        // for the Intent's target class.
                        startActivity(new Intent(getApplicationContext(), LogoGenerateBarcodeActivity.class));
                        break;
                    // Press Create custom string Button
                    case 1:
                        startActivity(new Intent(getApplicationContext(), LogoCreateCustomStringActivity.class));
                        break;

                    // Update Logo Button
                    case 2:
                        startActivity(new Intent(getApplicationContext(), LogoUpdateLogoActivity.class));
                        break;

                    // Logo From Printer Button
                    case 3:
                        startActivity(new Intent(getApplicationContext(), LogoFromPrinterActivity.class));
                        break;
                }
            }
        });
    }
}
