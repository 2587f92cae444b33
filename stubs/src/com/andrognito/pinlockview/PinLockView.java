// Stand-in for the pin-lock view library (not served here); the app names the type only.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PinLockView extends View {
    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
