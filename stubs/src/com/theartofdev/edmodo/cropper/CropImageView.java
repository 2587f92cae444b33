// Stand-in for the image-cropper library (not served here).
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {}

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
