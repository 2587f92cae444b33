/*
 * Drives the Screenlock activity under Robolectric through its PIN flows: setting the first PIN,
 * unlocking, changing it, recovering it with the account password, and the receiver that reopens
 * the lock after the screen goes off. Each test starts from StandIn state seeded again in seed.
 * The helpers open the screen, wait until the stored PIN is loaded into UrlClass.screenlockcode,
 * press keypad buttons by their digit labels and read the saved lockCode back from StandIn.
 * Assertions follow the toasts and the finishing state the activity shows.
 */
package com.galdavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreenlockTest {

    /**
     * Runs before every test, so a PIN or SMS saved by an earlier test does not carry over; the
     * login id set here is the one the forgot-PIN dialog must prefill.
     */
    @Before
    public void seed() {
        StandIn.reset();
        Device.install();
        UrlClass.loginid = "9876543210";
        // An empty code means no PIN has been loaded yet, which is the signal open waits on.
        UrlClass.screenlockcode = "";
    }

    /** Opens the lock screen and waits until the user's PIN is loaded. */
    private static Screenlock open() {
        // Cleared again so the wait below cannot pass on a value left by an earlier open in the
        // same test, as in the second open of rightPinUnlocksWrongOneIsRefused.
        UrlClass.screenlockcode = "";
        Screenlock lock = Robolectric.buildActivity(Screenlock.class).setup().get();
        // Ends as soon as the screen's load puts anything into screenlockcode; Wait.until gives up
        // with "timed out" after about 20 seconds.
        Wait.until(() -> !UrlClass.screenlockcode.isEmpty());
        return lock;
    }

    private static void typePin(Screenlock lock, String pin) {
        for (char digit : pin.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            // Keys are found by their label text, one digit at a time; get(0) takes the first
            // match, so a digit no view shows throws IndexOutOfBoundsException, and a second view
            // with the same text is never pressed.
            lock.findViewById(R.id.blurlockview).findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    private static String lockCode() {
        // Reads the first user of StandIn's state; optString gives "" for a missing lockCode, so
        // the equality checks fail instead of throwing.
        return StandIn.state().optJSONArray("users").optJSONObject(0).optString("lockCode");
    }

    /** With no PIN yet, the first PIN typed is saved. */
    private static void setPin(String pin) {
        Screenlock lock = open();
        typePin(lock, pin);
        // Saving the first PIN finishes the activity only once its answer has come back, so the
        // toast and the stored code are checked after this wait.
        Wait.until(lock::isFinishing);
        assertEquals("Password Added Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(pin, lockCode());
    }

    @Test
    public void firstPinTypedIsSaved() {
        setPin("1234");
    }

    @Test
    public void rightPinUnlocksWrongOneIsRefused() {
        Screenlock none = open();
        typePin(none, "0000");
        // 0000 is refused as a first PIN, and the screen must stay open.
        assertEquals("Password cannot be 0000..Please chose another password", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());
        setPin("1234");
        Screenlock lock = open();
        // Once a PIN exists, the change and forgot options are shown.
        assertEquals(View.VISIBLE, lock.findViewById(R.id.changeforgotlayout).getVisibility());
        typePin(lock, "4321");
        assertEquals("Please Enter Valid Pin ", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        typePin(lock, "1234");
        // Checked without waiting, so a right PIN against the already loaded one finishes the
        // screen at once; the stored code is left as it was.
        assertTrue(lock.isFinishing());
        assertEquals("1234", lockCode());
    }

    @Test
    public void changePinNeedsTheOldOneAndAValidNewOne() {
        setPin("1234");
        Screenlock lock = open();
        lock.findViewById(R.id.changepin).performClick();
        // Each row holds the old code, the new code and the expected toast: a wrong old code, a
        // two-digit new code, then 0000 as the new code.
        String[][] tries = {{"1111", "5678", "Please Enter correct old code"}, {"1234", "56", "Please Enter valid new code"},
                {"1234", "0000", "Please Enter valid code can't be 0"}};
        for (String[] t : tries) {
            ((EditText) lock.findViewById(R.id.lockcode_dots)).setText(t[0]);
            ((EditText) lock.findViewById(R.id.newlockcode_dots)).setText(t[1]);
            lock.findViewById(R.id.done).performClick();
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) lock.findViewById(R.id.newlockcode_dots)).setText("5678");
        lock.findViewById(R.id.done).performClick();
        Wait.until(lock::isFinishing);
        assertEquals("5678", lockCode());
    }

    @Test
    public void forgotPinIsSentForTheRightPassword() throws Exception {
        setPin("1234");
        Screenlock lock = open();
        // The wrong password is tried first and the right one second, on the same screen; the
        // confirm dialog is opened again each round, and the latest alert dialog is the one just
        // shown.
        for (String password : new String[]{"wrong", "pass1234"}) {
            lock.findViewById(R.id.forgotpin).performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("9876543210", ((EditText) confirm.findViewById(R.id.edtlogin_id)).getText().toString());
            ((EditText) confirm.findViewById(R.id.edt_password_lock)).setText(password);
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            String expected = password.equals("wrong") ? "Wrong password" : "PIN sent to your registered mobile";
            // The password is checked through a network answer, so the expected toast is waited
            // for rather than read at once.
            Wait.until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        // The SMS StandIn received must carry the PIN saved by setPin.
        assertTrue(StandIn.received("sms").getJSONObject(0).getString("message").contains("1234"));
    }

    @Test
    public void padBeforeThePinIsLoadedRefusesInsteadOfFailing() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // No active network and no wait for the PIN: the keypad must still answer with the
        // invalid-PIN toast and leave the screen open.
        shadowOf(cm).setActiveNetworkInfo(null);
        Screenlock lock = Robolectric.buildActivity(Screenlock.class).setup().get();
        typePin(lock, "1234");
        assertEquals("Please Enter Valid Pin ", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
    }

    @Test
    public void screenOffThenUserPresentOpensTheLock() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        screenlockreceiver receiver = new screenlockreceiver();
        // The receiver's filter must include USER_PRESENT, or it would never hear the unlock.
        assertTrue(receiver.getFilter().hasAction(Intent.ACTION_USER_PRESENT));
        // delivered as a device does: to the activity that registered it (home)
        receiver.onReceive(home, new Intent(Intent.ACTION_USER_PRESENT));
        // A USER_PRESENT with no SCREEN_OFF before it starts nothing.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        receiver.onReceive(home, new Intent(Intent.ACTION_SCREEN_OFF));
        receiver.onReceive(home, new Intent(Intent.ACTION_USER_PRESENT));
        // After SCREEN_OFF, the next USER_PRESENT starts Screenlock from the context it was given.
        assertEquals(Screenlock.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
