/*
 * Part of the backend stand-in (see StubServer): accounts, sign-in with lockout, registration,
 * SMS and image captchas, passwords, mobile change, account status, the risk survey and invitations.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.List;

import static stubserver.StubServer.*;

class Accounts {

    /** Wrong passwords allowed before the account locks. */
    static final int MAX_ATTEMPTS = 5;
    static final String V2 = "/api/v2";

    static JsonObject userById(String id) {
        return find("users", "id", id);
    }

    static JsonObject userByMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    /** Bits the app tests: 1 mobile, 4 bank card bound, 8 pay password set, 32 real name verified. */
    static int accountStatus(JsonObject u) {
        int s = 1;
        if (Payments.defaultCard(u) != null) s |= 4;
        if (str(u, "paymentPassword") != null) s |= 8;
        if (str(u, "idNumber") != null && !str(u, "idNumber").isEmpty()) s |= 32;
        return s;
    }

    static JsonObject publicUser(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "mobile", "idNumber", "registerDate"}) {
            o.add(k, u.has(k) ? u.get(k) : JsonNull.INSTANCE);
        }
        return o;
    }

    static void checkPaymentPassword(JsonObject u, String password) {
        if (str(u, "paymentPassword") == null) throw refuse("请先设置支付密码", "paymentPassword");
        if (!str(u, "paymentPassword").equals(password)) throw refuse("支付密码错误", "paymentPassword");
    }

    private static JsonObject loginError(String result, int failedAttempts) {
        JsonObject d = new JsonObject();
        d.addProperty("result", result);
        d.addProperty("failedAttempts", failedAttempts);
        JsonObject o = new JsonObject();
        o.addProperty("error", "invalid_grant");
        o.add("error_description", d);
        return o;
    }

    private static JsonObject register(Call c) {
        String mobile = c.p("mobile");
        String password = c.p("password");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw refuse("手机号格式不正确", "mobile");
        if (userByMobile(mobile) != null) throw refuse("该手机号已注册", "mobile");
        if (password == null || password.length() < 6) throw refuse("密码至少6位", "password");
        if (!checkSms(mobile, c.p("mobile_captcha"))) throw refuse("INVALID_MOBILE_CAPTCHA", "mobile_captcha");
        JsonObject u = new JsonObject();
        u.addProperty("id", newId());
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("name", "");
        u.addProperty("idNumber", "");
        u.addProperty("balance", 0);
        u.addProperty("frozen", 0);
        u.addProperty("registerDate", now());
        u.addProperty("inviteCode", "M" + mobile.substring(7));
        u.addProperty("failedAttempts", 0);
        u.add("cards", new JsonArray());
        list("users").add(u);
        return ok();
    }

    static void routes() {
        route("POST", V2 + "/token", c -> {
            JsonObject u = userByMobile(c.p("username"));
            if (u == null) throw new Fail(400, loginError("FAILED", 0));
            int failed = u.has("failedAttempts") ? u.get("failedAttempts").getAsInt() : 0;
            if (failed >= MAX_ATTEMPTS) throw new Fail(400, loginError("LOCKED", failed));
            if (!str(u, "password").equals(c.p("password"))) {
                u.addProperty("failedAttempts", ++failed);
                throw new Fail(400, loginError(failed >= MAX_ATTEMPTS ? "LOCKED" : "FAILED", failed));
            }
            u.addProperty("failedAttempts", 0);
            String token = newId();
            tokens.put(token, str(u, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("token_type", "bearer");
            o.addProperty("expires_in", 86400);
            o.addProperty("accountStatus", accountStatus(u));
            o.add("user", publicUser(u));
            // The token endpoint names no charset (the app re-decodes the name as UTF-8 itself).
            c.type = "application/json";
            return o;
        });
        route("POST", V2 + "/register/check_mobile", c -> {
            if (c.p("mobile") == null || !c.p("mobile").matches("1\\d{10}")) return fail("手机号格式不正确", "mobile");
            return userByMobile(c.p("mobile")) == null ? ok() : fail("该手机号已注册", "mobile");
        });
        route("GET", V2 + "/users/smsCaptcha", c -> {
            if (c.p("mobile") == null || !c.p("mobile").matches("1\\d{10}")) return fail("手机号格式不正确", "mobile");
            sendSms(c.p("mobile"), "注册");
            return ok();
        });
        route("GET", V2 + "/users/smsCaptcha/changePwd", c -> {
            if (userByMobile(c.p("mobile")) == null) return fail("该手机号尚未注册", "mobile");
            sendSms(c.p("mobile"), "找回密码");
            return ok();
        });
        route("GET", V2 + "/captcha", c -> {
            StringBuilder answer = new StringBuilder();
            for (int i = 0; i < 5; i++) answer.append(RANDOM.nextInt(10));
            String token = newId();
            captchas.put(token, answer.toString());
            System.out.println("[stubserver] captcha " + token + " shows " + answer);
            JsonObject o = new JsonObject();
            o.addProperty("captcha", "data:image/png;base64,"
                    + Base64.getEncoder().encodeToString(Content.captchaPng(answer.toString())));
            o.addProperty("token", token);
            return o;
        });
        route("POST", "/api/web/register/submit", c -> {
            if (!checkCaptcha(c.p("captcha_token"), c.p("captcha_answer"))) return fail("INVALID_CAPTCHA", "captcha");
            return register(c);
        });
        route("POST", "/api/web/register/submitFromMobile", Accounts::register);
        route("POST", V2 + "/auth/reset_password/password", c -> {
            JsonObject u = userByMobile(c.p("mobile"));
            if (u == null) return fail("该手机号尚未注册", "mobile");
            String pwd = c.p("newPassword");
            if (pwd == null || pwd.length() < 6) return fail("密码至少6位", "newPassword");
            if (c.p("rePass") != null && !pwd.equals(c.p("rePass"))) return fail("两次输入的密码不一致", "rePass");
            if (!checkSms(str(u, "mobile"), c.p("captcha"))) return fail("INVALID_MOBILE_CAPTCHA", "captcha");
            u.addProperty("password", pwd);
            u.addProperty("failedAttempts", 0);
            return ok();
        });
        route("POST", V2 + "/user/MYSELF/change_password", c -> {
            JsonObject u = c.me();
            if (!str(u, "password").equals(c.p("currentPassword"))) return fail("原密码错误", "currentPassword");
            String pwd = c.p("newPassword");
            if (pwd == null || pwd.length() < 6) return fail("密码至少6位", "newPassword");
            u.addProperty("password", pwd);
            return ok();
        });
        // Old phone: /smsCaptcha/MYSELF (the signed-in user's number); new phone: /smsCaptcha/ with mobile.
        route("POST", V2 + "/smsCaptcha/?(MYSELF)?", c -> {
            String mobile = c.g(1) != null ? str(c.me(), "mobile") : c.p("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) return fail("手机号格式不正确", "mobile");
            if ("CREDITMARKET_RESET_MOBILE".equals(c.p("smsType")) && c.g(1) == null && userByMobile(mobile) != null) {
                return fail("该手机号已注册", "mobile");
            }
            sendSms(mobile, "CREDITMARKET_RESET_MOBILE".equals(c.p("smsType")) ? "更换手机号" : "重置支付密码");
            return ok();
        });
        route("POST", V2 + "/user/MYSELF/resetMobile", c -> {
            JsonObject u = c.me();
            String newMobile = c.p("newMobile");
            String oldCode = c.p("smsCaptcha");
            if (oldCode == null || !oldCode.equals(smsCodes.get(str(u, "mobile")))) return fail("INVALID_MOBILE_CAPTCHA", "smsCaptcha");
            if (newMobile == null || !newMobile.matches("1\\d{10}")) return fail("手机号格式不正确", "newMobile");
            if (userByMobile(newMobile) != null) return fail("该手机号已注册", "newMobile");
            if (!checkSms(newMobile, c.p("newSmsCaptcha"))) return fail("INVALID_MOBILE_CAPTCHA", "newSmsCaptcha");
            checkSms(str(u, "mobile"), oldCode);
            u.addProperty("mobile", newMobile);
            return ok();
        });
        route("POST", V2 + "/user/MYSELF/resetPaymentPassword", c -> {
            JsonObject u = c.me();
            if (!validPaymentPassword(c.p("password"))) return fail("支付密码为6位数字", "password");
            if (!checkSms(str(u, "mobile"), c.p("smsCaptcha"))) return fail("INVALID_MOBILE_CAPTCHA", "smsCaptcha");
            u.addProperty("paymentPassword", c.p("password"));
            return ok();
        });
        route("POST", V2 + "/user/MYSELF/setPaymentPassword", c -> {
            JsonObject u = c.me();
            if (str(u, "paymentPassword") != null) return fail("支付密码已设置", "password");
            if (!validPaymentPassword(c.p("password"))) return fail("支付密码为6位数字", "password");
            u.addProperty("paymentPassword", c.p("password"));
            return ok();
        });
        route("POST", V2 + "/user/MYSELF/validatePaymentPassword", c -> {
            String pwd = str(c.me(), "paymentPassword");
            return pwd != null && pwd.equals(c.p("password"));
        });
        route("GET", V2 + "/user/MYSELF/accountStatus", c -> data(new com.google.gson.JsonPrimitive(accountStatus(c.me()))));
        route("GET", V2 + "/user/[^/]+", c -> publicUser(c.me()));
        route("GET", V2 + "/user/[^/]+/userinfo", c -> {
            JsonObject u = c.me();
            JsonObject o = new JsonObject();
            o.add("userInfo", publicUser(u));
            JsonObject survey = u.has("survey") && u.get("survey").isJsonObject() ? u.getAsJsonObject("survey") : null;
            if (survey != null) {
                JsonObject score = new JsonObject();
                score.add("name", survey.get("name"));
                score.add("rank", survey.get("rank"));
                score.add("score", survey.get("score"));
                JsonObject filling = new JsonObject();
                filling.add("timeLastUpdated", survey.get("timeLastUpdated"));
                filling.addProperty("fillingStatus", "FINISHED");
                o.add("surveyScore", score);
                o.add("surveyFilling", filling);
            }
            return o;
        });
        route("GET", V2 + "/survey/([^/]+)", c -> {
            JsonObject s = db.getAsJsonObject("survey");
            if (!str(s, "id").equals(c.g(1))) throw new Fail(404, fail("NOT_FOUND", "survey"));
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.add("name", s.get("name"));
            o.add("questions", s.get("questions"));
            return o;
        });
        route("POST", V2 + "/user/MYSELF/surveyFilling", c -> {
            JsonObject u = c.me();
            JsonObject s = db.getAsJsonObject("survey");
            if (!str(s, "id").equals(c.p("surveyId"))) return fail("问卷不存在", "surveyId");
            int score;
            try {
                score = score(JsonParser.parseString(c.p("score")).getAsJsonObject(), s.getAsJsonArray("questions"));
            } catch (RuntimeException e) {
                return fail("问卷答案无效", "score");
            }
            JsonObject level = null;
            for (JsonElement e : s.getAsJsonArray("ranks")) {
                if (score >= e.getAsJsonObject().get("min").getAsInt()) level = e.getAsJsonObject();
            }
            JsonObject survey = new JsonObject();
            survey.addProperty("score", score);
            survey.add("name", level.get("name"));
            survey.add("rank", level.get("rank"));
            survey.addProperty("timeLastUpdated", now());
            u.add("survey", survey);
            return data(survey);
        });
        route("GET", V2 + "/reward/getReferUserCountAndReward/MYSELF", c -> {
            JsonObject u = c.me();
            JsonObject o = new JsonObject();
            int total = 0;
            for (JsonObject coupon : where("coupons", "userId", str(u, "id"))) {
                if ("INVITE".equals(str(coupon, "source"))) {
                    total += (int) dbl(coupon.getAsJsonObject("couponPackage"), "parValue");
                }
            }
            o.addProperty("count", invited(u).size());
            o.addProperty("totalCoupons", total);
            return o;
        });
        route("GET", V2 + "/user/MYSELF/inviteCode", c -> data(c.me().get("inviteCode")));
        route("GET", V2 + "/user/MYSELF/invite", c -> {
            JsonArray results = new JsonArray();
            for (JsonObject friend : invited(c.me())) {
                JsonObject user = new JsonObject();
                user.add("name", friend.get("name"));
                String m = str(friend, "mobile");
                user.addProperty("mobile", m.substring(0, 3) + "****" + m.substring(7));
                user.add("registerDate", friend.get("registerDate"));
                JsonObject row = new JsonObject();
                row.add("user", user);
                results.add(row);
            }
            JsonObject page = new JsonObject();
            page.add("results", results);
            page.addProperty("totalSize", results.size());
            return data(page);
        });
    }

    static List<JsonObject> invited(JsonObject u) {
        return where("users", "referrer", str(u, "id"));
    }

    static boolean validPaymentPassword(String p) {
        return p != null && p.matches("\\d{6}");
    }

    /** Checks and uses up an image captcha. */
    static boolean checkCaptcha(String token, String answer) {
        String expected = token == null ? null : captchas.remove(token);
        return expected != null && expected.equalsIgnoreCase(answer);
    }

    /** Total score of the answers, questionId -> the chosen option's id. */
    static int score(JsonObject answers, JsonArray questions) {
        int total = 0;
        for (JsonElement qe : questions) {
            JsonObject q = qe.getAsJsonObject();
            String chosen = str(answers, str(q, "id"));
            for (JsonElement oe : q.getAsJsonArray("options")) {
                JsonObject opt = oe.getAsJsonObject();
                if (str(opt, "id").equals(chosen)) total += opt.get("score").getAsInt();
            }
        }
        return total;
    }
}
