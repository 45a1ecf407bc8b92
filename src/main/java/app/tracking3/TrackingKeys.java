/*
 * Groups fixed string values under readable names as public static final fields of a class that
 * cannot be instantiated. It has no methods, no mutable state and no required call order. The
 * texts take a few shapes: dotted paths such as "Tap.Button.Next" or "Setup.HASearch", single
 * camel-case words such as "Home", and upper-case underscore words such as "APP_TYPE". A few
 * values contain spaces, and seven are patterns with a %s or %d placeholder that must be filled
 * before use. Many values extend another value's text, so prefix tests often match more than one
 * name, and several names hold identical text.
 */
package app.tracking3;

/**
 * Each field is initialised from a literal, which makes it a compile-time constant. The compiler
 * copies its text into every class that reads it, so a changed value reaches only code that is
 * recompiled. A constant can also serve as a case label in a switch over strings, and equal
 * literals share one interned String, so == and equals agree for them.
 */
public class TrackingKeys {
    /**
     * The only constructor is private, so no instance can be made from outside and no other
     * top-level class can extend this one. The fields are reached through the class name alone.
     */
    private TrackingKeys(){}

    /**
     * Event
     */
    public static final String TAP_EVENT = "Tap";

    /**
     * Program
     */

    public static final String START_PROGRAM = "Start.Program";

    /**
     * Values in this group put the action before the object, as in "Send.Program". equals() is
     * case-sensitive, so text built as "send.program" or "Program.Send" would not match.
     */
    public static final String SEND_PROGRAM = "Send.Program";


    /**
     * START_VIDEO, START_PROGRAM and START_EVALUATION all begin with "Start.", so a
     * startsWith("Start.") test matches all three. Only the second segment tells them apart.
     */
    public static final String START_VIDEO = "Start.Video";


    public static final String START_EVALUATION = "Start.Evaluation";


    public static final String PAUSE_PROGRAM = "Pause.Program";


    public static final String CONTINUE_PROGRAM = "Continue.Program";


    //Taps
    public static final String TAP_START_WPS_BUTTON = "Tap.Button.Start.WPS";

    /**
     * "Tap.Button.Start" is a prefix of TAP_START_WPS_BUTTON above, of TAP_START_SAP_BUTTON and
     * TAP_START_LAN_BUTTON, and of TAP_START_DRARERIA_BUTTON, because none of those has a dot
     * right after "Start". startsWith on this value matches all five, while equals matches only
     * this one.
     */
    public static final String TAP_START_BUTTON = "Tap.Button.Start";

    public static final String TAP_AI_BUTTON = "Tap.Button.AI";

    public static final String TAP_PLANT_DETAILS_BUTTON = "Tap.Button.PlantDetails";

    /**
     * Most button values have the shape "Tap.Button.<Name>" with one name segment. This one splits
     * its name into "Show.ExtendedNetworkSettings", so it also starts with TAP_SHOW_BUTTON's text
     * "Tap.Button.Show".
     */
    public static final String TAP_SHOW_EXTENDED_NETWORK_SETTINGS_BUTTON = "Tap.Button.Show.ExtendedNetworkSettings";

    public static final String TAP_SEARCH_FOR_APPLIANCES_BUTTON = "Tap.Button.SearchForAppliances";

    /**
     * This value and the one below differ only in the last segment, "On" versus "Off". The same
     * pairing recurs in the auto air purification, tablet counter, notification toggle and mute
     * values.
     */
    public static final String TAP_SMART_HYGIENIC_SYSTEM_ON = "Tap.SmartHygienicSystem.On";

    public static final String TAP_SMART_HYGIENIC_SYSTEM_OFF = "Tap.SmartHygienicSystem.Off";

    public static final String TAP_AUTO_AIR_PURIFICATION_ON = "Tap.AutoAirPurification.On";

    public static final String TAP_AUTO_AIR_PURIFICATION_OFF = "Tap.AutoAirPurification.Off";

    public static final String DASH = "Dash";

    /**
     * This text is also the last segment of TAP_APPLIANCE_PROGRAM_ASSISTANT, whose value is
     * "Tap.Appliance." followed by the same word. It is written there as a separate literal.
     */
    public static final String PROGRAM_ASSISTANT = "BriviVia";

    public static final String HOME_CONNECT_INFORMATION = "WelviRixInformation";

    public static final String CUSTOM_POWER_CONTROL = "CustomPowerControl";

    /**
     * The value is "Tap." joined to PROGRAM_DETAILS's text "ProgramDetails". Both are separate
     * literals, so editing one leaves the other unchanged.
     */
    public static final String TAP_PROGRAM_DETAILS = "Tap.ProgramDetails";

    /**
     * ACCESSORIES ("Accessories") and ACCESSORIES_KEY ("ACCESSORIES") differ only in letter case.
     * equals treats them as distinct, but equalsIgnoreCase would match them.
     */
    public static final String ACCESSORIES = "Accessories";

    public static final String APP_COMPATIBILITY = "App.Compatibility";

    /**
     * APP_TYPE and the other upper-case names with underscores, such as APP_VERSION, COM_VERSION
     * and HA_VERSION, hold their own field name as their text.
     */
    public static final String APP_TYPE = "APP_TYPE";

    /**
     * Usage is the only field in the class whose name is not written in upper case. Its text is
     * "Usage", with an initial capital.
     */
    public static final String Usage = "Usage";

    public static final String APP_VERSION = "APP_VERSION";

    public static final String COM_VERSION = "COM_VERSION";

    public static final String HA_VERSION = "HA_VERSION";
    //Constants
    public static final String SAP = "SAP";

    /**
     * SAP, BT, WPS and LAN are short upper-case tokens. WPS, SAP and LAN are also the last
     * segments of the three start-button values, but those literals repeat the text instead of
     * building on these fields.
     */
    public static final String BT = "BT";

    public static final String WPS = "WPS";

    public static final String LAN = "LAN";

    public static final String HOME = "Home";

    public static final String MY_HOME_APPLIANCES = "MyHomeAppliances";

    public static final String HOW_TO = "HowTo";

    /**
     * The two section values differ only in the final digit. Only 1 and 2 have fields, so a caller
     * that builds a name from an index has nothing to match for any other number.
     */
    public static final String APP_SECTION1 = "APP_SECTION1";

    public static final String APP_SECTION2 = "APP_SECTION2";

    public static final String MY_GARDEN = "MyGarden";

    public static final String MY_BUTTON_CONFIG = "MyButtonConfig";

    public static final String INSURANCES = "INSURANCES";

    public static final String PARTNERS = "Partners";

    public static final String INTEGRATED_SERVICES = "IntegratedServices";
    /**
     * This is the only value with a hyphen, and one of the few with a space. Splitting it on
     * spaces or hyphens would break it into pieces, unlike the single-word ON_HAND_REMINDER_
     * values at the end of the class.
     */
    public static final String MILK_EGG_REMINDER = "Milk-Egg Reminder";


    public static final String EXTENDED_WARRANTY = "EXTENDED_WARRANTY";

    public static final String CARE_CONTRACTS = "CARE_CONTRACTS";
    /**
     * "LDW" also starts LDW_ADJUSTMENTS_SELECTION and appears inside "LDWIntro" in
     * TAP_LDW_INTRO_INFO_ICON, so a contains("LDW") test matches all three.
     */
    public static final String LDW = "LDW";

    public static final String INSTALLING = "Installing";

    public static final String TIPS_AND_TRICKS = "TipsAndTricks";

    public static final String EASY_START = "EasyStart";

    /**
     * EASY_START ("EasyStart") and EASY_START_ACTION ("Easy.Start") hold the same words with and
     * without a dot, so they are unequal. EASY_START_SECTION near the end has the same text as
     * EASY_START.
     */
    public static final String EASY_START_ACTION = "Easy.Start";

    public static final String RUNNING = "Running";

    public static final String INVENTORY = "Inventory";

    /**
     * "Onboarding" is the third segment of the two notification taps that follow and the first
     * segment of ONBOARDING_RECIPES and ONBOARDING_OVEN_ASSISTANT. ONBOARDING_CHANGED_SETTINGS
     * further down uses upper case with underscores instead, so it matches none of these.
     */
    public static final String ONBOARDING = "Onboarding";

    public static final String TAP_ONBOARDING_RESTART_NOTIFICATION = "Tap.Notification.Onboarding.Restart";

    public static final String TAP_ONBOARDING_HIDE_NOTIFICATION = "Tap.Notification.Onboarding.Hide";

    public static final String ONBOARDING_RECIPES = "Onboarding.Recipes";

    public static final String ONBOARDING_OVEN_ASSISTANT = "Onboarding.OvenAssistant";

    public static final String TERMS = "Terms";

    public static final String SUMMARY = "Summary";

    public static final String PRIVACY_AND_USAGE_DATA = "PrivacyAndUsageData";

    /**
     * The three ContactUs values share "ContactUs." and end in Selection, MessageComposition or
     * Summary. SUMMARY above is the bare word "Summary", which is not equal to CONTACT_US_SUMMARY.
     */
    public static final String CONTACT_US_SELECTION = "ContactUs.Selection";

    public static final String CONTACT_US_MESSAGE_COMPOSITION = "ContactUs.MessageComposition";

    public static final String CONTACT_US_SUMMARY = "ContactUs.Summary";

    public static final String REGISTRATION = "Registration";

    public static final String URL = "Url";

    public static final String FEEDBACK = "Feedback";

    public static final String IN_HOUSE = "InHouse";

    /**
     * IN_HOUSE ("InHouse") is a prefix of "InHouseOnly" with no separator between them, so
     * startsWith(IN_HOUSE) matches both and only equals separates them.
     */
    public static final String IN_HOUSE_ONLY = "InHouseOnly";

    public static final String HOME_APPLIANCE_SOFTWARE_UPDATES = "HomeApplianceSoftwareUpdates";

    public static final String DOWNLOADABLE_PROGRAMS = "DownloadablePrograms";

    public static final String LEGAL_INFORMATION ="LegalInformation";

    public static final String MOBILE_DEVICES = "MobileDevices";

    public static final String PERSONAL_DATA = "PersonalData";

    public static final String CERTIFICATES_VALID = "Certificates.Valid";

    public static final String HCID = "HCID";

    public static final String OUT_OF_HOUSE = "OutOfHouse";

    /**
     * CERTIFICATES_VALID ("Certificates.Valid") and this flag ("CERTIFICATES_VALID") carry the
     * same two words in different forms, so they never compare equal.
     */
    public static final String CERTIFICATES_VALID_FLAG = "CERTIFICATES_VALID";

    /**
     * ASSIST has the same text as ASSIST_SECTION near the end. A string switch cannot use both as
     * case labels, because equal constant values count as duplicate labels and fail to compile.
     */
    public static final String ASSIST = "Assist";

    public static final String NOT_POSSIBLE = "NotPossible";

    /**
     * "N/A" is the only value in the class that contains a slash. Where a slash separates paths or
     * fields, it would have to be escaped.
     */
    public static final String NOT_AVAILABLE = "N/A";

    public static final String MUST = "Must";

    public static final String SHOULD = "Should";


    //REGISTRATION_TRACKING

    public static final String REG_TYPE = "REG_TYPE";

    public static final String POSITION = "POSITION";

    public static final String CUSTOMER_PERMISSION_VALUE = "CUSTOMER_PERMISSION_VALUE";

    /**
     * SUBMIT_REGISTER and SUBMIT_LOGIN further down share the prefix "Submit.", so only the second
     * segment separates them.
     */
    public static final String SUBMIT_REGISTER = "Submit.Register";

    public static final String MARKETING_PERMISSIONS = "MarketingPermissions";

    /**
     * The two PDF download taps share "Tap.Registration.Download.PDF." and end in "Privacy" or
     * "Terms". The acronym is upper case inside an otherwise camel-cased path.
     */
    public static final String TAP_REGISTRATION_DOWNLOAD_PDF_PRIVACY = "Tap.Registration.Download.PDF.Privacy";

    public static final String TAP_REGISTRATION_DOWNLOAD_PDF_TERMS = "Tap.Registration.Download.PDF.Terms";

    public static final String REGISTRATION_REMINDER_NOTIFICATION_SHOW = "Registration.Reminder.Notification.Show";

    public static final String TAP_REMIND_LATER = "Tap.RemindLater";

    //REGISTRATION_TRACKING


    //LOGIN_TRACKING

    public static final String LOGIN_TYPE = "LOGIN_TYPE";

    /**
     * LOGGED_IN holds its own name as text. It is unequal to LOGIN_SUCCESS ("Login.Success") and
     * to SUBMIT_LOGIN, although all three concern the same word.
     */
    public static final String LOGGED_IN = "LOGGED_IN";

    public static final String CLIENT_SUPPORTED = "CLIENT_SUPPORTED";

    public static final String SUBMIT_LOGIN = "Submit.Login";

    /**
     * The three ShareCredentials checks share "Check.ShareCredentials." and end in Find, Reconnect
     * or Send. SETUP_SHARE_CREDENTIALS uses "Setup." instead, so a prefix test on either first
     * segment misses the other group.
     */
    public static final String CHECK_SHARE_CREDENTIALS_FIND = "Check.ShareCredentials.Find";

    public static final String SETUP_CREDENTIAL_INPUT = "Setup.CredentialInput";

    public static final String SETUP_SHARE_CREDENTIALS = "Setup.ShareCredentials";

    /**
     * This is a pattern, not a finished value: String.format(TAP_BUTTON_DETAILS_FORMAT, "Energy")
     * yields "Tap.Button.Energy.Details". Calling format with no argument throws
     * MissingFormatArgumentException, and using the raw constant leaves a literal "%s" in the
     * text.
     */
    public static final String TAP_BUTTON_DETAILS_FORMAT = "Tap.Button.%s.Details";

    //LOGIN_TRACKING



    // ACCESSORIES_TRACKING

    public static final String ACCESSORIES_KEY = "ACCESSORIES";

    // ACCESSORIES_TRACKING

    public static final String CHECK_SAP_HA_CONNECTION = "Check.SAP.HAConnection";

    public static final String CHECK_CHANGE_PASSWORD_LOGOUT_ALL = "Check.ChangePassword.LogoutAll";

    public static final String CHECK_REQUEST_PIN = "Check.RequestPin";

    /**
     * CHECK_CHANGE_PASSWORD and CHECK_CHANGE_PASSWORD_LOGOUT_ALL both start with
     * "Check.ChangePassword." and differ only in the last segment, "ChangePassword" versus
     * "LogoutAll".
     */
    public static final String CHECK_CHANGE_PASSWORD = "Check.ChangePassword.ChangePassword";

    public static final String CHECK_SHARE_CREDENTIALS_RECONNECT = "Check.ShareCredentials.Reconnect";

    /**
     * The three synchronisation checks differ only in the final Step1, Step2 or Step3, and no
     * field exists for other step numbers. SETUP_HA_SYNCHRONISATION is the same path under
     * "Setup." without a step.
     */
    public static final String CHECK_HA_SYNCHRONISATION_STEP1="Check.HASynchronisation.Step1";

    public static final String CHECK_HA_SYNCHRONISATION_STEP2="Check.HASynchronisation.Step2";

    public static final String CHECK_HA_SYNCHRONISATION_STEP3="Check.HASynchronisation.Step3";

    public static final String CHECK_SHARE_CREDENTIALS_SEND="Check.ShareCredentials.Send";

    public static final String CHECK_CONFIRM_PIN="Check.ConfirmPin";

    public static final String CHECK_SERVER_CONNECTION="Check.ServerConnection";

    public static final String CHECK_HA_LIST_VISIBLE = "Check.HAList.Visible";

    /**
     * This value ends with the positive word "Visible", so an endsWith("Visible") test matches
     * both list checks. Only equals, or a check for "NotVisible", separates them.
     */
    public static final String CHECK_HA_LIST_NOT_VISIBLE = "Check.HAList.NotVisible";

    //Part 1: SIGN_IN and REGISTRATION
    public static final String YES = "YES";

    /**
     * YES and NO are upper case, so equals against "yes" gives false. Input has to be upper-cased
     * first or compared with equalsIgnoreCase.
     */
    public static final String NO = "NO";

    //Part1: SIGN_IN and REGISTRATION

    //Part-2: Appliance Status and Appliance Control
    public static final String TOP = "top";

    /**
     * TOP, BOTTOM, EMAIL and PHONE_NUMBER are all lower case, unlike the camel-case and upper-case
     * values elsewhere. PHONE_NUMBER's text also drops the separator, giving "phonenumber".
     */
    public static final String BOTTOM = "bottom";

    public static final String EMAIL = "email";

    public static final String PHONE_NUMBER = "phonenumber";

    public static final String SCROLL_HORIZONTAL = "Scroll.Horizontal";

    public static final String ADJUST_PROGRAM = "Adjust.Program";

    public static final String RECENTLY_PREPARED = "RecentlyPrepared";

    public static final String FAVORITE = "Favorite";

    public static final String APPLIANCES="Appliances";

    /**
     * APPLIANCES and APPLIANCE differ by a final "s", so startsWith("Appliance") matches both
     * while equals does not. APPLIANCES_SECTION further down has the same text as APPLIANCES.
     */
    public static final String APPLIANCE = "Appliance";


    public static final String CONTROL = "Control";

    public static final String TAP_APPLIANCE_CONTROL = "Tap.Appliance.Control";

    public static final String REQUEST_REVIEW = "Request.Review";

    /**
     * TAP_SERVICE_HOTLINE near the end holds the same text, so a received "Tap.Appliance.Hotline"
     * cannot show which of the two names produced it. TAP_APPLIANCE_PHONE is a distinct value.
     */
    public static final String TAP_APPLIANCE_HOTLINE = "Tap.Appliance.Hotline";

    public static final String TAP_APPLIANCE_SETTINGS = "Tap.Appliance.Settings";

    public static final String TAP_INVENTORY_LIST = "Tap.Appliance.InventoryList";

    public static final String TAP_RECENTLY_PREPARED = "Tap.Appliance.RecentlyPrepared";

    public static final String TAP_SHOPPING_LIST = "Tap.Appliance.ShoppingList";

    public static final String TAP_COFFEE_PLAYLIST = "Tap.Appliance.CoffeePlaylist";

    public static final String TAP_EASY_START = "Tap.Appliance.EasyStart";

    /**
     * This value sits directly under "Tap." with no "Appliance." segment. It shares "Tap.Change"
     * and the ending "Order" with TAP_CHANGE_APPLIANCE_ORDER and TAP_CHANGE_QUICK_ACTIONS_ORDER.
     */
    public static final String TAP_CHANGE_FAVORITE_ORDER = "Tap.ChangeFavoriteOrder";

    public static final String TAP_DOWNLOAD = "Tap.Appliance.Download";

    public static final String TAP_USER_MANUAL = "Tap.Appliance.UserManual";

    public static final String TAP_REMOVE_APPLIANCE = "Tap.RemoveAppliance";

    /**
     * This holds "Start.Program", the same text as START_PROGRAM at the top of the class. The two
     * names are interchangeable in comparisons and cannot both be case labels in one string
     * switch.
     */
    public static final String START_PROGRAM_SECTION = "Start.Program";

    public static final String APPLIANCES_SECTION="Appliances";

    public static final String FRIDGE_CONTENTS = "FridgeContents";

    /**
     * The value extends MY_GARDEN's "MyGarden" with ".Planting", so startsWith(MY_GARDEN) matches
     * both.
     */
    public static final String MY_GARDEN_PLANTING = "MyGarden.Planting";

    public static final String TAP_FRIDGE_CAMERAS = "Tap.Appliance.FridgeCameras";

    public static final String MY_BUTTON_DESCRIPTION = "MyButtonDescription";

    public static final String MY_BUTTON_OVERVIEW = "MyButtonOverview";

    public static final String TAP_ONLINE_SHOP = "Tap.Appliance.OnlineShop";

    public static final String PRIVACY = "Privacy";

    public static final String CUSTOMER_SERVICE = "CustomerService";

    public static final String PAGE = "PAGE";

    /**
     * The value is ASSISTANT_CUSTOMER_PERMISSIONS's text, declared further down, plus the segment
     * ".Send". A prefix test on that field therefore matches both.
     */
    public static final String ASSISTANT_CUSTOMER_PERMISSIONS_SEND = "Assistant.CustomerPermissions.Send";

    public static final String APPLIANCE_INFORMATION = "ApplianceInformation";

    public static final String FORM="Form";

    public static final String ENERGY_PRICES_VISIBLE = "ENERGY_PRICES_VISIBLE";

    /**
     * The middle segment is "HomeAppliance", so "Tap.HomeAppliance.Tile" does not start with the
     * "Tap.Appliance." used by the appliance taps above.
     */
    public static final String TAP_HOME_APPLIANCE_TILE = "Tap.HomeAppliance.Tile";



    //Part-2: Appliance Status and Appliance Control

    public static final String TAP_RESET_TO_RECOMMENDED_BUTTON = "Tap.Button.ResetToRecommended";

    public static final String TAP_OK_BUTTON = "Tap.Button.OK";

    public static final String TAP_DETERGENT_DOSING_BUTTON = "Tap.Button.DetergentDosing";

    public static final String DETERGENT_DOSING = "DetergentDosing";

    public static final String TAP_PRESETTING = "Tap.Presetting";

    public static final String TAP_START_DRARERIA_BUTTON = "Tap.Button.StartDrareria";

    public static final String TAP_PREVIOUS_BUTTON = "Tap.Button.Previous";

    public static final String PROGRAM_KEY = "PROGRAM_KEY";

    public static final String ERROR_ID = "ERROR_ID";

    public static final String PAIRED_APPLIANCES = "PAIRED_APPLIANCES";

    public static final String RESULT= "Result";

    public static final String ERROR= "Error";
    /**
     * Each leaflet value has a "No" counterpart such as "Setup.WPSNoDigitalLeaflet", for WPS, SAP
     * and LAN alike. Because "No" comes before "Digital", the positive value is not a prefix of
     * the negative one, so equals separates them.
     */
    public static final String SETUP_WPS_DIGITAL_LEAFLET = "Setup.WPSDigitalLeaflet";
    public static final String TAP_FIND_WEB_GUIDE_BUTTON = "Tap.Button.FindWebGuide";
    public static final String TAP_AGREE_BUTTON = "Tap.Button.Agree";



    //Home Tab
    public static final String TAP_USER_TRACKING_OPT_OUT = "Tap.Tracking.OptOut";

    /**
     * TAP_SHOW_TOS and TAP_SHOW_DPT start with "Tap.Show." and have no ".Button." segment, so they
     * do not start with TAP_SHOW_BUTTON's "Tap.Button.Show".
     */
    public static final String TAP_SHOW_TOS = "Tap.Show.TOS";

    public static final String TAP_SHOW_DPT = "Tap.Show.DPT";

    public static final String TAP_DELETE_ALL = "Tap.DeleteAll";

    //Home Tab

    public static final String TAP_TRACKING_ENABLE ="Tap.Tracking.Enable";

    /**
     * TAP_USER_TRACKING_OPT_OUT ("Tap.Tracking.OptOut") shares the "Tap.Tracking." prefix with the
     * enable and disable values, so that prefix matches three values.
     */
    public static final String TAP_TRACKING_DISABLE = "Tap.Tracking.Disable";

    // ResetDescaleCounter

    public static final String TAP_DESCALE_COUNTER_RESET = "Tap.Reset.DescaleCounter";

    public static final String TAP_QR_SCAN_BUTTON = "Tap.Button.QRScan";

    public static final String TAP_TURN_ON_BLUETOOTH_BUTTON = "Tap.Button.TurnOnBluetooth";

    /**
     * "Tap.Button.SearchForAppliances" is not a prefix of this value, because "Retry" comes first.
     * TAP_RETRY_BUTTON ("Tap.Button.Retry") is a prefix of it, though.
     */
    public static final String TAP_RETRY_SEARCH_FOR_APPLIANCES_BUTTON = "Tap.Button.RetrySearchForAppliances";

    public static final String TAP_ALLOW_BLUETOOTH_BUTTON = "Tap.Button.AllowBluetooth";

    /**
     * This value is a prefix of TAP_SHOW_EXTENDED_NETWORK_SETTINGS_BUTTON's text, so
     * startsWith(TAP_SHOW_BUTTON) matches both and only equals picks this one.
     */
    public static final String TAP_SHOW_BUTTON = "Tap.Button.Show";

    public static final String TAP_GIVE_FEEDBACK = "Tap.GiveFeedback";

    public static final String TAP_ALLOW_LOCATION_BUTTON = "Tap.Button.AllowLocation";

    public static final String TAP_START_SAP_BUTTON = "Tap.Button.Start.SAP";

    public static final String TAP_NEXT_BUTTON = "Tap.Button.Next";

    /**
     * TAP_CONTINUE near the end is "Tap.Continue" without the Button segment, so it is unequal to
     * this value and is not a prefix of it.
     */
    public static final String TAP_CONTINUE_BUTTON = "Tap.Button.Continue";

    public static final String TAP_HOTLINE_BUTTON = "Tap.Button.Hotline";

    public static final String TAP_GO_TO_DEVICE_WIFI_SETTINGS_BUTTON = "Tap.Button.GoToDeviceWifiSettings";

    /**
     * No dot follows "Restart", so this value is a prefix of "Tap.Button.RestartCredentialsInput",
     * and startsWith(TAP_RESTART_BUTTON) matches both.
     */
    public static final String TAP_RESTART_BUTTON = "Tap.Button.Restart";

    public static final String TAP_SERVICE_EMAIL = "Tap.Service.Email";

    public static final String TAP_START_LAN_BUTTON = "Tap.Button.Start.LAN";

    public static final String TAP_RESTART_CREDENTIALS_INPUT_BUTTON = "Tap.Button.RestartCredentialsInput";

    public static final String TAP_RETRY_BUTTON = "Tap.Button.Retry";

    /**
     * "Tap.Button.Cancel" is a prefix of TAP_CANCEL_INVITE_USER_BUTTON and of both
     * cancel-pending-invitation buttons near the end. Prefix matching on this value catches all of
     * them.
     */
    public static final String TAP_CANCEL_BUTTON = "Tap.Button.Cancel";

    /**
     * The three pop-up buttons share "Tap.Button.ContactPopUp." and end in Hotline, Email or
     * Website. TAP_HOTLINE_BUTTON ("Tap.Button.Hotline") equals none of them and is not a prefix
     * of any.
     */
    public static final String TAP_CONTACT_POPUP_HOTLINE_BUTTON = "Tap.Button.ContactPopUp.Hotline";

    public static final String TAP_CONTACT_POPUP_EMAIL_BUTTON = "Tap.Button.ContactPopUp.Email";

    public static final String TAP_CONTACT_POPUP_WEBSITE_BUTTON = "Tap.Button.ContactPopUp.Website";

    /**
     * The four IP switch values cover each of the 2 × 2 combinations of IPv4 or IPv6 with Enable
     * or Disable under "Tap.Switch.". The energy-price switches below reuse the Enable and Disable
     * endings.
     */
    public static final String TAP_IPV4_ENABLE_SWITCH = "Tap.Switch.IPv4.Enable";

    public static final String TAP_IPV4_DISABLE_SWITCH = "Tap.Switch.IPv4.Disable";

    public static final String TAP_IPV6_ENABLE_SWITCH = "Tap.Switch.IPv6.Enable";

    public static final String TAP_IPV6_DISABLE_SWITCH = "Tap.Switch.IPv6.Disable";

    public static final String TAP_ENERGY_PRICES_ENABLE_SWITCH = "Tap.Switch.EnergyPrices.Enable";

    public static final String TAP_ENERGY_PRICES_DISABLE_SWITCH = "Tap.Switch.EnergyPrices.Disable";

    public static final String TAP_BURN_PROTECTION_INFO_BUTTON = "Tap.Button.BurnProtectionInfo";

    public static final String TAP_DONE_BUTTON = "Tap.Button.Done";

    public static final String MILK = "Milk";

    public static final String EGGS = "Eggs";

    public static final String TAP_SKIP_BUTTON = "Tap.Button.Skip";

    public static final String TAP_LDW_INTRO_INFO_ICON = "Tap.InfoIcon.LDWIntro";

    public static final String TAP_LINK_BUTTON = "Tap.Button.Link";

    public static final String TAP_LOGOUT_BUTTON = "Tap.Button.Logout";

    public static final String TAP_CHANGE_PASSWORD_BUTTON = "Tap.Button.ChangePassword";

    public static final String TAP_APPLIANCE_INFORMATION = "Tap.Appliance.ApplianceInformation";

    /**
     * The first part "Tap.ChangePassword.LogoutAll" matches neither
     * CHECK_CHANGE_PASSWORD_LOGOUT_ALL, which begins "Check.", nor the upper-case LOGOUT_ALL.
     */
    public static final String TAP_CHANGE_PASSWORD_LOGOUT_ALL_MOBILE_DEVICES = "Tap.ChangePassword.LogoutAll.GoToMobileDevicesSection";

    public static final String LOGOUT_ALL = "LOGOUT_ALL";

    public static final String DEBUGGING = "Debugging";

    /**
     * TAP_INSTALLATION_GUIDE and TAP_NO_INSTALLATION_GUIDE differ by the "No" inserted after
     * "Tap.", so neither is a prefix of the other.
     */
    public static final String TAP_INSTALLATION_GUIDE = "Tap.InstallationGuide";
    public static final String TAP_NO_INSTALLATION_GUIDE = "Tap.NoInstallationGuide";
    public static final String TAP_WHERE_CAN_I_FIND_GUIDE = "Tap.WhereCanIFindGuide";
    public static final String TAP_SUBMIT_BUTTON = "Tap.Button.Submit";

    /**
     * The value starts with DEMO's text "DEMO", so startsWith(DEMO) matches both. The camel-case
     * "Demo" inside other values does not match, because the comparison is case-sensitive.
     */
    public static final String DEMO_APPLIANCES = "DEMO_APPLIANCES";

    public static final String SETTINGS_EXTENDED_NETWORK = "Settings.ExtendedNetwork";

    public static final String ONLINE_SHOP = "OnlineShop";

    public static final String TAP_NOTIFICATION_CENTER_LOAD_MORE = "Tap.NotificationCenter.LoadMore";

    /**
     * The NOTIFICATION_ names share the prefix "NOTIFICATION_" with NOTIFICATION_CATEGORY,
     * NOTIFICATION_TITLE, NOTIFICATION_LEVEL and the three NOTIFICATION_CONTEXT_ values. A prefix
     * test on "NOTIFICATION_" therefore finds all of them.
     */
    public static final String NOTIFICATION_KEY = "NOTIFICATION_KEY";

    public static final String NOTIFICATION_NAME = "NOTIFICATION_NAME";

    public static final String ACTION_KEY = "ACTION_KEY";

    public static final String ACTION_TITLE = "ACTION_TITLE";

    public static final String NOTIFICATION_CENTER = "NotificationCenter";

    public static final String SETUP_BLUETOOTH_SECURITY_FAILED = "Setup.BluetoothSecurityFailed";

    public static final String SETUP_TURN_ON_BLUETOOTH = "Setup.TurnOnBluetooth";

    /**
     * Only this Bluetooth setup value has a dot after "Bluetooth". "Setup.BluetoothSecurityFailed"
     * and "Setup.BluetoothLost" keep it inside one segment, so a "Setup.Bluetooth." prefix test
     * matches this value alone.
     */
    public static final String SETUP_BLUETOOTH_NOT_FOUND = "Setup.Bluetooth.NotFound";

    public static final String SETUP_BLUETOOTH_LOST="Setup.BluetoothLost";

    public static final String SETUP_ALLOW_LOCATION = "Setup.AllowLocation";

    public static final String SETUP_TURN_ON_LOCATION = "Setup.TurnOnLocation";

    public static final String SETUP_WPS_NO_DIGITAL_LEAFLET = "Setup.WPSNoDigitalLeaflet";

    public static final String SETUP_SAP_NO_DIGITAL_LEAFLET = "Setup.SAPNoDigitalLeaflet";

    public static final String SETUP_LAN_NO_DIGITAL_LEAFLET = "Setup.LANNoDigitalLeaflet";

    /**
     * The value is a prefix of SETUP_ENUMBER_HINT ("Setup.ENumber.Hint") and, with no dot, of
     * "Setup.ENumberInputGuide", so startsWith(SETUP_ENUMBER) matches all three.
     */
    public static final String SETUP_ENUMBER = "Setup.ENumber";

    /**
     * This value and SETUP_PAIRING_DONE share "Setup.Pairing.". The two SAP found-available values
     * near the end sit under "Setup.SAP." instead and add ".LoggedOut" or ".LoggedIn".
     */
    public static final String SETUP_PAIRING_FOUND_AVAILABLE_HA = "Setup.Pairing.FoundAvailableHA";

    public static final String SETUP_PAIRING_DONE = "Setup.Pairing.Done";

    public static final String SETUP_CHOOSE_CONNECTION_METHOD = "Setup.ChooseConnectionMethod";

    public static final String SETUP_LAN_DIGITAL_LEAFLET = "Setup.LANDigitalLeaflet";

    public static final String SETUP_SAP_DIGITAL_LEAFLET = "Setup.SAPDigitalLeaflet";

    public static final String TAP_MAIL_CLIENT_BUTTON = "Tap.Button.MailClient";

    public static final String SETUP_CONNECT_BLUETOOTH = "Setup.ConnectBluetooth";

    public static final String TAP_QUICK_ACTION = "Tap.QuickAction";

    public static final String SETTINGS = "Settings";

    public static final String SETUP_REQUIREMENTS_CHECK = "Setup.RequirementsCheck";

    public static final String SETUP_ALLOW_BLUETOOTH = "Setup.AllowBluetooth";

    public static final String SETUP_GET_WIFI_CREDENTIALS = "Setup.GetWifiCredentials";

    public static final String SETUP_HA_SEARCH = "Setup.HASearch";

    /**
     * "Tap.Button.AddHA" is not a prefix of "Tap.Button.AddDemoHA". TAP_ADD_BUTTON
     * ("Tap.Button.Add") is a prefix of both and of every other "Tap.Button.Add..." value.
     */
    public static final String TAP_ADD_HA_BUTTON = "Tap.Button.AddHA";

    public static final String TAP_SETUP_HA_BUTTON = "Tap.Button.SetupHA";

    public static final String TAP_ADD_DEMO_HA_BUTTON = "Tap.Button.AddDemoHA";

    public static final String SETUP_DEMO_APPLIANCE_SELECTION = "Setup.DemoQuareTix";

    public static final String ALLOW_BLUETOOTH = "AllowBluetooth";

    public static final String TAP_CHANGE_APPLIANCE_ORDER = "Tap.ChangeApplianceOrder";

    public static final String TAP_ACTION_TILE = "Tap.ActionTile";

    /**
     * The two onboarding notification taps also start with "Tap.Notification.", so that prefix
     * matches three values. The NotificationCenter, NotificationCategory and NotificationDetail
     * taps miss it, because their segment continues without a dot.
     */
    public static final String TAP_NOTIFICATION_ACTION = "Tap.Notification.Action";

    public static final String APPLIANCE_PROGRAMS = "AppliancePrograms";

    public static final String ALLOW_LOCATION = "AllowLocation";

    public static final String DESCALE = "Descale";
    public static final String ONBOARDING_CHANGED_SETTINGS = "ONBOARDING_CHANGED_SETTINGS";

    public static final String PROFILE = "Profile";

    /**
     * The value starts with PROFILE's text "Profile" and a dot, so startsWith(PROFILE) matches it
     * while a test for the "Tap." prefix does not.
     */
    public static final String TAP_PROFILE_REPLENISHMENT_SETUP = "Profile.ShoppingServices.ReplenishmentSetup";

    public static final String SETUP_ENUMBER_HINT = "Setup.ENumber.Hint";

    public static final String SETUP_ENUMBER_INPUT_GUIDE = "Setup.ENumberInputGuide";

    public static final String TAP_DISCOVER_PROGRAM_DOWNLOAD = "Tap.Discover.ProgramDownload";

    /**
     * The value writes "QrScanner" with a lower-case r. Comparisons are case-sensitive, so it
     * never matches QR_SCANNER's "QRScanner" by equals or by prefix.
     */
    public static final String SETUP_QR_SCANNER_BRANCHING = "Setup.QrScannerBranching";

    public static final String E_NUMBER = "E_NUMBER";

    /**
     * The guide values share "Setup.Get" and end in "Guide", but SETUP_GET_WIFI_CREDENTIALS and
     * SETUP_GET_APPLIANCE_PROXIMITY also start with "Setup.Get". A prefix test on it is therefore
     * wider than the guide group.
     */
    public static final String SETUP_GET_PRINTED_GUIDE = "Setup.GetPrintedGuide";

    public static final String SETUP_GET_WEB_GUIDE = "Setup.GetWebGuide";

    public static final String SETUP_GET_APPLIANCE_PROXIMITY = "Setup.GetApplianceProximity";

    public static final String SETUP_SELECT_GUIDE = "Setup.SelectGuide";

    public static final String SETUP_HA_SUCCESSFULLY_PAIRED = "Setup.HASuccessfullyPaired";

    /**
     * "Tap.Button.Send" is a prefix of "Tap.Button.SendUserInvitation" and
     * "Tap.Button.Send.CancelPendingInvitation", so only equals isolates this value.
     */
    public static final String TAP_SEND_BUTTON = "Tap.Button.Send";

    public static final String SETUP_NO_AVAILABLE_INSTRUCTION= "Setup.NoAvailableInstruction";

    /**
     * The three wait-for-pairing values all start with "Setup.WaitForPairing" followed directly by
     * Guidance, NoGuidance or CustomerServiceFallback. A startsWith test on that prefix matches
     * all three, and equals is needed to pick one.
     */
    public static final String SETUP_WAIT_FOR_PAIRING_GUIDANCE = "Setup.WaitForPairingGuidance";

    public static final String SETUP_WAIT_FOR_PAIRING_NO_GUIDANCE = "Setup.WaitForPairingNoGuidance";

    public static final String SETUP_HA_SYNCHRONISATION = "Setup.HASynchronisation";

    public static final String SETUP_PARTNER = "Setup.Partner";

    public static final String SMS_CHINA = "SMS.China";

    /**
     * This value and the hotspot one begin "Setup.SAP" with no dot after it. A prefix test on
     * "Setup.SAP." matches only the two logged-in and logged-out values near the end.
     */
    public static final String SETUP_SAP_SETTINGS_INFO = "Setup.SAPSettingsInfo";

    public static final String SETUP_SAP_CONNECT_TO_HOTSPOT = "Setup.SAPConnectToHotspot";

    public static final String SETUP_CONTACT_POPUP= "Setup.ContactPopUp";

    public static final String SETUP_WAIT_FOR_PAIRING_CUSTOMER_SERVICE_FALLBACK = "Setup.WaitForPairingCustomerServiceFallback";

    public static final String INTERNAL_WEB_VIEW = "InternalWebView";

    public static final String NO_WEB_VIEW_ERROR_SOLUTION = "NoWebViewErrorSolution";

    //Recipes

    public static final String SELECT_FAVORITE_SHORTCUT = "SelectCalmeLio";

    /**
     * The value is "...SelectCalmeLio.Close". It shares the prefix
     * "Tap.Button.SelectCalmeLio." with TAP_SELECT_FAVORITE_SHORTCUT_FAVORITE, so only the
     * last segment separates them.
     */
    public static final String TAP_RECIPE_REMOVE_FAVORITES_ICON = "Tap.Button.SelectCalmeLio.Close";

    public static final String TAP_ADD_FAVORITE_BUTTON = "Tap.Button.AddFavorite";

    public static final String TAP_UPDATE_FAVORITE_BUTTON = "Tap.Button.UpdateFavorite";

    public static final String TAP_REMOVE_FAVORITE_BUTTON = "Tap.Button.RemoveFavorite";

    public static final String TAP_STORE_AS_FAVORITE_BUTTON = "Tap.Button.StoreAsFavorite";

    /**
     * The four CIAM taps share "Tap.CIAM.". The login, register and about values end in the same
     * segment, while the CIAM migration values further down begin "CIAM." or "CIAM_" without
     * "Tap.".
     */
    public static final String TAP_CIAM_LOGIN_SINGLE_KEY_ID = "Tap.CIAM.Login.SingleKeyID";

    public static final String TAP_CIAM_REGISTER_SINGLE_KEY_ID = "Tap.CIAM.Register.SingleKeyID";

    public static final String TAP_CIAM_REMIND_ME_LATER = "Tap.CIAM.RemindMeLater";

    public static final String TAP_CIAM_ABOUT_SINGLE_KEY_ID= "Tap.CIAM.About.SingleKeyID";

    /**
     * RECIPES_SHORTCUT near the end holds the same text. RECIPE ("Recipe") is a prefix of this
     * value, so startsWith(RECIPE) matches "Recipes" as well.
     */
    public static final String RECIPES = "Recipes";

    public static final String TAP_APPLIANCE_PHONE = "Tap.Appliance.Phone";

    public static final String TAP_SHARE_ICON = "Tap.ShareIcon";

    public static final String BEAN_EQUALIZER = "BeanEqualizer";

    public static final String TAP_CLEANING_ROBOT_MAP = "Tap.Appliance.CleaningRobotMap";

    public static final String TAP_ADD_APPLIANCE = "Tap.AddAppliance";

    public static final String PSEUDO_VIB = "PSEUDO_VIB";

    public static final String TAP_CHANGE_QUICK_ACTIONS_ORDER = "Tap.ChangeQuickActionsOrder";

    public static final String GOOGLE_DATA_SHARING_CONSENT_SCREEN = "Google.DataSharing.ConsentScreen";

    /**
     * SCALE's text is the ending of "BlenderScale", joined without a separator, so endsWith(SCALE)
     * matches both.
     */
    public static final String SCALE = "Scale";

    public static final String BLENDER_SCALE = "BlenderScale";

    public static final String TAP_APPLIANCE_STATISTICS = "Tap.Appliance.Statistics";

    public static final String TAP_ADD_TO_INVENTORY_LIST_BUTTON = "Tap.Button.AddToInventoryList";

    public static final String TAP_SAVE_BUTTON = "Tap.Button.Save";

    public static final String TAP_CANCEL_INVITE_USER_BUTTON = "Tap.Button.CancelInviteUser";

    public static final String TAP_SEND_USER_INVITATION_BUTTON = "Tap.Button.SendUserInvitation";

    public static final String TAP_INVITE_USER_BUTTON = "Tap.Button.InviteUser";

    /**
     * The two playlist taps differ only in Activate or Deactivate. Deactivate contains "activate"
     * only in lower case, so contains("Activate") matches only the first.
     */
    public static final String TAP_PLAYLIST_ACTIVATE = "Tap.Playlist.Activate";

    public static final String TAP_PLAYLIST_DEACTIVATE = "Tap.Playlist.Deactivate";

    public static final String TAP_DELETE_ICON = "Tap.DeleteIcon";

    /**
     * TAP_DELETE_ICON ("Tap.DeleteIcon") is a prefix of this value, so startsWith(TAP_DELETE_ICON)
     * matches both.
     */
    public static final String TAP_DELETE_ICON_LONG_SWIPE = "Tap.DeleteIcon.LongSwipe";

    public static final String TAP_ADD_BUTTON = "Tap.Button.Add";

    public static final String TAP_COOK_PROCESSOR_AUTOMATIC_WEBSITE = "Tap.CookProcessor.Automatic.Website";

    /**
     * This value and the nine ADJUST_ values below contain spaces. The space-separated "Adjust
     * ..." texts never match the dotted ADJUST_PROGRAM ("Adjust.Program").
     */
    public static final String FEATURE_TOGGLES = "Feature Toggles";

    public static final String ADJUST_ADGROUP = "Adjust Adgroup";

    /**
     * "Adjust Campaign" is a prefix of ADJUST_CAMPAIGN_DATA_RECEIVED's text, so startsWith matches
     * both.
     */
    public static final String ADJUST_CAMPAIGN = "Adjust Campaign";

    public static final String ADJUST_CREATIVE = "Adjust Creative";

    public static final String ADJUST_NETWORK = "Adjust Network";

    public static final String ADJUST_TRACKER_NAME = "Adjust TrackerName";

    public static final String ADJUST_TRACKER_TOKEN = "Adjust TrackerToken";

    public static final String ADJUST_CLICK_LABEL = "Adjust ClickLabel";

    public static final String ADJUST_AD_ID = "Adjust AdID";

    public static final String ADJUST_CAMPAIGN_DATA_RECEIVED = "Adjust Campaign Data Received";

    public static final String MAP = "Map";

    public static final String STATISTICS = "Statistics";

    public static final String CONTROL_MCP = "Control.Mcp";

    public static final String NOTIFICATION_CATEGORY = "NOTIFICATION_CATEGORY";

    /**
     * This value and the next hold the same texts as TAP_NOTIFICATION_CATEGORY_TOGGLE_ON and _OFF
     * near the end. Each pair is interchangeable in comparisons, and only one name of a pair can
     * be a case label in a single string switch.
     */
    public static final String TAP_NOTIFICATION_CATEGORY_TOGGLE_ON_ALT = "Tap.NotificationCategory.Toggle.On";

    public static final String TAP_NOTIFICATION_CATEGORY_TOGGLE_OFF_ALT = "Tap.NotificationCategory.Toggle.Off";

    public static final String NOTIFICATION_SETTINGS = "NotificationSettings";

    public static final String NOTIFICATION_CONTEXT_TYPE = "NOTIFICATION_CONTEXT_TYPE";

    public static final String NOTIFICATION_CONTEXT_SOURCE = "NOTIFICATION_CONTEXT_SOURCE";

    public static final String NOTIFICATION_CONTEXT_IDENTIFIER = "NOTIFICATION_CONTEXT_IDENTIFIER";

    public static final String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";

    public static final String NOTIFICATION_LEVEL = "NOTIFICATION_LEVEL";

    /**
     * This value is upper case while ADJUSTMENTS is "Adjustments", so neither equals nor a
     * case-sensitive contains links the two.
     */
    public static final String LDW_ADJUSTMENTS_SELECTION = "LDW_ADJUSTMENTS_SELECTION";

    /**
     * EASY_ADJUST and EASY_START_ACTION share the prefix "Easy." and differ in the second segment.
     */
    public static final String EASY_ADJUST = "Easy.Adjust";

    public static final String PROGRAM_DETAILS = "ProgramDetails";

    public static final String TASK_PLANNER = "TaskPlanner";

    public static final String ASSISTANT_CUSTOMER_PERMISSIONS = "Assistant.CustomerPermissions";

    public static final String CHANGE_PASSWORD = "ChangePassword";

    public static final String DEMO = "DEMO";

    /**
     * The text ends in "Assistant", as do OVEN_ASSISTANT and ONBOARDING_OVEN_ASSISTANT, so
     * endsWith("Assistant") matches those and both meat-probe names.
     */
    public static final String MEAT_PROBE_ASSISTANT = "DalleBexAssistant";

    /**
     * Same text as MEAT_PROBE_ASSISTANT, so both names produce and match "DalleBexAssistant".
     */
    public static final String MEAT_PROBE_ASSISTANT_ALT = "DalleBexAssistant";

    public static final String LEARNING_DISHWASHER = "LearningDishwasher";

    public static final String OPTION_VALUE_CHANGED = "OPTION_VALUE_CHANGED";

    public static final String COMPATIBILITY_REQUEST_ERROR = "COMPATIBILITY_REQUEST_ERROR";

    /**
     * CIAM_MIGRATION_POPUP and CIAM_MIGRATION_PHASE share the words "CIAM" and "Migration" but use
     * dots versus underscores, so they never compare equal.
     */
    public static final String CIAM_MIGRATION_POPUP = "CIAM.Migration.Popup";

    public static final String RECIPE_TYPE = "RECIPE_TYPE";

    public static final String RECIPE_ID = "RECIPE_ID";

    public static final String CIAM_MIGRATION_PHASE = "CIAM_MIGRATION_PHASE";

    /**
     * The four values after this one and TEASER_POSITION share the upper-case prefix "TEASER_". A
     * case-sensitive prefix test for "TEASER_" finds those five but not this dotted value.
     */
    public static final String TEASER_TRACKING = "Teaser.Tracking";
    public static final String TEASER_TITLE = "TEASER_TITLE";
    public static final String TEASER_IMAGE_URL = "TEASER_IMAGE_URL";
    public static final String TEASER_ORIGIN = "TEASER_ORIGIN";
    public static final String TEASER_DESTINATION = "TEASER_DESTINATION";
    public static final String FIRMWARE_DOWNLOAD = "Firmware.Download";
    public static final String FIRMWARE_UPDATE = "Firmware.UPDATE";
    public static final String TAP_TASK_PLANNING = "Tap.Appliance.TaskPlanning";


    public static final String SETUP_GET_MANUAL_GUIDE = "Setup.GetManualGuide";
    /**
     * The four APPLIANCES_ patterns each take one %s as the second segment:
     * String.format(APPLIANCES_ONBOARDING_FORMAT, "Oven") gives "Appliances.Oven.Onboarding".
     * Formatted with the same argument, that result is a prefix of the intro result, which adds
     * ".Intro". An argument that contains a dot adds segments, so "Oven.Big" gives
     * "Appliances.Oven.Big.Onboarding".
     */
    public static final String APPLIANCES_ONBOARDING_FORMAT = "Appliances.%s.Onboarding";
    public static final String APPLIANCES_ONBOARDING_INTRO_FORMAT = "Appliances.%s.Onboarding.Intro";
    public static final String APPLIANCES_SMART_HYGIENIC_SYSTEM_FORMAT = "Appliances.%s.SmartHygienicSystem";
    public static final String APPLIANCES_INVENTORY_DETAILS_FORMAT = "Appliances.%s.Inventory.Details";
    public static final String APPLIANCE_DOCUMENTS = "ApplianceDocuments";
    /**
     * %d takes an integral argument: String.format(INVITE_USER_ERROR_FORMAT, 403) gives
     * "Invite.User.Error.403", and -1 gives "Invite.User.Error.-1". A String argument throws
     * IllegalFormatConversionException, and no argument throws MissingFormatArgumentException.
     */
    public static final String INVITE_USER_ERROR_FORMAT = "Invite.User.Error.%d";
    /**
     * This pattern formats in the same way, so 500 gives "CancelPendingInvitation.Error.500".
     */
    public static final String CANCEL_PENDING_INVITATION_ERROR_FORMAT = "CancelPendingInvitation.Error.%d";
    public static final String TAP_BOOK_APPOINTMENT_BUTTON = "Tap.Button.BookAppointment";
    public static final String TAP_AUTOMATIC_PROGRAM = "Tap.Appliance.AutomaticProgram";
    public static final String TASK_CREATION = "TaskCreation";
    public static final String SHORTCUT_DESTINATION = "SHORTCUT_DESTINATION";
    public static final String SHORTCUT_EXECUTE = "Shortcut.Execute";
    public static final String VITO_FULL_SCREEN_IMAGE = "VitoFullScreenImage";
    public static final String VITO_FULL_SCREEN_VIDEO = "VitoFullScreenVideo";
    public static final String VIDEO_TYPE = "VIDEO_TYPE";

    /**
     * The replenishment taps share "Tap.Replenishment.". The box-size, threshold and
     * remaining-tablets values end in ".Change", while the tablet counter uses an On/Off pair.
     */
    public static final String TAP_REPLENISHMENT_BOX_SIZE_CHANGE = "Tap.Replenishment.BoxSize.Change";
    public static final String TAP_REPLENISHMENT_NOTIFICATION_THRESHOLD_CHANGE = "Tap.Replenishment.NotificationThreshold.Change";
    public static final String TAP_REPLENISHMENT_ADD_NEW_TABLET_BOX = "Tap.Replenishment.AddNewTabletBox";
    public static final String TAP_REPLENISHMENT_TABLET_COUNTER_ON = "Tap.Replenishment.TabletCounter.On";
    public static final String TAP_REPLENISHMENT_TABLET_COUNTER_OFF = "Tap.Replenishment.TabletCounter.Off";
    public static final String TAP_REPLENISHMENT_REMAINING_TABLETS_CHANGE = "Tap.Replenishment.RemainingTablets.Change";
    /**
     * The detail and category toggles end in ".Toggle.On" or ".Toggle.Off", so
     * endsWith(".Toggle.On") matches both groups. The mute values end in plain ".On" and ".Off".
     */
    public static final String TAP_NOTIFICATION_DETAIL_TOGGLE_ON = "Tap.NotificationDetail.Toggle.On";
    public static final String TAP_NOTIFICATION_DETAIL_TOGGLE_OFF = "Tap.NotificationDetail.Toggle.Off";
    public static final String TAP_NOTIFICATION_CATEGORY_TOGGLE_ON = "Tap.NotificationCategory.Toggle.On";
    public static final String TAP_NOTIFICATION_CATEGORY_TOGGLE_OFF = "Tap.NotificationCategory.Toggle.Off";
    public static final String TAP_MUTE_NOTIFICATION_ON = "Tap.MuteNotification.On";
    public static final String TAP_MUTE_NOTIFICATION_OFF = "Tap.MuteNotification.Off";
    public static final String SETUP_LETS_IDENTIFY_YOUR_APPLIANCE = "Setup.LetsIdentifyYourAppliance";
    public static final String SETUP_FIRST_BASIC_SETTINGS = "Setup.FirstBasicSettings";
    public static final String SETUP_SAP_FOUND_AVAILABLE_HA_LOGGED_OUT = "Setup.SAP.FoundAvailableHA.LoggedOut";
    public static final String SETUP_SAP_FOUND_AVAILABLE_HA_LOGGED_IN = "Setup.SAP.FoundAvailableHA.LoggedIn";
    public static final String REMINDER_TITLE = "REMINDER_TITLE";
    public static final String REMINDER_ENABLED = "REMINDER_ENABLED";
    public static final String LIMIT_AMOUNT = "LIMIT_AMOUNT";
    public static final String DISCOVER = "Discover";
    public static final String HIGHLIGHTS = "Highlights";
    public static final String TAP_BACK_BUTTON = "Tap.Button.Back";
    public static final String TEXT_PREVIOUS_BUTTON = "Text.Button.Previous";
    public static final String TAP_TRY_AGAIN_LATER_BUTTON = "Tap.Button.TryAgainLater";
    public static final String TAP_STOP_BUTTON = "Tap.Button.Stop";
    /**
     * This value does not start with TAP_OK_BUTTON's text, but both end in the segment "OK", so
     * endsWith(".OK") matches both.
     */
    public static final String TAP_FAVORITE_OK_BUTTON = "Tap.Button.Favorite.OK";
    /**
     * The third segment is SELECT_FAVORITE_SHORTCUT's text, repeated in the literal rather than
     * taken from that field.
     */
    public static final String TAP_SELECT_FAVORITE_SHORTCUT_FAVORITE = "Tap.Button.SelectCalmeLio.Favorite";
    /**
     * This value keeps "CancelPendingInvitation" as one name segment, while the next two put
     * "Cancel." or "Send." before it. Neither of those starts with this value.
     */
    public static final String TAP_CANCEL_PENDING_INVITATION_BUTTON = "Tap.Button.CancelPendingInvitation";
    public static final String TAP_CANCEL_CANCEL_PENDING_INVITATION_BUTTON = "Tap.Button.Cancel.CancelPendingInvitation";
    public static final String TAP_SEND_CANCEL_PENDING_INVITATION_BUTTON = "Tap.Button.Send.CancelPendingInvitation";
    public static final String SDID = "SDID";
    public static final String COOKIT_RECIPE = "Cookit Recipe";
    public static final String RECIPE = "Recipe";
    public static final String PERSONALIZATION = "Personalization";
    public static final String SPARE_PARTS = "SPARE_PARTS";
    public static final String BRAND = "BRAND";
    public static final String SUBSCRIPTION_OF_CONSUMABLES = "SUBSCRIPTION_OF_CONSUMABLES";
    public static final String APPLIANCE_TYPE = "APPLIANCE_TYPE";
    public static final String OVEN_ASSISTANT = "OvenAssistant";
    public static final String ASSIST_SECTION = "Assist";
    public static final String VIB = "VIB";
    public static final String LOCATION = "LOCATION";
    public static final String PREFERENCE_CLEANING = "PREFERENCE_CLEANING";
    public static final String PREFERENCE_DRYING = "PREFERENCE_DRYING";
    public static final String PREFERENCE_DURATION = "PREFERENCE_DURATION";
    public static final String SLEEP_WAKE_MODE_SETTINGS = "SleepWakeModeSettings";
    public static final String HOLIDAY_MODE_SETTINGS = "HolidayModeSettings";
    public static final String TAP_PERMANENT_REMOTE_START = "Tap.PermanentRemote.Start";
    /**
     * The five downtime values share "System.Downtime." and end in Visible, Expand, Collapse,
     * Interesting or Boring.
     */
    public static final String SYSTEM_DOWNTIME_VISIBLE = "System.Downtime.Visible";
    public static final String SYSTEM_DOWNTIME_EXPAND = "System.Downtime.Expand";
    public static final String SYSTEM_DOWNTIME_COLLAPSE = "System.Downtime.Collapse";
    public static final String SYSTEM_DOWNTIME_INTERESTING = "System.Downtime.Interesting";
    public static final String SYSTEM_DOWNTIME_BORING = "System.Downtime.Boring";
    /**
     * This text is a prefix of the four values after it, each of which adds "_" and a suffix, so
     * startsWith(CONTENT_FILTER_TYPE) matches all five. The feature-promotion value writes its
     * suffix as one word, "FEATUREPROMOTION", although its field name splits it.
     */
    public static final String CONTENT_FILTER_TYPE = "CONTENT_FILTER_TYPE";
    public static final String CONTENT_FILTER_TYPE_CATEGORIES = "CONTENT_FILTER_TYPE_CATEGORIES";
    public static final String CONTENT_FILTER_TYPE_FEATURE_PROMOTION = "CONTENT_FILTER_TYPE_FEATUREPROMOTION";
    public static final String CONTENT_FILTER_TYPE_KEYWORDS = "CONTENT_FILTER_TYPE_KEYWORDS";
    public static final String CONTENT_FILTER_TYPE_SEARCH = "CONTENT_FILTER_TYPE_SEARCH";
    public static final String WIKI_PLANT_DETAILS = "Wiki.PlantDetails";
    /**
     * The value is "Tap.Appliance." plus CONNECTED_DRY's text "ConnectedDry", written as a
     * separate literal.
     */
    public static final String TAP_CONNECTED_DRY = "Tap.Appliance.ConnectedDry";
    public static final String CONNECTED_DRY = "ConnectedDry";
    public static final String EASY_START_SECTION = "EasyStart";
    /**
     * "QRScanner" is a prefix of the three result values after it. The not-valid and not-related
     * values both continue with "QRCodeNot", so only the rest of that segment separates them.
     */
    public static final String QR_SCANNER = "QRScanner";
    public static final String QR_SCANNER_RESULT_SUCCESS = "QRScanner.Result.Success";
    public static final String QR_SCANNER_RESULT_QR_CODE_NOT_VALID = "QRScanner.Result.QRCodeNotValid";
    public static final String QR_SCANNER_RESULT_QR_CODE_NOT_RELATED_TO_SETUP = "QRScanner.Result.QRCodeNotRelatedToSetup";
    public static final String PLAYLIST = "Playlist";
    public static final String PAIRING_TYPE = "PAIRING_TYPE";
    public static final String TAP_GUIDED_RECIPE = "Tap.Appliance.GuidedRecipe";
    public static final String QUICK_ACTION_NAME = "QUICK_ACTION_NAME";
    public static final String ACTION_TILE_TITLE = "ACTION_TILE_TITLE";
    public static final String ACTION_TILE_KEY = "ACTION_TILE_KEY";
    public static final String CONTENT_TYPE = "CONTENT_TYPE";
    public static final String SELECTED_COLOR = "SELECTED_COLOR";
    public static final String TRANSFER_SUPER_USER_RIGHTS = "Transfer.SuperUser.Rights";
    public static final String TAP_APPLIANCE_PROGRAM_ASSISTANT = "Tap.Appliance.BriviVia";
    /**
     * The add-item and remove-item values extend INVENTORY's "Inventory" with a dot and one
     * segment, so startsWith(INVENTORY) matches both and INVENTORY itself.
     */
    public static final String INVENTORY_ADD_ITEM = "Inventory.AddItem";
    public static final String INVENTORY_REMOVE_ITEM = "Inventory.RemoveItem";
    public static final String TEASER_POSITION = "TEASER_POSITION";
    public static final String SHARED_CHANNEL = "SHARED_CHANNEL";
    public static final String APP_CID = "APP_CID";
    /**
     * NOTES ("Notes") is the ending of both RELEASE_NOTES and CONFIRM_NOTES. CONFIRM_NOTES also
     * shares its "Confirm" start with CONFIRM_INSTALLATION.
     */
    public static final String RELEASE_NOTES = "ReleaseNotes";
    public static final String UPDATE_SETTINGS = "UpdateSettings";
    public static final String CONFIRM_NOTES = "ConfirmNotes";
    public static final String NOTES = "Notes";
    public static final String CONFIRM_INSTALLATION = "ConfirmInstallation";
    public static final String CHECK_PERSONAL_WIFI_CONNECTION = "Check.PersonalWiFiConnection";
    /**
     * This value and CHECK_SAP_HA_CONNECTION share "Check.SAP.HA" and differ only in what follows,
     * "Binding" versus "Connection".
     */
    public static final String CHECK_SAP_HA_BINDING = "Check.SAP.HABinding";
    public static final String TAP_CONTINUE = "Tap.Continue";
    public static final String TAP_SERVICE_HOTLINE = "Tap.Appliance.Hotline";
    public static final String TAP_SELF_SERVICE_AND_HELP = "Tap.SelfServiceAndHelp";
    public static final String RECIPES_SHORTCUT = "Recipes";
    public static final String LINK_NAME = "LINK_NAME";
    public static final String ADJUSTMENTS = "Adjustments";
    public static final String INVITE_USER_TO_HOME_APPLIANCE = "InviteUserToHomeAppliance";
    public static final String LOGIN_SUCCESS = "Login.Success";
    public static final String NEVER_RUN_OUT = "PridaDex";
    /**
     * Both reminder values share "OnHandReminder" and end with EGGS's or MILK's text, with no
     * separator. For example, endsWith(MILK) matches "OnHandReminderMilk".
     */
    public static final String ON_HAND_REMINDER_EGGS = "OnHandReminderEggs";
    public static final String ON_HAND_REMINDER_MILK = "OnHandReminderMilk";

}
