/*
 * Tests the editor and its capture on Next. Each test opens the editor through App.openEditor,
 * which puts suit1 over a 200x100 blue photo, and keeps layout_save, the view that is captured.
 * Tests drive the editor by clicks, picker results, taps on SuitActivity rows and raw touch
 * events. They then check the shown suit, the photo's drawable and image matrix, and
 * Constents.resultBitmap. App.idle(3000) after Next or a suit tap lets the interstitial path
 * finish before the next screen is checked. fingers builds the multi-pointer events that a pinch
 * needs.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.arabphotoeditor.arabsuiteditor.activities.EditActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.SaveActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.SplashActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.SuitActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.Constents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The editor and its capture on Next: as SuitActivity leaves it, with suit1 over a blue photo. */
@RunWith(RobolectricTestRunner.class)
public class EditTest {

    private EditActivity editor;
    private ViewGroup layoutSave;

    @Before
    public void openEditor() throws Exception {
        editor = App.openEditor();
        layoutSave = editor.findViewById(R.id.layout_save);
    }

    @Test
    public void showsChosenSuitOverPhotoAndFlipsPhotoAndBack() {
        assertTrue(App.showsSuit(editor, R.drawable.suit1));
        assertNotNull(editor.imageGallery.getDrawable());
        // The suit image must fill the captured layout's height.
        assertEquals(editor.imageSuit.getHeight(), layoutSave.getHeight());

        App.click(editor, R.id.btn_flip);
        // The flip mirrors the photo view through scaleX; a second click gives 1 back.
        assertEquals(-1f, editor.imageGallery.getScaleX(), 0f);
        App.click(editor, R.id.btn_flip);
        assertEquals(1f, editor.imageGallery.getScaleX(), 0f);
    }

    @Test
    public void suitChangedInSuitListReachesEditor() throws Exception {
        // Both permissions are granted so that no permission request stands between the tap and
        // the picker.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        App.click(editor, R.id.btn_upload);
        ShadowActivity.IntentForResult request = App.pick(editor, R.id.btn_gallery);
        // The picker answers with a red photo. The later pixel check proves that the picked photo
        // survives the suit change.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(App.photo(200, 100, Color.RED)));

        App.click(editor, R.id.btn_suits);
        SuitActivity suits = App.next(editor, SuitActivity.class);

        // Position 2 is the third row, which the check below expects to be suit3.
        App.row(suits.findViewById(R.id.rcy_suit), 2).performClick();
        App.idle(3000); // the interstitial first

        assertTrue(App.showsSuit(editor, R.drawable.suit3));
        // Pixel (0, 0) is red, so the picked photo is still in place.
        assertEquals(Color.RED, ((BitmapDrawable) editor.imageGallery.getDrawable()).getBitmap().getPixel(0, 0));
        // The suit list closes itself after the change.
        assertTrue(suits.isFinishing());
    }

    @Test
    public void galleryPickNeedsNoCameraAccess() {
        // Only media access is granted; the gallery source must still produce a request.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        App.click(editor, R.id.btn_upload);

        ShadowActivity.IntentForResult request = App.pick(editor, R.id.btn_gallery);

        // The started intent wraps the picker in EXTRA_INTENT, and the inner intent must be
        // ACTION_PICK.
        Intent picker = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
    }

    @Test
    public void anAdThatFailsToShowHoldsUpNeitherSuitChangeNorNext() {
        App.click(editor, R.id.btn_suits);
        SuitActivity suits = App.next(editor, SuitActivity.class);
        // The failing ad is set after SuitActivity opens, so the row tap meets it.
        SplashActivity.splashActivity.orignalInterstitialAd = App.adThatFailsToShow();
        App.row(suits.findViewById(R.id.rcy_suit), 2).performClick();
        App.idle(3000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(App.showsSuit(editor, R.drawable.suit3));
        assertTrue(suits.isFinishing());

        // A second failing ad is needed because the first one was dropped after it failed.
        SplashActivity.splashActivity.orignalInterstitialAd = App.adThatFailsToShow();
        App.click(editor, R.id.btn_next_editing);
        App.idle(3000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        App.next(editor, SaveActivity.class);
    }

    @Test
    public void nextCapturesLayoutWithoutStickerHandlesAndOpensSave() {
        Bitmap sticker = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.GREEN);
        editor.addStickerView(sticker);
        App.idle(100);
        // A 40x20 sticker fits, so AppStickerView centres it at scale 1, with its top-left corner
        // at ((W-40)/2, (H-20)/2). 4 px up and left of that is outside the bitmap but inside the
        // delete handle drawn there on screen. For W=360 and H=400, the corner is (160, 190) and
        // the sampled pixel is (156, 186).
        int cornerX = (layoutSave.getWidth() - 40) / 2 - 4, cornerY = (layoutSave.getHeight() - 20) / 2 - 4;
        int handle = App.draw(layoutSave).getPixel(cornerX, cornerY);

        App.click(editor, R.id.btn_next_editing);
        App.idle(3000); // the interstitial first

        // The capture is the size of layout_save, not of the screen.
        Bitmap result = Constents.resultBitmap;
        assertEquals(layoutSave.getWidth(), result.getWidth());
        assertEquals(layoutSave.getHeight(), result.getHeight());
        // The sticker is centred, so the middle pixel is its green.
        assertEquals(Color.GREEN, result.getPixel(layoutSave.getWidth() / 2, layoutSave.getHeight() / 2));
        // The capture differs at the handle spot, so the handles were not drawn into the result.
        assertNotEquals(handle, result.getPixel(cornerX, cornerY));
        App.next(editor, SaveActivity.class);
    }

    /**
     * Builds an event with one finger for each x,y pair, with pointer ids 0 to n-1. For example,
     * fingers(ACTION_MOVE, 40, 150, 280, 150) gives two pointers.
     */
    private static MotionEvent fingers(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The trailing arguments are metaState, buttonState, xPrecision, yPrecision, deviceId,
        // edgeFlags, source and flags.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The nine values of the photo's current image matrix, read by Matrix index constants.
     */
    private float[] photoMatrix() {
        float[] values = new float[9];
        editor.imageGallery.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void dragMovesAndPinchScalesPhotoUnderSuit() {
        float[] start = photoMatrix();

        // The drag goes to the layout rather than the photo, and must still move the photo by the
        // finger's change. Here that is 50 to 80 and 50 to 90, so the translation grows by 30 and
        // 40.
        App.touch(layoutSave, MotionEvent.ACTION_DOWN, 50, 50);
        App.touch(layoutSave, MotionEvent.ACTION_MOVE, 80, 90);
        App.touch(layoutSave, MotionEvent.ACTION_UP, 80, 90);
        float[] dragged = photoMatrix();
        assertEquals(start[Matrix.MTRANS_X] + 30, dragged[Matrix.MTRANS_X], 0.01f);
        assertEquals(start[Matrix.MTRANS_Y] + 40, dragged[Matrix.MTRANS_Y], 0.01f);

        // The second finger's index, 1, is packed into the action's pointer-index bits.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        View photo = editor.imageGallery;
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 60, 150));
        // The fingers start 200 apart, then move to 240 and 300 apart. That is 1.5 times the first
        // span, so the assertion asks only for more than 1.2 times. Their middle stays at x 160.
        photo.dispatchTouchEvent(fingers(second, 60, 150, 260, 150));
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 40, 150, 280, 150));
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 10, 150, 310, 150));
        assertTrue(photoMatrix()[Matrix.MSCALE_X] > dragged[Matrix.MSCALE_X] * 1.2f);
    }
}
