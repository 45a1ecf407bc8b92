/*
 * Gathers string constants that name client and device configuration entries, grouped by comments
 * into hotline, integrated services, refrigeration, dishwasher, shop and legal areas. Most values
 * are dotted paths with varying prefixes (Service., Feature., IntegratedServices., Legal. and a
 * few others). Two constants are plain status words rather than paths. The class holds no state or
 * logic, and its empty private constructor only blocks ordinary instantiation.
 */
package app.config2;

/**
 * Hold (static) feature key and feature ids of client/device configurations
 */
public final class FeatureKeys {
    // Hotline configuration keys
    public static final String HOTLINE_PHONE_NUMBER = "Service.Hotline.Phone.Number";
    /**
     * The hotline and remote diagnostics entries come in matching Phone.Number and
     * Phone.OfficeHoursInfo pairs. Only the hotline group adds an Email.Link key.
     */
    public static final String HOTLINE_PHONE_OFFICE_HOURS_INFO = "Service.Hotline.Phone.OfficeHoursInfo";
    public static final String HOTLINE_EMAIL_LINK = "Service.Hotline.Email.Link";
    public static final String REMOTE_DIAGNOSTICS_PHONE_OFFICE_HOURS_INFO = "Service.RemoteDiagnostics.Phone.OfficeHoursInfo";
    public static final String REMOTE_DIAGNOSTICS_PHONE_NUMBER = "Service.RemoteDiagnostics.Phone.Number";
    public static final String SELF_SERVICE_LINK = "Service.SelfService.Link";
    public static final String DIRECT_ORDER_BOOKING_LINK = "Service.DirectOrderBooking.Link";

    /**
     * This is the only key carrying the IntegratedServices.Sdk prefix.
     */
    public static final String PARTNER_APPLICATIONS_LINK = "IntegratedServices.Sdk.PartnerApplications.Link";

    /**
     * The value of INTEGRATED_SERVICES_NEST is also the exact prefix of the four NEST_SETTING_
     * values below. Each of those appends .Setting. and a scenario name.
     */
    public static final String INTEGRATED_SERVICES_NEST = "IntegratedServices.Nest";
    public static final String PROMOTION_PAGE_ENABLED = "IntegratedServices.PromotionPage.Enabled";
    public static final String PROMOTION_LIST = "IntegratedServices.Promotion.List";

    // nest
    public static final String NEST_SETTING_COMING_HOME = "IntegratedServices.Nest.Setting.ComingHome";
    public static final String NEST_SETTING_LEAVING_HOME = "IntegratedServices.Nest.Setting.LeavingHome";
    public static final String NEST_SETTING_ON_HOLIDAY = "IntegratedServices.Nest.Setting.OnHoliday";
    public static final String NEST_SETTING_EMERGENCY = "IntegratedServices.Nest.Setting.Emergency";

    /**
     * The last segment is Disabled, not Enabled like the other flag keys in this class, so keep
     * that reversed wording in mind when reading it beside them.
     */
    public static final String OBJECT_RECOGNITION_DISABLED = "Feature.Refrigeration.MiriVel.Disabled";

    /**
     * These two are single lowercase words, not dotted paths like every other constant in this
     * class.
     */
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_UNPAIRED = "unpaired";

    /**
     * This key ends at InventoryList with no Enabled or Link suffix. The expiration legal notes
     * key below starts with InventoryList. and lacks the Feature.Refrigeration prefix.
     */
    public static final String INVENTORY_LIST = "Feature.Refrigeration.InventoryList";

    public static final String OVEN_PROGRAM_HELPER_ENABLED = "Feature.Oven.ProgramHelper.Enabled";
    public static final String INVENTORY_LIST_EXPIRATION_LEGAL_NOTES_LINK = "InventoryList.Expiration.Legal.Notes.Link";

    public static final String COOK_PROCESSOR_INFORMATION_WEBSITE = "CookProcessor.Information.Website";

    /**
     * These sit beside the HOTLINE_ keys above and differ from them by the Service.WelviRix
     * prefix.
     */
    public static final String HOME_CONNECT_HOTLINE_EMAIL_ADDRESS = "Service.WelviRix.Hotline.Email.Address";
    public static final String HOME_CONNECT_HOTLINE_PHONE_NUMBER = "Service.WelviRix.Hotline.Phone.Number";
    public static final String HOME_CONNECT_HOTLINE_WEBSITE = "Service.WelviRix.Hotline.Website";
    public static final String HOME_CONNECT_PAIRING_FINDER_WEBSITE = "Service.WelviRix.PairingFinder.Website";
    public static final String HOME_CONNECT_ERROR_CODES_WEBSITE = "Service.WelviRix.ErrorCodes.Website";
    public static final String HOME_CONNECT_BLUETOOTH_PAIRING_ERROR_WEBSITE = "Service.WelviRix.BluetoothPairingError.Website";
    /**
     * It sits in the Service. group but lacks the WelviRix segment shared by the five keys above
     * it.
     */
    public static final String CIAM_MIGRATION_WEBSITE = "Service.CiamMigration.Website";

    // Dishwasher Easy Start
    public static final String DISHWASHER_EASY_START_ENABLED = "Feature.Dishwasher.EasyStart.Enabled";

    /**
     * This is the base shop key. The appliance shop keys further down share the Service.OnlineShop
     * prefix and insert .Appliance. plus a page name before .Link.
     */
    public static final String ONLINE_SHOP_LINK = "Service.OnlineShop.Link";
    /**
     * Action handler of learning dishwasher when the cleaning result cannot be improved
     */
    public static final String LEARNING_DISHWASHER_CLEANING_CANNOT_BE_IMPROVED_LINK = "Feature.LearningDishwasher.CleaningCannotBeImproved.ActionHandlerLink";

    /**
     * Action handler of learning dishwasher when the drying result cannot be improved
     */
    public static final String LEARNING_DISHWASHER_DRYING_CANNOT_BE_IMPROVED_LINK = "Feature.LearningDishwasher.DryingCannotBeImproved.ActionHandlerLink";

    /**
     * Action handler of learning dishwasher when the duration cannot be improved
     */
    public static final String LEARNING_DISHWASHER_DURATION_CANNOT_BE_IMPROVED_LINK = "Feature.LearningDishwasher.DurationCannotBeImproved.ActionHandlerLink";

    /**
     * These three end in ActionHandlerLink, like the learning dishwasher keys above. Their paths
     * go deeper, naming the appliance domain before the setting, program group or option.
     */
    public static final String FLEX_SPRAY_CUSTOM_SETTING_LINK = "Feature.Dishcare.Dishwasher.SettingList.FlexSpray.Custom.ActionHandlerLink";
    public static final String VACUUM_CLEANER_CLEANING_PROGRAMS_LINK = "Feature.ConsumerProducts.VacuumCleanerHandstick.ProgramGroup.CleaningPrograms.ActionHandlerLink";
    public static final String FLEX_SPRAY_TYPE_OPTION_LINK = "Feature.Dishcare.Dishwasher.Option.FlexSpray.Type.ActionHandlerLink";

    public static final String MY_BUTTON_INTRODUCTION_IMAGE = "Feature.MyButton.Introduction.Image";
    // CO2 Cartridge
    public static final String CO2_CARTRIDGE_SHOP_LINK = "Feature.Waterbase.CO2cartridge.Shop.Link";
    // Water Filter
    public static final String WATER_FILTER_SHOP_LINK = "Feature.Waterbase.WaterFilter.Shop.Link";

    public static final String DETERGENT_DOSING_ENABLED = "Feature.LaundryCare.DetergentDosing.Enabled";

    //link to Online Shop Accessories, Spare Parts and Extended Warranty page
    public static final String ONLINE_SHOP_ACCESSORIES_LINK = "Service.OnlineShop.Appliance.Accessories.Link";
    /**
     * Spare parts and extended warranty follow the same Service.OnlineShop.Appliance.<page>.Link
     * pattern as the accessories key.
     */
    public static final String ONLINE_SHOP_SPARE_PARTS_LINK = "Service.OnlineShop.Appliance.SpareParts.Link";
    public static final String ONLINE_SHOP_EXTENDED_WARRANTY_LINK = "Service.OnlineShop.Appliance.ExtendedWarranty.Link";

    /**
     * Three more shop pages use that pattern, and the comment above the accessories key does not
     * list them.
     */
    public static final String ONLINE_SHOP_SUBSCRIPTION_OF_CONSUMABLES_LINK = "Service.OnlineShop.Appliance.SubscriptionOfConsumables.Link";
    public static final String ONLINE_SHOP_CARE_CONTRACTS_LINK = "Service.OnlineShop.Appliance.CareContracts.Link";
    public static final String ONLINE_SHOP_INSURANCES_LINK = "Service.OnlineShop.Appliance.Insurances.Link";

    // NRO
    public static final String EGG_REMINDER_ENABLED = "Feature.Refrigeration.NRO.EggReminder.Enabled";
    /**
     * Each NRO reminder has an Enabled key plus MinValue and MaxValue keys, egg first and then
     * milk, with identical suffixes.
     */
    public static final String EGG_REMINDER_MIN_VALUE = "Feature.Refrigeration.NRO.EggReminder.MinValue";
    public static final String EGG_REMINDER_MAX_VALUE = "Feature.Refrigeration.NRO.EggReminder.MaxValue";
    public static final String MILK_REMINDER_ENABLED = "Feature.Refrigeration.NRO.MilkReminder.Enabled";
    public static final String MILK_REMINDER_MIN_VALUE = "Feature.Refrigeration.NRO.MilkReminder.MinValue";
    public static final String MILK_REMINDER_MAX_VALUE = "Feature.Refrigeration.NRO.MilkReminder.MaxValue";

    public static final String KEY_VISUAL_FULL_WIDTH_ENABLED = "Feature.KeyVisual.FullWidth.Enabled";
    public static final String ENERGY_PRICE_INFORMATION_ENABLED = "Feature.Common.EnergyPriceInformation.Enabled";

    /**
     * Unlike its neighbours, this key names a threshold rather than a flag or a link.
     */
    public static final String HOOD_FILTER_SATURATION_WARNING_THRESHOLD = "Feature.Hood.FilterSaturation.WarningThreshold";
    /**
     * AutomatedVF and energy price information both use the ActionHandlerLink suffix. Energy price
     * information also has an Enabled key above.
     */
    public static final String AUTOMATED_VF_LINK = "Feature.Refrigeration.AutomatedVF.ActionHandlerLink";
    public static final String ENERGY_PRICE_INFORMATION_LINK = "Feature.Common.EnergyPriceInformation.ActionHandlerLink";

    /**
     * These two Legal. keys live here rather than with the Legal. keys in ConfigurationKeys.
     */
    public static final String DATA_SHARED_TO_GOOGLE_LINK = "Legal.DataSharedToGoogle.Link";
    public static final String GOOGLE_PRIVACY_POLICY_LINK = "Legal.GooglePrivacyPolicy.Link";

    /**
     * The constructor is empty. Unlike the one in ConfigurationKeys it does not throw, so
     * reflection could still create an instance.
     */
    private FeatureKeys() {
    }
}
