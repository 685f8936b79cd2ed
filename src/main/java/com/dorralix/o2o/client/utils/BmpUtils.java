package com.dorralix.o2o.client.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps for WeChat's share thumbnail, whose data must stay under 32 KB.
 */
public class BmpUtils {

    private static final int THUMB_SIZE = 100;

    /**
     * A copy scaled so its longer side is THUMB_SIZE pixels.
     */
    public static Bitmap createBitmapThumbnail(Bitmap src) {
        // For example, a 400×300 source gives a scale of 0.25 and a 100×75 thumbnail.
        float scale = (float) THUMB_SIZE / Math.max(src.getWidth(), src.getHeight());
        // At least 1 pixel on each side, so a very thin image still scales; createScaledBitmap
        // needs sizes above zero.
        int width = Math.max(1, Math.round(src.getWidth() * scale));
        int height = Math.max(1, Math.round(src.getHeight() * scale));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * JPEG bytes of the bitmap; the bitmap is recycled afterwards only when needRecycle is true.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, output);
        if (needRecycle) {
            // The bytes are already in the output. A recycled bitmap can no longer be drawn.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
