/*
 * Checks the home tab of HomeActivity for the agent 9876543210: header name, wallet and currency
 * amounts, cart count, the category lists, and where each icon, banner and button leads. Started
 * screens are read through HomeRun.next, which consumes each intent, and fragments placed in
 * frame_container through shown, which first idles the main looper so pending transactions commit.
 * The banner-swipe test counts Timer threads before and after leaving the tab. The referral test
 * logs in a second agent to reach the daily limit.
 */
package com.galdavo.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdavo.Electricity.ElectricityAPi;
import com.galdavo.Insurance.InsuranceActivity;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.Water.WaterActivity;
import com.galdavo.buses.Buses_MainActivity;
import com.galdavo.flights.Flights_Search_Activity;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.home.activity.HomeRun;
import com.galdavo.hotels.HotelSearchActivity;
import com.galdavo.mall.MallFragment;
import com.galdavo.merchant.activity.CartList;
import com.galdavo.merchant.fragment.MerchantHomeFragment;
import com.galdavo.passbook.activity.AddFundActivity;
import com.galdavo.recharge.DTHRechargeActivity;
import com.galdavo.recharge.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab: name, balances, cart, service icons, merchant categories, banners, refer and earn. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @After
    public void waitForAnswers() {
        Wait.forAnswers();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static Fragment shown(HomeActivity home) {
        // Idling runs pending fragment transactions, so the container holds the fragment the last
        // click chose.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void homeTabShowsNameBalancesCartAndCategories() {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        assertEquals("Asha Rao", text(home, R.id.txt_name));
        // The wallet text carries a leading " :" before the amount, so the whole string is
        // compared.
        Wait.until(() -> text(home, R.id.txt_wallet_amount).equals(" :1200"));
        // Not polled: HomeRun.open already waited for this amount to be non-empty.
        assertEquals("1500.0", text(home, R.id.txt_currency_amount));
        // the seeded cart holds three lines for this user
        Wait.until(() -> text(home, R.id.cartcount).equals("3"));
        RecyclerView categories = home.findViewById(R.id.rcv_offers);
        // The adapter is set by a later answer, so its presence and its count of two are both
        // polled.
        Wait.until(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2);
        home.findViewById(R.id.cart).performClick();
        assertEquals(CartList.class.getName(), HomeRun.next(home).getComponent().getClassName());
        home.findViewById(R.id.add_money).performClick();
        assertEquals(AddFundActivity.class.getName(), HomeRun.next(home).getComponent().getClassName());
    }

    @Test
    public void eachServiceIconOpensItsScreen() {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        // In adapter order: icon i must start screens[i].
        Class<?>[] screens = {RechargeActivity.class, Flights_Search_Activity.class, Buses_MainActivity.class,
                ElectricityAPi.class, HotelSearchActivity.class, DTHRechargeActivity.class, WaterActivity.class,
                InsuranceActivity.class};
        RecyclerView icons = home.findViewById(R.id.rcv_category);
        for (int i = 0; i < screens.length; i++) {
            // findViewHolderForAdapterPosition returns null for a row not laid out, so all eight
            // icons must be laid out for this loop.
            icons.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_category).performClick();
            assertEquals(screens[i].getName(), HomeRun.next(home).getComponent().getClassName());
        }
    }

    @Test
    public void bannersOpenTheirScreens() {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        ViewPager banners = home.findViewById(R.id.vp_home);
        Wait.until(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
        // With ViewPager's default offscreen limit of one, page 1 as current keeps all three pages
        // attached, so children 0 to 2 can be clicked.
        banners.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // pages in the order served: Recharge, Merchant, Bus
        banners.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(RechargeActivity.class.getName(), HomeRun.next(home).getComponent().getClassName());
        banners.getChildAt(2).findViewById(R.id.image).performClick();
        assertEquals(Buses_MainActivity.class.getName(), HomeRun.next(home).getComponent().getClassName());
        // The merchant banner swaps a fragment instead of starting a screen, so the container is
        // checked.
        banners.getChildAt(1).findViewById(R.id.image).performClick();
        assertTrue(shown(home) instanceof MerchantHomeFragment);
    }

    private static long timerThreads() {
        // Counts live threads with java.util.Timer's default "Timer-" name prefix; the banner
        // auto-swipe is seen only through this count.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void leavingTheHomeTabStopsTheBannerSwipe() {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        ViewPager banners = home.findViewById(R.id.vp_home);
        Wait.until(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
        // Taken after the banners load, so the count includes the swipe timer; leaving the tab
        // must bring it below this.
        long running = timerThreads();
        home.findViewById(R.id.btn_mall).performClick();
        assertTrue(shown(home) instanceof MallFragment);
        // Polled, because a cancelled Timer's thread ends some time after the cancel.
        Wait.until(() -> timerThreads() < running);
    }

    @Test
    public void mallTravelAndMerchantButtons() {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        home.findViewById(R.id.btn_mall).performClick();
        Fragment mall = shown(home);
        assertTrue(mall instanceof MallFragment);
        assertEquals("http://www.shop.example",
                shadowOf((WebView) mall.requireView().findViewById(R.id.mall_webview)).getLastLoadedUrl());
        // Back returns to the home tab before the next button is looked up by id.
        home.onBackPressed();
        shown(home);
        home.findViewById(R.id.btn_brh).performClick();
        Fragment travel = shown(home);
        // The travel fragment is identified by its url argument, not by its class.
        assertEquals("https://www.travel.example", travel.requireArguments().getString("url"));
        home.onBackPressed();
        shown(home);
        home.findViewById(R.id.btn_merchant).performClick();
        assertTrue(shown(home) instanceof MerchantHomeFragment);
    }

    @Test
    public void referIsRefusedWithoutLinkedIdAndAfterTenToday() throws Exception {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        // This agent has no linked id, so the share is refused.
        home.findViewById(R.id.clicktoadd).performClick();
        Wait.until(() -> "Sorry! Only BRH member can share this app".equals(ShadowToast.getTextOfLatestToast()));
        // referralsToday is keyed by login id; the refused attempt still counted one.
        assertEquals(1, StandIn.state().getJSONObject("home").getJSONObject("referralsToday").getInt("9876543210"));
        // A second agent, already at the day's limit, gets the limit message instead.
        HomeActivity full = HomeRun.open("9811122233", "pass2233");
        full.findViewById(R.id.clicktoadd).performClick();
        Wait.until(() -> "Todays 10 Referal completed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
