/*
 * Drives the recharge screen under Robolectric against the data StandIn holds, then checks what
 * was written back: recharge records, wallet balances and transactions. Each test starts from
 * StandIn.reset() and opens the screen with open(), which waits for the balance and the circle
 * list; most tests then fill the form with fill(). The private helpers read views by id and read
 * the StandIn state as JSON. Paying tests keep the order open, fill, tap recharge, payDialog and,
 * where the gateway is used, payOnPaymentScreen, because each step acts on the dialog or screen
 * the step before brought up.
 */
package com.galdavo.recharge;

import static com.galdavo.Steps.alert;
import static com.galdavo.Steps.payDialog;
import static com.galdavo.Steps.payOnPaymentScreen;
import static com.galdavo.Steps.pick;
import static com.galdavo.Steps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.UrlClass;
import com.galdavo.Wait;
import com.galdavo.network.WebserviceUrls;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paymentgateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    /**
     * Set by open(). In failedLoadsCloseTheirProgressDialog it is replaced by a second activity,
     * and the helpers read views from whichever activity it holds.
     */
    private RechargeActivity screen;

    @Before
    public void setUp() {
        // Restores the seeded state before each test. The assertions rely on its numbers, such as
        // five recharges and a balance of 1500 for the first user.
        StandIn.reset();
    }

    @After
    public void waitForAnswers() {
        Wait.forAnswers();
    }

    /** Logs in, then opens the recharge screen as home does (with UrlClass.loginid set) and waits for its data. */
    private void open(String loginid, String password) {
        Device.logIn(loginid, password);
        UrlClass.loginid = loginid;
        screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Both the wallet balance text and the circle list must have arrived; otherwise a later
        // circle pick or balance check could run before the answers.
        Wait.until(() -> text(R.id.txt_currency_amount).length() > 0 && screen.circleList.size() > 0);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the number (its operator is looked up), picks the circle, types the amount. */
    private void fill(String mobile, String operator, String amount) {
        type(R.id.edt_mobile_number, mobile);
        // Typing the number starts the operator lookup, and waiting for the operator's name keeps
        // the circle pick and the amount after that answer.
        Wait.until(() -> text(R.id.txt_operator_name).equals(operator));
        screen.findViewById(R.id.txt_circle_name).performClick();
        pick("Maharashtra");
        type(R.id.edt_amount, amount);
    }

    private static String payAmount() {
        // Reads the amount the latest pay dialog asks for, as text such as "49.0".
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.payAmount)).getText().toString();
    }

    private static JSONArray recharges() throws Exception {
        // New recharges are appended, so after the five seeded ones the next one lands at index 5.
        return StandIn.state().getJSONObject("bills").getJSONArray("recharges");
    }

    private static double balance(int user) throws Exception {
        return StandIn.state().getJSONArray("users").getJSONObject(user).getDouble("balance");
    }

    /** As the first user: recharges 199 on an Airtel number, paying with the wallet or not. */
    private void recharge(boolean useWallet) {
        open("9876543210", "pass1234");
        fill("9876543210", "Airtel", "199");
        screen.findViewById(R.id.btn_recharge).performClick();
        // The pay dialog shows the first user's seeded wallet balance before any choice is made.
        assertEquals("₹ 1500", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wallet_bal)).getText().toString());
        payDialog(useWallet);
    }

    @Test
    public void rechargeFromWallet() throws Exception {
        recharge(true);
        Wait.until(() -> alert().equals("Recharge of 9876543210 successful"));
        // 1500 less the 199 recharge gives 1301.
        assertEquals(1301, balance(0), 0);
        JSONObject recharge = recharges().getJSONObject(5);
        // Circle code 1 comes from the Maharashtra pick, and the amount is sent as 199.0 rather
        // than as typed.
        assertEquals("Airtel/1/Prepaid-Mobile/BTMWallet/199.0", recharge.getString("operatorName") + "/"
                + recharge.getString("circleCode") + "/" + recharge.getString("category") + "/"
                + recharge.getString("PaymentMode") + "/" + recharge.getString("amount"));
        RecyclerView recent = screen.findViewById(R.id.rechargelist);
        // After success the recent list and the header balance refresh: the top row shows 199.0
        // and the header shows 1301.
        Wait.until(() -> rows(recent).get(0).contains("₹199.0") && text(R.id.txt_currency_amount).equals("₹ 1301"));
        // Six recharges exist now, but the list keeps to five rows.
        assertEquals(5, recent.getAdapter().getItemCount());
        // A successful recharge clears the number field.
        assertEquals("", text(R.id.edt_mobile_number));
    }

    @Test
    public void walletPlusGatewayAddsTheRemainderThenRecharges() throws Exception {
        // PaymentGateway.paid decides what the gateway reports; true lets the gateway part go
        // through.
        PaymentGateway.paid = true;
        open("9811122233", "pass2233");
        fill("9811122233", "Jio", "49");
        screen.findViewById(R.id.btn_recharge).performClick();
        // The dialog first asks for the full 49.
        assertEquals("49.0", payAmount());
        payDialog(true);
        // With the wallet chosen, only 29 is left to pay, so the wallet covered 20. That gives 20
        // + 29 added - 49 recharged, which leaves the 0 checked below.
        assertEquals("29.0", payAmount());
        payOnPaymentScreen(screen);
        Wait.until(() -> alert().equals("Recharge of 9811122233 successful"));
        JSONObject added = StandIn.state().getJSONArray("transactions").getJSONObject(0);
        assertEquals("Receive 29.0", added.getString("type") + " " + added.getString("amount"));
        assertEquals(0, balance(1), 0);
        // The whole 49 is recorded as a wallet recharge, because the remainder was added to the
        // wallet before recharging.
        assertEquals("BTMWallet 49", recharges().getJSONObject(5).getString("PaymentMode") + " " + recharges().getJSONObject(5).getString("amount"));
    }

    @Test
    public void failuresAfterTheGatewayPaymentAreReported() throws Exception {
        PaymentGateway.paid = true;
        open("9811122233", "pass2233");
        fill("9811122233", "Jio", "49");
        // From here the recharge call fails with 0, after the gateway payment has gone through.
        StandIn.fail(WebserviceUrls.MOBILE_RECHARGE, 0);
        screen.findViewById(R.id.btn_recharge).performClick();
        payDialog(true);
        payOnPaymentScreen(screen);
        Wait.until(() -> alert().equals("Check your Internet Connection"));
        // The progress dialog must be closed after the failure.
        assertTrue(!screen.progressDialog.isShowing());

        // the add-money call answers a body that is not JSON
        StandIn.fail("/Account/AddMoney", 200);
        screen.findViewById(R.id.btn_recharge).performClick();
        payDialog(true);
        payOnPaymentScreen(screen);
        Wait.until(() -> alert().equals("Temporary server down please try after sometime"));
        // Neither failed attempt added a recharge record.
        assertEquals(5, recharges().length());
    }

    @Test
    public void failedLoadsCloseTheirProgressDialog() throws Exception {
        open("9876543210", "pass1234");
        fill("9876543210", "Airtel", "");
        StandIn.fail("/account/OperatorPlan", 0);
        screen.findViewById(R.id.plansofrecharge).performClick();
        Wait.until(() -> "Check your Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog shown while plans load is closed after the failure.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // Clears the earlier toast with the same text, so the next wait can only pass on a new
        // one.
        ShadowToast.reset();
        StandIn.fail(WebserviceUrls.RECHARGE_CIRCLE, 0);
        // A fresh screen, so its circle-list load runs again and meets the failing call.
        screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        Wait.until(() -> !screen.progressDialog.isShowing() && "Check your Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gatewayOnlyRechargesWithoutTheWallet() throws Exception {
        PaymentGateway.paid = true;
        recharge(false);
        payOnPaymentScreen(screen);
        Wait.until(() -> alert().equals("Recharge of 9876543210 successful"));
        // Paid only through the gateway: the record says Gateway and the wallet keeps 1500.
        assertEquals("Gateway", recharges().getJSONObject(5).getString("PaymentMode"));
        assertEquals(1500, balance(0), 0);
    }

    @Test
    public void unpaidGatewayFailsAndRechargesNothing() throws Exception {
        PaymentGateway.paid = false;
        recharge(false);
        payOnPaymentScreen(screen);
        // The failure is reported right after the payment screen returns, with no wait.
        assertEquals("Transaction is failed !Please Try Again ", ShadowToast.getTextOfLatestToast());
        assertEquals(5, recharges().length());
        assertEquals(1500, balance(0), 0);
    }

    private String tapRecharge(String mobile, String amount) {
        type(R.id.edt_mobile_number, mobile);
        type(R.id.edt_amount, amount);
        screen.findViewById(R.id.btn_recharge).performClick();
        // Gives the latest toast, which may be an older one if the tap showed none. Each call
        // below changes one input from the call before, so the message shows which check now fails
        // first.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void formIsCheckedBeforeThePayDialog() {
        open("9876543210", "pass1234");
        type(R.id.edt_mobile_number, "9000000000");
        // No operator is found for this number, so the operator stays unset for the checks below.
        Wait.until(() -> "Operator not found for 9000000000".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please select circle", tapRecharge("9000000000", "199"));
        screen.findViewById(R.id.txt_circle_name).performClick();
        pick("Gujarat");
        assertEquals("Please select operator", tapRecharge("9000000000", "199"));
        // Nine digits fail the number check.
        assertEquals("Please enter a valid mobile number", tapRecharge("987654321", "199"));
        // An amount of 0 counts as no amount.
        assertEquals("Please enter amount", tapRecharge("9876543210", "0"));
        // Typing 9876543210 started another lookup, and waiting for Airtel lets it finish inside
        // the test.
        Wait.until(() -> text(R.id.txt_operator_name).equals("Airtel"));
    }

    @Test
    public void recentRechargesShowTheFirstFiveWithStatusColours() {
        open("9876543210", "pass1234");
        RecyclerView recent = screen.findViewById(R.id.rechargelist);
        Wait.until(() -> recent.getChildCount() == 5);
        // The top row is the newest seeded recharge: operator, recharged number, user, amount,
        // date and status.
        assertEquals("Recharge of Jio 9811100000 | 9876543210 | ₹49 | 15-01-2025 08:05 | Success", rows(recent).get(0));
        // Expected status colours of the top four rows; the fifth row is not checked.
        int[] colours = {R.color.green, R.color.green, R.color.black, R.color.red};
        for (int i = 0; i < colours.length; i++) {
            TextView status = recent.getChildAt(i).findViewById(R.id.status);
            assertEquals(screen.getColor(colours[i]), status.getCurrentTextColor());
        }
    }

    @Test
    public void aPlanFillsTheAmountAndLeavesTheRecentList() {
        open("9876543210", "pass1234");
        fill("9876543210", "Airtel", "");
        screen.findViewById(R.id.plansofrecharge).performClick();
        RecyclerView plans = screen.findViewById(R.id.rechargeplans);
        // The plans list must be shown and must hold the two plans for Airtel in Maharashtra.
        Wait.until(() -> plans.getVisibility() == View.VISIBLE && plans.getChildCount() == 2);
        // Picking the second plan copies its amount and its description into the form.
        plans.getChildAt(1).performClick();
        assertEquals("49", text(R.id.edt_amount));
        assertEquals("Talktime 38.52", text(R.id.fullplaninfo));
        // The recharge layout is shown again, with the recent list still at five rows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.visiblerechargelayout).getVisibility());
        RecyclerView recent = screen.findViewById(R.id.rechargelist);
        assertEquals(5, recent.getAdapter().getItemCount());
        assertTrue(rows(recent).get(0).startsWith("Recharge of Jio 9811100000"));
    }

    /** The phone book: one contact whose number is given by the test. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Read on each query, so the test can change the number between picks.
         */
        static String number;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection, selection and order: every query gets one row with only
            // the phone number column.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{number});
            return cursor;
        }

        /**
         * This method and the other writing operations answer null or 0 and store nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPickedContactGivesTheTenDigitNumber() {
        open("9876543210", "pass1234");
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        // Each pair is a stored number and the ten digits the field must then hold, with the
        // country code, brackets, dashes and spaces removed.
        String[][] cases = {{"+91 98765 43210", "9876543210"}, {"(+91) 98111-22233", "9811122233"}, {"98765 00000", "9876500000"}};
        for (String[] c : cases) {
            PhoneBook.number = c[0];
            screen.findViewById(R.id.addcontacthere).performClick();
            // Takes the pick intent this click started, so each loop reads its own.
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The returned contact uri names row 1, but PhoneBook answers any uri with the current
            // number.
            shadowOf(screen).receiveResult(pick, RechargeActivity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1")));
            assertEquals(c[1], text(R.id.edt_mobile_number));
        }
        // The last number typed starts an operator lookup, and the wait lets it finish.
        Wait.until(() -> text(R.id.txt_operator_name).equals("Airtel"));
    }
}
