/*
 * Screen where the user types text, styles it and turns it into a bitmap sticker for the editor.
 * Color, size and style choices are applied live to the EditText, and the fields textColor,
 * textSize, isBold and isItalic carry those choices between handlers. getFontBitmap later reads
 * the EditText's typeface and paint flags back. On create, the text is drawn into a bitmap and
 * handed to EditActivity's static instance, sometimes only after an interstitial ad from
 * SplashActivity is dismissed or fails. A public static self-reference and setTypeFace let other
 * code change the EditText's font.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.arabphotoeditor.arabsuiteditor.R;
import com.ixberel.arabphotoeditor.arabsuiteditor.adapters.TextAdapter;
import com.ixberel.arabphotoeditor.arabsuiteditor.ads.AdProgressDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;
import java.util.List;

import top.defaults.colorpicker.ColorPickerPopup;

public class TextEditActivity extends AppCompatActivity {

    ImageView btnBackPress, btnCreate, btnPlus, btnMinus;
    TextView tvSize;
    EditText edText;
    RecyclerView rcyFont;
    LinearLayout btnColor, btnStyles;

    /**
     * Defaults to the black color resource in view(), is replaced by the color picker, and is the
     * paint color getFontBitmap draws with.
     */
    int textColor;
    /**
     * Raised by one with plus and lowered by one with minus, never below 1. It sets the EditText
     * size and is also the dp size getFontBitmap converts to pixels.
     */
    int textSize=20;
    /**
     * Kept so each bold or italic handler knows the other style's state and can pick BOLD_ITALIC
     * instead of replacing it.
     */
    boolean isBold=false, isItalic=false;


    /**
     * Assigned in view(), so it stays null until onCreate has run.
     */
    public static TextEditActivity textEditingActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);


        // Must come before the listeners below, since it binds every view field they dereference.
        view();



        btnBackPress.setOnClickListener(v-> onBackPressed());

        // The picker always opens at app_color, not at the current textColor.
        btnColor.setOnClickListener(v-> new ColorPickerPopup.Builder(TextEditActivity.this)
                .initialColor(getResources().getColor(R.color.app_color)) // Set initial color
                .enableBrightness(true) // Enable brightness slider or not
                .enableAlpha(true) // Enable alpha slider or not
                .okTitle("Done")
                .cancelTitle("Cancel")
                .showIndicator(true)
                .showValue(false)
                .build()
                .show(v, new ColorPickerPopup.ColorPickerObserver() {

                    @Override
                    public void onColorPicked(int color) {
                        textColor = color;
                        edText.setTextColor(textColor);
                    }
                }));

        // The popup previews the current text, so an empty field only gets an error.
        btnStyles.setOnClickListener(v-> {
            if (edText.getText().toString().isEmpty()) {
                edText.setError("Empty");
            }
            else {
                popupStyle();
            }
        });

        btnPlus.setOnClickListener(v->{
            textSize=textSize+1;
            edText.setTextSize(textSize);
            tvSize.setText(String.valueOf(textSize));
        });

        // The guard stops at 1: from 2 one press gives 1, and further presses change nothing.
        btnMinus.setOnClickListener(v->{
            if (textSize>1) {
                textSize=textSize-1;
                edText.setTextSize(textSize);
                tvSize.setText(String.valueOf(textSize));
            }
        });

        // Empty text never reaches the ad or bitmap step.
        btnCreate.setOnClickListener(v->{
            if (edText.getText().toString().isEmpty()) {
                edText.setError("Empty");
            }
            else {
                adsChecker();
            }
        });

        // The font list is rebuilt after each edit so every preview row shows the text as typed so
        // far.
        edText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                getTextList(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        // Fills the font list once before any typing, using the initial field text.
        getTextList(edText.getText().toString());
    }


    private void adsChecker()
    {
        // When an interstitial is loaded, a progress dialog shows and the ad appears after 2
        // seconds, and the sticker is created only once the ad is dismissed or fails to show.
        // Without a loaded ad the sticker is created at once.
        if (SplashActivity.splashActivity.orignalInterstitialAd != null) {
            AdProgressDialog adProgressDialog = new AdProgressDialog(this);
            adProgressDialog.show();

            // The show runs 2000 ms later on this thread's looper. The callback below is set
            // immediately, so it is in place before the ad appears.
            new Handler().postDelayed(() -> SplashActivity.splashActivity.orignalInterstitialAd.show(TextEditActivity.this), 2000L);

            SplashActivity.splashActivity.orignalInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                // The progress dialog was already dismissed in onAdShowedFullScreenContent. This
                // path counts the ad, clears it, flags a reload, then creates the sticker.
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    SplashActivity.splashActivity.adsCounter++;
                    SplashActivity.splashActivity.orignalInterstitialAd = null;
                    SplashActivity.splashActivity.requestToLoadInterstitialAd = true;
                    nextButtonAction();
                }

                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // Not shown (expired, say): drop the ad, ask for a new one and go on.
                    adProgressDialog.dismiss();
                    SplashActivity.splashActivity.orignalInterstitialAd = null;
                    SplashActivity.splashActivity.requestToLoadInterstitialAd = true;
                    nextButtonAction();
                }

                public void onAdImpression() {
                    super.onAdImpression();
                }

                // Clearing the reference here means a second create tap while the ad is up takes
                // the no-ad path.
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    SplashActivity.splashActivity.orignalInterstitialAd = null;
                    adProgressDialog.dismiss();
                }
            });
        } else {
            nextButtonAction();
        }
    }


    /**
     * The bitmap must be rendered before onBackPressed closes this screen, because it reads
     * edText's text, typeface and flags.
     */
    private void nextButtonAction()
    {
        Bitmap bitmap = getFontBitmap(edText.getText().toString());
        EditActivity.editActivity.addStickerView(bitmap);
        onBackPressed();
    }


    /**
     * Worked example at density 2.0 with textSize 20: height = 40 px and padding = 40/9 = 4 by
     * integer division. Width is the measured text plus 8, and the final height is (int)(40/0.75)
     * = 53. The baseline at y = 40 leaves 13 px below it for descenders.
     */
    private Bitmap getFontBitmap(String text) {
        Paint mPaint=new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(edText.getTypeface());
        // setFlags replaces the whole flag set, so underline and strike-through from the style
        // popup carry into the bitmap. The anti-alias bit set just above survives only if the
        // EditText's flags include it.
        mPaint.setFlags(edText.getPaintFlags());

        int padding = ConvertDptoPx(textSize)/9;
        int height = ConvertDptoPx(textSize);
        int startTextSize=height;
        mPaint.setColor(textColor);
        mPaint.setTextSize(height);

        int width = (int) (mPaint.measureText(text) + padding * 2);

        // Grows the canvas by a third over the text size so glyph parts below the baseline fit.
        // startTextSize keeps the unscaled value for the baseline.
        height = (int) (height/ 0.75);
        Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        // The y argument is the baseline, not the top, so the text sits startTextSize pixels down.
        mCanvas.drawText(text, padding, startTextSize, mPaint);
        return mBitmap;
    }



    /**
     * Converts using the screen density, e.g. 20 dp at density 2.0 gives 40.0 and then 40.
     */
    private int ConvertDptoPx(float dp) {
        // The cast truncates the pixel value toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Runs on every text change, reloading every typeface named in font_list from assets/fonts/
     * each time. It installs a fresh layout manager and adapter that carry the current string.
     */
    public void getTextList(String str)
    {
        List<Typeface> typefaces = new ArrayList<>();
        String[] fontFiles = this.getResources().getStringArray(R.array.font_list);


        for (int i=0; i < fontFiles.length;i++)
        {
            // createFromAsset throws if a listed file is absent from assets/fonts/, which would
            // break this whole list.
            typefaces.add(Typeface.createFromAsset(this.getResources().getAssets(), ("fonts/"+fontFiles[i])));
        }

        // A grid with a span count of 1 set vertical lays the fonts out as a single column.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.rcyFont.setLayoutManager(layoutManager);
        TextAdapter textAdapter = new TextAdapter(this,typefaces,str);
        this.rcyFont.setAdapter(textAdapter);
    }

    private void popupStyle()
    {
        // The dialog is full width and wraps its height, and the transparent window background
        // lets the popup layout's own background show.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_style);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Every style button below updates both this preview and edText, so the chosen style is
        // already on edText when the dialog closes.
        final TextView tvStyledText=dialog.findViewById(R.id.tv_text_style_popup);
        tvStyledText.setText(edText.getText().toString());
        TextView btnDone=dialog.findViewById(R.id.btn_done_style_popup);

        final ImageView mainBoldText=dialog.findViewById(R.id.main_bold_text);
        final ImageView mainItalicText=dialog.findViewById(R.id.main_italic_text);
        final ImageView mainTextUnderline=dialog.findViewById(R.id.main_text_underline);
        final ImageView mainTextStrike=dialog.findViewById(R.id.main_text_strike);

        final ImageView mainNonBoldText=dialog.findViewById(R.id.main_non_bold_text);
        final ImageView mainNonItalicText=dialog.findViewById(R.id.main_non_italic_text);
        final ImageView mainTextNoUnderline=dialog.findViewById(R.id.main_text_no_underline);
        final ImageView mainTextNonStrike=dialog.findViewById(R.id.main_text_non_strike);

        // Captured once when the dialog opens, in its plain style. Each style button reapplies a
        // style to this base, so repeated toggling replaces styles rather than stacking them.
        final Typeface typeface=Typeface.create(edText.getTypeface(), Typeface.NORMAL);

        // Each style has a pair of icons. Tapping one hides it and shows its opposite, so the
        // visible icon always offers the next toggle.
        mainBoldText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBold=true;
                mainBoldText.setVisibility(View.GONE);
                mainNonBoldText.setVisibility(View.VISIBLE);
                if (isItalic) {
                    tvStyledText.setTypeface(typeface, Typeface.BOLD_ITALIC);
                    edText.setTypeface(typeface, Typeface.BOLD_ITALIC);
                }
                else {
                    tvStyledText.setTypeface(typeface, Typeface.BOLD);
                    edText.setTypeface(typeface, Typeface.BOLD);
                }
            }
        });

        // Resets to NORMAL first, then reapplies ITALIC if still set, so bold is removed while
        // italic is kept.
        mainNonBoldText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBold=false;
                mainBoldText.setVisibility(View.VISIBLE);
                mainNonBoldText.setVisibility(View.GONE);
                tvStyledText.setTypeface(typeface, Typeface.NORMAL);
                edText.setTypeface(typeface, Typeface.NORMAL);
                if (isItalic) {
                    tvStyledText.setTypeface(typeface, Typeface.ITALIC);
                    edText.setTypeface(typeface, Typeface.ITALIC);
                }
            }
        });

        mainItalicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isItalic=true;
                mainItalicText.setVisibility(View.GONE);
                mainNonItalicText.setVisibility(View.VISIBLE);
                if (isBold) {
                    tvStyledText.setTypeface(typeface, Typeface.BOLD_ITALIC);
                    edText.setTypeface(typeface, Typeface.BOLD_ITALIC);
                }
                else {
                    tvStyledText.setTypeface(typeface, Typeface.ITALIC);
                    edText.setTypeface(typeface, Typeface.ITALIC);
                }
            }
        });

        // Mirrors the un-bold handler: clears to NORMAL, then restores BOLD if isBold is still
        // set.
        mainNonItalicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isItalic=false;
                mainItalicText.setVisibility(View.VISIBLE);
                mainNonItalicText.setVisibility(View.GONE);
                tvStyledText.setTypeface(typeface, Typeface.NORMAL);
                edText.setTypeface(typeface, Typeface.NORMAL);
                if (isBold) {
                    tvStyledText.setTypeface(typeface, Typeface.BOLD);
                    edText.setTypeface(typeface, Typeface.BOLD);
                }
            }
        });



        // OR adds only the underline bit, leaving other flags such as strike-through intact. The
        // matching removal ANDs with the complement, e.g. flags UNDERLINE|STRIKE become STRIKE.
        mainTextUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainTextUnderline.setVisibility(View.GONE);
                mainTextNoUnderline.setVisibility(View.VISIBLE);
                tvStyledText.setPaintFlags(tvStyledText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                edText.setPaintFlags(edText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            }
        });

        mainTextNoUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainTextUnderline.setVisibility(View.VISIBLE);
                mainTextNoUnderline.setVisibility(View.GONE);
                tvStyledText.setPaintFlags(tvStyledText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                edText.setPaintFlags(edText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }
        });

        // Same bit pattern as underline, using STRIKE_THRU_TEXT_FLAG.
        mainTextStrike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainTextStrike.setVisibility(View.GONE);
                mainTextNonStrike.setVisibility(View.VISIBLE);
                tvStyledText.setPaintFlags(tvStyledText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                edText.setPaintFlags(edText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        });

        mainTextNonStrike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainTextStrike.setVisibility(View.VISIBLE);
                mainTextNonStrike.setVisibility(View.GONE);
                tvStyledText.setPaintFlags(tvStyledText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                edText.setPaintFlags(edText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        });

        // Nothing needs copying back on Done, since each style was applied to edText when its
        // button was tapped.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });

    }


    /**
     * Hides the action bar and colors the status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
     * for setStatusBarColor to take effect. It then binds the views, sets the default color,
     * publishes the static reference and shows the starting size.
     */
    private void view()
    {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.app_color));


        btnBackPress=findViewById(R.id.img_back_press);
        btnCreate=findViewById(R.id.btn_create_text_editing);
        btnStyles=findViewById(R.id.btn_style);
        btnColor=findViewById(R.id.btn_color);
        btnPlus=findViewById(R.id.btn_plus_size);
        btnMinus=findViewById(R.id.btn_minus_size);
        tvSize=findViewById(R.id.tv_text_size);
        edText=findViewById(R.id.ed_text);
        rcyFont=findViewById(R.id.rcy_text_font);
        // Only the color field is set here; the EditText's visible color comes from its layout
        // until the picker is used.
        textColor=getResources().getColor(R.color.black);

        textEditingActivity=this;
        tvSize.setText(String.valueOf(textSize));

    }

    /**
     * Replaces edText's typeface outright. getFontBitmap reads it back, so the last font set here
     * is the one drawn into the sticker.
     */
    public void setTypeFace(Typeface type)
    {
        edText.setTypeface(type);
    }

}
