/*
 * Pays a water bill end to end. The provider and the state are picked from bottom sheets, the
 * connection id and amount are typed, and the pay dialog is opened once it shows the wallet
 * balance. Wallet use is ticked, and the rest goes through the payment screen with
 * PaymentGateway.paid set. StandIn's state must then show a top-up received, then the full bill
 * sent, with the payment filed under Water.
 */
package com.galdavo.Water;

import static com.galdavo.Steps.payDialog;
import static com.galdavo.Steps.payOnPaymentScreen;
import static com.galdavo.Steps.opensWith;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.UrlClass;
import com.galdavo.Wait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import paymentgateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class WaterActivityTest {

    @Test
    public void waterBillIsPaidFromTheWalletToppedUpThroughTheGateway() throws Exception {
        StandIn.reset();
        // Set before the payment screen runs, since that screen reads it when Pay is tapped.
        PaymentGateway.paid = true;
        Device.logIn("9811122233", "pass2233");
        UrlClass.loginid = "9811122233";
        WaterActivity screen = Robolectric.buildActivity(WaterActivity.class).setup().get();
        // opensWith closes a sheet whose items have not loaded yet and returns false, so each pick
        // is retried inside Wait.until.
        Wait.until(() -> opensWith(screen.findViewById(R.id.selectGasprovider), "Pune Municipal Water"));
        Wait.until(() -> opensWith(screen.findViewById(R.id.Gasselectstate), "Maharashtra"));
        ((EditText) screen.findViewById(R.id.cnectionidGas)).setText("PW55");
        ((EditText) screen.findViewById(R.id.amountGasbill)).setText("120");
        // Retried until the pay dialog shows a wallet balance of 20.0: with 120 to pay, 100 must
        // come through the gateway, which the transaction check below asserts.
        Wait.until(() -> opensWith(screen.findViewById(R.id.proceedbillGas), "₹ 20.0"));
        payDialog(true);
        payOnPaymentScreen(screen);
        Wait.until(() -> "Water bill paid successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject state = StandIn.state();
        JSONArray moves = state.getJSONArray("transactions");
        // Transactions are checked in order: the top-up received first, then the bill sent.
        assertEquals("Receive 100.0, Send 120.0", moves.getJSONObject(0).getString("type") + " " + moves.getJSONObject(0).getString("amount")
                + ", " + moves.getJSONObject(1).getString("type") + " " + moves.getJSONObject(1).getString("amount"));
        assertEquals("Water", state.getJSONObject("bills").getJSONArray("payments").getJSONObject(0).getString("category"));
    }
}
