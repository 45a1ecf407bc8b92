/*
 * Defines the string keys of the places where teasers can appear and exposes all of them, in
 * declaration order, as one list.
 */
package com.telvivel.welvirix.app.hcteasers.uimodels

const val HOME = "home"

const val ASSIST = "assist"

const val DISCOVER = "discover"

/**
 * Discover sub-placements use dot-separated keys that start with the discover key.
 */
const val DISCOVER_PARTNERS = "discover.partners"
const val DISCOVER_HOWTO = "discover.howto"
const val DISCOVER_APPLIANCE_PROGRAMS = "discover.applianceprograms"
const val DISCOVER_ACCESSORIES = "discover.accessories"
const val DISCOVER_TIPS_AND_TRICKS = "discover.tipsandtricks"
const val DISCOVER_DOWNLOADABLE_PROGRAMS = "discover.downloadableprograms"

const val COOKING = "cooking"

const val APPLIANCE_DALNOMEX_DRARERIA = "appliance.dalnomex.drareria"

const val APPLIANCES = "appliances"

const val ONBOARDING_FINAL_STEP = "onboarding.finalstep"

/**
 * A new placement constant must also be added here, or getAllPlacements will not return it.
 */
private val ALL_PLACEMENTS = listOf(
        HOME,
        ASSIST,
        DISCOVER,
        DISCOVER_PARTNERS,
        DISCOVER_HOWTO,
        DISCOVER_APPLIANCE_PROGRAMS,
        DISCOVER_ACCESSORIES,
        DISCOVER_TIPS_AND_TRICKS,
        DISCOVER_DOWNLOADABLE_PROGRAMS,
        COOKING,
        APPLIANCE_DALNOMEX_DRARERIA,
        APPLIANCES,
        ONBOARDING_FINAL_STEP
)

/**
 * Returns list of all placements, which we have teasers at.
 **/
fun getAllPlacements() = ALL_PLACEMENTS
