package com.telvivel.welvirix.shared.restclient.extensions

import java.util.regex.Pattern

private const val FIRST_NAME: String = "firstname"
private const val LAST_NAME: String = "lastname"

private const val EMAIL: String = "email"
private const val CELLPHONE: String = "cellphone"

private const val PIN: String = "pin"

private const val NAME: String = "name"
private const val ALIAS: String = "alias"

private const val PASSPHRASE: String = "passphrase"

private const val IV: String = "iv"
private const val KEY: String = "key"
private const val TLS: String = "tls"
private const val AES: String = "aes"

private const val DESCRIPTION: String = "description"

private const val TITLE: String = "title"

private const val MASK : String = "********"

private const val HOME_APPLIANCES: String = "homeAppliances"

private const val SMART_DEVICES: String = "smartDevices"

private const val SENDER_ID: String = "senderId"
private const val RECIPIENT_ID: String = "recipientId"

/**
 * The %s becomes the field name, and group 1 lazily captures the quoted value, which must be
 * followed by a comma, newline or closing brace; `"pin": "1234",` captures 1234.
 */
private const val FIELD_PATTERN: String = "\"%s\":\\s?\"(.*?)\"[,\\n}]"
private const val TLS_PATTERN: String = "\"tls\":\\s?\\{\\n?\\s*?\"key\":\\s?\"(.*?)\"\\n?\\s*?\\}"
/**
 * Has two groups, iv then key, so it only matches when iv comes before key inside the aes object.
 */
private const val AES_PATTERN: String = "\"aes\":\\s?\\{\\n?\\s*?\"iv\":\\s?\"(.*?)\",\\n?\\s*?\"key\":\\s?\"(.*?)\"\\n?\\s*?\\}"

private val SENSITIVE_FIELDS: List<String> = listOf(
    FIRST_NAME, LAST_NAME, EMAIL, CELLPHONE, PIN, NAME, ALIAS, "changedPassword", "oldPassword", "password", PASSPHRASE,
    SENDER_ID, RECIPIENT_ID
)

private val REGEX: String =
    SENSITIVE_FIELDS.joinToString("|") { jsonFieldPattern(it) } +
            "|" + TLS_PATTERN +
            "|" + AES_PATTERN
private val SENSITIVE_URLS: List<String> = listOf("/account/notificationSettings", "/account/pushNotification", "/account/teasers", "/api/favorites", "/cdb-facade/api/appliances/")
private val SENSITIVE_URL_REGEX: Regex = Regex(SENSITIVE_URLS.joinToString("|"))
private val NOTIFICATION_URLS: List<String> = listOf("/account/notifications")
private val NOTIFICATION_URL_REGEX: Regex = Regex(NOTIFICATION_URLS.joinToString("|"))

/** Pattern matching "field": "value" where the quoted value is captured as group 1. */
private fun jsonFieldPattern(field: String) =
    FIELD_PATTERN.format(field)

/**
 * List items have no key of their own, so scalar items are kept and only nested lists and maps are
 * walked.
 */
private fun obfuscateList(list: List<*>, jsonFieldsToReplace: List<String>): List<Any?> =
    list.map { item ->
        when (item) {
            is List<*> -> obfuscateList(item, jsonFieldsToReplace)
            is Map<*, *> -> obfuscateMap(item, jsonFieldsToReplace)
            else -> item
        }
    }

/**
 * Keys are kept, and each value is judged by the key it sits under.
 */
private fun obfuscateMap(map: Map<*, *>, jsonFieldsToReplace: List<String>): Map<Any?, Any?> {
    return map.mapValues { obfuscateValue(it.key, it.value, jsonFieldsToReplace) }
}

/**
 * Inside an aes map only iv and key are masked, matched case-sensitively; any non-map value is
 * masked as a whole.
 */
private fun obfuscateAesMapValue(dataToBeObfuscated: Any?): Any? =
    if (dataToBeObfuscated is Map<*, *>) {
        val data = dataToBeObfuscated.toMutableMap()
        data.computeIfPresent(IV) { _, _ -> MASK }
        data.computeIfPresent(KEY) { _, _ -> MASK }
        data
    } else {
        MASK
    }

private fun obfuscateHomeAppliancesSmartDevicesListValue(dataToBeObfuscated: Any?, jsonFieldsToReplace: List<String>): Any? =
    if (dataToBeObfuscated is List<*>) {
        dataToBeObfuscated.map { obfuscateHomeAppliance(it, jsonFieldsToReplace) }
    } else {
        MASK
    }

private fun obfuscateTlsMapValue(dataToBeObfuscated: Any?): Any? =
    if (dataToBeObfuscated is Map<*, *>) {
        dataToBeObfuscated.toMutableMap().apply { computeIfPresent(KEY) { _, _ -> MASK } }
    } else {
        MASK
    }

/**
 * The order of branches matters: the special keys come first, and nested maps and lists are walked
 * before the key check. So `{"email": {"x": 1}}` keeps x rather than masking the whole value.
 */
private fun obfuscateValue(key: Any?, dataToBeObfuscated: Any?, jsonFieldsToReplace: List<String>): Any? =
    when {
        key == AES -> obfuscateAesMapValue(dataToBeObfuscated)
        key == TLS -> obfuscateTlsMapValue(dataToBeObfuscated)
        key == HOME_APPLIANCES || key == SMART_DEVICES -> obfuscateHomeAppliancesSmartDevicesListValue(dataToBeObfuscated, jsonFieldsToReplace)
        dataToBeObfuscated is Map<*, *> -> obfuscateMap(dataToBeObfuscated, jsonFieldsToReplace)
        dataToBeObfuscated is List<*> -> obfuscateList(dataToBeObfuscated, jsonFieldsToReplace)
        key in jsonFieldsToReplace -> MASK
        else -> dataToBeObfuscated
    }

/**
 * Masks name even when sensitiveFieldsFor has dropped NAME for the URL, then walks the rest of the
 * device map.
 */
private fun obfuscateHomeAppliance(dataToBeObfuscated: Any?, jsonFieldsToReplace: List<String>): Any? =
    if (dataToBeObfuscated is Map<*, *>) {
        val data = dataToBeObfuscated.toMutableMap()
        data.computeIfPresent(NAME) { _, _ -> MASK }
        obfuscateMap(data, jsonFieldsToReplace)
    } else {
        MASK
    }

/**
 * "/api/favorites" yields the default fields without name, and "/account/notifications" yields
 * them plus description and title. A copy is edited so the shared SENSITIVE_FIELDS stays
 * unchanged.
 */
private fun sensitiveFieldsFor(url: String?): List<String> {
    if (url == null) return SENSITIVE_FIELDS
    val isNotificationsUrl = NOTIFICATION_URL_REGEX.containsMatchIn(url)
    val isSensitiveUrl = SENSITIVE_URL_REGEX.containsMatchIn(url)
    if (!isNotificationsUrl && !isSensitiveUrl) return SENSITIVE_FIELDS

    return SENSITIVE_FIELDS.toMutableList().apply {
        if (isSensitiveUrl) remove(NAME)
        if (isNotificationsUrl) {
            add(DESCRIPTION)
            add(TITLE)
        }
    }
}

/** Obfuscates sensitive data without URL-specific rules. */
fun obfuscate(dataToBeObfuscated: Any?): String =
    obfuscateForUrl(dataToBeObfuscated)

/**
 * A null input falls to toString and yields "null"; parsed structures are rendered with the maps'
 * and lists' own toString.
 */
fun obfuscateForUrl(dataToBeObfuscated: Any?, url: String? = null): String =
    when (dataToBeObfuscated) {
        is String -> obfuscateText(dataToBeObfuscated, url)
        is Map<*, *> -> obfuscateMap(dataToBeObfuscated, sensitiveFieldsFor(url)).toString()
        is List<*> -> obfuscateList(dataToBeObfuscated, sensitiveFieldsFor(url)).toString()
        else -> dataToBeObfuscated.toString()
    }

private fun obfuscateText(dataToBeObfuscated: String, url: String? = null): String {
    return try {
        // With no URL, the text itself is searched for the URL fragments.
        val isSensitiveUrl = SENSITIVE_URL_REGEX.containsMatchIn(url ?: dataToBeObfuscated)
        val isNotificationUrl = NOTIFICATION_URL_REGEX.containsMatchIn(url ?: dataToBeObfuscated)
        val pattern = if (isSensitiveUrl) {
            REGEX.replace("|" + jsonFieldPattern(NAME), "")
        } else {
            REGEX
        }
        val obfuscatePattern = if (isNotificationUrl) {
            "$pattern|${jsonFieldPattern(DESCRIPTION)}|${jsonFieldPattern(TITLE)}"
        } else {
            pattern
        }
        // Compiled per call and case-insensitive, so "Email" or "firstName" also match.
        val regex = Pattern.compile(obfuscatePattern, Pattern.CASE_INSENSITIVE)
        val matcher = regex.matcher(dataToBeObfuscated)
        // Text with no match is returned unchanged.
        if (!matcher.find()) return dataToBeObfuscated

        // Value group(s): replace content of capture groups with MASK
        val result = StringBuilder()
        // lastEnd marks how much of the input has been copied so far.
        var lastEnd = 0
        do {
            // Groups outside the matched alternative report start -1 and are skipped, so an AES
            // match masks both iv and key, while `"pin": "1234",` becomes `"pin": "********",`.
            for (g in 1..matcher.groupCount()) {
                val start = matcher.start(g)
                if (start != -1) {
                    val end = matcher.end(g)
                    result.append(dataToBeObfuscated.substring(lastEnd, start))
                    result.append(MASK)
                    lastEnd = end
                }
            }
        } while (matcher.find())

        // Copies the tail after the last masked value.
        result.append(dataToBeObfuscated.substring(lastEnd))
        result.toString()
    } catch (e: Exception) {
        println("ObfuscateRestSensitiveLogDataIfNeededUC Bad Regex: $e")
        MASK
    }
}

/** Obfuscates sensitive data with the rules that apply to no particular URL (as [obfuscate]). */
fun Any?.obfuscateDefaultUrl(): String = obfuscate(this)
