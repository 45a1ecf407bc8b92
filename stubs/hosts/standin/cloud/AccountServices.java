// Stand-in for: the cloud's account services that the app calls besides login and appliances
// (part of StandInCloudServer, which routes to these): the legal documents of a country and their
// acceptance, the global assets (legal flags, phone formats, store links per country), the identity
// rollout phase and migration token, the personalization profile, the app installations that
// register for push (smart devices) and their logout, the app's compatibility, the notification
// categories of the account's appliances, and the integrated services (Google account linking,
// Nest). Not part of the app: compiled with the tests only (stubs/hosts). Every answer is worked
// out from the account's state and the request.
package standin.cloud;

import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.cloud.StandInCloudServer.Account;
import static standin.cloud.StandInCloudServer.Failure;
import static standin.cloud.StandInCloudServer.accountData;
import static standin.cloud.StandInCloudServer.data;
import static standin.cloud.StandInCloudServer.map;
import static standin.cloud.StandInCloudServer.refuse;
import static standin.cloud.StandInCloudServer.string;

final class AccountServices {

    static final int TOC_AND_DPT_NEED_ACCEPTANCE = 606;
    static final int TOC_NEED_ACCEPTANCE = 607;
    static final int DPT_NEED_ACCEPTANCE = 608;
    static final int SD_NOT_IN_ACCOUNT = 617;

    /** The countries the cloud serves, with their telephone country codes. */
    static final Map<String, String> COUNTRIES = new LinkedHashMap<>();

    static {
        String[] countries = {"DE", "+49", "AT", "+43", "CH", "+41", "GB", "+44", "FR", "+33", "IT", "+39", "ES", "+34",
                "NL", "+31", "SE", "+46", "PL", "+48", "US", "+1", "CA", "+1", "RU", "+7", "CN", "+86"};
        for (int i = 0; i < countries.length; i += 2) {
            COUNTRIES.put(countries[i], countries[i + 1]);
        }
    }

    private final StandInCloudServer server;
    /** The published version of each legal document ("tos", "dpt"); a new version asks every account again. */
    private final Map<String, Integer> legalVersions = new LinkedHashMap<>(Map.of("tos", 1, "dpt", 1));
    private final Map<String, String> migrationTokens = new LinkedHashMap<>();
    private String latestAppVersion;
    private String minimumAppVersion;
    private long deviceCounter;

    AccountServices(StandInCloudServer server) {
        this.server = server;
    }

    // ---------------------------------------------------------------- legal documents

    /** Publishes a new version of a legal document ("tos" or "dpt"): accounts that accepted an older one must accept it. */
    synchronized int publishLegalDocument(String type) {
        return legalVersions.merge(type, 1, Integer::sum);
    }

    private synchronized int version(String type) {
        return legalVersions.getOrDefault(type, 0);
    }

    /** The document of a country: its version and where its text stands as HTML and as PDF. */
    Object legalDocument(String type, String country) throws Failure {
        String code = country == null ? null : country.toUpperCase(Locale.ROOT);
        if (code == null || !COUNTRIES.containsKey(code)) {
            throw new Failure(404, StandInCloudServer.domainError(StandInCloudServer.INTERNAL_ERROR, "no " + type + " for " + country));
        }
        int version = version(type);
        String base = server.baseUrl() + "/legal/" + type + "/" + code + "/" + version;
        return data(map("version", version, "html", base + ".html", "pdf", base + ".pdf"));
    }

    /** The account's own country's document (GET /account/tos, /account/dpt). */
    Object accountLegalDocument(Account account, String type) throws Failure {
        synchronized (server.lock) {
            return legalDocument(type, string(account.user, "country"));
        }
    }

    /** The text of a document version, as the page the app shows or the PDF it downloads. */
    Object legalText(String type, String country, int version, boolean pdf) throws Failure {
        if (!COUNTRIES.containsKey(country) || version < 1 || version > version(type)) {
            throw new Failure(404, StandInCloudServer.domainError(StandInCloudServer.INTERNAL_ERROR, "no such document"));
        }
        String title = (type.equals("tos") ? "Terms of use" : "Data protection information") + " (" + country + "), version " + version;
        if (pdf) {
            return new StandInCloudServer.Raw(pdf(title), "application/pdf", 200);
        }
        return new StandInCloudServer.Html("<html><body><h1>" + title + "</h1></body></html>", 200);
    }

    /** A one-page PDF that shows the title. */
    static byte[] pdf(String title) {
        String text = "BT /F1 14 Tf 56 780 Td (" + title.replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Records the versions the user accepted; only versions that are published count. */
    Object acceptLegal(Account account, Map<String, Object> body) throws Failure {
        synchronized (server.lock) {
            for (String type : new String[]{"tos", "dpt"}) {
                Object value = body.get(type + "Version");
                if (value instanceof Number && ((Number) value).intValue() > 0) {
                    int accepted = ((Number) value).intValue();
                    if (accepted > version(type)) {
                        throw new Failure(400, StandInCloudServer.domainError(StandInCloudServer.INTERNAL_ERROR, type + " version " + accepted + " is not published"));
                    }
                    account.user.put(type + "VersionAccepted", (long) accepted);
                }
            }
            return accountData(account, map());
        }
    }

    /**
     * An account that accepted a version of a document older than the published one is asked to
     * accept the new one before its details are served (an account that never stated a version
     * is not asked).
     */
    void requireAcceptedLegal(Account account) throws Failure {
        boolean tos;
        boolean dpt;
        synchronized (server.lock) {
            tos = outdated(account, "tos");
            dpt = outdated(account, "dpt");
        }
        if (tos && dpt) {
            throw refuse(TOC_AND_DPT_NEED_ACCEPTANCE, "terms of use and data protection must be accepted");
        } else if (tos) {
            throw refuse(TOC_NEED_ACCEPTANCE, "terms of use must be accepted");
        } else if (dpt) {
            throw refuse(DPT_NEED_ACCEPTANCE, "data protection must be accepted");
        }
    }

    private boolean outdated(Account account, String type) {
        Object accepted = account.user.get(type + "VersionAccepted");
        return accepted instanceof Number && ((Number) accepted).intValue() > 0 && ((Number) accepted).intValue() < version(type);
    }

    // ---------------------------------------------------------------- global configuration

    /**
     * The global assets of every country the cloud serves (legal flags and texts, the
     * registration's phone number format) and the app store links of each region.
     */
    Object globalAssets() {
        List<Object> assets = new ArrayList<>();
        String appStore = "market://details?id=com.telvivel.welvirix.android.release";
        for (String region : new String[]{"REU", "RNA", "RUS", "RGC"}) {
            assets.add(map("key", "Configuration.AppStore." + region + ".Android.Link", "data", appStore));
        }
        // The imprint that the legal settings open, one for every country.
        assets.add(map("key", "Legal.Global.Link", "data", server.baseUrl() + "/web/imprint"));
        for (Map.Entry<String, String> country : COUNTRIES.entrySet()) {
            String code = country.getKey();
            boolean europe = !List.of("US", "CA", "RU", "CN").contains(code);
            String flag = String.valueOf(europe);
            add(assets, code, "Legal.MarketingPermission.LP44.Visible", flag);
            add(assets, code, "Legal.MarketingPermission.Visible", flag);
            add(assets, code, "Configuration.AppStore.Android.Link", appStore);
            add(assets, code, "Legal.MarketingNewsletter.Visible", flag);
            add(assets, code, "Legal.DataCollection.Visible", "true");
            add(assets, code, "Legal.DataCollection.Default", "false");
            add(assets, code, "Legal.MarketingPermission.Summary", "News and offers about your appliances by email");
            add(assets, code, "Legal.MarketingPermission.Details", "We send you news and offers about your appliances by email. You can withdraw this consent at any time in the settings.");
            add(assets, code, "Configuration.Registration.TrackingConfirmation.OptIn", flag);
            add(assets, code, "Configuration.Registration.MobilePhoneNumber.Visible", String.valueOf(code.equals("CN")));
            add(assets, code, "Configuration.Registration.MobilePhoneNumber.CountryCode", country.getValue());
            add(assets, code, "Configuration.Registration.MobilePhoneNumber.Placeholder", country.getValue() + " 123456789");
            add(assets, code, "Configuration.Registration.MobilePhoneNumber.RegEx", "^[0-9]{6,12}$");
            add(assets, code, "Configuration.Registration.MobilePhoneNumber.WithOptionalCountryCode.RegEx",
                    "^(\\" + country.getValue() + ")?[0-9]{6,12}$");
            add(assets, code, "Registration.CustomerPermissionScreen.Hidden", "false");
        }
        return data(assets);
    }

    private static void add(List<Object> assets, String country, String key, String value) {
        assets.add(map("key", key, "country", country, "data", value));
    }

    // ---------------------------------------------------------------- identity migration

    /**
     * The rollout phase of the new identity service: both identity systems run; a signed-in
     * account is asked to migrate until it logged in with the migration token.
     */
    Object rolloutPhase(HttpExchange exchange) {
        String token = StandInCloudServer.bearer(exchange);
        String hcId = token == null ? null : server.accessTokens.get(token);
        Object accountPhase = null;
        synchronized (server.lock) {
            Account account = hcId == null ? null : server.accountsByHcId.get(hcId);
            if (account != null) {
                accountPhase = account.user.get("ciamId") != null ? "ACCOUNT_CIAM" : "ACCOUNT_ICORE_SHOULD_BE_MIGRATED";
            }
        }
        return data(map("systemPhase", "SYS_ICORE_AND_CIAM", "anonymousUserPhase", "USER_CIAM_ENABLED",
                "accountPhase", accountPhase));
    }

    /** A token that lets the next identity-service login take over this account. */
    Object migrationToken(Account account) {
        String token = server.newSecret();
        synchronized (this) {
            migrationTokens.values().remove(account.hcId);
            migrationTokens.put(token, account.hcId);
        }
        return accountData(account, map("migration_token", token, "expires_in", 600, "scope", "migration", "token_type", "Bearer"));
    }

    /**
     * A login that carries a migration token takes the token's account over: it is migrated from
     * then on. Returns that account, or the one that logged in when no token was given.
     */
    Account completeMigration(String token, Account loggedIn) {
        String hcId;
        synchronized (this) {
            hcId = token == null ? null : migrationTokens.remove(token);
        }
        synchronized (server.lock) {
            Account migrated = hcId == null ? null : server.accountsByHcId.get(hcId);
            if (migrated == null) {
                return loggedIn;
            }
            migrated.user.put("ciamId", loggedIn.hcId);
            return migrated;
        }
    }

    // ---------------------------------------------------------------- profile

    /** The personalization profile: the user's alias and an avatar chosen from it. */
    Object profile(Account account) {
        synchronized (server.lock) {
            String alias = string(account.user, "firstname");
            if (alias == null || alias.isEmpty()) {
                alias = account.loginId.contains("@") ? account.loginId.substring(0, account.loginId.indexOf('@')) : account.loginId;
            }
            return accountData(account, map("profileId", "profile-" + account.hcId, "hcId", account.hcId,
                    "alias", alias, "avatarImageId", "avatar-" + Character.toLowerCase(alias.charAt(0))));
        }
    }

    // ---------------------------------------------------------------- smart devices

    /**
     * Registers the app installation that sends the request (or updates it): the device with the
     * same identifier, else the one signed in with the same token; its push id, name and platform.
     */
    Object registerSmartDevice(HttpExchange exchange, Account account, Map<String, Object> body) {
        String token = StandInCloudServer.bearer(exchange);
        String identifier = string(body, "identifier");
        String pushId = string(body, "pushid") != null ? string(body, "pushid") : string(body, "pushId");
        synchronized (server.lock) {
            Map<String, Object> device = null;
            for (Map<String, Object> known : account.smartDevices) {
                if (identifier != null ? identifier.equals(known.get("identifier")) : token.equals(known.get("token"))) {
                    device = known;
                }
            }
            if (device == null) {
                device = map("resourceId", "sd-" + (++deviceCounter), "identifier", identifier != null ? identifier : "device-" + deviceCounter,
                        "name", "Mobile device", "type", "phone", "platform", "android", "pushid", null, "tokenValid", false);
                account.smartDevices.add(device);
            }
            for (String key : new String[]{"name", "type", "platform", "appId"}) {
                if (body.get(key) != null) {
                    device.put(key, body.get(key));
                }
            }
            if (pushId != null) {
                device.put("pushid", pushId);
            }
            device.put("tokenValid", device.get("pushid") != null);
            device.put("token", token);
            return accountData(account, map("resourceId", device.get("resourceId")));
        }
    }

    /** Logs out one registered device (its token ends), or all of them with every token of the account. */
    Object logoutSmartDevices(Account account, String identifier) throws Failure {
        List<Map<String, Object>> loggedOut = new ArrayList<>();
        synchronized (server.lock) {
            for (Map<String, Object> device : account.smartDevices) {
                if (identifier == null || identifier.equals(device.get("identifier"))) {
                    loggedOut.add(device);
                }
            }
            if (identifier != null && loggedOut.isEmpty()) {
                throw refuse(SD_NOT_IN_ACCOUNT, "no device " + identifier + " in the account");
            }
            account.smartDevices.removeAll(loggedOut);
        }
        if (identifier == null) {
            server.revokeTokensOf(account.hcId);
        } else {
            for (Map<String, Object> device : loggedOut) {
                if (device.get("token") != null) {
                    server.accessTokens.remove(String.valueOf(device.get("token")));
                }
            }
        }
        return accountData(account, map());
    }

    // ---------------------------------------------------------------- app compatibility

    /** Publishes a release of the app: newer versions are offered, older than the minimum are refused. */
    synchronized void publishAppRelease(String latest, String minimum) {
        latestAppVersion = latest;
        minimumAppVersion = minimum;
    }

    /** Whether the app's version (the request's clientInfo) is still supported and whether a newer one is out. */
    synchronized Object compatibility(Map<String, Object> body) {
        Object clientInfo = body.get("clientInfo");
        String version = clientInfo instanceof Map ? string((Map<String, ?>) clientInfo, "version") : null;
        boolean supported = version == null || minimumAppVersion == null || compareVersions(version, minimumAppVersion) >= 0;
        boolean update = version != null && latestAppVersion != null && compareVersions(version, latestAppVersion) < 0;
        return data(map("clientSupported", supported, "updateAvailable", update));
    }

    static int compareVersions(String a, String b) {
        String[] left = a.split("[^0-9]+");
        String[] right = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length && !left[i].isEmpty() ? Long.parseLong(left[i]) : 0;
            long r = i < right.length && !right[i].isEmpty() ? Long.parseLong(right[i]) : 0;
            if (l != r) {
                return Long.compare(l, r);
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- notification categories

    /** The categories of events an appliance of each kind reports. */
    static List<String> categoriesOf(HomeApplianceGroup group) {
        switch (group) {
            case DISHWASHER:
            case WASHER:
            case DRYER:
            case WASHER_DRYER:
                return List.of("ProgramFinished", "ProgramAborted", "Supplies", "Maintenance");
            case OVEN:
            case MICROWAVE:
            case STEAMER:
            case WARMING_DRAWER:
                return List.of("ProgramFinished", "PreheatFinished", "Alarm", "Door");
            case REFRIGERATOR:
            case FREEZER:
            case FRIDGE_FREEZER:
            case WINE_COOLER:
                return List.of("Door", "Temperature", "Camera");
            case COFFEE_MAKER:
                return List.of("ProgramFinished", "Supplies", "Maintenance");
            case CLEANING_ROBOT:
                return List.of("ProgramFinished", "Stuck", "Maintenance");
            default:
                return List.of("ProgramFinished", "Maintenance");
        }
    }

    /**
     * The account's settings of the categories, per appliance ("push" per app installation,
     * "inApp" for the notification center); a category nobody switched is on.
     */
    Object categories(Account account, String kind, String smartDeviceId) {
        synchronized (server.lock) {
            Map<String, Object> switched = switchedCategories(account, kind, smartDeviceId);
            List<Object> hasCategories = new ArrayList<>();
            for (String haId : account.applianceIds) {
                StandInCloudServer.Appliance appliance = server.appliances.get(haId);
                List<Object> categories = new ArrayList<>();
                for (String name : categoriesOf(StandInCloudServer.byName(HomeApplianceGroup.class,
                        string(appliance.fields, "type"), HomeApplianceGroup.UNDEFINED))) {
                    Object enabled = switched.get(haId + "/" + name);
                    categories.add(map("name", name, "enabled", enabled == null || Boolean.TRUE.equals(enabled)));
                }
                hasCategories.add(map("haId", haId, "categories", categories));
            }
            return accountData(account, map("hasCategories", hasCategories));
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> switchedCategories(Account account, String kind, String smartDeviceId) {
        String key = "notificationCategories." + kind + (kind.equals("push") && smartDeviceId != null ? "." + smartDeviceId : "");
        return (Map<String, Object>) account.settings.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>());
    }

    /** Switches categories of the account's appliances (the request's hasCategories). */
    Object updateCategories(Account account, String kind, Map<String, Object> body, String smartDeviceId) throws Failure {
        synchronized (server.lock) {
            Map<String, Object> switched = switchedCategories(account, kind, smartDeviceId != null ? smartDeviceId : string(body, "smartDeviceId"));
            Object hasCategories = body.get("hasCategories");
            if (!(hasCategories instanceof List)) {
                throw new Failure(400, StandInCloudServer.domainError(StandInCloudServer.INTERNAL_ERROR, "missing \"hasCategories\""));
            }
            for (Object entry : (List<?>) hasCategories) {
                Map<?, ?> perAppliance = (Map<?, ?>) entry;
                String haId = String.valueOf(perAppliance.get("haId"));
                server.ownedAppliance(account, haId);
                for (Object category : (List<?>) perAppliance.get("categories")) {
                    Map<?, ?> c = (Map<?, ?>) category;
                    switched.put(haId + "/" + c.get("name"), Boolean.TRUE.equals(c.get("enabled")));
                }
            }
        }
        return categories(account, kind, smartDeviceId);
    }

    // ---------------------------------------------------------------- integrated services

    /** An authorization code that a partner (Google) exchanges for access to this account. */
    Object googleAuthCode(Account account) {
        String code = server.newSecret();
        synchronized (server.lock) {
            account.settings.put("integratedServices.google.code", code);
            account.settings.put("integratedServices.google.linked", true);
            account.settings.put("integratedServices.google.linkedAt", System.currentTimeMillis());
        }
        ShadowCommunicationProxyLibraryCommunicator.resourceChanged(account.hcId, "/integratedServices/sdk/clients");
        ShadowCommunicationProxyLibraryCommunicator.resourceChanged(account.hcId, "/account/assets/otherAssets");
        return accountData(account, map("code", code, "redirect_uri", server.baseUrl() + "/integratedServices/google/redirect",
                "grant_type", "authorization_code"));
    }

    /** Where the app sends the user to link Nest: the partner's consent page, which links the account's household when opened. */
    Object nestAuthParams(Account account) {
        String consent = server.newSecret();
        synchronized (server.lock) {
            account.settings.put("nest.consent", consent);
        }
        return accountData(account, map("nestAuthUrl", server.baseUrl() + "/integratedServices/nest/consent/" + consent));
    }

    /** The partner's consent page, opened in the user's browser: links the account's household (its appliances) to Nest. */
    Object nestConsent(String consent) {
        synchronized (server.lock) {
            for (Account account : server.accountsByHcId.values()) {
                if (consent.equals(account.settings.get("nest.consent"))) {
                    account.settings.remove("nest.consent");
                    account.settings.put("nest.households", List.of(map("householdId", "household-1", "name", "Home",
                            "primary", true, "homeAppliances", new ArrayList<>(account.applianceIds))));
                    ShadowCommunicationProxyLibraryCommunicator.resourceChanged(account.hcId, "/integratedServices/nest/settings");
                    ShadowCommunicationProxyLibraryCommunicator.resourceChanged(account.hcId, "/account/assets/otherAssets");
                    return new StandInCloudServer.Html("<html><body><h1>Nest linked</h1></body></html>", 200);
                }
            }
        }
        return new StandInCloudServer.Html("<html><body><h1>Link expired</h1></body></html>", 404);
    }

    /** The partner apps the account allowed to use its appliances (a linked Google account); DELETE withdraws one. */
    Object sdkClients(Account account, String withdraw) {
        synchronized (server.lock) {
            if ("google-home".equals(withdraw)) {
                account.settings.remove("integratedServices.google.linked");
                ShadowCommunicationProxyLibraryCommunicator.resourceChanged(account.hcId, "/account/assets/otherAssets");
            }
            List<Object> clients = new ArrayList<>();
            if (Boolean.TRUE.equals(account.settings.get("integratedServices.google.linked"))) {
                clients.add(map("clientId", "google-home", "clientName", "Google Home", "creationDate", account.settings.get("integratedServices.google.linkedAt"),
                        "iconUrl", server.baseUrl() + "/images/partners/google-home.png", "scope", List.of("IdentifyAppliance", "Monitor", "Control")));
            }
            return accountData(account, clients);
        }
    }

    /**
     * The account's Nest link: the households it linked and, per feature, whether it is on for
     * each of the account's appliances; PUT switches features ("features" of the request).
     */
    @SuppressWarnings("unchecked")
    Object nestSettings(Account account, Map<String, Object> update) {
        synchronized (server.lock) {
            Map<String, Object> features = (Map<String, Object>) account.settings.computeIfAbsent("nest.features", k -> new LinkedHashMap<String, Object>());
            if (update != null && update.get("features") instanceof List) {
                for (Object feature : (List<?>) update.get("features")) {
                    Map<?, ?> f = (Map<?, ?>) feature;
                    Map<String, Object> state = new LinkedHashMap<>();
                    state.put("active", Boolean.TRUE.equals(f.get("active")));
                    if (f.get("homeAppliances") instanceof List) {
                        for (Object ha : (List<?>) f.get("homeAppliances")) {
                            state.put(String.valueOf(((Map<?, ?>) ha).get("haId")), Boolean.TRUE.equals(((Map<?, ?>) ha).get("active")));
                        }
                    }
                    features.put(String.valueOf(f.get("key")), state);
                }
            }
            List<Object> featureList = new ArrayList<>();
            for (String key : List.of("IntegratedServices.Nest.Setting.ComingHome", "IntegratedServices.Nest.Setting.LeavingHome",
                    "IntegratedServices.Nest.Setting.OnHoliday", "IntegratedServices.Nest.Setting.Emergency")) {
                Map<String, Object> state = (Map<String, Object>) features.getOrDefault(key, new LinkedHashMap<String, Object>());
                List<Object> homeAppliances = new ArrayList<>();
                for (String haId : account.applianceIds) {
                    homeAppliances.add(map("haId", haId, "active", Boolean.TRUE.equals(state.get(haId))));
                }
                featureList.add(map("key", key, "active", Boolean.TRUE.equals(state.get("active")), "homeAppliances", homeAppliances));
            }
            Object households = account.settings.getOrDefault("nest.households", new ArrayList<>());
            return accountData(account, map("state", ((List<?>) households).isEmpty() ? "unpaired" : "active",
                    "households", households, "features", featureList));
        }
    }
}
