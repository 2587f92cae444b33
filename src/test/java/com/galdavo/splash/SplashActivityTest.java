/*
 * Starts the splash screen, runs its delay on the main looper and reads which activity it opened.
 * The install referrer comes from InstallReferrerClient.setReferrer and is cleared after every
 * test.
 */
package com.galdavo.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.galdavo.Device;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.utils.CustomSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void noReferrer() {
        InstallReferrerClient.setReferrer(null);
    }

    private static String start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time let the splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void storedLoginOpensHome() {
        Device.install();
        CustomSharedPreferences prefs = new CustomSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.setUserId("9876543210");
        prefs.setIsLogin(true);
        assertEquals(HomeActivity.class.getName(), start());
    }

    @Test
    public void installReferrerIsKeptOncePerInstall() {
        Device.install();
        CustomSharedPreferences prefs = new CustomSharedPreferences(RuntimeEnvironment.getApplication());
        InstallReferrerClient.setReferrer("9876543210");
        start();
        // Both the referrer and the once-only flag in the splash's own preferences must be stored.
        Wait.until(() -> prefs.getlinkedby().equals("9876543210") && RuntimeEnvironment.getApplication()
                .getSharedPreferences("splash.SplashActivity", 0).getBoolean("checkedInstallReferrer", false));
        InstallReferrerClient.setReferrer("9811122233");
        // A second start with another referrer keeps the first one.
        start();
        assertEquals("9876543210", prefs.getlinkedby());
    }
}
