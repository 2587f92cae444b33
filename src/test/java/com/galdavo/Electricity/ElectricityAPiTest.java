/*
 * Robolectric tests of the electricity bill screen against StandIn. Each test resets StandIn, logs
 * in, waits until the screen has its lists and a wallet balance of 1500, and picks Maharashtra.
 * One test fetches a Torrent Power bill, pays it from the wallet and checks the stored balance and
 * payment record. The other checks that a due above the limit, a bill without details and a
 * missing address each stop the payment.
 */
package com.galdavo.Electricity;

import static com.galdavo.Steps.payDialog;
import static com.galdavo.Steps.pick;
import static com.galdavo.Steps.started;
import static com.galdavo.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.UrlClass;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ElectricityAPiTest {
    private ElectricityAPi screen;

    @Before
    public void setUp() {
        StandIn.reset();
        Device.logIn("9876543210", "pass1234");
        UrlClass.loginid = "9876543210";
        screen = Robolectric.buildActivity(ElectricityAPi.class).setup().get();
        // The adapters and the static wallet balance are filled from asynchronous answers, so the
        // test polls for all three before touching the state picker.
        Wait.until(() -> screen.stateAdapter != null && screen.operatorAdapter != null && ElectricityAPi.btn_wallet_balance == 1500);
        screen.findViewById(R.id.selectstate).performClick();
        pick("Maharashtra");
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Picks the operator, types the consumer number, taps Proceed and waits for the bill dialog. */
    private AlertDialog fetch(String operator, String number) {
        screen.findViewById(R.id.selectoperator).performClick();
        pick(operator);
        type(R.id.consumernumber, number);
        screen.findViewById(R.id.proceedbill).performClick();
        // Proceed shows the progress dialog while the bill is fetched; once that closes, the bill
        // dialog is the latest alert.
        Wait.until(() -> !screen.progressDialog.isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void torrentBillIsFetchedWithItsCityAndPaidFromTheWalletWithTheFee() throws Exception {
        AlertDialog bill = fetch("TORRENT POWER", "TP1001");
        assertEquals("Asha Rao 1240 31-01-2025", text(bill.getWindow().getDecorView(), R.id.usernameofele) + " "
                + text(bill.getWindow().getDecorView(), R.id.et_dueamt) + " " + text(bill.getWindow().getDecorView(), R.id.et_duedate));
        tap(bill, AlertDialog.BUTTON_POSITIVE);
        // The due of 1240 plus a fee of 10 makes the 1250.0 shown on the pay dialog.
        assertEquals("1250.0", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.payAmount));
        payDialog(true);
        Wait.until(() -> "Electricity bill paid successfully".equals(ShadowToast.getTextOfLatestToast()));
        started(screen, HomeActivity.class);
        JSONObject state = StandIn.state();
        // 1500 in the wallet minus the 1250 charged leaves 250, while the stored payment amount is
        // the bare due of 1240.0.
        assertEquals(250, state.getJSONArray("users").getJSONObject(0).getDouble("balance"), 0);
        JSONObject payment = state.getJSONObject("bills").getJSONArray("payments").getJSONObject(0);
        // otherval carries the consumer's city, and circleCode 1 goes with Maharashtra, as in the
        // gas test.
        assertEquals("Surat 1240.0 1 BTMWallet", payment.getString("otherval") + " " + payment.getString("amount")
                + " " + payment.getString("circleCode") + " " + payment.getString("PaymentMode"));
    }

    @Test
    public void dueAboveTheLimitUnknownDueAndMissingFieldsStopThePayment() {
        // Reliance: the processing cycle is typed in the field shown for it
        type(R.id.subdivision, "07");
        // This bill's due is above 5000, so confirming it only shows the toast.
        tap(fetch("Reliance Energy Limited", "RE2002"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Sorry ! Due Amount should not be greater than 5000", ShadowToast.getTextOfLatestToast());

        // MSEDCL takes a subdivision and a processing cycle; the subdivision field held Reliance's
        // cycle just before.
        type(R.id.subdivision, "4521");
        type(R.id.processingcycle, "1");
        AlertDialog bill = fetch("MSEDCL - MAHARASHTRA", "MS3003");
        // The answer has no bill details, so the details block is hidden and a message shown
        // instead, and confirming cannot pay.
        assertEquals(View.GONE, bill.findViewById(R.id.ly_billing_details_visibility).getVisibility());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.txt_set_billing_msg).getVisibility());
        tap(bill, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Unable to fetch bill details.", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.selectoperator).performClick();
        // The operator picker is a dialog titled Select Operator; the state picked in setUp
        // carries over.
        assertEquals("Select Operator", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_bottom_sheet_name));
        pick("UPCL - UTTARAKHAND");
        screen.findViewById(R.id.proceedbill).performClick();
        // UPCL needs an address, so Proceed with that field empty sets an error on it and never
        // starts the fetch, as the closed progress dialog shows.
        assertEquals("Please enter address", String.valueOf(((EditText) screen.findViewById(R.id.uttrakhandadress)).getError()));
        assertFalse(screen.progressDialog.isShowing());
    }
}
