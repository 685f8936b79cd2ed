/*
 * Draws five star paths side by side, each filled from the left by its share of the mark, and
 * turns touch positions into a mark. A star's side comes from the view's height or width. Each
 * star is spaced a quarter side from the next, so five stars span six sides. setStarMark clamps
 * and rounds every mark, whether it comes from code or from touch.
 */
package com.dorralix.o2o.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dorralix.o2o.client.R;

/**
 * Five stars filled up to the mark (0 to 5). The user sets the mark by touching or dragging over
 * the stars, unless the view is disabled. With setStep(true) marks snap up to whole stars,
 * otherwise they keep one decimal.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int defaultSize;
    private float starMark;
    private boolean step;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(getResources().getColor(R.color.widget_star_on));
        offPaint.setColor(getResources().getColor(R.color.widget_star_off));
        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
    }

    public void setStep(boolean step) {
        this.step = step;
    }

    public void setStarMark(float mark) {
        // The mark is clamped to 0..5 first. With step, 2.3 becomes 3; without it, 2.34 becomes
        // 2.3 and 2.36 becomes 2.4.
        mark = Math.max(0, Math.min(STAR_COUNT, mark));
        starMark = step ? (float) Math.ceil(mark) : Math.round(mark * 10) / 10f;
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five 24dp stars plus four quarter-size gaps: at 48px per star that is 240 + 4 ×
        // 12 = 288 pixels, plus padding.
        int width = getPaddingLeft() + getPaddingRight() + defaultSize * STAR_COUNT + defaultSize / 4 * (STAR_COUNT - 1);
        int height = getPaddingTop() + getPaddingBottom() + defaultSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Side of one star: the inner height, or less when the width is short. Stars are a quarter apart. */
    private float starSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Five sides plus four quarter sides, so 300 pixels of inner width give 50 per star.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (STAR_COUNT + (STAR_COUNT - 1) / 4f);
        return Math.min(byHeight, byWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // Nothing is drawn until the view has room for a star.
        if (size <= 0) {
            return;
        }
        buildStar(size);
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size * 1.25f;
            canvas.save();
            canvas.translate(left, top);
            canvas.drawPath(star, offPaint);
            // Example with mark 2.5: stars 0 and 1 get fill 1, star 2 gets 0.5 and is clipped to
            // its left half, and stars 3 and 4 get 0 and stay off.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(star, onPaint);
            }
            canvas.restore();
        }
    }

    private void buildStar(float size) {
        star.reset();
        float c = size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        // Ten points at 36-degree steps starting from straight up, alternating between the outer
        // radius and an inner one at 0.4 of it, all shifted down by 5% of the side.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = c + (float) (r * Math.cos(angle));
            float y = c + 0.05f * size + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag. DOWN then falls through and
                // sets the mark just as MOVE and UP do.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = starSize();
                float x = event.getX() - getPaddingLeft();
                // Example with a side of 40, so a 50-pixel pitch: x 120 gives index 2 and 20
                // pixels in, a mark of 2.5; x 45 lies in the first gap and gives 1.
                int index = (int) (x / (size * 1.25f));
                float inStar = Math.max(0, Math.min(1, (x - index * size * 1.25f) / size));
                setStarMark(index + inStar);
                return true;
        }
        // Other actions, such as cancel, leave the mark unchanged.
        return super.onTouchEvent(event);
    }
}
