/*
 * Lists the profile settings sections, each paired with a page name string.
 */
package com.telvivel.welvirix.app.ui2019.profile

enum class ProfileSettingsType(val pageName: String) {
    NOTIFICATION("NotificationSettings"),
    DEBUGGING("Debugging"),
    FEATURE_TOGGLES("Feature Toggles"),
    INTEGRATED_SERVICES("IntegratedServices"),
    HOME_CONNECT_INFORMATION("WelviRixInformation"),
    MY_HOME_APPLIANCES("MyHomeAppliances"),
    LEGAL_INFORMATION("LegalInformation"),
    PRIVACY_AND_DATA_USAGE("PrivacyAndUsageData"),
    MOBILE_DEVICES("MobileDevices"),
    PERSONAL_DATA("PersonalData"),
    PERSONALIZATION("Personalization"),
    SOFTWARE_UPDATE("HomeApplianceSoftwareUpdates"),
    /**
     * UNDEFINED and LOG_OUT_BUTTON share the same page name, so pageName alone cannot tell them
     * apart.
     */
    UNDEFINED(""),
    LOG_OUT_BUTTON("")
}
