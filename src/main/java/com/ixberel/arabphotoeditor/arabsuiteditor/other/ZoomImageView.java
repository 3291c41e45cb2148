package com.ixberel.arabphotoeditor.arabsuiteditor.other;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The editor's photo: it starts fitted inside the view, one or more fingers drag it and a pinch
 * scales it about the fingers, so that it can be placed under the suit.
 */
public class ZoomImageView extends AppCompatImageView {

    private final Matrix photoMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /** Middle of the fingers at the last event; a drag moves the photo by its change. */
    private float lastFocusX, lastFocusY;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                photoMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(photoMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitPhoto();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPhoto();
    }

    /** A new photo, or a new size, starts the photo over, whole and centred in the view. */
    private void fitPhoto() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        photoMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(photoMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);

        // The finger that is lifting no longer counts towards the middle.
        int lifting = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifting) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float focusX = sumX / count, focusY = sumY / count;

        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            photoMatrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
            setImageMatrix(photoMatrix);
        }
        lastFocusX = focusX;
        lastFocusY = focusY;
        return true;
    }
}
