/*
 * Logs a seed user in by posting the username and password to StubServer's token endpoint over
 * HttpURLConnection. It then writes the user's name, id, mobile, token and account status into the
 * application's session through saveLoginInfo. The balance overload also saves the shared password
 * and a session balance. post serves that call and tests that read the server directly, sending
 * the token as a Bearer header when one is given.
 */
package com.solvimex.mbp.testsupport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.prefs.UserPreferences;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Signs a seed user in at the server stand-in and keeps the session as the login screen does. */
public final class SignIn {
    /**
     * Password of the seed users, which the balance overload signs in with and saves.
     */
    public static final String PASSWORD = "abc12345";

    private SignIn() {
    }

    public static UserPreferences as(String mobile, double balance) {
        UserPreferences session = as(mobile, PASSWORD);
        session.savePassword(PASSWORD);
        session.setBalance(balance);
        return session;
    }

    public static UserPreferences as(String mobile, String password) {
        // The form is joined as is, without URL encoding, so mobile and password must not hold
        // characters such as & or =.
        JsonObject answer = post("/api/v2/token", "username=" + mobile + "&password=" + password, null);
        JsonObject user = answer.getAsJsonObject("user");
        UserPreferences session = MyApplication.getInstance().getUserSession();
        session.saveLoginInfo(true, user.get("name").getAsString(), user.get("id").getAsString(), mobile,
                answer.get("access_token").getAsString(), answer.get("accountStatus").getAsInt());
        return session;
    }

    /** A POST (or, with a null form, a GET) with the session's token, as the app's own requests send it. */
    public static JsonObject post(String path, String form, String token) {
        try {
            // ensureStarted gives the base URL the path is appended to, starting the server first
            // if needed.
            HttpURLConnection con = (HttpURLConnection) new URL(StubServer.ensureStarted() + path).openConnection();
            if (token != null) {
                con.setRequestProperty("Authorization", "Bearer " + token);
            }
            // Without a form the connection stays a GET, the default method.
            if (form != null) {
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                try (OutputStream out = con.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // For a status of 400 or more getInputStream throws, so a refused call such as a 401
            // ends in the IllegalStateException below rather than returning an error body.
            return JsonParser.parseReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
