/*
 * Tests the interstitial pacing when a row in the saved-images list is tapped, and the reload at
 * home. Each test starts the app through App.start, goes home, puts one image in the saved folder
 * and opens the list. It then sets the shared SplashActivity fields and taps the single row.
 * Checks read the next started activity, adsCounter, orignalInterstitialAd and
 * requestToLoadInterstitialAd. App.idle(3000) lets delayed main-looper work finish before the
 * checks.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.arabphotoeditor.arabsuiteditor.activities.DownloadedPhotoActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.DownloadsActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.MainActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The interstitial pacing on a tap in the saved-images list, and the reload at home. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private SplashActivity splash;
    private DownloadsActivity list;
    private View row;

    @Before
    public void openSavedImages() throws Exception {
        splash = App.start();
        MainActivity home = App.next(splash, MainActivity.class);
        // The file must exist before the list opens, because DownloadsActivity reads the folder in
        // onResume.
        App.savedImage("Suit_1.png", 1_000_000);
        App.click(home, R.id.btn_creation_main);
        list = App.next(home, DownloadsActivity.class);
        // Position 0 is the only image in the list.
        row = App.row((RecyclerView) list.findViewById(R.id.rcy_downloaded), 0);
    }

    private boolean photoOpened() {
        // getNextStartedActivity consumes the intent. Each call therefore sees only what was
        // started since the previous call, and the loop in the counter test relies on that.
        Intent started = shadowOf(list).getNextStartedActivity();
        return started != null && started.getComponent().getClassName().equals(DownloadedPhotoActivity.class.getName());
    }

    @Test
    public void atCounterZeroTheAdShowsFirstAndThePhotoOpensOnDismissal() {
        assertNotNull(splash.orignalInterstitialAd);

        row.performClick();
        // At counter 0 the ad goes first, so nothing has opened right after the tap.
        assertFalse(photoOpened());
        App.idle(3000);

        assertTrue(photoOpened());
        // After showing, the ad is dropped and a reload is requested; the counter has moved from 0
        // to 1.
        assertEquals(1, splash.adsCounter);
        assertNull(splash.orignalInterstitialAd);
        assertTrue(splash.requestToLoadInterstitialAd);
    }

    @Test
    public void anAdThatFailsToShowClosesTheWaitAndOpensThePhoto() {
        splash.orignalInterstitialAd = App.adThatFailsToShow();

        row.performClick();
        App.idle(3000);

        // The wait dialog must be closed even though the ad never showed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(photoOpened());
        assertNull(splash.orignalInterstitialAd);
        assertTrue(splash.requestToLoadInterstitialAd);
    }

    @Test
    public void counterStepsUpToFinalClickThenWrapsAndThePhotoOpensAtOnce() {
        // Starting at 1, the taps step the counter 1 to 2, 2 to 3, then 3 to 0 at finalClick. None
        // of these counts shows the ad, so the ad stays loaded.
        splash.adsCounter = 1;
        int[] expected = {2, 3, 0};
        for (int counter : expected) {
            row.performClick();
            assertTrue(photoOpened());
            assertEquals(counter, splash.adsCounter);
        }
        assertNotNull(splash.orignalInterstitialAd);
    }

    @Test
    public void withoutAnAdThePhotoOpensAtOnceAndTheCounterStays() {
        // Without a loaded ad the tap goes straight through and leaves adsCounter at 0.
        splash.orignalInterstitialAd = null;

        row.performClick();

        assertTrue(photoOpened());
        assertEquals(0, splash.adsCounter);
    }

    @Test
    public void homeLoadsANewInterstitialAfterOneWasUsed() {
        row.performClick();
        App.idle(3000);
        assertNull(splash.orignalInterstitialAd);

        // A new home screen's onResume sees the raised flag with internet available. It loads
        // again and clears the flag; the idle gives the load time to land before the checks.
        Robolectric.buildActivity(MainActivity.class).setup();
        App.idle(100);

        assertNotNull(splash.orignalInterstitialAd);
        assertFalse(splash.requestToLoadInterstitialAd);
    }
}
