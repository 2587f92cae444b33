/*
 * Checks the product detail screen started in Insert mode, the way the product list starts it,
 * with the product's fields placed in static UrlClass fields. The quantity stepper must stay at 1
 * or above. Add to cart adds the chosen quantity to the customer's cart line and moves to
 * CartList. Buy now places a one-item order paid from the wallet and leaves the cart alone, or is
 * refused when the wallet is short.
 */
package com.galdavo.merchant.activity;

import static com.galdavo.merchant.Shop.next;
import static com.galdavo.merchant.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.UrlClass;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.merchant.Shop;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailAboutProductTest {

    /** The product as the product list hands it over (Insert mode). */
    private static DetailAboutProduct product(String mpId, String merchantId, String name, String price) {
        // The screen reads these statics. Description and image are left empty because no
        // assertion here uses them.
        UrlClass.cartupdtoperation = "Insert";
        UrlClass.merchantidclickd = merchantId;
        UrlClass.mpid = mpId;
        UrlClass.mpname = name;
        UrlClass.mppice = price;
        UrlClass.mpdescr = "";
        UrlClass.imgstrofproduct = "";
        return Robolectric.buildActivity(DetailAboutProduct.class).setup().get();
    }

    /** The quantity goes from 1 up and down again, never below 1, and is added to the product's cart line. */
    @Test
    public void addToCart() throws Exception {
        Shop.logIn(Shop.USER, "pass1234");
        DetailAboutProduct screen = product("201", "GR6230", "Tomatoes 1 kg", "30");
        screen.findViewById(R.id.decrerasenum).performClick();
        assertEquals("Minimum 1 quantity is required", ShadowToast.getTextOfLatestToast());
        // The quantity goes from 1 up to 4, then back down to 3.
        for (int i = 0; i < 3; i++) screen.findViewById(R.id.increrasenum).performClick();
        screen.findViewById(R.id.decrerasenum).performClick();
        assertEquals("3", text(screen, R.id.textofquantity));

        screen.findViewById(R.id.addtocart).performClick();
        assertEquals(CartList.class.getName(), next(screen).getComponent().getClassName());
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
        // Index 2 is the seeded Tomatoes line, mpId 201, with quantity 1. Adding 3 makes it 4
        // instead of creating a new line.
        JSONObject line = Shop.data().getJSONArray("cart").getJSONObject(2);
        assertEquals("201", line.getString("mpId"));
        assertEquals(4, line.getInt("quantity"));
    }

    /** Buy now orders the product shown at the quantity chosen; the wallet pays it and the delivery. */
    @Test
    public void buyNow() throws Exception {
        Shop.logIn(Shop.USER, "pass1234");
        // A cart line id is set alongside, but the order must still be for the product shown.
        UrlClass.cartupdtmpId = "303";
        DetailAboutProduct screen = product("101", Shop.MERCHANT, "Bread", "40");
        // Quantity 2 gives 2 x 40 = 80, plus GR4821's 20 delivery, so FinalAmt is 100. The wallet
        // goes from 1500 to 1500 - 100 = 1400.
        screen.findViewById(R.id.increrasenum).performClick();
        screen.findViewById(R.id.buybow).performClick();

        assertEquals(HomeActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals("Order placed", ShadowToast.getTextOfLatestToast());
        JSONArray orders = Shop.data().getJSONArray("orders");
        // Three orders are seeded, so index 3 is the one just placed.
        JSONObject order = orders.getJSONObject(3);
        assertEquals(Shop.MERCHANT, order.getString("merchantId"));
        assertEquals("100", order.getString("FinalAmt"));
        assertEquals("Bread", order.getJSONArray("Items").getJSONObject(0).getString("Product"));
        assertEquals("2", order.getJSONArray("Items").getJSONObject(0).getString("Quantity"));
        assertEquals(1400, StandIn.state().getJSONArray("users").getJSONObject(0).getInt("balance"));
        // Buy now leaves the three cart lines as they were.
        assertEquals(3, Shop.data().getJSONArray("cart").length());
    }

    /** A buy-now the wallet can't cover is refused and the screen stays. */
    @Test
    public void buyNowRefused() throws Exception {
        // This customer's wallet can't cover 40 plus delivery.
        Shop.logIn("9811122233", "pass2233");
        DetailAboutProduct screen = product("101", Shop.MERCHANT, "Bread", "40");
        screen.findViewById(R.id.buybow).performClick();
        Wait.until(() -> "Insufficient wallet balance".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started, so the user stays on the product.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(3, Shop.data().getJSONArray("orders").length());
    }
}
