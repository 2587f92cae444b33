/*
 * Drives self-registration: the login choice opens RegisterUserActivity, an OTP is sent by SMS,
 * and the form is submitted with it. The StandIn state then shows the new user, the referrer's
 * points and a travel account. sendOtp() only taps send, while otpSent() also waits for the send
 * button to hide. receive() builds an SMS_RECEIVED broadcast from raw PDU bytes so the app's SMS
 * receiver can fill the OTP field.
 */
package com.galdavo.register;

import static com.galdavo.Forms.lastSmsDigits;
import static com.galdavo.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.login.activity.LoginActivity;
import com.galdavo.login.activity.LoginHomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RegisterUserActivityTest {

    @Before
    public void seed() {
        StandIn.reset();
        Device.install();
        // The device name saved with a new user comes from this adapter name when Bluetooth is
        // present.
        BluetoothAdapter.getDefaultAdapter().setName("Pixel 4");
    }

    /** Opens registration from the login choice and asks for an OTP for the number. */
    private static RegisterUserActivity sendOtp(String mobile) {
        LoginHomeActivity choice = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        choice.findViewById(R.id.btnRegister).performClick();
        // Uses the intent the register button started, so the screen opens as it would from that
        // click.
        Intent next = shadowOf(choice).getNextStartedActivity();
        RegisterUserActivity screen = Robolectric.buildActivity(RegisterUserActivity.class, next).setup().get();
        type(screen, R.id.regmobile, mobile);
        screen.findViewById(R.id.sendotp).performClick();
        return screen;
    }

    private static RegisterUserActivity otpSent(String mobile) {
        RegisterUserActivity screen = sendOtp(mobile);
        // The send button hides once the OTP answer has arrived.
        Wait.until(() -> screen.findViewById(R.id.sendotp).getVisibility() == View.GONE);
        return screen;
    }

    private static void register(RegisterUserActivity screen, String email, String password, String confirm, String otp) {
        type(screen, R.id.regfirstname, "Meera");
        type(screen, R.id.reglastname, "Iyer");
        type(screen, R.id.regemail, email);
        type(screen, R.id.regpassword, password);
        type(screen, R.id.regcnfrmpassword, confirm);
        type(screen, R.id.otp, otp);
        screen.findViewById(R.id.registerhere).performClick();
    }

    private static JSONArray users() {
        return StandIn.state().optJSONArray("users");
    }

    @Test
    public void invitedNumberRegistersEarnsTheReferrerPointsAndLogsIn() throws Exception {
        RegisterUserActivity screen = otpSent("9700011122");
        assertEquals("Otp Sent", ShadowToast.getTextOfLatestToast());
        register(screen, "meera@mail.example", "meera12", "meera12", lastSmsDigits());
        // Both the referral dialog and the success toast must be up.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Registered Successfully".equals(ShadowToast.getTextOfLatestToast()));
        AlertDialog referred = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are referred by 9876543210", shadowOf(referred).getMessage().toString());
        // The referrer, the first seeded user, reaches 1300 points once the referral is credited.
        Wait.until(() -> users().optJSONObject(0).optInt("points") == 1300);
        // There are six seeded users, so the new one is at index 6.
        JSONObject user = users().getJSONObject(6);
        assertEquals("9700011122", user.getString("loginid"));
        assertEquals("Meera Iyer", user.getString("name"));
        assertEquals("Pixel 4", user.getString("deviceName"));
        JSONArray travel = StandIn.state().getJSONObject("home").getJSONArray("travelAccounts");
        // The new number is the last travel account added.
        assertEquals("9700011122", travel.getJSONObject(travel.length() - 1).getString("Mobile"));

        referred.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the click's start of LoginActivity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The new password works: logging in reaches HomeActivity.
        assertEquals(HomeActivity.class.getName(), Device.logIn("9700011122", "meera12").getComponent().getClassName());
    }

    @Test
    public void registrationChecksTheNumberTheFormAndTheOtp() throws Exception {
        sendOtp("97000");
        // Five digits are refused on the spot, with no wait.
        assertEquals("Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        sendOtp("9876543210");
        // A registered number is refused only once the answer arrives, hence the wait.
        Wait.until(() -> "Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()));

        RegisterUserActivity screen = otpSent("9700011122");
        String otp = lastSmsDigits();
        register(screen, "meera@mail", "meera12", "meera12", otp);
        // A bad email shows as the field's error, not as a toast.
        assertEquals("Enter Email Id", String.valueOf(((EditText) screen.findViewById(R.id.regemail)).getError()));
        register(screen, "meera@mail.example", "meera12", "meera13", otp);
        assertEquals("Password does not match, please check both passwords", ShadowToast.getTextOfLatestToast());
        // Uses a code that is sure to differ from the one sent.
        register(screen, "meera@mail.example", "meera12", "meera12", otp.equals("000000") ? "111111" : "000000");
        assertEquals("Otp does not match, please check your Otp", ShadowToast.getTextOfLatestToast());
        // A password containing # is refused with that string resource's message.
        register(screen, "meera@mail.example", "#meera1", "#meera1", otp);
        assertEquals(screen.getString(R.string.password_specialchar_mismatch), ShadowToast.getTextOfLatestToast());
        // None of these attempts added a user.
        assertEquals(6, users().length());
    }

    @Test
    public void phoneWithoutBluetoothRegistersAnEmailOnACountryDomain() throws Exception {
        // With no Bluetooth, the saved device name is Build.MODEL.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        RegisterUserActivity screen = otpSent("9700011122");
        // Dots, capitals, a digit and a two-part country domain are all accepted.
        register(screen, "Meera.Iyer@Mail2.example.co.in", "meera12", "meera12", lastSmsDigits());
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Registered Successfully".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> users().optJSONObject(0).optInt("points") == 1300);
        JSONObject user = users().getJSONObject(6);
        assertEquals("Meera.Iyer@Mail2.example.co.in", user.getString("email"));
        assertEquals(Build.MODEL, user.getString("deviceName"));
    }

    @Test
    public void incomingSmsFillsTheOtp() throws Exception {
        RegisterUserActivity screen = otpSent("9700011122");
        // Feeds back the text of the first SMS sent, as an incoming SMS.
        receive(StandIn.received("sms").getJSONObject(0).getString("message"));
        assertEquals(lastSmsDigits(), ((EditText) screen.findViewById(R.id.otp)).getText().toString());
    }

    @Test
    public void smsBeforeRegistrationAsksForItIsOnlyShown() {
        // With no listener bound, the receiver can only show the code it found, as a toast.
        MySMSBroadCastReceiver.bindListener(null);
        receive("Your code is 4821");
        assertEquals("4821", ShadowToast.getTextOfLatestToast());
    }

    /** An SMS as the phone delivers it: one GSM SMS-DELIVER PDU in the 7-bit alphabet. */
    private static void receive(String text) {
        // Packs each character, taken as its own 7-bit code, into the user data after the fixed
        // header. The length byte counts characters, not bytes.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // no service centre, SMS-DELIVER, a 10-digit sender, protocol 0, 7-bit, a time stamp, length
        for (int b : new int[]{0, 4, 10, 0x81, 0x89, 0x67, 0x45, 0x23, 0x01, 0, 0, 0x42, 0x10, 0x10, 0, 0, 0, 0x80,
                text.length()}) {
            pdu.write(b);
        }
        int bits = 0;
        int septets = 0;
        for (char c : text.toCharArray()) {
            // The new septet goes above the bits still waiting to be written.
            septets |= c << bits;
            // Writes each full byte, low bits first, and keeps the rest. For "Hi" (0x48, 0x69),
            // the first pass holds 7 bits; the second makes 0x34C8, writes 0xC8 and keeps 0x34.
            for (bits += 7; bits >= 8; bits -= 8, septets >>>= 8) pdu.write(septets & 0xFF);
        }
        // Flushes the last partial byte, which is 0x34 in that example.
        if (bits > 0) pdu.write(septets);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}));
        // Delivers the broadcast to registered receivers before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
