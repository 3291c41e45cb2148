/*
 * Tests the path from the suit list through the photo-source sheet into the editor, for gallery,
 * camera and a cancelled pick. Setup grants media and camera permission, goes home and opens the
 * suit list. pickFrom taps the fifth suit and a source button, and returns the request that
 * App.pick finds. Each test then delivers a result to that request and checks
 * Constents.selectedImageUri and the screen that comes next. One camera test hands the result to a
 * freshly recreated list, so the pending capture has to survive saved instance state.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.arabphotoeditor.arabsuiteditor.activities.EditActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.MainActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.SuitActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.Constents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

/** From the suit list through the photo-source sheet into the editor. */
@RunWith(RobolectricTestRunner.class)
public class SuitTest {

    private SuitActivity suits;

    @Before
    public void openSuitList() throws Exception {
        // Both permissions are granted up front, so neither source stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        MainActivity home = App.next(App.start(), MainActivity.class);
        App.click(home, R.id.btn_suit_main);
        suits = App.next(home, SuitActivity.class);
    }

    /** Taps the fifth suit and a source in the sheet; returns the request to the picker. */
    private ShadowActivity.IntentForResult pickFrom(int source) {
        RecyclerView list = suits.findViewById(R.id.rcy_suit);
        // The list must hold all 88 suits.
        assertEquals(88, list.getAdapter().getItemCount());
        // Row 4 is the fifth suit, which is why the editor is later expected to show suit5.
        App.row(list, 4).performClick();
        App.idle(100);
        return App.pick(suits, source);
    }

    @Test
    public void galleryPhotoOpensEditorUnderChosenSuit() throws Exception {
        ShadowActivity.IntentForResult request = pickFrom(R.id.btn_gallery);
        // The gallery request is a chooser; the ACTION_PICK intent is nested in its EXTRA_INTENT.
        Intent picker = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());

        Uri photo = App.photo(60, 80, Color.BLUE);
        // The result is matched to the pending request by its intent and carries the photo's URI
        // as data.
        shadowOf(suits).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));

        assertEquals(photo, Constents.selectedImageUri);
        EditActivity editor = App.next(suits, EditActivity.class);
        assertTrue(App.showsSuit(editor, R.drawable.suit5));
        // The picked photo must already be loaded into the editor's gallery image.
        assertNotNull(editor.imageGallery.getDrawable());
    }

    /** Opens the camera from the sheet and writes a photo through the shared URI, as it does. */
    private ShadowActivity.IntentForResult takePhoto() throws Exception {
        ShadowActivity.IntentForResult request = pickFrom(R.id.btn_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes its picture through a content URI of this authority, which the app
        // handed out.
        assertEquals("com.arabsuit.photoeditor", output.getAuthority());
        Bitmap taken = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        try (OutputStream out = suits.getContentResolver().openOutputStream(output)) {
            taken.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return request;
    }

    @Test
    public void cameraPhotoGoesToMediaStoreAndEditor() throws Exception {
        ShadowActivity.IntentForResult request = takePhoto();

        // A camera result carries no data, so the app must rely on the output URI it handed to the
        // camera.
        shadowOf(suits).receiveResult(request.intent, Activity.RESULT_OK, null);

        // The captured photo ends up as a MediaStore entry, and that entry's URI is what the
        // editor gets.
        assertEquals(MediaStore.AUTHORITY, Constents.selectedImageUri.getAuthority());
        App.next(suits, EditActivity.class);
    }

    @Test
    public void cameraPhotoArrivesAfterTheListWasRecreatedMeanwhile() throws Exception {
        ShadowActivity.IntentForResult request = takePhoto();
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(suits, state);
        // Only the saved bundle reaches the new instance, so the output URI of the pending capture
        // must be kept in saved state.
        SuitActivity recreated = Robolectric.buildActivity(SuitActivity.class).setup(state).get();

        shadowOf(recreated).receiveResult(request.intent, Activity.RESULT_OK, null);

        assertEquals(MediaStore.AUTHORITY, Constents.selectedImageUri.getAuthority());
        App.next(recreated, EditActivity.class);
    }

    @Test
    public void cancelledPickStaysOnList() {
        ShadowActivity.IntentForResult request = pickFrom(R.id.btn_gallery);

        shadowOf(suits).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(suits).getNextStartedActivity());
        // A cancel starts nothing and leaves the list open.
        assertFalse(suits.isFinishing());
    }
}
