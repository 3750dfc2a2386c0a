package com.telnolix.vjet1040aio;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class SplashScreenActivity extends AppCompatActivity {
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_sreen);

        TextView tv_CopyRight = (TextView) findViewById(R.id.tv_CopyRight);
        tv_CopyRight.setText("COPYRIGHT 2011 - 2016 © EXAMPLE PRINTING CO");

        Thread myThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The finally block runs whether the 2000 ms sleep completes or is
                    // interrupted, so the app always moves on to WelcomeActivity.
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Intent i = new Intent(SplashScreenActivity.this, WelcomeActivity.class);
                    startActivity(i);
                    // Finishing removes the splash from the back stack, so Back from the welcome
                    // screen does not return here.
                    finish();
                }
            }
        };
        myThread.start();
    }
}
