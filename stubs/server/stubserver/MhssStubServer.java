// Stand-in for the app's backend: the mhss server behind ServerConfig.getServerUrl() (/mhss/common/..., /mhss/secure/...) and BaseApplication.hospitalThirdUrl (/hospital_third/...).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A small HTTP server on 127.0.0.1 that answers the app's paths in the app's wire format:
 * form-encoded POSTs in, one JSON object out, carrying
 * errorcode/errortext (and errorCode/errorText) with "0" for success, and "8888" 请重新登录 for a
 * secure/ path without a valid token, save the start of a registration or password retrieval process
 * (nobody is logged in then) and the requests naming a piid this server issued for one.
 * <p>
 * Accounts, SMS codes and tokens are real: registering stores an account, login checks it and
 * hands out a long and a short token, a sent code is kept, printed here and checked, and password or
 * phone changes change the stored account. Every other path works on a record store loaded from a
 * JSON data file {"path": [records...]} (paths relative to /mhss/, e.g. "secure/user/xxx"; the
 * hospital's as "hospital_third/xxx"): a write (save, add, submit, apply, modify, update, upload...)
 * stores the posted fields under its path, a delete removes the records holding the posted fields,
 * and every path answers the records stored for it that agree with the posted fields: all of them
 * under "ds", the first one's fields also at the top level. A process stands at the step (data.tpid)
 * that the last answer for its piid named, and secure/businessHandle/getCurrentTpid is asked as if
 * that step's tpid were posted too.
 * <p>
 * Start: {@code java stubs/server/stubserver/MhssStubServer.java [port, 0 = any] [data.json]}, then
 * run the app with {@code -Dmhsc.server=http://127.0.0.1:<port>}. Tests call start/load/stop.
 */
public final class MhssStubServer {

    static final String OK = "0";
    static final String FAILED = "1";
    static final String LOGIN_AGAIN = "8888";

    private static final Set<String> LOGIN = set("common/accountLogon", "common/accountLogonGov",
            "common/accountLogonJG", "common/accountLogonAle", "common/accountLogonGsJbr", "common/login");
    private static final Set<String> SEND_CODE = set("common/sendzcVerifycode", "common/commonReg/sendzcVerifycode",
            "common/sendBindVerifycode", "common/sendzcBindVerifycode", "common/retrievePassword/sendzcVerifycodeCzmm",
            "common/sms/sendYZMSMS", "common/sendVerifycode", "common/register/sendSecurityCode",
            "common/retrieve/messageCode");
    private static final Set<String> CHECK_CODE = set("common/checkBindVerifycode", "common/checkVerifycode",
            "common/commonReg/checkVerifycode", "common/retrievePassword/checkVerifycodeCzmm", "common/sms/checkYZM");
    private static final Set<String> REGISTER = set("common/commonReg/saveRegSfzhmXm", "common/commonReg/saveLogonName",
            "common/commonReg/saveSjhm", "common/commonReg/savePhone", "common/commonReg/modifyPhone",
            "common/commonReg/createAccount", "common/commonReg/createAccountZq", "common/commonReg/saveRegistInfo",
            "common/register/saveAccount", "common/register/thirdPartySaveAccount",
            "common/saveSfzhmXm");
    private static final Set<String> USER_INFO = set("secure/user/getUserInfo", "secure/user/getUserInfoAle",
            "common/businessQuery/queryUserInfoByToken");
    private static final Set<String> NEW_PASSWORD = set("common/retrievePassword/savenewpassword",
            "common/savenewpassword", "common/retrieve/changePassword");
    /** The processes a logged-out user runs: registration and password retrieval (RegActivity, GetBackActivity, GetBackBinZhouActivity). */
    private static final Set<String> OPEN_FLOWS = set("zc", "zhmm", "zbzhmm", "bzzhmm");
    private static final String NEW_PROCESS = "secure/businessHandle/doNewProcess";

    private static final Set<String> WRITE_WORDS = set("save", "add", "submit", "apply", "modify", "mod", "update",
            "upload", "commit", "complete", "insert", "edit", "change", "accept", "create", "bind", "reply", "issue", "cancel");
    private static final Set<String> DELETE_WORDS = set("delete", "del", "remove");

    /** Form fields under which the app posts each account field. */
    private static final Map<String, String[]> ALIASES = new LinkedHashMap<>();

    static {
        ALIASES.put("logonname", new String[]{"logonname", "username"});
        ALIASES.put("password", new String[]{"password", "new_password"});
        ALIASES.put("sfzhm", new String[]{"sfzhm", "idcard"});
        ALIASES.put("xm", new String[]{"xm", "name"});
        ALIASES.put("sjhm", new String[]{"sjhm", "cellphone", "phone"});
    }

    private static HttpServer server;
    private static final Map<String, List<Map<String, Object>>> records = new LinkedHashMap<>();
    private static final List<Map<String, String>> accounts = new ArrayList<>();
    /** Fields gathered per process instance (piid) by the registration and retrieval steps. */
    private static final Map<String, Map<String, String>> drafts = new HashMap<>();
    /** Sent SMS codes by code id: {phone, code}. */
    private static final Map<String, String[]> codes = new LinkedHashMap<>();
    /** The step each process stands at, by piid. */
    private static final Map<String, String> steps = new HashMap<>();
    /** The piids issued for an open flow: their steps need no token. */
    private static final Set<String> openPiids = new HashSet<>();
    private static final SecureRandom random = new SecureRandom();

    private MhssStubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Paths.get(args[1]) : null);
        log("listening on " + url() + " (run the app with -Dmhsc.server=" + url() + ")");
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with the records of dataFile (may be null); returns the port. */
    public static synchronized int start(int port, Path dataFile) throws IOException {
        stop();
        load(dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", MhssStubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The address to give the app as -Dmhsc.server. */
    public static synchronized String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Replaces the records with those of dataFile (null = none) and forgets accounts, tokens and codes. */
    @SuppressWarnings("unchecked")
    public static synchronized void load(Path dataFile) throws IOException {
        records.clear();
        accounts.clear();
        drafts.clear();
        codes.clear();
        steps.clear();
        openPiids.clear();
        if (dataFile == null) {
            return;
        }
        Map<String, Object> data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object row : (List<Object>) entry.getValue()) {
                rows.add((Map<String, Object>) row);
            }
            records.put(trimPath(entry.getKey()), rows);
        }
    }

    /** The last code sent to this phone, or null. */
    public static synchronized String smsCode(String phone) {
        String code = null;
        for (String[] sent : codes.values()) {
            if (sent[0].equals(phone)) {
                code = sent[1];
            }
        }
        return code;
    }

    /** The records stored under a path (a copy). */
    public static synchronized List<Map<String, Object>> records(String path) {
        return new ArrayList<>(records.getOrDefault(trimPath(path), new ArrayList<>()));
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, Object> e : Json.object(body).entrySet()) {
                params.put(e.getKey(), text(e.getValue()));
            }
        } else {
            readForm(body, params);
        }
        String header = exchange.getRequestHeaders().getFirst("token");
        if (header != null) {
            params.putIfAbsent("token", header);
        }
        String path = trimPath(URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8));
        int status = 200;
        byte[] out;
        try {
            Map<String, Object> reply;
            synchronized (MhssStubServer.class) {
                reply = answer(path, params);
            }
            log(path + " " + params + " -> " + reply.get("errorcode"));
            out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static void readForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** "/mhss/common/x/" -> "common/x"; other paths keep their first segment ("hospital_third/x"). */
    static String trimPath(String path) {
        // "mhssUrl + \"/secure/...\"" doubles the slash
        path = path.replaceAll("//+", "/");
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.startsWith("mhss/")) {
            path = path.substring(5);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    // ---------------------------------------------------------------- answers

    static Map<String, Object> answer(String path, Map<String, String> params) {
        Map<String, String> user = null;
        if (path.startsWith("secure/") || path.equals("common/businessQuery/queryUserInfoByToken")) {
            user = accountByToken(params.get("token"));
            boolean open = path.equals(NEW_PROCESS) && OPEN_FLOWS.contains(params.get("pdid")) || openPiids.contains(params.get("piid"));
            if (user == null && !open) {
                return envelope(LOGIN_AGAIN, "请重新登录");
            }
        }
        String piid = params.get("piid");
        Map<String, String> fields = accountFields(params);

        if (LOGIN.contains(path)) {
            // the login screen asks for the ID number; a logon name or phone names the account too
            Map<String, String> account = accountOf(null, logonAs(fields.get("logonname")));
            if (account == null || !samePassword(account, fields.get("password"))) {
                return envelope(FAILED, "用户名或密码错误");
            }
            return loggedIn(path, params, account);
        }
        if (path.equals("common/accountLogonByPhone")) {
            String phone = params.get("phone");
            if (!codeMatches(null, phone, params.get("code"))) {
                return envelope(FAILED, "验证码错误");
            }
            Map<String, String> account = find("sjhm", phone);
            return account == null ? envelope(FAILED, "该手机号未注册") : loggedIn(path, params, account);
        }
        if (path.equals("common/accountLogonByRlsb")) {
            // Face login: the face itself is checked on the device; here the ID number and name must name an account.
            Map<String, String> account = find("sfzhm", fields.get("sfzhm"));
            if (account == null || !account.getOrDefault("xm", "").equals(fields.get("xm"))) {
                return envelope(FAILED, "身份证号码或姓名错误");
            }
            return loggedIn(path, params, account);
        }
        if (path.equals("common/requestShortTokenByLongToken")) {
            Map<String, String> account = find("longtoken", params.get("longtoken"));
            if (account == null) {
                return envelope(LOGIN_AGAIN, "请重新登录");
            }
            account.put("shorttoken", newToken());
            Map<String, Object> reply = query(path, params);
            reply.put("shorttoken", account.get("shorttoken"));
            return reply;
        }
        if (USER_INFO.contains(path)) {
            Map<String, Object> reply = query(path, params);
            reply.putAll(userFields(user));
            if (!reply.containsKey("data")) {
                // a served record's data stands
                reply.put("data", userFields(user));
            }
            return reply;
        }
        if (SEND_CODE.contains(path)) {
            String phone = fields.containsKey("sjhm") ? fields.get("sjhm") : user != null ? user.get("sjhm") : null;
            if (phone == null || phone.isEmpty()) {
                return envelope(FAILED, "手机号码不能为空");
            }
            Map<String, Object> reply = query(path, params);
            if (!OK.equals(reply.get("errorcode"))) {
                // a served refusal sends no code
                return reply;
            }
            String id = newToken();
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(id, new String[]{phone, code});
            log("SMS to " + phone + ": code " + code + " (yzmid " + id + ")");
            reply.put("yzmid", id);
            // the password-reset step of retrieve_password_flow reads the id as dxyzmid
            reply.put("dxyzmid", id);
            reply.put("data", new LinkedHashMap<>(Map.of("id", id)));
            return reply;
        }
        if (CHECK_CODE.contains(path)) {
            String id = params.containsKey("yzmid") ? params.get("yzmid") : params.get("id");
            String phone = fields.get("sjhm");
            if (!codeMatches(id, phone, params.get("yzm"))) {
                return envelope(FAILED, "验证码错误");
            }
            if (piid != null && phone != null && !isAccount(draft(piid))) {
                draft(piid).put("sjhm", phone);
            }
            return query(path, params);
        }
        if (path.equals("common/register/checkMessageCode") && params.containsKey("messageCode")
                && !codeMatches(null, fields.get("sjhm"), params.get("messageCode"))) {
            return envelope(FAILED, "验证码错误");
        }
        if (REGISTER.contains(path)) {
            Map<String, String> draft = piid != null ? draft(piid) : new LinkedHashMap<>();
            Map<String, String> owner = find("logonname", fields.containsKey("logonname") ? fields.get("logonname") : draft.get("logonname"));
            if (owner != null && owner != draft) {
                return envelope(FAILED, "用户名已存在");
            }
            draft.putAll(fields);
            if (draft.containsKey("logonname") && draft.containsKey("password") && !isAccount(draft)) {
                draft.put("customerid", String.valueOf(100001 + accounts.size()));
                accounts.add(draft);
                log("registered " + draft.get("logonname"));
            }
            return query(path, params);
        }
        if (path.equals("common/retrievePassword/checkLogonName")) {
            Map<String, String> account = find("logonname", fields.get("logonname"));
            if (account == null) {
                return envelope(FAILED, "用户名不存在");
            }
            if (piid != null) {
                drafts.put(piid, account);
            }
            return query(path, params);
        }
        if (path.equals("common/verifyAccount")) {
            Map<String, String> account = accountOf(piid, fields);
            if (account == null || !samePassword(account, fields.get("password"))) {
                return envelope(FAILED, "密码错误");
            }
            return query(path, params);
        }
        if (NEW_PASSWORD.contains(path)) {
            Map<String, String> account = accountOf(piid, fields);
            if (account == null || !fields.containsKey("password")) {
                return envelope(FAILED, account == null ? "账户不存在" : "密码不能为空");
            }
            account.put("password", fields.get("password"));
            return query(path, params);
        }
        if (path.equals("secure/user/modUserPassword") || path.endsWith("user/modifyUserInfo")) {
            Map<String, String> account = user != null ? user : find("logonname", fields.get("logonname"));
            String old = params.containsKey("old_password") ? params.get("old_password") : params.get("oldpassword");
            if (account == null || old != null && !samePassword(account, old)) {
                return envelope(FAILED, "原密码错误");
            }
            fields.remove("logonname");
            account.putAll(fields);
            return query(path, params);
        }
        if (path.equals("common/retrievePassword/doSaveUpdatePhoneInfo")) {
            Map<String, String> account = accountOf(piid, new HashMap<>());
            if (!codeMatches(params.get("id"), fields.get("sjhm"), params.get("yzm"))) {
                return envelope(FAILED, "验证码错误");
            }
            if (account == null) {
                return envelope(FAILED, "账户不存在");
            }
            account.put("sjhm", fields.get("sjhm"));
            return query(path, params);
        }
        if (path.equals("secure/ecard/savePhone") && fields.containsKey("sjhm")) {
            user.put("sjhm", fields.get("sjhm"));
            return query(path, params);
        }
        if (path.equals("secure/businessHandle/ClosedCard") && !codeMatches(params.get("yzmid"), params.get("sjhm"), params.get("yzm"))) {
            // the Yantai write-off posts the code sent to the typed phone
            return envelope(FAILED, "验证码错误");
        }
        if (path.equals("secure/xgmm/savePassword")) {
            // the password step of the change and retrieval processes posts the new password's MD5 (mm)
            Map<String, String> account = user != null ? user : accountOf(piid, fields);
            if (account == null) {
                return envelope(FAILED, "账户不存在");
            }
            account.put("password", params.get("mm"));
        }
        if (path.equals("secure/businessHandle/getCurrentTpid") && steps.containsKey(piid)) {
            params.put("tpid", steps.get(piid));
        }
        Map<String, Object> reply = store(path, params);
        if (path.startsWith("secure/businessHandle/") && reply.get("data") instanceof Map) {
            Map<?, ?> step = (Map<?, ?>) reply.get("data");
            String id = step.get("piid") != null ? text(step.get("piid")) : piid;
            if (id != null && step.get("tpid") != null) {
                steps.put(id, text(step.get("tpid")));
                if (path.equals(NEW_PROCESS) && OPEN_FLOWS.contains(params.get("pdid"))) {
                    openPiids.add(id);
                }
            }
        }
        return reply;
    }

    private static Map<String, Object> loggedIn(String path, Map<String, String> params, Map<String, String> account) {
        account.put("longtoken", newToken());
        account.put("shorttoken", newToken());
        String password = account.get("password");
        Map<String, Object> reply = query(path, params);
        reply.putAll(userFields(account));
        reply.put("longtoken", account.get("longtoken"));
        reply.put("shorttoken", account.get("shorttoken"));
        // The app asks for 8 or more characters holding letters and digits (modify_me/ModifyPasswordActivity).
        reply.put("isstrongpassword", String.valueOf(password.length() >= 8
                && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*")));
        return reply;
    }

    /** The account under both namings the app reads (login: xm/sfzhm/customerid; user info: name/idcard/userid). */
    private static Map<String, Object> userFields(Map<String, String> account) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("customerid", account.get("customerid"));
        out.put("userid", account.get("customerid"));
        out.put("logonname", account.get("logonname"));
        out.put("username", account.get("logonname"));
        out.put("xm", account.getOrDefault("xm", ""));
        out.put("name", account.getOrDefault("xm", ""));
        out.put("sfzhm", account.getOrDefault("sfzhm", ""));
        out.put("idcard", account.getOrDefault("sfzhm", ""));
        out.put("sjhm", account.getOrDefault("sjhm", ""));
        out.put("cellphone", account.getOrDefault("sjhm", ""));
        return out;
    }

    private static Map<String, String> accountFields(Map<String, String> params) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> alias : ALIASES.entrySet()) {
            for (String name : alias.getValue()) {
                if (params.containsKey(name)) {
                    fields.put(alias.getKey(), params.get(name));
                    break;
                }
            }
        }
        return fields;
    }

    private static Map<String, String> draft(String piid) {
        return drafts.computeIfAbsent(piid, k -> new LinkedHashMap<>());
    }

    /** The account a retrieval step means: the one its piid found, else the one its fields name. */
    private static Map<String, String> accountOf(String piid, Map<String, String> fields) {
        Map<String, String> known = piid != null ? draft(piid) : new LinkedHashMap<>();
        if (isAccount(known)) {
            return known;
        }
        known = new LinkedHashMap<>(known);
        known.putAll(fields);
        for (String key : new String[]{"logonname", "sfzhm", "sjhm"}) {
            Map<String, String> account = find(key, known.get(key));
            if (account != null) {
                return account;
            }
        }
        return null;
    }

    private static Map<String, String> logonAs(String name) {
        Map<String, String> as = new HashMap<>();
        for (String key : new String[]{"logonname", "sfzhm", "sjhm"}) {
            as.put(key, name);
        }
        return as;
    }

    private static boolean isAccount(Map<String, String> map) {
        for (Map<String, String> account : accounts) {
            if (account == map) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> find(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Map<String, String> account : accounts) {
            if (value.equals(account.get(key))) {
                return account;
            }
        }
        return null;
    }

    private static Map<String, String> accountByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Map<String, String> account : accounts) {
            if (token.equals(account.get("shorttoken")) || token.equals(account.get("longtoken"))) {
                return account;
            }
        }
        return null;
    }

    /** A kept code matches when the code agrees, and the id and the phone too where given. */
    private static boolean codeMatches(String id, String phone, String code) {
        if (code == null || id == null && phone == null) {
            return false;
        }
        for (Map.Entry<String, String[]> sent : codes.entrySet()) {
            if ((id == null || id.equals(sent.getKey())) && (phone == null || phone.equals(sent.getValue()[0]))
                    && code.equals(sent.getValue()[1])) {
                return true;
            }
        }
        return false;
    }

    /** The kept password is the one posted, or its MD5 where the app saved it so (secure/xgmm/savePassword). */
    private static boolean samePassword(Map<String, String> account, String password) {
        String kept = account.get("password");
        return kept != null && password != null && (kept.equals(password) || kept.equals(md5(password)));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- record store

    static Map<String, Object> store(String path, Map<String, String> params) {
        Map<String, String> fields = new LinkedHashMap<>(params);
        fields.remove("token");
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!fields.isEmpty() && startsWithAny(name, DELETE_WORDS)) {
            for (List<Map<String, Object>> rows : records.values()) {
                for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext(); ) {
                    Map<String, Object> row = it.next();
                    if (row.keySet().containsAll(fields.keySet()) && agrees(row, fields)) {
                        it.remove();
                    }
                }
            }
        } else if (startsWithAny(name, WRITE_WORDS)) {
            records.computeIfAbsent(path, k -> new ArrayList<>()).add(new LinkedHashMap<>(fields));
        }
        return query(path, fields);
    }

    /** The envelope with the records of the path that agree with the posted fields. */
    static Map<String, Object> query(String path, Map<String, String> params) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : records.getOrDefault(path, new ArrayList<>())) {
            if (agrees(row, params)) {
                rows.add(row);
            }
        }
        Map<String, Object> reply = envelope(OK, "");
        if (!rows.isEmpty()) {
            Map<String, Object> first = rows.get(0);
            reply.putAll(first);
            Object code = first.containsKey("errorcode") ? first.get("errorcode") : first.get("errorCode");
            Object text = first.containsKey("errortext") ? first.get("errortext") : first.get("errorText");
            if (code != null) {
                reply.put("errorcode", text(code));
                reply.put("errorCode", text(code));
            }
            if (text != null) {
                reply.put("errortext", text(text));
                reply.put("errorText", text(text));
            }
        }
        if (!reply.containsKey("ds")) {
            // a served record's ds stands
            reply.put("ds", rows);
        }
        return reply;
    }

    /** A record agrees when every posted field it holds has the posted value. */
    private static boolean agrees(Map<String, Object> row, Map<String, String> params) {
        for (Map.Entry<String, String> field : params.entrySet()) {
            if (row.containsKey(field.getKey()) && !text(row.get(field.getKey())).equals(field.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The name's leading word is one of the verbs: "saveReply", "upLoadCbjf", "doSaveUpdatePhoneInfo"
     * (a leading "do" is skipped), or, in an all-lowercase name, its start: "savenewpassword".
     */
    private static boolean startsWithAny(String name, Set<String> verbs) {
        if (name.matches("do[A-Z].*")) {
            name = name.substring(2);
        }
        boolean camel = !name.equals(name.toLowerCase());
        for (String verb : verbs) {
            if (name.toLowerCase().startsWith(verb) && (!camel || name.length() == verb.length()
                    || Character.isUpperCase(name.charAt(verb.length())))) {
                return true;
            }
        }
        return false;
    }

    static Map<String, Object> envelope(String code, String text) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorcode", code);
        reply.put("errortext", text);
        reply.put("errorCode", code);
        reply.put("errorText", text);
        return reply;
    }

    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value instanceof Map || value instanceof List ? Json.write(value) : String.valueOf(value);
    }

    private static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    private static void log(String line) {
        System.out.println("[mhss-stub] " + line);
    }

    // ---------------------------------------------------------------- JSON

    /** Just enough JSON: objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.i != text.length()) {
                throw json.error();
            }
            return value;
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> object(String text) {
            return (Map<String, Object>) parse(text);
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                if (!skip('}')) {
                    do {
                        space();
                        String key = string();
                        space();
                        expect(':');
                        map.put(key, value());
                    } while (skip(','));
                    expect('}');
                }
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                if (!skip(']')) {
                    do {
                        list.add(value());
                    } while (skip(','));
                    expect(']');
                }
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(start, i);
            if (number.isEmpty()) {
                throw error();
            }
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\') {
                    c = s.charAt(i++);
                    switch (c) {
                        case 'n': out.append('\n'); break;
                        case 't': out.append('\t'); break;
                        case 'r': out.append('\r'); break;
                        case 'b': out.append('\b'); break;
                        case 'f': out.append('\f'); break;
                        case 'u': out.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: out.append(c);
                    }
                } else {
                    out.append(c);
                }
            }
            i++;
            return out.toString();
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean skip(char c) {
            space();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!skip(c)) {
                throw error();
            }
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("bad JSON at " + i + ": " + s.substring(Math.max(0, i - 20), Math.min(s.length(), i + 20)));
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (!first) {
                        out.append(',');
                    }
                    first = false;
                    write(String.valueOf(e.getKey()), out);
                    out.append(':');
                    write(e.getValue(), out);
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                for (int k = 0; k < ((List<?>) value).size(); k++) {
                    if (k > 0) {
                        out.append(',');
                    }
                    write(((List<?>) value).get(k), out);
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            } else {
                out.append(value);
            }
        }
    }
}
