package com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases

import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import app.otherasset.OtherAsset
import rx.Observable

/**
 * Get Possible Values for Threshold: Min and Max
 */
class GetPossiblePridaDexThresholdValuesUCImpl(private val getOtherAssetsUC: GetOtherAssetsUC) :
    GetPossiblePridaDexThresholdValuesUC {
    /**
     * Allows to get possible values only once
     * @param key holds the OtherAsset keys of min and max values
     * @return possible values for Threshold setting
     */
    override fun getPossibleThresholdValues(key: GetPossiblePridaDexThresholdValuesUC.Reminder): List<Double> =
        getSequenceOfValues(
            getFirstValue(getOtherAssetsUC.execute(key.keyMinValue)),
            getFirstValue(getOtherAssetsUC.execute(key.keyMaxValue)),
            key
        )

    /**
     * Allows to observe possible values
     * @param key holds the OtherAsset keys of min and max values
     * @return possible values for Threshold setting in Observable
     */
    override fun observePossibleThresholdValues(key: GetPossiblePridaDexThresholdValuesUC.Reminder): Observable<List<Double>> {
        // zip pairs the n-th min emission with the n-th max emission, so nothing is emitted until
        // both keys have emitted.
        return Observable.zip(
            getOtherAssetsUC.executeRx(key.keyMinValue),
            getOtherAssetsUC.executeRx(key.keyMaxValue),
            { minValues, maxValues ->
                getSequenceOfValues(getFirstValue(minValues), getFirstValue(maxValues), key)
            }
        )
    }

    /**
     * Builds the possible values from min to max with a step of one
     * @param minValue min value from OtherAsset, default is used when missing
     * @param maxValue max value from OtherAsset, default is used when missing
     * @param key reminder that provides the default values
     * @return values from min to max; the default range when max is not greater than min
     */
    private fun getSequenceOfValues(
        minValue: Double?,
        maxValue: Double?,
        key: GetPossiblePridaDexThresholdValuesUC.Reminder
    ): List<Double> {
        val stepSize = 1.0
        var min = minValue ?: key.minDefaultValue
        var max = maxValue ?: key.maxDefaultValue
        // Both bounds fall back together, so an asset value is never mixed with a default. For
        // example, min 5 and max 3 give the default range.
        if (max <= min) {
            min = key.minDefaultValue
            max = key.maxDefaultValue
        }
        // Values step by one from min, and max is included only when reached exactly. For example,
        // min 0.5 and max 3.0 give 0.5, 1.5 and 2.5.
        return generateSequence(min) { it + stepSize }
            .takeWhile { it <= max }.toList()
    }

    /**
     * Only the first asset counts. An empty list or a non-numeric dataValue gives null, which
     * selects the default.
     */
    private fun getFirstValue(list: List<OtherAsset>) =
        (if (list.isNotEmpty()) list.first().data.toDoubleOrNull() else null)
}
