package com.telvivel.welvirix.app.modules.homeappliance.viewmodels

import rx.Observable

/**
 * The configuration of one alarm clock of an appliance: the range its duration may take (minimum,
 * step and maximum, in seconds, as the appliance reports them), its shown name, the feature key
 * that sets it, and the type and identifier of the appliance it belongs to. Equal configurations
 * stand for the same alarm clock, so a configuration can key that alarm's notification.
 */
data class MeatLevelRangeConfig(
    val minimumValue: Observable<Int>,
    val incrementValue: Observable<Int>,
    val maximumValue: Observable<Int>,
    val nameValue: String,
    val fmfKeyValue: String,
    val applianceTypeValue: String,
    val applianceIdentifierValue: String
) {
    /** The feature key that sets this alarm clock. */
    val key: String
        get() = fmfKeyValue

    override fun equals(other: Any?): Boolean =
        other is MeatLevelRangeConfig &&
            nameValue == other.nameValue &&
            fmfKeyValue == other.fmfKeyValue &&
            applianceTypeValue == other.applianceTypeValue &&
            applianceIdentifierValue == other.applianceIdentifierValue

    override fun hashCode(): Int =
        listOf(nameValue, fmfKeyValue, applianceTypeValue, applianceIdentifierValue).hashCode()
}
