/*
 * Shows a full-screen dialog that cannot be cancelled, with one button labelled by the message,
 * and keeps it up until a tap finds a network connection. getInstance returns one shared instance,
 * and each showConfirmDialog call overwrites its callback, identifier and context. When the button
 * is released, NetworkUtil.getConnectivityStatus is compared with TYPE_NOT_CONNECTED. If it is
 * higher, the callback gets the identifier and the dialog is dismissed; otherwise the dialog stays
 * shown.
 */
package com.galdavo.networkconnection;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.galdavo.R;

public class CustomAlertDialogNetwork implements DialogInterface.OnClickListener {
    private int mDialogIdentifier;
    public static CustomAlertDialogNetwork mDialog;
    public DialogClickInterface mDialogClickInterface;
    private Context mContext;

    public static CustomAlertDialogNetwork getInstance() {
        if (mDialog == null) {
            mDialog = new CustomAlertDialogNetwork();
        }
        return mDialog;


    }

    public void showConfirmDialog(String message, Context mContex, final int pDialogIdentifier) {

        // The caller's Context must implement DialogClickInterface, or this cast throws
        // ClassCastException before any dialog is built.
        mDialogClickInterface = (DialogClickInterface) mContex;
        mDialogIdentifier = pDialogIdentifier;
        mContext = mContex;
        final Dialog dialog = new Dialog(mContex, R.style.network_full_screen_dialog);
        // Android requires window features to be requested before setContentView; reversing these
        // two calls throws at runtime.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //before

        dialog.setContentView(R.layout.custom_aler_dialog_network);
        Button dialogButton = dialog.findViewById(R.id.button);

        dialogButton.setText(message);
        dialogButton.setAllCaps(false);


        dialog.setCancelable(false);
        // The window size is set after setContentView so the dialog fills the screen instead of
        // wrapping the button.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT); //after
        dialog.show();

        // if button is clicked and the network is back, close the custom dialog

        dialogButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // ACTION_DOWN must return true, or the view gets no later ACTION_UP and the
                    // connectivity check never runs.
                    case MotionEvent.ACTION_DOWN: {

                        break;
                    }
                    case MotionEvent.ACTION_UP:

                        if (NetworkUtil.getConnectivityStatus(dialog.getContext()) > NetworkUtil.TYPE_NOT_CONNECTED) {
                            mDialogClickInterface.onClickPositiveButton(dialog, pDialogIdentifier);
                            dialog.dismiss();
                        } else {
                            dialog.show();

                        }


                        break;

                    default:
                        return false;

                } // switch
                return true;
            }    //onTouch
        });


    }

    /**
     * This path is taken only when the instance is registered as a dialog listener; it reuses the
     * identifier stored by the last showConfirmDialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE)
            mDialogClickInterface.onClickPositiveButton(dialog, mDialogIdentifier);
    }

    public interface DialogClickInterface {

        void onClickPositiveButton(DialogInterface dialog, int identifier);

    }
}
