/*
 * Launch screen that decides the first real screen. It opens MainActivity when the app_url string
 * resource passes ServerPreferences.isValidUrl. Otherwise it opens ServerSelectorActivity when no
 * server URL is stored, and MainActivity when one is. It then finishes itself so back does not
 * return here.
 */
package com.mivorio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.mivorio.app.util.ServerPreferences;
import com.myintranet.aceandtate.R;

public class SplashActivity extends AppCompatActivity implements Runnable {

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
        // Posting to the main-thread handler, rather than running inline, lets onCreate return
        // before any navigation starts.
        handler.postDelayed(this, 1);
    }

    @Override
    public void run() {
        if (ServerPreferences.isValidUrl(getString(R.string.app_url))) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        } else {
            if (ServerPreferences.getServerUrl(getApplicationContext()).equals("")) {
                startActivity(new Intent(SplashActivity.this, ServerSelectorActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        }

        finish();
    }
}
