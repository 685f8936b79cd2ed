/*
 * A FrameLayout that shows either its first XML child or one of two centred hint texts that it
 * adds itself, as setStatus chooses. Both texts report taps to the one registered listener,
 * together with the current status.
 */
package com.dorralix.o2o.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorralix.o2o.client.R;

/**
 * Wraps its content child (the first child of the XML) and swaps it for an error or empty text.
 * STATE_CONTENT shows the content, STATE_ERROR the error text, STATE_EMPTY the empty text.
 * Tapping the error or empty text calls the OnClickStateListener with the current state.
 */
public class MultiStateView extends FrameLayout implements View.OnClickListener {

    /**
     * Only equality matters: setStatus compares with these values, and any other value hides all
     * three views.
     */
    public static final int STATE_CONTENT = 10001;
    public static final int STATE_ERROR = 10004;
    public static final int STATE_EMPTY = 10005;

    public interface OnClickStateListener {
        void onClickState(int state, View view);
    }

    private View contentView;
    private TextView errorView;
    private TextView emptyView;
    /**
     * Remembered so that a tap can report which state was showing.
     */
    private int status = STATE_CONTENT;
    private OnClickStateListener onClickStateListener;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView addStateView(int textId) {
        TextView view = new TextView(getContext());
        view.setText(textId);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(getResources().getColor(R.color.widget_hint_text));
        view.setVisibility(GONE);
        view.setOnClickListener(this);
        // Added after inflation, so child 0 stays the XML content.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the state texts are added. setStatus needs this method to have run, since
        // the views are null until then.
        contentView = getChildAt(0);
        errorView = addStateView(R.string.widget_state_error);
        emptyView = addStateView(R.string.widget_state_empty);
    }

    public void setOnClickStateListener(OnClickStateListener listener) {
        this.onClickStateListener = listener;
    }

    public void setStatus(int status) {
        this.status = status;
        contentView.setVisibility(status == STATE_CONTENT ? VISIBLE : GONE);
        errorView.setVisibility(status == STATE_ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(status == STATE_EMPTY ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (onClickStateListener != null) {
            // Only the error and empty texts carry this listener, and only while visible, so
            // status here is STATE_ERROR or STATE_EMPTY.
            onClickStateListener.onClickState(status, v);
        }
    }
}
