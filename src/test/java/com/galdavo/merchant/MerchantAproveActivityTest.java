/*
 * Drives a merchant's handling of received orders. Most tests open the list of orders received,
 * tap a row, act on the order screen that tap starts, and check the order and wallet balances in
 * StandIn's state. Approve, deny and a lowered quantity change the pending order 401, while the
 * approved order 402 must stay fixed. Two tests break the list request instead, once with a reply
 * that is not JSON and once with a 404, and check that the spinner closes.
 */
package com.galdavo.merchant;

import static com.galdavo.merchant.Shop.next;
import static com.galdavo.merchant.Shop.row;
import static com.galdavo.merchant.Shop.rows;
import static com.galdavo.merchant.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.UrlClass;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.merchant.activity.MyOrderList;
import com.galdavo.merchant.activity.UserOrderAprove;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** GR4821 has received order 401 (Pending, Bread x2, 100 paid) and 402 (Approved). */
@RunWith(RobolectricTestRunner.class)
public class MerchantAproveActivityTest {
    /**
     * Holds the last list screen built, so tests that build it themselves can read its views after
     * the load.
     */
    private MerchantAproveActivity screen;

    /**
     * Every test starts from freshly seeded data, logged in as the merchant who received both
     * orders.
     */
    @Before
    public void logIn() {
        Shop.logIn(Shop.MERCHANT, "shop4821");
    }

    /** The order at that row, opened from the drawer's "orders received". */
    private UserOrderAprove order(int position) {
        screen = Robolectric.buildActivity(MerchantAproveActivity.class).setup().get();
        RecyclerView orders = rows(screen, R.id.mymerchantapprovelist, 2);
        // The test does not start the order screen itself. The tap must start it, and the started
        // intent is replayed into a new controller.
        row(orders, position).findViewById(R.id.approvelayut).performClick();
        UserOrderAprove order = Robolectric.buildActivity(UserOrderAprove.class, next(screen)).setup().get();
        // Both seeded orders have one item line.
        rows(order, R.id.aproverecyclerview, 1);
        return order;
    }

    private static JSONObject stored(int index) throws Exception {
        return Shop.data().getJSONArray("orders").getJSONObject(index);
    }

    /**
     * Index 0 is the customer who paid for order 401; index 2 is the account credited on approval.
     */
    private static int balance(int user) throws Exception {
        return StandIn.state().getJSONArray("users").getJSONObject(user).getInt("balance");
    }

    /** Approving a pending order pays the merchant, and the customer's orders show it approved. */
    @Test
    public void approve() throws Exception {
        UserOrderAprove order = order(0);
        assertEquals(View.VISIBLE, order.findViewById(R.id.btnhide).getVisibility());
        order.findViewById(R.id.approveorder).performClick();
        assertEquals(HomeActivity.class.getName(), next(order).getComponent().getClassName());
        assertEquals("Order approved", ShadowToast.getTextOfLatestToast());
        assertEquals("Approved", stored(0).getString("status"));
        assertEquals(900, balance(2));

        // The customer's order list is read as that customer, so both the app login and the static
        // id that MyOrderList uses are switched.
        Device.logIn(Shop.USER, "pass1234");
        UrlClass.loginid = Shop.USER;
        MyOrderList mine = Robolectric.buildActivity(MyOrderList.class).setup().get();
        // The customer has three orders, and 401 shows first.
        assertEquals("Tracking Of Delivery :Approved", text(row(rows(mine, R.id.myorderlist, 3), 0), R.id.status));
    }

    /** Denying returns the money to the customer. */
    @Test
    public void deny() throws Exception {
        order(0).findViewById(R.id.denyorder).performClick();
        // The denial is handled asynchronously, so the toast is awaited before the stored state is
        // read.
        Wait.until(() -> "Order denied".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Denied", stored(0).getString("status"));
        // Both 1600 here and 1540 below fit a starting balance of 1500. Here the full 100 paid is
        // refunded; there only 40 is.
        assertEquals(1600, balance(0));
    }

    /** An approved order offers no approve or deny, and its items can't be changed. */
    @Test
    public void approvedOrderIsFixed() {
        UserOrderAprove order = order(1);
        // The buttons are hidden because the order is no longer pending.
        assertEquals(View.GONE, order.findViewById(R.id.btnhide).getVisibility());
        View item = row(order.findViewById(R.id.aproverecyclerview), 0);
        assertEquals(View.GONE, item.findViewById(R.id.submitchange).getVisibility());
    }

    /** A lowered quantity switched on changes the pending order and refunds the difference. */
    @Test
    public void lowerItemQuantity() throws Exception {
        View item = row(order(0).findViewById(R.id.aproverecyclerview), 0);
        // One tap lowers Bread from 2 to 1, so the line total becomes 1 x 40 = 40.0.
        item.findViewById(R.id.reduceapprovequantity).performClick();
        assertEquals("1", text(item, R.id.approvequanitityofcartuser));
        assertEquals("40.0", text(item, R.id.totalpriceaprove));
        ((Switch) item.findViewById(R.id.submitchange)).setChecked(true);
        Wait.until(() -> "Order updated".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray items = stored(0).getJSONArray("Items");
        assertEquals("1", items.getJSONObject(0).getString("Quantity"));
        assertEquals("60", stored(0).getString("FinalAmt"));
        assertEquals(1540, balance(0));
    }

    /** A reply that is not JSON closes the spinner and lists nothing. */
    @Test
    public void replyNotJson() {
        String url = UrlClass.url;
        // The base URL now ends in "/broken.png?". Whatever path a request appends falls into the
        // query string, so the reply comes from that image and not from a JSON endpoint.
        UrlClass.url = url + "/broken.png?";
        try {
            screen = Robolectric.buildActivity(MerchantAproveActivity.class).setup().get();
            Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // UrlClass.url is static, so restoring it keeps later tests on the normal base.
            UrlClass.url = url;
        }
        RecyclerView orders = screen.findViewById(R.id.mymerchantapprovelist);
        // Passes when no adapter was set or the adapter set is empty.
        assertFalse(orders.getAdapter() != null && orders.getAdapter().getItemCount() > 0);
    }

    /** A load the server fails closes the spinner and says so. */
    @Test
    public void serverError() {
        // Only the order-list path is made to fail, with a 404.
        StandIn.fail("/Account/mOrderList", 404);
        screen = Robolectric.buildActivity(MerchantAproveActivity.class).setup().get();
        Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("ClientError"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
