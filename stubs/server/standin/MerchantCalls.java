package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.state;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

/**
 * The stand-in's calls for the merchant screens: merchants and their ratings, products and
 * pictures, the cart, orders (paid from the wallet) and their approval. Data: data.json "merchant".
 */
final class MerchantCalls {
    private MerchantCalls() {}

    static void register() {
        route("/Account/merchantsearch", MerchantCalls::merchantSearch);
        route("/account/AddRating", MerchantCalls::addRating);
        route("/Account/mProductList", call -> {
            JSONArray products = find("products", "merchantId", call.param("merchantId"));
            if (products.length() == 0) return reply("0", "No products");
            return new JSONObject().put("status", "1").put("details", products);
        });
        route("/Account/AddProduct", MerchantCalls::addProduct);
        route("/Account/UploadMerchantImage", call -> {
            JSONObject merchant = merchant(call.param("merchantId"));
            if (merchant == null || call.param("image").isEmpty()) return reply("0", "Image not uploaded");
            keepImage(merchant, "/img/m/" + nextId() + ".jpg", call.param("image"));
            return reply("1", "Image uploaded");
        });
        route("/Account/usersCart", MerchantCalls::usersCart);
        route("/Account/MyCart", MerchantCalls::myCart);
        route("/Account/PlaceOrder", MerchantCalls::placeOrder);
        // the order list is asked for with UserId and with userId
        route("/Account/OrderList", call -> orders("UserId",
                call.param("UserId").isEmpty() ? call.param("userId") : call.param("UserId")));
        route("/Account/mOrderList", call -> orders("merchantId", call.param("merchantId")));
        route("/Account/ApproveOrder", MerchantCalls::approveOrder);
        route("/Account/updateOrder", MerchantCalls::updateOrder);
        route("/Account/MyMerchantList", MerchantCalls::myMerchantList);
    }

    private static JSONObject section() throws Exception {
        return state.data.getJSONObject("merchant");
    }

    private static JSONObject reply(String status, String message) throws Exception {
        return new JSONObject().put("status", status).put("message", message);
    }

    /** The index of the first record whose fields match the key/value pairs (as text), or -1. */
    private static int at(JSONArray list, String... pairs) throws Exception {
        next:
        for (int i = 0; i < list.length(); i++) {
            for (int p = 0; p < pairs.length; p += 2) {
                if (!list.getJSONObject(i).optString(pairs[p]).equals(pairs[p + 1])) continue next;
            }
            return i;
        }
        return -1;
    }

    private static JSONObject one(String list, String key, String value) throws Exception {
        int i = at(section().getJSONArray(list), key, value);
        return i < 0 ? null : section().getJSONArray(list).getJSONObject(i);
    }

    private static JSONArray find(String list, String key, String value) throws Exception {
        JSONArray all = section().getJSONArray(list);
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(key).equals(value)) found.put(all.getJSONObject(i));
        }
        return found;
    }

    /** The user with that id if it is a merchant, else null. */
    private static JSONObject merchant(String loginid) throws Exception {
        JSONObject user = state.user(loginid);
        return user != null && user.getString("type").equals("merchant") ? user : null;
    }

    private static String nextId() throws Exception {
        int id = section().getInt("nextId");
        section().put("nextId", id + 1);
        return String.valueOf(id);
    }

    /** An amount as the app reads it: whole amounts without decimals ("80", "12.5"). */
    private static String num(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String keepImage(JSONObject merchant, String path, String image) throws Exception {
        section().getJSONArray("images").put(new JSONObject().put("merchantId", merchant.getString("loginid"))
                .put("path", path).put("image", image));
        try {
            state.uploads.put(path.toLowerCase(Locale.ROOT), Base64.getMimeDecoder().decode(image));
        } catch (IllegalArgumentException e) {
            // not Base64: kept as sent, not served
        }
        return path;
    }

    /** Merchants of the category and sub-category whose name holds the text, with their mean rating. */
    private static JSONObject merchantSearch(Call call) throws Exception {
        JSONArray all = section().getJSONArray("merchants");
        JSONArray details = new JSONArray();
        String name = call.param("name").toLowerCase(Locale.ROOT);
        for (int i = 0; i < all.length(); i++) {
            JSONObject shop = all.getJSONObject(i);
            if (!shop.getString("name").toLowerCase(Locale.ROOT).contains(name)
                    || !shop.getString("catid").equals(call.param("catid"))
                    || !call.param("sCatid").isEmpty() && !shop.getString("sCatid").equals(call.param("sCatid"))) {
                continue;
            }
            JSONObject row = new JSONObject();
            for (String key : new String[]{"mId", "name", "mobile", "email", "address", "pincode", "city", "imgPath", "availablity"}) {
                row.put(key, shop.get(key));
            }
            JSONArray ratings = find("ratings", "merchantId", shop.getString("mId"));
            double sum = 0;
            for (int r = 0; r < ratings.length(); r++) sum += ratings.getJSONObject(r).getDouble("rating");
            details.put(row.put("rating", num(ratings.length() == 0 ? 0 : sum / ratings.length())));
        }
        if (details.length() == 0) return reply("0", "No merchants found");
        return new JSONObject().put("status", "1").put("details", details);
    }

    /** A user's rating of a merchant, 1 to 5 stars; rating again replaces the earlier one. */
    private static JSONObject addRating(Call call) throws Exception {
        double stars;
        try {
            stars = Double.parseDouble(call.param("rating"));
        } catch (NumberFormatException e) {
            stars = 0;
        }
        String user = call.param("loginId"), merchantId = call.param("merchantId");
        if (state.user(user) == null || one("merchants", "mId", merchantId) == null) return reply("0", "No such merchant");
        if (stars < 1 || stars > 5) return reply("0", "Please choose from 1 to 5 stars");
        JSONArray ratings = section().getJSONArray("ratings");
        int old = at(ratings, "loginId", user, "merchantId", merchantId);
        if (old >= 0) ratings.remove(old);
        ratings.put(new JSONObject().put("loginId", user).put("merchantId", merchantId).put("rating", stars));
        return reply("1", "Thanks for rating");
    }

    /** A merchant's new product: name and price required, description and picture (Base64) optional. */
    private static JSONObject addProduct(Call call) throws Exception {
        JSONObject merchant = merchant(call.param("merchantId"));
        if (merchant == null) return reply("0", "Only a merchant can add products");
        if (call.param("mpName").isEmpty() || !call.param("mpPrice").matches("\\d+(\\.\\d+)?")) {
            return reply("0", "Please enter the product name and price");
        }
        String id = nextId();
        String picture = call.param("mpImg").isEmpty() ? "" : keepImage(merchant, "/img/p/" + id + ".jpg", call.param("mpImg"));
        section().getJSONArray("products").put(new JSONObject().put("mpId", id)
                .put("merchantId", merchant.getString("loginid")).put("mpName", call.param("mpName"))
                .put("mpPrice", call.param("mpPrice")).put("mpImg", picture)
                .put("mpDesc", call.param("mpDesc").isEmpty() ? JSONObject.NULL : call.param("mpDesc")));
        return reply("1", "Product added");
    }

    /** Insert (adds to the same product's line), Update (sets the quantity) or Delete a cart line; Count the lines. */
    private static JSONObject usersCart(Call call) throws Exception {
        String user = call.param("userId"), operation = call.param("operation");
        int quantity = toInt(call.param("quantity"));
        JSONArray cart = section().getJSONArray("cart");
        if (state.user(user) == null) return reply("0", "Please log in again");
        if (operation.equals("Count")) return reply("1", String.valueOf(find("cart", "userId", user).length()));
        if (operation.equals("Insert")) {
            JSONObject product = one("products", "mpId", call.param("mpId"));
            if (product == null || !product.getString("merchantId").equals(call.param("merchantId")) || quantity < 1) {
                return reply("0", "This product can't be added");
            }
            int line = at(cart, "userId", user, "mpId", call.param("mpId"));
            if (line >= 0) {
                cart.getJSONObject(line).put("quantity", cart.getJSONObject(line).getInt("quantity") + quantity);
            } else {
                cart.put(new JSONObject().put("cpId", nextId()).put("userId", user)
                        .put("mpId", call.param("mpId")).put("quantity", quantity));
            }
            return reply("1", "Added to cart");
        }
        int line = at(cart, "userId", user, "cpId", call.param("cpId"));
        if (line < 0) return reply("0", "This item is no longer in your cart");
        if (operation.equals("Delete")) {
            cart.remove(line);
            return reply("1", "Removed from cart");
        }
        if (!operation.equals("Update") || quantity < 1) return reply("0", "Minimum 1 quantity is required");
        cart.getJSONObject(line).put("quantity", quantity);
        return reply("1", "Cart updated");
    }

    /** A product at a quantity, as the cart lists it. */
    private static JSONObject line(String cpId, String mpId, int quantity) throws Exception {
        JSONObject product = one("products", "mpId", mpId);
        JSONObject shop = one("merchants", "mId", product.getString("merchantId"));
        return new JSONObject().put("cpId", cpId).put("mpId", mpId).put("merchantId", product.getString("merchantId"))
                .put("mpName", product.getString("mpName")).put("mpPrice", product.getString("mpPrice"))
                .put("mpDesc", product.get("mpDesc")).put("mpImg", product.getString("mpImg"))
                .put("quantity", String.valueOf(quantity)).put("calcAmt", num(product.getDouble("mpPrice") * quantity))
                .put("totalAmt", num(product.getDouble("mpPrice") * quantity)).put("DlvCharges", num(shop.getDouble("dlvCharges")));
    }

    private static JSONObject myCart(Call call) throws Exception {
        JSONArray lines = find("cart", "userId", call.param("userId"));
        JSONArray details = new JSONArray();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            details.put(line(line.getString("cpId"), line.getString("mpId"), line.getInt("quantity")));
        }
        if (details.length() == 0) return reply("0", "Your cart is empty");
        return new JSONObject().put("status", "1").put("details", details);
    }

    /**
     * One order per element of Order: the cart lines its cpId lists ("[55, 56]"), or for buy-now
     * one product (mpId) or cart line (cpId) at its quantity. The wallet pays the items and each
     * merchant's delivery charge; the ordered lines leave the cart.
     */
    private static JSONObject placeOrder(Call call) throws Exception {
        String user = call.param("userId");
        JSONObject customer = state.user(user);
        JSONArray wanted = call.params.optJSONArray("Order");
        JSONArray cart = section().getJSONArray("cart");
        if (customer == null || wanted == null || wanted.length() == 0) return placed("0", "Your order is empty");
        JSONArray orders = new JSONArray();
        double due = 0;
        for (int i = 0; i < wanted.length(); i++) {
            JSONObject part = wanted.getJSONObject(i);
            JSONArray items = new JSONArray();
            if (part.has("mpId")) {
                if (one("products", "mpId", part.getString("mpId")) == null) return placed("0", "No such product");
                items.put(item(line(nextId(), part.getString("mpId"), Math.max(1, part.optInt("quantity", 1)))));
            } else {
                for (String cpId : part.optString("cpId").replaceAll("[\\[\\] ]", "").split(",")) {
                    int at = at(cart, "userId", user, "cpId", cpId);
                    if (at < 0) return placed("0", "Your cart has changed, please open it again");
                    int quantity = part.optInt("quantity", cart.getJSONObject(at).getInt("quantity"));
                    items.put(item(line(cpId, cart.getJSONObject(at).getString("mpId"), Math.max(1, quantity))));
                }
            }
            double total = 0;
            for (int j = 0; j < items.length(); j++) total += items.getJSONObject(j).getDouble("calcAmt");
            String merchantId = items.getJSONObject(0).getString("merchantId");
            double delivery = one("merchants", "mId", merchantId).getDouble("dlvCharges");
            due += total + delivery;
            orders.put(new JSONObject().put("UserId", user).put("UserName", customer.getString("name"))
                    .put("merchantId", merchantId).put("status", "Pending")
                    .put("date", new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(new Date()))
                    .put("address", call.param("address").isEmpty() ? customer.optString("address") : call.param("address"))
                    .put("mobileNo", call.param("mobileNo").isEmpty() ? customer.getString("mobile") : call.param("mobileNo"))
                    .put("totalAmt", num(total)).put("DlvCharges", num(delivery)).put("FinalAmt", num(total + delivery))
                    .put("Items", items));
        }
        if (!state.debit(user, due, "Merchant order")) return placed("0", "Insufficient wallet balance");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i).put("OrderId", nextId());
            section().getJSONArray("orders").put(order);
            for (int j = 0; j < order.getJSONArray("Items").length(); j++) {
                int at = at(cart, "userId", user, "cpId", order.getJSONArray("Items").getJSONObject(j).getString("cpId"));
                if (at >= 0) cart.remove(at);
            }
        }
        return placed("1", "Order placed");
    }

    private static JSONObject placed(String status, String details) throws Exception {
        return new JSONObject().put("status", status).put("details", details);
    }

    /** A cart line as an order lists it. */
    private static JSONObject item(JSONObject line) throws Exception {
        return new JSONObject().put("cpId", line.get("cpId")).put("merchantId", line.get("merchantId"))
                .put("Product", line.get("mpName")).put("Quantity", line.get("quantity"))
                .put("Amount", line.get("mpPrice")).put("mpImg", line.get("mpImg")).put("calcAmt", line.get("calcAmt"));
    }

    /** The orders of a customer (UserId) or a merchant (merchantId), oldest first. */
    private static JSONObject orders(String key, String id) throws Exception {
        JSONArray found = id.isEmpty() ? new JSONArray() : find("orders", key, id);
        return new JSONObject().put("status", new JSONObject().put("status", found.length() == 0 ? "No orders" : "OK"))
                .put("orders", found);
    }

    /** A pending order approved (the merchant is paid) or denied (the customer gets the money back). */
    private static JSONObject approveOrder(Call call) throws Exception {
        JSONArray orders = section().getJSONArray("orders");
        int at = at(orders, "OrderId", call.param("orderId"), "UserId", call.param("userId"));
        String operation = call.param("operation");
        if (at < 0 || !operation.equals("Approve") && !operation.equals("Deny")) return reply("0", "No such order");
        JSONObject order = orders.getJSONObject(at);
        if (!order.getString("status").equals("Pending")) return reply("0", "This order is already " + order.getString("status"));
        boolean approve = operation.equals("Approve");
        order.put("status", approve ? "Approved" : "Denied");
        String payee = approve ? order.getString("merchantId") : order.getString("UserId");
        if (state.user(payee) != null) {
            state.credit(payee, order.getDouble("FinalAmt"), (approve ? "Order " : "Refund of order ") + order.getString("OrderId"));
        }
        return reply("1", approve ? "Order approved" : "Order denied");
    }

    /** The merchant lowers an item's quantity in a pending order; the difference goes back to the customer. */
    private static JSONObject updateOrder(Call call) throws Exception {
        JSONArray orders = section().getJSONArray("orders");
        int at = at(orders, "OrderId", call.param("orderId"), "merchantId", call.param("userId"));
        JSONObject order = at < 0 ? null : orders.getJSONObject(at);
        int i = order == null ? -1 : at(order.getJSONArray("Items"), "cpId", call.param("cpId"));
        if (i < 0 || !order.getString("status").equals("Pending")) return reply("0", "This order can't be changed");
        JSONObject item = order.getJSONArray("Items").getJSONObject(i);
        int quantity = toInt(call.param("quantity"));
        if (quantity < 1 || quantity > item.getInt("Quantity")) return reply("0", "The quantity can only be lowered");
        double less = (item.getInt("Quantity") - quantity) * item.getDouble("Amount");
        item.put("Quantity", String.valueOf(quantity)).put("calcAmt", num(quantity * item.getDouble("Amount")));
        order.put("totalAmt", num(order.getDouble("totalAmt") - less)).put("FinalAmt", num(order.getDouble("FinalAmt") - less));
        if (less > 0) state.credit(order.getString("UserId"), less, "Refund on order " + order.getString("OrderId"));
        return reply("1", "Order updated");
    }

    /** The merchants registered with this linked id as their referral. */
    private static JSONObject myMerchantList(Call call) throws Exception {
        String linked = call.param("loginid");
        JSONArray shops = linked.isEmpty() ? new JSONArray() : find("merchants", "refrral", linked);
        JSONArray categories = state.data.getJSONArray("categories"), subs = state.data.getJSONArray("subCategories");
        JSONArray found = new JSONArray();
        for (int i = 0; i < shops.length(); i++) {
            JSONObject shop = shops.getJSONObject(i);
            found.put(new JSONObject().put("merchantId", shop.getString("mId")).put("merchantName", shop.getString("name"))
                    .put("categoryName", categories.getJSONObject(at(categories, "idno", shop.getString("catid"))).getString("categoryName"))
                    .put("subCategoryName", subs.getJSONObject(at(subs, "idno", shop.getString("sCatid"))).getString("subCategoryName")));
        }
        if (found.length() == 0) return new JSONObject().put("status", 0).put("message", "No merchants");
        return new JSONObject().put("status", 1).put("message", found);
    }
}
