/*
 * Turns a notification Bundle into a NotificationModel ready for posting, or returns null when the
 * data is unusable. createNotificationModel is the entry point. Local bundles are copied field by
 * field, while push payloads are first sorted by their version entry into the legacy builder or
 * the version-two builder. Both push builders share helpers that map the appliance type to a
 * supported group and icon, make a random id, and wrap a navigation URI in a PendingIntent to
 * BottomNavigationActivity. Text lookups, the fallback action and the appliance group go through
 * the injected ResourceHelper, GlobalAssetDao and ApplianceParser.
 */
package com.telvivel.welvirix.app.services.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.DrawableRes
import app.modules.manager.HomeApplianceModuleManager
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.GlobalAssetDao
import com.telvivel.welvirix.app.notifications.NotificationActionUris
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.app.utils.ApplianceIcons
import com.telvivel.welvirix.app.utils.ApplianceParser
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.UriHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ProductBrand
import app.logging2.loggerOf
import java.util.UUID

class NotificationModelProvider @JvmOverloads constructor(
    private val resourceHelper: ResourceHelper,
    private val globalAssetDao: GlobalAssetDao,
    private var mappingUtilitiesWrapper: ApplianceParser,
    private val notificationActionUtilsProvider: NotificationUriBuilder = NotificationActionUris(),
    private val uriUtilsProvider: UriHelper = UriHelper()
) {

    /**
     * UNDEFINED covers any version other than 1 or 2, and it makes createNotificationModel return
     * null.
     */
    private enum class PushVersion {
        ONE,
        TWO,
        UNDEFINED
    }

    /**
     * Reads the configured fallback action from global assets. It may be null or empty, and
     * resolveDefaultUri then falls through to the base URI.
     */
    private fun getFallbackAction(): String? {
        return resourceHelper.getGlobalAssetValue("Configuration.ServerSideTranslatedPush.FallbackAction", globalAssetDao)
    }

    /**
     * Returns the parsed group only when the module manager supports it for the fixed brand. A
     * null or empty type skips parsing and passes null to the support check, so the result is null
     * whatever that check says.
     */
    private fun getHomeApplianceGroup(homeApplianceType: String?): HomeApplianceGroup? {
        val homeApplianceGroup = if (!homeApplianceType.isNullOrEmpty()) {
            mappingUtilitiesWrapper.parseGroup(homeApplianceType)
        } else {
            null
        }

        val isHomeApplianceGroupSupported = HomeApplianceModuleManager
            .isSupported(homeApplianceGroup, ProductBrand.BOSCH)

        return if (isHomeApplianceGroupSupported) {
            homeApplianceGroup
        } else {
            null
        }
    }

    /**
     * Returns 0 to mean no icon, both for a null group and when the icon lookup throws. The
     * exception is logged as a warning and not rethrown.
     */
    private fun getIconResourceId(homeApplianceGroup: HomeApplianceGroup?): Int {
        if (homeApplianceGroup == null) return 0
        var icon = 0
        try {
            icon = ApplianceIcons.getApplianceIcon(homeApplianceGroup)
        } catch (ex: Exception) {
            loggerOf(this).warn(
                "No icon found for Home Appliance Group '{}'. Exception: {}",
                homeApplianceGroup, ex.message
            )
        }
        return icon
    }

    /**
     * Copies a locally built bundle. A missing or empty title rejects it, a missing icon falls
     * back to the app icon, a missing sent time reads as 0, and the id stays null.
     */
    private fun buildLocalNotification(bundle: Bundle): NotificationModel? {
        val contentTitle = bundle.getString(NotificationExtraKeys.TITLE_KEY)
        if (contentTitle.isNullOrEmpty()) return null
        val contentText = bundle.getString(NotificationExtraKeys.MESSAGE_KEY)
        @DrawableRes val smallIcon = bundle.getInt(NotificationExtraKeys.ICON_RESOURCE_ID_KEY, R.drawable.android_app_filled_icon)
        val pendingIntent = bundle.getParcelable<PendingIntent?>(NotificationExtraKeys.PENDING_INTENT_KEY)
        val sentTime = bundle.getLong(NotificationExtraKeys.SENT_TIME_KEY)
        return NotificationModel(null, contentTitle, contentText, null, smallIcon, pendingIntent, sentTime)
    }

    /**
     * Picks the tap target in this order: the payload's default action, then the global fallback
     * action, then the base URI. The fallback is read even when the payload action wins.
     */
    private fun resolveDefaultUri(defaultActionValue: String?): Uri {
        val fallbackActionValue = getFallbackAction()
        return if (!defaultActionValue.isNullOrEmpty()) {
            uriUtilsProvider.parseUri(defaultActionValue)
        } else if (!fallbackActionValue.isNullOrEmpty()) {
            uriUtilsProvider.parseUri(fallbackActionValue)
        } else {
            getDefaultUri()
        }
    }

    /**
     * Replaces the 0 sentinel from getIconResourceId with the app icon, so a push notification
     * never gets icon 0.
     */
    private fun getIconOrDefault(homeApplianceGroup: HomeApplianceGroup?): Int {
        val smallIcon = getIconResourceId(homeApplianceGroup)
        return when (smallIcon) {
            0 -> R.drawable.android_app_filled_icon
            else -> smallIcon
        }
    }

    /**
     * Each call hashes a fresh random UUID, so ids are unrelated between pushes and may be
     * negative.
     */
    private fun generateNotificationId(): Int {
        return UUID.randomUUID().hashCode()
    }

    /**
     * Looks up a string resource whose name is the loc-key. When none is found or it is empty, the
     * raw key is shown as the text.
     */
    private fun translateLocKey(pushTitleKey: String): String {
        return resourceHelper.getStringByName(pushTitleKey).run {
            when {
                isNullOrEmpty() -> pushTitleKey
                else -> this
            }
        }
    }

    private fun buildApplianceUri(applianceId: String?, applianceType: String?): Uri {
        return notificationActionUtilsProvider.contextUri(applianceId, applianceType, null)
    }

    private fun getDefaultUri(): Uri {
        return notificationActionUtilsProvider.baseUri()
    }

    /**
     * Version one targets the appliance URI, version two targets the resolved default action, and
     * UNDEFINED leaves the intent without data. Both builders pass their own fixed version, so the
     * shown callers never produce UNDEFINED.
     */
    private fun createPendingIntent(applianceId: String?, context: Context, pushVersion: PushVersion, defaultActionValue: String?, applianceType: String?): PendingIntent {
        val intent = Intent(context, BottomNavigationActivity::class.java)
        val data: Uri? = when (pushVersion) {
            PushVersion.ONE -> buildApplianceUri(applianceId, applianceType)
            PushVersion.TWO -> resolveDefaultUri(defaultActionValue)
            PushVersion.UNDEFINED -> null
        }
        intent.data = data
        // PendingIntents match on component and data URI. With request code 0 and
        // FLAG_UPDATE_CURRENT, a new notification with the same URI reuses the intent of an
        // earlier one. FLAG_IMMUTABLE is required when targeting Android 12 or later.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Truncates before matching, so 2.7 becomes 2 and maps to TWO, while 0 or 3 give UNDEFINED.
     */
    private fun toPushVersion(pushVersionNumber: Number): PushVersion {
        return when (pushVersionNumber.toInt()) {
            1 -> PushVersion.ONE
            2 -> PushVersion.TWO
            else -> PushVersion.UNDEFINED
        }
    }

    /**
     * Goes through Float so decimal strings work: "2.0" gives 2 and TWO, and "1.9" gives 1 and
     * ONE. A non-numeric string is logged and yields UNDEFINED.
     */
    private fun parsePushVersion(pushVersionString: String): PushVersion {
        try {
            return toPushVersion(pushVersionString.toFloat().toInt())
        } catch (exception: NumberFormatException) {
            loggerOf(this).error("Push version of the payload could not be resolved. Exception with message $exception")
        }
        return PushVersion.UNDEFINED
    }

    // A payload without a version entry is treated as version one
    private fun resolvePushVersion(bundle: Bundle): PushVersion {
        val versionNumber = bundle.get(NotificationExtraKeys.VERSION_KEY) ?: return PushVersion.ONE

        // Any other value type, such as a Boolean, yields UNDEFINED.
        return when (versionNumber) {
            is String -> parsePushVersion(versionNumber)
            is Number -> toPushVersion(versionNumber)
            else -> PushVersion.UNDEFINED
        }
    }

    /**
     * Version-one payloads carry no display text. The title is the appliance type's display name,
     * and the text is the translated loc-key.
     */
    private fun buildLegacyNotification(bundle: Bundle, context: Context): NotificationModel? {
        // This check only proves the key is present. A null or non-String value still passes here
        // and is rejected below, because getString then returns null.
        if (!bundle.containsKey(NotificationExtraKeys.LOC_KEY_KEY)) {
            loggerOf(this).error("Key ${NotificationExtraKeys.LOC_KEY_KEY} of bundle must not be empty!")
            return null
        }
        val pushTitleKey = bundle.getString(NotificationExtraKeys.LOC_KEY_KEY)
        val applianceType = bundle.getString(NotificationExtraKeys.TYPE_KEY)
        if (pushTitleKey == null || applianceType == null) return null
        val applianceId = bundle.getString(NotificationExtraKeys.HA_ID_KEY)
        val homeApplianceGroup = getHomeApplianceGroup(applianceType)
        val contentTitle = resourceHelper.getApplianceTypeName(applianceType)
        val contentText = translateLocKey(pushTitleKey)
        val smallIcon = getIconOrDefault(homeApplianceGroup)
        val notificationId = generateNotificationId()
        val sentTime = bundle.getLong(NotificationExtraKeys.SENT_TIME_KEY)
        // Passes null for the default action because version one only uses the appliance URI.
        val pendingIntent = createPendingIntent(applianceId, context, PushVersion.ONE, null, applianceType)
        return NotificationModel(notificationId, contentTitle, contentText, null, smallIcon, pendingIntent, sentTime)
    }

    /**
     * Version two carries its own text: the title is required, while the subtitle and body are
     * optional. A missing type leads to a null group and so to the default icon.
     */
    private fun buildVersionTwoNotification(bundle: Bundle, context: Context): NotificationModel? {
        val contentTitle = bundle.getString(NotificationExtraKeys.TITLE_KEY)
        if (contentTitle.isNullOrEmpty()) return null

        val applianceType = bundle.getString(NotificationExtraKeys.TYPE_KEY)
        val homeApplianceGroup = getHomeApplianceGroup(applianceType)
        val applianceId = bundle.getString(NotificationExtraKeys.HA_ID_KEY)
        val contentSubText = bundle.getString(NotificationExtraKeys.SUBTITLE_KEY)
        val contentText = bundle.getString(NotificationExtraKeys.BODY_KEY)
        val defaultActionValue = bundle.getString(NotificationExtraKeys.DEFAULT_ACTION_KEY)
        val smallIcon = getIconOrDefault(homeApplianceGroup)
        val notificationId = generateNotificationId()
        val sentTime = bundle.getLong(NotificationExtraKeys.SENT_TIME_KEY)
        val pendingIntent = createPendingIntent(applianceId, context, PushVersion.TWO, defaultActionValue, applianceType)
        return NotificationModel(notificationId, contentTitle, contentText, contentSubText, smallIcon, pendingIntent, sentTime)
    }

    /**
     * isLocalNotification decides whether the bundle is read as a local bundle or as a versioned
     * push payload. The version is never examined for local bundles.
     */
    fun createNotificationModel(bundle: Bundle?, packageContext: Context, isLocalNotification: Boolean): NotificationModel? {
        if (bundle == null) {
            loggerOf(this).error("Bundle must not be null")
            return null
        }
        if (isLocalNotification) {
            return buildLocalNotification(bundle)
        }

        val pushVersion = resolvePushVersion(bundle)
        return when (pushVersion) {
            PushVersion.ONE -> buildLegacyNotification(bundle, packageContext)
            PushVersion.TWO -> buildVersionTwoNotification(bundle, packageContext)
            // Unknown versions are dropped here without logging; only a version string that fails
            // to parse was logged earlier.
            PushVersion.UNDEFINED -> null
        }
    }
}
