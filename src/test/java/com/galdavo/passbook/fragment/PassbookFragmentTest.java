/*
 * Drives the passbook inside HomeActivity. open() logs in, builds home from the login intent and
 * selects the bottom bar's history item; showPassbook() waits until PassbookFragment is resumed in
 * the frame container and calls HomeRun.passbookAnswered; tab() switches the ViewPager page and
 * waits for a list to reach a row count. Tests cover the three tabs, the add-fund and withdraw
 * buttons, pull-to-refresh, point redemption, load failures, replies arriving after the passbook
 * is left, and Volley NetworkDispatcher threads while paging. StandIn is reset before each test
 * and Wait.forAnswers runs after it.
 */
package com.galdavo.passbook.fragment;

import static com.galdavo.Steps.alert;
import static com.galdavo.Steps.payOnPaymentScreen;
import static com.galdavo.Steps.rows;
import static com.galdavo.Steps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkDispatcher;
import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.UrlClass;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.home.activity.HomeRun;
import com.galdavo.network.WebserviceUrls;
import com.galdavo.passbook.activity.AddFundActivity;
import com.galdavo.passbook.activity.WithdrawalActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import paymentgateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class PassbookFragmentTest {
    /**
     * Set by open() or by a test that builds home itself; every helper reads views through it, so
     * one of these must run first.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @After
    public void waitForAnswers() {
        Wait.forAnswers();
    }

    /** Logs in, opens home and taps the bottom bar's passbook. */
    private PassbookFragment open(String loginid, String password) {
        home = Robolectric.buildActivity(HomeActivity.class, Device.logIn(loginid, password)).setup().get();
        return showPassbook();
    }

    private PassbookFragment showPassbook() {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_history);
        Wait.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof PassbookFragment
                && home.getSupportFragmentManager().findFragmentById(R.id.frame_container).isResumed());
        HomeRun.passbookAnswered(home);
        return (PassbookFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The shown rows of the tab's list once it holds that many entries. */
    private List<String> tab(int position, int list, int count) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        RecyclerView rows = pager.findViewById(list);
        // The wait also needs a laid-out child, because rows(rows) reads the shown views, and an
        // adapter count alone could leave nothing drawn to read.
        Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count && rows.getChildCount() > 0);
        return rows(rows);
    }

    private void pullToRefresh() throws Exception {
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and onRefresh is called as a swipe would; this depends on
        // that private field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipe_refresh_layout))).onRefresh();
    }

    private void redeem() {
        home.findViewById(R.id.redeem).performClick();
    }

    @Test
    public void passbookShowsItsTabsAndItsButtonsLeadOn() {
        open("9876543210", "pass1234");
        TabLayout tabs = home.findViewById(R.id.tablayout);
        assertEquals("All Recharge Merchant", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        home.findViewById(R.id.btn_add_fund).performClick();
        // started checks that the tap launched AddFundActivity, while for this appagent login the
        // withdraw button must only alert that the action is not allowed.
        started(home, AddFundActivity.class);
        home.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("Sorry, you are not authorized to perform this action", alert());
    }

    @Test
    public void allTransactionsListNewestFirstAfterPullToRefresh() throws Exception {
        open("9876543210", "pass1234");
        // UrlClass.poins is the static points value that redeem reads; 1200 is accepted, while 999
        // is refused in a later test.
        UrlClass.poins = "1200";
        redeem();
        Wait.until(() -> ShadowToast.getTextOfLatestToast().startsWith("1200 points"));
        pullToRefresh();
        // Row fields are joined by " | ", so the first field is the description; the regex escapes
        // the pipe.
        assertEquals("Redeemed 1200 points", tab(0, R.id.rcv_transactions, 1).get(0).split(" \\| ")[0]);

        PaymentGateway.paid = true;
        home.findViewById(R.id.btn_add_fund).performClick();
        AddFundActivity addFund = Robolectric.buildActivity(AddFundActivity.class, started(home, AddFundActivity.class).intent).setup().get();
        ((EditText) addFund.findViewById(R.id.edt_amount)).setText("300");
        addFund.findViewById(R.id.btn_add_money).performClick();
        payOnPaymentScreen(addFund);
        Wait.until(() -> alert().equals("Money added to wallet"));
        pullToRefresh();
        List<String> rows = tab(0, R.id.rcv_transactions, 2);
        // Newest first: the 300 add-money row now comes before the redemption, and only its prefix
        // up to "pay_" is compared.
        assertEquals("Add Money pay_", rows.get(0).substring(0, 14));
        // The amount is the text after the last " | ", the typed 300 shown as ₹ 300.0.
        assertEquals("₹ 300.0", rows.get(0).substring(rows.get(0).lastIndexOf(" | ") + 3));
    }

    @Test
    public void rechargeTabListsEveryRechargeAlsoWhenThePassbookIsShownAgain() {
        open("9876543210", "pass1234");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_home);
        // Waiting until the viewpager is gone makes sure the passbook was torn down, so
        // showPassbook builds it again and the recharge tab must still load all five rows.
        Wait.until(() -> home.findViewById(R.id.viewpager) == null);
        showPassbook();
        List<String> rows = tab(1, R.id.rechargelist, 5);
        // A recharge row reads operator and number, the login, the amount, the date and time, then
        // the status.
        assertEquals("Recharge of Jio 9811100000 | 9876543210 | ₹49 | 15-01-2025 08:05 | Success", rows.get(0));
    }

    @Test
    public void merchantTabListsTheMerchantsWithdrawal() throws Exception {
        open("GR4821", "shop4821");
        home.findViewById(R.id.btn_withdraw).performClick();
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, started(home, WithdrawalActivity.class).intent).setup().get();
        // 800 is this merchant's balance, as in the withdrawal test; waiting for it and then for
        // UPI keeps the submit from running before the screen has loaded both.
        Wait.until(() -> withdrawal.getWalletBalance() == 800);
        ((EditText) withdrawal.findViewById(R.id.edt_amount)).setText("300");
        ((Spinner) withdrawal.findViewById(R.id.spinner_mode)).setSelection(1);
        Wait.until(() -> withdrawal.getPaymentMode().equals("UPI"));
        withdrawal.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> alert().equals("Amount withdrawn successfully"));
        // The first 26 characters are exactly "₹300.0 | Withdrawal by UPI", so only the amount and
        // mode of the merchant row are compared.
        assertEquals("₹300.0 | Withdrawal by UPI", tab(2, R.id.merchant_list_rcv, 1).get(0).substring(0, 26));
    }

    @Test
    public void redeemConvertsThePointsIntoWalletMoney() throws Exception {
        open("9876543210", "pass1234");
        UrlClass.poins = "1200";
        redeem();
        Wait.until(() -> "1200 points converted to ₹ 120.0".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject user = StandIn.state().getJSONArray("users").getJSONObject(0);
        // 1200 points became ₹ 120.0, one rupee per ten points, so the balance rose from 1500 to
        // 1620 and the points dropped to 0.
        assertEquals("0 1620", user.getInt("points") + " " + user.getInt("balance"));
    }

    @Test
    public void fewerThanAThousandPointsOrNoneLoadedAreRefused() throws Exception {
        open("9876543210", "pass1234");
        // 999 and a null UrlClass.poins, as when points never loaded, get the same toast; the
        // toast is reset each round so the second check cannot pass on the first round's toast.
        for (String points : new String[]{"999", null}) {
            UrlClass.poins = points;
            redeem();
            assertEquals("Points are not valid !Earn more points to redeem", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        // The stored 1200 points are untouched, so neither refused attempt reached StandIn.
        assertEquals(1200, StandIn.state().getJSONArray("users").getJSONObject(0).getInt("points"));
    }

    private void leavePassbook() {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_home);
        // executePendingTransactions applies the switch at once, so the passbook is gone before
        // the test waits for late replies.
        home.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void aFailedLoadOfAllTransactionsEndsTheLoadingAndSaysSo() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, Device.logIn("9876543210", "pass1234")).setup().get();
        // The failure is set before the history item is selected, so the passbook's very first
        // transaction load fails; code 0 is what the recharge test describes as no answer.
        StandIn.fail(WebserviceUrls.WALLET_TRANSACTION, 0);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_history);
        Wait.until(() -> alert().equals("No internet connection"));
        // The shimmer must be hidden after the failure, or the loading placeholder would stay on
        // screen.
        assertEquals(View.GONE, home.findViewById(R.id.shimmer_view_container).getVisibility());
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh_layout);
        // Refreshing is forced on before a refresh is fired, so the test checks that a failing
        // reload also turns the spinner off.
        swipe.setRefreshing(true);
        pullToRefresh();
        Wait.until(() -> !swipe.isRefreshing());
    }

    @Test
    public void anUnreadableAnswerArrivingAfterThePassbookIsLeftIsDropped() throws Exception {
        open("9876543210", "pass1234");
        StandIn.fail(WebserviceUrls.WALLET_TRANSACTION, 500);
        pullToRefresh();
        leavePassbook();
        // the error answer comes back while the passbook is gone
        Thread.sleep(1500);
        // Idling the main looper runs whatever the late reply posted; the test passes only if that
        // runs without error and no viewpager has come back.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.findViewById(R.id.viewpager));
    }

    @Test
    public void noRechargesOrMerchantEntriesFoundAfterThePassbookIsLeftAreDropped() {
        home = Robolectric.buildActivity(HomeActivity.class, Device.logIn("GR4821", "shop4821")).setup().get();
        // Pages 1 and 2 are the Recharge and Merchant tabs; each is shown and left at once, so its
        // load finishes with no passbook on screen.
        for (int page : new int[]{1, 2}) {
            showPassbook();
            ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(page);
            leavePassbook();
            long end = System.currentTimeMillis() + 2000;
            // Wait.until serves here as a two-second pause by polling the clock.
            Wait.until(() -> System.currentTimeMillis() > end);
            assertNull(home.findViewById(R.id.viewpager));
        }
    }

    @Test
    public void aPageMarkedVisibleBeforeItIsAttachedAsksNothingYet() {
        // These fragments are never attached, so setUserVisibleHint(true) must return without
        // asking for data; the test passes if nothing throws.
        new MerchantTransactionFragment().setUserVisibleHint(true);
        new RechargeTransactionFragment().setUserVisibleHint(true);
    }

    @Test
    public void showingTheListTabsAgainStartsNoNewRequestThreads() {
        open("GR4821", "shop4821");
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Visiting pages 1 and 2 first creates their fragments, so the count taken next already
        // includes their threads.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        long threads = volleyThreads();
        for (int i = 0; i < 2; i++) {
            pager.setCurrentItem(0);
            pager.setCurrentItem(1);
            pager.setCurrentItem(2);
        }
        // Two more rounds of paging must not add live NetworkDispatcher threads beyond that count.
        assertTrue(volleyThreads() <= threads);
    }

    private static long volleyThreads() {
        // Volley request queues run their network work on NetworkDispatcher threads, so a new
        // queue made on each visit would raise this count.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }
}
