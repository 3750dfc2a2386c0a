/*
 * Lists app settings and opens a dialog for the row that is tapped: language, quick guide, about,
 * and a log viewer that appears only when Global.isViewLog is set. The language and quick-guide
 * dialogs read and write the "MatKhauAppSettings" preferences through
 * ReadWriteSharedPreferencesApp. Choosing a language changes the locale in place, stores the code,
 * returns result code 102 and finishes the activity, so the caller can rebuild its own screens.
 */
package com.telnolix.vjet1040aio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.adapter.SettingAdapter;
import com.telnolix.vjet1040aio.adapter.SingleChooseAdapter;
import com.telnolix.vjet1040aio.model.ItemSettingModel;
import com.telnolix.vjet1040aio.model.LanguageModel;
import com.telnolix.vjet1040aio.utils.Constant;
import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingApplicationActivity extends AppCompatActivity {
    private ListView lv_App_Settings;
    private SettingAdapter listviewAdapter;
    private List<ItemSettingModel> listItems;
    private TextView tv_TitleAppSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_application);
        lv_App_Settings =(ListView) findViewById(R.id.lv_App_Settings);
        tv_TitleAppSettings= (TextView) findViewById(R.id.tv_TitleAppSettings);

        Typeface type = Typeface.createFromAsset(getAssets(),  "fonts/segoe_ui_light.ttf");
        tv_TitleAppSettings.setTypeface(type);

        // List order must match the case numbers in the item click switch below: 0 language, 1
        // quick guide, 2 about, 3 log.
        listItems = new ArrayList<ItemSettingModel>();
        listItems.add(0, new ItemSettingModel(R.drawable.ic_language_white,getString(R.string.language).toLowerCase()));
        listItems.add(1, new ItemSettingModel(R.drawable.ic_quick_guide_white,getString(R.string.quick_guide).toLowerCase()));
        listItems.add(2, new ItemSettingModel(R.drawable.ic_about_white,getString(R.string.about).toLowerCase()));
        if(Global.isViewLog) listItems.add(3, new ItemSettingModel(R.drawable.ic_system_clock,"View log"));
        listviewAdapter = new SettingAdapter(this.getApplicationContext(), listItems);
        lv_App_Settings.setAdapter(listviewAdapter);

        lv_App_Settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position 3 exists only when the log row was added; otherwise the switch never
                // sees it.
                switch (position){
                    case 0:
                        DialogSettingLanguageApp();
                        break;
                    case 1:
                        DialogShowQuickGuide();
                        break;
                    case 2:
                        DialogAboutApplication();
                        break;
                    case 3:
                        DialogViewLog();
                        break;
                }
            }
        });

    }

    /**
     * Builds a single-choice language list, pre-checks the stored language, and applies the choice
     * only when OK is pressed.
     */
    public void DialogSettingLanguageApp() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_density, null);

        final ListView lv_Density = (ListView) dialogView.findViewById(R.id.lv_Density);

        final ArrayList<LanguageModel> list_language = new ArrayList<>();

        // Each entry pairs a display name with the code that is stored and then turned into a
        // Locale; the order here sets the list positions used below.
        list_language.add(new LanguageModel("English", "en"));
        list_language.add(new LanguageModel("Simplified Chinese [中文（简体）]", "zh_CN"));
        list_language.add(new LanguageModel("Traditional Chinese [繁體中文]", "zh_TW"));
        list_language.add(new LanguageModel("Spanish [español]", "es"));
        list_language.add(new LanguageModel("Thai [ไทย]", "th"));
        list_language.add(new LanguageModel("Vietnamese [Tiếng Việt]", "vi"));
        list_language.add(new LanguageModel("Indonesian [Bahasa Indonesia]", "in"));
        list_language.add(new LanguageModel("Korean [한국어]", "ko"));
        list_language.add(new LanguageModel("Japanese [日本語]", "ja"));
        list_language.add(new LanguageModel("Russian [русский]", "ru"));
        list_language.add(new LanguageModel("Italian [italiano]", "it"));
        list_language.add(new LanguageModel("Hebrew [\u200e\u05e2\u05d1\u05e8\u05d9\u05ea\u200e]", "iw"));
        list_language.add(new LanguageModel("Polish [polski]", "pl"));
        list_language.add(new LanguageModel("German [Deutsch]", "de"));
        list_language.add(new LanguageModel("French [français]", "fr"));
        list_language.add(new LanguageModel("Portuguese [português]", "pt"));

        List<String> list_for_show = new ArrayList<String>();
        for (int i = 0; i < list_language.size(); i++) {
            list_for_show.add(list_language.get(i).getLanguageName());
        }

        SingleChooseAdapter singleChooseAdapter_opacity = new SingleChooseAdapter(this, list_for_show, list_language.size() - 1, true);
        lv_Density.setAdapter(singleChooseAdapter_opacity);
        lv_Density.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The same preferences file and "language_app" key are read here and written in the OK
        // handler; a missing value reads as "en".
        final ReadWriteSharedPreferencesApp sharedPreferences = new ReadWriteSharedPreferencesApp(this, "MatKhauAppSettings");
        String current_language = sharedPreferences.ReadParameterString("language_app", "en");

        // If the stored code matches no entry, pos_selected stays at -1 and no row is pre-checked.
        int pos_selected = -1;
        for (int i = 0; i < list_language.size(); i++) {
            if (current_language.equals(list_language.get(i).getLanguageLocale())) {pos_selected = i; break;}
        }
        if (pos_selected >= 0) lv_Density.setItemChecked(pos_selected, true);

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setTitle(getString(R.string.language))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int position_select = lv_Density.getCheckedItemPosition();
                        String languageCode = list_language.get(position_select).getLanguageLocale();
                        Locale locale;
                        // The two Chinese codes are mapped to the Locale constants because new
                        // Locale("zh_CN") would treat the whole string as a language code and drop
                        // the region.
                        if (languageCode.equals("zh_CN")) locale = Locale.SIMPLIFIED_CHINESE;
                        else if (languageCode.equals("zh_TW")) locale = Locale.TRADITIONAL_CHINESE;
                        else locale = new Locale(languageCode);
                        Locale.setDefault(locale);

                        // Locale.setDefault and the updated Configuration change the resources of
                        // this base context at once; the stored code is what restores the language
                        // later.
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                        sharedPreferences.WriteParameterString("language_app", languageCode);

                        Intent intent = getIntent();
                        // Result code 102 is the signal the caller reads to learn that the
                        // language changed.
                        setResult(Constant.CODE_CHANGE_LANGUAGE, intent);
                        Log.d("Language setting: ", Global.ConvertIntToString(102));
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        alertDialog.show();
    }

    /**
     * Shows a checkbox for the quick guide. The stored int "dontshowswipescreen" is 0 when the
     * guide should show, so the checkbox is checked for 0 and unchecked for any other value.
     */
    public void DialogShowQuickGuide() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_quick_guide,null);
        final CheckBox checkBoxShowQuickGuide = (CheckBox)view.findViewById(R.id.checkBoxShowQuickGuide);

        final ReadWriteSharedPreferencesApp sharedPreferences = new ReadWriteSharedPreferencesApp(this, "MatKhauAppSettings");

        if (sharedPreferences.ReadParameterInt("dontshowswipescreen") == 0)
            checkBoxShowQuickGuide.setChecked(true);
        else checkBoxShowQuickGuide.setChecked(false);

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setTitle(getString(R.string.quick_guide))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The mapping is reversed on save: checked writes 0 and unchecked writes
                        // 1. The value is written only on OK, so closing the dialog another way
                        // keeps the old setting.
                        if(checkBoxShowQuickGuide.isChecked())
                            sharedPreferences.WriteParameterInt("dontshowswipescreen",0);
                        else
                            sharedPreferences.WriteParameterInt("dontshowswipescreen",1);
                    }
                })
                .create();

        alertDialog.show();
    }

    private void DialogAboutApplication() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_about_application, null);
        TextView tv_VersionApp = (TextView) view.findViewById(R.id.tv_VersionApp);
        TextView tv_CopyRight = (TextView) view.findViewById(R.id.tv_CopyRight);
        tv_CopyRight.setText("COPYRIGHT 2011 - 2016 © EXAMPLE PRINTING CO");
        tv_VersionApp.setText(BuildConfig.VERSION_NAME);

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setTitle(getString(R.string.about))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        alertDialog.show();
    }

    /**
     * Shows the accumulated Global.strLogApp text. The dialog cannot be cancelled by back or
     * outside touch, so only its two buttons close it.
     */
    private void DialogViewLog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_log, null);
        final TextView tv_VersionApp = (TextView) view.findViewById(R.id.txtLog);
        tv_VersionApp.setText(Global.strLogApp);

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setTitle("View log")
                .setCancelable(false)
                .setNegativeButton("Clear log", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing empties the shared log string, so messages sent afterward by
                        // SendUDPCommand start a fresh log.
                        Global.strLogApp = "";
                        tv_VersionApp.setText(Global.strLogApp);
                    }
                })
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        alertDialog.show();
    }
}
