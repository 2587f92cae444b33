package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.state;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in's calls for the home screens: the drawer's header and actions, the home tab, the
 * notifications, paying another user, the account tab, and the travel back-end account the home
 * screen keeps in step. Calls that name no user (BRHreffID, PDCreffID, ChangePassword) act for the
 * user who logged in last.
 */
final class HomeCalls {
    private HomeCalls() {}

    static void register() {
        route("/Account/PayDetails", call -> new JSONObject().put("status", "1").put("dmr", home().getString("dmr"))
                .put("FeeRate", home().getJSONObject("feeRate")));
        route("/Account/CountNotification", call -> {
            int unread = 0;
            for (JSONObject n : notifications(call)) if (!n.getBoolean("read")) unread++;
            return new JSONObject().put("status", "1").put("message", String.valueOf(unread));
        });
        route("/Account/UpdateNotification", call -> {
            for (JSONObject n : notifications(call)) n.put("read", true);
            return new JSONObject().put("status", "1").put("message", "Notifications read");
        });
        route("/Account/NotificationList", call -> new JSONObject().put("status", "1")
                .put("details", new JSONArray(notifications(call))));
        route("/Account/HomeWallet", call -> {
            JSONObject user = state.user(CommonCalls.loginid(call));
            if (user == null) return new JSONObject().put("status", "0").put("message", "No such user");
            return new JSONObject().put("status", "1").put("EarnWallet", String.valueOf(user.getInt("points")))
                    .put("EpayWallet", String.valueOf(user.getDouble("balance")));
        });
        route("/Account/ReferralCount", call -> {
            // ten shares a day
            JSONObject today = home().getJSONObject("referralsToday");
            String id = call.param("loginId");
            if (state.user(id) == null || today.optInt(id) >= 10) return new JSONObject().put("status", "0");
            today.put(id, today.optInt(id) + 1);
            return new JSONObject().put("status", "1");
        });
        route("/Account/LoginIdList", HomeCalls::loginIdList);
        route("/account/WalletTransfer", HomeCalls::walletTransfer);
        route("/account/UpdateProfile", call -> {
            JSONObject user = state.user(CommonCalls.loginid(call));
            if (user == null) return new JSONObject().put("status", 0).put("message", "No such user");
            if (!savePhoto(user, call)) return new JSONObject().put("status", 0).put("message", "The photo could not be read");
            user.put("name", call.param("name")).put("email", call.param("email"));
            return new JSONObject().put("status", 1).put("details", "Profile updated");
        });
        route("/account/MerchantDetails", HomeCalls::merchantDetails);
        route("/account/MregiAllow", call -> {
            JSONObject user = state.user(call.param("loginid"));
            return user != null && user.getString("type").equals("appagent") ? status("1", "Adding members allowed")
                    : status("0", "Only an agent adds members");
        });
        route("/Account/UpdateMerchantDetails", call -> {
            JSONObject user = state.user(CommonCalls.loginid(call));
            String type = call.param("Type");
            if (user == null || !(type.equals("1") || type.equals("2"))) {
                return new JSONObject().put("status", "0").put("message", "Nothing to update");
            }
            if (type.equals("2")) user.put("availability", call.param("AVB"));
            else user.put("serviceCharge", call.param("Charges"));
            return new JSONObject().put("status", "1").put("message", type.equals("1") ? "Service charge saved"
                    : call.param("AVB").equals("true") ? "Shop is now open" : "Shop is now closed");
        });
        route("/Account/BRHreffID", call -> {
            JSONObject user = state.user(CommonCalls.loginid(call));
            JSONObject sponsor = state.user(call.param("BRHREffId"));
            if (user == null || sponsor == null || sponsor == user) return status("0", "Invalid referral id");
            user.put("sponcer", sponsor.getString("loginid"));
            return status("1", "Referral id linked");
        });
        route("/Account/PDCreffID", call -> {
            JSONObject user = state.user(CommonCalls.loginid(call));
            JSONObject merchant = state.user(call.param("PDCreffID"));
            if (user == null || merchant == null || !merchant.getString("type").equals("merchant")) {
                return status("0", "Invalid merchant id");
            }
            merchant.put("pdcid", user.getString("loginid"));
            return status("1", "Merchant id linked");
        });
        route("/Account/ChangePassword", call -> {
            JSONObject user = state.user(CommonCalls.loginid(call));
            if (user == null || !user.getString("password").equals(call.param("PasswordOld"))) {
                return status("0", "Old password is wrong");
            }
            user.put("password", call.param("Password"));
            return status("1", "Password changed");
        });

        // the travel back-end: its account for the user, found by the mobile it was registered with
        route("/api/user/get_user_details/", call -> {
            JSONObject account = travelAccount("Mobile", lastPart(call));
            if (account == null) return new JSONObject();
            JSONObject shown = new JSONObject(account.toString());
            shown.remove("Password");
            return shown;
        });
        route("/api/user/decrypt_code/", call -> {
            JSONObject account = travelAccount("UserId", lastPart(call));
            if (account == null) return new JSONObject().put("ResponseStatus", 404).put("Message", "No such user");
            return new JSONObject().put("ResponseStatus", 200).put("Message", account.getString("Password"));
        });
        route("/api/user/user_registration", call -> {
            if (travelAccount("Mobile", call.param("Mobile")) != null) {
                return new JSONObject().put("ResponseStatus", 409).put("Message", "Already registered");
            }
            JSONArray accounts = home().getJSONArray("travelAccounts");
            String n = String.valueOf(1001 + accounts.length());
            JSONObject account = new JSONObject().put("UserId", "TR" + n).put("ClientId", "CL" + n).put("Balance", "0");
            for (String key : new String[]{"FirstName", "LastName", "Email", "Mobile", "DOB", "Gender", "Address", "Password"}) {
                account.put(key, call.param(key));
            }
            accounts.put(account);
            return new JSONObject().put("ResponseStatus", 200).put("Message", "Registered");
        });
        route("/api/content/get_refund_policy", call -> home().getJSONArray("pages"));

        // the mall and travel web pages the home screen shows
        route("/", call -> new StandInServer.Answer(200, "text/html; charset=utf-8",
                "<html><body><h1>" + call.host + "</h1></body></html>"));
    }

    private static JSONObject home() throws Exception {
        return state.data.getJSONObject("home");
    }

    private static JSONObject status(String status, String message) throws Exception {
        return new JSONObject().put("status", status).put("message", message);
    }

    private static String lastPart(Call call) {
        return call.path.substring(call.path.lastIndexOf('/') + 1);
    }

    private static JSONObject travelAccount(String key, String value) throws Exception {
        JSONArray accounts = home().getJSONArray("travelAccounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString(key).equalsIgnoreCase(value)) return accounts.getJSONObject(i);
        }
        return null;
    }

    private static List<JSONObject> notifications(Call call) throws Exception {
        List<JSONObject> mine = new ArrayList<>();
        JSONArray all = home().getJSONArray("notifications");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("loginid").equalsIgnoreCase(CommonCalls.loginid(call))) {
                mine.add(all.getJSONObject(i));
            }
        }
        return mine;
    }

    /** The users whose id holds the typed text; status is "Merchant" for a merchant. */
    private static JSONObject loginIdList(Call call) throws Exception {
        String typed = call.param("subLoginid").toLowerCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        JSONArray users = state.data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (typed.isEmpty() || !user.getString("loginid").toLowerCase(Locale.ROOT).contains(typed)) continue;
            found.put(new JSONObject().put("loginId", user.getString("loginid")).put("name", user.getString("name"))
                    .put("status", user.getString("type").equals("merchant") ? "Merchant" : "Member"));
        }
        if (found.length() == 0) return new JSONObject().put("status", "0");
        return new JSONObject().put("status", "1").put("message", found);
    }

    private static JSONObject walletTransfer(Call call) throws Exception {
        String sender = call.param("senderid");
        JSONObject receiver = state.user(call.param("receiverid"));
        double amount;
        try {
            amount = Double.parseDouble(call.param("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        String refused = null;
        String wallet = call.param("WalletType").isEmpty() ? "" : " (" + call.param("WalletType") + ")";
        if (receiver == null || receiver.getString("loginid").equalsIgnoreCase(sender)) refused = "Invalid receiver id";
        else if (!state.debit(sender, amount, "Paid to " + receiver.getString("loginid") + wallet)) {
            refused = "Insufficient wallet balance";
        }
        if (refused != null) return new JSONObject().put("status", 0).put("details", refused).put("message", refused);
        state.credit(receiver.getString("loginid"), amount, "Received from " + sender + wallet);
        return new JSONObject().put("status", 1).put("message", "Paid " + call.param("amount") + " to "
                + receiver.getString("name"));
    }

    /** type "Get" reads a merchant's (or a user's) details; type "Update" saves them. */
    private static JSONObject merchantDetails(Call call) throws Exception {
        JSONObject user = state.user(CommonCalls.loginid(call));
        if (user == null) return new JSONObject().put("status", 0).put("message", "No such user");
        String[] bank = {"ifsc", "accname", "accno", "panNo", "gst"};
        if (call.param("type").equals("Update")) {
            if (!savePhoto(user, call)) return new JSONObject().put("status", 0).put("message", "The photo could not be read");
            user.put("name", call.param("name")).put("email", call.param("email"));
            for (String key : bank) user.put(key, call.param(key));
            return new JSONObject().put("status", 1).put("message", "Merchant details updated");
        }
        JSONObject details = new JSONObject().put("loginid", user.getString("loginid")).put("name", user.getString("name"))
                .put("mobile", user.getString("mobile")).put("email", user.getString("email"))
                .put("emailid", user.getString("email")).put("ImgPath", user.optString("photo"))
                .put("address", user.optString("address")).put("PDCId", user.optString("pdcid"))
                .put("password", user.getString("password")).put("reddescription", user.optString("description"))
                .put("Availability", user.optString("availability", "true"));
        for (String key : bank) details.put(key, user.optString(key));
        return new JSONObject().put("status", 1).put("message", "Merchant details").put("details", details);
    }

    /** A new photo comes as a Base64 JPEG (Imgcode) and gets the user's photo path; false if it is no JPEG. */
    private static boolean savePhoto(JSONObject user, Call call) throws Exception {
        if (call.param("Imgcode").isEmpty()) return true;
        byte[] jpeg;
        try {
            jpeg = Base64.getMimeDecoder().decode(call.param("Imgcode"));
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (jpeg.length < 2 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) return false;
        user.put("photo", "/img/profile/" + user.getString("loginid") + ".jpg").put("photoBytes", jpeg.length);
        state.uploads.put(user.getString("photo").toLowerCase(Locale.ROOT), jpeg);
        return true;
    }
}
