/*
 * Drives the add-merchant screen, reached from an agent's home drawer, through the number check,
 * the OTP dialog and the full form, then reads the result from the StandIn state. open() waits for
 * the category spinner, and verify() waits for the sub-category spinner that appears after a
 * correct OTP. register() fills every form field in one pass before tapping register, so a test
 * changes only the values passed in.
 */
package com.galdavo.register;

import static com.galdavo.Forms.alert;
import static com.galdavo.Forms.dialogWith;
import static com.galdavo.Forms.lastSmsDigits;
import static com.galdavo.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.home.activity.HomeRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void seed() {
        StandIn.reset();
    }

    /** Opens the add-merchant screen from the drawer of an agent linked to 9876543210, once its categories are in. */
    private static RegisterActivity open() {
        HomeActivity home = HomeRun.open("9822233344", "pass3344");
        HomeRun.drawer(home, R.id.navigation_addmerchant);
        // HomeRun.next gives the intent home started from the drawer, so the screen starts with
        // what home sent.
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, HomeRun.next(home)).setup().get();
        Spinner category = screen.findViewById(R.id.spinner_category);
        // Two categories must have loaded before a test types anything.
        Wait.until(() -> category.getAdapter() != null && category.getAdapter().getCount() == 2);
        return screen;
    }

    private static void checkNumber(RegisterActivity screen, String contact) {
        type(screen, R.id.edt_contact_number, contact);
        screen.findViewById(R.id.chk_register).performClick();
    }

    /** Checks the number, types the OTP sent to it, and waits for the sub-categories the form then shows. */
    private static void verify(RegisterActivity screen, String contact) {
        checkNumber(screen, contact);
        // dialogWith gives the dialog holding the OTP button, and the OTP typed into it is the
        // digits of the last SMS sent.
        Dialog otp = dialogWith(R.id.btnmercntSendotp);
        assertEquals("Otp Sent to " + contact, ShadowToast.getTextOfLatestToast());
        ((TextView) otp.findViewById(R.id.merchntofotp)).setText(lastSmsDigits());
        otp.findViewById(R.id.btnmercntSendotp).performClick();
        // The rest of the form appears only after the OTP is accepted.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutbelownumberhide).getVisibility());
        Spinner sub = screen.findViewById(R.id.spinner_sub_category);
        Wait.until(() -> sub.getAdapter() != null && sub.getAdapter().getCount() == 2);
    }

    private static void register(RegisterActivity screen, String email, String altContact, String confirm) {
        int[] ids = {R.id.edt_fName, R.id.edt_lName, R.id.edt_email, R.id.edt_altcontact_number, R.id.edt_pan_no,
                R.id.edt_address, R.id.edt_city, R.id.edt_state, R.id.edt_country, R.id.edt_gst, R.id.edt_acc_no,
                R.id.edt_acc_name, R.id.edt_ifsc, R.id.edt_password, R.id.edt_confirm_password, R.id.edt_pincode,
                R.id.edt_district};
        String[] values = {"Kiran", "Patil", email, altContact, "ABCDE1234F", "3 Mill Road", "Pune", "MH", "India",
                "27ABCDE1234F1Z5", "001122334455", "Kiran Patil", "SBIN0001234", "kiran99", confirm, "411001", "Pune"};
        // ids and values are parallel arrays: the n-th value goes into the n-th field.
        for (int i = 0; i < ids.length; i++) type(screen, ids[i], values[i]);
        screen.findViewById(R.id.btn_register).performClick();
    }

    private static JSONArray users() {
        return StandIn.state().optJSONArray("users");
    }

    @Test
    public void merchantIsRegisteredAfterTheOtp() throws Exception {
        RegisterActivity screen = open();
        verify(screen, "9700022233");
        assertEquals("Grocery", ((Spinner) screen.findViewById(R.id.spinner_category)).getSelectedItem().toString());
        assertEquals("Bakery", ((Spinner) screen.findViewById(R.id.spinner_sub_category)).getSelectedItem().toString());
        register(screen, "kiran@mail.example", "9700033344", "kiran99");
        Wait.until(screen::isFinishing);
        // The seed holds six users, so the new merchant is at index 6.
        JSONObject merchant = users().getJSONObject(6);
        // Login ids are GB followed by four digits.
        assertTrue(merchant.getString("loginid").matches("GB\\d{4}"));
        assertEquals("Merchant registered with id " + merchant.getString("loginid"), ShadowToast.getTextOfLatestToast());
        assertEquals("merchant", merchant.getString("type"));
        assertEquals("9700022233", merchant.getString("mobile"));
        // 11 is the id of Bakery, the sub-category selected by default.
        assertEquals("11", merchant.getString("subCategoryId"));
        assertEquals("9876543210", merchant.getString("sponcer"));
        JSONArray shops = StandIn.state().getJSONObject("merchant").getJSONArray("merchants");
        // The fourth merchant entry, after the three seeded ones, names 9876543210, the number the
        // agent is linked to.
        assertEquals("9876543210", shops.getJSONObject(3).getString("refrral"));
    }

    @Test
    public void everyFieldIsCheckedBeforeRegistering() {
        RegisterActivity screen = open();
        // Five digits fail before any OTP is sent.
        checkNumber(screen, "97000");
        assertEquals("Invalid contact number", alert());
        verify(screen, "9700022233");
        // An empty alternative number gets the same message as a short one.
        register(screen, "kiran@mail.example", "", "kiran99");
        assertEquals("Invalid contact number", alert());
        register(screen, "kiran@mail", "9700033344", "kiran99");
        assertEquals("Invalid email", alert());
        register(screen, "kiran@mail.example", "9700033344", "kiran98");
        assertEquals("Password and confirm password do not match", alert());
        // Half a second of wall time lets any late answer arrive before checking that the screen
        // stayed open and no user was added.
        long later = System.currentTimeMillis() + 500;
        Wait.until(() -> System.currentTimeMillis() > later);
        assertFalse(screen.isFinishing());
        assertEquals(6, users().length());
    }

    @Test
    public void failedSmsOpensNoOtpDialog() {
        RegisterActivity screen = open();
        checkNumber(screen, "97000222331");
        Wait.until(() -> "Something Went Wrong !".equals(ShadowToast.getTextOfLatestToast()));
        Dialog latest = ShadowDialog.getLatestDialog();
        // A test with no dialog at all passes too: latest is null then, and so is the lookup.
        assertNull(latest == null ? null : latest.findViewById(R.id.btnmercntSendotp));
    }
}
