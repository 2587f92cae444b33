/*
 * Drives HomeActivity's start and checks the header name, which drawer items and header views each
 * account shows, the notification badge count and the travel-account password read back through
 * Login_utils. Most tests open the screen through HomeRun.open. Two change state between
 * Device.logIn and a direct Robolectric build: the secure ANDROID_ID, and the stored account type.
 * Each test begins with StandIn.reset() and ends in Wait.forAnswers(), so requests one test starts
 * are not answered during the next.
 */
package com.galdavo.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galdavo.Device;
import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.login.activity.LoginActivity;
import com.galdavo.loginpackage.pojo.Login_utils;
import com.galdavo.utils.CustomSharedPreferences;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** HomeActivity's start: session and device check, header, menu by account type, badge, travel account. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    /**
     * Runs before each test, so the StandIn state the tests read back, such as the travel
     * accounts, begins from a reset and not from an earlier test's changes.
     */
    @Before
    public void setUp() {
        StandIn.reset();
    }

    /**
     * Runs after each test, a failing one too, so answers still pending from its requests are
     * awaited here.
     */
    @After
    public void waitForAnswers() {
        Wait.forAnswers();
    }

    @Test
    public void agentStartFillsHeaderMenuBadgeAndTravelAccount() {
        // The agent account: LoginActivityTest shows its stored type is appagent.
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        assertEquals("Asha Rao", home.txtName.getText().toString());
        // Flag PDC: change password, add merchant and link merchant; no sponsor yet: "add referral"
        assertTrue(home.navigation_change_password.isVisible());
        assertTrue(home.navigation_addmerchant.isVisible());
        assertTrue(home.navigation_merchantpdc_id.isVisible());
        // The upload-image item is merchant-only; the merchant test checks the reverse.
        assertFalse(home.nav_uploadimg.isVisible());
        assertEquals(View.VISIBLE, home.addreferral.getVisibility());
        // The shop open/closed row belongs to merchants, so an agent's header hides it.
        assertEquals(View.GONE, home.merchantshopstatus.getVisibility());
        // The badge count comes with a later answer, so it is polled instead of asserted once.
        Wait.until(() -> home.notificnicon.getText().toString().equals("2"));
        // the travel account on record: its decrypted password is kept
        Login_utils travel = new Login_utils(home);
        // Polled until the travel-account answer has stored the value that Login_utils returns for
        // "Decrypted".
        Wait.until(() -> "asha-travel-7".equals(travel.getUserDetails("Decrypted")));
        // Any dialog still showing fails here, whether an alert or a progress dialog left open.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void merchantStartShowsShopStateAndMerchantMenu() {
        HomeActivity home = HomeRun.open("GR4821", "shop4821");
        assertEquals("Ravi Kumar", home.txtName.getText().toString());
        // The shop state comes with its own answer; the text reads Open while the switch is
        // unchecked, so both are checked.
        Wait.until(() -> home.statusofshop.getText().toString().equals("This shop is Open"));
        assertFalse(home.changestatus.isChecked());
        assertEquals(View.VISIBLE, home.merchantshopstatus.getVisibility());
        assertTrue(home.nav_uploadimg.isVisible());
        assertTrue(home.navigation_merchant_addproduct.isVisible());
        assertTrue(home.navigation_addservicecharge.isVisible());
        assertTrue(home.navigation_myuserorders.isVisible());
        // Agent-only items stay hidden for a merchant.
        assertFalse(home.navigation_addmerchant.isVisible());
        assertFalse(home.navigation_change_password.isVisible());
        Wait.until(() -> home.notificnicon.getText().toString().equals("1"));
        // its travel account registered and read back, so that the registration reaches no later test
        Login_utils travel = new Login_utils(home);
        // The same value as the unflagged agent below: both are registered with the travel
        // service, while the agent with an account on record keeps its own password.
        Wait.until(() -> "12345678".equals(travel.getUserDetails("Decrypted")));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void agentWithoutFlagGetsNoPdcItemsAndIsRegisteredWithTravel() throws Exception {
        HomeActivity home = HomeRun.open("9811122233", "pass2233");
        assertFalse(home.navigation_change_password.isVisible());
        assertFalse(home.navigation_addmerchant.isVisible());
        assertFalse(home.navigation_merchantpdc_id.isVisible());
        // INVISIBLE, not GONE: the badge keeps its layout space while hidden.
        assertEquals(View.INVISIBLE, home.notificnicon.getVisibility());
        Login_utils travel = new Login_utils(home);
        Wait.until(() -> "12345678".equals(travel.getUserDetails("Decrypted")));
        // Index 1 is read, so this registration lands after an account already at index 0.
        JSONArray accounts = StandIn.state().getJSONObject("home").getJSONArray("travelAccounts");
        assertEquals("9811122233", accounts.getJSONObject(1).getString("Mobile"));
        assertEquals("Vikram Shah", accounts.getJSONObject(1).getString("FirstName"));
    }

    @Test
    public void anotherDeviceIsLoggedOut() {
        Intent login = Device.logIn("9876543210", "pass1234");
        // Changes the ANDROID_ID after login, so the device HomeActivity checks is no longer
        // Device.ANDROID_ID, the id the dialog then names.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0000aaaa1111bbbb");
        // Built directly rather than through HomeRun.open, which would wait for the header to
        // fill; this test needs only the dialog.
        Robolectric.buildActivity(HomeActivity.class, login).setup();
        // HomeRun.dialog passes over progress dialogs, so the wait ends at the alert.
        AlertDialog dialog = (AlertDialog) HomeRun.dialog();
        assertEquals("Login with default mobile device.\n" + Device.ANDROID_ID, HomeRun.message(dialog));
        // The logout happens on confirming: the saved login flag and account type are checked only
        // after this click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CustomSharedPreferences prefs = new CustomSharedPreferences(RuntimeEnvironment.getApplication());
        assertFalse(prefs.getIsLogin());
        assertEquals("", prefs.getAccountType());
    }

    @Test
    public void unknownAccountTypeGoesBackToLogin() {
        Intent login = Device.logIn("9876543210", "pass1234");
        // Overwrites the account type after login with a value the start does not handle.
        new CustomSharedPreferences(RuntimeEnvironment.getApplication()).setAccountType("customer");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login).setup().get();
        java.util.List<String> started = new java.util.ArrayList<>();
        // Drains every started intent, since LoginActivity need not be the first one started.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.contains(LoginActivity.class.getName()));
        assertFalse(new CustomSharedPreferences(home).getIsLogin());
    }
}
