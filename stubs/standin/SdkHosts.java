// Stand-in for the SDK's sign-in, billing and logging service and its analytics receivers: a plain
// stand-in that lets the app's code run, not a rebuild of those servers. It answers the default-mode
// and debug-mode (setDebug(true)) hosts of com/q1/sdk/request/UrlBuilder and the Sensors/ThinkingData
// URLs of the manifest, on a StandinServer (addHost for each of hosts()). Accounts live in memory;
// passwords are the masked text the app sends, compared as is; signatures are not checked. SMS codes
// are printed to stdout (as an SMS gateway would send them) and readable through lastCode. Orders are
// recorded and never paid. Config replies come from sdk-settings.properties beside this file.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.GZIPInputStream;

public class SdkHosts implements HttpHandler {
    /** Settings file; the system property standin.sdk.settings overrides the path. */
    public static final String SETTINGS = "stubs/standin/sdk-settings.properties";

    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final List<Account> ACCOUNTS = new ArrayList<>();
    private static final Map<String, Account> VISITORS = new HashMap<>();
    private static final Map<String, String> ORDERS = new HashMap<>();
    private static int lastUser = 100000;

    private static class Account {
        final int user = ++lastUser;
        String name = "", password, phone = "";
        int status;
        boolean trial;
    }

    public String[] hosts() {
        return new String[]{"login1.gameportal.example", "passport.gameportal.example", "appdata.gameportal.example",
                "p-m.gameportal.example", "sensors.gameportal.example", "thinking.gameportal.example",
                "passport.4g.gamesdk.example", "appdata.4g.gamesdk.example", "p-m.4g.gameportal.example"};
    }

    /** Every request received, as "METHOD host/path?rawQuery|body" (no "|" without a body). */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** The SMS code last sent for a phone number (registration, bind phone) or account (forgot password). */
    public static String lastCode(String phoneOrAccount) {
        return CODES.get(phoneOrAccount);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "");
        }
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        REQUESTS.add(exchange.getRequestMethod() + " " + host + path + (query == null ? "" : "?" + query)
                + (body.length == 0 ? "" : "|" + new String(body, StandardCharsets.UTF_8)));
        String reply;
        synchronized (SdkHosts.class) {
            reply = host.startsWith("sensors.") || host.startsWith("thinking.") ? "" : answer(path, params(query));
        }
        if (reply == null) {
            StandinServer.reply(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", (reply.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        StandinServer.reply(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static String answer(String path, Map<String, String> p) throws IOException {
        String name = v(p, "username"), phone = v(p, "phonenumber"), code = v(p, "verifycode");
        Account a;
        switch (path) {
            case "/mapi.asmx/MUserLogOnV2":
                if (name.isEmpty() && v(p, "password").isEmpty()) {
                    return loggedIn(visitor(v(p, "uuid")), p);
                }
                a = find(name);
                return a == null ? code(5) : !v(p, "password").equals(a.password) ? code(4) : loggedIn(a, p);
            case "/mapi.asmx/MOpenUserLogOn":
                String openName = "open_" + v(p, "usertype") + "_" + v(p, "openid");
                a = find(openName);
                if (a == null) {
                    a = add(openName, null);
                }
                return loggedIn(a, p, "openInfo", v(p, "openid"));
            case "/mapi.asmx/MCheckUserV2":
                a = VISITORS.get(v(p, "uuid"));
                return json("code", 1, "canbind", a != null && a.trial ? 1 : 0);
            case "/mapi.asmx/MCheckUserNameExists":
                return json("code", 1, "canreg", find(name) == null ? "1" : "0");
            case "/mapi.asmx/MUserRegisterV2":
                a = register(name, p);
                return a == null ? code(6) : json("code", 1, "user", a.user);
            case "/mapi.asmx/MRegisterVerifyCodeV2":
                return find(phone) != null ? code(6) : sendCode(phone, phone, json("code", 1));
            case "/mapi.asmx/MRegisterByPWDCheck":
            case "/mapi.asmx/MSetPasswordAICheck":
                return code.equals(CODES.get(phone.isEmpty() ? name : phone)) ? json("code", 1, "check", "1")
                        : json("code", 1, "check", "0", "message", "验证码错误");
            case "/mapi.asmx/":
                if (!code.equals(CODES.get(phone))) {
                    return code(4);
                }
                a = register(phone, p);
                if (a == null) {
                    return code(6);
                }
                a.phone = phone;
                CODES.remove(phone);
                return json("code", 1, "user", a.user);
            case "/mapi.asmx/MSetPasswordAIVerifyCode":
                a = find(name);
                if (a == null || a.phone.isEmpty()) {
                    return code(9);
                }
                return sendCode(name, a.phone, json("code", 1, "binddata", a.phone.replaceFirst("^(.{3}).*(.{4})$", "$1****$2")));
            case "/mapi.asmx/MSetPasswordAI":
                a = find(name);
                if (a == null) {
                    return code(5);
                }
                if (!code.equals(CODES.get(name))) {
                    return code(4);
                }
                a.password = v(p, "newpassword");
                CODES.remove(name);
                return code(1);
            case "/mapi.asmx/MSetPassword":
                a = find(name);
                if (a == null) {
                    return code(5);
                }
                if (!v(p, "oldpassword").equals(a.password)) {
                    return code(4);
                }
                a.password = v(p, "newpassword");
                return code(1);
            case "/mapi.asmx/MBindPhoneVerifyCode":
                return byId(v(p, "userid")) == null ? code(5) : sendCode(phone, phone, json("code", 1));
            case "/mapi.asmx/MBindPhone":
                a = byId(v(p, "userid"));
                if (a == null) {
                    return code(5);
                }
                if (!code.equals(CODES.get(phone))) {
                    return code(4);
                }
                a.phone = phone;
                a.trial = false;
                CODES.remove(phone);
                return code(1);
            case "/mapi.asmx/MRealNameAuthent":
                a = byId(v(p, "userid"));
                if (a == null) {
                    return code(5);
                }
                int status = ageStatus(v(p, "idcardno"));
                if (URLDecoder.decode(v(p, "truename"), StandardCharsets.UTF_8).trim().isEmpty() || status == 0) {
                    return code(7);
                }
                a.status = status;
                return code(1);
            case "/mapi.asmx/MGetConfigData":
                Properties settings = settings();
                StringBuilder data = new StringBuilder();
                for (String key : settings.stringPropertyNames()) {
                    if (key.startsWith("config.")) {
                        String value = settings.getProperty(key);
                        data.append(data.length() == 0 ? "{" : ",").append(quote(key.substring(7))).append(':')
                                .append(value.matches("-?\\d+") ? value : quote(value));
                    }
                }
                return "{\"code\":1,\"data\":" + (data.length() == 0 ? "{" : data) + "}}";
            case "/api/AppLog/AppSdkCodeSet":
                return json("code", 1, "returncode", Integer.parseInt(settings().getProperty("appsdkcode", "0").trim()));
            case "/api/AppLog/AddAppStartLog":
            case "/api/AppLog/AddAppLoginLog":
            case "/api/AppLog/AddAppUserLevelLog":
            case "/api/AddAppPayLog":
                return code(1);
            case "/payment/MOrderAdd":
                String order = "SO" + (100000 + ORDERS.size() + 1);
                ORDERS.put(order, v(p, "paynum"));
                return json("code", 1, "url", "http://p-m.gameportal.example/payment/page?order=" + order);
            case "/payment/page":
                String amount = ORDERS.get(v(p, "order"));
                return amount == null ? null : "<html><body><p>Order " + v(p, "order") + ": " + amount
                        + "</p><p>Unpaid. This stand-in takes no payments.</p></body></html>";
            default:
                return null;
        }
    }

    private static Account register(String name, Map<String, String> p) {
        if (name.isEmpty() || find(name) != null) {
            return null;
        }
        Account visitor = VISITORS.get(v(p, "uuid"));
        if ("1".equals(v(p, "userbind")) && visitor != null && visitor.trial) {
            // the device's visitor account becomes the registered one, keeping its user id
            VISITORS.remove(v(p, "uuid"));
            visitor.name = name;
            visitor.password = v(p, "password");
            visitor.trial = false;
            return visitor;
        }
        return add(name, v(p, "password"));
    }

    private static Account add(String name, String password) {
        Account a = new Account();
        a.name = name;
        a.password = password;
        ACCOUNTS.add(a);
        return a;
    }

    private static Account visitor(String uuid) {
        Account a = VISITORS.get(uuid);
        if (a == null) {
            a = add("", null);
            a.trial = true;
            VISITORS.put(uuid, a);
        }
        return a;
    }

    private static Account find(String nameOrPhone) {
        for (Account a : ACCOUNTS) {
            if (!nameOrPhone.isEmpty() && (nameOrPhone.equals(a.name) || nameOrPhone.equals(a.phone))) {
                return a;
            }
        }
        return null;
    }

    private static Account byId(String user) {
        for (Account a : ACCOUNTS) {
            if (String.valueOf(a.user).equals(user)) {
                return a;
            }
        }
        return null;
    }

    private static String loggedIn(Account a, Map<String, String> p, Object... more) {
        List<Object> kv = new ArrayList<>(Arrays.asList("code", 1, "session", UUID.randomUUID().toString().replace("-", ""),
                "user", a.user, "pid", toInt(v(p, "pid")), "istry", a.trial ? 1 : 0, "isbindphone", a.phone.isEmpty() ? 0 : 1,
                "isbindemail", 0, "", String.valueOf(a.status)));
        Collections.addAll(kv, more);
        return json(kv.toArray());
    }

    private static String sendCode(String key, String phone, String reply) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        CODES.put(key, code);
        System.out.println("[SMS to " + phone + "] verification code " + code);
        return reply;
    }

    /** 1 adult, 2 minor, 0 not a 15- or 18-character ID number with a birth date. */
    private static int ageStatus(String id) {
        if (!id.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return 0;
        }
        try {
            LocalDate birth = LocalDate.parse(id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12),
                    DateTimeFormatter.BASIC_ISO_DATE);
            return birth.plusYears(18).isAfter(LocalDate.now()) ? 2 : 1;
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    private static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("standin.sdk.settings", SETTINGS));
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        return settings;
    }

    /** Query parameters, names lower-cased (the app's casing varies). */
    private static Map<String, String> params(String rawQuery) {
        Map<String, String> p = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) {
                p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static String v(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String code(int code) {
        return json("code", code);
    }

    private static String json(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote((String) kv[i])).append(':')
                    .append(kv[i + 1] instanceof String ? quote((String) kv[i + 1]) : String.valueOf(kv[i + 1]));
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
