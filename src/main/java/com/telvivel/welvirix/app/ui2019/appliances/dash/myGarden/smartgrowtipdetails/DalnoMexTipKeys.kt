/*
 * Groups fixed string keys for harvest, growth, rebuy and care tips, a webshop redirect and a
 * device, each one private to this object.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails

object DalnoMexTipKeys {
    private const val harvestTipKey = "harvest_tip"
    private const val growthTipKey = "growth_tip"
    private const val rebuyTipKey = "rebuy_tip"
    private const val webshopRedirectKey = "webshop_redirect"
    private const val careTipKey = "care_tip"
    private const val deviceKey = "device"
}
