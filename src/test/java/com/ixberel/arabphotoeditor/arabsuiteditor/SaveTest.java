/*
 * Robolectric tests of the saved result: saving and sharing the composite, listing saved images,
 * viewing and sharing one, and deleting one after a confirmation. Each test starts the app on the
 * home screen and looks up the folder that saving writes into. Screens receive their image through
 * static fields on Constents (resultBitmap for saving, downloadedImage for viewing), so each test
 * sets that field before building the screen that reads it. sharedImage checks a share the way a
 * receiving app would, by opening the content URI rather than a file path.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.arabphotoeditor.arabsuiteditor.activities.DownloadedPhotoActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.DownloadsActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.MainActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.SaveActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.Constents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;

/** The result saved into Downloads/<app_name>/, listed, viewed, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    private MainActivity home;
    private File folder;

    @Before
    public void startApp() throws Exception {
        // App.start launches the app, and App.next takes the MainActivity it hands on to, so every
        // test begins on the same home screen.
        home = App.next(App.start(), MainActivity.class);
        folder = App.savedFolder();
    }

    /** The image that the last share, started from activity, sends, read as the target app does. */
    private static Bitmap sharedImage(Activity activity) throws Exception {
        // The share is started through a chooser, so the ACTION_SEND intent is nested in its
        // EXTRA_INTENT; reading the next started activity also takes it off the queue, so call
        // this once per share.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI, so the image is read back through the content resolver
        // exactly as a target app would open it.
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void saveWritesTheCompositeOnceAndShareSendsIt() throws Exception {
        // A 30x20 green image with one red pixel at (5, 5), so sameAs fails on any change of size,
        // orientation or pixel.
        Bitmap result = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.GREEN);
        result.setPixel(5, 5, Color.RED);
        // Set before the screen is built, because setup runs onCreate, which may already read the
        // result.
        Constents.resultBitmap = result;
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();

        App.click(save, R.id.btn_save);
        File[] saved = folder.listFiles();
        // Exactly one file after one save, which also proves that the folder started empty.
        assertEquals(1, saved.length);
        // sameAs needs equal size and every pixel equal, so a lossy re-encoding that changes any
        // pixel would fail here.
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).sameAs(result));

        App.click(save, R.id.btn_share);
        assertTrue(sharedImage(save).sameAs(result));
        // Sharing after a save must not write a second copy into the folder.
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void listShowsSavedImagesAndOpensTappedOneToViewAndShare() throws Exception {
        // Row 1, the second row, must map to this file, so the list puts the image saved with the
        // smaller second argument after the other one.
        File older = App.savedImage("Suit_1.png", 1_000_000);
        App.savedImage("Suit_2.png", 2_000_000);
        App.click(home, R.id.btn_creation_main);
        DownloadsActivity list = App.next(home, DownloadsActivity.class);
        RecyclerView images = list.findViewById(R.id.rcy_downloaded);
        assertEquals(View.GONE, list.findViewById(R.id.tv_no_item).getVisibility());
        assertEquals(2, images.getAdapter().getItemCount());

        App.row(images, 1).performClick();
        App.idle(3000); // the interstitial first

        // The tapped row hands its file to the viewer through the static downloadedImage field.
        assertEquals(older, Constents.downloadedImage);
        DownloadedPhotoActivity photo = App.next(list, DownloadedPhotoActivity.class);
        assertNotNull(((ImageView) photo.findViewById(R.id.image_Result)).getDrawable());
        // The viewer shows its banner once the banner load has reported loaded.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.banner_ad_main).getVisibility());
        App.click(photo, R.id.img_share_file);
        assertTrue(sharedImage(photo).sameAs(BitmapFactory.decodeFile(older.getPath())));
    }

    @Test
    public void emptyFolderShowsNoItem() {
        App.click(home, R.id.btn_creation_main);
        DownloadsActivity list = App.next(home, DownloadsActivity.class);

        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_no_item).getVisibility());
    }

    @Test
    public void deleteAsksFirstNoKeepsTheFileYesDeletesItAndGoesHome() throws Exception {
        // Set before building the viewer, which reads the file from this field when it is created.
        Constents.downloadedImage = App.savedImage("Suit_1.png", 1_000_000);
        DownloadedPhotoActivity photo = Robolectric.buildActivity(DownloadedPhotoActivity.class).setup().get();

        App.click(photo, R.id.img_delete_file);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_no_delete_popup).performClick();
        assertTrue(Constents.downloadedImage.exists());
        // No must both keep the file and close the dialog.
        assertFalse(confirm.isShowing());

        App.click(photo, R.id.img_delete_file);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes_delete_popup).performClick();
        assertFalse(Constents.downloadedImage.exists());
        // Yes must also lead back to MainActivity as the next screen started from the viewer.
        App.next(photo, MainActivity.class);
    }
}
