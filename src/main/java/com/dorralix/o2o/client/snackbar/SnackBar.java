/*
 * The Builder gathers the message, colour, duration and click listener. show() builds a SnackBar,
 * whose constructor finds the activity's content frame and makes a TextView tagged TAG. show()
 * then removes any older tagged view, styles and adds the bar, and posts hideRunnable on it.
 * hide() and clear() both cancel that posted runnable, and hide() also detaches the bar.
 */
package com.dorralix.o2o.client.snackbar;

import android.app.Activity;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorralix.o2o.client.R;

/**
 * A message bar laid over the bottom of an activity's content. It hides itself after its duration
 * and reports a tap to its OnMessageClickListener.
 */
public class SnackBar {

    /**
     * show() passes this tag to findViewWithTag to find a bar left by an earlier show.
     */
    private static final String TAG = "snackbar";

    public enum Style {
        DEFAULT
    }

    public interface OnMessageClickListener {
        void onMessageClick(Parcelable token);
    }

    private final ViewGroup container;
    private final TextView bar;

    /**
     * Each bar has its own runnable, so removeCallbacks cancels exactly the hide this bar posted.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private SnackBar(Activity activity) {
        container = (ViewGroup) activity.findViewById(android.R.id.content);
        bar = new TextView(activity);
        bar.setTag(TAG);
    }

    /** Stops the pending auto-hide. */
    public void clear() {
        bar.removeCallbacks(hideRunnable);
    }

    /** Takes the bar off the screen now. */
    public void hide() {
        // Cancelling first keeps a pending hide from running again after the bar is gone.
        bar.removeCallbacks(hideRunnable);
        container.removeView(bar);
    }

    public static class Builder {
        private final Activity activity;
        private OnMessageClickListener listener;
        private String message;
        private int backgroundColorId = R.color.sb__snack_bkgnd;
        /**
         * The duration is in milliseconds; as a short it tops out at 32767, about 33 s.
         */
        private short duration = 2000;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withOnClickListener(OnMessageClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        /** DEFAULT, the only style, is the look show() gives. */
        public Builder withStyle(Style style) {
            return this;
        }

        public Builder withBackgroundColorId(int colorId) {
            this.backgroundColorId = colorId;
            return this;
        }

        public Builder withDuration(short duration) {
            this.duration = duration;
            return this;
        }

        /** Replaces a bar still showing in the same activity, then shows this one. */
        public SnackBar show() {
            final SnackBar snackBar = new SnackBar(activity);
            View old = snackBar.container.findViewWithTag(TAG);
            if (old != null) {
                snackBar.container.removeView(old);
            }
            TextView bar = snackBar.bar;
            // The padding is 14 dp in pixels, e.g. 28 px on a screen of density 2.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    activity.getResources().getDisplayMetrics());
            bar.setPadding(pad, pad, pad, pad);
            bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            bar.setTextColor(activity.getResources().getColor(R.color.widget_snack_text));
            bar.setBackgroundColor(activity.getResources().getColor(backgroundColorId));
            bar.setText(message);
            bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, and the token passed is always null.
                    if (listener != null) {
                        listener.onMessageClick(null);
                    }
                }
            });
            // The bar is full width, its own height, and pinned to the bottom of the content
            // frame.
            snackBar.container.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // After duration ms the runnable calls hide(); calling clear() before then keeps the
            // bar up until hide() is called.
            bar.postDelayed(snackBar.hideRunnable, duration);
            return snackBar;
        }
    }
}
