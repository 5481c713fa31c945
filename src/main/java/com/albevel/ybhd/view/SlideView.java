/*
 * Draws everything in onDraw from the view's height h: a pill-shaped track, centred hint text, and
 * a thumb circle whose left edge sits at thumbX. onTouchEvent moves thumbX with the finger and
 * redraws.
 */
package com.albevel.ybhd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide to confirm: a track with the hint text and a round thumb. Dragging the thumb past 80% of
 * the width and letting go calls onSlideComplete; the thumb then springs back.
 */
public class SlideView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String hintText = "";
    /**
     * Left edge of the thumb in pixels, kept between 0 and the width minus the height.
     */
    public float thumbX;
    public OnSlideListener onSlideListener;

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnSlideListener {
        void onSlideComplete();
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setColor(Color.parseColor("#18BC80"));
        canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // Shifting the baseline by half of descent plus ascent centres the text vertically.
        canvas.drawText(hintText, getWidth() / 2f, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        canvas.drawCircle(thumbX + h / 2, h / 2, h / 2 - 4, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int h = getHeight();
        int action = event.getAction();
        // Only a touch that starts on the thumb drags it.
        if (action == MotionEvent.ACTION_DOWN && event.getX() > thumbX + h) {
            return false;
        }
        // The finger is kept at the thumb's centre and clamped: at width 600 and height 100, a
        // touch at 580 gives 530, which is capped to 500.
        thumbX = Math.max(0, Math.min(event.getX() - h / 2f, getWidth() - h));
        // Checked against the lift-off position: at width 600 and height 100 the thumb needs a
        // thumbX of at least 380, so the finger must be at 430 or beyond.
        if (action == MotionEvent.ACTION_UP && thumbX + h >= getWidth() * 0.8f) {
            onSlideListener.onSlideComplete();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            thumbX = 0;
        }
        invalidate();
        return true;
    }
}
