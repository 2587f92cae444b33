/*
 * Runs a DTH recharge that costs more than the wallet holds. filled() resets StandIn, logs in a
 * user with ₹ 20, picks the second operator and enters number and amount; each test then confirms
 * the ₹ 20 prompt in the pay dialog and pays the rest on the gateway screen. The success test
 * checks the toast, that the screen finishes, the stored recharge, the added-money transaction and
 * the emptied wallet. The failure test repeats the flow three times, breaking the recharge or
 * add-money call, and expects the matching alert, a hidden progress bar and no new recharge.
 */
package com.galdavo.recharge;

import static com.galdavo.Steps.alert;
import static com.galdavo.Steps.opensWith;
import static com.galdavo.Steps.payDialog;
import static com.galdavo.Steps.payOnPaymentScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.UrlClass;
import com.galdavo.Wait;
import com.galdavo.network.WebserviceUrls;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import paymentgateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class DTHRechargeActivityTest {

    /** On a fresh stand-in, logs in with 20 in the wallet and fills Dish TV, 1023456789 and 150. */
    private static DTHRechargeActivity filled() {
        StandIn.reset();
        Device.logIn("9811122233", "pass2233");
        UrlClass.loginid = "9811122233";
        DTHRechargeActivity screen = Robolectric.buildActivity(DTHRechargeActivity.class).setup().get();
        AppCompatSpinner operators = screen.findViewById(R.id.spinner_operator);
        // The operator spinner fills asynchronously, so selection waits until it has an adapter.
        Wait.until(() -> operators.getAdapter() != null);
        operators.setSelection(1);
        ((EditText) screen.findViewById(R.id.edt_mobile_number)).setText("1023456789");
        ((EditText) screen.findViewById(R.id.edt_amount)).setText("150");
        return screen;
    }

    @After
    public void waitForAnswers() {
        Wait.forAnswers();
    }

    @Test
    public void dthRechargeFromTheWalletToppedUpThroughTheGateway() throws Exception {
        PaymentGateway.paid = true;
        DTHRechargeActivity screen = filled();
        // Polled because the ₹ 20 balance arrives asynchronously and the button must open with it
        // shown.
        Wait.until(() -> opensWith(screen.findViewById(R.id.btn_recharge), "₹ 20"));
        payDialog(true);
        payOnPaymentScreen(screen);
        Wait.until(() -> "Recharge of 1023456789 successful".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        JSONObject state = StandIn.state();
        JSONArray recharges = state.getJSONObject("bills").getJSONArray("recharges");
        // The last recharge is read because the reset state already holds recharges; the passbook
        // test lists five.
        JSONObject recharge = recharges.getJSONObject(recharges.length() - 1);
        // PaymentMode is BTMWallet even though most of the money came through the gateway, since
        // the 130 top-up is added to the wallet first, as the transaction shows, and the full 150
        // is then taken from it.
        assertEquals("DTH Dish TV 150 BTMWallet", recharge.getString("category") + " " + recharge.getString("operatorName")
                + " " + recharge.getString("amount") + " " + recharge.getString("PaymentMode"));
        // The gateway covers 130.0, the 150 recharge minus the 20 already in the wallet.
        assertEquals("130.0", state.getJSONArray("transactions").getJSONObject(0).getString("amount"));
        // Users index 1 is this login, whose balance ends at 0 once 20 plus 130 are spent on the
        // 150 recharge.
        assertEquals(0, state.getJSONArray("users").getJSONObject(1).getDouble("balance"), 0);
    }

    @Test
    public void failuresAfterTheGatewayPaymentAreReported() throws Exception {
        PaymentGateway.paid = true;
        // the recharge call gets no answer, or an error; the add-money call gets no answer
        String[][] rounds = {{WebserviceUrls.MOBILE_RECHARGE, "0", "Check your Internet Connection"},
                {WebserviceUrls.MOBILE_RECHARGE, "500", "Temporary server down please try after sometime"},
                {"/Account/AddMoney", "0", "Check your Internet Connection"}};
        // Each round calls filled() again, so every round starts from a fresh reset and a new
        // screen.
        for (String[] round : rounds) {
            DTHRechargeActivity screen = filled();
            // The failure is set after filled() because filled() resets StandIn, which would clear
            // a failure set earlier.
            StandIn.fail(round[0], Integer.parseInt(round[1]));
            // The count before paying lets the test check that nothing was added, even though the
            // reset state already holds recharges.
            int before = StandIn.state().getJSONObject("bills").getJSONArray("recharges").length();
            Wait.until(() -> opensWith(screen.findViewById(R.id.btn_recharge), "₹ 20"));
            payDialog(true);
            payOnPaymentScreen(screen);
            // Waiting also for the progress bar to be gone makes sure the screen has stopped
            // loading, not only that the alert appeared.
            Wait.until(() -> alert().equals(round[2]) && screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(before, StandIn.state().getJSONObject("bills").getJSONArray("recharges").length());
        }
    }
}
