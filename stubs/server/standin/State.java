package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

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

    State(String seedFile) throws Exception {
        this.seedFile = seedFile;
        reset();
    }

    void reset() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        sms = new JSONArray();
        mail = new JSONArray();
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
}
