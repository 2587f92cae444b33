package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.state;

import org.json.JSONArray;
import org.json.JSONObject;

/** The stand-in's calls for signing in and registering. */
final class StartCalls {
    private StartCalls() {}

    static void register() {
        route("/account/AppLogin", StartCalls::appLogin);
        route("/account/sendsms", call -> {
            // the gateway takes 10-digit numbers only
            if (!call.param("mobile").matches("\\d{10}")) return new JSONObject().put("status", "0");
            sms(call.param("mobile"), call.param("message"));
            return new JSONObject().put("status", "1");
        });
        route("/account/Forgotpassword", call -> {
            JSONObject user = state.user(call.param("loginid"));
            if (user == null) return new JSONObject().put("status", 0).put("message", "Login id not registered");
            sms(user.getString("mobile"), "Dear Member ,Your password is " + user.getString("password") + ".");
            return new JSONObject().put("status", 1).put("message", "Password sent to your registered mobile");
        });
        route("/account/CheckMobile", call -> taken(call.param("mobile"))
                ? new JSONObject().put("status", 0).put("message", "Mobile number already registered")
                : new JSONObject().put("status", 1).put("message", "Mobile number available"));
        route("/Account/Registration", StartCalls::registration);
        route("/Account/ReferralPoints", call -> {
            JSONObject referrer = state.user(call.param("loginid"));
            if (referrer == null || state.user(call.param("regID")) == null) {
                return new JSONObject().put("status", 0).put("message", "No such user");
            }
            int points = start().getInt("referralPoints");
            referrer.put("points", referrer.getInt("points") + points);
            return new JSONObject().put("status", 1).put("message", points + " points added");
        });
        route("/account/MRegistration", call -> {
            if (taken(call.param("mobile")) || state.user(call.param("loginid")) != null) {
                return new JSONObject().put("status", 0).put("message", "Mobile number already registered");
            }
            JSONObject user = newUser(call.param("loginid"), call.param("password"),
                    call.param("fName") + " " + call.param("lName"), "merchant", call.param("mobile"), call.param("email"))
                    .put("address", call.param("address")).put("sponcer", call.param("refrral"));
            for (String key : new String[]{"categoryId", "subCategoryId", "city", "state", "country", "pincode",
                    "dist", "panNo", "gst", "accno", "accname", "ifsc", "alternateMobile"}) {
                user.put(key, call.param(key));
            }
            // a merchant is also a marketplace entry under its login id
            state.data.getJSONObject("merchant").getJSONArray("merchants").put(new JSONObject()
                    .put("mId", call.param("loginid")).put("name", user.getString("name")).put("mobile", call.param("mobile"))
                    .put("email", call.param("email")).put("address", call.param("address")).put("pincode", call.param("pincode"))
                    .put("city", call.param("city")).put("imgPath", "").put("availablity", "Open")
                    .put("catid", call.param("categoryId")).put("sCatid", call.param("subCategoryId")).put("dlvCharges", 0)
                    .put("refrral", call.param("refrral")));
            return new JSONObject().put("status", 1).put("message", "Merchant registered with id " + call.param("loginid"));
        });
        route("/Account/lockcode", call -> {
            JSONObject user = state.user(call.param("loginid"));
            if (user == null || !call.param("lockCode").matches("\\d{4}")) return new JSONObject().put("status", "0");
            user.put("lockCode", call.param("lockCode"));
            return new JSONObject().put("status", "1");
        });
        route("/Account/ForgotPin", call -> {
            JSONObject user = state.user(call.param("loginid"));
            if (user == null || !user.getString("password").equals(call.param("Password"))) {
                return new JSONObject().put("status", "0").put("message", "Wrong password");
            }
            sms(user.getString("mobile"), "Dear Member ,Your PIN is " + user.getString("lockCode") + ".");
            return new JSONObject().put("status", "1").put("message", "PIN sent to your registered mobile");
        });
        route("/Account/AppLogout", call -> {
            JSONObject user = state.user(call.param("Loginid"));
            if (user == null) return new JSONObject().put("status", 0).put("message", "No such user");
            if (user.getString("loginid").equals(state.data.optString("currentUser"))) state.data.remove("currentUser");
            return new JSONObject().put("status", 1).put("message", "Logged out");
        });
    }

    /**
     * A right password logs the user in on this device; a device other than the recorded one
     * first needs the OTP that the app sends (status 2), after which it is recorded.
     */
    private static JSONObject appLogin(Call call) throws Exception {
        JSONObject user = state.user(call.param("loginid"));
        if (user == null || !user.getString("password").equals(call.param("password"))) {
            return new JSONObject().put("status", 0).put("message", "Invalid login id or password");
        }
        String device = call.param("deviceId");
        String recorded = user.optString("deviceId");
        if (!recorded.isEmpty() && !recorded.equals(device) && !call.param("otpstatus").equals("Success")) {
            return new JSONObject().put("status", 2).put("email", user.getString("email"))
                    .put("message", "Verify this device with the OTP");
        }
        user.put("deviceId", device);
        state.data.put("currentUser", user.getString("loginid"));
        return new JSONObject().put("status", 1).put("message", "Login successful")
                .put("Loginid", user.getString("loginid")).put("UserName", user.getString("name"))
                .put("Type", user.getString("type")).put("Photo", user.optString("photo"))
                .put("Mobile", user.getString("mobile")).put("Email", user.getString("email"));
    }

    /** A new app agent, its login id its mobile; RefId names whoever invited that number. */
    private static JSONObject registration(Call call) throws Exception {
        String mobile = call.param("loginid");
        if (taken(mobile)) return new JSONObject().put("status", 0).put("message", "User already exists");
        String refId = start().getJSONObject("invites").optString(mobile);
        newUser(mobile, call.param("password"), call.param("name"), "appagent", mobile, call.param("email"))
                .put("deviceId", call.param("deviceId")).put("deviceName", call.param("deviceName")).put("sponcer", refId);
        return new JSONObject().put("status", 1).put("message", "Registered successfully").put("RefId", refId);
    }

    private static JSONObject newUser(String loginid, String password, String name, String type, String mobile,
                                      String email) throws Exception {
        JSONObject user = new JSONObject().put("loginid", loginid).put("password", password).put("name", name)
                .put("type", type).put("photo", "").put("mobile", mobile).put("email", email).put("deviceId", "")
                .put("balance", 0).put("points", 0).put("lockCode", "0").put("sponcer", "").put("flag", "")
                .put("address", "");
        state.data.getJSONArray("users").put(user);
        return user;
    }

    /** Whether a user has that login id or mobile number. */
    private static boolean taken(String mobile) throws Exception {
        JSONArray users = state.data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("mobile").equals(mobile) || user.getString("loginid").equalsIgnoreCase(mobile)) return true;
        }
        return false;
    }

    /**
     * Only records the message in the state's sms list, which /standin/sms returns; no text
     * message is sent to the number.
     */
    private static void sms(String mobile, String message) throws Exception {
        state.sms.put(new JSONObject().put("mobile", mobile).put("message", message));
    }

    private static JSONObject start() throws Exception {
        return state.data.getJSONObject("start");
    }
}
