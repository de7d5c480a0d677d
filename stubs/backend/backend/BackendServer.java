// Stand-in for the app's PHP backend: one HTTPS server answering for rewards.example,
// rewards-backend.example and backend.example, which stubs/hosts points at this machine. It keeps
// users, referrals, balances, transactions, withdraw requests, app installs and uploaded pictures
// in memory, seeded from stubs/backend-data.json, and answers the app's form posts with JSON.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    private static final int[] LEVEL_COINS = {8, 4, 2, 1, 0};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private final JSONObject data;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final List<JSONObject> transactions = new ArrayList<>();
    private final List<JSONObject> withdrawals = new ArrayList<>();
    private final Set<String> installs = new HashSet<>();
    private final Map<String, byte[]> pictures = new HashMap<>();

    BackendServer(JSONObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("Backend stand-in listening on 127.0.0.1:" + (args.length > 0 ? args[0] : "443"));
    }

    public static void start(int port) throws Exception {
        char[] password = "earnpay".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/backend.jks")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        BackendServer backend = new BackendServer(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")), StandardCharsets.UTF_8)));
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        byte[] body;
        if (path.startsWith("/EarnPay19601198/")) {
            synchronized (this) {
                body = pictures.get(path.substring("/EarnPay19601198/".length()));
            }
            if (body == null) {
                code = 404;
                body = new byte[0];
            }
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            String reply;
            try {
                synchronized (this) {
                    reply = answer(path, form).toString();
                }
            } catch (IllegalArgumentException | JSONException e) {
                code = 400;
                reply = "{\"status\":\"failed\",\"message\":" + JSONObject.quote(e.getMessage()) + "}";
            }
            body = reply.getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> form) throws JSONException {
        String email = form.getOrDefault("email", "");
        JSONObject ok = new JSONObject().put("status", "success");
        switch (path) {
            case "/EarnPay/signin.php":
                if (!users.containsKey(email)) {
                    JSONObject sponsor = byCode(form.getOrDefault("sponsor", ""));
                    JSONObject user = new JSONObject().put("email", email).put("fullname", form.get("fullname"))
                            .put("mobile", form.get("mobile")).put("address", "").put("profile_pic", "")
                            .put("referal_code", "EP" + (1001 + users.size()))
                            .put("sponsor", sponsor == null ? "" : sponsor.getString("referal_code"))
                            .put("balance", "0").put("account_status", "Deactivated").put("points", 0)
                            .put("captcha_earnings", "0").put("login_date", "");
                    users.put(email, user);
                }
                if (form.containsKey("profile_pic")) {
                    String name = "profile_" + (pictures.size() + 1) + ".png";
                    pictures.put(name, Base64.getMimeDecoder().decode(form.get("profile_pic")));
                    user(email).put("profile_pic", name);
                }
                return ok.put("referal_code", user(email).getString("referal_code"));
            case "/EarnPay/user_data.php": {
                JSONObject user = user(email);
                String today = LocalDate.now().format(DATE), login_date = user.getString("login_date");
                if (!today.equals(login_date)) {
                    JSONObject daily = data.getJSONObject("daily");
                    for (Iterator<String> keys = daily.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        user.put(key, daily.getInt(key));
                    }
                    user.put("login_date", today);
                }
                JSONObject reply = new JSONObject(user.toString()).put("login_date", login_date).put("today_date", today)
                        .put("app_installs", String.valueOf(referred(user).size()));
                JSONObject links = data.getJSONObject("links");
                for (Iterator<String> keys = links.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    reply.put(key, links.getString(key));
                }
                return reply;
            }
            case "/EarnPay/update_account_status.php":
                user(email).put("account_status", form.get("account_status"));
                return ok;
            case "/api/update_profile.php":
                user(email).put("fullname", form.get("fullname")).put("mobile", form.get("mobile")).put("address", form.get("address"));
                return ok;
            case "/EarnPay/update_spins.php":
                user(email).put("available_spins", Integer.parseInt(form.get("available_spins"))).put("points", Integer.parseInt(form.get("points")));
                return ok;
            case "/EarnPay/save_scratch.php":
                use(user(email), "scratches");
                credit(email, "Scratch Card", form.get("amount"));
                return user(email);
            case "/EarnPay/fill_captcha.php": {
                String amount = data.getJSONObject("amounts").getString("captcha");
                JSONObject user = use(user(email), "captchas");
                user.put("captcha_earnings", new BigDecimal(user.getString("captcha_earnings")).add(new BigDecimal(amount)).toPlainString());
                credit(email, "Captcha Fill", amount);
                return user;
            }
            case "/EarnPay/daily_share.php":
                use(user(email), "shares");
                credit(email, "Daily Share", data.getJSONObject("amounts").getString("share"));
                return user(email);
            case "/EarnPay/withdraw.php": {
                String amount = form.get("amount"), type = form.get("type");
                if (new BigDecimal(amount).compareTo(new BigDecimal(user(email).getString("balance"))) > 0) {
                    throw new IllegalArgumentException("insufficient balance");
                }
                credit(email, "Withdraw (" + type + ")", "-" + amount);
                withdrawals.add(new JSONObject().put("sno", String.valueOf(withdrawals.size() + 1)).put("type", type)
                        .put("email", email).put("amount", amount).put("status", "pending")
                        .put("paytm_number", type.equals("Paytm") ? form.get("account") : "")
                        .put("paypal_email", type.equals("PayPal") ? form.get("account") : "")
                        .put("bitcoin_address", type.equals("Bitcoin") ? form.get("account") : ""));
                return user(email);
            }
            case "/app/update_app_install.php": {
                user(email);
                if (installs.add(email + "/" + form.get("packagename"))) {
                    credit(email, "App Install", form.get("amount"));
                }
                return ok;
            }
            case "/EarnPay/offerwall.php":
                return new JSONObject().put("apps", data.getJSONArray("apps"));
            case "/EarnPay/notifications.php":
                return new JSONObject().put("notifications", data.getJSONArray("notifications"));
            case "/EarnPay/offers_discounts.php":
                return new JSONObject().put("offers", data.getJSONArray("offers"));
            case "/EarnPay/my_network.php": {
                List<JSONObject> level = List.of(user(email));
                StringBuilder actives = new StringBuilder(), earnings = new StringBuilder();
                for (int coins : LEVEL_COINS) {
                    List<JSONObject> next = new ArrayList<>();
                    for (JSONObject user : level) next.addAll(referred(user));
                    int active = 0;
                    for (JSONObject user : next) if (user.getString("account_status").equals("Activated")) active++;
                    actives.append(actives.length() == 0 ? "" : "//").append(active);
                    earnings.append(earnings.length() == 0 ? "" : "//").append(active * coins);
                    level = next;
                }
                return new JSONObject().put("actives", actives.toString()).put("earnings", earnings.toString());
            }
            case "/EarnPay/direct_referral.php":
                return new JSONObject().put("users", new JSONArray(referred(user(email))));
            case "/EarnPay/transactions.php": {
                JSONArray list = new JSONArray();
                for (JSONObject transaction : transactions) if (transaction.getString("email").equals(email)) list.put(transaction);
                return new JSONObject().put("transactions", list);
            }
            case "/EarnPay/Admin/view_users.php": {
                JSONArray list = new JSONArray();
                for (JSONObject user : users.values()) {
                    List<String> emails = new ArrayList<>();
                    for (JSONObject referred : referred(user)) emails.add(referred.getString("email"));
                    list.put(new JSONObject(user.toString()).put("referred", String.join(",,", emails)));
                }
                return new JSONObject().put("users", list);
            }
            case "/EarnPay/Admin/withdraw_requests.php": {
                JSONArray list = new JSONArray();
                for (JSONObject request : withdrawals) if (request.getString("status").equals("pending")) list.put(request);
                return new JSONObject().put("requests", list);
            }
            case "/EarnPay/Admin/withdraw_request_status.php": {
                JSONObject request = withdrawals.get(Integer.parseInt(form.get("sno")) - 1);
                if (!request.getString("status").equals("pending")) throw new IllegalArgumentException("request already " + request.getString("status"));
                boolean accept = form.get("type").equals("accept");
                request.put("status", accept ? "accepted" : "declined");
                if (!accept) credit(request.getString("email"), "Withdraw Declined", request.getString("amount"));
                return ok;
            }
            default:
                throw new IllegalArgumentException("no such page: " + path);
        }
    }

    private JSONObject user(String email) {
        JSONObject user = users.get(email);
        if (user == null) throw new IllegalArgumentException("no such user: " + email);
        return user;
    }

    private JSONObject byCode(String referal_code) throws JSONException {
        for (JSONObject user : users.values()) if (user.getString("referal_code").equals(referal_code)) return user;
        return null;
    }

    private List<JSONObject> referred(JSONObject sponsor) throws JSONException {
        List<JSONObject> referred = new ArrayList<>();
        for (JSONObject user : users.values()) if (user.getString("sponsor").equals(sponsor.getString("referal_code"))) referred.add(user);
        return referred;
    }

    /** Uses one of today's allowance named key, refusing when none is left. */
    private JSONObject use(JSONObject user, String key) throws JSONException {
        if (user.optInt(key) <= 0) throw new IllegalArgumentException("no " + key + " left today");
        return user.put(key, user.getInt(key) - 1);
    }

    /** Adds a signed amount to the balance and records it as a transaction. */
    private void credit(String email, String name, String amount) throws JSONException {
        JSONObject user = user(email);
        user.put("balance", new BigDecimal(user.getString("balance")).add(new BigDecimal(amount)).toPlainString());
        String signed = amount.startsWith("-") ? amount : "+" + amount;
        transactions.add(new JSONObject().put("email", email).put("date", LocalDate.now().format(DATE)).put("name", name).put("amount", signed));
    }
}
