/*
 * Drives PayActivity under Robolectric against StandIn, whose state() is read after each payment
 * to check balances and transaction rows by index in its users array: 0 is the logged-in payer, 1
 * a member, 2 the merchant. The helpers follow the order a user acts in. openPay opens the screen
 * from home, and choose picks a search result, which starts a new PayActivity. proceed opens the
 * amount dialog, and scan shows a QR code to the scanner. Every test logs in through HomeRun.open
 * and ends in the amount or refusal dialog.
 */
package com.galdavo.home.activi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.budiyev.android.codescanner.CodeScannerView;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.UrlClass;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.home.activity.HomeRun;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying another user or a merchant from home: by id from the search list or by QR code. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * Runs before every test so each one starts from StandIn's initial users, balances and
     * transactions rather than what an earlier test left behind.
     */
    @Before
    public void setUp() {
        StandIn.reset();
    }

    /**
     * Runs after every test's assertions, so whatever Wait.forAnswers waits on happens before the
     * next test resets StandIn.
     */
    @After
    public void waitForAnswers() {
        Wait.forAnswers();
    }

    /** Home's pay button, as the user taps it with the wallet loaded. */
    private static PayActivity openPay(HomeActivity home) {
        // The click only starts an intent; HomeRun.next hands back that intent, and building an
        // activity from it with setup() takes it through create, start and resume.
        home.findViewById(R.id.btn_pay).performClick();
        return Robolectric.buildActivity(PayActivity.class, HomeRun.next(home)).setup().get();
    }

    /** Types part of an id, taps the one match and returns the PayActivity the tap opens. */
    private static PayActivity choose(PayActivity pay, String typed) {
        ((EditText) pay.findViewById(R.id.edt_user_id)).setText(typed);
        // The list is read again in every poll, so the condition sees rows that arrive after the
        // text change.
        RecyclerView list = pay.findViewById(R.id.recyclerpaylist);
        // an earlier search's answer may still be on the list, so wait for the typed id's one match
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null && ((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.txt_payid)).getText().toString().startsWith(typed));
        // Tapping the row starts a new PayActivity rather than filling in the current one, so
        // callers must use the returned instance. With "GR48" typed, that instance's id field
        // holds the full "GR4821".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return Robolectric.buildActivity(PayActivity.class, HomeRun.next(pay)).setup().get();
    }

    private static AlertDialog proceed(PayActivity pay) {
        // The amount dialog is the latest one HomeRun.dialog returns; it is cast to the androidx
        // AlertDialog type, unlike the result dialog in pay100.
        pay.findViewById(R.id.btn_proceed).performClick();
        return (AlertDialog) HomeRun.dialog();
    }

    /** Holds the receiver's QR code before the camera and taps the scanner, as the user does. */
    private static void scan(PayActivity pay, String text) throws Exception {
        // The text is "id_name": the part after the underscore is what the amount dialog later
        // shows as the payee. 200 by 200 is both the matrix size and the bitmap size, so each
        // matrix cell maps to one pixel.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Copies each matrix cell into the bitmap, black for a set module and white otherwise, so
        // the scanner gets an ordinary picture to decode.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        CodeScannerView scanner = pay.findViewById(R.id.scanner_view);
        scanner.showToCamera(picture);
        // Showing the picture is not enough; the click on the scanner view is what makes it
        // decode, as a user's tap does.
        scanner.performClick();
    }

    /** Pays 100 from the amount dialog and returns the message the app shows, then taps its OK. */
    private static String pay100(AlertDialog amount) {
        ((EditText) amount.findViewById(R.id.etamount)).setText("100");
        // A successful or failed transfer answers with a framework android.app.AlertDialog, not
        // the androidx one, hence the different cast.
        amount.findViewById(R.id.button).performClick();
        android.app.AlertDialog told = (android.app.AlertDialog) HomeRun.dialog();
        String message = HomeRun.message(told);
        // Tapping OK dismisses the result dialog, so a later HomeRun.dialog call in the same test
        // finds the next dialog rather than this one.
        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    /**
     * Validation refusals show as a plain alert, so the message is read from Robolectric's record
     * of the latest alert dialog.
     */
    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static double balance(JSONObject state, int user) throws Exception {
        return state.getJSONArray("users").getJSONObject(user).getDouble("balance");
    }

    /**
     * The payer starts at 1500 and the merchant at 800, so paying 250 leaves 1500 − 250 = 1250 and
     * 800 + 250 = 1050.
     */
    @Test
    public void payAMerchantChosenFromTheSearchList() throws Exception {
        PayActivity pay = choose(openPay(HomeRun.open("9876543210", "pass1234")), "GR48");
        assertEquals("GR4821", ((EditText) pay.findViewById(R.id.edt_user_id)).getText().toString());
        AlertDialog amount = proceed(pay);
        assertEquals("Pay To Ravi Kumar", ((TextView) amount.findViewById(R.id.payto)).getText().toString());
        // a merchant takes a wallet choice before the amount
        assertEquals(View.VISIBLE, amount.findViewById(R.id.ly_wallet_type).getVisibility());
        // Choosing a wallet type is reflected in the transaction remark, which carries "(BTMBike)"
        // after the receiver id.
        amount.findViewById(R.id.pay_btm_bike_payment).performClick();
        ((EditText) amount.findViewById(R.id.etamount)).setText("250");
        amount.findViewById(R.id.button).performClick();
        Wait.until(pay::isFinishing);
        assertEquals("Paid 250 to Ravi Kumar", ShadowToast.getTextOfLatestToast());
        JSONObject state = StandIn.state();
        assertEquals(1250, balance(state, 0), 0);
        assertEquals(1050, balance(state, 2), 0);
        // A transfer writes two rows: index 0 is the payer's side with the remark, and index 1 is
        // the receiver's "Receive" row.
        JSONArray moves = state.getJSONArray("transactions");
        assertEquals("Paid to GR4821 (BTMBike)", moves.getJSONObject(0).getString("Remark"));
        assertEquals("Receive", moves.getJSONObject(1).getString("type"));
    }

    /**
     * Scanning after a list choice replaces the chosen payee: the merchant picked first is not the
     * one paid.
     */
    @Test
    public void payByScanningTheReceiversQrCode() throws Exception {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // a merchant chosen from the list first, then a member's code scanned
        PayActivity pay = choose(openPay(home), "GR48");
        scan(pay, "9811122233_Vikram Shah");
        // closed, then proceed brings the scanned member back
        HomeRun.dialog().cancel();
        AlertDialog amount = proceed(pay);
        assertEquals("Pay To Vikram Shah", ((TextView) amount.findViewById(R.id.payto)).getText().toString());
        // A member payee hides the wallet-type choice that a merchant payee shows.
        assertEquals(View.GONE, amount.findViewById(R.id.ly_wallet_type).getVisibility());
        ((EditText) amount.findViewById(R.id.etamount)).setText("100");
        amount.findViewById(R.id.button).performClick();
        Wait.until(pay::isFinishing);
        JSONObject state = StandIn.state();
        // The payer has 1500 and the member 20, so paying 100 gives 1400 and 120.
        assertEquals(1400, balance(state, 0), 0);
        assertEquals(120, balance(state, 1), 0);
    }

    @Test
    public void aScannedIdIsPaidFromProceedWithoutAListChoice() throws Exception {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PayActivity pay = openPay(home);
        // nothing chosen from the list: proceed pays the scanned member
        scan(pay, "9811122233_Vikram Shah");
        HomeRun.dialog().cancel();
        AlertDialog amount = proceed(pay);
        assertEquals("Pay To Vikram Shah", ((TextView) amount.findViewById(R.id.payto)).getText().toString());
        ((EditText) amount.findViewById(R.id.etamount)).setText("100");
        amount.findViewById(R.id.button).performClick();
        Wait.until(pay::isFinishing);
        assertEquals(120, balance(StandIn.state(), 1), 0);
    }

    @Test
    public void aFailedPaymentIsToldAndMovesNothing() throws Exception {
        PayActivity pay = choose(openPay(HomeRun.open("9876543210", "pass1234")), "98111");
        // A 500 answer from the transfer endpoint gives the generic error text; status 0 in the
        // next call gives the no-connection text instead.
        StandIn.fail("/account/WalletTransfer", 500);
        assertEquals("Something Went Wrong !", pay100(proceed(pay)));
        StandIn.fail("/account/WalletTransfer", 0);
        AlertDialog amount = proceed(pay);
        assertEquals("No internet connection", pay100(amount));
        // After a failed transfer the amount dialog stays open, and neither balance moves: 1500
        // and 20 as before.
        assertTrue(amount.isShowing());
        assertEquals(1500, balance(StandIn.state(), 0), 0);
        assertEquals(20, balance(StandIn.state(), 1), 0);
    }

    /**
     * Volley starts four NetworkDispatcher threads per request queue by default. Five searches on
     * separate queues would add twenty threads, while one shared queue adds at most four.
     */
    @Test
    public void searchesAsTheIdIsTypedShareOneRequestQueue() {
        PayActivity pay = openPay(HomeRun.open("9876543210", "pass1234"));
        long before = dispatchers();
        for (String typed : new String[]{"9811", "98111", "981112", "9811122", "98111222"}) {
            ((EditText) pay.findViewById(R.id.edt_user_id)).setText(typed);
        }
        RecyclerView list = pay.findViewById(R.id.recyclerpaylist);
        // Waiting for the single match lets the searches run, so their queues exist before the
        // count.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(dispatchers() - before <= 4);
    }

    private static long dispatchers() {
        // Counts live dispatcher threads across the whole JVM, which is why the test compares
        // against the count taken before typing.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    /**
     * The id refusals come on proceed, before any dialog. Entry order: the payer's own id, a valid
     * id typed but not picked from the list, then a malformed id.
     */
    @Test
    public void ownIdUnchosenIdAndBadAmountsAreRefused() throws Exception {
        PayActivity pay = openPay(HomeRun.open("9876543210", "pass1234"));
        EditText id = pay.findViewById(R.id.edt_user_id);
        String[][] refused = {{"9876543210", "You can not transfer wallet balance to your own account."},
                {"9811122233", "Please Select Id from list"}, {"0981", "Enter valid  receiver ID"}};
        for (String[] attempt : refused) {
            id.setText(attempt[0]);
            pay.findViewById(R.id.btn_proceed).performClick();
            assertEquals(attempt[1], alert());
        }
        AlertDialog amount = proceed(choose(pay, "98111"));
        // The amount rules are: an empty amount, a leading zero ("050"), a lone decimal point, and
        // 1500.5, which is just over the 1500 balance. Each must be refused with the dialog kept
        // open.
        String[][] amounts = {{"", "Enter amount"}, {"050", "Enter valid amount"}, {".", "Enter valid amount"},
                {"1500.5", "Insufficient Balance"}};
        for (String[] attempt : amounts) {
            ((EditText) amount.findViewById(R.id.etamount)).setText(attempt[0]);
            amount.findViewById(R.id.button).performClick();
            assertEquals(attempt[1], alert());
            assertTrue(amount.isShowing());
        }
        assertEquals(1500, balance(StandIn.state(), 0), 0);
    }

    @Test
    public void homePayButtonForgetsAnEarlierMerchantPayee() {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        // as a merchant row's pay button leaves them
        UrlClass.mId = "GR4821";
        UrlClass.flagtosetpayment = "1";
        // The home pay button must clear that preset payee: the id field is empty and left
        // editable.
        EditText id = openPay(home).findViewById(R.id.edt_user_id);
        assertEquals("", id.getText().toString());
        assertTrue(id.isEnabled());
    }
}
