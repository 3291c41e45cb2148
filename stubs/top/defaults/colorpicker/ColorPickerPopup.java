/*
 * Stand-in for the colour picker library, which no registry here serves: a small working popup
 * with only what the app calls. Sliders for hue and saturation, for brightness and alpha when
 * enabled, a swatch of the colour (showIndicator) and its hex value (showValue); OK hands the
 * colour to the observer, Cancel keeps the old one.
 */
package top.defaults.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.function.IntConsumer;

public class ColorPickerPopup {
    private final Builder builder;

    private ColorPickerPopup(Builder builder) {
        this.builder = builder;
    }

    /**
     * The parent view is ignored in this stub, which opens an AlertDialog built from the builder's
     * context instead of the library's popup window, which is placed over that view.
     */
    public void show(View parent, ColorPickerObserver observer) {
        Context context = builder.context;
        float[] hsv = new float[3];
        Color.colorToHSV(builder.initialColor, hsv);
        int[] alpha = {Color.alpha(builder.initialColor)};

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        View indicator = new View(context);
        TextView value = new TextView(context);
        Runnable update = () -> {
            int color = Color.HSVToColor(alpha[0], hsv);
            indicator.setBackgroundColor(color);
            value.setText(String.format("#%08X", color));
        };
        slider(layout, 360, (int) hsv[0], progress -> hsv[0] = progress, update);
        slider(layout, 100, Math.round(hsv[1] * 100), progress -> hsv[1] = progress / 100f, update);
        if (builder.enableBrightness) {
            slider(layout, 100, Math.round(hsv[2] * 100), progress -> hsv[2] = progress / 100f, update);
        }
        if (builder.enableAlpha) {
            slider(layout, 255, alpha[0], progress -> alpha[0] = progress, update);
        }
        if (builder.showIndicator) {
            layout.addView(indicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
        }
        if (builder.showValue) {
            layout.addView(value);
        }
        update.run();

        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(builder.okTitle, (dialog, which) -> observer.onColorPicked(Color.HSVToColor(alpha[0], hsv)))
                .setNegativeButton(builder.cancelTitle, null)
                .show();
    }

    private static void slider(LinearLayout layout, int max, int progress, IntConsumer onChange, Runnable update) {
        SeekBar seekBar = new SeekBar(layout.getContext());
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onChange.accept(progress);
                update.run();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(seekBar);
    }

    public abstract static class ColorPickerObserver {
        public abstract void onColorPicked(int color);
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.WHITE;
        private boolean enableBrightness = true;
        private boolean enableAlpha = false;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";
        private boolean showIndicator = true;
        private boolean showValue = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int initialColor) {
            this.initialColor = initialColor;
            return this;
        }

        public Builder enableBrightness(boolean enableBrightness) {
            this.enableBrightness = enableBrightness;
            return this;
        }

        public Builder enableAlpha(boolean enableAlpha) {
            this.enableAlpha = enableAlpha;
            return this;
        }

        public Builder okTitle(String okTitle) {
            this.okTitle = okTitle;
            return this;
        }

        public Builder cancelTitle(String cancelTitle) {
            this.cancelTitle = cancelTitle;
            return this;
        }

        public Builder showIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        public Builder showValue(boolean showValue) {
            this.showValue = showValue;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }
}
