/*
 * Starts AddFundActivity for a logged-in user, enters 500 and taps add money in setUp, so each
 * test only sets the static PaymentGateway.paid flag and completes the payment screen through
 * Steps. A paid result must credit the wallet, record a Receive transaction and clear the amount
 * field. An unpaid one must toast a failure and record no transaction.
 */
package com.galdavo.passbook.activity;

import static com.galdavo.Steps.alert;
import static com.galdavo.Steps.payOnPaymentScreen;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.UrlClass;
import com.galdavo.Wait;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import paymentgateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class AddFundActivityTest {
    private AddFundActivity screen;

    @Before
    public void setUp() {
        StandIn.reset();
        Device.logIn("9876543210", "pass1234");
        // UrlClass.loginid is set by hand as well as by Device.logIn, since the screen reads the
        // static field.
        UrlClass.loginid = "9876543210";
        screen = Robolectric.buildActivity(AddFundActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_amount)).setText("500");
        screen.findViewById(R.id.btn_add_money).performClick();
    }

    @Test
    public void aCapturedPaymentIsAddedToTheWallet() throws Exception {
        // The flag is static, so each test sets it explicitly rather than relying on a value left
        // by another test.
        PaymentGateway.paid = true;
        payOnPaymentScreen(screen);
        Wait.until(() -> alert().equals("Money added to wallet"));
        JSONObject state = StandIn.state();
        // The wallet shows 2000 after the 500 is added, because this account starts at 1500, the
        // balance the merchant home test shows for the same login.
        assertEquals(2000, state.getJSONArray("users").getJSONObject(0).getDouble("balance"), 0);
        assertEquals("Receive", state.getJSONArray("transactions").getJSONObject(0).getString("type"));
        // Clearing the field after success means a second tap cannot resend the same amount.
        assertEquals("", ((EditText) screen.findViewById(R.id.edt_amount)).getText().toString());
    }

    @Test
    public void anUnpaidPaymentAddsNothing() throws Exception {
        PaymentGateway.paid = false;
        payOnPaymentScreen(screen);
        assertEquals("Transaction is failed !Please Try Again ", ShadowToast.getTextOfLatestToast());
        // Neither a wallet credit nor a transaction may be recorded when the gateway reports no
        // payment.
        assertEquals(0, StandIn.state().getJSONArray("transactions").length());
    }
}
