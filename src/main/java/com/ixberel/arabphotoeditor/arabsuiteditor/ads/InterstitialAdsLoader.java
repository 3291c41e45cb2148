/*
 * Fetches one interstitial ad and publishes it in splashActivity.orignalInterstitialAd, where the
 * adapters pick it up and clear it once shown. A failed load clears that field and, three seconds
 * later, sets requestToLoadInterstitialAd so another load can be requested.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor.ads;

import static com.ixberel.arabphotoeditor.arabsuiteditor.activities.SplashActivity.splashActivity;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdsLoader {

    public static void loadInterstitialAd(Context context, String adUnitId) {

        // Initialization is requested on every call and its completion is ignored; the load below
        // starts without waiting for it.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        // Replaces any ad already stored there.
                        splashActivity.orignalInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        splashActivity.orignalInterstitialAd = null;
                        // Allow another load attempt after a short delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                splashActivity.requestToLoadInterstitialAd = true;
                            }
                        },3000);
                    }
                });
    }
}
