package LanguageSym

import app.config2.FeatureKeys
import com.telvivel.welvirix.android.release.R

/**
 * The online shop links an appliance can have: each other-asset key maps to the string resource
 * of the entry's caption and the link name sent with the tap tracking (LINK_NAME). Assets whose
 * key is not listed here are not shown in the online shop list.
 */
object OnlineShopLinkMap {

    private val links: Map<String, Pair<Int, String>> = linkedMapOf(
        FeatureKeys.ONLINE_SHOP_ACCESSORIES_LINK to (R.string.appliance_online_shop_accessories_link to "Accessories"),
        FeatureKeys.ONLINE_SHOP_SPARE_PARTS_LINK to (R.string.appliance_online_shop_spare_parts_link to "SpareParts"),
        FeatureKeys.ONLINE_SHOP_EXTENDED_WARRANTY_LINK to (R.string.appliance_online_shop_extended_warranty_link to "ExtendedWarranty"),
        FeatureKeys.ONLINE_SHOP_SUBSCRIPTION_OF_CONSUMABLES_LINK to (R.string.appliance_online_shop_subscription_of_consumables_link to "SubscriptionOfConsumables"),
        FeatureKeys.ONLINE_SHOP_CARE_CONTRACTS_LINK to (R.string.appliance_online_shop_care_contracts_link to "CareContracts"),
        FeatureKeys.ONLINE_SHOP_INSURANCES_LINK to (R.string.appliance_online_shop_insurances_link to "Insurances"),
    )

    /** In display order: accessories, spare parts, extended warranty, consumables, care contracts, insurances. */
    fun getLinks(): Map<String, Pair<Int, String>> = links
}
