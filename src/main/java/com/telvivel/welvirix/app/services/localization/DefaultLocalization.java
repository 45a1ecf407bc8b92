/*
 * Answers locale questions: the locale and country come from ResourceHelper, and the display
 * language comes from a string resource. Country and language codes become display names through
 * java.util.Locale, rendered in that resource language. Lists of country codes are named or sorted
 * with a Collator for the current locale. setupLocalization caches the locale, and
 * handleConfigurationChange compares against that cache.
 */
package com.telvivel.welvirix.app.services.localization;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DefaultLocalization implements Localization {

    private final Context context;
    private final ResourceHelper resourceProvider;

    // Will be created in setup
    private Locale currentLocale;

    public DefaultLocalization(Context context, ResourceHelper resourceProvider) {
        this.context = context;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public void setupLocalization() {
        // This cached copy is only read by handleConfigurationChange; the getters below ask
        // ResourceHelper again on every call.
        currentLocale = getCurrentLocale();
    }

    @Override
    public Locale getCurrentLocale() {
        return resourceProvider.getCurrentLocale();
    }

    /**
     * @return the current country's ISO 3166-1 two letter country code
     */
    @Override
    public String getCurrentCountry() {
        return getCurrentLocale().getCountry();
    }

    @Override
    public String getCurrentLanguage() {
        // Language from the app resources, "en" if none is set
        String rgcOverride = resourceProvider.getString(R.string.server_request_accept_language_header);
        if (TextUtils.isEmpty(rgcOverride)) {
            return "en";
        }
        return rgcOverride;
    }

    @Override
    public String getCurrentLanguageCode() {
        // Locale.toString joins language and country with an underscore, so a Swiss German locale
        // gives "de_CH", not just "de".
        return getCurrentLocale().toString();
    }

    @Override
    public String getCountryName(String countryCode) {

        if (countryCode == null) {
            return null;
        }

        // Names are rendered in the resource language from getCurrentLanguage, not in the device
        // locale, so they follow the app's configured language.
        Locale currentLanguageLocale = new Locale(getCurrentLanguage());
        Locale countryLocale = new Locale("", countryCode);

        // With the resource language "en", the code "CH" gives "Switzerland / Liechtenstein": both
        // names are filled into the "%s / %s" pattern.
        if (countryCode.equals("CH")) {
            Locale liechtensteinLocale = new Locale("", "LI");
            return resourceProvider.formatString(
                    "%s / %s",
                    countryLocale.getDisplayCountry(currentLanguageLocale),
                    liechtensteinLocale.getDisplayCountry(currentLanguageLocale)
            );
        }

        // This code gets a fixed label, "IFA: XA", instead of a Locale display name.
        if (countryCode.equals("XA")) {
            return "IFA: " + countryCode;
        }

        return countryLocale.getDisplayCountry(currentLanguageLocale);
    }

    @Override
    public String getLanguageName(String languageCode) {
        if (languageCode == null) {
            return null;
        }

        String lang = getCurrentLanguage();
        // The argument goes into the language slot; its name is shown in the current language.
        Locale localeLangInDeviceLang = new Locale(languageCode);
        // For example, "de" shown in language "en" gives "German".
        return localeLangInDeviceLang.getDisplayLanguage(new Locale(lang));
    }

    @Override
    public void handleConfigurationChange(Configuration newConfig) {
        // Before setupLocalization has run, currentLocale is null, so the comparison fails and the
        // reload path runs.
        if (newConfig.locale.equals(currentLocale)) {
            return;
        }
        // The cache is cleared before the new locale is cached, so responses fetched under the
        // previous locale are not served again.
        HttpRequest.clearResponseCache();
        setupLocalization();
    }

    @Override
    public List<String> countryCodesToCountryNames(List<String> countryCodes, boolean sortedOutput) {
        // A null input gives an empty list; otherwise there is one name per code, in input order,
        // with duplicates kept.
        List<String> countryNames = new ArrayList<>();
        if (countryCodes != null) {
            for (String cc : countryCodes) {
                String localizedName = getCountryName(cc);
                countryNames.add(localizedName);
            }
            if (sortedOutput) {
                Collections.sort(
                        countryNames,
                        (s1, s2) -> compareNames(s1, s2)
                );
            }
        }

        return countryNames;
    }

    @Override
    public List<String> sortCountryCodesByLocalizedNames(List<String> countryCodes) {
        // Sorting a copy leaves the caller's list unchanged; a null list fails here.
        // Collections.sort is stable, so codes with equal names keep their input order.
        List<String> sortedCountryCodes = new ArrayList<>(countryCodes);
        Collections.sort(
                sortedCountryCodes,
                (s1, s2) -> compareCountryCodes(s1, s2)
        );

        return sortedCountryCodes;
    }

    private int compareCountryCodes(String s1, String s2) {
        // Both names are looked up again on every comparison, so a sort of n codes does about n
        // log n lookups.
        String ln1 = getCountryName(s1);
        String ln2 = getCountryName(s2);
        return compareNames(ln1, ln2);
    }

    private int compareNames(String s1, String s2) {
        // The Collator uses the ResourceHelper locale, which can differ from the resource language
        // used to build the names.
        Collator collator = Collator.getInstance(getCurrentLocale());
        return collator.compare(s1, s2);
    }
}
