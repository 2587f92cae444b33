/*
 * Logs an agent out from the bottom navigation, confirms, and checks that the login flag, user id
 * and account type saved in CustomSharedPreferences are cleared and that StandIn's state has no
 * current user. A fresh SplashActivity is then built to show the cleared login sends it to
 * LoginHomeActivity.
 */
package com.galdavo.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.login.activity.LoginHomeActivity;
import com.galdavo.splash.SplashActivity;
import com.galdavo.utils.CustomSharedPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutClearsTheUserAndTheSplashThenOffersTheLoginChoice() {
        StandIn.reset();
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_logout);
        // The confirmation is read without waiting: selecting the item shows it at once.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.logout_message),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The negative button is the one that logs out, as the start of LoginHomeActivity that
        // follows shows.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Each poll takes the next started intent, so any other start before LoginHomeActivity is
        // consumed and dropped.
        Wait.until(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginHomeActivity.class.getName());
        });
        assertEquals("Logged Out Successfully", ShadowToast.getTextOfLatestToast());
        CustomSharedPreferences prefs = new CustomSharedPreferences(home);
        assertFalse(prefs.getIsLogin());
        assertEquals("", prefs.getUserId());
        assertEquals("", prefs.getAccountType());
        assertFalse(StandIn.state().has("currentUser"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by three seconds of virtual time so the splash's delayed start
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
