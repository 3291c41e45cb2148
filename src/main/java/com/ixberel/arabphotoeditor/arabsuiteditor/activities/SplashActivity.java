package com.ixberel.arabphotoeditor.arabsuiteditor.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.ixberel.arabphotoeditor.arabsuiteditor.R;
import com.ixberel.arabphotoeditor.arabsuiteditor.ads.InterstitialAdsLoader;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.Constents;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Launcher. Holds the interstitial state that all screens share, asks for the first interstitial
 * and hands on to MainActivity. It finishes, but splashActivity keeps the instance for that state.
 */
public class SplashActivity extends AppCompatActivity {

    public static SplashActivity splashActivity;

    /** The loaded interstitial, null while none is ready. */
    public InterstitialAd orignalInterstitialAd;
    /** Taps since the last interstitial; see the adapters' adsChecker. */
    public int adsCounter = 0;
    /** The counter wraps to 0, where an ad may show again, after this many taps. */
    public int finalClick = 3;
    /** Raised when the interstitial was used or failed; MainActivity loads a new one. */
    public boolean requestToLoadInterstitialAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        splashActivity = this;

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        Constents.internetAvailable = networkInfo != null && networkInfo.isConnected();

        if (Constents.internetAvailable) {
            InterstitialAdsLoader.loadInterstitialAd(this, getString(R.string.intersititial_ad_id));
        }

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }, 2000);
    }
}
