/*
 * Holds configuration lookup keys as string constants in one holder class that cannot be
 * instantiated. The only code that runs is the constructor, which throws so that even a reflective
 * instantiation fails.
 */
package app.config2;

/**
 * Hold configuration keys
 */
public final class ConfigurationKeys {
    /**
     * A constant's Java name and its dotted value are independent. Renaming the constant keeps the
     * key, while editing the string changes what gets looked up.
     */
    public static final String TRACKING_CONFIRMATION_OPT_IN = "Configuration.Registration.TrackingConfirmation.OptIn";
    /**
     * The four app store link keys differ only in the segment after AppStore (REU, RGC, RNA, RUS),
     * and all of them end in Android.Link.
     */
    public static final String APP_STORE_REU_LINK = "Configuration.AppStore.REU.Android.Link";
    public static final String APP_STORE_RGC_LINK = "Configuration.AppStore.RGC.Android.Link";
    public static final String APP_STORE_RNA_LINK = "Configuration.AppStore.RNA.Android.Link";
    public static final String APP_STORE_RUS_LINK = "Configuration.AppStore.RUS.Android.Link";
    /**
     * Legal.Global.Link and Legal.RGC.Link have no Configuration. prefix, unlike the keys above
     * them.
     */
    public static final String LEGAL_GLOBAL_LINK = "Legal.Global.Link";
    public static final String LEGAL_RGC_LINK = "Legal.RGC.Link";
    public static final String MOBILE_PHONE_NUMBER_VISIBLE = "Configuration.Registration.MobilePhoneNumber.Visible";
    public static final String MOBILE_PHONE_NUMBER_REGEX = "Configuration.Registration.MobilePhoneNumber.RegEx";
    /**
     * This is a second regex key. Its path inserts WithOptionalCountryCode before RegEx, so it
     * stays distinct from MOBILE_PHONE_NUMBER_REGEX.
     */
    public static final String MOBILE_PHONE_NUMBER_WITH_OPTIONAL_COUNTRY_CODE_REGEX = "Configuration.Registration.MobilePhoneNumber.WithOptionalCountryCode.RegEx";
    public static final String MOBILE_PHONE_NUMBER_COUNTRY_CODE = "Configuration.Registration.MobilePhoneNumber.CountryCode";
    public static final String MOBILE_PHONE_NUMBER_PLACEHOLDER = "Configuration.Registration.MobilePhoneNumber.Placeholder";
    public static final String MARKETING_PERMISSION_SUMMARY = "Legal.MarketingPermission.Summary";
    public static final String MARKETING_PERMISSION_DETAILS = "Legal.MarketingPermission.Details";
    public static final String MARKETING_PERMISSION_LP44_VISIBLE = "Legal.MarketingPermission.LP44.Visible";
    public static final String DATA_COLLECTION_VISIBLE = "Legal.DataCollection.Visible";
    public static final String DATA_COLLECTION_DEFAULT = "Legal.DataCollection.Default";
    public static final String MARKETING_NEWSLETTER_VISIBLE = "Legal.MarketingNewsletter.Visible";
    /**
     * This key and the reminder interval key below start with Registration. rather than
     * Configuration.Registration. Grouping by prefix would separate them from the registration
     * keys above.
     */
    public static final String CUSTOMER_PERMISSION_SCREEN_HIDDEN = "Registration.CustomerPermissionScreen.Hidden";
    public static final String REGISTRATION_REMINDER_TIME_INTERVAL = "Registration.Reminder.TimeInterval";

    public static final String SERVER_SIDE_TRANSLATED_PUSH_FALLBACK_ACTION = "Configuration.ServerSideTranslatedPush.FallbackAction";

    /**
     * The constructor throws instead of being empty, so an instance can never exist, even when it
     * is reached through reflection.
     */
    private ConfigurationKeys() {
        throw new IllegalStateException("Utility class");
    }
}
