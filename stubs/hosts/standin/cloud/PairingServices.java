// Stand-in for: the cloud's pairing services (part of StandInCloudServer, which routes to these):
// whether an account may pair another appliance, the setup instructions of an appliance model (the
// connection methods of the model that a VIB names, each with its guide page), and the invitations
// of other users to an appliance (sent, listed, cancelled; the hub tells the account's app of each
// change). Not part of the app: compiled with the tests only (stubs/hosts). Every answer is worked
// out from the account's state and the appliances of StandInAppliances.
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.StandInAppliances;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.cloud.StandInCloudServer.Account;
import static standin.cloud.StandInCloudServer.Failure;
import static standin.cloud.StandInCloudServer.accountData;
import static standin.cloud.StandInCloudServer.domainError;
import static standin.cloud.StandInCloudServer.map;
import static standin.cloud.StandInCloudServer.refuse;
import static standin.cloud.StandInCloudServer.required;

final class PairingServices {

    /** The most appliances an account holds; it pairs no further one. */
    static final int MAX_APPLIANCES = 30;
    static final int TOO_MANY_APPLIANCES = 625;
    static final String INVITATIONS = "/userInvitation/homeAppliance/invitations";

    private static final Pattern INSTRUCTIONS = Pattern.compile("/staticContent/instructions/([^/]+)(?:/([^/]+))?");
    private static final Pattern GUIDE = Pattern.compile("/staticContent/guides/([^/]+)/([^/]+)\\.html");
    private static final Pattern INVITATION = Pattern.compile(INVITATIONS + "/([^/]+)");

    private final StandInCloudServer server;
    /** Pending invitations by id: the appliance, the recipient, when, and whether super-user rights go with it. */
    private final Map<String, Map<String, Object>> invitations = new LinkedHashMap<>();
    private long invitationCounter;

    PairingServices(StandInCloudServer server) {
        this.server = server;
    }

    /** The answer to a pairing request, or null for a request of another service. */
    Object route(HttpExchange exchange, String method, String path, Map<String, Object> body) throws Failure {
        Matcher m;
        if (method.equals("GET") && path.equals("/account/checkPairingPreconditions")) {
            Account account = server.authenticated(exchange);
            synchronized (server.lock) {
                if (account.applianceIds.size() >= MAX_APPLIANCES) {
                    throw refuse(TOO_MANY_APPLIANCES, "the account holds " + MAX_APPLIANCES + " appliances");
                }
            }
            return accountData(account, map());
        }
        if (method.equals("GET") && (m = INSTRUCTIONS.matcher(path)).matches()) {
            return instructions(m.group(1), m.group(2));
        }
        if (method.equals("GET") && (m = GUIDE.matcher(path)).matches()) {
            StandInAppliances.Appliance model = model(m.group(1));
            String[] steps = steps(m.group(2), typeName(model));
            StringBuilder html = new StringBuilder("<html><body><h1>").append(steps[0]).append("</h1><ol>");
            for (int i = 1; i < steps.length; i++) {
                html.append("<li>").append(steps[i]).append("</li>");
            }
            return new StandInCloudServer.Html(html.append("</ol></body></html>").toString(), 200);
        }
        if (path.equals(INVITATIONS) && method.equals("GET")) {
            Account account = server.authenticated(exchange);
            synchronized (server.lock) {
                return accountData(account, map("homeAppliances", invitationsOf(account)));
            }
        }
        if (path.equals(INVITATIONS) && method.equals("POST")) {
            Account account = server.authenticated(exchange);
            Map<String, Object> invitation;
            synchronized (server.lock) {
                String haId = required(body, "haId");
                String email = required(body, "email").trim().toLowerCase(Locale.ROOT);
                server.ownedAppliance(account, haId);
                if (email.equalsIgnoreCase(account.loginId)) {
                    throw refuse(StandInCloudServer.INTERNAL_ERROR, "an account can't invite itself");
                }
                for (Map<String, Object> pending : invitations.values()) {
                    if (haId.equals(pending.get("haId")) && email.equals(pending.get("recipientId"))) {
                        throw refuse(StandInCloudServer.INTERNAL_ERROR, email + " is invited to " + haId + " already");
                    }
                }
                String id = "inv-" + (++invitationCounter);
                invitation = map("invitationId", id, "haId", haId, "recipientId", email,
                        "timestamp", System.currentTimeMillis() / 1000,
                        "transferSuperUserRights", Boolean.parseBoolean(String.valueOf(body.get("superUser"))));
                invitations.put(id, invitation);
            }
            ShadowCommunicationProxyLibraryCommunicator.resourceChanged(account.hcId, INVITATIONS);
            return accountData(account, invitation);
        }
        if (method.equals("DELETE") && (m = INVITATION.matcher(path)).matches()) {
            Account account = server.authenticated(exchange);
            synchronized (server.lock) {
                Map<String, Object> invitation = invitations.get(m.group(1));
                if (invitation == null || !account.applianceIds.contains(invitation.get("haId"))) {
                    throw new Failure(404, domainError(StandInCloudServer.INTERNAL_ERROR, "no invitation " + m.group(1)));
                }
                invitations.remove(m.group(1));
            }
            ShadowCommunicationProxyLibraryCommunicator.resourceChanged(account.hcId, INVITATIONS);
            return accountData(account, map());
        }
        return null;
    }

    /** Each appliance of the account with its pending invitations. */
    private List<Object> invitationsOf(Account account) {
        List<Object> out = new ArrayList<>();
        for (String haId : account.applianceIds) {
            List<Object> pending = new ArrayList<>();
            for (Map<String, Object> invitation : invitations.values()) {
                if (haId.equals(invitation.get("haId"))) {
                    pending.add(invitation);
                }
            }
            out.add(map("homeApplianceId", haId, "invitations", pending));
        }
        return out;
    }

    private static StandInAppliances.Appliance model(String vib) throws Failure {
        StandInAppliances.Appliance model = StandInAppliances.byVib(vib);
        if (model == null) {
            throw new Failure(404, domainError(StandInCloudServer.INTERNAL_ERROR, "no appliance model " + vib));
        }
        return model;
    }

    private static String typeName(StandInAppliances.Appliance model) {
        return model.group.name().toLowerCase(Locale.ROOT).replace('_', ' ');
    }

    /**
     * The connection methods of the model (its categories), or the instructions of one: a title,
     * a description and its guide page.
     */
    private Object instructions(String vib, String category) throws Failure {
        StandInAppliances.Appliance model = model(vib);
        // The stand-in's appliances all have Wi-Fi: they open an access point, or join by WPS; then
        // they pair with the app.
        List<String> categories = List.of("setup.wifi.sap", "setup.wifi.wps", "setup.wifi.pairing");
        if (category == null) {
            return map("data", categories);
        }
        if (!categories.contains(category)) {
            throw new Failure(404, domainError(StandInCloudServer.INTERNAL_ERROR, "no instructions " + category + " for " + vib));
        }
        String[] steps = steps(category, typeName(model));
        return map("data", map("title", steps[0], "description", String.join(" ", java.util.Arrays.copyOfRange(steps, 1, steps.length)),
                "locale", "en", "url", server.baseUrl() + "/staticContent/guides/" + vib + "/" + category + ".html",
                "category", category));
    }

    /** A guide's title and steps for a connection method and an appliance type. */
    private static String[] steps(String category, String type) {
        if (category.equals("setup.wifi.wps")) {
            return new String[]{"Connect your " + type + " with WPS",
                    "Switch your " + type + " on and open its network settings.",
                    "Start WPS on the " + type + ", then press the WPS button of your router within two minutes."};
        }
        if (category.equals("setup.wifi.pairing")) {
            return new String[]{"Pair your " + type + " with the app",
                    "Keep your phone on the home network the " + type + " joined.",
                    "The " + type + " offers to pair until it is paired: the app finds it and pairs on its own."};
        }
        return new String[]{"Connect your " + type + " through its own network",
                "Switch your " + type + " on and open its network settings.",
                "Choose the manual network connection: the " + type + " opens its network " + StandInAppliances.ACCESS_POINT + ".",
                "Join " + StandInAppliances.ACCESS_POINT + " with your phone, then enter your home network's password."};
    }
}
