/*
 * Defines the closed set of feature toggles as enum constants, each pairing a key string with a
 * display title, a description and, for a few entries, a remote key. All values are fixed when the
 * enum class is initialized. Most are string literals, but the COUNTRYROLLOUT_* entries build
 * their title and description by calling RolloutMessages, so those calls run during that same
 * initialization. The enum declares no methods and only carries data, so any reading or switching
 * of toggles happens in code that takes these constants. Iterating through values() or entries
 * follows declaration order.
 */
package com.telvivel.welvirix.app.hcfeaturetoggles.data

/**
 * key, title and description are required non-null Strings. remoteKey is nullable and defaults to
 * null, so only the entries that pass it explicitly have one: TEST_REMOTE_TOGGLE,
 * CHANGE_PURCHASE_DATE and CUSTOMER_SERVICE_CONTACT_FORM. All four are vals, fixed per constant
 * once the enum is initialized. Nothing here checks that keys are unique, non-blank or spelled to
 * one pattern, and a duplicate key would still compile. Each new entry therefore has to pick a key
 * string that no other entry uses.
 */
enum class FeatureToggle(
    val key: String, val title: String,
    val description: String, val remoteKey: String? = null
) {
    /**
     * Declared first, so it has ordinal 0 and comes first in values() and entries. Inserting a
     * constant anywhere shifts the ordinal of every entry after it, which matters to any code that
     * stores or compares ordinals rather than keys. With no remoteKey argument its remoteKey is
     * null, unlike TEST_REMOTE_TOGGLE below.
     */
    TEST_TOGGLE(
        key = "FeatureToggle.UnitTest.Helper",
        title = "Test Feature Toggle",
        description = "Not relevant for actual application. Just use for test purposes"
    ),
    /**
     * The remote key is written out by hand, not derived. It equals the key lowercased with dots
     * turned into underscores: FeatureToggle.Test.Helper.Remote gives
     * featuretoggle_test_helper_remote. The other two remote keys here follow the same mapping,
     * but nothing enforces it, so editing the key leaves the remote key as it was.
     */
    TEST_REMOTE_TOGGLE(
        key = "FeatureToggle.Test.Helper.Remote",
        title = "Test Remote Feature Toggle",
        description = "Not relevant for actual application. Just use for test purposes for the remote toggle",
        remoteKey = "featuretoggle_test_helper_remote"
    ),
    AB_TESTING(
        key = "FeatureToggle.ABTests",
        title = "A/B testing with Optimizely SDK",
        description = "HCCPL-4140: Integration of Optimizely SDK"
    ),
    /**
     * The two accessibility keys share the leading segments FeatureToggle.Accessibility, but each
     * key is one independent string. The enum defines no parent or child relation between them, so
     * each is switched on its own.
     */
    ACCESSIBILITY_COLORS(
        key = "FeatureToggle.Accessibility.Colors",
        title = "Accessibility: Colors & Contrast",
        description = "HCCPL-4581: Display the app in high contrast mode according to the OS setting"
    ),
    ACCESSIBILITY_RESIZE_REFLOW(
        key = "FeatureToggle.Accessibility.Resize.Reflow",
        title = "Accessibility: Resize & Reflow",
        description = "HCCPL-4580: Enable adjustment of font sizes and resize accordingly of certain components according to the OS setting"
    ),
    ADJUST_TRACKING(
        key = "FeatureToggle.Adjust.Tracking",
        title = "Integration of Adjust tracking",
        description = "HCCPL-921 Integration of aquisition metrics SDK from adjust.com"
    ),
    /**
     * Its description text is identical to REFERENCE_SYSTEM_SUPPORT's, while key and title differ.
     * The description therefore cannot tell these two entries apart; the key or the constant
     * itself is the distinguishing value.
     */
    AIR_CONDITIONER_SUPPORT(
        key = "FeatureToggle.AirConditioner.Support",
        title = "Air Conditioner Support",
        description = "HCCPL-5010 Support new Device Types Integration [AirConditioner + ReferenceSystem]"
    ),
    /**
     * The description is two literals joined with +. The trailing space in the first piece is the
     * only separator, so the result reads "Add app to app account linking". Without that space it
     * would read "Addapp".
     */
    ALEXA_APP_TO_APP_LINKING_WEB_APP(
        key = "FeatureToggle.Alexa.AppToAppLinking",
        title = "Alexa App2App-linking WebApp",
        description = "HCCPL-2807 - ActionHandlers for Alexa Account-Linking In Implementation : Add " +
                "app to app account linking actionHandler for Android."
    ),
    APP_FLIP(
        key = "FeatureToggle.AppFlip",
        title = "App Flip for Google Home",
        description = "HCCPL-4473: [GH] App Flip"
    ),
    /**
     * Same two-part description: "an " plus "online appliance specific shop" gives "an online
     * appliance specific shop". The space before the join is what keeps the words apart.
     */
    APPLIANCE_D2C_SHOP_INTEGRATION(
        key = "FeatureToggle.Appliance.D2C.Shop.Integration",
        title = "Appliance D2C Shop Integration",
        description = "HCCPL-3353: Add appliance shop link to appliance screen, to navigate to an " +
                "online appliance specific shop"
    ),
    APPLIANCE_ONBOARDING_FINALIZATION_TEASERS(
        key = "FeatureToggle.Appliance.Onboarding.Finalization.Teasers",
        title = "Home Appliance Onboarding Finalization Teasers",
        description = "HCCPL-3953: Final onboarding screens modifications"
    ),
    BLENDER_SCALE(
        key = "FeatureToggle.Blender.Scale",
        title = "Blender scale",
        description = "HCCPL-3341: Blender - Implement stand alone scale"
    ),
    BLENDER_SUPPORT(
        key = "FeatureToggle.Blender.Support",
        title = "Blender support",
        description = "HCCPL-1841, HCCPL-3170 Support for the blender"
    ),
    BLUETOOTH_PROBE_SUPPORT(
        key = "FeatureToggle.Bluetooth.Probe.Support",
        title = "Bluetooth Probe support",
        description = "HCCPL-4817: Support for the Bluetooth Probe"
    ),
    /**
     * First of five BROWSER_BLACKLIST_* entries with one shape. In each, the last key segment
     * repeats the constant's suffix in lower case, and the descriptions differ only in the name.
     * Each has its own key, so each can be switched independently of the other four.
     */
    BROWSER_BLACKLIST_BAIDU(
        key = "FeatureToggle.Browser.Blacklist.baidu",
        title = "Browser Blacklist Baidu",
        description = "HCO-5864: If enabled, baidu browser is blocked for login process. " +
                "FeatureToggle only for testing purposes."
    ),
    BROWSER_BLACKLIST_MSE360(
        key = "FeatureToggle.Browser.Blacklist.mse360",
        title = "Browser Blacklist Mse360",
        description = "HCO-5864: If enabled, mse360 browser is blocked for login process. " +
                "FeatureToggle only for testing purposes."
    ),
    BROWSER_BLACKLIST_QQ(
        key = "FeatureToggle.Browser.Blacklist.qq",
        title = "Browser Blacklist Qq",
        description = "HCO-5864: If enabled, qq browser is blocked for login process. " +
                "FeatureToggle only for testing purposes."
    ),
    BROWSER_BLACKLIST_SOGOU(
        key = "FeatureToggle.Browser.Blacklist.sogou",
        title = "Browser Blacklist Sogou",
        description = "HCO-5864: If enabled, sogou browser is blocked for login process. " +
                "FeatureToggle only for testing purposes."
    ),
    BROWSER_BLACKLIST_UC(
        key = "FeatureToggle.Browser.Blacklist.uc",
        title = "Browser Blacklist Uc",
        description = "HCO-5864: If enabled, uc browser is blocked for login process. " +
                "FeatureToggle only for testing purposes."
    ),
    BTM_GATEWAY(
        key = "FeatureToggle.BTM.Gateway",
        title = "BTM Gateway",
        description = "HCCPL-1579, HCCPL-1697, HCCPL-1698, HCCPL-1699: Enable the BTM Gateway in the App"
    ),
    /**
     * This key starts with "Featuretoggle" with a lower-case t, as do three of the CIAM keys
     * below; most other keys start with "FeatureToggle". String equality in Kotlin and Java is
     * case-sensitive, so this key only equals a value with exactly this casing. The \" escapes put
     * literal double quotes around the quoted phrase inside the description.
     */
    CERTIFICATES_EXPIRATION_DATE(
        key = "Featuretoggle.Certificates.Expiration.Date",
        title = "Show Certificates Expiration Date",
        description = "HCCPL-4760 - Certificate expiration date is displayed in \"Technical " +
                "information\" of appliance's settings screen"
    ),
    CIAM_REGISTRATION(
        key = "Featuretoggle.Ciam.Registration",
        title = "CIAM Registration",
        description = "HCCPL-1272 - [ID] CIAM finalize registration and login"
    ),
    /**
     * Declared after CIAM_REGISTRATION although its name sorts before it, so declaration order is
     * not strictly alphabetical and cannot stand in for a sort. Its remote key mirrors the key:
     * FeatureToggle.Appliance.Change.PurchaseDate, lowercased with dots as underscores, gives
     * featuretoggle_appliance_change_purchasedate.
     */
    CHANGE_PURCHASE_DATE(
        key = "FeatureToggle.Appliance.Change.PurchaseDate",
        title = "Purchase Date Setting",
        description = "HCCPL-2795: Enter purchase date for extended warranty reminder",
        remoteKey = "featuretoggle_appliance_change_purchasedate"
    ),
    CIAM_SEAMLESS_REGISTER_LOGIN(
        key = "FeatureToggle.Ciam.Seamless.Register.Login",
        title = "CIAM Seamless register/login",
        description = "HCCPL-4123 - [ID] Adapt migration popup to seamless register/login CIAM feature"
    ),
    CIAM_USE_BRANCHING_SCREEN(
        key = "Featuretoggle.Ciam.UseBranchingScreen",
        title = "CIAM Login selection enforcement (for testing purposes only)",
        description = "HCCPL-1272: [ID] CIAM finalize registration and login"
    ),
    CIAM_USE_HTTPS_REDIRECT(
        key = "Featuretoggle.Ciam.UseHttpsRedirect",
        title = "CIAM HTTPS Redirect",
        description = "HCCPL-1272 - [ID] CIAM use HTTPS redirect for registration and login"
    ),
    CLEANING_ROBOT_GEN2_SUPPORT(
        key = "FeatureToggle.CleaningRobotGen2Support",
        title = "Cleaning Robot Gen2",
        description = "HCCPL-3227: Core functionality of the Contoso Cleaning Robot Gen2"
    ),
    CLS_HEADER_VIEW(
        key = "FeatureToggle.CLS.HeaderView",
        title = "CLS Header View",
        description = "HCCPL-3709 [PDC] Improve user guidance of CLS option / setting "
    ),
    COFFEE_BEAN_EQUALIZER(
        key = "FeatureToggle.Coffee.Bean.Equalizer",
        title = "Coffee - Bean Equalizer",
        description = "HCCPL-2253: Enable Coffee - Bean Equalizer"
    ),
    /**
     * Constant and key both use SoldeLin while the title reads Coffee - Tea Timer. Title and key
     * are unrelated free text, so searching by title will not turn up the key segment.
     */
    COFFEE_SOLDELIN(
        key = "FeatureToggle.Coffee.SoldeLin",
        title = "Coffee - Tea Timer",
        description = "HCCPL-4664: Enable Coffee - Tea Timer"
    ),
    COFFEE_UPGRADE_BARISTA_MODE(
        key = "FeatureToggle.Coffee.Upgrade.Barista.Mode",
        title = "Coffee Upgrade of Barista Mode",
        description = "HCCPL-2252, HCCPL-3658: Enable Coffee Upgrade of Barista Mode - showing Barista Mode Setting in Appliance Control for CoffeeMakers"
    ),
    COLORS_FOR_HC_FAVORITES(
        key = "FeatureToggle.Colors.For.HC.Favorite",
        title = "Colors of non-HA Favorites",
        description = "HCCPL-1506 ❤\uFE0F Colors of non-HA Favorites"
    ),
    COMPARTMENTS_VIEW(
        key = "FeatureToggle.CompartmentsView",
        title = "Compartments View",
        description = "HCCPL-2112: UI Renew - show compartments in new topological view"
    ),
    CONFIRMATION_MESSAGES_FA_SERVICE(
        key = "FeatureToggle.ConfirmationMessages.From.FAService",
        title = "Confirmation messages provided by FAService",
        description = "HCCPL-2767: Use confirmation messages provided by FAService for specific command and enum FMFKeys in appliance settings"
    ),
    /**
     * First of seven COUNTRYROLLOUT_* entries, covering AL, BA, CL, ME, MK, PE and XK. Each one
     * passes its country code, the same text as the constant suffix and the last key segment, to
     * both RolloutMessages calls. COUNTRYROLLOUT_AL has key FeatureToggle.CountryRollout.AL and
     * passes "AL" twice. Title and description come from those calls, so their wording changes
     * with RolloutMessages, not here. The calls run when the enum class is initialized.
     */
    COUNTRYROLLOUT_AL(
        key = "FeatureToggle.CountryRollout.AL",
        title = RolloutMessages.enableRolloutMessage("AL"),
        description = RolloutMessages.addCountryMessage(ticketId = "HCCPL-3633", isoCode = "AL")
    ),
    COUNTRYROLLOUT_BA(
        key = "FeatureToggle.CountryRollout.BA",
        title = RolloutMessages.enableRolloutMessage("BA"),
        description = RolloutMessages.addCountryMessage(ticketId = "HCCPL-3633", isoCode = "BA")
    ),
    COUNTRYROLLOUT_CL(
        key = "FeatureToggle.CountryRollout.CL",
        title = RolloutMessages.enableRolloutMessage("CL"),
        description = RolloutMessages.addCountryMessage(ticketId = "HCCPL-848", isoCode = "CL")
    ),
    COUNTRYROLLOUT_ME(
        key = "FeatureToggle.CountryRollout.ME",
        title = RolloutMessages.enableRolloutMessage("ME"),
        description = RolloutMessages.addCountryMessage(ticketId = "HCCPL-3633", isoCode = "ME")
    ),
    COUNTRYROLLOUT_MK(
        key = "FeatureToggle.CountryRollout.MK",
        title = RolloutMessages.enableRolloutMessage("MK"),
        description = RolloutMessages.addCountryMessage(ticketId = "HCCPL-3633", isoCode = "MK")
    ),
    COUNTRYROLLOUT_PE(
        key = "FeatureToggle.CountryRollout.PE",
        title = RolloutMessages.enableRolloutMessage("PE"),
        description = RolloutMessages.addCountryMessage(ticketId = "HCCPL-848", isoCode = "PE")
    ),
    COUNTRYROLLOUT_XK(
        key = "FeatureToggle.CountryRollout.XK",
        title = RolloutMessages.enableRolloutMessage("XK"),
        description = RolloutMessages.addCountryMessage(ticketId = "HCCPL-3633", isoCode = "XK")
    ),
    CUSTOM_COLOR_PICKER(
        key = "FeatureToggle.Custom.Color.Picker",
        title = "Custom Color Picker",
        description = "HCCPL-4837: Add a color picker to Custom lighting control"
    ),
    /**
     * Third and last entry with a remote key. FeatureToggle.Customer.Service.ContactForm,
     * lowercased with dots as underscores, gives featuretoggle_customer_service_contactform. Both
     * strings are literals and have to be kept in step by hand.
     */
    CUSTOMER_SERVICE_CONTACT_FORM(
        key = "FeatureToggle.Customer.Service.ContactForm",
        title = "Contact Form in Customer Service View",
        description = "HCCPL-3896: Contact Form in Customer Service View",
        remoteKey = "featuretoggle_customer_service_contactform"
    ),
    /**
     * The key segment DOB.Link does not repeat the constant's words. Like several other entries,
     * this key cannot be rebuilt from the constant name and has to be read from this enum.
     */
    CUSTOMER_SERVICE_DIRECT_ORDER_BOOKING(
        key = "FeatureToggle.Customer.Service.DOB.Link",
        title = "Customer Service Direct Order Booking Link",
        description = "HCCPL-3861: Display country, language and appliance type specific direct order booking link in customer service view"
    ),
    CUSTOMIZATION_LIGHTING_CONTROL(
        key = "FeatureToggle.Customization.Lighting.Control",
        title = "Customization Lighting Control",
        description = "HCCPL-4669: Customization Lighting Control for exterior fridge handles"
    ),
    /**
     * D2C in the constant name appears as DtoC in the key. This is another key that has to be
     * copied from here rather than derived from the name.
     */
    D2C_MARKETPLACE(
        key = "FeatureToggle.DtoC.Marketplace.Links",
        title = "D2C Marketplace Links",
        description = "HCCPL-2345: App Buttons & Linking to D2C marketplace from Dash and Discover section"
    ),
    DATA_LOGGER_SUPPORT(
        key = "FeatureToggle.DataLogger.Support",
        title = "Data Logger Support",
        description = "HCCPL-1452: Support \"Data Logger\""
    ),
    DEBOUNCE_CONNECTIONSTATE(
        key = "FeatureToggle.Debounce.ConnectionState",
        title = "Debounce connection-state",
        description = "HCI-22964: Debounce the connection-state of HCPService to avoid flickering during reconnection attempts"
    ),
    DEEPLINKING_PARTICULAR_PROGRAM(
        key = "FeatureToggle.Deeplinking.ParticularProgram",
        title = "Deeplinking Particular Program",
        description = "HCCPL-4260: Deeplinking to particular program"
    ),
    DETERGENT_DOSING_INTEGRATION(
        key = "FeatureToggle.DetergentDosing.Integration",
        title = "Detergent Dosing / Detergent Scan",
        description = "HCCPL-2837: [PLC] Detergent Dosage (DD)"
    ),
    DOWNTIME_INFO(
        key = "FeatureToggle.Downtime.Info",
        title = "Downtime info",
        description = "HCCPL-543: Activate downtime info"
    ),
    ENERGY_PRICE_INFORMATION(
        key = "FeatureToggle.EnergyPriceInformation",
        title = "Energy price information",
        description = "HCCPL-4180: [E-Mgmt.] Add price information in MCP"
    ),
    ENUM_CONTROL_DIALOG_ITEMS_DESCRIPTION(
        key = "FeatureToggle.EnumControlDialog.ItemsDescription",
        title = "Enum control dialog items description",
        description = "HCCPL-3915: Show enum descriptions for settings"
    ),
    FAVORITE_APP_ICON_CONTEXT(
        key = "FeatureToggle.Favorite.AppIconContext",
        title = "Favorite - App Icon Context Menu Shortcuts",
        description = "HCCPL-4447: ❤\uFE0F Add 'Home' Screen's favorites to app icon's context menu"
    ),
    FAVORITE_CONTROL_SHORTCUT(
        key = "FeatureToggle.Favorite.Control.Shortcut",
        title = "Enable favorite control shortcut",
        description = "HCCPL-2796: Add favorites to Android´s home screen"
    ),
    FAVORITE_PROFILES(
        key = "FeatureToggle.Favorite.Profiles",
        title = "Favorite - Profiles",
        description = "HCCPL-1819 ❤\uFE0F Grouping of favorites in profiles for the coffeemaker"
    ),
    FAVORITE_REALTIME_SYNC(
        key = "FeatureToggle.Favorite.RealTimeSync",
        title = "Favorite - RealTime Sync",
        description = "HCCPL-2016 ❤\uFE0F Real-time synchronization of favorite triggered by HA"
    ),
    FAVORITE_SHORTCUT_WIDGET(
        key = "FeatureToggle.Favorite.ShortCut.Widget",
        title = "Favorite - Widget ShortCut",
        description = "HCCPL-4448 ❤\uFE0F [Android] Add the support for favorites shortcuts in the \"Widget-Selection\""
    ),
    FAVORITES_SORTING(
        key = "FeatureToggle.Favorites.Sorting",
        title = "Favorites - Sorting",
        description = "HCCPL-1468 ❤\uFE0F Manual Sorting of HA Favorites"
    ),
    /**
     * This key is a leading part of FULL_WIDTH_KEYVISUAL_MULTI_APPLIANCE's key, which adds
     * .MultiAppliance. Exact comparison tells them apart, but any prefix match on this key would
     * also match the other one.
     */
    FULL_WIDTH_KEYVISUAL(
        key = "FeatureToggle.KeyVisual.FullWidth",
        title = "Full width KeyVisual",
        description = "HCCPL-3925 \uD83E\uDD16 Full width key visual on dash view"
    ),
    FULL_WIDTH_KEYVISUAL_MULTI_APPLIANCE(
        key = "FeatureToggle.KeyVisual.FullWidth.MultiAppliance",
        title = "Full width KeyVisual with multiple appliances",
        description = "Full width key visual on dash view even with multiple appliances. (Team RoboSquad)"
    ),
    HCPSERVICE_BTMSECURITY(
        key = "FeatureToggle.HCPService.BTMSecurity",
        title = "BTM Security in pairing",
        description = "HCCPL-2625: BTM: Pairing of BTM with security"
    ),
    HCPSERVICE_DYNAMIC_ENUMERATION_FILTERING(
        key = "FeatureToggle.HCPService.DynamicEnumerationFiltering",
        title = "Dynamic enumeration filtering",
        description = "HCCPL-3663 [HCP] Dynamic enumeration filtering"
    ),
    /**
     * The constant says OPTIONS_OVERRIDE while the key ends in OptionsValidation. Code that needs
     * the key must use the key property, not a string built from the name.
     */
    HCPSERVICE_OPTIONS_OVERRIDE(
        key = "FeatureToggle.HCPService.OptionsValidation",
        title = "Override options send on select program",
        description = "HCI-24050: HC App triggers additional value change"
    ),
    HCPSERVICE_UNKNOWN_CTYPES(
        key = "FeatureToggle.HCPService.UnknownCTypesSupport",
        title = "Support unknown content types",
        description = "HCCPL-3900: HCPService fallback for unknown cTypes"
    ),
    HIDE_5011_ERROR_WHEN_HA_OFFLINE(
        key = "FeatureToggle.Hide.5011.Error.When.Ha.Offline",
        title = "Hide 5011 Error when appliance goes offline",
        description = "HCCPL-3162 Suppress DDF-Mismatch Error while HA is offline"
    ),
    HOOD_FILTER_SATURATION_QA(
        key = "FeatureToggle.HoodFilterSaturationQA",
        title = "Hood filter saturation quick action",
        description = "HCCPL-4689: Hoods - Live tile for filter Info"
    ),
    HORIZONTAL_MAP_LAYOUT(
        key = "FeatureToggle.HorizontalMapLayout",
        title = "Horizontal map layout",
        description = "Enable the horizontal vcr map layout alignment."
    ),
    IDDF_PROVIDER(
        key = "FeatureToggle.Iddf.Provider",
        title = "Retrieve DDF from iDDFProvider",
        description = "HCCPL-2078: Retrieve DDF from iDDFProvider"
    ),
    IMPROVED_NATIVE_MARKETING_OPT_IN(
        key = "FeatureToggle.ImprovedNativeMarketingOptIn",
        title = "Improved Native Marketing Opt-In Handling",
        description = "HCCPL-4247: Improve native marketing opt-In view"
    ),
    KITCHEN_MACHINE_SUPPORT(
        key = "FeatureToggle.KitchenMachine.Support",
        title = "Kitchen Machine Support",
        description = "HCCPL-1452: Support \"Kitchen Machine\""
    ),
    MICROWAVE_AND_STEAMER_SUPPORT(
        key = "FeatureToggle.MicrowaveAndSteamer.Support",
        title = "Microwave and Steamer Support",
        description = "HCCPL-3949: Enable/Disable support for the device types microwave and steamer."
    ),
    MULTIUSE_HANDSTICK_MONITORING(
        key = "FeatureToggle.Multiuse.Handstick.Monitoring",
        title = "Multi use handstick monitoring",
        description = "HCCPL-2939: [PCP] MuH Monitoring on dash view (when connected and running)"
    ),
    MY_BUTTON(
        key = "FeatureToggle.My.Button",
        title = "MyButton Support",
        description = "HCCPL-1505: MultiTouch+ MyButton Support"
    ),
    NEW_APPLIANCE_CONTROL_FOR_DISHWASHER(
        key = "FeatureToggle.New.Appliance.Control.Dishwasher",
        title = "New Appliance Control For Dishwasher",
        description = "HCCPL-4910: Basic Dishwasher Appliance Control"
    ),
    /**
     * The key starts with "FeatrureToggle", which differs from the FeatureToggle prefix most keys
     * use. Code that builds or filters keys by that common prefix would not reach this entry; only
     * the literal here matches it.
     */
    NOTIFICATIONS_REDESIGN(
        key = "FeatrureToggle.Notifications.Redesign",
        title = "HA Notifications screen redesign",
        description = "HCCPL-4246: Redesign HA-Notification Settings"
    ),
    NOTIFICATION_CENTER_UI_IMPROVEMENT(
        key = "FeatureToggle.Notifications.NotificationCenterImprovements",
        title = "Notifications: Read/Unread visualization and cell’s appearance improvements",
        description = "HCCPL-4572: Notification center improvements"
    ),
    /**
     * This entry and NOTIFICATION_SUPER_TOGGLE share the key segments
     * FeatureToggle.NotificationCategories and differ only in the last segment. They are still two
     * separate toggles.
     */
    NOTIFICATION_DESCRIPTION(
        key = "FeatureToggle.NotificationCategories.NotificationDescription",
        title = "Notification categories description",
        description = "HCCPL-3920: Display description for notification categories"
    ),
    NOTIFICATION_SUPER_TOGGLE(
        key = "FeatureToggle.NotificationCategories.NotificationSuperToggle",
        title = "Notification super toggle",
        description = "HCCPL-3920: Display super toggle for notification categories"
    ),
    OPTIMIZED_ICON_HANDLING(
        key = "FeatureToggle.Optimized.Icon.Handling",
        title = "Backend FA Icons Usage",
        description = "HCCPL-1611: [FA-Icons] Optimized App Icon Handling"
    ),
    OVEN_INDIVIDUAL_BROWNING_CURRENT_STATUS(
        key = "FeatureToggle.Oven.BrowningLevel.Current.Status",
        title = "Individual Browning: Duration estimation and current browning level",
        description = "HCCPL-3447 Individual Browning: Estimation and current browning level"
    ),
    OVEN_INDIVIDUAL_BROWNING_PROGRAMS_IN_DISHES_SECTION(
        key = "FeatureToggle.Oven.Individual.Browning.Programs.In.Dishes.Section",
        title = "Oven: Individual Browning Programs in Dishes Section",
        description = "HCCPL-2049 Smart Oven: Individual Browning Dishes in Dish Mode"
    ),
    /**
     * The key uses the segment DalleBex rather than the constant's words. It is also a leading
     * part of OVEN_MEAT_PROBE_ASSISTANT_PROMOTION's key, so a prefix match on it would catch both
     * entries.
     */
    OVEN_MEAT_PROBE_ASSISTANT(
        key = "FeatureToggle.Oven.DalleBex.Assistant",
        title = "Oven - Meat Probe Assist",
        description = "HCCPL-1925: Enable Oven - Meat Probe Assist"
    ),
    OVEN_MEAT_PROBE_ASSISTANT_PROMOTION(
        key = "FeatureToggle.Oven.DalleBex.Assistant.Promotion",
        title = "Oven - Meat Probe Assistant Promotion",
        description = "HCCPL-2163: Enable Oven - Meat Probe Assistant Promotion"
    ),
    PAIRING_CLEAN_MODULARISATION(
        key = "FeatureToggle.Pairing.Clean.Modularisation",
        title = "Pairing Clean Modularisation",
        description = "HCCPL-2413: Move Paring to Clean Architecture module"
    ),
    PAIRING_IMPROVE_UX_FOR_NO_WIFI(
        key = "FeatureToggle.Pairing.Improve.Ux.For.No.Wifi",
        title = "Pairing Improve UX for users with not connected WiFi",
        description = "HCCPL-5109 : Improve UX for users with not connected WiFi (H1073)"
    ),
    /**
     * Named with a PAIRING_ prefix, yet its key sits under FeatureToggle.HCPService. Grouping by
     * constant name and grouping by key segment put this entry in different places.
     */
    PAIRING_ONE_TIME_PAIRING_TOKEN(
        key = "FeatureToggle.HCPService.OneTimePairingToken",
        title = "Pairing One Time Pairing Token",
        description = "HCCPL-3062: One time pairing token for the pairing process"
    ),
    PERMISSION_HANDLING_CAMERA(
        key = "FeatureToggle.PermissionHandling.Camera",
        title = "Permission handling for camera",
        description = "HCCPL-3707: Access camera-stream inside a webview and proper handling of permissions and errors"
    ),
    PERMISSION_HANDLING_LOCATION(
        key = "FeatureToggle.PermissionHandling.Location",
        title = "Permission handling for location",
        description = "HCCPL-4114: Retrieve geolocation inside a webview and proper handling of permissions and error"
    ),
    PERSONAL_DATA_ACTION_HANDLER(
        key = "FeatureToggle.Personal.Data.Action.Handler",
        title = "Personal data action handler",
        description = "HCCPL-2928: New action handler: open the personal data page"
    ),
    PERSONALIZATION_PROFILE(
        key = "FeatureToggle.PersonalizationProfile",
        title = "Personalization Profile",
        description = "HCCPL-2430: Integrate personalization profile"
    ),
    /**
     * The key ends in DryingFeedback while the constant says FEEDBACK_CONTROL, so the name does
     * not predict the key.
     */
    PLC_FEEDBACK_CONTROL(
        key = "FeatureToggle.PLC.DryingFeedback",
        title = "PLC - Drying feedback",
        description = "HCCPL-4095: [PLC] Feedback Control for dryers"
    ),
    PLC_FILTER_LOGIC(
        key = "FeatureToggle.PLC.FilterLogic",
        title = "PLC filter logic",
        description = "HCCPL-1823: Change Program Filter logic for PLC in App"
    ),
    PRF_AUTOMATED_VITA_FRESH(
        key = "FeatureToggle.PRF.AutomatedVitaFresh",
        title = "PRF - Support automatic preset selection based on AI in vita fresh compartments",
        description = "HCCPL-4556: Automated VitaFresh - MVP"
    ),
    PRF_CONTENT_DETAIL(
        key = "FeatureToggle.PRF.Content.Detail",
        title = "PRF - Content Detail View",
        description = "HCCPL-2353 - New CIF detail view"
    ),
    PRF_ICE_DISPENSER_APP_RATING(
        key = "FeatureToggle.PRF.IceDispenser.AppRating",
        title = "Optimize App Rating Popup for RNA",
        description = "HCCPL-5041: Optimize App Rating Popup for RNA"
    ),
    /**
     * The key segment PridaDex does not repeat the constant name; the key has to be taken from
     * this line as written.
     */
    PRF_NEVER_RUN_OUT(
        key = "FeatureToggle.PRF.PridaDex",
        title = "PRF - Enable never run out based on object detection",
        description = "HCCPL-3526: NRO user settings in the app"
    ),
    PRF_SHOPPING_LIST(
        key = "FeatureToggle.PRF.Appliance.Navigation.ShoppingList",
        title = "PRF - Link to new shopping list in Dash View",
        description = "HCCPL-2405: Link from HADash View to new webbased shopping list"
    ),
    PRF_QUICKACTION_SMART_SILENCE_MODE(
        key = "FeatureToggle.PRF.Dash.SmartSilenceMode.QuickAction",
        title = "PRF - Quick Action for Smart Silence Mode",
        description = "HCCPL-4109: App changes for Smart Silence Mode QuickAction and View"
    ),
    PROGRAM_HELPER(
        key = "FeatureToggle.Program.Helper",
        title = "Program Helper Webapp",
        description = "HCCPL-1942: Program Helper App Integration"
    ),
    PUSH_ENABLE_HUAWEI_PROXY(
        key = "FeatureToggle.Push.Enable.Huawei.Proxy",
        title = "Enable Huawei Proxy",
        description = "HCCAT-33164: Enable Huawei Proxy via Baidu Push SDK (only for RGC Hub effective)"
    ),
    QUICK_ACTIONS_SORTING(
        key = "FeatureToggle.Quick.Actions.Sorting",
        title = "Smart Grow Quick Actions Sorting",
        description = "HCCPL-2857: Smart Grow - Change the order of Quick Actions in regards to SG state"
    ),
    RECIPES_VIA_HEIMDALL(
        key = "FeatureToggle.Recipes.Heimdall",
        title = "Recipe MWA via Heimdall",
        description = "HCCPL-1401: Discover-webapp is accessed via Heimdall"
    ),
    REFERENCE_SYSTEM_SUPPORT(
        key = "FeatureToggle.ReferenceSystem.Support",
        title = "Reference System Support",
        description = "HCCPL-5010 Support new Device Types Integration [AirConditioner + ReferenceSystem]"
    ),
    /**
     * This key starts with "FEATURETOGGLE" in upper case. Because string comparison is
     * case-sensitive, it is distinct from any key spelled
     * FeatureToggle.Release.Notes.Optimization.
     */
    RELEASE_NOTES_OPTIMIZATION(
        key = "FEATURETOGGLE.Release.Notes.Optimization",
        title = "FW update release notes optimization",
        description = "HCCPL-1103: Optimization for firmware update release notes"
    ),
    REMOVE_RUSSIA_FROM_REGISTRATION(
        key = "FeatureToggle.RemoveRussiaFromRegistration",
        title = "Disable Russia from country list",
        description = "HCI-24298: Disable Russia from country list"
    ),
    RESTART_APPLIANCE_ONBOARDING(
        key = "FeatureToggle.Restart.Appliance.Onboarding",
        title = "Home Appliance Onboarding Restart",
        description = "HCCPL-1714: PDC re-start on-boarding after skipping"
    ),
    SEND_PROD_LOGS_TO_ELK(
        key = "FeatureToggle.Send.Prod.Logs.To.Elk",
        title = "Send Prod Logs to Elk",
        description = "HCCPL-1058: Enable sending logs from Fabrikam production app"
    ),
    SKIP_PHASE(
        key = "FeatureToggle.Skip.Phase",
        title = "CoffeeMaker Skip phase button",
        description = "HCCPL-1483: Skip Phase - UI for App (CoffeeMaker)"
    ),
    /**
     * The key segment DalnoMex differs from SMART_GROW in the constant name. Only the literal here
     * identifies this toggle by key.
     */
    SMART_GROW_SUPPORT(
        key = "FeatureToggle.DalnoMex.Support",
        title = "Smart Grow Support",
        description = "HCCPL-1452: Support \"Smart Grow\""
    ),
    SMART_OVEN_BURN_PROTECTION(
        key = "FeatureToggle.Smart.Oven.Burn.Protection",
        title = "Enable Smart Oven Burn Protection Icon/ Infobox",
        description = "HCCPL-1119: Smart Oven Burn Protection"
    ),
    STATISTICS_WEB_APP(
        key = "FeatureToggle.Statistics.Webapp",
        title = "Statistics Webapp",
        description = "HCCPL-4865: Statistics: enter MWA via appliance menu"
    ),
    STORAGE_WEB_APP(
        key = "FeatureToggle.Storage.WebApp",
        title = "Storage Webapp",
        description = "HCCPL-1747: Show an account based inventory as teaser"
    ),
    SUBSEQUENT_MODES_PROGRAMS(
        key = "FeatureToggle.Subsequent.Modes.Programs",
        title = "Subsequent Modes",
        description = "HCCPL-1572: Adds the Subsequent Modes Program group"
    ),
    /**
     * The description joins "different " and "placements" with +, giving "different placements".
     * The space at the end of the first piece keeps the words apart.
     */
    TEASER_ORDERING(
        key = "FeatureToggle.Teaser.Ordering",
        title = "Teaser Ordering",
        description = "HCCPL-3166: Enable the usage of the defined teaser order for different " +
                "placements done by content managers"
    ),
    USER_GENERATED_RECIPES(
        key = "FeatureToggle.User.Generated.Recipes",
        title = "Enable action handlers to open editor and list view for User Generated Recipes",
        description = "HCCPL-1504: UGR - create my own recipe (1st step - basic setup new service)"
    ),
    USER_PRESENCE_DETECTION(
        key = "FeatureToggle.User.Presence.Detection",
        title = "User presence detection support for remote controlling hobs",
        description = "HCCPL-3884: Support user presence detection"
    ),
    VACUUM_CLEANER_HANDSTICK_PROGRAMSINFOBUTTON(
        key = "FeatureToggle.VacuumCleanerHandstick.ProgramsInfoButton",
        title = "VCH Programs Info Button",
        description = "HCCPL-3914: [PCP] MuH accumulated enhancements"
    ),
    VACUUM_CLEANER_HANDSTICK_SUPPORT(
        key = "FeatureToggle.VacuumCleanerHandstick.Support",
        title = "Vacuum Cleaner Handstick Support",
        description = "HCCPL-1452: Support \"Vacuum Cleaner Handstick\""
    ),
    VISUAL_STATISTICS(
        key = "FeatureToggle.Settings.VisualStatistics",
        title = "Visual Statistics",
        description = "HCCPL-3948: [PCP] Visual statistics MuH MVP"
    ),
    /**
     * This key is a leading part of VITO_VIDEO's key FeatureToggle.VITO.Video. Exact comparison
     * separates them, but a prefix match on this key would also match the video entry.
     */
    VITO(
        key = "FeatureToggle.VITO",
        title = "VITO - View In The Oven",
        description = "HCCPL-1108: VITO MVP end2end"
    ),
    VITO_VIDEO(
        key = "FeatureToggle.VITO.Video",
        title = "VITO - Timelapse videos",
        description = "HCCPL-1358: VITO: Support for Timelapse Videos"
    ),
    WARMING_DRAWER_SUPPORT(
        key = "FeatureToggle.WarmingDrawer.Support",
        title = "Warming Drawer Support",
        description = "HCCPL-1452: Support \"Warming Drawer\""
    ),
    WATER_BASE_SUPPORT(
        key = "FeatureToggle.WaterBase.Support",
        title = "Water Base Support",
        description = "HCCPL-1452, HCCPL-2943: Support \"Water Base\""
    ),
    /**
     * Last constant, so it has the highest ordinal. The list ends without a semicolon because the
     * enum body has no members. Adding a property or function after the constants would require a
     * semicolon after this entry.
     */
    ZERO_WASTE_RECIPES_ACTION_HANDLER(
        key = "FeatureToggle.ZeroWasteCooking.ActionHandler",
        title = "Zero Waste Recipes",
        description = "HCCPL-5036/HCCPL-5283: Zero Waste Recipes"
    )
}
