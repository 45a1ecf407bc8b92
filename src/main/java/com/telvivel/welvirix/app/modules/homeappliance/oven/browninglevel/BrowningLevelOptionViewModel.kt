/*
 * Browning-level option model built on the coffee bean equalizer option model and exposed as a
 * BrowningLevelDataSource. When the UI reports a new value, the key is resolved to an asset key
 * and pushed into a subject that drives the image URI stream. Estimated duration comes from a use
 * case keyed by the appliance identifier and is mapped to display text. That text stream is cached
 * under one fixed key, so the duration text and its visibility flag share the same upstream.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven.browninglevel

import android.net.Uri
import app.browning.BrowningTimeEstimate
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CoffeeBeanEqualizerViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases.GetBrowningLevelEstimatedDurationUC
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.ApplianceImageProvider
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.OptionDescription
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import com.telvivel.welvirix.app.widgets.mcp.browning_level.BrowningLevelDataSource
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Fixed cache key shared by observeEstimatedDuration and observeDurationVisible, so both resolve
 * to the same cached stream.
 */
private const val GET_BROWNING_LEVEL_ESTIMATED_DURATION_TEXT_KEY = "BrowningLevelOptionViewModel.getBrowningLevelEstimatedDurationText"

class BrowningLevelOptionViewModel(
    resourceHelper: ResourceHelper,
    homeApplianceViewModel: HomeApplianceViewModel,
    optionDescription: OptionDescription<*>,
    private val imageProvider: ApplianceImageProvider,
    private val browningLevelEstimatedDurationTimeFormatter: DurationFormatter,
    private val getBrowningLevelEstimatedDurationUC: GetBrowningLevelEstimatedDurationUC,
    private val getBrowningLevelAssetKey: FeatureKeyTitleProvider,
) : CoffeeBeanEqualizerViewModel(resourceHelper, homeApplianceViewModel, optionDescription),
    BrowningLevelDataSource {
    /**
     * Replays the latest asset key to new subscribers. Until a value change resolves, it holds
     * nothing, so the image stream emits nothing.
     */
    private val keySubject = BehaviorSubject.create<String>()


    override fun observeImageUri(): Observable<Uri> = keySubject.map { imageProvider.getAssetUri(it) }

    override fun onBrowningLevelValueChanged(key: String) {
        // A null lookup result means the value has no asset. The change is then dropped and the
        // previous image stays.
        val assetKey = resolveAssetKey(key) ?: return
        keySubject.onNext(assetKey)
    }

    override fun observeEstimatedDuration(): Observable<StringAppValue> = getBrowningLevelEstimatedDurationText()

    /**
     * Starts hidden, and true once any non-empty text arrives. For example, Unknown followed by
     * Estimated gives false then true, with the repeated true suppressed.
     */
    override fun observeDurationVisible(): Observable<Boolean> =
        getBrowningLevelEstimatedDurationText().map { it !is StringAppValueEmpty }.startWith(false).distinctUntilChanged()


    private fun getBrowningLevelEstimatedDurationText(): Observable<StringAppValue> {
        // NotEstimated maps to empty text, which hides the duration. Unknown maps to a
        // "calculating" string, and Estimated is formatted below. distinctUntilChanged drops
        // repeated identical texts.
        return observableCache.cache(GET_BROWNING_LEVEL_ESTIMATED_DURATION_TEXT_KEY) {
            getBrowningLevelEstimatedDurationUC
                .observeEstimatedDuration(homeAppliance.homeApplianceIdentifier)
                .map { estimatedDuration: BrowningTimeEstimate ->
                    when (estimatedDuration) {
                        is BrowningTimeEstimate.NotEstimated -> StringAppValueEmpty
                        is BrowningTimeEstimate.Unknown -> StringAppValueRes(R.string.browning_level_estimated_duration_calculating)
                        is BrowningTimeEstimate.Estimated -> formatEstimatedDuration(estimatedDuration)
                    }
                }
                .distinctUntilChanged()
        }
    }

    /**
     * An empty formatter result stays empty whatever the offset. An offset of 5 minutes combines
     * the duration text and 5 into the value string. A null offset, or one under a minute (for
     * example, 30 seconds truncates to 0), shows the duration text alone.
     */
    private fun formatEstimatedDuration(estimatedDuration: BrowningTimeEstimate.Estimated): StringAppValue {
        val durationText = browningLevelEstimatedDurationTimeFormatter.formatDuration(estimatedDuration.duration)
        val offsetMinutes = estimatedDuration.offset?.inWholeMinutes

        return when {
            durationText is StringAppValueEmpty -> StringAppValueEmpty
            offsetMinutes != null && offsetMinutes >= 1L ->
                StringAppValueWithArgs.ofRes(
                    R.string.browning_level_estimated_duration_value,
                    durationText,
                    offsetMinutes
                )

            else -> durationText
        }
    }

    /**
     * Looks up the title key for this appliance's identifier. It may return null.
     */
    private fun resolveAssetKey(key: String) = getBrowningLevelAssetKey.getFeatureKeyTitle(homeAppliance.homeApplianceIdentifier, key)
}
