package com.dorralix.o2o.client.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the bitmap volley loads in the given ImageView; a failed load leaves the view as it is.
 */
public class ImageLoadListener implements ImageLoader.ImageListener {

    protected ImageView imageView;

    public ImageLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may first answer with a null bitmap when the image is not cached yet. Skipping
        // that call keeps what the view shows until the real bitmap arrives.
        if (response.getBitmap() != null) {
            imageView.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
