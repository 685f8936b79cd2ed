package com.dorralix.o2o.client.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rental screens' five-star bar: a StarBar under the name their layouts use.
 */
public class RatingBar extends StarBar {

    /**
     * Only the XML constructor exists, so it must be inflated from a layout.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
