package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.state;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The stand-in's calls for the bills screens: operators, circles and plans from the seed; recharges,
 * bill payments, adding money, withdrawals and redeeming points move the wallet and are recorded;
 * the passbook lists what they wrote.
 */
final class BillsCalls {
    private BillsCalls() {}

    static void register() {
        route("/account/operators", call -> {
            JSONArray found = bills().getJSONObject("operators").optJSONArray(call.param("categoryName"));
            if (found == null) return new JSONObject().put("status", 0).put("message", "No Data Found");
            return new JSONObject().put("status", 1).put("details", found);
        });
        route("/account/CircleCode", call -> new JSONObject().put("status", 1)
                .put("details", bills().getJSONArray("circles")));
        route("/Account/FindOperators", call -> {
            String mobile = call.param("mobile");
            String code = mobile.length() == 10 ? bills().getJSONObject("series").optString(mobile.substring(0, 5)) : "";
            if (code.isEmpty()) return new JSONObject().put("status", 0).put("message", "Operator not found for " + mobile);
            return new JSONObject().put("status", 1).put("message", code);
        });
        route("/account/OperatorPlan", BillsCalls::plans);
        route("/Account/HitRecharge", BillsCalls::recharge);
        route("/Account/RchTxn", call -> {
            JSONArray mine = newestFirst(bills().getJSONArray("recharges"), "userid", CommonCalls.loginid(call));
            return mine.length() == 0 ? new JSONObject().put("status", 0)
                    : new JSONObject().put("status", 1).put("details", mine);
        });
        route("/Account/AddMoney", BillsCalls::addMoney);
        route("/Account/hitbillfetch", BillsCalls::billFetch);
        route("/Account/HitUtility", BillsCalls::payBill);
        route("/account/WalletTransaction", call -> {
            JSONArray mine = newestFirst(state.data.getJSONArray("transactions"), "loginid", CommonCalls.loginid(call));
            return mine.length() == 0 ? new JSONObject().put("status", 0).put("message", "No transactions found")
                    : new JSONObject().put("status", 1).put("details", mine);
        });
        route("/account/MerchantTxn", BillsCalls::merchantTransactions);
        route("/Account/EarningConvert", BillsCalls::redeem);
        route("/account/WithdrawalReq", BillsCalls::withdraw);
        route("/Account/HelpTickets", call -> {
            JSONArray mine = newestFirst(bills().getJSONArray("tickets"), "loginid", CommonCalls.loginid(call));
            return mine.length() == 0 ? new JSONObject().put("status", 0)
                    : new JSONObject().put("status", 1).put("Tickets", mine);
        });
    }

    private static JSONObject bills() throws Exception {
        return state.data.getJSONObject("bills");
    }

    private static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ROOT).format(new Date());
    }

    /** The entries of the list whose key holds the login id, the last written first. */
    private static JSONArray newestFirst(JSONArray all, String key, String loginid) throws Exception {
        JSONArray mine = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getString(key).equalsIgnoreCase(loginid)) mine.put(all.getJSONObject(i));
        }
        return mine;
    }

    /** The operator of that name in the category, or null. */
    private static JSONObject operator(String category, String name) throws Exception {
        JSONArray all = bills().getJSONObject("operators").optJSONArray(category);
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.getJSONObject(i).getString("operatorName").equals(name)) return all.getJSONObject(i);
        }
        return null;
    }

    private static boolean knownCircle(String code) throws Exception {
        JSONArray circles = bills().getJSONArray("circles");
        for (int i = 0; i < circles.length(); i++) {
            if (String.valueOf(circles.getJSONObject(i).getInt("circleCode")).equals(code)) return true;
        }
        return false;
    }

    /** Status "0" (found) with the operator's plans in the circle, "1" when there are none. */
    private static JSONObject plans(Call call) throws Exception {
        JSONArray found = new JSONArray();
        JSONArray all = bills().getJSONArray("plans");
        for (int i = 0; i < all.length(); i++) {
            JSONObject plan = all.getJSONObject(i);
            if (plan.getString("operatorCode").equals(call.param("operatorName"))
                    && String.valueOf(plan.getInt("circleCode")).equals(call.param("circleCode"))) {
                found.put(plan);
            }
        }
        if (found.length() == 0) return new JSONObject().put("status", 1).put("message", "No Plans Found");
        return new JSONObject().put("status", 0).put("PlanDescription", found);
    }

    /** A recharge: BTMWallet takes the amount from the wallet; every recharge tried is recorded. */
    private static JSONObject recharge(Call call) throws Exception {
        String loginid = call.param("userid");
        double amount = Double.parseDouble("0" + call.param("amount").replaceAll("[^0-9.]", ""));
        String category = call.param("category");
        if (state.user(loginid) == null) return new JSONObject().put("status", 0).put("message", "No such user");
        if (operator(category, call.param("operatorName")) == null || amount <= 0
                || !call.param("mobile").matches("[0-9]{6,12}")) {
            return new JSONObject().put("status", 0).put("message", "Invalid recharge details");
        }
        boolean paid = !call.param("PaymentMode").equals("BTMWallet")
                || state.debit(loginid, amount, "Recharge of " + call.param("mobile"));
        bills().getJSONArray("recharges").put(new JSONObject().put("userid", loginid)
                .put("amount", call.param("amount")).put("category", category)
                .put("circleCode", call.param("circleCode")).put("operatorName", call.param("operatorName"))
                .put("rchDate", now()).put("status", paid ? "Success" : "Failed").put("mobile", call.param("mobile"))
                .put("PaymentMode", call.param("PaymentMode")));
        return paid ? new JSONObject().put("status", 1).put("message", "Recharge of " + call.param("mobile") + " successful")
                : new JSONObject().put("status", 0).put("message", "Insufficient wallet balance");
    }

    /** Credits a captured gateway payment to the wallet, once per payment id. */
    private static JSONObject addMoney(Call call) throws Exception {
        String txnId = call.param("txnId");
        double amount = Double.parseDouble("0" + call.param("Amount"));
        if (state.user(call.param("loginId")) == null || txnId.isEmpty() || amount <= 0
                || !call.param("status").equals("success")
                || state.data.getJSONArray("transactions").toString().contains("\"Add Money " + txnId + "\"")) {
            return new JSONObject().put("status", 0).put("message", "Money could not be added");
        }
        state.credit(call.param("loginId"), amount, "Add Money " + txnId);
        return new JSONObject().put("status", 1).put("message", "Money added to wallet");
    }

    /** The unpaid bill of that operator, number and extra field (otherval), or null. */
    private static JSONObject bill(Call call) throws Exception {
        JSONArray bills = bills().getJSONArray("billers");
        for (int i = 0; i < bills.length(); i++) {
            JSONObject bill = bills.getJSONObject(i);
            if (bill.getString("operatorName").equals(call.param("operatorName"))
                    && bill.getString("number").equals(call.param("number"))
                    && bill.optString("otherval").equals(call.param("otherval")) && !bill.has("paid")) return bill;
        }
        return null;
    }

    private static JSONObject billFetch(Call call) throws Exception {
        JSONObject bill = bill(call);
        if (bill == null) return new JSONObject().put("status", 0)
                .put("message", new JSONObject().put("status", "No bill found for these details"));
        JSONObject data = new JSONObject().put("DueAmount", bill.getString("DueAmount"))
                .put("DueDate", bill.getString("DueDate")).put("CustomerName", bill.getString("CustomerName"));
        return new JSONObject().put("status", 1).put("message", new JSONObject().put("status", "SUCCESS").put("data", data));
    }

    /** A bill payment: BTMWallet takes the amount and the category's fee from the wallet. */
    private static JSONObject payBill(Call call) throws Exception {
        String loginid = call.param("userid");
        String category = call.param("category");
        double amount = Double.parseDouble("0" + call.param("amount"));
        double fee = bills().getJSONObject("fees").optDouble(category, 0);
        JSONObject bill = category.equals("Electricity") ? bill(call) : null;
        if (state.user(loginid) == null || operator(category, call.param("operatorName")) == null || amount <= 0
                || !knownCircle(call.param("circleCode")) || call.param("number").isEmpty()
                || category.equals("Electricity") && (bill == null || Double.parseDouble(bill.getString("DueAmount")) != amount)) {
            return new JSONObject().put("status", 0).put("message", "Invalid bill details");
        }
        if (call.param("PaymentMode").equals("BTMWallet")
                && !state.debit(loginid, amount + fee, category + " bill " + call.param("number"))) {
            return new JSONObject().put("status", 0).put("message", "Insufficient wallet balance");
        }
        if (bill != null) bill.put("paid", true);
        bills().getJSONArray("payments").put(new JSONObject(call.params.toString()).put("fee", fee).put("Date", now()));
        return new JSONObject().put("status", 1).put("message", category + " bill paid successfully");
    }

    /** A merchant's own transactions; another user's are those whose remark names a merchant. */
    private static JSONObject merchantTransactions(Call call) throws Exception {
        String loginid = CommonCalls.loginid(call);
        JSONObject user = state.user(loginid);
        JSONArray found = new JSONArray();
        JSONArray mine = newestFirst(state.data.getJSONArray("transactions"), "loginid", loginid);
        JSONArray users = state.data.getJSONArray("users");
        for (int i = 0; user != null && i < mine.length(); i++) {
            boolean merchant = user.getString("type").equals("merchant");
            for (int u = 0; !merchant && u < users.length(); u++) {
                merchant = users.getJSONObject(u).getString("type").equals("merchant")
                        && mine.getJSONObject(i).getString("Remark").contains(users.getJSONObject(u).getString("loginid"));
            }
            if (merchant) found.put(mine.getJSONObject(i));
        }
        return found.length() == 0 ? new JSONObject().put("status", 0).put("message", "No Data Found")
                : new JSONObject().put("status", 1).put("message", found);
    }

    /** Converts the points asked for into wallet money, at the seed's rate, from the minimum on. */
    private static JSONObject redeem(Call call) throws Exception {
        JSONObject user = state.user(call.param("senderid"));
        int points = (int) Double.parseDouble("0" + call.param("amount"));
        if (user == null || points < bills().getInt("minRedeem")) {
            return new JSONObject().put("status", 0).put("details", "At least " + bills().getInt("minRedeem") + " points are needed");
        }
        if (points > user.getInt("points")) return new JSONObject().put("status", 2).put("details", "Not enough points");
        double amount = points / bills().getDouble("pointsPerRupee");
        user.put("points", user.getInt("points") - points);
        state.credit(user.getString("loginid"), amount, "Redeemed " + points + " points");
        return new JSONObject().put("status", 1).put("details", points + " points converted to \u20B9 " + amount);
    }

    /** A withdrawal request: the amount leaves the wallet and the request is recorded. */
    private static JSONObject withdraw(Call call) throws Exception {
        String loginid = call.param("loginid");
        double amount = Double.parseDouble("0" + call.param("reqAmt"));
        if (call.param("withdrawalBy").isEmpty() || !state.debit(loginid, amount, "Withdrawal by " + call.param("withdrawalBy"))) {
            return new JSONObject().put("status", 0).put("message", "Withdrawal not possible");
        }
        bills().getJSONArray("withdrawals").put(new JSONObject().put("loginid", loginid).put("amount", amount)
                .put("withdrawalBy", call.param("withdrawalBy")).put("status", "Requested").put("Date", now()));
        return new JSONObject().put("status", 1).put("message", "Withdrawal requested");
    }
}
