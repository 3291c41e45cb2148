package com.ixberel.arabphotoeditor.arabsuiteditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.arabphotoeditor.arabsuiteditor.activities.EditActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.SplashActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.Constents;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Test helpers: start the app as the launcher does, follow its screens, touch and look. */
final class App {

    /** The launcher, run until it has handed on to home with an interstitial loaded. */
    static SplashActivity start() throws ReflectiveOperationException {
        // One storage root for the public folders and the app's own, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(savedFolder().getParentFile().getParentFile().toPath());
        // FileProvider keeps the folders that it met first for the whole process, while each test
        // has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3000);
        return splash;
    }

    /** The editor as SuitActivity leaves it: suit1 over a blue photo. */
    static EditActivity openEditor() throws Exception {
        start();
        Constents.selectedSuit = R.drawable.suit1;
        Constents.selectedImageUri = photo(200, 100, Color.BLUE);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle(100);
        return editor;
    }

    /** Whether the editor's suit image is the given suit drawable. */
    static boolean showsSuit(EditActivity editor, int suit) {
        Bitmap shown = ((BitmapDrawable) editor.imageSuit.getDrawable()).getBitmap();
        return shown.sameAs(BitmapFactory.decodeResource(editor.getResources(), suit));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen that from started last, which must be a cls, brought up. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(100);
        return activity;
    }

    /** Taps a source in the open photo-source sheet; returns the request to the picker. */
    static ShadowActivity.IntentForResult pick(Activity activity, int source) {
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        idle(100);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        return request;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean touch(View view, int action, float x, float y) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A photo file of one colour, as the picker hands it back. */
    static Uri photo(int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Downloads/<app_name>/, where the app saves its results. */
    static File savedFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** An image file in savedFolder(). */
    static File savedImage(String name, long modified) throws IOException {
        File folder = savedFolder();
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /** A loaded interstitial that fails to show, as an expired one does. */
    static InterstitialAd adThatFailsToShow() {
        return new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
            }
        };
    }

    static boolean isColoured(int pixel) {
        return Color.alpha(pixel) > 0;
    }
}
