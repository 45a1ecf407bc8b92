/*
 * Declares builders that turn identifiers and keys into Uri values for notifications, appliances
 * and their details, events, feature values, contexts, searches, favorites, appliance status, web
 * and plain URLs, action handlers and BtmBtState values. It also has a factory for
 * NotificationAction2 built from such Uris. Implementations choose the scheme and layout, and this
 * interface fixes only the inputs.
 */
package com.telvivel.welvirix.app.notifications

import android.net.Uri
import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState

interface NotificationUriBuilder {

    fun baseUri(): Uri

    fun notificationUri(notificationIdentifier: String): Uri

    fun applianceUri(homeApplianceIdentifier: String): Uri

    fun applianceDetailUri(homeApplianceIdentifier: String): Uri

    fun executionUri(executionIdentifier: String): Uri

    fun eventUri(homeApplianceIdentifier: String, eventKey: String): Uri

    fun eventDetailUri(homeApplianceIdentifier: String, eventKey: String): Uri

    fun featureValueUri(homeApplianceIdentifier: String, featureKey: String, value: String?): Uri

    fun applianceTypeUri(applianceId: String, applianceType: String): Uri

    /**
     * Every argument may be null, so implementations must build a Uri from partial context data.
     */
    fun contextUri(homeApplianceIdentifier: String?, homeApplianceType: String?, context: String?): Uri

    fun contextDetailUri(
        homeApplianceIdentifier: String?,
        homeApplianceType: String?,
        context: String?,
        contextDetail: String?
    ): Uri

    fun searchUri(contentTitle: String): Uri

    fun favoriteUri(homeApplianceIdentifier: String, favoriteId: String): Uri

    fun applianceStatusUri(applianceId: String): Uri

    fun webUrl(url: String): Uri

    fun actionHandlerUri(actionHandlerDomain: String, queryParams: Map<String, String?>?): Uri

    fun urlUri(url: String): Uri

    /**
     * key defaults to null, so callers may omit it, but order has no default.
     */
    fun createNotificationAction(title: String?, executionUri: Uri?, statusUpdateUri: Uri?, order: Int, key: String? = null): NotificationAction2

    fun btmStateUri(btmBtState: BtmBtState): Uri
}
