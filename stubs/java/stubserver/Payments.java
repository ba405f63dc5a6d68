/*
 * Part of the backend stand-in (see StubServer): bank cards (bind, unbind), the bank limits,
 * recharge through the card gateways and POS, withdrawals, and the fund records. The gateways are
 * billing: an order stays unpaid until a test's own call marks it paid (StubServer.markPaid);
 * then the money reaches the balance. Withdrawals change the balance at once.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

class Payments {

    static final String V2 = "/api/v2";
    static final String V3 = "/api/v3";

    static JsonObject defaultCard(JsonObject u) {
        if (!u.has("cards")) return null;
        for (JsonElement e : u.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("valid").getAsBoolean() && card.get("defaultAccount").getAsBoolean()) return card;
        }
        return null;
    }

    static JsonObject limit(String bank) {
        return find("bankLimits", "bankCode", bank);
    }

    static boolean markPaid(String orderId) {
        JsonObject order = find("orders", "id", orderId);
        if (order == null || !"UNPAID".equals(str(order, "status"))) return false;
        order.addProperty("status", "PAID");
        record(Accounts.userById(str(order, "userId")), "DEPOSIT", "IN", dbl(order, "amount"), "SUCCESSFUL");
        System.out.println("[stubserver] payment order " + orderId + " paid");
        return true;
    }

    static String lastOrder(String mobile) {
        JsonObject u = Accounts.userByMobile(mobile);
        List<JsonObject> orders = u == null ? new ArrayList<JsonObject>() : where("orders", "userId", str(u, "id"));
        return orders.isEmpty() ? null : str(orders.get(orders.size() - 1), "id");
    }

    private static JsonObject order(JsonObject u, String id, String channel, double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id == null ? newId() : id);
        o.add("userId", u.get("id"));
        o.addProperty("channel", channel);
        o.addProperty("amount", amount);
        o.addProperty("status", "UNPAID");
        o.addProperty("time", now());
        list("orders").add(o);
        return o;
    }

    /** The card a recharge goes through, with the amount checked against its bank's limits. */
    private static JsonObject rechargeCard(JsonObject u, double amount, boolean single) {
        JsonObject card = defaultCard(u);
        if (card == null) throw refuse("请先绑定银行卡", "card");
        if (amount <= 0) throw refuse("请输入正确的金额", "amount");
        JsonObject lim = limit(str(card, "bank"));
        if (lim != null && amount < dbl(lim, "minQuota")) throw refuse("充值金额不能低于" + dbl(lim, "minQuota") + "元", "amount");
        if (single && lim != null && amount > dbl(lim, "singleQuota")) throw refuse("超过银行单笔限额", "amount");
        return card;
    }

    private static Object preBind(Call c) {
        JsonObject u = c.me();
        String account = c.p("accountNumber"), mobile = c.p("mobile");
        if (account == null || !account.matches("\\d{12,19}")) return fail("银行卡号格式不正确", "accountNumber");
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail("手机号格式不正确", "mobile");
        if (c.p("realName") == null || c.p("realName").isEmpty()) return fail("请输入真实姓名", "realName");
        if (c.p("idNumber") == null || !c.p("idNumber").matches("\\d{17}[\\dXx]")) return fail("身份证号格式不正确", "idNumber");
        JsonObject pending = new JsonObject();
        for (String k : new String[]{"realName", "idNumber", "accountNumber", "mobile", "bankName"}) {
            pending.addProperty(k, c.p(k));
        }
        u.add("pendingCard", pending);
        sendSms(mobile, "银行卡绑定");
        return ok();
    }

    static void routes() {
        route("GET", V2 + "/user/MYSELF/fundaccounts", c -> {
            JsonArray out = new JsonArray();
            JsonObject u = c.me();
            for (JsonElement e : u.getAsJsonArray("cards")) {
                JsonObject card = e.getAsJsonObject();
                JsonObject account = new JsonObject();
                account.add("account", card.get("account"));
                account.add("bank", card.get("bank"));
                account.add("name", u.get("name"));
                JsonObject row = new JsonObject();
                row.add("valid", card.get("valid"));
                row.add("defaultAccount", card.get("defaultAccount"));
                row.add("account", account);
                out.add(row);
            }
            return out;
        });
        route("GET", "/h5/fuiou/bankRechargeLimitData", c -> data(list("bankLimits")));
        route("POST", V2 + "/baofoo/MYSELF/preBindCard", Payments::preBind);
        route("POST", V3 + "/baofoo/MYSELF/confirmBindCard", c -> {
            JsonObject u = c.me();
            JsonObject p = u.getAsJsonObject("pendingCard");
            if (p == null) return fail("请先获取验证码", "smsCode");
            if (!checkSms(str(p, "mobile"), c.p("smsCode"))) return fail("INVALID_MOBILE_CAPTCHA", "smsCode");
            String id = str(u, "idNumber");
            if (id != null && !id.isEmpty() && !id.equalsIgnoreCase(str(p, "idNumber"))) return fail("身份信息与实名信息不一致", "idNumber");
            u.add("name", p.get("realName"));
            u.add("idNumber", p.get("idNumber"));
            JsonObject card = new JsonObject();
            card.add("account", p.get("accountNumber"));
            card.add("bank", p.get("bankName"));
            card.add("mobile", p.get("mobile"));
            card.addProperty("valid", true);
            card.addProperty("defaultAccount", true);
            JsonArray cards = new JsonArray();
            cards.add(card);
            u.add("cards", cards);
            u.remove("pendingCard");
            return ok();
        });
        route("POST", V3 + "/baofoo/cancelBindCard", c -> {
            JsonObject u = c.me();
            if (dbl(u, "balance") + Loans.statics(u).getAsJsonObject("amount").get("frozenAmount").getAsDouble() > 0) {
                return fail("TOTAL AMOUNT IS NOT ZERO", "amount");
            }
            JsonArray kept = new JsonArray();
            for (JsonElement e : u.getAsJsonArray("cards")) {
                if (!e.getAsJsonObject().get("account").getAsString().equals(c.p("accountNumber"))) kept.add(e);
            }
            if (kept.size() == u.getAsJsonArray("cards").size()) return fail("银行卡不存在", "accountNumber");
            u.add("cards", kept);
            return ok();
        });
        route("POST", V3 + "/baofoo/([^/]+)/proPayOrder", c -> {
            JsonObject u = c.me();
            double amount = c.num("txn_amt");
            rechargeCard(u, amount, true);
            JsonObject o = order(u, null, "BAOFOO", amount);
            sendSms(str(u, "mobile"), "宝付支付");
            return data(o.get("id"));
        });
        route("POST", V3 + "/baofoo/charge", c -> {
            JsonObject u = c.me();
            double amount = c.num("txn_amt");
            Accounts.checkPaymentPassword(u, c.p("paymentPasswd"));
            if (!checkSms(str(u, "mobile"), c.p("vercd"))) return fail("INVALID_MOBILE_CAPTCHA", "vercd");
            JsonObject order = null;
            for (JsonObject o : where("orders", "userId", str(u, "id"))) {
                if ("BAOFOO".equals(str(o, "channel")) && dbl(o, "amount") == amount) order = o;
            }
            if (order == null) return fail("支付订单不存在", "txn_amt");
            if (!"PAID".equals(str(order, "status"))) return fail("支付未完成", "order");
            return data(order.get("id"));
        });
        route("POST", V2 + "/baofoo/withdraw/MYSELF", c -> {
            JsonObject u = c.me();
            double amount = c.num("amount");
            Accounts.checkPaymentPassword(u, c.p("paymentPassword"));
            if (defaultCard(u) == null) return fail("请先绑定银行卡", "card");
            if (amount <= 0) return fail("请输入正确的金额", "amount");
            if (amount > dbl(u, "balance")) return fail("可提现金额不足", "amount");
            record(u, "WITHDRAW", "OUT", amount, "SUCCESSFUL");
            return ok();
        });
        route("POST", V2 + "/baofoo/([^/]+)/batchDepositSplit", c -> {
            JsonObject u = c.me();
            double amount = c.num("totalAmount");
            Accounts.checkPaymentPassword(u, c.p("paymentPassword"));
            JsonObject card = rechargeCard(u, amount, false);
            JsonObject o = null;
            for (JsonObject mine : where("orders", "userId", str(u, "id"))) {
                if (mine.get("id").getAsString().equals(c.p("batchId"))) o = mine;
            }
            if (o == null) o = order(u, c.p("batchId"), "BATCH", amount);
            boolean paid = "PAID".equals(str(o, "status"));
            JsonObject lim = limit(str(card, "bank"));
            double single = lim == null ? amount : dbl(lim, "singleQuota");
            JsonObject d = new JsonObject();
            d.addProperty("numSuccessSplited", paid ? (int) Math.ceil(amount / single) : 0);
            d.addProperty("amountSuccessSplited", paid ? amount : 0);
            d.add("batchId", o.get("id"));
            return data(d);
        });
        route("POST", V2 + "/POS/MYSELF/deposit", c -> {
            JsonObject u = c.me();
            double amount = c.num("depositAmount");
            Accounts.checkPaymentPassword(u, c.p("paymentPasswd"));
            if (amount <= 0) return fail("请输入正确的金额", "depositAmount");
            return data(order(u, "POS" + now() + RANDOM.nextInt(10), "POS", amount).get("id"));
        });
        route("GET", V2 + "/POS/generateBarcode/MYSELF/([^/]+)", c -> {
            JsonObject order = find("orders", "id", c.g(1));
            if (order == null || !str(order, "userId").equals(str(c.me(), "id"))) throw new Fail(404, fail("NOT_FOUND", "order"));
            c.type = "image/png";
            return Content.barcodePng(c.g(1));
        });
        route("GET", V2 + "/user/[^/]+/funds", c -> {
            JsonObject u = c.me();
            List<String> types = c.all("type");
            long from = (long) c.num("startDate");
            // The app's endDate is its own "now"; nothing recorded here is later than the server's now.
            long to = Math.max((long) c.num("endDate"), now());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : where("funds", "userId", str(u, "id"))) {
                if (!types.isEmpty() && !types.contains("ALL") && !types.contains(str(r, "type"))) continue;
                long t = r.get("timeRecorded").getAsLong();
                if (t < from || t > to) continue;
                rows.add(r);
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("timeRecorded").getAsLong()).reversed());
            return Loans.pageOf(rows, page(rows, intParam(c, "page", 1), intParam(c, "pageSize", 9), false));
        });
    }
}
