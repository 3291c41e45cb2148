/*
 * Tests of the text screen opened from the editor: refusing empty text, the size stepper, the
 * style popup toggles, the font list, the colour picker, and turning the text into a sticker.
 * Setup opens the editor, taps its Text button and keeps both screens. The same editor instance
 * stays open throughout, so a finished text screen is checked by the sticker it leaves in
 * editor.mViews. Creating the sticker goes through the interstitial first, so those tests advance
 * the looper before checking.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.arabphotoeditor.arabsuiteditor.activities.EditActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.SplashActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.TextEditActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.AppStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The text screen, opened from the editor's Text button. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

    private EditActivity editor;
    private TextEditActivity text;
    private EditText edText;

    @Before
    public void openTextScreen() throws Exception {
        editor = App.openEditor();
        App.click(editor, R.id.btn_add_text);
        text = App.next(editor, TextEditActivity.class);
        edText = text.findViewById(R.id.ed_text);
    }

    @Test
    public void emptyTextIsRefusedOnStyleAndOnCreate() {
        App.click(text, R.id.btn_style);
        assertEquals("Empty", edText.getError().toString());
        // The error is cleared, so the next check proves that Create sets it again on its own.
        edText.setError(null);

        App.click(text, R.id.btn_create_text_editing);
        assertEquals("Empty", edText.getError().toString());
        assertTrue(editor.mViews.isEmpty());
        // A refused create adds no sticker and keeps the text screen open.
        assertFalse(text.isFinishing());
    }

    @Test
    public void sizeStepsUpAndDownButNotBelowOne() {
        TextView size = text.findViewById(R.id.tv_text_size);
        App.click(text, R.id.btn_plus_size);
        assertEquals("21", size.getText().toString());
        for (int i = 0; i < 25; i++) {
            App.click(text, R.id.btn_minus_size);
        }
        // Size starts at 20, so one plus gives 21; 25 minus steps would reach -4 but stop at 1.
        assertEquals("1", size.getText().toString());
    }

    @Test
    public void styleTogglesChangeTheTextAndBack() {
        edText.setText("Hi");
        App.click(text, R.id.btn_style);
        Dialog style = ShadowDialog.getLatestDialog();

        style.findViewById(R.id.main_bold_text).performClick();
        assertEquals(Typeface.BOLD, edText.getTypeface().getStyle());
        style.findViewById(R.id.main_italic_text).performClick();
        assertEquals(Typeface.BOLD_ITALIC, edText.getTypeface().getStyle());
        style.findViewById(R.id.main_non_bold_text).performClick();
        // Bold and then italic combine to BOLD_ITALIC; non-bold removes only the bold and leaves
        // ITALIC.
        assertEquals(Typeface.ITALIC, edText.getTypeface().getStyle());

        style.findViewById(R.id.main_text_underline).performClick();
        style.findViewById(R.id.main_text_strike).performClick();
        // Underline and strike are separate paint flags, so setting one keeps the other.
        assertTrue((edText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue((edText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        style.findViewById(R.id.main_text_non_strike).performClick();
        // Non-strike clears only the strike flag.
        assertEquals(0, edText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void boldTurnsOffInAReopenedStylePopup() {
        edText.setText("Hi");
        App.click(text, R.id.btn_style);
        ShadowDialog.getLatestDialog().findViewById(R.id.main_bold_text).performClick();
        // Done closes the popup, so the next Style click opens a fresh one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done_style_popup).performClick();

        App.click(text, R.id.btn_style);
        Dialog style = ShadowDialog.getLatestDialog();
        style.findViewById(R.id.main_bold_text).performClick();
        // The first popup left the text bold, so the reopened popup's non-bold must clear that
        // bold and leave NORMAL.
        style.findViewById(R.id.main_non_bold_text).performClick();

        assertEquals(Typeface.NORMAL, edText.getTypeface().getStyle());
    }

    @Test
    public void tappedFontAndPickedColourApply() {
        edText.setText("Hi");
        RecyclerView fonts = text.findViewById(R.id.rcy_text_font);
        // There is one font row per entry in font_list.
        assertEquals(text.getResources().getStringArray(R.array.font_list).length, fonts.getAdapter().getItemCount());
        TextView secondFont = (TextView) App.row(fonts, 1);
        // Each font row previews the typed text.
        assertEquals("Hi", secondFont.getText().toString());

        secondFont.performClick();
        // The tapped row's own Typeface object is applied to the input.
        assertSame(secondFont.getTypeface(), edText.getTypeface());

        App.click(text, R.id.btn_color);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The picker is accepted without choosing a colour, so its starting colour, expected to be
        // app_color, is applied.
        App.idle(100);
        assertEquals(ContextCompat.getColor(text, R.color.app_color), edText.getCurrentTextColor());
    }

    @Test
    public void createAddsTheTextAsStickerToEditor() {
        edText.setText("Hi");

        App.click(text, R.id.btn_create_text_editing);
        App.idle(3000); // the interstitial first

        assertTrue(text.isFinishing());
        assertEquals(1, editor.mViews.size());
        AppStickerView sticker = editor.mCurrentView;
        assertSame(sticker, editor.mViews.get(0));
        // Drawn out of edit mode, so any coloured pixel is expected to come from the text itself.
        sticker.setInEdit(false);
        Bitmap drawn = App.draw(sticker);
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        // At least one coloured pixel proves that the text was drawn into the sticker.
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(App::isColoured));
    }

    @Test
    public void createAddsTheStickerWhenTheAdFailsToShow() {
        edText.setText("Hi");
        // Replaces the shared interstitial with one that fails to show, so Create must still add
        // the sticker through the failure path.
        SplashActivity.splashActivity.orignalInterstitialAd = App.adThatFailsToShow();

        App.click(text, R.id.btn_create_text_editing);
        App.idle(3000);

        assertTrue(text.isFinishing());
        // The failure path also finishes the text screen and adds exactly one sticker.
        assertEquals(1, editor.mViews.size());
    }
}
