package com.galdavo.merchant.activity;

import static com.galdavo.merchant.Shop.next;
import static com.galdavo.merchant.Shop.row;
import static com.galdavo.merchant.Shop.rows;
import static com.galdavo.merchant.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.UrlClass;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.merchant.Shop;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The seeded cart: Bread x2 (40) and Plum Cake (250) from GR4821, delivery 20; Tomatoes (30) from GR6230, delivery 30. */
@RunWith(RobolectricTestRunner.class)
public class CartListTest {
    private CartList screen;
    private RecyclerView lines;

    /** The cart as the home screen's cart icon opens it, with the wallet balance HomeFragment keeps. */
    private void open(double wallet, int count) {
        UrlClass.walletbalance = wallet;
        screen = Robolectric.buildActivity(CartList.class).setup().get();
        lines = rows(screen, R.id.usercartrecyclerview, count);
    }

    private void logInAndOpen(double wallet) {
        Shop.logIn(Shop.USER, "pass1234");
        open(wallet, 3);
    }

    /** Each merchant's delivery is charged once; the total counts every line once, however often rows are drawn. */
    @Test
    public void linesDeliveryAndTotal() {
        logInAndOpen(1500);
        assertEquals("Plum Cake", text(row(lines, 1), R.id.nameodcartuser));
        assertEquals("80.0", text(row(lines, 0), R.id.totalpriceproductcart));
        assertEquals("50.0", text(screen, R.id.servicechargepriceofcart));
        assertEquals("410.0", text(screen, R.id.totalpriceofcart));
        lines.getAdapter().notifyDataSetChanged();
        row(lines, 2);
        assertEquals("410.0", text(screen, R.id.totalpriceofcart));
    }

    /** + and - change the line's quantity on the stand-in and show the cart again; - stops at 1. */
    @Test
    public void quantityPlusMinus() throws Exception {
        logInAndOpen(1500);
        row(lines, 1).findViewById(R.id.reducequantity).performClick();
        assertEquals("Minimum 1 quantity is required", ShadowToast.getTextOfLatestToast());
        row(lines, 0).findViewById(R.id.addquantity).performClick();
        next(screen);
        assertTrue(screen.isFinishing());
        assertEquals(3, Shop.data().getJSONArray("cart").getJSONObject(0).getInt("quantity"));
        open(1500, 3);
        assertEquals("450.0", text(screen, R.id.totalpriceofcart));
    }

    /** Delete asks first, removes the line and shows the cart without it (and its merchant's delivery). */
    @Test
    public void deleteLine() throws Exception {
        logInAndOpen(1500);
        row(lines, 2).findViewById(R.id.deletefrmcart).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(screen);
        assertTrue(screen.isFinishing());
        assertEquals(2, Shop.data().getJSONArray("cart").length());
        open(1500, 2);
        assertEquals("20.0", text(screen, R.id.servicechargepriceofcart));
        assertEquals("350.0", text(screen, R.id.totalpriceofcart));
    }

    /** A line tapped opens in Update mode; the quantity chosen there replaces the line's. */
    @Test
    public void updateLine() throws Exception {
        logInAndOpen(1500);
        row(lines, 0).findViewById(R.id.cartlayout).performClick();
        DetailAboutProduct detail = Robolectric.buildActivity(DetailAboutProduct.class, next(screen)).setup().get();
        assertEquals("Update Cart", text(detail, R.id.addtocart));
        assertEquals("2", text(detail, R.id.textofquantity));
        detail.findViewById(R.id.increrasenum).performClick();
        detail.findViewById(R.id.addtocart).performClick();
        assertEquals(CartList.class.getName(), next(detail).getComponent().getClassName());
        assertEquals(3, Shop.data().getJSONArray("cart").getJSONObject(0).getInt("quantity"));
        assertEquals("Insert", UrlClass.cartupdtoperation);
    }

    /** An empty cart shows the empty view, whose tap goes home. */
    @Test
    public void emptyCart() {
        Shop.logIn("9811122233", "pass2233");
        UrlClass.walletbalance = 20;
        screen = Robolectric.buildActivity(CartList.class).setup().get();
        Wait.until(() -> screen.findViewById(R.id.cartempty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.listofcartlyt).getVisibility());
        screen.findViewById(R.id.cartempty).performClick();
        assertEquals(HomeActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    private void checkoutForm(String address, String mobile) {
        screen.findViewById(R.id.continueshop).performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) form.findViewById(R.id.orderaddres)).setText(address);
        ((EditText) form.findViewById(R.id.ordermobileno)).setText(mobile);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checkout stores an order per merchant, empties the cart and the wallet pays the total shown. */
    @Test
    public void checkout() throws Exception {
        logInAndOpen(1500);
        checkoutForm("5 River Road, Pune", "9876543210");
        assertEquals(HomeActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals("Order placed", ShadowToast.getTextOfLatestToast());
        JSONArray orders = Shop.data().getJSONArray("orders");
        assertEquals(5, orders.length());
        assertEquals("350", orders.getJSONObject(3).getString("FinalAmt"));
        assertEquals(2, orders.getJSONObject(3).getJSONArray("Items").length());
        assertEquals("5 River Road, Pune", orders.getJSONObject(4).getString("address"));
        assertEquals(0, Shop.data().getJSONArray("cart").length());
        assertEquals(1090, StandIn.state().getJSONArray("users").getJSONObject(0).getInt("balance"));
    }

    /** A wallet below the total, no address, or a mobile number that is not 10 digits stops the checkout. */
    @Test
    public void checkoutChecks() throws Exception {
        logInAndOpen(400);
        screen.findViewById(R.id.continueshop).performClick();
        assertEquals("No Sufficient Balance. Please add balance to Btm Wallet", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.orderaddres));

        UrlClass.walletbalance = 1500;
        checkoutForm("", "9876543210");
        assertEquals("Please Enter Address", ShadowToast.getTextOfLatestToast());
        checkoutForm("5 River Road, Pune", "98765");
        assertEquals("Please Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Shop.data().getJSONArray("orders").length());
    }
}
