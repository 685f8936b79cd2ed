package com.dorralix.o2o.client.widget.SwitchButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import com.dorralix.o2o.client.R;

/**
 * An on/off switch: a rounded track, green with the thumb on the right when checked, grey with the
 * thumb on the left when not. A tap toggles it (CompoundButton's own click handling).
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public SwitchButton(Context context, AttributeSet attrs) {
        // No default style, so no button background or text is drawn under the switch.
        super(context, attrs, 0);
        // Pixels per dp, for the 50x28dp default size and the 2dp thumb inset.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Clickable so a tap reaches CompoundButton's click handling, which toggles.
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Redraws on any change of state, including a toggle by tap.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + (int) (50 * density);
        int height = getPaddingTop() + getPaddingBottom() + (int) (28 * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Half the height gives round ends; the thumb centre sits one radius in from the end.
        float radius = rect.height() / 2;
        paint.setColor(getResources().getColor(isChecked() ? R.color.widget_switch_on : R.color.widget_switch_off));
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = 2 * density;
        float cx = isChecked() ? rect.right - radius : rect.left + radius;
        paint.setColor(getResources().getColor(R.color.widget_switch_thumb));
        // E.g. a 28dp track gives a 12dp thumb radius.
        canvas.drawCircle(cx, rect.centerY(), radius - inset, paint);
    }
}
