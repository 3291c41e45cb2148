/*
 * Runs the app from its launcher screen through to the home screen, the way a user reaches it, and
 * records what that screen shows. The splash screen is built and the main looper is advanced three
 * seconds, so its delayed work runs. The test then checks that an interstitial has loaded and that
 * the next started activity is MainActivity. It builds MainActivity from that very intent, gathers
 * the visible texts, prints them and saves a PNG of the window under target/.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberel.arabphotoeditor.arabsuiteditor.activities.MainActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start as a user has it: the launcher hands on to the home screen. Also the README's start
 * command: it prints the screen reached and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesHomeWithAnInterstitial() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor runs every main-looper task due within the next three seconds, including the
        // splash delay and the ad load's posted reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The interstitial is held on the static splashActivity, where later screens look it up.
        assertNotNull(SplashActivity.splashActivity.orignalInterstitialAd);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the splash started, so home receives any extras the splash put on
        // it.
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View screen = home.getWindow().getDecorView();
        List<String> words = new ArrayList<>();
        collectWords(screen, words);
        // containsAll ignores order and any extra texts, so other labels on screen do not break
        // the check.
        assertTrue(words.containsAll(List.of("Suits", "My Creations")));

        System.out.println("Screen reached: " + home.getClass().getSimpleName() + " " + words);
        Bitmap picture = App.draw(screen);
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File png = new File(System.getProperty("user.dir"), "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }

    private static void collectWords(View view, List<String> words) {
        // isShown is false if this view or any ancestor is not visible, so hidden labels and empty
        // texts are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            words.add(((TextView) view).getText().toString());
        }
        // Depth-first in child order, so the words come out in the order of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWords(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }
}
