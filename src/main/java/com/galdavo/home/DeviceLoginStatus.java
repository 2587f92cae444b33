/*
 * Compares the device id the server stores for the signed-in user with this device's ANDROID_ID;
 * on a mismatch it clears the local login and restarts at LoginHomeActivity. The getUserData call
 * carries only the stored user id and runs asynchronously, so its callback can run after the
 * caller is gone.
 */
package com.galdavo.home;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.galdavo.login.activity.LoginHomeActivity;
import com.galdavo.login.model.UserModel;
import com.galdavo.network.RetrofitClient;
import com.galdavo.utils.CustomSharedPreferences;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks with the server that the signed-in user last logged in on this device; on another device
 * the user is logged out here and sent back to the login choice.
 */
public class DeviceLoginStatus {

    public static void getLoginStatus(Context context) {
        if (context == null) return;
        // The application context is what the callback keeps, so a late answer holds no Activity;
        // starting an activity from it requires FLAG_ACTIVITY_NEW_TASK.
        Context app = context.getApplicationContext();
        CustomSharedPreferences preferences = new CustomSharedPreferences(app);
        if (!preferences.getIsLogin()) return;
        UserModel model = new UserModel();
        model.setLoginid(preferences.getUserId());
        new RetrofitClient().getAPIClient().getUserData(model).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    // A null body becomes the text "null", which fails to parse; a missing
                    // "details" or "DeviceId" key also throws JSONException, and both cases leave
                    // the login untouched.
                    String device = new JSONObject(String.valueOf(response.body()))
                            .getJSONObject("details").getString("DeviceId");
                    String own = String.valueOf(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
                    // An empty stored id never logs out. The login flag is read again because the
                    // user may have signed out while the call was in flight. E.g. server "a1" and
                    // device "b2" log out; server "a1" and device "a1" do nothing.
                    if (!device.isEmpty() && !device.equals(own) && preferences.getIsLogin()) {
                        preferences.setIsLogin(false);
                        preferences.setAccountType("");
                        // CLEAR_TASK removes the existing activities, so back cannot return to
                        // screens of the old session.
                        app.startActivity(new Intent(app, LoginHomeActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });
    }
}
