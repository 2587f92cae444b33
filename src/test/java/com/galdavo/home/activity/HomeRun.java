package com.galdavo.home.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.Wait;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Opens HomeActivity as the login does and reads what it shows and starts. */
public final class HomeRun {
    private HomeRun() {}

    /** Logs in and builds the HomeActivity the login starts, its profile and wallet loaded. */
    public static HomeActivity open(String loginid, String password) {
        UrlClass.linkid = "";
        UrlClass.lockcode = "";
        UrlClass.hometoscreenlock = "";
        UrlClass.flags = "0";
        UrlClass.homeFragmentFlag = 0;
        UrlClass.AccountFragmentFlag = 0;
        UrlClass.flagtosetpayment = "";
        UrlClass.receiverAccountType = "";
        Intent login = Device.logIn(loginid, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login).setup().get();
        TextView wallet = home.findViewById(R.id.txt_currency_amount);
        Wait.until(() -> home.txtName.getText().length() > 0 && wallet.getText().length() > 0);
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** The next screen the app starts, once it starts one. */
    public static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps a drawer item, which a user can tap only while it shows. */
    public static void drawer(HomeActivity home, int item) {
        if (!home.navigationView.getMenu().findItem(item).isVisible()) throw new AssertionError("hidden drawer item");
        home.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the passbook's first answer for a user with no transactions yet ("No transactions
     * found"), so that it reaches no later test.
     */
    public static void passbookAnswered(HomeActivity home) {
        Wait.until(() -> home.findViewById(R.id.txt_default) != null
                && home.findViewById(R.id.txt_default).getVisibility() == View.VISIBLE);
    }

    /** The dialog shown last, once one other than a progress dialog shows. */
    public static Dialog dialog() {
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the message a dialog shows. */
    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
