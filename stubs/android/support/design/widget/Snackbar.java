package android.support.design.widget;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Android design support library's Snackbar (not served on reachable
 * registries): a real message bar added at the bottom of the view's window (the activity's
 * content frame, or the top-most FrameLayout above the view). It shows the text and, when set, an
 * action button that runs the listener and closes the bar. LENGTH_LONG bars close by themselves
 * after 2.75 s; LENGTH_INDEFINITE bars stay until the action is used.
 */
public final class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_LONG = 0;

    private static final long LONG_DURATION_MS = 2750;

    private final ViewGroup mParent;
    private final LinearLayout mBar;
    private final TextView mAction;
    private final int mDuration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        int pad = dp(parent, 16);
        mBar = new LinearLayout(parent.getContext());
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(Color.rgb(0x32, 0x32, 0x32));
        mBar.setPadding(pad, 0, pad, 0);
        mBar.setMinimumHeight(dp(parent, 48));
        // The bar takes the touches on it, so they do not fall through to the screen below.
        mBar.setClickable(true);

        TextView message = new TextView(parent.getContext());
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setPadding(0, pad * 3 / 4, 0, pad * 3 / 4);
        message.setText(text);
        mBar.addView(message, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mAction = new TextView(parent.getContext());
        mAction.setTextColor(Color.rgb(0xff, 0xc1, 0x07));
        mAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mAction.setPadding(pad, pad * 3 / 4, 0, pad * 3 / 4);
        mAction.setVisibility(View.GONE);
        mBar.addView(mAction, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(findParent(view), text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public Snackbar setAction(int resId, final View.OnClickListener listener) {
        mAction.setText(mParent.getResources().getText(resId));
        mAction.setVisibility(View.VISIBLE);
        mAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
        return this;
    }

    public void show() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // Each show adds another bar; the library's Snackbar shows one at a time.
        mParent.addView(mBar, lp);
        // Any duration but LENGTH_INDEFINITE closes after 2.75 s; the library reads a positive
        // duration as milliseconds.
        if (mDuration != LENGTH_INDEFINITE) {
            mBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, LONG_DURATION_MS);
        }
    }

    private void dismiss() {
        if (mBar.getParent() != null) {
            mParent.removeView(mBar);
        }
    }

    /** The activity's content frame when the view is inside one, else the top-most FrameLayout. */
    private static ViewGroup findParent(View view) {
        // Unlike the library, which stops at a CoordinatorLayout, this looks only for
        // FrameLayouts.
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                fallback = (ViewGroup) current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    private static int dp(View view, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }
}
