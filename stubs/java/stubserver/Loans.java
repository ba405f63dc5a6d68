/*
 * Part of the backend stand-in (see StubServer): loans and credit transfers, investing from the
 * balance (with the used coupon), transfers of one's investment, redemption, coupons, the user's
 * fund statistics and investment lists, and the contract PDFs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

class Loans {

    static final String V2 = "/api/v2";
    static final String V3 = "/api/v3";
    /** Transfer fee, a fraction of the price; a transfer stays open this many hours. */
    static final double ASSIGN_FEE = 0.001;
    static final int ASSIGN_HOURS = 72;
    static final long DAY = 24L * 3600 * 1000;

    static JsonObject loan(String id) {
        JsonObject l = find("loans", "id", id);
        if (l == null) throw new Fail(404, fail("NOT_FOUND", "loan"));
        if ("SCHEDULED".equals(str(l, "status")) && now() >= l.get("timeOpen").getAsLong()) l.addProperty("status", "OPENED");
        return l;
    }

    /**
     * A loan as the app reads it: balance and time left are computed. The time left runs until
     * opening while scheduled; while open, until investing closes: at the value date, or, once
     * interest runs (a cycle product stays open), at the period's due date.
     */
    static JsonObject view(JsonObject l) {
        loan(str(l, "id"));
        JsonObject o = l.deepCopy();
        o.addProperty("balance", round2(dbl(l, "amount") - dbl(l, "investAmount")));
        long value = l.get("valueDate").getAsLong();
        long end = "OPENED".equals(str(l, "status")) ? (value > now() ? value : l.get("dueDate").getAsLong())
                : l.get("timeOpen").getAsLong();
        o.addProperty("timeLeft", Math.max(0, end - now()));
        return o;
    }

    static JsonObject request(JsonObject l) {
        return l.getAsJsonObject("loanRequest");
    }

    static boolean cycle(JsonObject l) {
        JsonObject r = request(l);
        return r.has("cycleProduct") && r.get("cycleProduct").getAsBoolean();
    }

    static int statusOrder(String status) {
        int i = java.util.Arrays.asList("OPENED", "OPEN", "SCHEDULED", "SETTLED", "FINISHED").indexOf(status);
        return i < 0 ? 9 : i;
    }

    static double interest(double amount, double rateBp, int days) {
        return round2(amount * rateBp / 10000 * days / 365);
    }

    static int totalDays(JsonObject l) {
        return l.getAsJsonObject("duration").get("totalDays").getAsInt();
    }

    /** Interest earned so far on an investment, from the loan's value date. */
    static double accrued(JsonObject inv, JsonObject l) {
        long from = l.has("valueDate") ? l.get("valueDate").getAsLong() : now();
        int days = (int) Math.max(0, Math.min(totalDays(l), (now() - from) / DAY));
        return interest(dbl(inv, "amount"), dbl(inv, "rate"), days);
    }

    static JsonObject myInvest(JsonObject u, String id) {
        JsonObject inv = find("invests", "id", id);
        if (inv == null || !str(u, "id").equals(str(inv, "userId"))) throw refuse("投资记录不存在", "investId");
        return inv;
    }

    static double totalInvest(JsonObject u) {
        double sum = 0;
        for (JsonObject inv : where("invests", "userId", str(u, "id"))) {
            if (!str(inv, "type").startsWith("InvestOffline")) sum += dbl(inv, "amount");
        }
        return round2(sum);
    }

    /** FundStatics: available balance, and what the user's investments hold and earn. */
    static JsonObject statics(JsonObject u) {
        double frozen = dbl(u, "frozen"), principal = 0, due = 0, collected = 0, offline = 0;
        for (JsonObject inv : where("invests", "userId", str(u, "id"))) {
            String type = str(inv, "type");
            if (type.endsWith("Cleared")) {
                collected += dbl(inv, "interest");
            } else if (type.equals("InvestOffline")) {
                offline += dbl(inv, "amount");
            } else if ("FROZEN".equals(str(inv, "status"))) {
                frozen += dbl(inv, "amount");
            } else {
                principal += dbl(inv, "amount");
                due += dbl(inv, "interest");
            }
        }
        JsonObject amount = new JsonObject();
        amount.addProperty("availableAmount", dbl(u, "balance"));
        amount.addProperty("frozenAmount", round2(frozen));
        JsonObject dueAmount = new JsonObject();
        dueAmount.addProperty("principal", round2(principal));
        dueAmount.addProperty("interest", round2(due));
        JsonObject stats = new JsonObject();
        stats.add("dueAmount", dueAmount);
        JsonObject invest = new JsonObject();
        invest.addProperty("uncollectedIncome", round2(due));
        invest.addProperty("investInterestAmount", round2(collected));
        invest.addProperty("offlineDataInvestAmount", round2(offline));
        invest.add("investStatistics", stats);
        JsonObject o = new JsonObject();
        o.add("amount", amount);
        o.add("invest", invest);
        return o;
    }

    /** A ConstantReturnEntity row of the user's investment lists. */
    static JsonObject entity(JsonObject inv) {
        JsonObject l = loan(str(inv, "loanId"));
        JsonObject o = new JsonObject();
        o.add("id", inv.get("id"));
        o.add("loanId", inv.get("loanId"));
        o.add("title", l.get("title"));
        o.add("type", inv.get("type"));
        o.add("status", inv.get("status"));
        o.add("rate", inv.get("rate"));
        o.add("investAmount", inv.get("amount"));
        o.add("profit", inv.get("interest"));
        o.addProperty("currentPeriod", inv.has("currentPeriod") ? str(inv, "currentPeriod") : "1");
        o.add("valueDate", l.get("valueDate"));
        o.add("endDate", l.get("dueDate"));
        o.add("dueDate", l.get("dueDate"));
        o.add("timeOpen", l.get("timeOpen"));
        o.add("productKey", request(l).get("productKey"));
        JsonObject ca = inv.has("creditAssignId") ? find("creditAssigns", "id", str(inv, "creditAssignId")) : null;
        if (ca != null) {
            // A bought transfer's row shows its price and the transfer's date.
            o.add("profit", ca.get("creditDealAmount"));
            o.add("timeOpen", ca.get("timeOpen"));
        }
        o.addProperty("cycleProduct", cycle(l));
        boolean held = "Invest".equals(str(inv, "type"));
        o.addProperty("canRedeem", held && cycle(l) && !"FROZEN".equals(str(inv, "status")));
        o.addProperty("canBeAssign", held && !cycle(l) && "SETTLED".equals(str(inv, "status"))
                && find("creditAssigns", "investId", str(inv, "id")) == null);
        return o;
    }

    /** A transfer by its id, or by the id of the investment that bought it (a row of the user's list). */
    static JsonObject creditAssign(String id) {
        JsonObject inv = find("invests", "id", id);
        JsonObject ca = find("creditAssigns", "id", inv != null && inv.has("creditAssignId") ? str(inv, "creditAssignId") : id);
        if (ca == null) throw new Fail(404, fail("NOT_FOUND", "creditassign"));
        return ca;
    }

    static JsonObject coupon(JsonObject u, String id) {
        JsonObject c = find("coupons", "id", id);
        if (c == null || !str(u, "id").equals(str(c, "userId"))) return null;
        if ("PLACED".equals(str(c, "status")) && c.get("timeExpire").getAsLong() < now()) c.addProperty("status", "EXPIRED");
        return c;
    }

    static List<JsonObject> coupons(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where("coupons", "userId", str(u, "id"))) out.add(coupon(u, str(c, "id")));
        return out;
    }

    /** A coupon applies from its minimum to its maximum amount (a maximum of 0 sets no limit). */
    static boolean fits(JsonObject pkg, double amount) {
        double max = dbl(pkg, "maximumInvest");
        return amount >= dbl(pkg, "minimumInvest") && (max <= 0 || amount <= max);
    }

    static boolean inRange(Call c, String min, String max, double v) {
        return (c.p(min) == null || v >= c.num(min)) && (c.p(max) == null || v <= c.num(max));
    }

    static JsonObject pageOf(List<JsonObject> rows, JsonArray page) {
        JsonObject o = ok();
        o.add("results", page);
        o.addProperty("totalSize", rows.size());
        return o;
    }

    static void routes() {
        route("GET", V3 + "/loans/getMobileHomepageLoans", c -> {
            List<JsonObject> rows = sortedLoans(c, true);
            JsonArray data = new JsonArray();
            for (int i = 0; i < rows.size() && i < 3; i++) data.add(rows.get(i));
            return data(data);
        });
        route("GET", V2 + "/loans/getLoanWithPage", c -> {
            List<JsonObject> rows = sortedLoans(c, "true".equals(c.p("recommedInFront")));
            return pageOf(rows, page(rows, intParam(c, "currentPage", 1), intParam(c, "pageSize", 10), false));
        });
        route("GET", V2 + "/loan/([^/]+)", c -> view(loan(c.g(1))));
        route("GET", V2 + "/loan/([^/]+)/invests", c -> {
            loan(c.g(1));
            JsonArray out = new JsonArray();
            List<JsonObject> rows = where("invests", "loanId", c.g(1));
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("submitTime").getAsLong()).reversed());
            for (JsonObject inv : rows) {
                if (!"Invest".equals(str(inv, "type")) && !"InvestCleared".equals(str(inv, "type"))) continue;
                JsonObject r = new JsonObject();
                String m = str(Accounts.userById(str(inv, "userId")), "mobile");
                r.addProperty("mobile", m.substring(0, 3) + "****" + m.substring(7));
                r.add("amount", inv.get("amount"));
                r.add("submitTime", inv.get("submitTime"));
                out.add(r);
            }
            return out;
        });
        route("GET", V2 + "/creditassign/list/filter", c -> {
            List<JsonObject> rows = new ArrayList<>();
            List<String> status = c.all("status");
            for (JsonElement e : list("creditAssigns")) {
                JsonObject ca = e.getAsJsonObject();
                expire(ca);
                if (!status.isEmpty() && !status.contains(str(ca, "status"))) continue;
                if (!inRange(c, "minDealAmount", "maxDealAmount", dbl(ca, "creditDealAmount"))) continue;
                if (!inRange(c, "minRemainPeriod", "maxRemainPeriod", remainMonths(ca))) continue;
                rows.add(ca);
            }
            rows.sort(Comparator.comparingInt((JsonObject r) -> statusOrder(str(r, "status")))
                    .thenComparing(Comparator.comparingLong((JsonObject r) -> r.get("timeOpen").getAsLong()).reversed()));
            return pageOf(rows, page(rows, intParam(c, "currentPage", 0), intParam(c, "pageSize", 10), true));
        });
        route("GET", V2 + "/creditassign/creditAssignDetail/([^/]+)", c -> {
            JsonObject ca = creditAssign(c.g(1));
            expire(ca);
            JsonObject o = ok();
            o.add("creditassign", ca);
            return o;
        });
        route("GET", V2 + "/user/MYSELF/userfund", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("totalInvest", totalInvest(c.me()));
            return o;
        });
        route("GET", V2 + "/user/[^/]+/statistics", c -> statics(c.me()));
        route("GET", V2 + "/statisticsAll", c -> {
            JsonObject u = c.me();
            JsonObject fs = statics(u);
            JsonObject out = new JsonObject();
            JsonObject due = fs.getAsJsonObject("invest").getAsJsonObject("investStatistics").getAsJsonObject("dueAmount");
            out.addProperty("totalInvest", (int) totalInvest(u));
            out.add("outstandingPrincipal", due.get("principal"));
            out.add("outstandingInterest", due.get("interest"));
            out.add("frozenAmount", fs.getAsJsonObject("amount").get("frozenAmount"));
            JsonObject o = ok();
            o.add("investInterestAmount", fs);
            o.add("outstandingInterest", out);
            return o;
        });
        route("POST", V3 + "/invest/tender/MYSELF", Loans::tender);
        route("POST", V3 + "/invest/user/([^/]+)/creditAssign/invest", Loans::buyAssignment);
        route("GET", V2 + "/creditassign/prepareAssign/step1", c -> {
            JsonObject inv = assignable(c.me(), c.p("investId"));
            JsonObject d = new JsonObject();
            d.addProperty("bidValuation", valuation(inv));
            d.addProperty("maxTimeOut", ASSIGN_HOURS);
            return data(d);
        });
        route("GET", V2 + "/creditassign/prepareAssign/step2", c -> {
            JsonObject inv = assignable(c.me(), c.p("investId"));
            double price = c.num("creditAssignAmount");
            JsonObject d = new JsonObject();
            d.addProperty("creditAssignFee", ASSIGN_FEE);
            d.addProperty("creditAssignRate", round2(price * ASSIGN_FEE));
            d.addProperty("assigneeYieldRate", buyerYield(inv, price));
            return data(d);
        });
        route("POST", V2 + "/creditassign/createNew/MYSELF/([^/]+)", c -> {
            JsonObject inv = assignable(c.me(), c.g(1));
            double price = c.num("creditDealAmount"), value = valuation(inv);
            if (price < round2(value * 0.95) || price > round2(value * 1.05)) {
                return fail("转让价格须在债权价值的±5%以内", "creditDealAmount");
            }
            JsonObject l = loan(str(inv, "loanId"));
            JsonObject ca = new JsonObject();
            ca.addProperty("id", newId());
            ca.add("investId", inv.get("id"));
            ca.add("loanId", inv.get("loanId"));
            ca.add("userId", inv.get("userId"));
            String title = c.p("creditAssignTitle");
            ca.addProperty("title", title == null || title.isEmpty() ? str(l, "title") : title);
            ca.addProperty("status", "OPEN");
            ca.addProperty("actualRate", buyerYield(inv, price));
            ca.addProperty("amountInterest", round2(dbl(inv, "amount") + dbl(inv, "interest") - accrued(inv, l) - price));
            ca.add("creditAmount", inv.get("amount"));
            ca.addProperty("creditDealAmount", price);
            ca.addProperty("creditDealRate", c.p("creditDealRate"));
            ca.add("dueDate", l.get("dueDate"));
            ca.addProperty("timeOpen", now());
            ca.addProperty("timeOut", ASSIGN_HOURS);
            list("creditAssigns").add(ca);
            return ok();
        });
        route("POST", V2 + "/invest/redeem", c -> {
            JsonObject u = c.me();
            JsonObject inv = myInvest(u, c.p("investId"));
            if (!entity(inv).get("canRedeem").getAsBoolean()) return fail("该投资不可赎回", "investId");
            double earned = accrued(inv, loan(str(inv, "loanId")));
            inv.addProperty("type", "InvestCleared");
            inv.addProperty("status", "CLEARED");
            inv.addProperty("interest", earned);
            inv.addProperty("currentPeriod", c.p("currentPeriod"));
            record(u, "INVEST_REPAY", "IN", dbl(inv, "amount") + earned, "SUCCESSFUL");
            return ok();
        });
        // The user's investments of one row type (Invest, CreditAssgin, InvestCleared, InvestOffline, ...).
        route("GET", V2 + "/user/[^/]+/invest/list/(\\d+)/(\\d+)", c -> {
            JsonObject u = c.me();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject inv : where("invests", "userId", str(u, "id"))) {
                if (!str(inv, "type").equals(c.p("type"))) continue;
                rows.add(entity(inv));
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("timeOpen").getAsLong()).reversed());
            JsonObject o = data(page(rows, Integer.parseInt(c.g(1)), Integer.parseInt(c.g(2)), false));
            o.addProperty("totalSize", rows.size());
            return o;
        });
        route("GET", V2 + "/coupon/MYSELF/coupons/byStatus", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject cp : coupons(c.me())) {
                if (c.all("status").isEmpty() || c.all("status").contains(str(cp, "status"))) rows.add(cp);
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("timeExpire").getAsLong()));
            JsonObject d = new JsonObject();
            d.add("results", page(rows, intParam(c, "pageNo", 1), intParam(c, "pageSize", 9), false));
            d.addProperty("totalSize", rows.size());
            return data(d);
        });
        route("POST", V3 + "/coupon/MYSELF/listCouponNew", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject cp : coupons(c.me())) {
                if (!"PLACED".equals(str(cp, "status"))) continue;
                JsonObject pkg = cp.getAsJsonObject("couponPackage").deepCopy();
                pkg.add("timeExpire", cp.get("timeExpire"));
                JsonObject placement = new JsonObject();
                placement.add("id", cp.get("id"));
                placement.add("couponPackage", pkg);
                JsonObject row = new JsonObject();
                // Disabled: no use for this product at all; the amount rules the app checks itself.
                row.addProperty("disabled", "CASH".equals(str(pkg, "type")) || c.num("days") < dbl(pkg, "minimumDuration"));
                row.addProperty("check", false);
                row.add("placement", placement);
                out.add(row);
            }
            return data(out);
        });
        route("POST", V2 + "/coupon/MYSELF/redeemCouponIgnoreApprovalWithCaptcha", c -> {
            JsonObject u = c.me();
            if (!Accounts.checkCaptcha(c.p("captcha_token"), c.p("captcha_answer"))) return false;
            JsonObject cp = coupon(u, c.p("placementId"));
            if (cp == null || !"PLACED".equals(str(cp, "status")) || !"CASH".equals(str(cp.getAsJsonObject("couponPackage"), "type"))) {
                return false;
            }
            cp.addProperty("status", "REDEEMED");
            cp.addProperty("timeUsed", now());
            record(u, "TRANSFER", "IN", dbl(cp.getAsJsonObject("couponPackage"), "parValue"), "SUCCESSFUL");
            return true;
        });
        route("GET", V2 + "/user/MYSELF/invest/([^/]+)/contract", c -> {
            JsonObject inv = myInvest(c.me(), c.g(1));
            JsonObject l = loan(str(inv, "loanId"));
            return Content.pdf(c, "Investment contract " + str(inv, "id"), "Loan: " + str(l, "id"),
                    "Investor: " + str(c.me(), "mobile"), "Amount: " + dbl(inv, "amount"),
                    "Rate: " + dbl(inv, "rate") / 100 + " %", "Signed: " + new java.util.Date(inv.get("submitTime").getAsLong()));
        });
        route("GET", V2 + "/creditassign/getCreditAssignContract/([^/]+)", c -> {
            JsonObject u = c.me();
            JsonObject ca = creditAssign(c.g(1));
            return Content.pdf(c, "Credit assignment contract " + str(ca, "id"), "Loan: " + str(ca, "loanId"),
                    "Assignee: " + str(u, "mobile"), "Principal: " + dbl(ca, "creditAmount"),
                    "Price: " + dbl(ca, "creditDealAmount"), "Status: " + str(ca, "status"));
        });
        route("GET", V2 + "/loan/loanRequest/([^/]+)/bind/template", c -> Content.pdf(c,
                "Loan agreement template", "Loan request: " + c.g(1), "Lender: ____________", "Borrower: ____________"));
        route("GET", V2 + "/creditassign/template", c -> Content.pdf(c,
                "Credit assignment agreement template", "Assignor: ____________", "Assignee: ____________"));
    }

    private static List<JsonObject> sortedLoans(Call c, boolean recommendedFirst) {
        List<String> products = c.all("product");
        List<String> status = new ArrayList<>(c.all("status"));
        status.remove("");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list("loans")) {
            JsonObject l = view(e.getAsJsonObject());
            if (!products.isEmpty() && !products.contains(str(request(l), "productKey"))) continue;
            if (!status.isEmpty() && !status.contains(str(l, "status"))) continue;
            if (!inRange(c, "minDuration", "maxDuration", l.getAsJsonObject("duration").get("totalMonths").getAsInt())) continue;
            if (!inRange(c, "minRate", "maxRate", dbl(l, "rate") / 100)) continue;
            if (!inRange(c, "minAmount", "maxAmount", dbl(l, "amount"))) continue;
            rows.add(l);
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong((JsonObject r) -> r.get("timeOpen").getAsLong()).reversed();
        rows.sort(recommendedFirst
                ? Comparator.comparingInt((JsonObject r) -> statusOrder(str(r, "status"))).thenComparing(byTime) : byTime);
        return rows;
    }

    private static void expire(JsonObject ca) {
        if ("OPEN".equals(str(ca, "status"))
                && now() > ca.get("timeOpen").getAsLong() + ca.get("timeOut").getAsLong() * 3600 * 1000) {
            ca.addProperty("status", "CANCELED");
        }
    }

    private static int remainMonths(JsonObject ca) {
        return (int) Math.max(0, (ca.get("dueDate").getAsLong() - now()) / (30 * DAY));
    }

    private static JsonObject assignable(JsonObject u, String investId) {
        JsonObject inv = myInvest(u, investId);
        if (!entity(inv).get("canBeAssign").getAsBoolean()) throw refuse("该投资不可转让", "investId");
        return inv;
    }

    /** What the investment is worth now: principal and the interest earned so far. */
    private static double valuation(JsonObject inv) {
        return round2(dbl(inv, "amount") + accrued(inv, loan(str(inv, "loanId"))));
    }

    /** Yearly yield (a fraction) for a buyer paying this price until the loan's due date. */
    private static double buyerYield(JsonObject inv, double price) {
        JsonObject l = loan(str(inv, "loanId"));
        double gain = dbl(inv, "amount") + dbl(inv, "interest") - accrued(inv, l) - price;
        long days = (l.get("dueDate").getAsLong() - now()) / DAY;
        if (days <= 0 || price <= 0) return 0;
        return Math.round(gain / price * 365 / days * 10000) / 10000.0;
    }

    private static Object tender(Call c) {
        JsonObject u = c.me();
        JsonObject l = loan(c.p("loanId"));
        JsonObject rule = request(l).getAsJsonObject("investRule");
        double amount = c.num("amount");
        double left = round2(dbl(l, "amount") - dbl(l, "investAmount"));
        int min = rule.get("minAmount").getAsInt(), step = rule.get("stepAmount").getAsInt();
        if (!"OPENED".equals(str(l, "status"))) return fail("该项目当前不可投资", "loanId");
        if ("NEW".equals(str(request(l), "productKey")) && totalInvest(u) > 0) return fail("该项目为新手专享", "loanId");
        if (amount > left) return fail("投资金额超过项目可投金额", "amount");
        if (amount < min && amount != left) return fail("投资金额不能低于" + min + "元", "amount");
        if (amount > rule.get("maxAmount").getAsDouble()) return fail("投资金额超过单笔上限", "amount");
        if (step > 0 && amount != left && (amount - min) % step != 0) return fail("投资金额须为" + step + "元的整数倍", "amount");
        Accounts.checkPaymentPassword(u, c.p("paymentPassword"));
        if (dbl(u, "balance") < amount) return fail("账户余额不足,请先充值", "amount");
        String placement = c.p("placementId");
        JsonObject cp = placement == null || placement.isEmpty() || "null".equals(placement) ? null : coupon(u, placement);
        if (cp != null) {
            JsonObject pkg = cp.getAsJsonObject("couponPackage");
            if (!"PLACED".equals(str(cp, "status")) || "CASH".equals(str(pkg, "type"))
                    || "NEW".equals(str(request(l), "productKey"))) return fail("优惠券不可用", "placementId");
            if (!fits(pkg, amount)) return fail("投资金额不符合优惠券使用条件", "placementId");
        } else if (placement != null && !placement.isEmpty() && !"null".equals(placement)) {
            return fail("优惠券不可用", "placementId");
        }
        JsonObject inv = new JsonObject();
        inv.addProperty("id", newId());
        inv.add("userId", u.get("id"));
        inv.add("loanId", l.get("id"));
        inv.addProperty("type", "Invest");
        inv.addProperty("amount", amount);
        double rate = dbl(l, "rate");
        if (cp != null) {
            inv.add("couponId", cp.get("id"));
            cp.addProperty("status", "USED");
            cp.addProperty("timeUsed", now());
            cp.add("investId", inv.get("id"));
            if ("INTEREST".equals(str(cp.getAsJsonObject("couponPackage"), "type"))) {
                rate += dbl(cp.getAsJsonObject("couponPackage"), "parValue");
            }
        }
        inv.addProperty("rate", rate);
        inv.addProperty("interest", interest(amount, rate, totalDays(l)));
        inv.addProperty("status", cycle(l) ? "SETTLED" : "FROZEN");
        inv.addProperty("currentPeriod", "1");
        inv.addProperty("submitTime", now());
        list("invests").add(inv);
        l.addProperty("investAmount", round2(dbl(l, "investAmount") + amount));
        if (dbl(l, "investAmount") >= dbl(l, "amount")) l.addProperty("status", "FINISHED");
        record(u, "INVEST", "OUT", amount, "SUCCESSFUL");
        return ok();
    }

    private static Object buyAssignment(Call c) {
        JsonObject u = c.me();
        JsonObject ca = find("creditAssigns", "id", c.p("creditAssignId"));
        if (ca == null) return fail("转让项目不存在", "creditAssignId");
        expire(ca);
        if (!"OPEN".equals(str(ca, "status"))) return fail("该转让项目当前不可购买", "creditAssignId");
        if (str(u, "id").equals(str(ca, "userId"))) return fail("不能购买自己转让的债权", "creditAssignId");
        double price = dbl(ca, "creditDealAmount");
        // amount is the principal bought: the whole transfer, paid at its price.
        if (Math.abs(c.num("amount") - dbl(ca, "creditAmount")) > 0.005) return fail("购买金额须等于转让本金", "amount");
        if (dbl(u, "balance") < price) return fail("账户余额不足,请先充值", "amount");
        JsonObject seller = Accounts.userById(str(ca, "userId"));
        JsonObject sold = find("invests", "id", str(ca, "investId"));
        ca.addProperty("status", "FINISHED");
        record(u, "INVEST", "OUT", price, "SUCCESSFUL");
        record(seller, "INVEST_REPAY", "IN", round2(price * (1 - ASSIGN_FEE)), "SUCCESSFUL");
        sold.addProperty("type", "InvestCleared");
        sold.addProperty("status", "CLEARED");
        sold.addProperty("interest", round2(price * (1 - ASSIGN_FEE) - dbl(sold, "amount")));
        JsonObject inv = new JsonObject();
        inv.addProperty("id", newId());
        inv.add("userId", u.get("id"));
        inv.add("loanId", ca.get("loanId"));
        inv.add("creditAssignId", ca.get("id"));
        inv.addProperty("type", "CreditAssgin");
        inv.addProperty("amount", price);
        inv.add("rate", ca.get("actualRate"));
        inv.add("interest", ca.get("amountInterest"));
        inv.addProperty("status", "SETTLED");
        inv.addProperty("submitTime", now());
        list("invests").add(inv);
        return ok();
    }
}
