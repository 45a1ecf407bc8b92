// Stand-in for: the cloud REST API the app talks to (services/rest RestServiceImpl's calls under
// /account/..., the shared/restclient ktor clients' {"data"|"error"} envelope, and the OAuth
// authorize/token endpoints AppAuth uses). Not part of the app: compiled with the tests only
// (stubs/hosts). A small working HTTP server on loopback (JDK com.sun.net.httpserver): accounts
// that registration creates and login checks, bearer tokens, the account's appliances (shared
// with the stand-in appliance library through StandInAppliances), user and appliance settings,
// names, push configuration, notifications, downtime announcements and one-time pairing tokens; the further services in
// AccountServices, ApplianceContent and ApplianceServices (routed here, in routeServices). Request
// and answer shapes follow the app's own request builders and response mappers. The endpoints
// answer on http and, for AppAuth, on https with a certificate made at start (httpsBaseUrl(),
// clientSocketFactory()). Start: `StandInCloudServer.start(0)` in a test, or
// `main` (port as first argument, default 8765); point the backend address at baseUrl().
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.ProductBrand;
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.StandInAppliances;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

public final class StandInCloudServer implements AutoCloseable {

    public static final String HCA_JSON = "application/vnd.bsh.hca.v1+json";
    /** The pairing services: preconditions, setup instructions, invitations. */
    final PairingServices pairingServices = new PairingServices(this);

    // Domain error numbers of the HCA range, as the app's CloudErrorCode reads them (4000 + n).
    static final int INTERNAL_ERROR = 500;
    static final int LOGIN_FAILED = 602;
    static final int WRONG_PASSWORD = 604;
    static final int TOKEN_INVALID_OR_MISSING = 605;
    static final int HA_ALREADY_EXISTS = 612;
    static final int HA_NAME_ALREADY_EXISTS = 616;
    static final int HA_NOT_IN_ACCOUNT = 619;

    static final long ACCESS_TOKEN_SECONDS = 3600;

    static final class Account {
        final String hcId;
        String loginId;
        byte[] salt;
        byte[] passwordHash;
        final Map<String, Object> user = new LinkedHashMap<>();
        final List<String> applianceIds = new ArrayList<>();
        final Map<String, List<Object>> pushConfiguration = new LinkedHashMap<>();
        final List<Map<String, Object>> notifications = new ArrayList<>();
        /** The app installations that registered with the account (PUT /account/settings/smartDevice). */
        final List<Map<String, Object>> smartDevices = new ArrayList<>();
        /** What the account set of the cloud's further services (notification categories, integrated services...). */
        final Map<String, Object> settings = new LinkedHashMap<>();
        /** The password resets asked for the account (POST /account/resetPassword). */
        int passwordResets;

        Account(String hcId) {
            this.hcId = hcId;
            // A new account's consents are off until the user gives them.
            user.put("trackingEnabled", false);
            user.put("marketingPermission", false);
        }
    }

    static final class Appliance {
        final String haId;
        final String ownerHcId;
        final Map<String, Object> fields = new LinkedHashMap<>();
        final Map<String, Object> settings = new LinkedHashMap<>();
        /** The state of the cloud's services of the appliance (pictures, inventory, pods...), from when it joined the account. */
        final Map<String, Object> services = new LinkedHashMap<>(Map.of("registered", System.currentTimeMillis()));

        Appliance(String haId, String ownerHcId) {
            this.haId = haId;
            this.ownerHcId = ownerHcId;
        }
    }

    private static final class AuthorizationCode {
        final String hcId;
        final String redirectUri;
        final String codeChallenge;
        final String clientId;

        AuthorizationCode(String hcId, String redirectUri, String codeChallenge, String clientId) {
            this.hcId = hcId;
            this.redirectUri = redirectUri;
            this.codeChallenge = codeChallenge;
            this.clientId = clientId;
        }
    }

    /** A failed request: HTTP status and an error body. */
    static final class Failure extends Exception {
        final int status;
        final Object body;

        Failure(int status, Object body) {
            super(String.valueOf(body), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer server;
    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    final Object lock = new Object();
    private final Map<String, Account> accountsByLogin = new LinkedHashMap<>();
    final Map<String, Account> accountsByHcId = new LinkedHashMap<>();
    final Map<String, Appliance> appliances = new LinkedHashMap<>();
    final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> accessTokenExpiry = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, AuthorizationCode> authorizationCodes = new ConcurrentHashMap<>();
    /** One-time pairing tokens issued to an account for an appliance being paired: token to "hcId/haId". */
    private final Map<String, String> oneTimePairingTokens = new ConcurrentHashMap<>();
    private long notificationCounter;
    // The endpoints of the account's services, content and appliance services (one file each).
    final AccountServices accountServices = new AccountServices(this);
    final ApplianceContent applianceContent = new ApplianceContent(this);
    final ApplianceServices applianceServices = new ApplianceServices(this);

    private StandInCloudServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free one. */
    public static StandInCloudServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInCloudServer stub = new StandInCloudServer(http);
        http.createContext("/", stub::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-cloud");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        stub.startHttps();
        return stub;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StandInCloudServer stub = start(port);
        System.out.println("stand-in cloud server at " + stub.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * The same endpoints as the API host's address, whose web pages the app trusts by their domain (its web
     * bridge, its token): a name there that reaches this server as the JVM's http proxy (http.proxyHost).
     */
    public String apiBaseUrl() {
        return "http://standin.appliances.example:" + port();
    }

    /** The same endpoints over TLS (AppAuth sends its token requests to https addresses only). */
    public String httpsBaseUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    /** Sockets that trust the certificate of httpsBaseUrl() (made when the server starts). */
    public SSLSocketFactory clientSocketFactory() {
        return clientContext.getSocketFactory();
    }

    @Override
    public void close() {
        server.stop(0);
        https.stop(0);
    }

    // ---------------------------------------------------------------- https

    private HttpsServer https;
    private SSLContext clientContext;

    private void startHttps() throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair keys = generator.generateKeyPair();
            X509Certificate certificate = selfSigned(keys);
            char[] password = "stand-in".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry("stand-in", keys.getPrivate(), password, new java.security.cert.Certificate[]{certificate});
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(store, password);
            SSLContext serverContext = SSLContext.getInstance("TLS");
            serverContext.init(keyManagers.getKeyManagers(), null, null);
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("stand-in", certificate);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(trusted);
            clientContext = SSLContext.getInstance("TLS");
            clientContext.init(null, trustManagers.getTrustManagers(), null);
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
            https.createContext("/", this::handle);
            https.setExecutor(server.getExecutor());
            https.start();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** A certificate for 127.0.0.1, valid for a year, signed with its own key. */
    private static X509Certificate selfSigned(KeyPair keys) throws GeneralSecurityException, IOException {
        long now = System.currentTimeMillis();
        X500Name name = new X500Name("CN=127.0.0.1");
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator fields = new V3TBSCertificateGenerator();
        fields.setSerialNumber(new ASN1Integer(now));
        fields.setSignature(algorithm);
        fields.setIssuer(name);
        fields.setSubject(name);
        fields.setStartDate(new Time(new java.util.Date(now - 86_400_000L)));
        fields.setEndDate(new Time(new java.util.Date(now + 365 * 86_400_000L)));
        fields.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()));
        fields.setExtensions(new Extensions(new Extension(Extension.subjectAlternativeName, false,
                new DEROctetString(new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1"))))));
        TBSCertificate tbs = fields.generateTBSCertificate();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(tbs.getEncoded());
        byte[] encoded = new DERSequence(new ASN1Encodable[]{tbs, algorithm, new DERBitString(signer.sign())}).getEncoded();
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(encoded));
    }

    // ---------------------------------------------------------------- plumbing

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        Object body;
        try {
            body = route(exchange);
            status = body instanceof Html ? ((Html) body).status : body instanceof Raw ? ((Raw) body).status : 200;
            if (body instanceof Redirect) {
                exchange.getResponseHeaders().set("Location", ((Redirect) body).location);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
        } catch (Failure failure) {
            status = failure.status;
            body = failure.body;
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            status = 500;
            body = domainError(INTERNAL_ERROR, String.valueOf(e));
        }
        byte[] bytes;
        String contentType;
        if (body instanceof Html) {
            bytes = ((Html) body).text.getBytes(StandardCharsets.UTF_8);
            contentType = "text/html; charset=utf-8";
        } else if (body instanceof Raw) {
            bytes = ((Raw) body).bytes;
            contentType = ((Raw) body).contentType;
        } else if (body instanceof byte[]) {
            bytes = (byte[]) body;
            contentType = "application/zip";
        } else if (body instanceof OAuthJson) {
            bytes = gson.toJson(((OAuthJson) body).json).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json";
        } else {
            bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            contentType = HCA_JSON;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        // Each request on a connection of its own: a client that reuses a connection the server
        // has dropped in the meantime doesn't send a PUT again.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Redirect {
        final String location;

        Redirect(String location) { this.location = location; }
    }

    static final class Html {
        final String text;
        final int status;

        Html(String text, int status) {
            this.text = text;
            this.status = status;
        }
    }

    /** A file's bytes (images, documents), or an empty answer with a status of its own. */
    static final class Raw {
        final byte[] bytes;
        final String contentType;
        final int status;

        Raw(byte[] bytes, String contentType, int status) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.status = status;
        }
    }

    private static final class OAuthJson {
        final Map<String, Object> json;

        OAuthJson(Map<String, Object> json) { this.json = json; }
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            out.put((String) keyValues[i], keyValues[i + 1]);
        }
        return out;
    }

    static Map<String, Object> data(Object data) {
        return map("data", data);
    }

    /** An authenticated answer names the account it belongs to, as the app's mappers require. */
    static Map<String, Object> accountData(Account account, Object data) {
        return map("hcId", account.hcId, "data", data);
    }

    static Map<String, Object> domainError(int code, String description) {
        return map("error", map("errorCode", code, "description", description, "data", null));
    }

    /** Domain errors travel with HTTP 200: the app reads the body's "error" only on success codes. */
    static Failure refuse(int code, String description) {
        return new Failure(200, domainError(code, description));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private Map<String, Object> jsonBody(byte[] body) throws Failure {
        if (body.length == 0) {
            return new LinkedHashMap<>();
        }
        try {
            Map<String, Object> parsed = gson.fromJson(new String(body, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            return parsed == null ? new LinkedHashMap<>() : parsed;
        } catch (RuntimeException e) {
            throw new Failure(400, domainError(INTERNAL_ERROR, "body is not JSON: " + e.getMessage()));
        }
    }

    static String string(Map<String, ?> body, String key) {
        Object value = body.get(key);
        return value == null ? null : String.valueOf(value);
    }

    static String required(Map<String, ?> body, String key) throws Failure {
        String value = string(body, key);
        if (value == null || value.isEmpty()) {
            throw new Failure(400, domainError(INTERNAL_ERROR, "missing \"" + key + "\""));
        }
        return value;
    }

    static Object number(Object value) {
        // Gson reads every JSON number as a double; whole numbers go back out as whole numbers.
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return ((Double) value).longValue();
        }
        return value;
    }

    String newSecret() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setPassword(Account account, String password) {
        account.salt = new byte[16];
        random.nextBytes(account.salt);
        account.passwordHash = hash(account.salt, password);
    }

    private static boolean passwordMatches(Account account, String password) {
        return password != null && MessageDigest.isEqual(account.passwordHash, hash(account.salt, password));
    }

    private Map<String, Object> issueTokens(Account account) {
        String access = newSecret();
        String refresh = newSecret();
        accessTokens.put(access, account.hcId);
        accessTokenExpiry.put(access, System.currentTimeMillis() + ACCESS_TOKEN_SECONDS * 1000);
        refreshTokens.put(refresh, account.hcId);
        StandInAppliances.tokenIssued(access, account.hcId);
        return map("access_token", access, "refresh_token", refresh, "token_type", "Bearer",
                "expires_in", ACCESS_TOKEN_SECONDS);
    }

    void revokeTokensOf(String hcId) {
        accessTokens.values().removeIf(hcId::equals);
        refreshTokens.values().removeIf(hcId::equals);
    }

    static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        return header.substring(7).trim();
    }

    Account authenticated(HttpExchange exchange) throws Failure {
        String token = bearer(exchange);
        String hcId = token == null ? null : accessTokens.get(token);
        Long expiry = token == null ? null : accessTokenExpiry.get(token);
        if (hcId == null || expiry == null || expiry < System.currentTimeMillis()) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            throw new Failure(401, domainError(TOKEN_INVALID_OR_MISSING, "token invalid or missing"));
        }
        synchronized (lock) {
            Account account = accountsByHcId.get(hcId);
            if (account == null) {
                throw new Failure(401, domainError(TOKEN_INVALID_OR_MISSING, "account no longer exists"));
            }
            return account;
        }
    }

    // ---------------------------------------------------------------- routing

    private static final Pattern DEREGISTER_HA = Pattern.compile("/account/deregisterHomeAppliance/([^/]+)");
    private static final Pattern HA_SETTINGS = Pattern.compile("/account/settings/homeAppliance/([^/]+)");
    private static final String NOTIFICATIONS = "/account/notifications";
    static final String ACCOUNT_DETAILS = "/account/details";
    private static final Pattern NOTIFICATION = Pattern.compile(NOTIFICATIONS + "/([^/]+)");
    private static final Pattern ONE_TIME_PAIRING_TOKEN = Pattern.compile("/account/pairing/([^/]+)/oneTimeToken");

    private Object route(HttpExchange exchange) throws IOException, Failure {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        boolean form = contentType.startsWith("application/x-www-form-urlencoded");

        // OAuth (AppAuth): discovery, authorization and token endpoints.
        if (path.equals("/.well-known/openid-configuration") && method.equals("GET")) {
            return new OAuthJson(map(
                    "issuer", baseUrl(),
                    "authorization_endpoint", baseUrl() + "/oauth/authorize",
                    "token_endpoint", baseUrl() + "/oauth/token",
                    "end_session_endpoint", baseUrl() + "/oauth/logout",
                    "response_types_supported", Collections.singletonList("code"),
                    "grant_types_supported", List.of("authorization_code", "refresh_token", "password"),
                    "code_challenge_methods_supported", List.of("S256", "plain"),
                    "subject_types_supported", Collections.singletonList("public"),
                    "id_token_signing_alg_values_supported", Collections.singletonList("none")));
        }
        if (path.equals("/oauth/authorize")) {
            Map<String, String> params = new LinkedHashMap<>(query);
            if (method.equals("POST")) {
                params.putAll(parseForm(new String(raw, StandardCharsets.UTF_8)));
            }
            return authorize(exchange, params);
        }
        if (path.equals("/oauth/token") && method.equals("POST")) {
            return token(exchange, form ? parseForm(new String(raw, StandardCharsets.UTF_8))
                    : toStrings(jsonBody(raw)));
        }
        if (path.equals("/oauth/logout")) {
            String token = bearer(exchange);
            if (token != null) {
                accessTokens.remove(token);
            }
            return new OAuthJson(map());
        }

        Map<String, Object> body = form ? new LinkedHashMap<>(parseForm(new String(raw, StandardCharsets.UTF_8))) : jsonBody(raw);
        Matcher m;
        Object pairing = pairingServices.route(exchange, method, path, body);
        if (pairing != null) {
            return pairing;
        }
        switch (method + " " + path) {
            case "POST /account/register":
                return register(body);
            case "POST /account/login":
                return login(body);
            case "POST /account/logout": {
                authenticated(exchange);
                accessTokens.remove(bearer(exchange));
                return data(map());
            }
            case "POST /account/resetPassword":
                return resetPassword(body);
            case "GET /account/details": {
                Account account = authenticated(exchange);
                accountServices.requireAcceptedLegal(account);
                return details(account);
            }
            case "GET /account/accessToken": {
                Account account = authenticated(exchange);
                return accountData(account, map("accessToken", bearer(exchange)));
            }
            case "PUT /account/settings/user":
                return updateUser(authenticated(exchange), body);
            case "PUT /account/changeCountry": {
                Account account = authenticated(exchange);
                synchronized (lock) {
                    account.user.put("country", required(body, "country"));
                    copy(body, account.user, "tosVersionAccepted", "dptVersionAccepted");
                    return accountData(account, userJson(account));
                }
            }
            case "PUT /account/changePassword":
                return changePassword(exchange, authenticated(exchange), body);
            case "PUT /account/deregister":
                return deregisterAccount(authenticated(exchange), body);
            case "POST /account/registerHomeAppliance":
                return registerAppliance(authenticated(exchange), body);
            case "GET /account/pushNotification/configuration": {
                Account account = authenticated(exchange);
                synchronized (lock) {
                    List<Object> list = new ArrayList<>();
                    for (Map.Entry<String, List<Object>> e : account.pushConfiguration.entrySet()) {
                        list.add(map("haId", e.getKey(), "featureKeys", e.getValue()));
                    }
                    return accountData(account, list);
                }
            }
            case "PUT /account/pushNotification/configuration": {
                Account account = authenticated(exchange);
                synchronized (lock) {
                    String haId = required(body, "haId");
                    ownedAppliance(account, haId);
                    Object keys = body.get("featureKeys");
                    account.pushConfiguration.put(haId, keys instanceof List ? new ArrayList<>((List<?>) keys) : new ArrayList<>());
                    return accountData(account, map("haId", haId, "featureKeys", account.pushConfiguration.get(haId)));
                }
            }
            case "GET /account/notifications":
                return notifications(authenticated(exchange), query);
            case "GET /demoAccounts":
                return demoAccounts();
            default:
                break;
        }
        if (method.equals("PUT") && (m = DEREGISTER_HA.matcher(path)).matches()) {
            return deregisterAppliance(authenticated(exchange), m.group(1));
        }
        if ((m = HA_SETTINGS.matcher(path)).matches()) {
            Account account = authenticated(exchange);
            if (method.equals("PUT")) {
                return updateApplianceSettings(account, m.group(1), body);
            }
            if (method.equals("GET")) {
                synchronized (lock) {
                    return accountData(account, ownedAppliance(account, m.group(1)).settings);
                }
            }
        }
        if (method.equals("POST") && (m = ONE_TIME_PAIRING_TOKEN.matcher(path)).matches()) {
            // The appliance is not in the account yet while it is paired; the token names both.
            Account account = authenticated(exchange);
            String token = newSecret();
            oneTimePairingTokens.put(token, account.hcId + "/" + m.group(1));
            StandInAppliances.pairingTokenIssued(token, account.hcId, m.group(1));
            return accountData(account, map("token", token));
        }
        if (method.equals("DELETE") && (m = NOTIFICATION.matcher(path)).matches()) {
            Account account = authenticated(exchange);
            synchronized (lock) {
                String id = m.group(1);
                boolean removed = account.notifications.removeIf(n -> id.equals(n.get("id")));
                if (!removed) {
                    throw new Failure(404, domainError(INTERNAL_ERROR, "no notification " + id));
                }
                // The hub tells the account's session, which reloads its notifications.
                ShadowCommunicationProxyLibraryCommunicator.resourceChanged(account.hcId, NOTIFICATIONS);
                return accountData(account, map());
            }
        }
        // Appliance descriptions: the iDDF archive and the feature texts of an
        // appliance of the account, both built from the appliance's own state.
        if (method.equals("GET") && (m = IDDF.matcher(path)).matches()) {
            Account account = authenticated(exchange);
            StandInAppliances.Appliance live;
            synchronized (lock) {
                ownedAppliance(account, m.group(1));
                live = StandInAppliances.get(m.group(1));
            }
            long since = exchange.getRequestHeaders().getFirst("If-Modified-Since") == null ? 0
                    : java.time.ZonedDateTime.parse(exchange.getRequestHeaders().getFirst("If-Modified-Since"),
                    java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
            exchange.getResponseHeaders().set("Last-Modified", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
                    .format(java.time.Instant.ofEpochMilli(live.described).atZone(java.time.ZoneOffset.UTC)));
            if (live.described / 1000 <= since / 1000) {
                throw new Failure(304, new byte[0]);
            }
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                out.putNextEntry(new java.util.zip.ZipEntry(live.haId + "_DeviceDescription.xml"));
                out.write(live.deviceDescription().getBytes(StandardCharsets.UTF_8));
                out.putNextEntry(new java.util.zip.ZipEntry(live.haId + "_FeatureMapping.xml"));
                out.write(live.featureMapping().getBytes(StandardCharsets.UTF_8));
            }
            return zip.toByteArray();
        }
        if (method.equals("GET") && (m = DDF.matcher(path)).matches()) {
            // The description files of an appliance model (its VIB), which the older add path
            // downloads before it pairs: first where they are, then each file.
            StandInAppliances.Appliance model = StandInAppliances.byVib(m.group(1));
            if (model == null) {
                throw new Failure(404, domainError(INTERNAL_ERROR, "no description of " + m.group(1)));
            }
            if (m.group(3) == null) {
                String files = baseUrl() + "/ddf/" + m.group(1) + "/" + m.group(2) + "/";
                return data(map("ddf", files + "DeviceDescription.xml", "fmf", files + "FeatureMapping.xml"));
            }
            return (m.group(3).equals("DeviceDescription") ? model.deviceDescription() : model.featureMapping()).getBytes(StandardCharsets.UTF_8);
        }
        if (method.equals("GET") && (m = FEATURES.matcher(path)).matches()) {
            // One appliance's features, or (without an id) those of all the account's appliances.
            Account account = authenticated(exchange);
            List<String> haIds;
            synchronized (lock) {
                if (m.group(1) != null) {
                    ownedAppliance(account, m.group(1));
                }
                haIds = m.group(1) != null ? List.of(m.group(1)) : new ArrayList<>(account.applianceIds);
            }
            List<Object> data = new ArrayList<>();
            for (String haId : haIds) {
                StandInAppliances.Appliance live = StandInAppliances.get(haId);
                List<Object> features = new ArrayList<>();
                for (String key : live == null ? List.<String>of() : live.featureKeys()) {
                    features.add(map("key", key, "title", StandInAppliances.title(key), "longDescription", live.descriptions.get(key), "keywords", new ArrayList<>()));
                }
                data.add(map("haId", haId, "features", features));
            }
            return accountData(account, data);
        }
        Object served = routeServices(exchange, method, path, query, body);
        if (served != null) {
            return served;
        }
        throw new Failure(404, domainError(INTERNAL_ERROR, "no endpoint " + method + " " + path));
    }

    private static final Pattern IDDF = Pattern.compile("/api/iddf/([^/]+)");
    private static final Pattern DDF = Pattern.compile("/ddf/([^/]+)/([0-9]+)(?:/(DeviceDescription|FeatureMapping)\\.xml)?");
    private static final Pattern FEATURES = Pattern.compile("/account/assets/features(?:/([^/]+))?");

    // ---------------------------------------------------------------- routing of the services

    private static final Pattern LEGAL = Pattern.compile("/(tos|dpt)/([A-Za-z]{2})");
    private static final Pattern LEGAL_TEXT = Pattern.compile("/legal/(tos|dpt)/([A-Z]{2})/([0-9]+)\\.(html|pdf)");
    private static final Pattern SMART_DEVICE_LOGOUT = Pattern.compile("/account/settings/smartDevice/logout(?:/([^/]+))?");
    private static final Pattern CATEGORIES = Pattern.compile("/account/notificationCategories(?:/(push|inApp))?");
    private static final Pattern DEMO_APPLIANCE = Pattern.compile("/demoAppliances/([^/]+)");
    private static final Pattern FAVORITE = Pattern.compile("/account/favorites/([^/]+)");
    private static final Pattern FAVORITES_META = Pattern.compile("/account/favorites/meta/([^/]+)");
    private static final Pattern IMAGE = Pattern.compile("/images/([a-z]+)/([^/]+)\\.(jpg|png)");
    private static final Pattern CAMERA_IMAGE = Pattern.compile("/account/(?:camera/images|secureImage)/([^/]+)");
    private static final Pattern DETECTION = Pattern.compile("/account/camera/([^/]+)/images/([^/]+)/detection");
    private static final Pattern DETECTION_FEEDBACK = Pattern.compile("/api/ai/smartgroceries/odss/v1/images/([^/]+)/feedback");
    private static final Pattern MEDIA = Pattern.compile("/account/media/([^/]+)");
    private static final Pattern HA_MEDIA = Pattern.compile("/account/homeAppliance/([^/]+)/media/([^/]+)");
    private static final Pattern INVENTORY_ITEM = Pattern.compile("/inventory/items/([^/]+)");
    private static final Pattern REMINDERS = Pattern.compile("/account/pridaDex/reminderSettings/([^/]+)");
    private static final Pattern BEAN_TANK = Pattern.compile("/account/homeAppliance/([^/]+)/beanTanks/([0-9]+)(/empty)?");
    private static final Pattern PLANT = Pattern.compile("/account/dalnomex/plants/([^/]+)");
    private static final Pattern PLANT_PODS = Pattern.compile("/account/dalnomex/([^/]+)/plantPods");
    private static final Pattern DESCALING = Pattern.compile("/account/dalnomex/([^/]+)/drareria(?:/status)?");
    private static final Pattern DALNOMEX_VALUE = Pattern.compile("/account/dalnomex/([^/]+)/([A-Za-z]+\\.[^/]+)(/estimate)?");
    private static final Pattern CONNECTED_DRY = Pattern.compile("/account/homeAppliance/([^/]+)/connectedDry");
    private static final Pattern CONSUMPTION = Pattern.compile("/account/consumption/([^/]+)");
    private static final Pattern DOCUMENTS = Pattern.compile("/account/homeAppliance/([^/]+)(?:/([^/]+))?/documents");
    private static final Pattern DOCUMENT = Pattern.compile("/documents/([^/]+)/([^/]+)");
    private static final Pattern PURCHASE_DATE = Pattern.compile("/account/homeAppliance/([^/]+)/purchaseDate");
    private static final Pattern CERTIFICATES = Pattern.compile("/v1/ha-certificates-expiration/([^/]+)");
    private static final Pattern ERS_PARTNERS = Pattern.compile("/integratedServices/ers/partners/([^/]+)/([^/]+)");
    private static final Pattern ERS_SELECTION = Pattern.compile("/integratedServices/ers/productSelectionLink/([^/]+)/([^/]+)/([^/]+)");
    private static final Pattern ERS_AUTH = Pattern.compile("/integratedServices/ers/auth/params/([^/]+)/([^/]+)/([^/]+)");
    private static final Pattern ERS_AUTHORIZE = Pattern.compile("/integratedServices/ers/authorize/([^/]+)");
    private static final Pattern ERS_LINK = Pattern.compile("/integratedServices/ers/pairings/([^/]+)/(shopLink|settingsLink)");
    private static final Pattern ERS_PAIRING = Pattern.compile("/integratedServices/ers/pairings/([^/]+)");
    private static final Pattern GUIDED_START = Pattern.compile("/discover-webapp/recipes/([^/]+)/variants/([^/]+)/start");
    private static final Pattern GUIDED_RECIPE = Pattern.compile("/([0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12})");

    /** The account's services, content and appliance services (AccountServices, ApplianceContent, ApplianceServices). */
    private Object routeServices(HttpExchange exchange, String method, String path, Map<String, String> query,
                                 Map<String, Object> body) throws Failure {
        Matcher m;
        switch (method + " " + path) {
            case "GET /account/tos":
            case "GET /account/dpt":
                return accountServices.accountLegalDocument(authenticated(exchange), path.substring(9));
            case "POST /account/acceptTosDpt":
                return accountServices.acceptLegal(authenticated(exchange), body);
            case "GET /downtime-messages-v2.json":
                return downtimeMessages();
            case "GET /assets/globalAssets":
                return accountServices.globalAssets();
            case "GET /config/ciam/rolloutPhase":
                return accountServices.rolloutPhase(exchange);
            case "GET /account/migrationToken":
                return accountServices.migrationToken(authenticated(exchange));
            case "GET /account/personalization/profile":
                return accountServices.profile(authenticated(exchange));
            case "PUT /account/settings/smartDevice":
                return accountServices.registerSmartDevice(exchange, authenticated(exchange), body);
            case "PUT /compatibility/app":
                return accountServices.compatibility(body);
            case "POST /integratedServices/google/auth/code":
                return accountServices.googleAuthCode(authenticated(exchange));
            case "GET /integratedServices/nest/settings":
                return accountServices.nestSettings(authenticated(exchange), null);
            case "PUT /integratedServices/nest/settings":
                return accountServices.nestSettings(authenticated(exchange), body);
            case "GET /integratedServices/nest/auth/params":
                return accountServices.nestAuthParams(authenticated(exchange));
            case "GET /integratedServices/sdk/clients":
                return accountServices.sdkClients(authenticated(exchange), null);
            case "GET /demoAppliances":
                return applianceContent.demoAppliances();
            case "POST /demoAppliances":
                return applianceContent.addDemoAppliance(authenticated(exchange), body);
            case "GET /account/assets/otherAssets":
                return applianceContent.otherAssets(authenticated(exchange));
            case "GET /account/content/meta":
                return applianceContent.contentMeta(authenticated(exchange));
            case "GET /account/content/downloadablePrograms":
                return applianceContent.downloadablePrograms(authenticated(exchange));
            case "GET /account/teasers":
                return applianceContent.allTeasers(authenticated(exchange));
            case "GET /account/teasers/ordered":
                return applianceContent.orderedTeasers(authenticated(exchange), query.get("placement"));
            case "GET /account/favorites":
                return applianceContent.favorites(authenticated(exchange));
            case "POST /account/favorites":
                return applianceContent.saveFavorite(authenticated(exchange), null, body);
            case "DELETE /account/favorites":
                return applianceContent.deleteFavorite(authenticated(exchange), null);
            case "PUT /account/favorites/order":
                return applianceContent.reorderFavorites(authenticated(exchange), body);
            case "GET /account/camera":
                return applianceServices.cameras(authenticated(exchange));
            case "GET /account/orsettings":
                return applianceServices.recognitionSettings(authenticated(exchange));
            case "GET /account/media":
                return applianceServices.media(authenticated(exchange), query.get("haId"), query.get("type"));
            case "GET /inventory/items":
                return applianceServices.inventory(authenticated(exchange), null);
            case "POST /inventory/items":
                return applianceServices.addInventoryItem(authenticated(exchange), body);
            case "GET /account/dalnomex/plants":
                return applianceServices.plants();
            case "GET /api/energy-prices/v1/energy-prices":
                return applianceServices.energyPrices(authenticated(exchange));
            case "POST /account/purchaseDate":
                return applianceServices.purchaseDate(authenticated(exchange), null, body);
            case "GET /integratedServices/ers/consumables":
                return applianceContent.consumables(authenticated(exchange));
            case "POST /easyStart/dishwashing":
                return applianceServices.easyStart(authenticated(exchange), body);
            case "GET /account/tabCounters":
                return applianceServices.tabCounters(authenticated(exchange));
            case "GET /account/briviVia/appliances":
                return applianceServices.programAssistantAppliances(authenticated(exchange));
            default:
                break;
        }
        if (method.equals("GET") && (m = LEGAL.matcher(path)).matches()) {
            return accountServices.legalDocument(m.group(1), m.group(2));
        }
        if (method.equals("GET") && (m = LEGAL_TEXT.matcher(path)).matches()) {
            return accountServices.legalText(m.group(1), m.group(2), Integer.parseInt(m.group(3)), m.group(4).equals("pdf"));
        }
        if (method.equals("POST") && (m = SMART_DEVICE_LOGOUT.matcher(path)).matches()) {
            return accountServices.logoutSmartDevices(authenticated(exchange), m.group(1));
        }
        if ((m = CATEGORIES.matcher(path)).matches()) {
            String kind = m.group(1) == null ? "inApp" : m.group(1);
            return method.equals("GET") ? accountServices.categories(authenticated(exchange), kind, query.get("smartDeviceId"))
                    : accountServices.updateCategories(authenticated(exchange), kind, body, query.get("smartDeviceId"));
        }
        if (method.equals("DELETE") && (m = DEMO_APPLIANCE.matcher(path)).matches()) {
            return applianceContent.removeDemoAppliance(authenticated(exchange), m.group(1));
        }
        if (method.equals("GET") && (m = FAVORITES_META.matcher(path)).matches()) {
            return applianceContent.favoritesMeta(authenticated(exchange), m.group(1));
        }
        if ((m = FAVORITE.matcher(path)).matches() && (method.equals("PUT") || method.equals("DELETE"))) {
            return method.equals("PUT") ? applianceContent.saveFavorite(authenticated(exchange), m.group(1), body)
                    : applianceContent.deleteFavorite(authenticated(exchange), m.group(1));
        }
        if (method.equals("GET") && (m = IMAGE.matcher(path)).matches()) {
            return applianceServices.image(m.group(1), m.group(2), m.group(3));
        }
        if (method.equals("GET") && (m = CAMERA_IMAGE.matcher(path)).matches()) {
            return applianceServices.cameraImage(authenticated(exchange), m.group(1));
        }
        if (method.equals("GET") && (m = DETECTION.matcher(path)).matches()) {
            return applianceServices.detection(authenticated(exchange), m.group(1), m.group(2));
        }
        if (method.equals("POST") && (m = DETECTION_FEEDBACK.matcher(path)).matches()) {
            return applianceServices.detectionFeedback(authenticated(exchange), m.group(1), body);
        }
        if (method.equals("DELETE") && (m = MEDIA.matcher(path)).matches()) {
            return applianceServices.deleteMedia(authenticated(exchange), m.group(1));
        }
        if (method.equals("GET") && (m = HA_MEDIA.matcher(path)).matches()) {
            return applianceServices.mediaFile(authenticated(exchange), m.group(1), m.group(2));
        }
        if (method.equals("DELETE") && (m = HA_MEDIA.matcher(path)).matches()) {
            return applianceServices.deleteMedia(authenticated(exchange), m.group(2));
        }
        if ((m = INVENTORY_ITEM.matcher(path)).matches()) {
            switch (method) {
                case "GET":
                    return applianceServices.inventory(authenticated(exchange), m.group(1));
                case "PATCH":
                    return applianceServices.updateInventoryItem(authenticated(exchange), m.group(1), body);
                case "DELETE":
                    return applianceServices.deleteInventoryItem(authenticated(exchange), m.group(1));
                default:
                    break;
            }
        }
        if ((m = REMINDERS.matcher(path)).matches()) {
            return applianceServices.reminderSettings(authenticated(exchange), m.group(1), method.equals("PUT") ? body : null);
        }
        if ((m = BEAN_TANK.matcher(path)).matches()) {
            return applianceServices.beanTank(authenticated(exchange), m.group(1), Integer.parseInt(m.group(2)), method.equals("PUT") && m.group(3) != null);
        }
        if (method.equals("GET") && (m = PLANT.matcher(path)).matches()) {
            return applianceServices.wikiPlant(m.group(1));
        }
        if ((m = PLANT_PODS.matcher(path)).matches()) {
            return applianceServices.plantPods(authenticated(exchange), m.group(1), method.equals("PUT") ? body : null);
        }
        if (method.equals("GET") && (m = DESCALING.matcher(path)).matches()) {
            return applianceServices.descaling(authenticated(exchange), m.group(1));
        }
        if (method.equals("GET") && (m = DALNOMEX_VALUE.matcher(path)).matches()) {
            return applianceServices.dalnoMexValue(authenticated(exchange), m.group(1), m.group(2), m.group(3) != null);
        }
        if (method.equals("GET") && (m = CONNECTED_DRY.matcher(path)).matches()) {
            return applianceServices.connectedDry(authenticated(exchange), m.group(1));
        }
        if (method.equals("GET") && (m = CONSUMPTION.matcher(path)).matches()) {
            return applianceServices.consumption(authenticated(exchange), m.group(1), query);
        }
        if (method.equals("GET") && (m = DOCUMENTS.matcher(path)).matches()) {
            return applianceServices.documents(authenticated(exchange), m.group(1), m.group(2), query.get("types"));
        }
        if (method.equals("GET") && (m = DOCUMENT.matcher(path)).matches()) {
            return applianceServices.document(m.group(1), m.group(2));
        }
        if (method.equals("GET") && (m = PURCHASE_DATE.matcher(path)).matches()) {
            return applianceServices.purchaseDate(authenticated(exchange), m.group(1), null);
        }
        if (method.equals("GET") && (m = CERTIFICATES.matcher(path)).matches()) {
            return applianceServices.certificatesExpiration(authenticated(exchange), m.group(1));
        }
        if (method.equals("GET") && (m = ERS_PARTNERS.matcher(path)).matches()) {
            authenticated(exchange);
            return applianceContent.partners(m.group(2));
        }
        if (method.equals("POST") && (m = ERS_SELECTION.matcher(path)).matches()) {
            authenticated(exchange);
            return applianceContent.productSelectionLink(m.group(1), m.group(2), m.group(3), body);
        }
        if (method.equals("GET") && (m = ERS_AUTH.matcher(path)).matches()) {
            return applianceContent.pairingStart(authenticated(exchange), m.group(1), m.group(2), m.group(3));
        }
        if (method.equals("GET") && (m = ERS_AUTHORIZE.matcher(path)).matches()) {
            return applianceContent.pairingConfirm(m.group(1));
        }
        if (method.equals("GET") && (m = ERS_LINK.matcher(path)).matches()) {
            return applianceContent.pairingLink(authenticated(exchange), m.group(1), m.group(2).equals("settingsLink"));
        }
        if (method.equals("DELETE") && (m = ERS_PAIRING.matcher(path)).matches()) {
            return applianceContent.unpair(authenticated(exchange), m.group(1));
        }
        if (method.equals("GET") && path.equals("/discover-webapp/zero-waste-cooking")) {
            return new Html(ApplianceContent.zeroWasteCookingPage(query.get("language")), 200);
        }
        if (method.equals("POST") && (m = GUIDED_START.matcher(path)).matches()) {
            return applianceContent.startGuidedRecipe(authenticated(exchange), m.group(1), m.group(2));
        }
        if (method.equals("GET") && (path.equals("/discover-webapp") || path.startsWith("/discover-webapp/"))) {
            String guided = ApplianceContent.guidedRecipePage(path);
            return new Html(guided != null ? guided : ApplianceContent.recipePage(), 200);
        }
        if (method.equals("GET") && ApplianceContent.gustoPage(path) != null) {
            return new Html(ApplianceContent.gustoPage(path), 200);
        }
        if (method.equals("GET") && (m = GUIDED_RECIPE.matcher(path)).matches()) {
            // RestClient.getGuidedRecipe asks for the recipe at its id, relative to the REST address.
            authenticated(exchange);
            Object recipe = applianceContent.guidedRecipe(m.group(1));
            if (recipe == null) {
                throw new Failure(404, domainError(INTERNAL_ERROR, "no guided recipe " + m.group(1)));
            }
            return recipe;
        }
        if (method.equals("GET") && (path.equals("/detergent-dosing-webapp/") || path.equals("/detergent-dosing-webapp"))) {
            String page = ApplianceContent.dosingPage(query.get("haId"));
            return new Html(page == null ? "<html><body>No i-Dos on this appliance</body></html>" : page, page == null ? 404 : 200);
        }
        if (method.equals("GET") && path.equals("/program-helper-webapp")) {
            String page = ApplianceContent.programHelperPage(query.get("haId"), query.get("language"));
            return new Html(page == null ? "<html><body>No such appliance</body></html>" : page, page == null ? 404 : 200);
        }
        if (method.equals("GET") && path.equals("/appliance-usage-statistics-webapp")) {
            String page = ApplianceContent.usageStatisticsPage(query.get("haId"), query.get("language"));
            return new Html(page == null ? "<html><body>No such appliance</body></html>" : page, page == null ? 404 : 200);
        }
        if (method.equals("GET") && path.equals("/bean-type-finder-webapp/client/")) {
            String page = applianceContent.beanTypeFinderPage(query.get("haId"), query.get("tankPosition"), query.get("language"));
            return new Html(page == null ? "<html><body>No such bean tank</body></html>" : page, page == null ? 404 : 200);
        }
        if (method.equals("GET") && path.equals("/storage/")) {
            String page = ApplianceContent.storagePage(query.get("type"), query.get("language"));
            return new Html(page == null ? "<html><body>No such list</body></html>" : page, page == null ? 404 : 200);
        }
        if (method.equals("GET") && (path.equals("/personalization-webapp/client/") || path.equals("/registration/client/personalData/"))) {
            // The account's web apps that the profile opens (the app sends no token off its trusted domains).
            return new Html("<html><body><h1>" + (path.startsWith("/personalization") ? "Personalization" : "Personal data") + "</h1></body></html>", 200);
        }
        if (method.equals("GET") && path.startsWith("/editorial/articles/")) {
            String article = ApplianceContent.article(path.substring("/editorial/articles/".length()));
            return new Html(article == null ? "<html><body>No such article</body></html>" : article, article == null ? 404 : 200);
        }
        if (method.equals("GET") && path.startsWith("/integratedServices/nest/consent/")) {
            return accountServices.nestConsent(path.substring("/integratedServices/nest/consent/".length()));
        }
        if (method.equals("DELETE") && path.startsWith("/integratedServices/sdk/clients/")) {
            return accountServices.sdkClients(authenticated(exchange), path.substring("/integratedServices/sdk/clients/".length()));
        }
        if (method.equals("GET") && path.startsWith("/web/")) {
            // The web pages the links of the assets and teasers open: each names what it is about.
            return new Html("<html><body><h1>" + html(path.substring(5)) + "</h1></body></html>", 200);
        }
        return null;
    }

    private static Map<String, String> toStrings(Map<String, Object> body) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : body.entrySet()) {
            out.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return out;
    }

    static void copy(Map<String, Object> from, Map<String, Object> to, String... keys) {
        for (String key : keys) {
            if (from.containsKey(key)) {
                to.put(key, number(from.get(key)));
            }
        }
    }

    // ---------------------------------------------------------------- account

    private Object register(Map<String, Object> body) throws Failure {
        String email = string(body, "email");
        String cellphone = string(body, "cellphone");
        String loginId = email != null && !email.isEmpty() ? email : cellphone;
        if (loginId == null || loginId.isEmpty()) {
            throw refuse(LOGIN_FAILED, "an email or a cellphone is required");
        }
        String password = required(body, "password");
        loginId = loginId.toLowerCase(Locale.ENGLISH);
        synchronized (lock) {
            if (accountsByLogin.containsKey(loginId)) {
                throw refuse(LOGIN_FAILED, "an account for this login exists already");
            }
            Account account = new Account(java.util.UUID.randomUUID().toString());
            account.loginId = loginId;
            setPassword(account, password);
            copy(body, account.user, "firstname", "lastname", "language", "country", "email", "cellphone",
                    "trackingEnabled", "marketingPermission", "dataCollection", "marketingNewsletter",
                    "tosVersionAccepted", "dptVersionAccepted");
            accountsByLogin.put(loginId, account);
            accountsByHcId.put(account.hcId, account);
            return data(map("hcId", account.hcId));
        }
    }

    private Object login(Map<String, Object> body) throws Failure {
        String loginId = string(body, "loginId");
        if (loginId == null) {
            loginId = string(body, "email");
        }
        if (loginId == null) {
            throw refuse(LOGIN_FAILED, "no login given");
        }
        Account account;
        synchronized (lock) {
            account = accountsByLogin.get(loginId.toLowerCase(Locale.ENGLISH));
        }
        if (account == null || !passwordMatches(account, string(body, "password"))) {
            // The same answer for an unknown login and a wrong password.
            throw refuse(LOGIN_FAILED, "login or password wrong");
        }
        Map<String, Object> tokens = issueTokens(account);
        return data(map("token", tokens.get("access_token"), "hcId", account.hcId,
                "refreshToken", tokens.get("refresh_token"), "expiresIn", ACCESS_TOKEN_SECONDS));
    }

    private Map<String, Object> userJson(Account account) {
        Map<String, Object> user = new LinkedHashMap<>(account.user);
        if (!user.containsKey("email") && account.loginId.contains("@")) {
            user.put("email", account.loginId);
        }
        return user;
    }

    private Map<String, Object> applianceJson(Appliance appliance) {
        Map<String, Object> out = new LinkedHashMap<>(appliance.fields);
        out.put("identifier", appliance.haId);
        out.putAll(appliance.settings);
        StandInAppliances.Appliance live = StandInAppliances.get(appliance.haId);
        out.put("connected", live != null && live.connected);
        return out;
    }

    private Object details(Account account) {
        synchronized (lock) {
            List<Object> list = new ArrayList<>();
            for (String haId : account.applianceIds) {
                list.add(applianceJson(appliances.get(haId)));
            }
            List<Object> devices = new ArrayList<>();
            for (Map<String, Object> device : account.smartDevices) {
                Map<String, Object> shown = new LinkedHashMap<>(device);
                shown.remove("token");
                devices.add(shown);
            }
            return accountData(account, map(
                    "user", userJson(account),
                    "homeAppliances", list,
                    "smartDevices", devices,
                    "loginType", account.loginId.contains("@") ? "email" : "cellphone"));
        }
    }

    private Object updateUser(Account account, Map<String, Object> body) {
        synchronized (lock) {
            for (Map.Entry<String, Object> e : body.entrySet()) {
                if (!e.getKey().equals("password") && !e.getKey().equals("hcId")) {
                    account.user.put(e.getKey(), number(e.getValue()));
                }
            }
            return accountData(account, userJson(account));
        }
    }

    private Object changePassword(HttpExchange exchange, Account account, Map<String, Object> body) throws Failure {
        String oldPassword = string(body, "oldPassword");
        String newPassword = required(body, "changedPassword");
        synchronized (lock) {
            if (!passwordMatches(account, oldPassword)) {
                throw refuse(WRONG_PASSWORD, "the old password is wrong");
            }
            setPassword(account, newPassword);
        }
        // The caller's session goes on (the app logs the other devices out by a call of its own).
        return accountData(account, map("token", bearer(exchange), "hcId", account.hcId));
    }

    /**
     * A lost password: the account of the login (the older screen sends it as hcId) whose last name
     * matches, where one is given, gets a reset recorded (what the cloud mails a link for); the
     * answer is the same for any login, as the login's is.
     */
    private Object resetPassword(Map<String, Object> body) {
        String loginId = string(body, "loginId");
        if (loginId == null) {
            loginId = string(body, "hcId");
        }
        String lastName = string(body, "lastName");
        synchronized (lock) {
            Account account = loginId == null ? null : accountsByLogin.get(loginId.trim().toLowerCase(Locale.ENGLISH));
            if (account != null && (lastName == null || lastName.trim().equalsIgnoreCase(String.valueOf(account.user.get("lastname"))))) {
                account.passwordResets++;
            }
        }
        return data(map());
    }

    private Object deregisterAccount(Account account, Map<String, Object> body) throws Failure {
        synchronized (lock) {
            if (!passwordMatches(account, string(body, "password"))) {
                throw refuse(WRONG_PASSWORD, "password wrong");
            }
            for (String haId : account.applianceIds) {
                appliances.remove(haId);
                StandInAppliances.remove(haId);
            }
            accountsByLogin.remove(account.loginId);
            accountsByHcId.remove(account.hcId);
        }
        revokeTokensOf(account.hcId);
        return data(map());
    }

    // ---------------------------------------------------------------- appliances

    Appliance ownedAppliance(Account account, String haId) throws Failure {
        Appliance appliance = appliances.get(haId);
        if (appliance == null || !appliance.ownerHcId.equals(account.hcId)) {
            throw refuse(HA_NOT_IN_ACCOUNT, "appliance " + haId + " is not in the account");
        }
        return appliance;
    }

    static <E extends Enum<E>> E byName(Class<E> type, String name, E fallback) {
        if (name == null) {
            return fallback;
        }
        String wanted = name.replace("_", "").replace(" ", "").toLowerCase(Locale.ROOT);
        for (E constant : type.getEnumConstants()) {
            if (constant.name().replace("_", "").toLowerCase(Locale.ROOT).equals(wanted)) {
                return constant;
            }
        }
        return fallback;
    }

    /**
     * The demo accounts that anyone may use (no login): one account of the server's own with a
     * dishwasher and an oven, made on the first request; each answer carries a fresh access token
     * of that account, so the appliance library stand-in serves its appliances to the session.
     */
    private Object demoAccounts() throws Failure {
        Account demo;
        synchronized (lock) {
            demo = accountsByLogin.get("demo");
            if (demo == null) {
                demo = new Account(java.util.UUID.randomUUID().toString());
                demo.loginId = "demo";
                setPassword(demo, newSecret());
                demo.user.put("firstname", "Demo");
                demo.user.put("lastname", "User");
                demo.user.put("language", "en");
                demo.user.put("country", "DE");
                accountsByLogin.put(demo.loginId, demo);
                accountsByHcId.put(demo.hcId, demo);
                // The types as the cloud names them (the app maps "Dishwasher", "Oven", ...), with
                // the description version the app loads the appliance's description by; a brand
                // that both the module store and the main screen's module manager support.
                registerAppliance(demo, map("identifier", "DEMO-DISHWASHER-1", "name", "Demo dishwasher",
                        "type", "Dishwasher", "brand", ProductBrand.SIEMENS.name(), "ddfversion", 1, "ddfrevision", 0));
                registerAppliance(demo, map("identifier", "DEMO-OVEN-1", "name", "Demo oven",
                        "type", "Oven", "brand", ProductBrand.SIEMENS.name(), "ddfversion", 1, "ddfrevision", 0));
                for (String haId : demo.applianceIds) {
                    appliances.get(haId).fields.put("demo", true);
                }
            }
        }
        Map<String, Object> tokens = issueTokens(demo);
        return data(List.of(map("hcId", demo.hcId, "accountName", "Demo", "token", tokens.get("access_token"))));
    }

    Object registerAppliance(Account account, Map<String, Object> body) throws Failure {
        String haId = required(body, "identifier");
        String name = string(body, "name");
        synchronized (lock) {
            Appliance existing = appliances.get(haId);
            if (existing != null) {
                throw refuse(HA_ALREADY_EXISTS, "appliance " + haId + " is registered already");
            }
            for (String other : account.applianceIds) {
                if (name != null && name.equals(appliances.get(other).settings.get("name"))) {
                    throw refuse(HA_NAME_ALREADY_EXISTS, "an appliance of the account has this name");
                }
            }
            Appliance appliance = new Appliance(haId, account.hcId);
            copy(body, appliance.fields, "vib", "brand", "type", "info", "ddfversion", "ddfrevision", "enumber",
                    "customerindex", "serialnumber", "mac");
            // Its rating plate's numbers, which the cloud knows of each appliance (the app registers none).
            if (string(body, "vib") != null) {
                appliance.fields.putIfAbsent("enumber", string(body, "vib") + "/01");
                appliance.fields.putIfAbsent("serialnumber", "SN" + Math.abs(haId.hashCode()));
                appliance.fields.putIfAbsent("fdstring", "9805");
            }
            // The keys come nested, as {"tls": {"key"}} or {"aes": {"iv", "key"}}.
            Map<String, Object> tls = body.get("tls") instanceof Map ? (Map<String, Object>) body.get("tls") : map();
            Map<String, Object> aes = body.get("aes") instanceof Map ? (Map<String, Object>) body.get("aes") : map();
            String tlsKey = string(tls, "key");
            if (tlsKey != null && !tlsKey.isEmpty()) {
                appliance.fields.put("tls", map("key", tlsKey));
            } else {
                appliance.fields.put("aes", map("iv", string(aes, "iv"), "key", string(aes, "key")));
            }
            // Its user: the account that registers it, its super user (the app reads "su" and the user's names).
            appliance.fields.put("users", new ArrayList<>(List.of(map("hcId", account.hcId, "role", "superuser", "su", true,
                    "email", account.loginId, "firstname", account.user.get("firstname"), "lastname", account.user.get("lastname")))));
            if (name != null) {
                appliance.settings.put("name", name);
            }
            appliances.put(haId, appliance);
            account.applianceIds.add(haId);
            // The appliance library stand-in serves the same appliance to the account's sessions.
            // The cloud names the smart garden as the app's types read it ("DalnoMex").
            String type = "DalnoMex".equals(string(body, "type")) ? HomeApplianceGroup.SMART_GROW.name() : string(body, "type");
            StandInAppliances.Appliance live = StandInAppliances.add(account.hcId, haId, name,
                    byName(HomeApplianceGroup.class, type, HomeApplianceGroup.UNDEFINED),
                    byName(ProductBrand.class, string(body, "brand"), ProductBrand.UNDEFINED));
            live.name = name;
            return accountData(account, applianceJson(appliance));
        }
    }

    Object deregisterAppliance(Account account, String haId) throws Failure {
        synchronized (lock) {
            ownedAppliance(account, haId);
            appliances.remove(haId);
            account.applianceIds.remove(haId);
            account.pushConfiguration.remove(haId);
            StandInAppliances.remove(haId);
            // The hub tells the account's session, which reloads the account's appliances.
            ShadowCommunicationProxyLibraryCommunicator.resourceChanged(account.hcId, ACCOUNT_DETAILS);
            return accountData(account, map());
        }
    }

    private Object updateApplianceSettings(Account account, String haId, Map<String, Object> body) throws Failure {
        synchronized (lock) {
            Appliance appliance = ownedAppliance(account, haId);
            for (Map.Entry<String, Object> e : body.entrySet()) {
                Object value = e.getValue();
                Object current = appliance.settings.get(e.getKey());
                if (value instanceof Map && current instanceof Map) {
                    // nested settings (for example a feature's "enabled" flag) merge key by key
                    @SuppressWarnings("unchecked")
                    Map<String, Object> merged = new LinkedHashMap<>((Map<String, Object>) current);
                    for (Map.Entry<?, ?> inner : ((Map<?, ?>) value).entrySet()) {
                        merged.put(String.valueOf(inner.getKey()), number(inner.getValue()));
                    }
                    value = merged;
                }
                if (e.getKey().equals("name")) {
                    for (String other : account.applianceIds) {
                        if (!other.equals(haId) && String.valueOf(value).equals(appliances.get(other).settings.get("name"))) {
                            throw refuse(HA_NAME_ALREADY_EXISTS, "an appliance of the account has this name");
                        }
                    }
                    StandInAppliances.Appliance live = StandInAppliances.get(haId);
                    if (live != null) {
                        live.name = String.valueOf(value);
                    }
                }
                appliance.settings.put(e.getKey(), number(value));
            }
            if (body.containsKey("name")) {
                ShadowCommunicationProxyLibraryCommunicator.resourceChanged(account.hcId, ACCOUNT_DETAILS);
            }
            if (body.containsKey("tabCounter")) {
                // The hub tells the account's session, which fetches the tab counters again.
                ShadowCommunicationProxyLibraryCommunicator.resourceChanged(account.hcId, "/account/tabCounters");
            }
            return accountData(account, applianceJson(appliance));
        }
    }

    /** Publishes a new version of a legal document ("tos" or "dpt"): accounts that accepted an older one are asked again. */
    public int publishLegalDocument(String type) {
        return accountServices.publishLegalDocument(type);
    }

    /** Publishes a release of the app: the compatibility check offers the latest and refuses versions below the minimum. */
    public void publishAppRelease(String latest, String minimumSupported) {
        accountServices.publishAppRelease(latest, minimumSupported);
    }

    /**
     * A notification category of the account's appliance as the app last switched it ("push", on
     * any of its phones, or "inApp"); null while the app has not switched it.
     */
    @SuppressWarnings("unchecked")
    public Boolean notificationCategory(String loginId, String kind, String haId, String name) {
        synchronized (lock) {
            for (Map.Entry<String, Object> setting : accountsByLogin.get(loginId.toLowerCase(Locale.ENGLISH)).settings.entrySet()) {
                Object enabled = setting.getKey().startsWith("notificationCategories." + kind) ? ((Map<String, Object>) setting.getValue()).get(haId + "/" + name) : null;
                if (enabled != null) {
                    return (Boolean) enabled;
                }
            }
            return null;
        }
    }

    /** The push ids of the account's registered app installations (null for one that sent none). */
    public List<Object> pushIds(String loginId) {
        synchronized (lock) {
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> device : accountsByLogin.get(loginId.toLowerCase(Locale.ENGLISH)).smartDevices) {
                ids.add(device.get("pushid"));
            }
            return ids;
        }
    }

    /** The ids of the appliances the account holds. */
    public List<String> applianceIds(String loginId) {
        synchronized (lock) {
            return new ArrayList<>(accountsByLogin.get(loginId.toLowerCase(Locale.ENGLISH)).applianceIds);
        }
    }

    /** The favorite programs the account has saved, as the app saved them (name, haId, commandString, favoriteSlot...). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> favorites(String loginId) {
        synchronized (lock) {
            return new ArrayList<>((List<Map<String, Object>>) accountsByLogin.get(loginId.toLowerCase(Locale.ENGLISH)).settings.getOrDefault("favorites", new ArrayList<>()));
        }
    }

    /** The state of the cloud's services of an appliance (its reminders, the feedback on its pictures...), as the app set it. */
    public Map<String, Object> services(String haId) {
        synchronized (lock) {
            return new LinkedHashMap<>(appliances.get(haId).services);
        }
    }

    // ---------------------------------------------------------------- downtime

    /** The downtimes announced, as the downtime-info host lists them (GET /downtime-messages-v2.json). */
    private final List<Object> downtimes = new ArrayList<>();

    /**
     * Announces a downtime of the backends of the given stages ("PRD"...) in the given countries,
     * from now for the given hours, with its headline and description in English.
     */
    public void announceDowntime(String id, List<String> countries, List<String> stages, String headline, String description, int hours) {
        long now = System.currentTimeMillis() / 1000;
        synchronized (lock) {
            downtimes.add(map("id", id, "affectedCountryCodes", countries,
                    "announcementPeriod", map("startTimestampInSec", now, "endTimestampInSec", now + hours * 3600L),
                    "stages", stages, "type", "warning",
                    "downtimeMessages", List.of(map("language", "en", "headline", headline, "description", description))));
        }
    }

    private Object downtimeMessages() {
        synchronized (lock) {
            return new Raw(gson.toJson(downtimes).getBytes(StandardCharsets.UTF_8), "application/json", 200);
        }
    }

    /** How many password resets were asked for the account of a login. */
    public int passwordResets(String loginId) {
        synchronized (lock) {
            return accountsByLogin.get(loginId.toLowerCase(Locale.ENGLISH)).passwordResets;
        }
    }

    // ---------------------------------------------------------------- notifications

    /**
     * Adds a notification to an account (what the cloud does when an appliance raises an event);
     * the app reads it with GET /account/notifications.
     */
    public String addNotification(String loginId, String haId, String key, String title, String description, Object... actions) {
        synchronized (lock) {
            Account account = accountsByLogin.get(loginId.toLowerCase(Locale.ENGLISH));
            if (account == null) {
                throw new IllegalArgumentException("no account " + loginId);
            }
            String id = "n-" + (++notificationCounter);
            account.notifications.add(0, map(
                    "id", id, "key", key, "title", title, "description", description,
                    "level", "info", "scope", "remote", "status", "present",
                    "created", System.currentTimeMillis(),
                    "context", map("id", haId, "type", "homeAppliance", "source", haId),
                    "actions", new ArrayList<>(List.of(actions))));
            ShadowCommunicationProxyLibraryCommunicator.resourceChanged(account.hcId, NOTIFICATIONS);
            return id;
        }
    }

    /**
     * Customer service asks for remote diagnostics of an appliance: the account's notification
     * offers the app's remote-diagnostics assistant for it.
     */
    public String requestRemoteDiagnostics(String loginId, String haId) {
        return addNotification(loginId, haId, "BSH.Common.Event.CustomerServiceRequest", "Remote diagnostics",
                "Customer service asks to access your appliance.", map("key", "remoteDiagnostic", "title", "Open",
                        "execution", "welvirix://openApplianceAssistant?assistant=remoteDiagnostic&applianceid=" + haId));
    }

    private Object notifications(Account account, Map<String, String> query) {
        synchronized (lock) {
            int items = query.containsKey("items") ? Integer.parseInt(query.get("items")) : Integer.MAX_VALUE;
            Long createdBefore = query.containsKey("createdBefore") ? Long.valueOf(query.get("createdBefore")) : null;
            String lastId = query.get("lastId");
            List<Object> page = new ArrayList<>();
            boolean afterLast = lastId == null;
            for (Map<String, Object> n : account.notifications) {
                if (!afterLast) {
                    afterLast = lastId.equals(n.get("id"));
                    continue;
                }
                if (createdBefore != null && ((Number) n.get("created")).longValue() >= createdBefore) {
                    continue;
                }
                if (page.size() >= items) {
                    break;
                }
                page.add(n);
            }
            return accountData(account, page);
        }
    }

    // ---------------------------------------------------------------- OAuth

    private Object authorize(HttpExchange exchange, Map<String, String> params) throws Failure {
        String redirectUri = params.get("redirect_uri");
        String clientId = params.get("client_id");
        // A request without response_type passes here as if it asked for a code, unlike an OAuth
        // authorization server, which refuses it as invalid_request; the redirect_uri is also
        // taken as given here, not matched against addresses registered for the client.
        if (redirectUri == null || clientId == null || !"code".equals(params.getOrDefault("response_type", "code"))) {
            throw new Failure(400, map("error", "invalid_request"));
        }
        String login = params.containsKey("username") ? params.get("username") : params.get("login_hint");
        String password = params.get("password");
        if (login != null && password != null) {
            Account account;
            synchronized (lock) {
                account = accountsByLogin.get(login.toLowerCase(Locale.ENGLISH));
            }
            if (account != null && passwordMatches(account, password)) {
                account = accountServices.completeMigration(params.get("migration_token"), account);
                String code = newSecret();
                // The code gets no expiry here and lasts until it is redeemed, unlike an OAuth
                // server's short-lived codes; the client id kept with it is never compared at the
                // token endpoint, where an OAuth server checks that the code was issued to the
                // client that redeems it.
                authorizationCodes.put(code, new AuthorizationCode(account.hcId, redirectUri,
                        params.get("code_challenge") == null ? null
                                : params.getOrDefault("code_challenge_method", "plain") + ":" + params.get("code_challenge"),
                        clientId));
                String state = params.get("state");
                return new Redirect(redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + enc(code)
                        + (state == null ? "" : "&state=" + enc(state)));
            }
        }
        StringBuilder hidden = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("username")) {
                hidden.append("<input type=\"hidden\" name=\"").append(html(e.getKey())).append("\" value=\"")
                        .append(html(e.getValue())).append("\">");
            }
        }
        return new Html("<html><body><form method=\"post\" action=\"/oauth/authorize\">" + hidden
                + (login != null ? "<p>Login or password wrong.</p>" : "")
                + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Log in</button></form></body></html>",
                login != null && password != null ? 401 : 200);
    }

    private Object token(HttpExchange exchange, Map<String, String> params) throws Failure {
        String grant = params.get("grant_type");
        String hcId;
        if ("authorization_code".equals(grant)) {
            AuthorizationCode code = params.get("code") == null ? null : authorizationCodes.remove(params.get("code"));
            if (code == null || !code.redirectUri.equals(params.get("redirect_uri"))) {
                throw new Failure(400, map("error", "invalid_grant"));
            }
            if (code.codeChallenge != null && !challengeMatches(code.codeChallenge, params.get("code_verifier"))) {
                throw new Failure(400, map("error", "invalid_grant", "error_description", "code_verifier"));
            }
            hcId = code.hcId;
        } else if ("refresh_token".equals(grant)) {
            String refresh = params.get("refresh_token");
            hcId = refresh == null ? null : refreshTokens.remove(refresh);
            if (hcId == null) {
                throw new Failure(400, map("error", "invalid_grant"));
            }
        } else if ("password".equals(grant)) {
            Account account;
            synchronized (lock) {
                account = params.get("username") == null ? null
                        : accountsByLogin.get(params.get("username").toLowerCase(Locale.ENGLISH));
            }
            if (account == null || !passwordMatches(account, params.get("password"))) {
                throw new Failure(400, map("error", "invalid_grant"));
            }
            hcId = account.hcId;
        } else {
            throw new Failure(400, map("error", "unsupported_grant_type"));
        }
        Account account;
        synchronized (lock) {
            account = accountsByHcId.get(hcId);
        }
        if (account == null) {
            throw new Failure(400, map("error", "invalid_grant"));
        }
        return new OAuthJson(issueTokens(account));
    }

    private static boolean challengeMatches(String stored, String verifier) {
        if (verifier == null) {
            return false;
        }
        int colon = stored.indexOf(':');
        String method = stored.substring(0, colon);
        String challenge = stored.substring(colon + 1);
        if (method.equals("S256")) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
                return Base64.getUrlEncoder().withoutPadding().encodeToString(digest).equals(challenge);
            } catch (NoSuchAlgorithmException e) {
                return false;
            }
        }
        return challenge.equals(verifier);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
