package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.state;

import org.json.JSONObject;

/** The stand-in's calls for signing in and registering. */
final class StartCalls {
    private StartCalls() {}

    static void register() {
        route("/account/AppLogin", StartCalls::appLogin);
        route("/account/sendsms", call -> {
            state.sms.put(new JSONObject().put("mobile", call.param("mobile")).put("message", call.param("message")));
            return new JSONObject().put("status", "1");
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
}
