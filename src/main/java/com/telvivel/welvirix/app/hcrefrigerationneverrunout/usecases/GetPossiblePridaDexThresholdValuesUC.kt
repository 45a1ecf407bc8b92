package com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases

import rx.Observable

/**
 * Get Possible Values for Threshold: Min and Max
 */
interface GetPossiblePridaDexThresholdValuesUC {
    /**
     * Allows to get possible values only once
     * @param key holds the OtherAsset keys of min and max values
     * @return possible values for Threshold setting
     */
    fun getPossibleThresholdValues(key: Reminder): List<Double>

    /**
     * Allows to observe possible values
     * @param key holds the OtherAsset keys of min and max values
     * @return possible values for Threshold setting in Observable
     */
    fun observePossibleThresholdValues(key: Reminder): Observable<List<Double>>

    /**
     * Each reminder pairs the OtherAsset keys for its min and max threshold with defaults. The
     * defaults are used when an asset is missing or not numeric, or when max is not greater than
     * min.
     */
    enum class Reminder(
        val keyMinValue: String,
        val keyMaxValue: String,
        val minDefaultValue: Double,
        val maxDefaultValue: Double
    ) {
        // With the defaults, EGG gives 0.0 to 10.0, which is eleven values, and MILK gives 0.0 to
        // 2.0, which is three values.
        EGG(
            "Feature.Refrigeration.NRO.EggReminder.MinValue",
            "Feature.Refrigeration.NRO.EggReminder.MaxValue",
            0.0,
            10.0
        ),
        MILK(
            "Feature.Refrigeration.NRO.MilkReminder.MinValue",
            "Feature.Refrigeration.NRO.MilkReminder.MaxValue",
            0.0,
            2.0
        );
    }
}
