/*
 * Shows and hides a single loading spinner that is held in a static field.
 */
package com.galdavo.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.galdavo.R;

/*Show and hide progressbar */

public class ProgressDialog {

    /**
     * Only the last dialog shown is kept, so a second show overwrites the first and hide then
     * dismisses only the newer one.
     */
    private static ACProgressFlower dialog;

    public static void Progress_dialog_show(Context context) {
        dialog = new ACProgressFlower.Builder(context)
                .direction(100)
                .bgColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .textColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(ContextCompat.getColor(context, R.color.colorPrimaryDark)).build();
        dialog.show();

    }

    /**
     * Must follow Progress_dialog_show, otherwise dialog is still null.
     */
    public static void Progress_dialog_hide() {
        dialog.dismiss();
    }
}
