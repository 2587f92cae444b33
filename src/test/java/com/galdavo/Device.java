package com.galdavo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.provider.Settings;
import android.widget.EditText;

import com.galdavo.login.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a device gives an installed app and Robolectric leaves out: a signing certificate, an ANDROID_ID. */
public final class Device {
    public static final String ANDROID_ID = "3f2a9c1d5e7b8a40";

    private Device() {}

    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{0x30, 0x01, 0x02})};
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    /**
     * Installs the app and logs in through its own login screen, as a user would.
     * Returns the intent the login starts (HomeActivity).
     */
    public static Intent logIn(String loginid, String password) {
        install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_user_id)).setText(loginid);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] started = new Intent[1];
        Wait.until(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        return started[0];
    }
}
