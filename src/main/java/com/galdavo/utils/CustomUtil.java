/*
 * Thin instance wrappers the screens call for an OK dialog, a short toast, a debug log, hiding the
 * soft keyboard, the online check of AppStatus, and phone and email checks that defer to
 * FormValidation; none of them keeps state.
 */
package com.galdavo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galdavo.networkconnection.AppStatus;

/** Small helpers that the screens share: messages, the keyboard, connectivity and input checks. */
public class CustomUtil {

    public void showAlertOkDialog(Context context, String message) {
        // A null listener on OK means the button only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showLog(String tag, String message) {
        Log.d(tag, message);
    }

    public void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view is used only for its window token, so any view in the same window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean isConnected(Context context) {
        return AppStatus.getInstance(context).isOnline();
    }

    public boolean isValidNo(String number) {
        return FormValidation.isValidmobile(number);
    }

    public boolean isValidEmail(String email) {
        return FormValidation.isValidEmail(email);
    }
}
