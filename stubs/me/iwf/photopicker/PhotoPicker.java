package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the PhotoPicker library (me.iwf.photopicker; not served on reachable registries):
 * builder().set...().start(activity) starts a pick request for a result: an ACTION_GET_CONTENT
 * intent for "image/*" with request code 101, carrying the settings as extras "MAX_COUNT" (int),
 * "PREVIEW_ENABLED" (boolean), "CROP" (boolean), "CROP_X" and "CROP_Y" (int). The crop colours
 * only colour the library's own screens, which the stand-in does not have.
 * Answer contract: the picking activity finishes with RESULT_OK and the picked (cropped) file's
 * absolute path in the String extra "CAMEAR_PATH" (sic), which RealNameActivity reads.
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 101;

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private final Bundle mOptions = new Bundle();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            mOptions.putInt("MAX_COUNT", photoCount);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            mOptions.putBoolean("PREVIEW_ENABLED", previewEnabled);
            return this;
        }

        public PhotoPickerBuilder setCrop(boolean crop) {
            mOptions.putBoolean("CROP", crop);
            return this;
        }

        public PhotoPickerBuilder setCropXY(int cropX, int cropY) {
            mOptions.putInt("CROP_X", cropX);
            mOptions.putInt("CROP_Y", cropY);
            return this;
        }

        public PhotoPickerBuilder setCropColors(int toolbarColor, int statusBarColor) {
            return this;
        }

        public void start(Activity activity) {
            // Any app handling ACTION_GET_CONTENT answers instead of the library's own picker
            // screen, and nothing here crops.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtras(mOptions);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
