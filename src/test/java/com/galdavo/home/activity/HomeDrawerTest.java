/*
 * Checks what each drawer item does once HomeRun.open has logged in and HomeRun.drawer has tapped
 * it. The result may be a started activity, the fragment put in frame_container, a dialog, a
 * toast, or a change in StandIn's users and its record of SMS messages sent. The agent login is
 * user 0 and the merchant login GR4821 is user 2 in that state. The link dialogs share one flow:
 * sendOtp asks for a code and reads it back from the SMS record, and positive confirms and runs
 * pending main-thread work.
 */
package com.galdavo.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.account.AccountFragment;
import com.galdavo.common.My_Trips_Activity;
import com.galdavo.home.fragment.HomeFragment;
import com.galdavo.mall.MallFragment;
import com.galdavo.merchant.AddProductMerchant;
import com.galdavo.merchant.MerchantAproveActivity;
import com.galdavo.merchant.activity.MyOrderList;
import com.galdavo.merchant.activity.UploadImagebyMerchant;
import com.galdavo.merchant.fragment.MerchantHomeFragment;
import com.galdavo.passbook.fragment.PassbookFragment;
import com.galdavo.register.RegisterActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer: each item's screen, share, dialog or server call. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @After
    public void waitForAnswers() {
        Wait.forAnswers();
    }

    /**
     * HomeRun.next returns the intent the drawer item started; only its target class name is
     * compared.
     */
    private static String started(HomeActivity home, int item) {
        HomeRun.drawer(home, item);
        return HomeRun.next(home).getComponent().getClassName();
    }

    /**
     * Fragment items replace the content of frame_container, so the fragment found there after the
     * tap is the one the item showed.
     */
    private static Fragment shown(HomeActivity home, int item) {
        HomeRun.drawer(home, item);
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static JSONObject user(int index) throws Exception {
        return StandIn.state().getJSONArray("users").getJSONObject(index);
    }

    /**
     * Idling the main looper after the click runs the work the button posts, so toasts and
     * dismissals are visible to the next assertion.
     */
    private static void positive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the id, sends the OTP and returns the OTP the stand-in got by SMS for that mobile. */
    private static String sendOtp(AlertDialog dialog, String id, String mobile) throws Exception {
        ((EditText) dialog.findViewById(R.id.input)).setText(id);
        // The OTP field appears as soon as send is tapped, before the server answers; only the
        // toast shows that the code went out.
        dialog.findViewById(R.id.sendotpfrlinkid).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.textlyoutotp).getVisibility());
        Wait.until(() -> ("Otp Sent to " + mobile).equals(ShadowToast.getTextOfLatestToast()));
        JSONArray sms = StandIn.received("sms");
        // The last recorded SMS must go to the given mobile, which for a merchant id is the
        // merchant's number rather than the id. The code is its first six characters.
        JSONObject last = sms.getJSONObject(sms.length() - 1);
        assertEquals(mobile, last.getString("mobile"));
        return last.getString("message").substring(0, 6);
    }

    @Test
    public void agentItemsOpenTheirScreens() {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        assertEquals(RegisterActivity.class.getName(), started(home, R.id.navigation_addmerchant));
        assertEquals(MyOrderList.class.getName(), started(home, R.id.navigation_myorders));
        assertEquals(My_Trips_Activity.class.getName(), started(home, R.id.navigation_travel));
        assertTrue(shown(home, R.id.navigation_merchant) instanceof MerchantHomeFragment);
        assertTrue(shown(home, R.id.navigation_profile) instanceof AccountFragment);
        assertTrue(shown(home, R.id.navigation_home) instanceof HomeFragment);
        Fragment mall = shown(home, R.id.navigation_mall);
        assertTrue(mall instanceof MallFragment);
        // Two items load a web address differently: the mall fragment loads it into its WebView,
        // while the trips item passes it as a fragment argument.
        assertEquals("http://www.shop.example",
                shadowOf((WebView) mall.requireView().findViewById(R.id.mall_webview)).getLastLoadedUrl());
        assertEquals("https://www.trips.example", shown(home, R.id.navigation_brh).requireArguments().getString("url"));
        // last, the looper left alone: the passbook's own calls are its part of the stand-in
        home.navigationView.getMenu().performIdentifierAction(R.id.navigation_transaction, 0);
        // executePendingTransactions commits the fragment swap at once, so the check below needs
        // no looper idle.
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof PassbookFragment);
    }

    @Test
    public void merchantItemsOpenTheirScreensAndSaveTheServiceCharge() throws Exception {
        HomeActivity home = HomeRun.open("GR4821", "shop4821");
        assertEquals(AddProductMerchant.class.getName(), started(home, R.id.navigation_merchant_addproduct));
        assertEquals(MerchantAproveActivity.class.getName(), started(home, R.id.navigation_myuserorders));
        assertEquals(UploadImagebyMerchant.class.getName(), started(home, R.id.uploadimg));
        HomeRun.drawer(home, R.id.navigation_addservicecharge);
        Dialog dialog = HomeRun.dialog();
        // The charge field stays hidden until the service-charge option is tapped.
        dialog.findViewById(R.id.servicecharge).performClick();
        EditText charge = dialog.findViewById(R.id.chargesyext);
        assertEquals(View.VISIBLE, charge.getVisibility());
        charge.setText("15");
        dialog.findViewById(R.id.updatecharges).performClick();
        // Saving restarts HomeActivity, and the charge is stored on the merchant's user as the
        // string "15".
        assertEquals(HomeActivity.class.getName(), HomeRun.next(home).getComponent().getClassName());
        assertEquals("Service charge saved", ShadowToast.getTextOfLatestToast());
        assertEquals("15", user(2).getString("serviceCharge"));
    }

    @Test
    public void companionAppsGetTheIdOrTheirStorePage() throws Exception {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        PackageInfo blockinger = new PackageInfo();
        blockinger.packageName = "com.btm_blockinger";
        blockinger.applicationInfo = new ApplicationInfo();
        blockinger.applicationInfo.packageName = blockinger.packageName;
        // Registering the package with the shadow package manager makes the app see that companion
        // as installed, so it gets a send intent with the login id instead of a store page.
        shadowOf(home.getPackageManager()).installPackage(blockinger);
        HomeRun.drawer(home, R.id.navigation_blockinger);
        Intent send = HomeRun.next(home);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.btm_blockinger", send.getPackage());
        assertEquals("9876543210", send.getStringExtra(Intent.EXTRA_TEXT));
        int[] items = {R.id.navigation_games, R.id.navigation_solitaire, R.id.navigation_rectangularmax};
        String[] apps = {"com.asplbigdreams.game", "com.btm.btm_solitaire", "com.company.btmrectangularmax"};
        String[] toasts = {"BTM Bubble Shooter", "BTM Solitaire", "Rectangular Max"};
        // None of these three packages is installed, so each tap gives an install toast and an
        // intent whose data is the store page for that package id.
        for (int i = 0; i < items.length; i++) {
            HomeRun.drawer(home, items[i]);
            assertEquals("Please Install " + toasts[i] + " Application !", ShadowToast.getTextOfLatestToast());
            assertEquals("https://play.google.com/store/apps/details?id=" + apps[i],
                    HomeRun.next(home).getDataString());
        }
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        // The order matters: a wrong old password, then an empty new one, then a valid pair. Only
        // the third attempt may change the stored password.
        String[][] tries = {{"wrong", "newpass99", "Old password is wrong"}, {"pass1234", "", "Please enter your both password"},
                {"pass1234", "newpass99", "Password changed"}};
        for (String[] attempt : tries) {
            // Confirming dismisses the dialog, so each attempt reopens it from the drawer.
            HomeRun.drawer(home, R.id.navigation_change_password);
            AlertDialog dialog = (AlertDialog) HomeRun.dialog();
            ((EditText) dialog.findViewById(R.id.oldpassword)).setText(attempt[0]);
            ((EditText) dialog.findViewById(R.id.newpassword)).setText(attempt[1]);
            positive(dialog);
            Wait.until(() -> attempt[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("newpass99", user(0).getString("password"));
    }

    @Test
    public void refundPolicyShowsTheFetchedPageAndFaqIsComingSoon() throws Exception {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        // The refund page is fetched when home starts and kept in the private term_data field.
        // Waiting for it to be non-null makes sure the dialog's WebView has content to load.
        java.lang.reflect.Field policy = HomeActivity.class.getDeclaredField("term_data");
        policy.setAccessible(true);
        Wait.until(() -> {
            try {
                return policy.get(home) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        HomeRun.drawer(home, R.id.navigation_refund_policy);
        WebView page = HomeRun.dialog().findViewById(R.id.wb_webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Refunds reach the wallet"));
        HomeRun.drawer(home, R.id.navigation_faq);
        assertEquals("Coming Soon", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void linkReferralIdWithOtpThenShareTheLink() throws Exception {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        HomeRun.drawer(home, R.id.navigation_link_id);
        AlertDialog dialog = (AlertDialog) HomeRun.dialog();
        String otp = sendOtp(dialog, "9811122233", "9811122233");
        ((EditText) dialog.findViewById(R.id.otpfrlinkid)).setText(otp);
        positive(dialog);
        // The linked id shows up in home's pdcid view and in the user's sponcer field.
        Wait.until(() -> home.pdcid.getText().toString().equals("9811122233"));
        assertEquals("9811122233", user(0).getString("sponcer"));
        home.findViewById(R.id.clicktoadd).performClick();
        Intent chooser = HomeRun.next(home);
        // The share tap starts a chooser; the actual send intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.galdavo&referrer=9811122233"));
    }

    @Test
    public void aCodeLinksOnlyTheIdItWasSentFor() throws Exception {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        HomeRun.drawer(home, R.id.navigation_link_id);
        AlertDialog dialog = (AlertDialog) HomeRun.dialog();
        String otp = sendOtp(dialog, "9811122233", "9811122233");
        ((EditText) dialog.findViewById(R.id.input)).setText("9822233344");
        ((EditText) dialog.findViewById(R.id.otpfrlinkid)).setText(otp);
        positive(dialog);
        assertEquals("Please enter correct otp", ShadowToast.getTextOfLatestToast());
        HomeRun.drawer(home, R.id.navigation_merchantpdc_id);
        dialog = (AlertDialog) HomeRun.dialog();
        otp = sendOtp(dialog, "GR4821", "9123456780");
        ((EditText) dialog.findViewById(R.id.input)).setText("GR5107");
        ((EditText) dialog.findViewById(R.id.otpfrlinkid)).setText(otp);
        positive(dialog);
        assertEquals("Please enter correct otp", ShadowToast.getTextOfLatestToast());
        // After both refusals neither link was stored: the agent's sponcer and user 3's pdcid stay
        // empty.
        assertEquals("", user(0).getString("sponcer"));
        assertEquals("", user(3).optString("pdcid"));
    }

    @Test
    public void linkMerchantIdWithOtpAndAWrongOtpIsRefused() throws Exception {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        HomeRun.drawer(home, R.id.navigation_merchantpdc_id);
        AlertDialog dialog = (AlertDialog) HomeRun.dialog();
        String otp = sendOtp(dialog, "GR4821", "9123456780");
        ((EditText) dialog.findViewById(R.id.otpfrlinkid)).setText(otp.equals("111111") ? "222222" : "111111");
        positive(dialog);
        assertEquals("Please enter correct otp", ShadowToast.getTextOfLatestToast());
        HomeRun.drawer(home, R.id.navigation_merchantpdc_id);
        dialog = (AlertDialog) HomeRun.dialog();
        // A fresh code is requested for the second attempt, so the refused one is not reused.
        otp = sendOtp(dialog, "GR4821", "9123456780");
        ((EditText) dialog.findViewById(R.id.otpfrlinkid)).setText(otp);
        positive(dialog);
        Wait.until(() -> "Merchant id linked".equals(ShadowToast.getTextOfLatestToast()));
        // Linking a merchant id writes the agent's login id into the merchant user's pdcid.
        assertEquals("9876543210", user(2).getString("pdcid"));
    }
}
