package com.galdavo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdavo.Water.MainActivityQ;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a user does on the bills screens: picks from a bottom sheet, pays on the payment screen, reads a list. */
public final class Steps {
    private Steps() {}

    /** Taps the item shown as that text in the bottom sheet (or list dialog) showing last. */
    public static void pick(String item) {
        if (!picked(item)) throw new AssertionError("no " + item + " to pick");
    }

    private static boolean picked(String item) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).equals(item)) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the view; true when the dialog it opens offers the text (then picked) or is the pay
     * dialog showing that balance, else closes it: what a screen loads arrives in its own time.
     */
    public static boolean opensWith(View view, String text) {
        view.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView balance = dialog.findViewById(R.id.wallet_bal);
        if (picked(text) || balance != null && balance.getText().toString().equals(text)) return true;
        dialog.dismiss();
        return false;
    }

    /** Taps a button of the dialog and lets its click run. */
    public static void tap(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the pay dialog showing last: ticks "use wallet" if asked, then taps Pay. */
    public static void payDialog(boolean useWallet) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (useWallet) dialog.findViewById(R.id.checkbox).performClick();
        tap(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /** The next activity the app started (for a result or not) that is of that class. */
    public static ShadowActivity.IntentForResult started(Activity from, Class<?> type) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
        } while (started.intent.getComponent() == null || !started.intent.getComponent().getClassName().equals(type.getName()));
        return started;
    }

    /** Goes through the payment screen the activity started for a result: taps Pay, hands the result back. */
    public static void payOnPaymentScreen(Activity from) {
        ShadowActivity.IntentForResult started = started(from, MainActivityQ.class);
        MainActivityQ screen = Robolectric.buildActivity(MainActivityQ.class, started.intent).setup().get();
        screen.findViewById(R.id.btn_pay).performClick();
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The message of the alert dialog showing last, "" when none. */
    public static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The texts a list's shown rows hold, row by row, joined with " | ". */
    public static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) out.append(out.length() == 0 ? "" : " | ").append(text);
        }
        return out.toString();
    }
}
