/*
 * Checks that a search sent right after the category screen is created is not overwritten when the
 * category's first full list arrives later.
 */
package com.galdavo.merchant.activity;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.merchant.adapter.CategoryDataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MerchantCategoryActivityTest {

    /** A search sent before the category's first list has come lists only the merchants it finds. */
    @Test
    public void searchBeforeFirstList() {
        StandIn.reset();
        Intent open = new Intent().putExtra("cate_id", "1").putExtra("cate_name", "Grocery");
        // created, not laid out: both requests are out before either reply is handled
        ActivityController<MerchantCategoryActivity> screen =
                Robolectric.buildActivity(MerchantCategoryActivity.class, open).create();
        screen.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "mo"));
        ProgressBar spinner = screen.get().findViewById(R.id.progressBar);
        // The spinner going away marks one reply as handled. The extra second lets the other reply
        // land too, so a late full list would have had time to replace the search result.
        Wait.until(() -> spinner.getVisibility() == View.GONE);
        long both = System.currentTimeMillis() + 1000;
        Wait.until(() -> System.currentTimeMillis() > both);

        RecyclerView rows = screen.get().findViewById(R.id.rcv);
        CategoryDataAdapter found = (CategoryDataAdapter) rows.getAdapter();
        // Only Moonlight Cakes matches "mo", so exactly one item must remain.
        assertEquals(1, found.getItemCount());
        assertEquals("Moonlight Cakes", found.getCategoryList().get(0).getName());
    }
}
