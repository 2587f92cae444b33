/*
 * Blocks the screen with a dialog that cannot be cancelled, whose only button shows the message,
 * until a tap finds the network available. It uses its own layout and never sets the window size,
 * so the style and the layout decide it. getInstance shares one instance, and each
 * showConfirmDialog call replaces its callback, identifier and context. On button release, a
 * connectivity status above TYPE_NOT_CONNECTED sends the identifier to the callback and dismisses
 * the dialog; otherwise the dialog remains.
 */
package com.galdavo.networkconnection;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.galdavo.R;

public class CustomAlertDialogNetworkAPICall implements DialogInterface.OnClickListener {
    private int mDialogIdentifier;
    public static CustomAlertDialogNetworkAPICall mDialog;
    public DialogClickInterface mDialogClickInterface;
    private Context mContext;

    public static CustomAlertDialogNetworkAPICall getInstance() {
        if (mDialog == null) {
            mDialog = new CustomAlertDialogNetworkAPICall();
        }
        return mDialog;


    }

    public void showConfirmDialog(String message, Context mContex, final int pDialogIdentifier) {

        // This throws ClassCastException unless the passed Context implements this class's own
        // DialogClickInterface, not the one in CustomAlertDialogNetwork.
        mDialogClickInterface = (DialogClickInterface) mContex;
        mDialogIdentifier = pDialogIdentifier;
        mContext = mContex;
        final Dialog dialog = new Dialog(mContex, R.style.network_full_screen_dialog);
        // This must come before setContentView; Android rejects feature requests made after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //before

        dialog.setContentView(R.layout.custom_aler_dialog_network_api_call);
        Button dialogButton = dialog.findViewById(R.id.button);

        dialogButton.setText(message);
        dialogButton.setAllCaps(false);


        dialog.setCancelable(false);
        dialog.show();

        // if button is clicked and the network is back, close the custom dialog

        dialogButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Consuming ACTION_DOWN is what lets ACTION_UP reach this listener; any other
                    // action returns false and is left to the button.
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
     * This uses the stored mDialogIdentifier, so it reports whichever identifier the last
     * showConfirmDialog call saved.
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
