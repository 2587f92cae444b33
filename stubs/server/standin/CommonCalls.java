package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.state;

import org.json.JSONArray;
import org.json.JSONObject;

/** The stand-in's calls that several parts of the app make: wallet balance, profile, categories, banners. */
final class CommonCalls {
    private CommonCalls() {}

    static void register() {
        route("/account/EpayWallet", call -> {
            JSONObject user = state.user(loginid(call));
            if (user == null) return new JSONObject().put("status", 0).put("message", "No such user");
            return new JSONObject().put("status", 1).put("wallet_balance", user.getDouble("balance"));
        });
        route("/account/UserProfile", CommonCalls::userProfile);
        route("/account/mCategory", call -> new JSONObject().put("status", 1)
                .put("details", state.data.getJSONArray("categories")));
        route("/account/SubCategory", call -> {
            JSONArray found = new JSONArray();
            JSONArray all = state.data.getJSONArray("subCategories");
            for (int i = 0; i < all.length(); i++) {
                JSONObject sub = all.getJSONObject(i);
                if (String.valueOf(sub.getInt("categoryId")).equals(call.param("categoryId"))) found.put(sub);
            }
            return new JSONObject().put("status", 1).put("details", found);
        });
        route("/account/bannerimg", call -> new JSONObject().put("status", 1)
                .put("details", state.data.getJSONArray("banners")));
    }

    /** The login id a call names (loginid, Loginid or userid), else the user logged in last. */
    static String loginid(Call call) {
        for (String key : new String[]{"loginid", "Loginid", "userid"}) {
            if (!call.param(key).isEmpty()) return call.param(key);
        }
        return state.data.optString("currentUser");
    }

    /** The keys that home, account and the lock screen read, from the user's record. */
    private static JSONObject userProfile(Call call) throws Exception {
        JSONObject user = state.user(loginid(call));
        if (user == null) return new JSONObject().put("status", 0).put("message", "No such user");
        String lockCode = user.optString("lockCode", "0");
        String points = String.valueOf(user.getInt("points"));
        JSONObject details = new JSONObject().put("loginid", user.getString("loginid"))
                .put("name", user.getString("name")).put("mobile", user.getString("mobile"))
                .put("email", user.getString("email")).put("emailid", user.getString("email"))
                .put("ImgPath", user.optString("photo")).put("address", user.optString("address"))
                .put("sponcer", user.optString("sponcer")).put("Flag", user.optString("flag"))
                .put("BlkStatus", "").put("BRHBlkStatus", "").put("code", lockCode).put("lockCode", lockCode)
                .put("OBtm", points).put("CBtm", points).put("usedbtm", "0").put("recbtm", "0")
                .put("DeviceId", user.optString("deviceId"));
        return new JSONObject().put("status", 1).put("details", details);
    }
}
