/*
 * A plain untitled dialog with a transparent window, showing progress_dialog_ad while an
 * interstitial ad is about to appear.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.ixberel.arabphotoeditor.arabsuiteditor.R;

public class AdProgressDialog extends Dialog {

    public AdProgressDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.progress_dialog_ad);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back presses and outside taps do not close it, so the ad callbacks must call dismiss.
        setCancelable(false);

    }
}
