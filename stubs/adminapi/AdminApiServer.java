// Stands in for the app's admin API server (the /admin/api/ calls), which cannot be reached here.
// Every reply is computed from the state loaded from the data file and the requests made since.
package adminapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminApiServer {
    private static final String PREFIX = "/admin/api/";
    private static final String CLOSED = "Bid is Closed For Today";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> ACCOUNT_TYPES = Arrays.asList("Address", "Bank", "Paytm", "googlePay", "PhonePay");
    private static final String[] PROFILE_FIELDS = {"account_type", "address", "city", "pin_code", "number",
            "account_no", "bank_name", "ifsc_code", "ac_holder_name"};

    private final HttpServer server;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Path root;
    private final JSONObject data;
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Random random = new Random();
    private volatile Clock clock = Clock.systemDefaultZone();

    private AdminApiServer(int port, Path dataFile) throws IOException, JSONException {
        root = dataFile.toAbsolutePath().getParent();
        data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        seedId("accounts", "user_id");
        seedId("bids", "bd_id");
        seedId("funds", "id");
        seedId("transactions", "id");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static AdminApiServer start(int port, Path dataFile) {
        try {
            return new AdminApiServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Bad data file " + dataFile, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void setClock(Clock clock) {
        this.clock = clock;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/admin-data.json");
        AdminApiServer server = start(port, file);
        System.out.println("Admin API stand-in listening on http://127.0.0.1:" + server.port());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                serveUpload(ex, path.substring("/uploads/".length()));
                return;
            }
            JSONObject reply;
            try {
                reply = path.startsWith(PREFIX) ? call(path.substring(PREFIX.length()), readRequest(ex)) : null;
            } catch (JSONException | RuntimeException e) {
                reply = fail("Invalid request");
            }
            if (reply == null) {
                sendJson(ex, 404, fail("Unknown call"));
            } else {
                sendJson(ex, 200, reply);
            }
        } finally {
            ex.close();
        }
    }

    /** Reads a JSON body, or a form body, plus the query string, into one object of strings. */
    private JSONObject readRequest(HttpExchange ex) throws IOException, JSONException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JSONObject req = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
        if (!body.startsWith("{")) {
            addPairs(req, body);
        }
        addPairs(req, ex.getRequestURI().getRawQuery());
        return req;
    }

    private static void addPairs(JSONObject req, String text) throws JSONException {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String value = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            if (!req.has(key)) {
                req.put(key, value);
            }
        }
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        Path file = root.resolve("uploads").resolve(name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !Files.isRegularFile(file)) {
            sendJson(ex, 404, fail("Unknown call"));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void sendJson(HttpExchange ex, int code, JSONObject reply) throws IOException {
        send(ex, code, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject call(String name, JSONObject req) throws JSONException {
        switch (name) {
            case "register": return register(req);
            case "Otp": return verifyOtp(req);
            case "resent_otp": return resendOtp(req);
            case "login": return login(req);
            case "ForgetPassword": return forgetPassword(req);
            case "Status_Manage": return new JSONObject().put("status", data.optBoolean("status_manage"));
            case "getMarkets": return markets();
            case "slider": return slider();
            case "getUpdatedWalletAmount": return walletAmount(req);
            case "GetMobileNumber":
                return ok().put("data", new JSONArray().put(new JSONObject().put("mobile", data.optString("help_line"))));
            case "Gamerates": return ok().put("data", list("game_rates"));
            case "HowToPlayLink": return howToPlay();
            case "NotificationHistory": return notifications();
            case "getDates": return dates(req);
            case "MarketStatus": return marketStatus(req);
            case "AddBidRecord": return addBids(req);
            case "BidHistory": return bidHistory(req);
            case "v1/bid-cancel": return cancelBid(req);
            case "AddWallet": return fundRequest(req, "add");
            case "AddWithdrawl": return fundRequest(req, "withdraw");
            case "FundHistory": return fundHistory(req, "add");
            case "WithdrawlReport": return fundHistory(req, "withdraw");
            case "Transaction_data": return saveTransaction(req);
            case "Get_Online_Transaction": return transactions(req);
            case "Get_udid": return upi();
            case "AccountDetail": return accountDetail(req);
            case "AddAccountNumber": return addAccountNumber(req);
            default: return null;
        }
    }

    // ---- accounts ----

    private JSONObject register(JSONObject req) throws JSONException {
        String username = req.optString("username");
        String mobile = req.optString("mobile");
        String password = req.optString("password");
        if (username.isEmpty() || mobile.isEmpty() || password.isEmpty()) {
            return fail("Please fill all details");
        }
        for (JSONObject acc : each("accounts")) {
            if (acc.optString("username").equals(username)) {
                return fail("Username already exists");
            }
            if (acc.optString("mobile").equals(mobile)) {
                return fail("Mobile number already registered");
            }
        }
        JSONObject acc = new JSONObject()
                .put("user_id", newId("accounts"))
                .put("name", req.optString("name"))
                .put("username", username)
                .put("mobile", mobile)
                .put("password", password)
                .put("palyer_id", req.optString("palyer_id"))
                .put("wallet", 0)
                .put("verified", false)
                .put("otp", newOtp());
        list("accounts").put(acc);
        return ok().put("message", "Registered successfully")
                .put("data", pick(acc, "user_id", "name", "password", "mobile", "username", "otp"));
    }

    private JSONObject verifyOtp(JSONObject req) throws JSONException {
        JSONObject acc = account(req);
        if (acc == null || !acc.has("otp") || !acc.optString("otp").equals(req.optString("otp"))) {
            return fail("Invalid OTP");
        }
        acc.put("verified", true);
        acc.remove("otp");
        return message(true, "Mobile number verified");
    }

    private JSONObject resendOtp(JSONObject req) throws JSONException {
        JSONObject acc = account(req);
        if (acc == null) {
            return fail("User not found");
        }
        String otp = newOtp();
        acc.put("otp", otp);
        return ok().put("otp", Integer.parseInt(otp)).put("message", "OTP sent to your mobile number");
    }

    private JSONObject login(JSONObject req) throws JSONException {
        for (JSONObject acc : each("accounts")) {
            if (acc.optString("username").equals(req.optString("username"))
                    && acc.optString("password").equals(req.optString("password"))) {
                if (!acc.optBoolean("verified")) {
                    return fail("Please verify your mobile number");
                }
                JSONObject user = pick(acc, "user_id", "name", "username", "mobile", "password")
                        .put("wallet_amount", String.valueOf(acc.optInt("wallet")));
                return ok().put("message", "Login successful").put("data", user);
            }
        }
        return fail("Invalid username or password");
    }

    private JSONObject forgetPassword(JSONObject req) throws JSONException {
        for (JSONObject acc : each("accounts")) {
            if (acc.optString("mobile").equals(req.optString("phonenumber"))) {
                return ok().put("message", "Password sent to your mobile number")
                        .put("data", pick(acc, "mobile"));
            }
        }
        return fail("Mobile number not registered");
    }

    private JSONObject walletAmount(JSONObject req) throws JSONException {
        JSONObject acc = account(req);
        if (acc == null) {
            return fail("User not found");
        }
        return ok().put("data", wallet(acc)).put("message", "Wallet amount");
    }

    // ---- admin content ----

    private JSONObject slider() throws JSONException {
        JSONArray record = new JSONArray();
        JSONArray images = list("slider");
        for (int i = 0; i < images.length(); i++) {
            record.put(new JSONObject().put("image", images.getString(i)));
        }
        return record.length() == 0 ? fail("No images") : ok().put("record", record);
    }

    private JSONObject howToPlay() throws JSONException {
        JSONObject how = data.optJSONObject("how_to_play");
        JSONArray rows = new JSONArray();
        if (how != null && !(how.optString("link").isEmpty() && how.optString("text").isEmpty())) {
            rows.put(pick(how, "link", "text"));
        }
        return ok().put("data", rows);
    }

    private JSONObject notifications() throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject n : each("notifications")) {
            rows.put(pick(n, "message", "create_date"));
        }
        return ok().put("data", rows);
    }

    private JSONObject upi() throws JSONException {
        JSONObject upi = data.optJSONObject("upi");
        JSONObject reply = ok();
        for (String key : new String[]{"upi", "phone_pay_upi", "google_pay_upi", "bhim_upi", "paytm_upi",
                "amazon_pay_upi", "other_upi"}) {
            reply.put(key, upi == null ? "" : upi.optString(key));
        }
        return reply;
    }

    // ---- markets and bids ----

    private LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    private JSONObject market(String id) throws JSONException {
        for (JSONObject m : each("markets")) {
            if (m.optString("id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** Closed for the day by the admin's flag, or because the day's close time has passed. */
    private boolean closedOn(JSONObject m, LocalDate day) {
        return m.optBoolean("bids_closed") || !now().isBefore(day.atTime(LocalTime.parse(m.optString("close"))));
    }

    private JSONObject markets() throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject m : each("markets")) {
            rows.put(new JSONObject()
                    .put("id", m.optString("id"))
                    .put("name", m.optString("name"))
                    .put("result_open_at", m.optString("open"))
                    .put("result_close_at", m.optString("close"))
                    .put("result", m.optString("result", "null"))
                    .put("marketstatus", closedOn(m, now().toLocalDate()) ? CLOSED : "Bid is Running"));
        }
        return rows.length() == 0 ? fail("No market found") : ok().put("data", rows);
    }

    private JSONObject dates(JSONObject req) throws JSONException {
        String id = req.optString("market_id");
        LocalDate today = now().toLocalDate();
        JSONObject m = id.isEmpty() ? null : market(id);
        boolean closed = !id.isEmpty() && (m == null || closedOn(m, today));
        return ok().put("date", new JSONArray().put(closed ? "" : today.toString()));
    }

    private JSONObject marketStatus(JSONObject req) throws JSONException {
        JSONObject m = market(req.optString("market_id"));
        if (m == null) {
            return fail("Market not found");
        }
        LocalDate day = LocalDate.parse(req.optString("date"));
        boolean closed = closedOn(m, day);
        boolean open = !closed && now().isBefore(day.atTime(LocalTime.parse(m.optString("open"))));
        JSONObject status = new JSONObject()
                .put("Open", open ? "Open" : "")
                .put("Close", closed ? "" : "Close")
                .put("Closed", closed ? CLOSED : "");
        return ok().put("data", new JSONArray().put(new JSONObject().put("name", m.optString("name"))))
                .put("marketstatus", new JSONObject().put("status", status));
    }

    private JSONObject addBids(JSONObject req) throws JSONException {
        JSONObject acc = account(req);
        JSONArray items = req.optJSONArray("data");
        if (acc == null) {
            return fail("User not found");
        }
        if (items == null || items.length() == 0) {
            return fail("No bids to place");
        }
        int[] points = new int[items.length()];
        int total = 0;
        for (int i = 0; i < items.length(); i++) {
            points[i] = Integer.parseInt(items.getJSONObject(i).optString("point").trim());
            if (points[i] <= 0) {
                return fail("Invalid points");
            }
            total += points[i];
        }
        if (total > acc.optInt("wallet")) {
            return fail("Insufficient balance");
        }
        acc.put("wallet", acc.optInt("wallet") - total);
        String stamp = now().format(STAMP);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            list("bids").put(new JSONObject()
                    .put("bd_id", newId("bids"))
                    .put("user_id", acc.optString("user_id"))
                    .put("market_id", req.optString("market_id"))
                    .put("market_name", req.optString("market_name"))
                    .put("date", item.optString("date"))
                    .put("market_type", item.optString("market_type"))
                    .put("game_type", item.optString("game_type"))
                    .put("bid", item.optString("bid"))
                    .put("point", String.valueOf(points[i]))
                    .put("create_date", stamp));
        }
        return message(true, "Bid placed successfully");
    }

    private JSONObject bidHistory(JSONObject req) throws JSONException {
        JSONArray rows = new JSONArray();
        List<JSONObject> bids = each("bids");
        for (int i = bids.size() - 1; i >= 0; i--) {
            if (bids.get(i).optString("user_id").equals(req.optString("user_id"))) {
                rows.put(pick(bids.get(i), "market_type", "game_type", "bid", "point", "create_date",
                        "market_name", "bd_id"));
            }
        }
        return rows.length() == 0 ? fail("No Record Found") : ok().put("data", rows);
    }

    private JSONObject cancelBid(JSONObject req) throws JSONException {
        JSONArray bids = list("bids");
        for (int i = 0; i < bids.length(); i++) {
            JSONObject bid = bids.getJSONObject(i);
            if (bid.optString("bd_id").equals(req.optString("bid_id"))
                    && bid.optString("user_id").equals(req.optString("user_id"))) {
                JSONObject acc = account(req);
                if (acc != null) {
                    acc.put("wallet", acc.optInt("wallet") + bid.optInt("point"));
                }
                bids.remove(i);
                return message(true, "Bid cancelled");
            }
        }
        return fail("Bid not found");
    }

    // ---- funds ----

    /** Stores a pending ("1") add or withdraw request; the wallet is left until an admin acts. */
    private JSONObject fundRequest(JSONObject req, String type) throws JSONException {
        JSONObject acc = account(req);
        if (acc == null) {
            return fail("User not found");
        }
        int amount = Integer.parseInt(req.optString("amount").trim());
        if (amount <= 0) {
            return fail("Invalid amount");
        }
        if (type.equals("withdraw") && amount > acc.optInt("wallet")) {
            return fail("Insufficient balance");
        }
        list("funds").put(new JSONObject()
                .put("id", newId("funds"))
                .put("type", type)
                .put("user_id", acc.optString("user_id"))
                .put("username", acc.optString("username"))
                .put("amount", String.valueOf(amount))
                .put("status", "1")
                .put("create_date", now().format(STAMP)));
        String msg = type.equals("add") ? "Points request sent to admin" : "Withdraw request sent to admin";
        return ok().put("message", msg).put("data", wallet(acc));
    }

    private JSONObject fundHistory(JSONObject req, String type) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject f : each("funds")) {
            if (f.optString("type").equals(type) && f.optString("user_id").equals(req.optString("user_id"))) {
                rows.put(pick(f, "username", "amount", "user_id", "status", "create_date"));
            }
        }
        return rows.length() == 0 ? fail("No Record Found") : ok().put("data", rows);
    }

    private JSONObject saveTransaction(JSONObject req) throws JSONException {
        if (account(req) == null) {
            return fail("User not found");
        }
        JSONObject t = pick(req, "transaction_id", "amount", "user_id", "user_name", "user_mobile_number",
                "receiver_upi_id", "payment_mode", "transaction_status")
                .put("id", newId("transactions"))
                .put("datetime", now().format(STAMP));
        list("transactions").put(t);
        return message(true, "Transaction saved");
    }

    private JSONObject transactions(JSONObject req) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject t : each("transactions")) {
            if (t.optString("user_id").equals(req.optString("user_id"))) {
                rows.put(pick(t, "id", "transaction_id", "amount", "payment_mode", "datetime", "transaction_status"));
            }
        }
        return rows.length() == 0 ? fail("No Record Found") : ok().put("get_data", rows);
    }

    // ---- profile ----

    private JSONObject accountDetail(JSONObject req) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject p : each("profiles")) {
            if (p.optString("user_id").equals(req.optString("user_id"))) {
                rows.put(pick(p, PROFILE_FIELDS));
            }
        }
        return rows.length() == 0 ? fail("No Record Found") : ok().put("data", rows);
    }

    private JSONObject addAccountNumber(JSONObject req) throws JSONException {
        if (account(req) == null) {
            return fail("User not found");
        }
        if (!ACCOUNT_TYPES.contains(req.optString("account_type"))) {
            return fail("Unknown account type");
        }
        JSONObject record = pick(req, PROFILE_FIELDS).put("user_id", req.optString("user_id"));
        JSONArray profiles = list("profiles");
        for (int i = profiles.length() - 1; i >= 0; i--) {
            JSONObject p = profiles.getJSONObject(i);
            if (p.optString("user_id").equals(req.optString("user_id"))
                    && p.optString("account_type").equals(req.optString("account_type"))) {
                profiles.remove(i);
            }
        }
        profiles.put(record);
        return ok().put("message", "Details saved").put("data", pick(record, PROFILE_FIELDS));
    }

    // ---- helpers ----

    private JSONObject account(JSONObject req) throws JSONException {
        for (JSONObject acc : each("accounts")) {
            if (acc.optString("user_id").equals(req.optString("user_id"))) {
                return acc;
            }
        }
        return null;
    }

    private static JSONArray wallet(JSONObject acc) throws JSONException {
        return new JSONArray().put(new JSONObject().put("amount", String.valueOf(acc.optInt("wallet"))));
    }

    private JSONArray list(String key) throws JSONException {
        JSONArray a = data.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            data.put(key, a);
        }
        return a;
    }

    private List<JSONObject> each(String key) throws JSONException {
        JSONArray a = list(key);
        JSONObject[] items = new JSONObject[a.length()];
        for (int i = 0; i < items.length; i++) {
            items[i] = a.getJSONObject(i);
        }
        return Arrays.asList(items);
    }

    /** A copy of the named fields, each as a string ("" when missing). */
    private static JSONObject pick(JSONObject src, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, src.optString(key));
        }
        return out;
    }

    private void seedId(String key, String idField) throws JSONException {
        int max = 0;
        for (JSONObject item : each(key)) {
            try {
                max = Math.max(max, Integer.parseInt(item.optString(idField)));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not move the counter
            }
        }
        lastIds.put(key, max);
    }

    private String newId(String key) {
        int id = lastIds.merge(key, 1, Integer::sum);
        return String.valueOf(id);
    }

    private String newOtp() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", true);
    }

    private static JSONObject message(boolean status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    private static JSONObject fail(String message) {
        try {
            return message(false, message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
