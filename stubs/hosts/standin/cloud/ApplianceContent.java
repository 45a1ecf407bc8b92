// Stand-in for: the cloud's content around the account's appliances (part of StandInCloudServer,
// which routes to these): the catalogue of demo appliances and adding one to the account, the
// account's other assets (feature flags, service and shop links per appliance), which appliances
// have downloadable content, the teasers of the account's appliances with the Assist articles they
// open, the recipe web app with its guided recipes and zero waste cooking page, the cooking region's web extensions, the appliance web apps (program helper, usage statistics, bean type finder, storage lists), and the favorite programs with their slots and colors. Not part of the app: compiled with the tests only (stubs/hosts).
// Every answer is worked out from the account's state and the request.
package standin.cloud;

import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.StandInAppliances;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.cloud.StandInCloudServer.Account;
import static standin.cloud.StandInCloudServer.Appliance;
import static standin.cloud.StandInCloudServer.Failure;
import static standin.cloud.StandInCloudServer.accountData;
import static standin.cloud.StandInCloudServer.data;
import static standin.cloud.StandInCloudServer.map;
import static standin.cloud.StandInCloudServer.required;
import static standin.cloud.StandInCloudServer.string;

final class ApplianceContent {

    /** The kinds of appliance the demo offers, by the app's type names. */
    static final List<HomeApplianceGroup> DEMO_TYPES = List.of(HomeApplianceGroup.DISHWASHER, HomeApplianceGroup.OVEN,
            HomeApplianceGroup.WASHER, HomeApplianceGroup.DRYER, HomeApplianceGroup.FRIDGE_FREEZER,
            HomeApplianceGroup.COFFEE_MAKER, HomeApplianceGroup.HOOD, HomeApplianceGroup.HOB, HomeApplianceGroup.CLEANING_ROBOT);

    private final StandInCloudServer server;
    private long demoCounter;
    private long favoriteCounter;

    ApplianceContent(StandInCloudServer server) {
        this.server = server;
    }

    /** The app's name of an appliance type: "FridgeFreezer" for FRIDGE_FREEZER. */
    static String typeName(HomeApplianceGroup group) {
        StringBuilder out = new StringBuilder();
        for (String part : group.name().split("_")) {
            out.append(part.charAt(0)).append(part.substring(1).toLowerCase(Locale.ROOT));
        }
        return out.toString();
    }

    static HomeApplianceGroup groupOf(Appliance appliance) {
        return StandInCloudServer.byName(HomeApplianceGroup.class, string(appliance.fields, "type"), HomeApplianceGroup.UNDEFINED);
    }

    // ---------------------------------------------------------------- demo appliances

    /** The demo models one can add: one of each kind the demo offers. */
    Object demoAppliances() {
        List<Object> list = new ArrayList<>();
        for (HomeApplianceGroup group : DEMO_TYPES) {
            String vib = "DEMO-" + typeName(group).toUpperCase(Locale.ROOT);
            list.add(map("vib", vib, "type", typeName(group), "brand", "Welvirix",
                    "image", server.baseUrl() + "/images/demo/" + vib + ".png", "serialnumber", null));
        }
        return data(list);
    }

    /** Adds an appliance of a demo model to the account (a new one each time, unless a serial number names one). */
    Object addDemoAppliance(Account account, Map<String, Object> body) throws Failure {
        String vib = required(body, "vib");
        HomeApplianceGroup group = null;
        for (HomeApplianceGroup candidate : DEMO_TYPES) {
            if (vib.equals("DEMO-" + typeName(candidate).toUpperCase(Locale.ROOT))) {
                group = candidate;
            }
        }
        if (group == null) {
            throw new Failure(404, StandInCloudServer.domainError(StandInCloudServer.INTERNAL_ERROR, "no demo appliance " + vib));
        }
        String serial = string(body, "serialNumber");
        synchronized (server.lock) {
            String haId = vib + "-" + (serial != null ? serial : String.valueOf(++demoCounter));
            int same = 0;
            for (String other : account.applianceIds) {
                same += groupOf(server.appliances.get(other)) == group ? 1 : 0;
            }
            Object registered = server.registerAppliance(account, map("identifier", haId, "vib", vib, "type", typeName(group),
                    "brand", "WELVIRIX", "serialnumber", serial, "ddfversion", 1, "ddfrevision", 0,
                    "name", "Demo " + group.name().replace('_', ' ').toLowerCase(Locale.ROOT) + (same > 0 ? " " + (same + 1) : "")));
            server.appliances.get(haId).fields.put("demo", true);
            // The hub tells the account's session, which loads the new appliance.
            ShadowCommunicationProxyLibraryCommunicator.resourceChanged(account.hcId, StandInCloudServer.ACCOUNT_DETAILS);
            return registered;
        }
    }

    /** Removes a demo appliance of the account by its serial number (or its id). */
    Object removeDemoAppliance(Account account, String serial) throws Failure {
        String haId = null;
        synchronized (server.lock) {
            for (String id : account.applianceIds) {
                Appliance appliance = server.appliances.get(id);
                if (id.startsWith("DEMO-") && (id.equals(serial) || serial.equals(appliance.fields.get("serialnumber")))) {
                    haId = id;
                }
            }
        }
        if (haId == null) {
            throw StandInCloudServer.refuse(StandInCloudServer.HA_NOT_IN_ACCOUNT, "no demo appliance " + serial);
        }
        return server.deregisterAppliance(account, haId);
    }

    // ---------------------------------------------------------------- other assets

    /**
     * The account's other assets: the hotline of its country, and per appliance its shop and
     * service links and the features its kind has.
     */
    Object otherAssets(Account account) {
        synchronized (server.lock) {
            String country = string(account.user, "country");
            String countryCode = AccountServices.COUNTRIES.getOrDefault(country == null ? "" : country, "+49");
            String web = server.baseUrl() + "/web/" + (country == null ? "DE" : country);
            List<Object> assets = new ArrayList<>();
            asset(assets, null, "Service.Hotline.Phone.Number", countryCode + " 800 100 200");
            asset(assets, null, "Service.Hotline.Phone.OfficeHoursInfo", "Mon-Fri 8:00-18:00");
            asset(assets, null, "Service.WelviRix.Hotline.Phone.Number", countryCode + " 800 100 300");
            asset(assets, null, "Service.WelviRix.Hotline.Website", web + "/hotline");
            asset(assets, null, "Service.CiamMigration.Website", web + "/account-migration");
            // Nest is offered to an account of a country the cloud serves (before any link, so that
            // the app's setup links it) and to one that linked it; the partner apps' page for an
            // account that linked one.
            asset(assets, null, "IntegratedServices.Nest", String.valueOf(AccountServices.COUNTRIES.containsKey(country == null ? "" : country)
                    || account.settings.containsKey("nest.households")));
            if (Boolean.TRUE.equals(account.settings.get("integratedServices.google.linked"))) {
                asset(assets, null, "IntegratedServices.Sdk.PartnerApplications.Link", web + "/partner-apps");
            }
            // The cooking region's web extensions are on, with the paths of their pages.
            for (String[] gusto : GUSTO) {
                asset(assets, null, "WebExtension.Gusto." + gusto[0] + ".Enabled", "true");
                asset(assets, null, "WebExtension.Gusto." + gusto[0] + ".Path", gusto[1]);
            }
            asset(assets, null, "Service.WelviRix.Hotline.Email.Address", "service." + (country == null ? "de" : country.toLowerCase(java.util.Locale.ROOT)) + "@welvirix.example");
            // The easy reorder service is offered to an account whose appliances take consumables.
            if (account.applianceIds.stream().anyMatch(haId -> !consumablesOf(groupOf(server.appliances.get(haId))).isEmpty())) {
                asset(assets, null, "IntegratedServices.ers", "true");
            }
            for (String haId : account.applianceIds) {
                HomeApplianceGroup group = groupOf(server.appliances.get(haId));
                String shop = web + "/shop/" + typeName(group) + "/" + haId;
                asset(assets, haId, "Service.OnlineShop.Link", shop);
                asset(assets, haId, "Service.OnlineShop.Appliance.Accessories.Link", shop + "/accessories");
                asset(assets, haId, "Service.OnlineShop.Appliance.SpareParts.Link", shop + "/spare-parts");
                asset(assets, haId, "Service.OnlineShop.AccessoryAndSparePart.Link", shop + "/accessories-and-spare-parts");
                asset(assets, haId, "Service.OnlineShop.CleaningAndCare.Link", shop + "/care");
                asset(assets, haId, "Service.SelfService.Link", web + "/self-service/" + typeName(group));
                asset(assets, haId, "Service.DirectOrderBooking.Link", web + "/repair/" + haId);
                // The extension of its warranty, and its brand's own app (its page, its key visual
                // and the app's package, which the phone hasn't installed).
                asset(assets, haId, "Service.WarrantyExtension.Link", web + "/warranty/" + haId);
                asset(assets, haId, "Service.MyBrandApp.Website.Link", web + "/brand-app");
                asset(assets, haId, "Service.MyBrandApp.Image", server.baseUrl() + "/images/living/" + typeName(group) + ".jpg");
                asset(assets, haId, "Service.MyBrandApp.UrlHandler.Android", "com.welvirix.brandapp");
                // The hotline of the appliance's brand, as the appliance's service page reads it.
                asset(assets, haId, "Service.Hotline.Phone.Number", countryCode + " 800 100 200");
                asset(assets, haId, "Service.Hotline.Phone.OfficeHoursInfo", "Mon-Fri 8:00-18:00");
                // The key visual of the appliance's tiles and dashboard (a JPEG the app downloads).
                asset(assets, haId, "LivingImage." + typeName(group) + ".Default.Image", server.baseUrl() + "/images/living/" + typeName(group) + ".jpg");
                for (Map.Entry<String, String> feature : features(group, web, haId).entrySet()) {
                    asset(assets, haId, feature.getKey(), feature.getValue());
                }
            }
            return accountData(account, assets);
        }
    }

    /** The feature flags and feature links of an appliance of a kind. */
    private static Map<String, String> features(HomeApplianceGroup group, String web, String haId) {
        Map<String, String> out = new LinkedHashMap<>();
        switch (group) {
            case OVEN:
                out.put("Feature.Oven.ProgramHelper.Enabled", "true");
                out.put("Feature.MyButton.Introduction.Image", web + "/images/mybutton.png");
                break;
            case DISHWASHER:
                out.put("Feature.Dishwasher.EasyStart.Enabled", "true");
                out.put("Feature.Common.EnergyPriceInformation.Enabled", "true");
                out.put("Feature.Common.EnergyPriceInformation.ActionHandlerLink", web + "/energy-prices");
                break;
            case WASHER:
            case WASHER_DRYER:
                out.put("Feature.LaundryCare.DetergentDosing.Enabled", "true");
                out.put("Feature.Common.EnergyPriceInformation.Enabled", "true");
                out.put("Feature.Common.EnergyPriceInformation.ActionHandlerLink", web + "/energy-prices");
                break;
            case REFRIGERATOR:
            case FRIDGE_FREEZER:
                out.put("Feature.Refrigeration.InventoryList", "true");
                out.put("InventoryList.Expiration.Legal.Notes.Link", web + "/inventory-notes");
                for (String reminder : new String[]{"Egg", "Milk"}) {
                    out.put("Feature.Refrigeration.NRO." + reminder + "Reminder.Enabled", "true");
                    out.put("Feature.Refrigeration.NRO." + reminder + "Reminder.MinValue", "1");
                    out.put("Feature.Refrigeration.NRO." + reminder + "Reminder.MaxValue", reminder.equals("Egg") ? "10" : "4");
                }
                break;
            case COOK_PROCESSOR:
            case KITCHEN_MACHINE:
                out.put("CookProcessor.Information.Website", web + "/cook-processor");
                break;
            case WATER_BASE:
                out.put("Feature.Waterbase.WaterFilter.Shop.Link", web + "/shop/water-filter/" + haId);
                out.put("Feature.Waterbase.CO2cartridge.Shop.Link", web + "/shop/co2-cartridge/" + haId);
                break;
            case HOOD:
                out.put("Feature.Hood.FilterSaturation.WarningThreshold", "80");
                break;
            default:
                break;
        }
        return out;
    }

    private static void asset(List<Object> assets, String haId, String key, String value) {
        assets.add(map("key", key, "haId", haId, "data", value));
    }

    // ---------------------------------------------------------------- easy reorder

    /** The consumables an appliance of a kind uses: id and name. */
    static List<String[]> consumablesOf(HomeApplianceGroup group) {
        switch (group) {
            case DISHWASHER:
                return List.<String[]>of(new String[]{"Dishwasher.Tabs", "Dishwasher tabs"}, new String[]{"Dishwasher.Salt", "Regeneration salt"},
                        new String[]{"Dishwasher.RinseAid", "Rinse aid"});
            case WASHER:
            case WASHER_DRYER:
                return List.<String[]>of(new String[]{"Washer.Detergent", "Detergent"}, new String[]{"Washer.Softener", "Softener"});
            case COFFEE_MAKER:
                return List.<String[]>of(new String[]{"CoffeeMaker.Descaler", "Descaler"}, new String[]{"CoffeeMaker.WaterFilter", "Water filter"});
            case FRIDGE_FREEZER:
            case REFRIGERATOR:
                return List.<String[]>of(new String[]{"Refrigeration.WaterFilter", "Water filter"});
            default:
                return List.of();
        }
    }

    /** The shops that deliver consumables. */
    static final String[][] PARTNERS = {{"supplies-shop", "Home Supplies Shop"}, {"care-direct", "Care Direct"}};

    @SuppressWarnings("unchecked")
    private static Map<String, Object> pairingsOf(Account account) {
        return (Map<String, Object>) account.settings.computeIfAbsent("ers.pairings", k -> new LinkedHashMap<String, Object>());
    }

    /** The account's appliances with their consumables, each with the shop it is paired with for reordering. */
    @SuppressWarnings("unchecked")
    Object consumables(Account account) {
        synchronized (server.lock) {
            List<Object> appliances = new ArrayList<>();
            for (String haId : account.applianceIds) {
                List<Object> consumables = new ArrayList<>();
                for (String[] consumable : consumablesOf(groupOf(server.appliances.get(haId)))) {
                    Map<String, Object> pairing = (Map<String, Object>) pairingsOf(account).get(haId + "/" + consumable[0]);
                    boolean paired = pairing != null && Boolean.TRUE.equals(pairing.get("confirmed"));
                    consumables.add(map("id", consumable[0], "name", consumable[1], "description", consumable[1] + " for your appliance",
                            "orderStatus", paired ? "paired" : "notPaired", "oneStepPartnerAvailable", true,
                            "partner", paired ? map("id", pairing.get("partner"), "name", partnerName(String.valueOf(pairing.get("partner"))),
                                    "pairingId", pairing.get("pairingId")) : null));
                }
                appliances.add(map("homeApplianceId", haId, "consumables", consumables));
            }
            return accountData(account, map("homeAppliances", appliances));
        }
    }

    private static String partnerName(String id) {
        for (String[] partner : PARTNERS) {
            if (partner[0].equals(id)) {
                return partner[1];
            }
        }
        return null;
    }

    /** The shops that deliver a consumable. */
    Object partners(String consumable) {
        List<Object> partners = new ArrayList<>();
        for (String[] partner : PARTNERS) {
            partners.add(map("id", partner[0], "name", partner[1], "partnerIconUrl", server.baseUrl() + "/images/partners/" + partner[0] + ".png",
                    "description", partner[1] + " delivers " + consumable));
        }
        return data(map("partners", partners));
    }

    /** The shop's page where the user picks the product for a consumable; the shop returns to the redirect address. */
    Object productSelectionLink(String partner, String haId, String consumable, Map<String, Object> body) {
        return data(map("productSelectionLink", server.baseUrl() + "/web/shops/" + partner + "/products/" + consumable
                + "?haId=" + haId + "&redirectUrl=" + string(body, "redirectUrl")));
    }

    /**
     * Starts pairing a consumable of an appliance with a shop: the address of the shop's login,
     * where the pairing is confirmed when the user opens it.
     */
    Object pairingStart(Account account, String partner, String haId, String consumable) throws Failure {
        synchronized (server.lock) {
            server.ownedAppliance(account, haId);
            String pairingId = server.newSecret();
            pairingsOf(account).put(haId + "/" + consumable, map("partner", partner, "pairingId", pairingId, "confirmed", false,
                    "accessToken", server.newSecret()));
            return accountData(account, map("authUrl", server.baseUrl() + "/integratedServices/ers/authorize/" + pairingId));
        }
    }

    /** The shop's login page: opening it confirms the pairing. */
    @SuppressWarnings("unchecked")
    Object pairingConfirm(String pairingId) throws Failure {
        synchronized (server.lock) {
            for (Account account : server.accountsByHcId.values()) {
                for (Object pairing : pairingsOf(account).values()) {
                    if (pairingId.equals(((Map<String, Object>) pairing).get("pairingId"))) {
                        ((Map<String, Object>) pairing).put("confirmed", true);
                        return new StandInCloudServer.Html("<html><body><h1>" + partnerName(String.valueOf(((Map<?, ?>) pairing).get("partner")))
                                + ": your appliance is paired</h1></body></html>", 200);
                    }
                }
            }
        }
        throw new Failure(404, StandInCloudServer.domainError(StandInCloudServer.INTERNAL_ERROR, "no pairing " + pairingId));
    }

    /** The shop link of an appliance's paired consumables, or the settings of a shop the account is paired with. */
    @SuppressWarnings("unchecked")
    Object pairingLink(Account account, String haIdOrPartner, boolean settings) throws Failure {
        synchronized (server.lock) {
            for (Map.Entry<String, Object> entry : pairingsOf(account).entrySet()) {
                Map<String, Object> pairing = (Map<String, Object>) entry.getValue();
                boolean matches = settings ? haIdOrPartner.equals(pairing.get("partner")) : entry.getKey().startsWith(haIdOrPartner + "/");
                if (matches && Boolean.TRUE.equals(pairing.get("confirmed"))) {
                    String shop = server.baseUrl() + "/web/shops/" + pairing.get("partner");
                    return accountData(account, settings ? map("settingsLink", shop + "/settings", "accessToken", pairing.get("accessToken"))
                            : map("shopUrl", shop + "/reorder/" + entry.getKey(), "accessToken", pairing.get("accessToken")));
                }
            }
        }
        throw StandInCloudServer.refuse(StandInCloudServer.HA_NOT_IN_ACCOUNT, "nothing paired for " + haIdOrPartner);
    }

    /** Ends the pairings with a shop (or of a consumable). */
    @SuppressWarnings("unchecked")
    Object unpair(Account account, String code) {
        synchronized (server.lock) {
            pairingsOf(account).entrySet().removeIf(e -> code.equals(((Map<String, Object>) e.getValue()).get("partner"))
                    || e.getKey().endsWith("/" + code) || code.equals(((Map<String, Object>) e.getValue()).get("pairingId")));
            return accountData(account, map());
        }
    }

    // ---------------------------------------------------------------- downloadable content

    /**
     * The account's content (/account/content/meta): for each kind of appliance it has, the care
     * article that Assist opens, as a cooking tip for a cooking appliance, else as a care tip.
     */
    Object contentMeta(Account account) {
        synchronized (server.lock) {
            List<Object> list = new ArrayList<>();
            long now = System.currentTimeMillis() / 1000 * 1000;
            for (String haId : account.applianceIds) {
                HomeApplianceGroup group = groupOf(server.appliances.get(haId));
                String type = typeName(group).toLowerCase(Locale.ROOT);
                String kind = List.of(HomeApplianceGroup.OVEN, HomeApplianceGroup.HOB, HomeApplianceGroup.COFFEE_MAKER,
                        HomeApplianceGroup.COOK_PROCESSOR).contains(group) ? "CookingTip" : "CleaningAndCare";
                if (list.stream().noneMatch(c -> ((Map<?, ?>) c).get("identifier").equals("care-" + type))) {
                    list.add(map("identifier", "care-" + type, "contentType", "WebContent", "type", kind,
                            "title", "Caring for your " + type, "description", "Cleaning and care", "lastModified", now,
                            "url", server.baseUrl() + "/editorial/articles/care-" + type, "keywords", List.of(kind, type),
                            "previewImage", server.baseUrl() + "/images/content/care-" + type + ".jpg",
                            "locale", string(account.user, "language") == null ? "en" : string(account.user, "language")));
                }
            }
            return accountData(account, list);
        }
    }

    /** Which of the account's appliances have programs to download (the kinds with a content source). */
    Object downloadablePrograms(Account account) {
        synchronized (server.lock) {
            List<Object> list = new ArrayList<>();
            for (String haId : account.applianceIds) {
                HomeApplianceGroup group = groupOf(server.appliances.get(haId));
                boolean available = group == HomeApplianceGroup.OVEN || group == HomeApplianceGroup.COFFEE_MAKER
                        || group == HomeApplianceGroup.COOK_PROCESSOR || group == HomeApplianceGroup.WASHER;
                list.add(map("haId", haId, "contentAvailable", available));
            }
            return accountData(account, list);
        }
    }

    // ---------------------------------------------------------------- teasers

    /**
     * The account's teasers: one on tips for each appliance (on the home screen, the appliance's
     * screen and among the tips), a story on its first appliance, and the accessories shop.
     */
    private List<Map<String, Object>> teasers(Account account) {
        List<Map<String, Object>> teasers = new ArrayList<>();
        long now = System.currentTimeMillis();
        String locale = string(account.user, "language") == null ? "en" : string(account.user, "language");
        for (String haId : account.applianceIds) {
            Appliance appliance = server.appliances.get(haId);
            String type = typeName(groupOf(appliance));
            String name = appliance.settings.get("name") != null ? String.valueOf(appliance.settings.get("name")) : type;
            String id = "tips-" + haId;
            teasers.add(teaser(id, teasers.isEmpty() ? "StoryTeaser" : "StandardTeaser",
                    List.of("home", "appliances", "discover", "discover.tipsandtricks"), List.of(haId), now,
                    teaserData(locale, "Tips for your " + name, "Get the most out of your " + type.toLowerCase(Locale.ROOT),
                            "welvirix://openAppliance?applianceid=" + haId, "Open " + name)));
        }
        for (String haId : account.applianceIds) {
            // Assist: an editorial article on caring for each kind of appliance the account has.
            String type = typeName(groupOf(server.appliances.get(haId))).toLowerCase(Locale.ROOT);
            if (teasers.stream().noneMatch(t -> t.get("identifier").equals("care-" + type))) {
                teasers.add(teaser("care-" + type, "StandardTeaser", List.of("assist"), List.of(haId), now,
                        teaserData(locale, "Caring for your " + type, "Cleaning and care", "welvirix://openArticle?identifier=care-" + type, "Read")));
            }
        }
        teasers.add(teaser("accessories", "StandardTeaser", List.of("discover", "discover.accessories"), List.of(), now,
                teaserData(locale, "Accessories for your appliances", null,
                        "welvirix://openExternalWebpage?url=" + server.baseUrl() + "/web/accessories", "Shop now")));
        return teasers;
    }

    private Map<String, Object> teaserData(String locale, String title, String subTitle, String uri, String action) {
        String image = server.baseUrl() + "/images/teasers/" + Math.abs(title.hashCode()) + ".jpg";
        return map("locale", locale, "contextType", null, "title", title, "subTitle", subTitle, "technicalType", "Link",
                "uri", uri, "actions", List.of(map("title", action, "technicalType", "Link", "uri", uri)),
                "resources", List.of(map("kind", "teaserImage", "technicalType", "Image", "url", image)));
    }

    private static Map<String, Object> teaser(String id, String style, List<String> placements, List<String> haIds, long now,
                                              Map<String, Object> teaserData) {
        return map("identifier", id, "lastModified", now / 1000 * 1000, "start", null, "end", null, "teaserStyle", style,
                "placement", placements, "teaserData", teaserData, "subTeasers", null, "haIds", haIds);
    }

    /** The editorial article an Assist teaser opens (/editorial/articles/care-<type>), or null for an unknown one. */
    static String article(String id) {
        String type = id.startsWith("care-") ? id.substring(5) : "";
        if (StandInCloudServer.byName(HomeApplianceGroup.class, type.toUpperCase(Locale.ROOT), null) == null) {
            return null;
        }
        return "<html><body><h1>Caring for your " + type + "</h1><p>Wipe your " + type
                + " with a soft damp cloth after use, and keep its seals clean.</p></body></html>";
    }

    /**
     * The recipe web app (<apiAddress>/discover-webapp): a recipe whose button sends its oven program
     * to the app through the web bridge (HCWebExtensionV2.executeAction with welvirix://sendProgram),
     * and links to the guided recipes of a cook processor.
     */
    static String recipePage() {
        String command = "{\"commandDescriptionV1\":{\"program\":{\"featureKey\":\"Cooking.Oven.Program.HeatingMode.TopBottomHeating\","
                + "\"options\":[{\"featureKey\":\"Cooking.Oven.Option.SetpointTemperature\",\"value\":200},"
                + "{\"featureKey\":\"BSH.Common.Option.Duration\",\"value\":3600}]}}}";
        String action = "welvirix://sendProgram?targetappliance=Oven&command=" + java.net.URLEncoder.encode(command, java.nio.charset.StandardCharsets.UTF_8);
        return "<html><body><h1>Roast chicken</h1><p>Top and bottom heating, 200 \u00b0C, 60 minutes.</p>"
                + "<button id=\"send\" data-action=\"" + action.replace("&", "&amp;") + "\">Send to oven</button><script>"
                + "document.getElementById('send').onclick = function () { HCWebExtensionV2.executeAction("
                + "JSON.stringify({action: this.dataset.action})); };</script>" + guidedLinks() + "</body></html>";
    }

    /** The guided recipes a cook processor follows: id (its SourceId), title, the name of its picture and its variant (VariantId). */
    static final String[][] GUIDED_RECIPES = {{"5b0e6f0c-2d4a-4c1e-9f3b-7a8d2e6c1b90", "Mushroom risotto", "risotto", "0a1b2c3d-4e5f-4a6b-8c7d-9e0f1a2b3c4d"},
            {"c3a1d2e4-8f6b-4a7c-9d0e-1f2a3b4c5d6e", "Tomato soup", "tomato-soup", "7d6c5b4a-3f2e-4d1c-8b0a-9f8e7d6c5b4a"}};

    private static String guidedLinks() {
        StringBuilder links = new StringBuilder("<h2>Guided recipes</h2><ul>");
        for (String[] recipe : GUIDED_RECIPES) {
            links.append("<li><a href=\"/discover-webapp/recipes/").append(recipe[0]).append("/variants/").append(recipe[3]).append("\">")
                    .append(recipe[1]).append("</a></li>");
        }
        return links.append("</ul>").toString();
    }

    /** A guided recipe by its id: its title and preview picture, or null for an unknown one. */
    Object guidedRecipe(String id) {
        for (String[] recipe : GUIDED_RECIPES) {
            if (recipe[0].equalsIgnoreCase(id)) {
                return map("recipe", map("title", recipe[1], "previewImage", server.baseUrl() + "/images/recipes/" + recipe[2] + ".jpg"));
            }
        }
        return null;
    }

    /**
     * The recipe web app's page of a guided recipe (/discover-webapp/recipes/<id>[/variants/<variant>]), or null:
     * its button starts the recipe (its variant, else the recipe's own) on the cook processor through the cloud,
     * with the token the web app has from the app's web bridge (fetchFreshToken).
     */
    static String guidedRecipePage(String path) {
        for (String[] recipe : GUIDED_RECIPES) {
            String prefix = "/discover-webapp/recipes/" + recipe[0];
            if (path.startsWith(prefix)) {
                String variant = path.startsWith(prefix + "/variants/") ? path.substring((prefix + "/variants/").length()) : recipe[3];
                return "<html><body><h1>" + recipe[1] + "</h1><p>Guided recipe: your cook processor leads you step by step.</p>"
                        + "<button id=\"start\" data-start=\"" + prefix + "/variants/" + variant + "/start\">Start on cook processor</button><script>"
                        + "function started(token) { fetch(document.getElementById('start').dataset.start, "
                        + "{method: 'POST', headers: {Authorization: 'Bearer ' + token}}); }"
                        + "document.getElementById('start').onclick = function () { HCWebExtensionV2.fetchFreshToken("
                        + "JSON.stringify({requestId: 'start', resultCallback: 'started'})); };</script></body></html>";
            }
        }
        return null;
    }

    /**
     * The recipe web app's start of a guided recipe (POST /discover-webapp/recipes/<id>/variants/<variant>/start):
     * the cloud runs it on the account's cook processor, which reports the guided program to the app.
     */
    Object startGuidedRecipe(Account account, String id, String variant) throws Failure {
        for (String[] recipe : GUIDED_RECIPES) {
            if (!recipe[0].equals(id)) {
                continue;
            }
            for (StandInAppliances.Appliance appliance : StandInAppliances.ofAccount(account.hcId)) {
                if (appliance.group == HomeApplianceGroup.COOK_PROCESSOR) {
                    ShadowHomeApplianceLibraryCommunicator.guidedRecipeStarted(appliance, id, variant);
                    return new StandInCloudServer.Html("<html><body><h1>" + recipe[1] + "</h1><p>Started on your cook processor.</p></body></html>", 200);
                }
            }
        }
        throw new Failure(404, StandInCloudServer.domainError(StandInCloudServer.INTERNAL_ERROR, "no cook processor for guided recipe " + id));
    }

    /** The cooking region's web extensions: the name of each, the path of its page on the web content server, its title. */
    static final String[][] GUSTO = {{"HealthyLife", "gusto/healthy-life", "Healthy life"}, {"ShoppingList", "gusto/shopping-list", "Shopping list"}};

    /** The page of a web extension at its path, or null. */
    static String gustoPage(String path) {
        for (String[] gusto : GUSTO) {
            if (path.equals("/" + gusto[1])) {
                return "<html><body><h1>" + gusto[2] + "</h1></body></html>";
            }
        }
        return null;
    }

    /**
     * The detergent dosing web app (<apiAddress>/detergent-dosing-webapp/?haId=): the washer it names
     * and what its i-Dos doses a wash now, or null for an appliance without i-Dos.
     */
    static String dosingPage(String haId) {
        StandInAppliances.Appliance washer = haId == null ? null : StandInAppliances.get(haId);
        com.telvivel.welvirix.hcpservice.protobuf.Property.ProtoProperty dose = washer == null ? null : washer.get("LaundryCare.Washer.Setting.IDos1BaseLevel");
        if (dose == null) {
            return null;
        }
        return "<html><body><h1>Detergent dosing</h1><p>" + StandInCloudServer.html(washer.name) + "</p><p>i-Dos doses "
                + dose.getValue().getIntValue() + " ml of detergent a wash.</p></body></html>";
    }

    /** The start of a web app's page in the language it was asked for. */
    private static String page(String language, String title) {
        return "<html lang=\"" + StandInCloudServer.html(language == null ? "en" : language) + "\"><body><h1>" + title + "</h1>";
    }

    /**
     * The program helper web app (<apiAddress>/program-helper-webapp?haId=): the programs of the
     * appliance it names, or null for an unknown one.
     */
    static String programHelperPage(String haId, String language) {
        StandInAppliances.Appliance appliance = haId == null ? null : StandInAppliances.get(haId);
        if (appliance == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(page(language, "Program helper")).append("<p>Which program of your ")
                .append(StandInCloudServer.html(appliance.name)).append(" suits your dish?</p><ul>");
        for (String program : appliance.programs()) {
            out.append("<li>").append(StandInCloudServer.html(StandInAppliances.title(program))).append("</li>");
        }
        return out.append("</ul></body></html>").toString();
    }

    /**
     * The usage statistics web app (<apiAddress>/appliance-usage-statistics-webapp?haId=): the
     * counters of the appliance it names, or null for an unknown one.
     */
    static String usageStatisticsPage(String haId, String language) {
        StandInAppliances.Appliance appliance = haId == null ? null : StandInAppliances.get(haId);
        if (appliance == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(page(language, "Usage statistics")).append("<p>")
                .append(StandInCloudServer.html(appliance.name)).append("</p>");
        int rows = 0;
        for (com.telvivel.welvirix.hcpservice.protobuf.Property.ProtoProperty property : appliance.all()) {
            if (property.getKey().matches(".*\\.(Count\\.|Statistic|BeverageCounter).*")) {
                com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue value = property.getValue();
                out.append("<p>").append(StandInCloudServer.html(StandInAppliances.title(property.getKey()))).append(": ")
                        .append(value.getPrimitiveValueType() == com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_FLOAT
                                ? (Object) value.getDoubleValue() : (Object) value.getIntValue()).append("</p>");
                rows++;
            }
        }
        if (rows == 0) {
            out.append("<p>No programs counted yet.</p>");
        }
        return out.append("</body></html>").toString();
    }

    /**
     * The bean type finder web app (<apiAddress>/bean-type-finder-webapp/client/?haId=&tankPosition=):
     * the bean in that tank of the coffee machine it names, or null for an unknown machine or tank.
     */
    String beanTypeFinderPage(String haId, String tankPosition, String language) {
        synchronized (server.lock) {
            Appliance appliance = haId == null ? null : server.appliances.get(haId);
            int tank = tankPosition == null || !tankPosition.matches("[0-9]+") ? 0 : Integer.parseInt(tankPosition);
            if (appliance == null || groupOf(appliance) != HomeApplianceGroup.COFFEE_MAKER || tank < 1 || tank > 2) {
                return null;
            }
            Object bean = ApplianceServices.beanIn(appliance, tank);
            return page(language, "Bean type finder") + "<p>" + StandInCloudServer.html(StandInAppliances.get(haId) == null ? haId : StandInAppliances.get(haId).name) + ", bean tank " + tank
                    + "</p><p>" + (bean == null ? "The tank is empty." : "In it now: " + StandInCloudServer.html(String.valueOf(bean))) + "</p></body></html>";
        }
    }

    /** The storage web app (<apiAddress>/storage/?type=): the shopping list or the inventory, or null for another type. */
    static String storagePage(String type, String language) {
        String title = "shopping".equals(type) ? "Shopping list" : "inventory".equals(type) ? "Inventory" : null;
        return title == null ? null : page(language, title) + "</body></html>";
    }

    /** The recipe web app's zero waste cooking page (/discover-webapp/zero-waste-cooking). */
    static String zeroWasteCookingPage(String language) {
        return page(language, "Zero waste cooking") + "<p>Cook with what is left: stale bread makes croutons, "
                + "vegetable peels a stock.</p></body></html>";
    }

    /** The newer API's envelope carries both "data" and "error". */
    private static Map<String, Object> dataResponse(Object data) {
        return map("data", data, "error", null);
    }

    Object allTeasers(Account account) {
        synchronized (server.lock) {
            return dataResponse(teasers(account));
        }
    }

    /** The teasers of each placement asked for (the comma-separated "placement"), in order. */
    Object orderedTeasers(Account account, String placements) {
        synchronized (server.lock) {
            Map<String, Object> out = new LinkedHashMap<>();
            List<Map<String, Object>> all = teasers(account);
            for (String placement : (placements == null ? "" : placements).split(",")) {
                if (placement.isEmpty()) {
                    continue;
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> teaser : all) {
                    if (((List<?>) teaser.get("placement")).contains(placement)) {
                        list.add(teaser);
                    }
                }
                out.put(placement, list);
            }
            return dataResponse(out);
        }
    }

    // ---------------------------------------------------------------- favorites

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> favoritesOf(Account account) {
        return (List<Map<String, Object>>) account.settings.computeIfAbsent("favorites", k -> new ArrayList<Map<String, Object>>());
    }

    Object favorites(Account account) {
        synchronized (server.lock) {
            return accountData(account, new ArrayList<>(favoritesOf(account)));
        }
    }

    /** Stores a favorite program of one of the account's appliances (a new one, or the one the path names). */
    Object saveFavorite(Account account, String favoriteId, Map<String, Object> body) throws Failure {
        synchronized (server.lock) {
            Map<String, Object> favorite = favoriteId == null ? null : favorite(account, favoriteId);
            if (favorite == null) {
                String haId = required(body, "haId");
                server.ownedAppliance(account, haId);
                required(body, "name");
                required(body, "commandString");
                favorite = map("favoriteId", favoriteId != null ? favoriteId : "favorite-" + (++favoriteCounter), "haId", haId,
                        "creationDate", System.currentTimeMillis(), "showOnHome", false, "haFavorite", false,
                        "favoriteSlot", null, "color", null, "group", null);
                favoritesOf(account).add(favorite);
            }
            for (String key : new String[]{"name", "commandString", "showOnHome", "haFavorite", "favoriteSlot", "color", "group"}) {
                if (body.containsKey(key)) {
                    favorite.put(key, body.get(key));
                }
            }
            if (favorite.get("group") instanceof String) {
                // A profile of the appliance, named by its key.
                String group = (String) favorite.get("group");
                favorite.put("group", map("key", group, "name", group.replace('.', ' ')));
            }
            Object slot = favorite.get("favoriteSlot");
            if (slot != null) {
                // A slot of the appliance holds one favorite: the new one takes it over.
                for (Map<String, Object> other : favoritesOf(account)) {
                    if (other != favorite && other.get("haId").equals(favorite.get("haId")) && slot.equals(other.get("favoriteSlot"))) {
                        other.put("favoriteSlot", null);
                    }
                }
            }
            return accountData(account, favorite);
        }
    }

    private static Map<String, Object> favorite(Account account, String favoriteId) {
        for (Map<String, Object> favorite : favoritesOf(account)) {
            if (favoriteId.equals(favorite.get("favoriteId"))) {
                return favorite;
            }
        }
        return null;
    }

    /** Deletes one favorite, or all of them without an id. */
    Object deleteFavorite(Account account, String favoriteId) throws Failure {
        synchronized (server.lock) {
            if (favoriteId == null) {
                favoritesOf(account).clear();
            } else if (!favoritesOf(account).remove(favorite(account, favoriteId))) {
                throw new Failure(404, StandInCloudServer.domainError(StandInCloudServer.INTERNAL_ERROR, "no favorite " + favoriteId));
            }
            return accountData(account, new ArrayList<>(favoritesOf(account)));
        }
    }

    /** Moves a favorite of the account's list from one position to another. */
    Object reorderFavorites(Account account, Map<String, Object> body) throws Failure {
        synchronized (server.lock) {
            List<Map<String, Object>> favorites = favoritesOf(account);
            int from = ((Number) body.getOrDefault("from", -1)).intValue();
            int to = ((Number) body.getOrDefault("to", -1)).intValue();
            if (from < 0 || from >= favorites.size() || to < 0 || to >= favorites.size()) {
                throw new Failure(400, StandInCloudServer.domainError(StandInCloudServer.INTERNAL_ERROR, "no such position"));
            }
            favorites.add(to, favorites.remove(from));
            return accountData(account, new ArrayList<>(favorites));
        }
    }

    /**
     * What favorites an appliance can hold: its slots (on the appliance's own buttons, or its
     * favorites list), whether one is still free, the colors they can have and, for coffee
     * machines, the profiles.
     */
    Object favoritesMeta(Account account, String haId) throws Failure {
        synchronized (server.lock) {
            HomeApplianceGroup group = groupOf(server.ownedAppliance(account, haId));
            List<String> slots = new ArrayList<>();
            String slotsType = "None";
            // A slot is named by the appliance's setting whose ".Functionality" says what it holds.
            if (group == HomeApplianceGroup.OVEN || group == HomeApplianceGroup.HOOD) {
                slotsType = "MyButton";
                slots.addAll(StandInAppliances.favoriteSlots(group));
            } else if (group == HomeApplianceGroup.COFFEE_MAKER || group == HomeApplianceGroup.DISHWASHER
                    || group == HomeApplianceGroup.WASHER || group == HomeApplianceGroup.DRYER) {
                slotsType = "Favorites";
                slots.addAll(StandInAppliances.favoriteSlots(group));
            }
            List<String> free = new ArrayList<>(slots);
            for (Map<String, Object> favorite : favoritesOf(account)) {
                if (haId.equals(favorite.get("haId"))) {
                    free.remove(String.valueOf(favorite.get("favoriteSlot")));
                }
            }
            List<Object> colors = new ArrayList<>();
            for (String color : new String[]{"Red", "Blue", "Green", "Yellow"}) {
                colors.add(map("featureKey", "Favorite.Color." + color));
            }
            List<Object> groups = null;
            if (group == HomeApplianceGroup.COFFEE_MAKER) {
                groups = new ArrayList<>();
                for (int i = 1; i <= 2; i++) {
                    groups.add(map("addingPossible", !free.isEmpty(), "key", "Profile." + i, "name", "Profile " + i));
                }
            }
            return accountData(account, map("slotsAvailable", !free.isEmpty(), "colors", colors,
                    "hexColors", List.of("#D8342B", "#2B6FD8", "#3A9B3F", "#E0B422"),
                    "slots", slots, "slotsType", slotsType, "groups", groups));
        }
    }
}
