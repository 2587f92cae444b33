/*
 * Exercises WithdrawalActivity for the merchant login GR4821, whose wallet shows ₹ 800 once
 * loaded; setUp waits for that text, so every test starts with the balance known. submit() types
 * an amount, taps submit and returns the latest alert text. The tests cover a UPI withdrawal that
 * lowers the balance and is recorded under bills, the input checks that refuse bad amounts, and a
 * server error followed by a working retry. Wait.forAnswers runs after each test.
 */
package com.galdavo.passbook.activity;

import static com.galdavo.Steps.alert;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.UrlClass;
import com.galdavo.Wait;
import com.galdavo.network.WebserviceUrls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {
    private WithdrawalActivity screen;

    @Before
    public void setUp() {
        StandIn.reset();
        Device.logIn("GR4821", "shop4821");
        UrlClass.loginid = "GR4821";
        screen = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        // Without this wait the balance check could compare against a balance that has not loaded
        // yet.
        Wait.until(() -> ((TextView) screen.findViewById(R.id.txt_available_amount)).getText().toString().equals("₹ 800"));
    }

    @After
    public void waitForAnswers() {
        Wait.forAnswers();
    }

    private String submit(String amount) {
        ((EditText) screen.findViewById(R.id.edt_amount)).setText(amount);
        screen.findViewById(R.id.btn_submit).performClick();
        // The alert is read right away, which suffices for the input checks; asynchronous outcomes
        // are polled with Wait.until by the callers.
        return alert();
    }

    @Test
    public void aWithdrawalIsRequestedAndLeavesTheWallet() throws Exception {
        ((Spinner) screen.findViewById(R.id.spinner_mode)).setSelection(1);
        submit("300");
        Wait.until(() -> alert().equals("Amount withdrawn successfully"));
        // 800 minus the 300 withdrawn leaves ₹ 500, reloaded into the available-amount text.
        Wait.until(() -> ((TextView) screen.findViewById(R.id.txt_available_amount)).getText().toString().equals("₹ 500"));
        JSONObject withdrawal = StandIn.state().getJSONObject("bills").getJSONArray("withdrawals").getJSONObject(0);
        assertEquals("GR4821 300 UPI", withdrawal.getString("loginid") + " " + withdrawal.getInt("amount") + " " + withdrawal.getString("withdrawalBy"));
    }

    @Test
    public void anEmptyOrBrokenAmountOrOneAboveTheBalanceIsRefused() throws Exception {
        // Blank text, the decimal 12.5 and the eleven-digit 99999999999, which is beyond the int
        // range, all get the empty-amount message, while 801, one above the 800 balance, gets the
        // balance message.
        assertEquals("Enter withdrawal amount", submit(" "));
        assertEquals("Withdrawal amount must be less than wallet balance", submit("801"));
        assertEquals("Enter withdrawal amount", submit("12.5"));
        assertEquals("Enter withdrawal amount", submit("99999999999"));
        // None of the refused amounts reached the server, so no withdrawal was stored.
        assertEquals(0, StandIn.state().getJSONObject("bills").getJSONArray("withdrawals").length());
    }

    @Test
    public void anErrorReplyWithoutBodyIsShownAndTheWithdrawalCanBeSentAgain() throws Exception {
        ((Spinner) screen.findViewById(R.id.spinner_mode)).setSelection(1);
        // Waiting for UPI makes sure the spinner selection has been applied before the request is
        // built.
        Wait.until(() -> screen.getPaymentMode().equals("UPI"));
        // StandIn.fail makes the withdraw URL reply with code 500; the screen must still show its
        // no-connection alert.
        StandIn.fail(WebserviceUrls.WITHDRAW_AMOUNT, 500);
        submit("300");
        Wait.until(() -> alert().equals("No internet connection"));
        // Reset clears the failure and restores the ₹ 800 balance, so the second submit can
        // succeed.
        StandIn.reset();
        // The submit button must still be visible after the error, or the retry below could not be
        // sent.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_submit).getVisibility());
        submit("300");
        Wait.until(() -> alert().equals("Amount withdrawn successfully"));
    }
}
