/*
 * Holds the hob-zone and oven-cavity key strings used by the ZoneHandling Prefix and StatusPrefix
 * enums.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones

object ZoneStatusKeys {
        const val HOB_STATUS_LIST_ZONE = "Cooking.Hob.StatusList.Zone"
        const val HOB_STATUS_ZONE = "Cooking.Hob.Status.Zone"
        const val OVEN_STATUS_LIST_CAVITY = "Cooking.Oven.StatusList.Cavity"
        const val OVEN_STATUS_CAVITY = "Cooking.Oven.Status.Cavity"
}
