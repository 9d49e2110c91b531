/*
 * Stand-in for the app's backend (ServerUrl: users/ and postads/ under /Admin/), which cannot be
 * had. A small HTTP server on a loopback port that keeps users, ads, uploaded images, likes,
 * favourites, questions, notification settings and credit entries in memory, and answers every
 * endpoint the app's services call, in the shape each service parses. Admin-side data (the
 * category tree, managed-ad settings, static pages, contact topics, a city table and the top-up
 * page) comes from seed.json beside it. Top-ups are billing and are not rebuilt: the top-up page
 * never adds credit, only a test's own deposit call does; suspending a user is an admin act that
 * only a test's own suspend call performs.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Backend {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final JSONObject seed;
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, Ad> ads = new LinkedHashMap<String, Ad>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private int nextId = 1;
    private long clockOffset;
    private static HttpServer server;
    private static Backend serving;

    public Backend() throws IOException, JSONException {
        InputStream in = Backend.class.getResourceAsStream("seed.json");
        seed = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
    }

    /**
     * Serves this backend on a free loopback port, the same one for every backend started in this
     * process, and returns the base address the app is pointed at.
     */
    public String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/Admin/", exchange -> serving.handle(exchange));
            server.start();
        }
        serving = this;
        return base();
    }

    private static String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Admin/";
    }

    /** A test's own top-up: adds credit points to the user's account. */
    public synchronized void deposit(String userId, int points) {
        credit(users.get(userId), points, "Top up");
    }

    /** A test's own admin act: suspends the user's account. */
    public synchronized void suspend(String userId) {
        users.get(userId).suspended = true;
    }

    /** Lets time pass for the rules that depend on it (how long an ad runs, question order). */
    public synchronized void passMinutes(long minutes) {
        clockOffset += minutes * 60 * 1000;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/Admin/".length());
        byte[] body = readAll(exchange.getRequestBody());
        byte[] reply;
        String type = "application/json";
        try {
            synchronized (this) {
                if (exchange.getRequestMethod().equals("GET")) {
                    if (path.startsWith("topup")) {
                        reply = seed.getString("topup_page").getBytes(StandardCharsets.UTF_8);
                        type = "text/html";
                    } else {
                        reply = files.get(path);
                        type = "image/png";
                    }
                } else {
                    String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                    JSONObject request = contentType.startsWith("multipart/form-data")
                            ? parseMultipart(body, contentType.replaceAll(".*boundary=([^;]+).*", "$1"))
                            : new JSONObject(new String(body, StandardCharsets.UTF_8));
                    JSONObject answer = answer(path.substring(path.lastIndexOf('/') + 1), request);
                    reply = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (JSONException e) {
            reply = null;
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
        }
        exchange.close();
    }

    /** The answer to one endpoint's request, or null for an endpoint the backend does not have. */
    public synchronized JSONObject answer(String endpoint, JSONObject request) throws JSONException {
        User me = users.get(request.optString("user_id", request.optString("admin_id")));
        switch (endpoint) {
            case "register": return register(request);
            case "login": return login(request);
            case "facebook_login": return facebookLogin(request);
            case "forgotpassword": return forgotPassword(request);
            case "resetpassword": return resetPassword(request);
            case "myinfo": return myInfo(request);
            case "contactList": return contactList(request);
            case "getads": return getAds(me);
            case "adprofile": return adProfile(request, me);
            case "favourite": return favourite(request, me);
            case "addlikes": return like(request, me);
            case "askmore": return ask(request, me);
            case "removeComment": return removeComment(request, me);
            case "myfavourite": return myFavourites(me);
            case "myads": return myAds(me);
            case "adsaccount": return accountAds(request, me);
            case "allnotification": return notifications(me);
            case "nearme": return nearMe(request, me);
            case "notificationsetting": return notificationSetting(request, me);
            case "staticpages": return staticPages(request);
            case "adselection": return success().put("data", seed.getJSONObject("categories"));
            case "getmanagedad": return managedAd(request.getString("category_id"));
            case "postad": return postAd(request);
            case "updatead": return updateAd(request, me);
            case "removead": return removeAd(request);
            case "creditPointList": return creditPoints(me);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- users

    private JSONObject register(JSONObject r) throws JSONException {
        String email = r.optString("email").trim();
        for (User u : users.values()) {
            if (u.mobile.equals(r.getString("contact_number")) && u.countryCode.equals(r.getString("country_code"))) {
                return failure("Mobile number already exists.");
            }
            if (email.length() > 0 && email.equalsIgnoreCase(u.email)) {
                return failure("email already exists.");
            }
        }
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.email = email;
        u.countryCode = r.getString("country_code");
        u.mobile = r.getString("contact_number");
        u.password = r.getString("password");
        u.dateOfBirth = r.getString("date_of_birth");
        u.question1 = r.getString("question1");
        u.answer1 = r.getString("answer1");
        u.question2 = r.getString("question2");
        u.answer2 = r.getString("answer2");
        users.put(u.id, u);
        return new JSONObject().put("Status", "Success").put("user_id", u.id);
    }

    private JSONObject login(JSONObject r) throws JSONException {
        String name = r.getString("email").trim();
        for (User u : users.values()) {
            boolean byPhone = u.mobile.equals(name) && u.countryCode.equals(r.getString("country_code"));
            boolean byEmail = u.email.length() > 0 && u.email.equalsIgnoreCase(name);
            if ((byPhone || byEmail) && u.password.equals(r.getString("password"))) {
                return new JSONObject().put("Status", "Success").put("user_id", u.id);
            }
        }
        return failure("Invalid phone number or password.");
    }

    private JSONObject facebookLogin(JSONObject r) throws JSONException {
        String email = r.optString("email");
        for (User u : users.values()) {
            if (email.length() > 0 && email.equalsIgnoreCase(u.email)) {
                return new JSONObject().put("Status", "Success").put("user_id", u.id);
            }
        }
        return failure("No account has this e-mail.");
    }

    private JSONObject forgotPassword(JSONObject r) throws JSONException {
        for (User u : users.values()) {
            if (u.mobile.equals(r.getString("contact_number")) && u.countryCode.equals(r.getString("country_code"))) {
                return new JSONObject().put("Status", "Success").put("data", new JSONObject()
                        .put("question1", u.question1).put("answer1", u.answer1)
                        .put("question2", u.question2).put("answer2", u.answer2)
                        .put("date_of_birth", u.dateOfBirth).put("user_id", u.id));
            }
        }
        return failure("Mobile number not found.");
    }

    private JSONObject resetPassword(JSONObject r) throws JSONException {
        User u = users.get(r.getString("user_id"));
        if (u == null) {
            return new JSONObject().put("status", "failure").put("message", "User not found.");
        }
        u.password = r.getString("password");
        return new JSONObject().put("status", "success").put("message", "Password changed.");
    }

    private JSONObject myInfo(JSONObject r) throws JSONException {
        User u = users.get(r.getString("id"));
        if (u == null) {
            return failure("User not found.");
        }
        u.city = r.optString("city", u.city);
        u.address = r.optString("address", u.address);
        u.state = r.optString("state", u.state);
        u.zipcode = r.optString("zipcode", u.zipcode);
        u.country = r.optString("country", u.country);
        return new JSONObject().put("Status", "Success").put("message", "Information updated.");
    }

    private JSONObject contactList(JSONObject r) throws JSONException {
        JSONArray numbers = r.getJSONArray("mobile");
        JSONArray data = new JSONArray();
        for (int i = 0; i < numbers.length(); i++) {
            for (User u : users.values()) {
                if (u.mobile.equals(numbers.getString(i))) {
                    data.put(new JSONObject().put("mobile", u.mobile).put("user_id", u.id));
                }
            }
        }
        return success().put("data", data);
    }

    // ---------------------------------------------------------------- ad lists

    private JSONObject getAds(User me) throws JSONException {
        if (me != null && me.suspended) {
            return suspended();
        }
        JSONArray data = new JSONArray();
        for (boolean featured : new boolean[] {true, false}) {
            for (Ad ad : ads.values()) {
                if (status(ad).equals("verified") && ad.typeOfAd.equals("PaidFeature") == featured) {
                    data.put(listEntry(ad, me));
                }
            }
        }
        return success().put("data", data);
    }

    private JSONObject listEntry(Ad ad, User viewer) throws JSONException {
        return new JSONObject().put("ad_id", ad.id).put("title", ad.title).put("contact_number", ad.contactNumber)
                .put("favourite", yesNo(viewer != null && ad.favourites.contains(viewer.id)))
                .put("user_like", yesNo(viewer != null && ad.likes.contains(viewer.id)))
                .put("image", new JSONArray(ad.images)).put("new", ad.typeOfProduct)
                .put("like", String.valueOf(ad.likes.size())).put("view", String.valueOf(ad.views))
                .put("description", ad.description).put("askmore", String.valueOf(ad.questions.size()))
                .put("ask", questions(ad, viewer)).put("category_name", ad.categoryName)
                .put("purpose", ad.purpose).put("city", ad.city);
    }

    private JSONObject myFavourites(User me) throws JSONException {
        JSONArray data = new JSONArray();
        for (Ad ad : ads.values()) {
            if (me != null && ad.favourites.contains(me.id)) {
                data.put(listEntry(ad, me));
            }
        }
        return success().put("favourites", data);
    }

    private JSONObject accountAds(JSONObject r, User owner) throws JSONException {
        JSONArray data = new JSONArray();
        for (Ad ad : ads.values()) {
            if (owner != null && ad.ownerId.equals(owner.id) && status(ad).equals(r.getString("content"))) {
                data.put(listEntry(ad, owner));
            }
        }
        return success().put("data", data);
    }

    private JSONObject myAds(User me) throws JSONException {
        if (me == null) {
            return failure("User not found.");
        }
        if (me.suspended) {
            return suspended();
        }
        JSONArray list = new JSONArray();
        JSONArray asked = new JSONArray();
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (Ad ad : ads.values()) {
            if (ad.ownerId.equals(me.id)) {
                String status = status(ad);
                counts.put(status, counts.containsKey(status) ? counts.get(status) + 1 : 1);
                list.put(new JSONObject().put("ad_id", ad.id).put("ad_category", ad.categoryName).put("status", status));
                for (Question q : ad.questions) {
                    asked.put(notification(ad, q));
                }
            }
        }
        JSONObject userInfo = new JSONObject().put("email", me.email).put("mobile", me.mobile)
                .put("date_of_birth", me.dateOfBirth).put("city", me.city).put("state", me.state)
                .put("zipcode", me.zipcode).put("address", me.address).put("country", me.country)
                .put("credit_points", String.valueOf(me.balance));
        return success().put("data", new JSONObject().put("user_info", userInfo).put("ads", list).put("ask", asked)
                .put("count_ads_active", String.valueOf(count(counts, "verified")))
                .put("count_ads_inactive", String.valueOf(count(counts, "inactive")))
                .put("count_ads_pending", String.valueOf(count(counts, "pending"))));
    }

    private JSONObject notifications(User me) throws JSONException {
        JSONArray data = new JSONArray();
        for (Ad ad : ads.values()) {
            if (me != null && ad.ownerId.equals(me.id)) {
                for (Question q : ad.questions) {
                    if (!q.userId.equals(me.id)) {
                        data.put(notification(ad, q).put("thumb_path", new JSONArray(ad.images)));
                    }
                }
            }
        }
        return success().put("data", data);
    }

    private JSONObject notification(Ad ad, Question q) throws JSONException {
        return new JSONObject().put("ad_id", ad.id).put("ad_title", ad.title)
                .put("thumb_nail_path", new JSONArray(ad.images)).put("ad_owner", yesNo(q.userId.equals(ad.ownerId)))
                .put("user_comment", q.userId).put("email", contact(users.get(q.userId)))
                .put("created", q.created).put("question", q.question);
    }

    private JSONObject nearMe(JSONObject r, User me) throws JSONException {
        JSONArray data = new JSONArray();
        if (r.optString("list").equals("all")) {
            Set<String> names = new LinkedHashSet<String>();
            for (Ad ad : ads.values()) {
                if (status(ad).equals("verified") && coordinates(ad) != null) {
                    names.add(ad.categoryName);
                }
            }
            for (String name : names) {
                data.put(name);
            }
            return success().put("data", data);
        }
        if (r.optString("latitude").length() == 0 || r.optString("longitude").length() == 0) {
            return failure("Your location is not known.");
        }
        double latitude = Double.parseDouble(r.getString("latitude"));
        double longitude = Double.parseDouble(r.getString("longitude"));
        JSONArray categories = r.getJSONArray("category");
        for (Ad ad : ads.values()) {
            JSONArray at = coordinates(ad);
            if (status(ad).equals("verified") && at != null && contains(categories, ad.categoryName)) {
                double km = distanceKm(latitude, longitude, at.getDouble(0), at.getDouble(1));
                data.put(new JSONObject().put("ad_id", ad.id).put("title", ad.title).put("description", ad.description)
                        .put("thumb_nail_path", ad.images.isEmpty() ? "" : ad.images.get(0))
                        .put("image", new JSONArray(ad.images))
                        .put("nearme_kms", String.format(Locale.US, "%.2f", km))
                        .put("nearme_miles", String.format(Locale.US, "%.2f", km * 0.621371)));
            }
        }
        return success().put("data", data);
    }

    // ---------------------------------------------------------------- one ad

    private JSONObject adProfile(JSONObject r, User me) throws JSONException {
        Ad ad = ads.get(r.getString("ad_id"));
        if (ad == null) {
            return failure("Ad not found.");
        }
        if (me == null || !me.id.equals(ad.ownerId)) {
            ad.views++;
        }
        JSONArray at = coordinates(ad);
        return success().put("data", listEntry(ad, me).put("category_id", ad.categoryId).put("status", status(ad))
                .put("ad_admin_id", ad.ownerId).put("address", ad.address)
                .put("thumb_nail_path", ad.images.isEmpty() ? "" : ad.images.get(0)).put("country", ad.country)
                .put("maxday", ad.maxday).put("maxday_admin", ad.maxdayAdmin)
                .put("opening_hours_for_day", ad.openingHours).put("inventory", ad.inventory)
                .put("itemprice", ad.itemPrice).put("manageads_id", ad.manageadsId).put("currency", ad.currency)
                .put("no_of_items", ad.noOfItems)
                .put("latitude", at == null ? "" : String.valueOf(at.getDouble(0)))
                .put("longitude", at == null ? "" : String.valueOf(at.getDouble(1))));
    }

    private JSONArray questions(Ad ad, User viewer) throws JSONException {
        JSONArray ask = new JSONArray();
        for (Question q : ad.questions) {
            ask.put(new JSONObject().put("comment_id", q.id).put("ad_id", ad.id).put("question", q.question)
                    .put("ad_owner", yesNo(viewer != null && q.userId.equals(viewer.id)))
                    .put("email", contact(users.get(q.userId))).put("created", q.created).put("user_comment", q.userId));
        }
        return ask;
    }

    private JSONObject favourite(JSONObject r, User me) throws JSONException {
        Ad ad = ads.get(r.getString("ad_id"));
        if (ad == null || me == null) {
            return failure("Ad not found.");
        }
        mark(ad.favourites, me, r.getString("favourite"));
        return success().put("favourite", String.valueOf(ad.favourites.contains(me.id)));
    }

    private JSONObject like(JSONObject r, User me) throws JSONException {
        Ad ad = ads.get(r.getString("ad_id"));
        if (ad == null || me == null) {
            return failure("Ad not found.");
        }
        mark(ad.likes, me, r.getString("like"));
        return success().put("likes", String.valueOf(ad.likes.size()))
                .put("msg", ad.likes.contains(me.id) ? "liked" : "unliked");
    }

    /** Puts the user in or out of an ad's likes or favourites: "1" in, anything else out. */
    private static void mark(Set<String> userIds, User user, String flag) {
        if (flag.equals("1")) {
            userIds.add(user.id);
        } else {
            userIds.remove(user.id);
        }
    }

    private JSONObject ask(JSONObject r, User me) throws JSONException {
        Ad ad = ads.get(r.getString("ad_id"));
        if (ad == null || me == null) {
            return failure("Ad not found.");
        }
        Question q = new Question();
        q.id = String.valueOf(nextId++);
        q.userId = me.id;
        q.question = r.getString("question");
        q.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now()));
        ad.questions.add(q);
        return success().put("message", "Question posted.");
    }

    private JSONObject removeComment(JSONObject r, User me) throws JSONException {
        Ad ad = ads.get(r.getString("ad_id"));
        if (ad != null && me != null) {
            for (Question q : ad.questions) {
                if (q.id.equals(r.getString("comment_id")) && (me.id.equals(ad.ownerId) || me.id.equals(q.userId))) {
                    ad.questions.remove(q);
                    return success().put("message", "Comment removed.");
                }
            }
        }
        return failure("Only the ad's owner or the comment's author can remove it.");
    }

    private JSONObject notificationSetting(JSONObject r, User me) throws JSONException {
        if (me == null) {
            return failure("User not found.");
        }
        me.notification = r.getString("notification");
        return success().put("message", "Notifications turned " + me.notification + ".");
    }

    private JSONObject staticPages(JSONObject r) throws JSONException {
        if (r.has("static") && seed.getJSONObject("static_pages").has(r.getString("static"))) {
            return success().put("data", seed.getJSONObject("static_pages").getString(r.getString("static")));
        }
        if (r.optString("contactus").equals("topic")) {
            return success().put("data", seed.getJSONArray("contact_topics"));
        }
        return failure("Page not found.");
    }

    private JSONObject managedAd(String categoryId) throws JSONException {
        JSONObject settings = settingsFor(categoryId);
        if (settings == null) {
            return success().put("data", "").put("message", "Ads cannot be posted in this category.");
        }
        return success().put("data", new JSONObject().put("Manageads", settings));
    }

    private JSONObject settingsFor(String categoryId) throws JSONException {
        JSONArray all = seed.getJSONArray("manageads");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("category_id").equals(categoryId)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject postAd(JSONObject r) throws JSONException {
        User owner = users.get(r.getString("admin_id"));
        JSONObject settings = settingsFor(r.getString("category_id"));
        if (owner == null || settings == null) {
            return failure("The ad could not be posted.");
        }
        Ad ad = new Ad();
        ad.id = String.valueOf(nextId++);
        ad.ownerId = owner.id;
        ad.categoryId = r.getString("category_id");
        ad.categoryName = categoryName(ad.categoryId);
        ad.manageadsId = r.getString("manageads_id");
        ad.typeOfAd = r.getString("type_of_ad");
        ad.maxday = r.getString("maxday");
        ad.maxdayAdmin = r.getString("maxday_admin");
        ad.contactNumber = r.getString("contact_number");
        ad.currency = r.getString("currency");
        ad.inventory = r.getString("inventory_select");
        ad.created = now();
        fill(ad, r);
        for (int i = 1; i <= 4; i++) {
            if (r.has("image" + i)) {
                String path = "uploads/" + ad.id + "_" + i + ".png";
                files.put(path, (byte[]) r.get("image" + i));
                ad.images.add(path);
            }
        }
        String key = ad.typeOfAd.equals("PaidFeature") ? "priceprday_feature" : "priceprday_paid";
        int cost = ad.typeOfAd.startsWith("Paid") ? Integer.parseInt(ad.maxday) * settings.getInt(key) : 0;
        if (cost <= owner.balance) {
            ad.verified = true;
            if (cost > 0) {
                credit(owner, -cost, "Ad " + ad.id + " for " + ad.maxday + " days");
            }
        }
        ads.put(ad.id, ad);
        return success().put("ad_id", ad.id)
                .put("message", ad.verified ? "Your ad is live." : "Your ad waits for enough credit points.");
    }

    private JSONObject updateAd(JSONObject r, User me) throws JSONException {
        Ad ad = ads.get(r.getString("ad_id"));
        if (ad == null || me == null || !me.id.equals(ad.ownerId)) {
            return failure("Only the ad's owner can edit it.");
        }
        fill(ad, r);
        ad.currency = r.getString("currency");
        if (r.getString("inventory").length() > 0) {
            ad.inventory = r.getString("inventory");
        }
        return success().put("message", "Ad updated.");
    }

    private void fill(Ad ad, JSONObject r) throws JSONException {
        ad.title = r.getString("adtitle");
        ad.description = r.getString("addescription");
        ad.address = r.getString("address");
        ad.city = r.getString("city");
        ad.country = r.getString("country");
        ad.itemPrice = r.getString("itemprice");
        ad.openingHours = r.getString("opening_hours_for_day");
        ad.noOfItems = r.getString("no_of_items");
        ad.purpose = r.optString("purpose", ad.purpose);
        ad.typeOfProduct = r.optString("type_of_product", ad.typeOfProduct);
    }

    private JSONObject removeAd(JSONObject r) throws JSONException {
        Ad ad = ads.get(r.getString("id"));
        if (ad == null || !ad.ownerId.equals(r.getString("user_id"))) {
            return failure("Only the ad's owner can remove it.");
        }
        ads.remove(ad.id);
        return success().put("message", "Ad removed.");
    }

    private JSONObject creditPoints(User me) throws JSONException {
        if (me == null) {
            return new JSONObject().put("response", "Failure").put("Status", "Failure");
        }
        JSONArray data = new JSONArray(me.credits.toString());
        data.put(new JSONObject().put("link", (server == null ? "" : base()) + "topup?user_id=" + me.id)
                .put("topup_text", seed.getString("topup_text")));
        return new JSONObject().put("response", "Success").put("data", data);
    }

    // ---------------------------------------------------------------- rules

    /** verified, pending (paid and not yet covered by credit) or inactive (its days have run out). */
    private String status(Ad ad) {
        if (!ad.verified) {
            return "pending";
        }
        long days = Long.parseLong(ad.maxday.length() == 0 ? "0" : ad.maxday);
        return now() - ad.created >= days * DAY ? "inactive" : "verified";
    }

    private void credit(User user, int points, String description) {
        user.balance += points;
        try {
            user.credits.put(new JSONObject().put("credit_points", (points >= 0 ? "+" : "-") + user.balance)
                    .put("deposit_points", String.valueOf(Math.abs(points)))
                    .put("deposit_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now())))
                    .put("description", description));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONArray coordinates(Ad ad) throws JSONException {
        return seed.getJSONObject("cities").optJSONArray(ad.city);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String categoryName(String categoryId) throws JSONException {
        JSONObject tree = seed.getJSONObject("categories");
        for (String level : new String[] {"main", "sub_category", "sub_category@3"}) {
            for (int i = 0; i < tree.getJSONArray(level).length(); i++) {
                JSONObject category = tree.getJSONArray(level).getJSONObject(i);
                if (category.getString("category_id").equals(categoryId)) {
                    return category.getString("category_name");
                }
            }
        }
        return "";
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("status", "Success").put("Status", "Success");
    }

    private static JSONObject failure(String message) throws JSONException {
        return new JSONObject().put("status", "Failure").put("Status", "Failure").put("message", message);
    }

    private static JSONObject suspended() throws JSONException {
        return success().put("msg", "Your account has been suspended.");
    }

    private static String yesNo(boolean value) {
        return value ? "yes" : "no";
    }

    private static String contact(User user) {
        return user == null ? "" : user.email.length() > 0 ? user.email : user.mobile;
    }

    private static int count(Map<String, Integer> counts, String status) {
        return counts.containsKey(status) ? counts.get(status) : 0;
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1;) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** Text parts become strings, file parts byte arrays. */
    private static JSONObject parseMultipart(byte[] body, String boundary) throws JSONException {
        JSONObject parts = new JSONObject();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0) + boundary.length() + 4;
        for (int end; (end = indexOf(body, delimiter, start)) >= 0; start = end + delimiter.length + 2) {
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            byte[] value = java.util.Arrays.copyOfRange(body, headerEnd + 4, end);
            parts.put(name, headers.contains("filename=") ? value : new String(value, StandardCharsets.UTF_8));
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static class User {
        String id, email, countryCode, mobile, password, dateOfBirth, question1, answer1, question2, answer2;
        String city = "", address = "", state = "", zipcode = "", country = "", notification = "on";
        boolean suspended;
        int balance;
        JSONArray credits = new JSONArray();
    }

    private static class Ad {
        String id, ownerId, categoryId, categoryName, manageadsId, typeOfAd, title, description, address, city,
                country, contactNumber, itemPrice, currency, noOfItems, openingHours, inventory, maxday, maxdayAdmin;
        String purpose = "", typeOfProduct = "";
        long created;
        boolean verified;
        int views;
        List<String> images = new ArrayList<String>();
        Set<String> likes = new LinkedHashSet<String>();
        Set<String> favourites = new LinkedHashSet<String>();
        List<Question> questions = new ArrayList<Question>();
    }

    private static class Question {
        String id, userId, question, created;
    }
}
