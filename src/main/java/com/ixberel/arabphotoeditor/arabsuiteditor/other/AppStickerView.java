package com.ixberel.arabphotoeditor.arabsuiteditor.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.ixberel.arabphotoeditor.arabsuiteditor.R;

/**
 * A sticker over the editor, covering the whole of its parent and drawing its bitmap where the
 * user puts it. In edit mode a frame and three handles show: delete (top left) asks the listener
 * to remove it, flip (top right) mirrors it, resize (bottom right) scales and rotates it about its
 * middle. Dragging the bitmap moves it; a tap on a sticker that is not in edit makes it the edited
 * one. Touches that miss it go on to the views below.
 */
public class AppStickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(AppStickerView appStickerView);

        void onTop(AppStickerView appStickerView);
    }

    private static final int NONE = 0, MOVE = 1, RESIZE = 2;

    private final Bitmap deleteIcon, flipIcon, resizeIcon;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Places the bitmap in this view; the mirror is applied on top of it. */
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private boolean mirrored, inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX, lastY;

    public AppStickerView(Context context) {
        super(context);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_delete);
        flipIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_flip);
        resizeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_resize);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.BLACK);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first size puts the sticker in the middle, shrunk to fit if it is larger.
        if (oldw == 0 && oldh == 0 && bitmap != null) {
            float scale = Math.min(1f, Math.min(w * 0.8f / bitmap.getWidth(), h * 0.8f / bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
    }

    /** The bitmap's corners in this view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        if (mirrored) {
            canvas.scale(-1, 1, bitmap.getWidth() / 2f, 0);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();

        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            drawHandle(canvas, deleteIcon, c[0], c[1]);
            drawHandle(canvas, flipIcon, c[2], c[3]);
            drawHandle(canvas, resizeIcon, c[4], c[5]);
        }
    }

    private void drawHandle(Canvas canvas, Bitmap icon, float x, float y) {
        canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
    }

    private boolean onHandle(Bitmap icon, float handleX, float handleY, float x, float y) {
        return inEdit && Math.hypot(x - handleX, y - handleY) <= icon.getWidth() / 2f;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                float[] c = corners();
                if (onHandle(deleteIcon, c[0], c[1], x, y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                } else if (onHandle(flipIcon, c[2], c[3], x, y)) {
                    mirrored = !mirrored;
                    invalidate();
                    return true;
                } else if (onHandle(resizeIcon, c[4], c[5], x, y)) {
                    mode = RESIZE;
                } else if (onBitmap(x, y)) {
                    mode = MOVE;
                    if (!inEdit && operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    float[] middle = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(middle);
                    double distance = Math.hypot(x - middle[0], y - middle[1]);
                    double lastDistance = Math.hypot(lastX - middle[0], lastY - middle[1]);
                    // A finger on the very middle gives no size or angle to go by.
                    if (distance > 0 && lastDistance > 0) {
                        float scale = (float) (distance / lastDistance);
                        double turn = Math.atan2(y - middle[1], x - middle[0]) - Math.atan2(lastY - middle[1], lastX - middle[0]);
                        matrix.postScale(scale, scale, middle[0], middle[1]);
                        matrix.postRotate((float) Math.toDegrees(turn), middle[0], middle[1]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
