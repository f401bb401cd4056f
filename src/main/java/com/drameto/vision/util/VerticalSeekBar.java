/*
 * Lets the base SeekBar lay out and draw a horizontal bar with width and height swapped, and
 * stands it upright by rotating the canvas, while onTouchEvent maps vertical touches to progress
 * itself. Progress changes reach the OnZoomListener through the change listener set in the
 * constructor, and touch start and stop come from onTouchEvent. A later setOnSeekBarChangeListener
 * call would therefore cut off progress reports.
 */
package com.drameto.vision.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar turned upright: the bottom is 0 and the top is the max. Changes are reported to an
 * OnZoomListener.
 */
public class VerticalSeekBar extends SeekBar {

    public interface OnZoomListener {
        void onStartTrackingTouch(VerticalSeekBar verticalSeekBar);

        void onStopTrackingTouch(VerticalSeekBar verticalSeekBar);

        void onProgressChanged(VerticalSeekBar verticalSeekBar, int progress, boolean fromUser);
    }

    private OnZoomListener zoomListener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (zoomListener != null) {
                    // Fires for changes made from code as well; setProgress passes fromUser as
                    // false, also for the touches handled below.
                    zoomListener.onProgressChanged(VerticalSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnZoomListener(OnZoomListener listener) {
        zoomListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After rotate(-90) the x axis points up from the top edge; shifting by -height moves the
        // origin to the bottom-left, so progress 0 is drawn at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (zoomListener != null) {
                    zoomListener.onStartTrackingTouch(this);
                }
                // falls through: the touch point sets the progress too
            case MotionEvent.ACTION_MOVE:
                // y grows downward, so it is inverted: with max 30 and height 300, a touch at y
                // 100 gives 30 - 10 = 20. Touches outside the view give values that setProgress
                // clamps to 0..max.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                // the thumb is placed in onSizeChanged, with width and height swapped
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zoomListener != null) {
                    zoomListener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }
}
