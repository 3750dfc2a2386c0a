package com.telnolix.vjet1040aio;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.bridevo.vjet1040.SwipePagerActivity;
import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;

import java.util.Locale;

/**
 * Opened by the splash screen: applies the language saved by SettingApplicationActivity, then
 * opens the quick guide while its setting is on, else the main screen, and finishes, so Back from
 * the next screen does not return here.
 */
public class WelcomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ReadWriteSharedPreferencesApp sharedPreferences = new ReadWriteSharedPreferencesApp(this, "MatKhauAppSettings");
        String languageApp = sharedPreferences.ReadParameterString("language_app", "en");
        Locale locale;
        if (languageApp.equals("zh_CN")) locale = Locale.SIMPLIFIED_CHINESE;
        else if (languageApp.equals("zh_TW")) locale = Locale.TRADITIONAL_CHINESE;
        else locale = new Locale(languageApp);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // The guide is shared with the older program; "aio" makes its button open this program's
        // main screen and switch the guide off in this program's preferences.
        if (sharedPreferences.ReadParameterInt("dontshowswipescreen") == 0)
            startActivity(new Intent(WelcomeActivity.this, SwipePagerActivity.class).putExtra("aio", true));
        else
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }
}
