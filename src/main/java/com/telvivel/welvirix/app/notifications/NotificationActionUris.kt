/*
 * Turns each notification-building request into a URI from WelviRixUris and builds notification
 * actions through NotificationActionImpl. Each override is a one-line delegation and the class
 * keeps no state, so calls can come in any order.
 */
package com.telvivel.welvirix.app.notifications

import android.net.Uri
import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState
import com.telvivel.welvirix.app.utils.Injectable

/**
 * Being open lets a subclass override single mappings and keep the rest.
 */
@Injectable
open class NotificationActionUris : NotificationUriBuilder {
	override fun baseUri(): Uri = WelviRixUris.openHomeUri()

	/**
	 * The event key leads to the reject-event URI, while eventDetailUri below leads to the
	 * acknowledge-event URI for the same arguments.
	 */
	override fun eventUri(homeApplianceIdentifier: String, eventKey: String): Uri =
		WelviRixUris.rejectEventUri(homeApplianceIdentifier, eventKey)

	override fun eventDetailUri(homeApplianceIdentifier: String, eventKey: String): Uri =
		WelviRixUris.acknowledgeEventUri(homeApplianceIdentifier, eventKey)

	override fun executionUri(executionIdentifier: String): Uri =
		WelviRixUris.executeInternalUri(executionIdentifier)

	override fun notificationUri(notificationIdentifier: String): Uri =
		WelviRixUris.dismissLocalUri(notificationIdentifier)

	override fun searchUri(contentTitle: String): Uri =
		WelviRixUris.openRecipeListUri(contentTitle)

	/**
	 * This gives the update-DDF-and-reload URI, and applianceDetailUri below gives the deregister
	 * URI.
	 */
	override fun applianceUri(homeApplianceIdentifier: String): Uri =
		WelviRixUris.updateDdfAndReloadHomeApplianceUri(homeApplianceIdentifier)

	override fun applianceDetailUri(homeApplianceIdentifier: String): Uri =
		WelviRixUris.deregisterHomeApplianceUri(homeApplianceIdentifier)

	override fun applianceTypeUri(applianceId: String, applianceType: String): Uri =
		WelviRixUris.openApplianceOnboardingUri(applianceId, applianceType)

	override fun applianceStatusUri(applianceId: String): Uri =
		WelviRixUris.hideApplianceOnboardingUri(applianceId)

	/**
	 * The URL goes to the external-webpage URI, while webUrl below sends the same kind of argument
	 * to the PDF URI.
	 */
	override fun urlUri(url: String): Uri = WelviRixUris.openExternalWebpageUri(url)

	override fun webUrl(url: String): Uri = WelviRixUris.openPdfUri(url)

	/**
	 * All three values may be null and are passed on unchanged.
	 */
	override fun contextUri(homeApplianceIdentifier: String?, homeApplianceType: String?, context: String?): Uri =
		WelviRixUris.openApplianceUri(homeApplianceIdentifier, homeApplianceType, context)

	override fun contextDetailUri(
		homeApplianceIdentifier: String?,
		homeApplianceType: String?,
		context: String?,
		contextDetail: String?
	): Uri = WelviRixUris.openApplianceWithContextUri(homeApplianceIdentifier, homeApplianceType, context, contextDetail)

	override fun favoriteUri(homeApplianceIdentifier: String, favoriteId: String): Uri =
		WelviRixUris.favoriteProgramUri(homeApplianceIdentifier, favoriteId)

	override fun featureValueUri(homeApplianceIdentifier: String, featureKey: String, value: String?): Uri =
		WelviRixUris.executeCommandUri(homeApplianceIdentifier, featureKey, value)

	/**
	 * Both the map and its values may be null, and they reach openUriWithParams as given.
	 */
	override fun actionHandlerUri(actionHandlerDomain: String, queryParams: Map<String, String?>?):Uri =
		WelviRixUris.openUriWithParams(actionHandlerDomain, queryParams)

	override fun btmStateUri(btmBtState: BtmBtState): Uri =
		WelviRixUris.openBtmBtStateRequestUri(btmBtState)

	/**
	 * The return type is inferred from createActionWithKey; order and key are forwarded as they
	 * are.
	 */
	override fun createNotificationAction(
		title: String?,
		executionUri: Uri?,
		statusUpdateUri: Uri?,
		order: Int,
		key: String?
	) = NotificationActionImpl.createActionWithKey(title, executionUri, statusUpdateUri, order, key)
}
