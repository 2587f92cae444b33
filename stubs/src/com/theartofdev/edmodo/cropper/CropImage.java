// Stand-in for the image-cropper library (not served here): hands the picture to the device's
// crop screen, whose result comes back to the activity with request code 203.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    private CropImage() {}

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static final class ActivityBuilder {
        private final Uri uri;

        ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            return this;
        }

        public void start(Activity activity) {
            Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*")
                    .putExtra("crop", "true").putExtra("return-data", true);
            activity.startActivityForResult(crop, 203);
        }
    }
}
