package com.dorralix.o2o.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.dorralix.o2o.client.R;

/**
 * A modal "loading" dialog: a spinner over a dark rounded box with a short text.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_progress);
        // Transparent, so only the layout's rounded box shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.widget_message)).setText(R.string.widget_loading);
        // Back still cancels; only outside taps are ignored.
        setCanceledOnTouchOutside(false);
    }
}
