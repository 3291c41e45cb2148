/*
 * Editor tests of a sticker's corner handles and of choosing between stacked stickers. Setup opens
 * the editor, adds a 100x40 bitmap as a sticker and works out where the bitmap's top-left corner
 * sits inside the sticker view. Every touch is then given relative to that corner: delete at
 * top-left, flip at top-right, and resize at bottom-right. The pixel helper redraws the whole
 * sticker view on each call, so it always reflects the latest transform.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ixberel.arabphotoeditor.arabsuiteditor.activities.EditActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.AppStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A 100x40 sticker, red on the left and blue on the right, added to the editor. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private EditActivity editor;
    private ViewGroup layoutSave;
    private AppStickerView sticker;
    /**
     * Offset of the bitmap's top-left corner within the sticker view, in view pixels.
     */
    private int left, top;

    @Before
    public void addSticker() throws Exception {
        editor = App.openEditor();
        layoutSave = editor.findViewById(R.id.layout_save);
        sticker = addSticker(editor);
        // The bitmap starts centred at its own size, so the corner sits at half the spare room; a
        // 300-wide view gives left (300 - 100) / 2 = 100.
        left = (sticker.getWidth() - 100) / 2;
        top = (sticker.getHeight() - 40) / 2;
    }

    private static AppStickerView addSticker(EditActivity editor) {
        Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Columns 50 to 99 turn blue, so x below 50 is red and x from 50 up is blue, which lets a
        // flip or a move be read from one pixel.
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 40; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        editor.addStickerView(bitmap);
        App.idle(100);
        // The sticker just added is the current one, and it is returned for the test to touch.
        return editor.mCurrentView;
    }

    private int pixel(int x, int y) {
        return App.draw(sticker).getPixel(x, y);
    }

    @Test
    public void deleteHandleRemovesSticker() {
        // A down at the top-left corner hits the delete handle, and the touch must be reported as
        // consumed.
        assertTrue(App.touch(sticker, MotionEvent.ACTION_DOWN, left, top));

        assertEquals(-1, layoutSave.indexOfChild(sticker));
        assertTrue(editor.mViews.isEmpty());
    }

    @Test
    public void flipHandleMirrorsSticker() {
        // Bitmap pixel (30, 20) lies in the red half.
        assertEquals(Color.RED, pixel(left + 30, top + 20));

        App.touch(sticker, MotionEvent.ACTION_DOWN, left + 100, top);
        // The flip needs both the down and the up on the handle; once mirrored, bitmap x 30 shows
        // what was at x 69, which is blue.
        App.touch(sticker, MotionEvent.ACTION_UP, left + 100, top);

        assertEquals(Color.BLUE, pixel(left + 30, top + 20));
    }

    @Test
    public void dragMovesStickerAndResizeHandleScalesIt() {
        // Before the drag, 30 pixels left of the bitmap is empty.
        assertFalse(App.isColoured(pixel(left - 30, top + 20)));
        App.touch(sticker, MotionEvent.ACTION_DOWN, left + 50, top + 20);
        App.touch(sticker, MotionEvent.ACTION_MOVE, left - 10, top + 20);
        App.touch(sticker, MotionEvent.ACTION_UP, left - 10, top + 20);
        // Dragging from left+50 to left-10 shifts the bitmap by -60, so its left edge is at
        // left-60 and left-30 falls on bitmap x 30, which is red.
        assertEquals(Color.RED, pixel(left - 30, top + 20));

        // the resize handle, now at (left + 40, top + 40), pulled to twice its distance from the middle
        assertFalse(App.isColoured(pixel(left + 70, top + 20)));
        App.touch(sticker, MotionEvent.ACTION_DOWN, left + 40, top + 40);
        App.touch(sticker, MotionEvent.ACTION_MOVE, left + 90, top + 60);
        App.touch(sticker, MotionEvent.ACTION_UP, left + 90, top + 60);
        // The middle is at (left-10, top+20) and the handle offset goes from (50, 20) to (100,
        // 40), a scale of 2; the bitmap then spans left-110 to left+90, so left+70 maps to bitmap
        // x (70+110)/2 = 90, which is blue.
        assertEquals(Color.BLUE, pixel(left + 70, top + 20));
    }

    @Test
    public void tapOnStickerBelowMissedByTopOneMakesItTheEditedOne() {
        App.touch(sticker, MotionEvent.ACTION_DOWN, left + 50, top + 20);
        App.touch(sticker, MotionEvent.ACTION_MOVE, left - 10, top + 20);
        // The first sticker is moved to span left-60 to left+40, so the second one, added centred
        // over left to left+100, does not cover left-50.
        App.touch(sticker, MotionEvent.ACTION_UP, left - 10, top + 20);
        AppStickerView second = addSticker(editor);
        assertSame(second, editor.mCurrentView);

        // The tap goes to the container, misses the top sticker and lands on the first sticker's
        // red half at bitmap x 10.
        assertTrue(App.touch(layoutSave, MotionEvent.ACTION_DOWN, left - 50, top + 20));

        assertSame(sticker, editor.mCurrentView);
        assertSame(sticker, editor.mViews.get(editor.mViews.size() - 1));
        // The chosen sticker becomes current and moves to the end of both mViews and the layout's
        // children, so it is drawn on top.
        assertSame(sticker, layoutSave.getChildAt(layoutSave.getChildCount() - 1));
    }
}
