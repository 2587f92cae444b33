/*
 * One end-to-end Robolectric test of a gas bill payment. After a reset and login it opens home and
 * taps the ninth category tile to start the gas screen. It waits for the lists and a 1500 balance,
 * then picks Maharashtra and Mahanagar Gas, enters connection MG7001 and 450, and pays from the
 * wallet. It then checks the success toast, the return to home, the balance left and the stored
 * payment record.
 */
package com.galdavo.Gas;

import static com.galdavo.Steps.payDialog;
import static com.galdavo.Steps.pick;
import static com.galdavo.Steps.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GasActivityTest {

    @After
    public void waitForAnswers() {
        // Lets answers still in flight arrive, so none spills into the next test.
        Wait.forAnswers();
    }

    @Test
    public void gasFromTheHomeGridIsPaidFromTheWallet() throws Exception {
        StandIn.reset();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Device.logIn("9876543210", "pass1234")).setup().get();
        RecyclerView grid = home.findViewById(R.id.rcv_category);
        // All nine tiles must be laid out before index 8, the last one, can be tapped.
        Wait.until(() -> grid.getChildCount() == 9);
        grid.getChildAt(8).findViewById(R.id.img_category).performClick();
        Intent gas = started(home, GasActivity.class).intent;

        GasActivity screen = Robolectric.buildActivity(GasActivity.class, gas).setup().get();
        // The adapters and the static balance come from asynchronous answers, so the test waits
        // for all three.
        Wait.until(() -> screen.stateAdapter != null && screen.operatorAdapter != null && GasActivity.btn_wallet_balance == 1500);
        screen.findViewById(R.id.Gasselectstate).performClick();
        pick("Maharashtra");
        screen.findViewById(R.id.selectGasprovider).performClick();
        assertEquals("Select Operator", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_bottom_sheet_name)).getText().toString());
        pick("Mahanagar Gas");
        ((EditText) screen.findViewById(R.id.cnectionidGas)).setText("MG7001");
        ((EditText) screen.findViewById(R.id.amountGasbill)).setText("450");
        screen.findViewById(R.id.proceedbillGas).performClick();
        payDialog(true);
        Wait.until(() -> "GAS bill paid successfully".equals(ShadowToast.getTextOfLatestToast()));
        started(screen, HomeActivity.class);
        JSONObject state = StandIn.state();
        // 1500 minus 450 leaves 1050, so no fee is taken for gas.
        assertEquals(1050, state.getJSONArray("users").getJSONObject(0).getDouble("balance"), 0);
        JSONObject payment = state.getJSONObject("bills").getJSONArray("payments").getJSONObject(0);
        // category, operator, connection number, amount, and circle code 1 for Maharashtra.
        assertEquals("GAS Mahanagar Gas MG7001 450 1", payment.getString("category") + " " + payment.getString("operatorName")
                + " " + payment.getString("number") + " " + payment.getString("amount") + " " + payment.getString("circleCode"));
    }
}
