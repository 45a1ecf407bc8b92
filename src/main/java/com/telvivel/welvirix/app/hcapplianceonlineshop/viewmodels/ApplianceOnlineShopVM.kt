/*
 * Turns one appliance's online shop assets into navigation rows for a list screen. Each asset key
 * is looked up in OnlineShopLinkMap to get a caption and a link name. Each row's click handler
 * tracks user taps and publishes an event that opens the asset's data as a web page. The same haId
 * drives the rows, the tracking context and the screen name.
 */
package com.telvivel.welvirix.app.hcapplianceonlineshop.viewmodels

import android.app.Application
import android.view.View
import app.eventbus2.EventPublisher
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcapplianceonlineshop.usecases.GetOnlineShopLinksListUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.NavigationViewItem
import com.telvivel.welvirix.app.ui2019.widgets.navigation.EndIcon
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import LanguageSym.OnlineShopLinkMap
import rx.Observable

class ApplianceOnlineShopVM(
	private val haId: String,
	application: Application,
	private val postEventUC: EventPublisher,
	private val getOnlineShopLinksListUC: GetOnlineShopLinksListUC,
	private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
	private val trackActionUC: TrackActionUC,
	private val getApplianceTypeUC: GetApplianceTypeUseCase
) : BaseViewModel(application) {

	/**
	 * Fetches the appliance's tracking data whenever the provider is asked for it.
	 */
	private val trackingContextProvider = AnalyticsDataProvider {
		getApplianceTrackingContextDataUC.getTrackingData(haId)
	}

	fun getRecyclerItems(): Observable<List<ControlItem>> {
		return getOnlineShopLinksListUC.getOnlineShopLinks(haId).map { otherAssetsOnlineShop ->
			otherAssetsOnlineShop.mapNotNull { otherAsset ->
				var categoryD2CShopData: String = ""

				// Pair from the shop map: first is the caption's string resource, second the link
				// name sent with tracking; null when the asset's key has no entry.
				val capFlagIdD2C = OnlineShopLinkMap.getLinks()[otherAsset.keyOrNull]
				val captionRessourceId = capFlagIdD2C?.let {
					categoryD2CShopData = it.second
					return@let StringAppValueRes(it.first)
				}
				// A null caption makes mapNotNull drop the asset, so only assets with a map entry
				// become rows.
				return@mapNotNull captionRessourceId?.let {
					buildNavigationItem(captionRessourceId) { _, isUserAction ->
						if (isUserAction) {
							// Copies the tracking data into a mutable map so that LINK_NAME can be
							// added; only clicks flagged as user actions are tracked.
							val navigateEvent = getApplianceTrackingContextDataUC.getTrackingData(haId).toMutableMap()

							navigateEvent["LINK_NAME"] = categoryD2CShopData
							trackActionUC.execute("Tap.Button.Link", navigateEvent)
						}

						// Published on every click, tracked or not, with the asset's data as the
						// page to open.
						postEventUC.publish(OpenWebPageEvent(otherAsset.data))
					}
				}
			}
		}
	}

	fun getTrackingProvider(): AnalyticsDataProvider {
		return trackingContextProvider
	}

	fun getScreenName(): String {
		// Falls back when the type is null: null gives "Appliances.Appliance.OnlineShop", and
		// "Oven" gives "Appliances.Oven.OnlineShop".
		val shopApplianceType = getApplianceTypeUC.getApplianceType(haId) ?: "Appliance"
		return "Appliances.$shopApplianceType.OnlineShop"
	}

	private fun buildNavigationItem(
		title: StringAppValue,
		clickAction: (View, Boolean) -> Unit
	): NavigationViewItem {
		return NavigationViewItem(
			NavigationItemModel(
				title = title,
				true,
				clickAction = clickAction,
				endIcon = EndIcon(
					colorAttr1 = R.attr.primaryColor,
				    colorAttr2 = R.attr.primaryColor,
				    imageDrawableRes = R.drawable.link_icon_default
				)
			)
		)
	}
}
