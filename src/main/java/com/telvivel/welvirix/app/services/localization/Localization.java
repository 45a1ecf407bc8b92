/*
 * Contract for locale services: caching and refreshing the locale, reading country and language
 * codes, and turning codes into localized names or name-sorted lists.
 */
package com.telvivel.welvirix.app.services.localization;

import android.content.res.Configuration;

import java.util.List;
import java.util.Locale;

public interface Localization {
    void setupLocalization();

    void handleConfigurationChange(Configuration newConfig);

    Locale getCurrentLocale();

    /**
     * Get country ISO-code, for example `DE` or `US`.
     */
    String getCurrentCountry();

    String getCurrentLanguage();

    String getCurrentLanguageCode();

    String getCountryName(String countryCode);

    /**
     * DefaultLocalization treats this argument as a language code such as "de".
     */
    String getLanguageName(String countryName);

    List<String> countryCodesToCountryNames(List<String> countryCodes, boolean sortedOutput);

    List<String> sortCountryCodesByLocalizedNames(List<String> countryCodes);
}
