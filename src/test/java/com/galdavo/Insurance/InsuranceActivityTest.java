/*
 * Robolectric tests of the insurance premium screen. setUp resets StandIn, logs in, waits for the
 * lists and a 1500 balance, and types policy POL123 with 2500. choose picks a state and a
 * provider, then taps Proceed. The tests cover a payment through the gateway that leaves the
 * wallet untouched, a 1000 wallet payment that must send a date of birth, and a placeholder picked
 * in either list, which stops with a toast.
 */
package com.galdavo.Insurance;

import static com.galdavo.Steps.payDialog;
import static com.galdavo.Steps.payOnPaymentScreen;
import static com.galdavo.Steps.pick;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paymentgateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class InsuranceActivityTest {
    private InsuranceActivity screen;

    @Before
    public void setUp() {
        StandIn.reset();
        Device.logIn("9876543210", "pass1234");
        UrlClass.loginid = "9876543210";
        screen = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        // The adapters and the balance arrive asynchronously, and the policy fields are typed only
        // after they have.
        Wait.until(() -> screen.stateAdapter != null && screen.operatorAdapter != null && InsuranceActivity.btn_wallet_balance == 1500);
        ((EditText) screen.findViewById(R.id.cnectionidInsurance)).setText("POL123");
        ((EditText) screen.findViewById(R.id.amountInsurancebill)).setText("2500");
    }

    private void choose(String state, String provider) {
        screen.findViewById(R.id.Insuranceselectstate).performClick();
        pick(state);
        screen.findViewById(R.id.selectInsuranceprovider).performClick();
        // Checked on every call, so each provider pick happens in the operator dialog.
        assertEquals("Select Operator", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_bottom_sheet_name)).getText().toString());
        pick(provider);
        // Proceed checks both choices before the pay dialog appears.
        screen.findViewById(R.id.proceedbillInsurance).performClick();
    }

    @Test
    public void premiumIsPaidThroughTheGateway() throws Exception {
        // Set before paying, so the gateway's payment counts as completed.
        PaymentGateway.paid = true;
        choose("Gujarat", "LIC of India");
        // false leaves the wallet out, and the payment then goes through the payment screen.
        payDialog(false);
        payOnPaymentScreen(screen);
        Wait.until(() -> "Insurance bill paid successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject state = StandIn.state();
        // The balance stays 1500 because the gateway paid, not the wallet; circleCode 2 goes with
        // Gujarat.
        assertEquals(1500, state.getJSONArray("users").getJSONObject(0).getDouble("balance"), 0);
        JSONObject payment = state.getJSONObject("bills").getJSONArray("payments").getJSONObject(0);
        assertEquals("Insurance LIC of India 2500 2 Gateway", payment.getString("category") + " " + payment.getString("operatorName")
                + " " + payment.getString("amount") + " " + payment.getString("circleCode") + " " + payment.getString("PaymentMode"));
    }

    @Test
    public void theDateOfBirthAProviderAsksForIsSent() throws Exception {
        ((EditText) screen.findViewById(R.id.amountInsurancebill)).setText("1000");
        ((EditText) screen.findViewById(R.id.dobInsurance)).setText("15-08-1980");
        choose("Gujarat", "ICICI Prudential Life Insurance");
        payDialog(true);
        Wait.until(() -> "Insurance bill paid successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject payment = StandIn.state().getJSONObject("bills").getJSONArray("payments").getJSONObject(0);
        // For this provider otherval carries the typed date of birth.
        assertEquals("15-08-1980 BTMWallet", payment.getString("otherval") + " " + payment.getString("PaymentMode"));
    }

    @Test
    public void theListsPlaceholdersAreNotAChoice() {
        // "Select Operators" is the provider list's placeholder row, so picking it fails with a
        // toast.
        choose("Gujarat", "Select Operators");
        assertEquals("Please Select Provider", ShadowToast.getTextOfLatestToast());
        // With the state placeholder and a real provider, the state check fails instead; each call
        // reopens both pickers.
        choose("Select State", "LIC of India");
        assertEquals("Please Select State", ShadowToast.getTextOfLatestToast());
    }
}
