/*
 * Builds the product list for the merchant id placed in the static UrlClass.merchantid, after
 * logging in through Shop, and checks the name and description on its second row. It then taps the
 * first row and builds DetailAboutProduct from the intent that tap started, expecting the
 * product's name, its price and the "Add To Cart" label even though UrlClass.cartupdtoperation was
 * set to "Update".
 */
package com.galdavo.merchant.activity;

import static com.galdavo.merchant.Shop.next;
import static com.galdavo.merchant.Shop.row;
import static com.galdavo.merchant.Shop.rows;
import static com.galdavo.merchant.Shop.text;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.merchant.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MerchantProductForUserTest {

    /** An open merchant's products; a tap shows the product to add, even after a cart line was opened. */
    @Test
    public void productsOpenTheirDetail() {
        Shop.logIn(Shop.USER, "pass1234");
        UrlClass.merchantid = Shop.MERCHANT;
        // Both UrlClass fields are set before setup() so they are already in place when the screen
        // is created and loads.
        UrlClass.cartupdtoperation = "Update";
        MerchantProductForUser screen = Robolectric.buildActivity(MerchantProductForUser.class).setup().get();
        RecyclerView list = rows(screen, R.id.productmerchantforuserlistecyclerview, 2);
        assertEquals("Plum Cake", text(row(list, 1), R.id.nameodprodctuser));
        assertEquals("NA", text(row(list, 1), R.id.desrofprodctuser));

        row(list, 0).findViewById(R.id.layoutofproduct).performClick();
        // next(screen) hands over the intent the tap started, so the detail screen gets the same
        // extras a real launch would carry.
        DetailAboutProduct detail = Robolectric.buildActivity(DetailAboutProduct.class, next(screen)).setup().get();
        assertEquals("Bread", text(detail, R.id.nmofprdct));
        assertEquals("40", text(detail, R.id.prceofprdct));
        assertEquals("Add To Cart", text(detail, R.id.addtocart));
    }
}
