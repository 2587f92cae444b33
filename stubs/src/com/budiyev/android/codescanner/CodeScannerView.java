// Stand-in for the code-scanner library's preview (not served here; the camera is a device):
// what is held before the camera is a bitmap that showToCamera sets.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    Bitmap frame;

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Holds a picture, such as a QR code, before the camera. */
    public void showToCamera(Bitmap picture) {
        frame = picture;
    }
}
