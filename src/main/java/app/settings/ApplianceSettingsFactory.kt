/*
 * Builds an ordered map from appliance setting keys to quoted enum values that describe a user's
 * units, language and clock. buildSettings chooses imperial or metric from the user's country,
 * then merges the unit, language and date-time maps into one LinkedHashMap in that order. Each
 * helper wraps its value in double quotes through ResourceHelper.formatString and turns a null
 * result into an empty string. The current date and time come from DateTimeProvider.
 */
package app.settings

import android.annotation.SuppressLint
import android.text.TextUtils
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.StringUtils
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider
import java.text.SimpleDateFormat

/**
 * Wraps a setting value in literal double quotes.
 */
private const val quotedFormat = "\"%s\""

fun buildSettings(
    user: User,
    resourceHelper: ResourceHelper,
    dateTimeProvider: DateTimeProvider
): Map<String, String> {
    // Users in the US and Canada get imperial units and US English
    val country = user.country
    // The match is exact and case-sensitive, so any other country, including lowercase codes, gets
    // metric units and a locale-based language.
    val isImperialUnit = country == "US" || country == "CA"
    // LinkedHashMap keeps insertion order: unit keys first, then language, then date-time. The
    // keys don't overlap, so putAll never overwrites an entry.
    val result = LinkedHashMap(unitSettings(isImperialUnit, resourceHelper))
    result.putAll(languageSettings(isImperialUnit, resourceHelper, user))
    result.putAll(dateTimeSettings(dateTimeProvider, resourceHelper))
    return result
}

/**
 * Suppresses the lint warning for a SimpleDateFormat built without an explicit locale. Both
 * formatters use the default time zone and produce local time with no offset.
 */
@SuppressLint("SimpleDateFormat")
private fun dateTimeSettings(
    dateTimeProvider: DateTimeProvider,
    resourceHelper: ResourceHelper
): Map<String, String> {
    val result = LinkedHashMap<String, String>()
    val dateISO = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(dateTimeProvider.currentDate())
    val timeISO = SimpleDateFormat("HH:mm:ss").format(dateTimeProvider.currentDate())

    result["BSH.Common.Setting.ApplianceDateTime"] = resourceHelper.formatString(quotedFormat, dateISO).orEmpty()
    result["BSH.Common.Setting.ApplianceTime"] = resourceHelper.formatString(quotedFormat, timeISO).orEmpty()

    return result
}

private fun languageSettings(
    isImperialUnit: Boolean,
    resourceHelper: ResourceHelper,
    user: User
): Map<String, String> {
    val result = LinkedHashMap<String, String>()

    if (isImperialUnit) {
        val language = "BSH.Common.EnumType.Language.EnUs"

        result["BSH.Common.Setting.Language"] = resourceHelper.formatString(quotedFormat, language).orEmpty()
    } else {
        val localeLanguage = user.locale
        // Takes the first two characters of the locale and capitalizes them, so a locale starting
        // with "de" supplies the enum suffix built from "de". An empty or one-character locale
        // falls back to En.
        val language = if (!TextUtils.isEmpty(localeLanguage) && localeLanguage.length >= 2) {
            StringUtils.capitalize(localeLanguage.substring(0, 2))
        } else {
            "En"
        }

        result["BSH.Common.Setting.Language"] =
            resourceHelper.formatString("\"BSH.Common.EnumType.Language.%s\"", language).orEmpty()
    }

    return result
}

private fun unitSettings(isImperialUnit: Boolean,
                         resourceHelper: ResourceHelper): Map<String, String> {
    val result = LinkedHashMap<String, String>()

    val temperatureValue = if(isImperialUnit) "BSH.Common.EnumType.TemperatureUnit.Fahrenheit" else "BSH.Common.EnumType.TemperatureUnit.Celsius"
    val volumeValue = if(isImperialUnit) "BSH.Common.EnumType.LiquidVolumeUnit.FluidOunces" else "BSH.Common.EnumType.LiquidVolumeUnit.MilliLiter"
    val weightValue = if(isImperialUnit) "BSH.Common.EnumType.WeightUnit.Ounces" else "BSH.Common.EnumType.WeightUnit.Gram"

    result["BSH.Common.Setting.TemperatureUnit"] = resourceHelper.formatString(quotedFormat, temperatureValue).orEmpty()
    result["BSH.Common.Setting.LiquidVolumeUnit"] = resourceHelper.formatString(quotedFormat, volumeValue).orEmpty()
    result["BSH.Common.Setting.WeightUnit"] = resourceHelper.formatString(quotedFormat, weightValue).orEmpty()

    return result
}
