/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves: an ImageView
 * that fits its image, zooms it by a scale and pans it by dragging, with the called members.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The image is fitted inside the view, scaled about the centre and moved by the drag; it stays
 * centred along a side where it is smaller than the view and leaves no gap where it is larger.
 */
public class PhotoView extends ImageView {

    public static final float MAX_SCALE = 3f;

    public Matrix drawMatrix;
    public float scale = 1f;
    public float transX;
    public float transY;
    public float lastX;
    public float lastY;
    public ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())));
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    /**
     * The scale is unchecked here, whereas PhotoView's setScale throws IllegalArgumentException
     * outside its minimum and maximum scale.
     */
    public void setScale(float scale) {
        this.scale = scale;
        updateMatrix();
    }

    /**
     * The image's bounds in the view's coordinates, null without an image.
     */
    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * A new image starts fitted, unscaled and centred.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = 1f;
        transX = 0;
        transY = 0;
        updateMatrix();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            transX += event.getX() - lastX;
            transY += event.getY() - lastY;
            updateMatrix();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    public void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float fit = Math.min(getWidth() * 1f / drawable.getIntrinsicWidth(), getHeight() * 1f / drawable.getIntrinsicHeight());
        float width = drawable.getIntrinsicWidth() * fit * scale;
        float height = drawable.getIntrinsicHeight() * fit * scale;
        float left = place(getWidth(), width, transX);
        float top = place(getHeight(), height, transY);
        transX = left - (getWidth() - width) / 2;
        transY = top - (getHeight() - height) / 2;
        drawMatrix.reset();
        drawMatrix.postScale(fit * scale, fit * scale);
        drawMatrix.postTranslate(left, top);
        setImageMatrix(drawMatrix);
    }

    public static float place(float viewSize, float imageSize, float offset) {
        float centred = (viewSize - imageSize) / 2;
        if (imageSize <= viewSize) {
            return centred;
        }
        return Math.min(0, Math.max(viewSize - imageSize, centred + offset));
    }
}
