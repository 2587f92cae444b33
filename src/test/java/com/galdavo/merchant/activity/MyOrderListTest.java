/*
 * Logs in as Shop.USER, opens the order list and waits for three orders, checking the status label
 * of the first and the order id label of the second. Tapping the second order starts DetailOrder,
 * built from the started intent, which must repeat that order id and show the service charge, the
 * final amount and a single item line with its amount.
 */
package com.galdavo.merchant.activity;

import static com.galdavo.merchant.Shop.next;
import static com.galdavo.merchant.Shop.row;
import static com.galdavo.merchant.Shop.rows;
import static com.galdavo.merchant.Shop.text;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.merchant.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderListTest {

    /** My orders with their delivery status; a tap opens the order's invoice with its items and final amount. */
    @Test
    public void ordersAndDetail() {
        Shop.logIn(Shop.USER, "pass1234");
        MyOrderList screen = Robolectric.buildActivity(MyOrderList.class).setup().get();
        RecyclerView orders = rows(screen, R.id.myorderlist, 3);
        assertEquals("Tracking Of Delivery :Pending", text(row(orders, 0), R.id.status));
        assertEquals("Order ID :402", text(row(orders, 1), R.id.orderidofproduct));

        row(orders, 1).findViewById(R.id.orderdetailenter).performClick();
        DetailOrder detail = Robolectric.buildActivity(DetailOrder.class, next(screen)).setup().get();
        assertEquals("Order ID :402", text(detail, R.id.detailorderid));
        assertEquals("Rs. 20", text(detail, R.id.Serviceamt));
        // The final 270 is the item's 250 plus the Rs. 20 service charge.
        assertEquals("270", text(detail, R.id.finalamts));
        // rows waits until the item list holds exactly one entry before the row is read.
        RecyclerView items = rows(detail, R.id.detaillist, 1);
        assertEquals("Plum Cake", text(row(items, 0), R.id.detailprdctnm));
        assertEquals("250", text(row(items, 0), R.id.detailprdctcalamt));
    }
}
