/*
 * Builds and shows a centred, untitled progress dialog in one call, using the shared
 * widget_progress layout and the caller's message.
 */
package com.dorralix.o2o.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.dorralix.o2o.client.R;

/**
 * A centred modal progress dialog with a message ("please wait").
 */
public class ProgressHUD extends Dialog {

    /**
     * Private, so show is the only way to get one.
     */
    private ProgressHUD(Context context) {
        super(context);
    }

    /**
     * Builds, shows and returns the dialog. The spinner always turns, so indeterminate changes
     * nothing.
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        // Must come before setContentView, since Android requires window features to be set before
        // content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.widget_progress);
        Window window = dialog.getWindow();
        // Lets the layout's own box show without the dialog frame behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        ((TextView) dialog.findViewById(R.id.widget_message)).setText(message);
        dialog.setCancelable(cancelable);
        // Touches outside never close it. When it is cancelable, the back key cancels it and calls
        // cancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
