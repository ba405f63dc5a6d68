package com.solvimex.mbp.me;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvimex.mbp.common.application.MyApplication;
import com.velrolin.http.ApiConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Signs a seed user in at the server stand-in and keeps the session as the login screen does. */
public final class SignIn {
    private SignIn() {
    }

    public static void as(String mobile, String password) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.BASE_URL + "/token").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("grant_type=password&username=" + mobile + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            JsonObject o = JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            JsonElement name = o.getAsJsonObject("user").get("name");
            MyApplication.getInstance().getUserSession().saveLoginInfo(true, name.isJsonNull() ? "" : name.getAsString(),
                    o.getAsJsonObject("user").get("id").getAsString(), mobile,
                    o.get("access_token").getAsString(), o.get("accountStatus").getAsInt());
        }
    }
}
