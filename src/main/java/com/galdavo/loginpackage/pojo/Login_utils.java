/*
 * Keeps the signed-in travel user's account in the private preferences file "travel_user". The
 * setters write through an editor with apply(), which updates the in-memory values at once and
 * writes to disk in the background. getUserDetails reads any stored key back by name.
 */
package com.galdavo.loginpackage.pojo;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdavo.utils.Constants;

/** The travel account of the signed-in user, kept in its own preferences. */
public class Login_utils {
    private final SharedPreferences preferences;

    public Login_utils(Context context) {
        preferences = context.getSharedPreferences("travel_user", Context.MODE_PRIVATE);
    }

    public void setClientDetails(String clientId, String userId) {
        // Writes the same Constants.USERID key as setUserDetails, so whichever runs last decides
        // the stored user id.
        preferences.edit().putString("ClientId", clientId).putString(Constants.USERID, userId).apply();
    }

    public void setUserDetails(String name, String email, String password, String mobile, String dob,
                               String gender, String userId, String decrypted, String userType,
                               String userDetails, String address, String balance) {
        preferences.edit().putString("Name", name).putString("Email", email).putString("Password", password)
                .putString("Mobile", mobile).putString("DOB", dob).putString("Gender", gender)
                .putString(Constants.USERID, userId).putString("Decrypted", decrypted)
                .putString(Constants.USERTYPE, userType).putString("UserDetails", userDetails)
                .putString("Address", address).putString("Balance", balance).apply();
    }

    public String getUserDetails(String key) {
        // A key that was never written comes back as an empty string, never null.
        return preferences.getString(key, "");
    }

    public void ClearUserDetails() {
        // Removes every key in this file, ClientId included, not only those written by
        // setUserDetails.
        preferences.edit().clear().apply();
    }
}
