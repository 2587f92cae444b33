/*
 * Hosts MerchantHomeFragment in a bare AppCompatActivity after resetting StandIn and logging in
 * through Device. It waits until the category grid and the banner pager both have adapters and the
 * balance text ends in 1500. It then checks two categories in a visible grid, three banners and
 * the rupee-formatted balance.
 */
package com.galdavo.merchant.fragment;

import static org.junit.Assert.assertEquals;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MerchantHomeFragmentTest {

    /** The merchant home for the user logged in: banners, categories and the wallet balance. */
    @Test
    public void bannersCategoriesBalance() {
        StandIn.reset();
        Device.logIn("9876543210", "pass1234");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MerchantHomeFragment fragment = new MerchantHomeFragment();
        // commitNow attaches the fragment synchronously, so getView() on the next line already
        // returns its view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();
        RecyclerView grid = page.findViewById(R.id.rcv_offers);
        ViewPager banners = page.findViewById(R.id.vp_home);
        TextView balance = page.findViewById(R.id.txt_currency_amount);
        // The grid, the banners and the balance load at different times, so all three are awaited
        // together before any count is read.
        Wait.until(() -> grid.getAdapter() != null && banners.getAdapter() != null
                && balance.getText().toString().endsWith("1500"));
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals("₹ 1500", balance.getText().toString());
    }
}
