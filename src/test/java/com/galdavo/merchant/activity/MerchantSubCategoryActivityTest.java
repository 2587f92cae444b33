/*
 * Opens the sub-category grid with category id "1" and name "Grocery" as intent extras and waits
 * through rows for two entries. Typing into the search box must narrow the adapter to one entry. A
 * tap on that entry must start MerchantList with the main and sub-category ids as extras, and set
 * the static UrlClass.imgurl to that sub-category's image path.
 */
package com.galdavo.merchant.activity;

import static com.galdavo.merchant.Shop.row;
import static com.galdavo.merchant.Shop.rows;
import static com.galdavo.merchant.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.merchant.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MerchantSubCategoryActivityTest {

    /** A category's sub-categories, narrowed by name as typed; a tap opens its merchants. */
    @Test
    public void subCategoriesFilterAndOpenMerchants() {
        Shop.logIn(Shop.USER, "pass1234");
        Intent intent = new Intent().putExtra("cate_id", "1").putExtra("cate_name", "Grocery");
        MerchantSubCategoryActivity screen = Robolectric.buildActivity(MerchantSubCategoryActivity.class, intent).setup().get();
        RecyclerView grid = rows(screen, R.id.subcat, 2);
        assertEquals("Bakery", text(row(grid, 0), R.id.subcatname));

        ((EditText) screen.findViewById(R.id.edit_querysrch)).setText("VEG");
        assertEquals(1, grid.getAdapter().getItemCount());
        row(grid, 0).findViewById(R.id.linearsubcat).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerchantList.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("maincatid"));
        assertEquals("12", next.getStringExtra("subcatid"));
        // The expected path ends in 12, the same id sent as the subcatid extra, appended to
        // UrlClass.url.
        assertEquals(UrlClass.url + "/img/sub/12.png", UrlClass.imgurl);
    }
}
