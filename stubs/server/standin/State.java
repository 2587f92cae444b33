package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's data, in memory: seeded from data.json, changed by the calls. Every call runs
 * while holding the lock on State.class, one at a time.
 */
public final class State {
    private final String seedFile;
    /** users, merchants, transactions... as data.json gives them, changed in place. */
    JSONObject data;
    /** Every SMS the app sent: {mobile, message}. */
    JSONArray sms;
    /** Every mail the app sent: {to, data}. */
    JSONArray mail;
    /** The pictures the app uploaded, by the path (in lower case) they are served at. */
    Map<String, byte[]> uploads;
    /** Paths (in lower case) a test made fail: the HTTP code they answer, 0 for no answer at all. */
    Map<String, Integer> failing;

    State(String seedFile) throws Exception {
        this.seedFile = seedFile;
        reset();
    }

    void reset() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        sms = new JSONArray();
        mail = new JSONArray();
        uploads = new HashMap<>();
        failing = new HashMap<>();
    }

    /** The user with that login id, or null. */
    JSONObject user(String loginid) throws Exception {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("loginid").equalsIgnoreCase(loginid.trim())) return user;
        }
        return null;
    }

    /** Takes the amount from the user's wallet with a "Send" transaction; false when it isn't covered. */
    boolean debit(String loginid, double amount, String remark) throws Exception {
        JSONObject user = user(loginid);
        if (user == null || amount <= 0 || user.getDouble("balance") < amount) return false;
        move(user, -amount, "Send", remark);
        return true;
    }

    /** Adds the amount to the user's wallet with a "Receive" transaction. */
    void credit(String loginid, double amount, String remark) throws Exception {
        move(user(loginid), amount, "Receive", remark);
    }

    private void move(JSONObject user, double amount, String type, String remark) throws Exception {
        double old = user.getDouble("balance");
        user.put("balance", old + amount);
        data.getJSONArray("transactions").put(new JSONObject().put("loginid", user.getString("loginid"))
                .put("OldBal", old).put("CurBal", old + amount)
                .put("amount", String.valueOf(Math.abs(amount))).put("type", type).put("Remark", remark)
                .put("Date", new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ROOT).format(new Date())));
    }
}
