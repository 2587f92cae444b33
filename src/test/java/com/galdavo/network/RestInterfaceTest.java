/*
 * Calls the login endpoint through the API interface returned by RetrofitClient and turns
 * Retrofit's asynchronous callback into a blocking result. login() enqueues the call, stores
 * either the body text or a failure message in an AtomicReference, waits until it is set and
 * parses it as JSON. The test expects status 1 with the account type and user name for the right
 * password, and status 0 for a wrong one.
 */
package com.galdavo.network;

import static org.junit.Assert.assertEquals;

import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.login.model.UserModel;
import com.google.gson.JsonElement;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RestInterfaceTest {

    @Before
    public void seed() {
        StandIn.reset();
    }

    private static JSONObject login(String loginid, String password) throws Exception {
        UserModel model = new UserModel();
        model.setLoginid(loginid);
        model.setPassword(password);
        model.setDeviceId("device-1");
        model.setOtpstatus("null");
        // The callback runs on another thread, so the answer is handed back through an
        // AtomicReference that the wait polls.
        AtomicReference<String> answer = new AtomicReference<>();
        new RetrofitClient().getAPIClient().userLogin(model).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // String.valueOf turns a null body into "null", which the JSONObject constructor
                // then rejects, so an empty reply fails the test instead of passing quietly.
                answer.set(String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The "failed: ..." text is not JSON either, so a network failure surfaces as a
                // parse exception that carries the cause.
                answer.set("failed: " + t);
            }
        });
        Wait.until(() -> answer.get() != null);
        return new JSONObject(answer.get());
    }

    @Test
    public void appLoginChecksTheStoredPassword() throws Exception {
        JSONObject ok = login("9876543210", "pass1234");
        assertEquals(1, ok.getInt("status"));
        assertEquals("appagent", ok.getString("Type"));
        assertEquals("Asha Rao", ok.getString("UserName"));

        assertEquals(0, login("9876543210", "wrong").getInt("status"));
    }
}
