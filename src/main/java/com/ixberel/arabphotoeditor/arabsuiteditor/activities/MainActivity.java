package com.ixberel.arabphotoeditor.arabsuiteditor.activities;

import static com.ixberel.arabphotoeditor.arabsuiteditor.activities.SplashActivity.splashActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixberel.arabphotoeditor.arabsuiteditor.R;
import com.ixberel.arabphotoeditor.arabsuiteditor.ads.InterstitialAdsLoader;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.Constents;

/**
 * Home: starts a new suit edit or opens the saved images.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_suit_main).setOnClickListener(view -> {
            // A fresh start: a suit tap picks a photo instead of changing the editor's suit.
            Constents.isSuitEditing = false;
            startActivity(new Intent(MainActivity.this, SuitActivity.class));
        });
        findViewById(R.id.btn_creation_main).setOnClickListener(view ->
                startActivity(new Intent(MainActivity.this, DownloadsActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shown interstitial was dropped, or the last load failed: ask for a new one.
        if (splashActivity.requestToLoadInterstitialAd && Constents.internetAvailable) {
            splashActivity.requestToLoadInterstitialAd = false;
            InterstitialAdsLoader.loadInterstitialAd(this, getString(R.string.intersititial_ad_id));
        }
    }
}
