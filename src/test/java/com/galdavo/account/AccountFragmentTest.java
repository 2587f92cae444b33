/*
 * Tests the account tab, reached from HomeActivity's bottom bar, for an agent and a merchant
 * login. Each test reseeds StandIn first and ends with Wait.forAnswers, so no late reply lands in
 * the next test. Helpers open the tab and wait until the user id field is filled, type into
 * fields, press Save and wait for a given toast. Results are checked in StandIn's users list. The
 * failure tests make one StandIn path fail, then check the dialog that reports it and that the
 * progress dialog was closed. Native graphics mode gives real pixels, so the shared QR picture can
 * be decoded.
 */
package com.galdavo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.home.activity.HomeRun;
import com.galdavo.home.fragment.HomeFragment;
import com.galdavo.register.RegisterActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** The account tab: the profile shown, edited and saved, the photo changed, the QR code shown and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountFragmentTest {

    @Before
    public void setUp() {
        // Every test starts from the seeded users, so user(0) and user(2) hold known profiles.
        StandIn.reset();
    }

    @After
    public void waitForAnswers() {
        // Runs after each test, so a reply still in flight cannot change the state or toasts of
        // the next one.
        Wait.forAnswers();
    }

    /** Opens the account tab from home's bottom bar, the profile loaded. */
    private static HomeActivity account(String loginid, String password) {
        HomeActivity home = HomeRun.open(loginid, password);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_account);
        // Runs the fragment switch posted by the selection before the wait looks up its fields.
        shadowOf(Looper.getMainLooper()).idle();
        // The user id field filling in is taken as the sign that the profile has loaded.
        Wait.until(() -> text(home, R.id.edt_user_id).equals(loginid));
        return home;
    }

    private static String text(HomeActivity home, int id) {
        return ((EditText) home.findViewById(id)).getText().toString();
    }

    private static void type(HomeActivity home, int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    private static void save(HomeActivity home, String toast) {
        home.findViewById(R.id.btn_save).performClick();
        // Waits for this exact toast text, so a toast left over from an earlier save with the same
        // text passes at once; the photo test resets ShadowToast for that reason.
        Wait.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JSONObject user(int index) throws Exception {
        // Tests read index 0 after agent saves and index 2 after merchant saves.
        return StandIn.state().getJSONArray("users").getJSONObject(index);
    }

    @Test
    public void agentProfileIsCheckedSavedAndHomeReloads() throws Exception {
        HomeActivity home = account("9876543210", "pass1234");
        assertEquals("Asha Rao", text(home, R.id.edt_name));
        assertEquals("asha@mail.example", text(home, R.id.edt_email));
        assertEquals("9876543210", text(home, R.id.edt_contact_number));
        // Fields stay disabled until Edit is pressed.
        assertFalse(home.findViewById(R.id.edt_name).isEnabled());
        // The bank option is hidden for an agent.
        assertEquals(View.GONE, home.findViewById(R.id.MerchantBankAddOptionClick).getVisibility());
        home.findViewById(R.id.btn_edit).performClick();
        type(home, R.id.edt_email, "asha@mail");
        // An address with no dot after @ is refused before anything is sent.
        save(home, "please Enter valid email id");
        // a subdomain, a hyphen and capitals are all right
        type(home, R.id.edt_email, "Asha.Rao@Mail-Box.Example.co");
        type(home, R.id.edt_name, "");
        // With a valid email, an empty name is refused next.
        save(home, "please Enter name");
        type(home, R.id.edt_name, "Asha R Rao");
        save(home, "Updated Successfully");
        // After a save, the fields are locked again.
        assertFalse(home.findViewById(R.id.edt_name).isEnabled());
        assertEquals("Asha R Rao", user(0).getString("name"));
        assertEquals("Asha.Rao@Mail-Box.Example.co", user(0).getString("email"));
        // the next home tab starts home again, to show the new profile
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_home);
        assertEquals(HomeActivity.class.getName(), HomeRun.next(home).getComponent().getClassName());
    }

    /** Opens the account tab while its profile call fails; answers the progress dialog it showed. */
    private static Dialog failedLoad(HomeActivity home, String path) {
        // Code 0 means the path gets no answer at all, as opposed to an HTTP error.
        StandIn.fail(path, 0);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_account);
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the last ProgressDialog shown, the one this load opened; reduce keeps the later of
        // each pair.
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog)
                .reduce((earlier, later) -> later).get();
        Dialog told = HomeRun.dialog();
        // Getting no answer is reported to the user as no internet connection.
        assertEquals("No internet connection", HomeRun.message(told));
        // The progress dialog must be closed even when the load fails.
        assertFalse(loading.isShowing());
        // Dismissed so that later dialog lookups do not find it again.
        told.dismiss();
        return loading;
    }

    @Test
    public void agentProfileLoadAndSaveFailuresAreTold() throws Exception {
        HomeActivity home = HomeRun.open("9876543210", "pass1234");
        Dialog loading = failedLoad(home, "/account/UserProfile");
        home.findViewById(R.id.btn_edit).performClick();
        type(home, R.id.edt_name, "Asha Rao");
        type(home, R.id.edt_email, "asha@mail.example");
        // A 500 answer on update must give the "Updated error" toast.
        StandIn.fail("/account/UpdateProfile", 500);
        save(home, "Updated error");
        assertFalse(loading.isShowing());
    }

    @Test
    public void merchantProfileLoadAndSaveFailuresAreTold() throws Exception {
        HomeActivity home = HomeRun.open("GR4821", "shop4821");
        Dialog loading = failedLoad(home, "/account/MerchantDetails");
        home.findViewById(R.id.MerchantBankAddOptionClick).performClick();
        home.findViewById(R.id.btn_edit).performClick();
        for (int field : new int[]{R.id.bank_acc_name, R.id.bank_acc_no, R.id.bank_ifsc_no, R.id.mer_gst_name, R.id.mer_pan_name}) {
            type(home, field, "X1");
        }
        StandIn.fail("/account/MerchantDetails", 500);
        home.findViewById(R.id.btn_save).performClick();
        // Only the start of the toast is checked, since the exact failure text is not fixed by
        // this test.
        Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Update"));
        assertFalse(loading.isShowing());
    }

    @Test
    public void agentAddsAMemberFromTheAccountTab() {
        HomeActivity home = account("9876543210", "pass1234");
        View addMember = home.findViewById(R.id.btn_add_member);
        // The add-member button appears only after a later step, so the test waits for it instead
        // of clicking at once.
        Wait.until(() -> addMember.getVisibility() == View.VISIBLE);
        addMember.performClick();
        assertEquals(RegisterActivity.class.getName(), HomeRun.next(home).getComponent().getClassName());
    }

    @Test
    public void merchantBankDetailsAreAllRequiredAndSaved() throws Exception {
        HomeActivity home = account("GR4821", "shop4821");
        home.findViewById(R.id.MerchantBankAddOptionClick).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.banklayout).getVisibility());
        home.findViewById(R.id.btn_edit).performClick();
        // The order of the toasts follows the order of the checks: account name first, then GST
        // once the three bank fields are filled, then PAN.
        save(home, "Please Enter Account Name");
        type(home, R.id.bank_acc_name, "Ravi Kumar");
        type(home, R.id.bank_acc_no, "50100012345678");
        type(home, R.id.bank_ifsc_no, "HDFC0001234");
        save(home, "lease Enter GST Number");
        type(home, R.id.mer_gst_name, "27ABCDE1234F1Z5");
        save(home, "Please Enter PAN Number");
        type(home, R.id.mer_pan_name, "ABCDE1234F");
        save(home, "Updated Successfully");
        // The merchant's row is index 2 in the users list, and the account name is saved as its
        // name.
        JSONObject merchant = user(2);
        assertEquals("50100012345678", merchant.getString("accno"));
        assertEquals("HDFC0001234", merchant.getString("ifsc"));
        assertEquals("ABCDE1234F", merchant.getString("panNo"));
        assertEquals("Ravi Kumar", merchant.getString("name"));
    }

    @Test
    public void photoFromGalleryThenCameraIsSent() throws Exception {
        HomeActivity home = account("9876543210", "pass1234");
        // Camera permission is granted up front, so choosing the camera starts the capture intent
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.changeimg).performClick();
        // Item 1 is the gallery and item 0 the camera, as the intents asserted after each click
        // show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
        Intent crop = shadowOf(home).getNextStartedActivity();
        // A picked image goes through a crop step before it is used.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop is asked for 128 pixels across, matching the 128 by 128 bitmap returned below.
        assertEquals(128, crop.getIntExtra("outputX", 0));
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888)));
        home.findViewById(R.id.btn_edit).performClick();
        save(home, "Updated Successfully");
        // The photo is stored under a path built from the login id.
        assertEquals("/img/profile/9876543210.jpg", user(0).getString("photo"));
        // The stored size of the cropped photo is kept so the camera photo can be shown to replace
        // it.
        int cropped = user(0).getInt("photoBytes");

        home.findViewById(R.id.changeimg).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        // Filled with a colour so its encoding differs from the blank cropped bitmap and the
        // stored byte count changes.
        photo.eraseColor(0xff3366cc);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        home.findViewById(R.id.btn_edit).performClick();
        // Cleared so the wait sees this save's toast and not the earlier identical "Updated
        // Successfully".
        ShadowToast.reset();
        save(home, "Updated Successfully");
        assertTrue(user(0).getInt("photoBytes") != cropped);
    }

    @Test
    public void qrCodeShowsHidesSharesAndCancelGoesHome() throws Exception {
        HomeActivity home = account("9876543210", "pass1234");
        home.findViewById(R.id.text_user_qr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_user_qr).getVisibility());
        home.findViewById(R.id.shareqr).performClick();
        // The share goes through a chooser, and the share intent itself rides in EXTRA_INTENT.
        Intent share = HomeRun.next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals(" GALDAVO \nUserId : 9876543210 and User name: Asha Rao", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is handed out through the app's file provider rather than as a plain file
        // path.
        assertEquals("com.galdavo.provider", shared.getAuthority());
        // the shared picture is the QR code a payer scans: the id, then the name
        Bitmap qr;
        // Reads the PNG that sharing wrote to the external cache directory.
        try (FileInputStream in = new FileInputStream(new File(home.getExternalCacheDir(), "logicchip.png"))) {
            qr = BitmapFactory.decodeStream(in);
        }
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Decoded with ZXing, the code must read as the user id and the name joined by an
        // underscore.
        assertEquals("9876543210_Asha Rao", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        home.findViewById(R.id.text_user_qrhide).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.img_user_qr).getVisibility());
        // Cancel must bring back HomeFragment in the frame container.
        home.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof HomeFragment);
    }
}
