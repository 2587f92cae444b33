/*
 * Covers home's bottom-bar tabs, the notification badge and list, the merchant's shop-open switch,
 * the exit confirmation on back, and the dialog shown when the network is lost. The tab helper
 * selects a bottom-bar item and idles the main looper, then reads the fragment in frame_container.
 * Other tests click views on HomeActivity and follow the started intent with HomeRun.next. They
 * then build the next screen from that intent, or check StandIn's state.
 */
package com.galdavo.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galdavo.NotificationsActivity;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.account.AccountFragment;
import com.galdavo.home.fragment.HelpFragment;
import com.galdavo.home.fragment.HomeFragment;
import com.galdavo.passbook.fragment.PassbookFragment;
import com.galdavo.utils.CustomSharedPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Bottom bar, notifications, the shop switch, leaving home and the network-loss retry. */
@RunWith(RobolectricTestRunner.class)
public class HomeNavTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @After
    public void waitForAnswers() {
        Wait.forAnswers();
    }

    /**
     * Selecting the item posts the fragment change, so the looper must idle before frame_container
     * is read.
     */
    private static Fragment tab(HomeActivity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void bottomBarTabsAndLogoutAsksFirst() {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        assertTrue(tab(home, R.id.navigation_account) instanceof AccountFragment);
        assertTrue(tab(home, R.id.navigation_help) instanceof HelpFragment);
        assertTrue(tab(home, R.id.navigation_home) instanceof HomeFragment);
        tab(home, R.id.navigation_logout);
        AlertDialog logout = (AlertDialog) HomeRun.dialog();
        assertEquals("Are you sure you want to logout?", HomeRun.message(logout));
        // The logout dialog's positive button is labelled "Cancel", so tapping it keeps the user
        // logged in, as getIsLogin confirms.
        Button cancel = logout.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new CustomSharedPreferences(home).getIsLogin());
        assertTrue(tab(home, R.id.navigation_history) instanceof PassbookFragment);
        // Called last, once the passbook tab is showing, so the passbook's own requests are
        // handled within this test.
        HomeRun.passbookAnswered(home);
    }

    @Test
    public void notificationTapMarksThemReadAndListsThem() throws Exception {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        // The badge counts unread entries: 2 here, while the list later holds 3 entries, read ones
        // included.
        Wait.until(() -> home.notificnicon.getText().toString().equals("2"));
        home.notificntap.performClick();
        Intent next = HomeRun.next(home);
        assertEquals(NotificationsActivity.class.getName(), next.getComponent().getClassName());
        // Opening the list marks the first two notifications read in StandIn's home data.
        Wait.until(() -> {
            try {
                JSONArray all = StandIn.state().getJSONObject("home").getJSONArray("notifications");
                return all.getJSONObject(0).getBoolean("read") && all.getJSONObject(1).getBoolean("read");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class, next).setup().get();
        ListView list = screen.findViewById(R.id.notification_list);
        Wait.until(() -> list.getAdapter() != null && list.getCount() == 3);
        assertTrue(list.getItemAtPosition(0).toString().contains("50 points added for your last recharge"));
    }

    @Test
    public void shopSwitchClosesTheShopAndHomeShowsIt() throws Exception {
        HomeActivity home = HomeRun.open("GR4821", "shop4821");
        Wait.until(() -> home.statusofshop.getText().toString().equals("This shop is Open"));
        // Tapping the switch saves availability as the string "false" and restarts HomeActivity,
        // which is why the result is read from a new instance.
        home.changestatus.performClick();
        Intent again = HomeRun.next(home);
        assertEquals("Shop is now closed", ShadowToast.getTextOfLatestToast());
        assertEquals("false", StandIn.state().getJSONArray("users").getJSONObject(2).getString("availability"));
        HomeActivity reopened = Robolectric.buildActivity(HomeActivity.class, again).setup().get();
        Wait.until(() -> reopened.statusofshop.getText().toString().equals("This shop is Not Opened"));
        // A checked switch means the shop is closed.
        assertTrue(reopened.changestatus.isChecked());
    }

    @Test
    public void backAsksBeforeLeavingAndRetryReloadsHome() {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) HomeRun.dialog();
        assertEquals("Are you sure you want to exit?", HomeRun.message(exit));
        // The negative button stays on home, so no activity is started.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onBackPressed();
        ((AlertDialog) HomeRun.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button leaves by starting an intent with the home category, which goes to
        // the launcher.
        assertTrue(HomeRun.next(home).hasCategory(Intent.CATEGORY_HOME));

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is saved before it is cleared so it can be restored before retrying.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // as the system delivers it to the receiver home registered (Robolectric would hand it its base context)
        home.receiver.onReceive(home, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Dialog lost = HomeRun.dialog();
        Button retry = lost.findViewById(R.id.button);
        assertEquals("Retry", retry.getText().toString());
        Fragment before = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Retry acts on a touch-up event rather than a click, so a raw ACTION_UP event is
        // dispatched.
        retry.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lost.isShowing());
        Fragment after = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(after instanceof HomeFragment);
        // Retry dismisses the dialog and puts a new HomeFragment instance in the container, not
        // the one shown before.
        assertNotSame(before, after);
    }
}
