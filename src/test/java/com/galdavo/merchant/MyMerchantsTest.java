package com.galdavo.merchant;

import static com.galdavo.merchant.Shop.row;
import static com.galdavo.merchant.Shop.rows;
import static com.galdavo.merchant.Shop.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMerchantsTest {

    /** The merchants registered under the agent's linked id, with their categories; with none, a toast. */
    @Test
    public void myMerchants() {
        Shop.logIn(Shop.USER, "pass1234");
        UrlClass.linkid = "9876543210";
        MyMerchants screen = Robolectric.buildActivity(MyMerchants.class).setup().get();
        View first = row(rows(screen, R.id.mymerchantlist, 2), 0);
        assertEquals("GR4821", text(first, R.id.mymerchantid));
        assertEquals("Ravi Bakery", text(first, R.id.mymerchantsname));
        assertEquals("Grocery", text(first, R.id.mymerchantcat));
        assertEquals("Bakery", text(first, R.id.mymerchantsubcat));

        UrlClass.linkid = "9811122233";
        Robolectric.buildActivity(MyMerchants.class).setup();
        Wait.until(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        UrlClass.linkid = "";
    }
}
