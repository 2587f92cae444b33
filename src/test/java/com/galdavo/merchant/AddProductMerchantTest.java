/*
 * Checks the merchant's add-product form from start to finish. A submit with only a name is
 * refused. The completed form with a picked picture is then stored and appears in the
 * customer-facing product list for that merchant.
 */
package com.galdavo.merchant;

import static com.galdavo.merchant.Shop.row;
import static com.galdavo.merchant.Shop.rows;
import static com.galdavo.merchant.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.Wait;
import com.galdavo.merchant.activity.MerchantProductForUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddProductMerchantTest {

    /** A product needs a name and price; added with a picture, it is stored and listed among the merchant's products. */
    @Test
    public void addProductThenListed() throws Exception {
        Shop.logIn(Shop.MERCHANT, "shop4821");
        AddProductMerchant screen = Robolectric.buildActivity(AddProductMerchant.class).setup().get();
        ((EditText) screen.findViewById(R.id.productname)).setText("Rusk");
        // The price is still empty here, so the submit must stop at the toast.
        screen.findViewById(R.id.addproduct).performClick();
        assertEquals("Please enter the product name and price", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.productdescription)).setText("Crisp toast");
        ((EditText) screen.findViewById(R.id.productprice)).setText("55");
        screen.findViewById(R.id.productimage).performClick();
        // The image button starts an activity for a result. Answering that same intent returns an
        // 8x8 PNG, which Shop.picture makes readable through the content resolver.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Shop.picture(1)));
        screen.findViewById(R.id.addproduct).performClick();
        // The upload finishes asynchronously, and the screen finishing marks it as done.
        Wait.until(screen::isFinishing);
        assertEquals("Product added", ShadowToast.getTextOfLatestToast());
        // Three products are seeded, so index 3 is the new one. Its mpImg must be the path of the
        // first stored image, the one just uploaded.
        JSONObject product = Shop.data().getJSONArray("products").getJSONObject(3);
        assertEquals(Shop.MERCHANT, product.getString("merchantId"));
        assertEquals(Shop.data().getJSONArray("images").getJSONObject(0).getString("path"), product.getString("mpImg"));

        // MerchantProductForUser lists the products of the merchant held in this static field.
        UrlClass.merchantid = Shop.MERCHANT;
        MerchantProductForUser list = Robolectric.buildActivity(MerchantProductForUser.class).setup().get();
        // There are three rows: the merchant's two earlier products, with Rusk last at position 2.
        RecyclerView products = rows(list, R.id.productmerchantforuserlistecyclerview, 3);
        assertEquals("Rusk", text(row(products, 2), R.id.nameodprodctuser));
        assertEquals("55", text(row(products, 2), R.id.priceofprodctuser));
    }
}
