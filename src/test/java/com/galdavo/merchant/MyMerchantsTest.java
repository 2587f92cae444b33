/*
 * Checks the agent's list of registered merchants, reached the way the app reaches it: home, the
 * drawer's add-merchant item, then the register screen's My merchants link. The first agent has
 * two merchants with category names filled in. A second login has none and gets a toast. A 404 on
 * the list request must end with the spinner closed.
 */
package com.galdavo.merchant;

import static com.galdavo.merchant.Shop.row;
import static com.galdavo.merchant.Shop.rows;
import static com.galdavo.merchant.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.home.activity.HomeRun;
import com.galdavo.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMerchantsTest {

    /** Opens My merchants as an agent does: the drawer's add-merchant screen, then its link. */
    private static MyMerchants open(String loginid, String password) {
        HomeActivity home = HomeRun.open(loginid, password);
        // Each hop waits for the intent the previous screen started and builds the next screen
        // from it.
        HomeRun.drawer(home, R.id.navigation_addmerchant);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, HomeRun.next(home)).setup().get();
        register.findViewById(R.id.mymerchants).performClick();
        return Robolectric.buildActivity(MyMerchants.class, HomeRun.next(register)).setup().get();
    }

    /** The merchants registered under the agent's linked id, with their categories; with none, a toast. */
    @Test
    public void myMerchants() {
        StandIn.reset();
        // This agent has two rows, and GR4821 comes first.
        MyMerchants screen = open("9822233344", "pass3344");
        View first = row(rows(screen, R.id.mymerchantlist, 2), 0);
        assertEquals("GR4821", text(first, R.id.mymerchantid));
        assertEquals("Ravi Bakery", text(first, R.id.mymerchantsname));
        assertEquals("Grocery", text(first, R.id.mymerchantcat));
        assertEquals("Bakery", text(first, R.id.mymerchantsubcat));

        // This login's list is empty, so only the toast shows the result.
        open("9876543210", "pass1234");
        Wait.until(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A list the server fails to give closes the spinner and says so. */
    @Test
    public void serverError() {
        StandIn.reset();
        StandIn.fail("/Account/MyMerchantList", 404);
        // Built directly, with no login, because only the failure path is checked.
        Robolectric.buildActivity(MyMerchants.class).setup();
        Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("ClientError"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
