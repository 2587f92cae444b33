/*
 * Tests LoginActivity: a right or wrong password, an empty field, a login from a changed
 * ANDROID_ID finished with an OTP sent by SMS and mail, forgot password, and the retry dialog
 * while the network is down. Each test first resets StandIn and runs Device.install. The login
 * helper fills both fields and taps the button, and alerts, dialogs and the last SMS's digits are
 * read through Forms helpers. What the screen sent is checked afterwards through StandIn.received
 * and StandIn.state.
 */
package com.galdavo.login.activity;

import static com.galdavo.Forms.alert;
import static com.galdavo.Forms.dialogWith;
import static com.galdavo.Forms.lastSmsDigits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.utils.CustomSharedPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void seed() {
        StandIn.reset();
        Device.install();
    }

    /**
     * Builds a fresh screen each call; alert() reads the latest alert whichever screen showed it.
     */
    private static LoginActivity login(String id, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_user_id)).setText(id);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensHome() throws Exception {
        Intent home = Device.logIn("9876543210", "pass1234");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        CustomSharedPreferences prefs = new CustomSharedPreferences(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getIsLogin());
        assertEquals("9876543210", prefs.getUserId());
        assertEquals("appagent", prefs.getAccountType());
        assertEquals("asha@mail.example", prefs.getUserEmailId());
        assertEquals("9876543210", StandIn.state().getString("currentUser"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefused() {
        LoginActivity screen = login("9876543210", "wrong");
        // Only the wrong password waits for an answer; the empty-field alerts below are asserted
        // at once.
        Wait.until(() -> "Invalid login id or password".equals(alert()));
        login("", "pass1234");
        assertEquals("Please enter your login ID", alert());
        login("9876543210", "");
        assertEquals("Please enter your password", alert());
        // Only the first screen is checked for a started activity.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertFalse(new CustomSharedPreferences(screen).getIsLogin());
    }

    @Test
    public void newDeviceLogsInWithTheOtpSentBySmsAndMail() throws Exception {
        Device.logIn("9876543210", "pass1234");
        Application app = RuntimeEnvironment.getApplication();
        // After a first login through Device, a different ANDROID_ID makes the next login ask for
        // an OTP.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
        LoginActivity screen = login("9876543210", "pass1234");
        // The first dialog only sends the OTP; its button leads to a second dialog for typing it.
        dialogWith(R.id.btnUpdateSendotp).findViewById(R.id.btnUpdateSendotp).performClick();
        Dialog enter = dialogWith(R.id.btnUpdateotp);
        assertEquals("Otp Sent to 9876543210", ShadowToast.getTextOfLatestToast());
        assertEquals("9876543210", StandIn.received("sms").getJSONObject(0).getString("mobile"));
        String otp = lastSmsDigits();
        // The mail is awaited on its own, as it may arrive after the SMS.
        Wait.until(() -> StandIn.received("mail").length() > 0);
        JSONObject mail = StandIn.received("mail").getJSONObject(0);
        assertEquals("asha@mail.example", mail.getString("to"));
        assertTrue(mail.getString("data").contains(otp));

        EditText typed = enter.findViewById(R.id.otpupdate);
        // Types a code sure to differ from the real one: 111111 when the OTP is 000000, otherwise
        // 000000.
        typed.setText(otp.equals("000000") ? "111111" : "000000");
        enter.findViewById(R.id.btnUpdateotp).performClick();
        assertEquals("Please enter correct otp", ShadowToast.getTextOfLatestToast());
        typed.setText(otp);
        enter.findViewById(R.id.btnUpdateotp).performClick();
        Wait.until(() -> shadowOf(screen).getNextStartedActivity() != null);
        // The new device id replaces the one in the user's record at users index 0.
        assertEquals("another-device", StandIn.state().getJSONArray("users").getJSONObject(0).getString("deviceId"));
    }

    @Test
    public void forgotPasswordAnswersByWhetherTheIdExists() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty, unknown and known ids, in that order; only the empty one is refused at once, the
        // other two answer later.
        String[] ids = {"", "9000000000", "9876543210"};
        for (String id : ids) {
            screen.findViewById(R.id.txt_forgot_password).performClick();
            Dialog forgot = dialogWith(R.id.btnSubmit);
            ((EditText) forgot.findViewById(R.id.etLoginID)).setText(id);
            forgot.findViewById(R.id.btnSubmit).performClick();
            if (id.isEmpty()) assertEquals("Please enter your mobile number", alert());
        }
        // Both later answers are awaited together: the alert for the unknown id and the toast for
        // the known one.
        Wait.until(() -> "Login id not registered".equals(alert())
                && "Password sent to your registered mobile".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sms = StandIn.received("sms").getJSONObject(0);
        assertEquals("9876543210", sms.getString("mobile"));
        // The SMS for the known id carries its password.
        assertTrue(sms.getString("message").contains("pass1234"));
    }

    @Test
    public void lostNetworkShowsRetryUntilItIsBack() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ConnectivityManager cm = screen.getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored; if there is none, a connected Wi-Fi info is built
        // instead.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // delivered as a device does: to the activity that registered the receiver
        screen.receiver.onReceive(screen, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Dialog retry = dialogWith(R.id.button);
        Button button = retry.findViewById(R.id.button);
        assertEquals("Retry", button.getText().toString());
        // Tapping while still offline leaves the dialog up.
        tap(button);
        assertTrue(retry.isShowing());
        shadowOf(cm).setActiveNetworkInfo(wifi != null ? wifi : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tap(button);
        assertFalse(retry.isShowing());
    }

    /**
     * Sends ACTION_DOWN then ACTION_UP at (1,1) with the current uptime, so the view's touch
     * handling runs as for a finger tap and not only its click listener.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
