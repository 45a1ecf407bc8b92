/*
 * Derives a browning time estimate for an appliance from its duration estimation state, its
 * duration and its estimated min and max properties, behind a feature toggle. The one-off read and
 * the observed stream apply the same rules. If the toggle is off, or the state is anything but
 * DurationEstimated, the result is NotEstimated. An estimated state with a null or zero duration
 * gives Unknown. Otherwise the duration, plus half the min–max spread as an offset, becomes
 * Estimated. The stream subscribes to min and max only while that last case holds, switching away
 * when state or duration changes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases

import app.browning.BrowningTimeEstimate
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import app.toggles.FeatureToggleChecker
import app.homeappliance.data.ApplianceTypedReader
import kotlin.time.Duration.Companion.seconds
import rx.Observable

class GetBrowningLevelEstimatedDurationUCImpl(
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getPropertyValueUC: ApplianceTypedReader
) : GetBrowningLevelEstimatedDurationUC {

    /**
     * The toggle is checked first, so no properties are read while it is off.
     */
    override fun getEstimatedDuration(haId: String): BrowningTimeEstimate {
        if (!isBrowningFeatureEnabled()) {
            return BrowningTimeEstimate.NotEstimated
        }

        val state = getPropertyValueUC.get(haId, "BSH.Common.Option.DurationEstimationState", String::class)
        val duration = getPropertyValueUC.get(haId, "BSH.Common.Option.Duration", Int::class)

        val isEstimated = isDurationEstimated(state)
        val hasDuration = hasDuration(duration)

        return when {
            // Min and max are read only in this branch; duration!! holds because hasDuration
            // already ruled out null.
            isEstimated && hasDuration -> {
                val min = getPropertyValueUC.get(haId, "BSH.Common.Option.DurationEstimatedMin", Int::class)
                val max = getPropertyValueUC.get(haId, "BSH.Common.Option.DurationEstimatedMax", Int::class)
                computeEstimatedDuration(duration!!, min, max)
            }
            isEstimated && !hasDuration -> BrowningTimeEstimate.Unknown
            else -> BrowningTimeEstimate.NotEstimated
        }
    }

    override fun observeEstimatedDuration(haId: String): Observable<BrowningTimeEstimate> {
        if (!isBrowningFeatureEnabled()) {
            return Observable.just(BrowningTimeEstimate.NotEstimated)
        }

        // distinctUntilChanged stops repeated property values from re-running the switchMap below.
        val stateStream = getPropertyValueUC.observe(haId, "BSH.Common.Option.DurationEstimationState", String::class).distinctUntilChanged()
        val durationStream = getPropertyValueUC.observe(haId, "BSH.Common.Option.Duration", Int::class).distinctUntilChanged()

        // combineLatest emits only after both state and duration have emitted at least once, and
        // each new pair drops the previous inner min/max subscription through switchMap.
        return Observable.combineLatest(stateStream, durationStream) { state, duration ->
            Pair(state, duration)
        }.switchMap { (state, duration) ->
            val isEstimated = isDurationEstimated(state)
            val hasDuration = hasDuration(duration)

            when {
                isEstimated && hasDuration -> {
                    val min = getPropertyValueUC.observe(haId, "BSH.Common.Option.DurationEstimatedMin", Int::class).distinctUntilChanged()
                    val max = getPropertyValueUC.observe(haId, "BSH.Common.Option.DurationEstimatedMax", Int::class).distinctUntilChanged()
                    Observable.combineLatest(min, max) { minVal, maxVal ->
                        computeEstimatedDuration(duration!!, minVal, maxVal)
                    }
                }
                isEstimated && !hasDuration -> Observable.just(BrowningTimeEstimate.Unknown)
                else -> Observable.just(BrowningTimeEstimate.NotEstimated)
            }
        }.distinctUntilChanged()
    }

    /**
     * Example: duration 600, min 540, max 720 gives an offset of 90 seconds, while min 600 and max
     * 601 give 0, so the offset is null, as it is when min or max is missing.
     */
    private fun computeEstimatedDuration(
        duration: Int,
        minDuration: Int?,
        maxDuration: Int?
    ): BrowningTimeEstimate.Estimated {
        // Half of the estimated range, only kept when positive
        val deviation = if (minDuration != null && maxDuration != null) {
            ((maxDuration - minDuration) / 2).takeIf { it > 0 }
        } else null

        return BrowningTimeEstimate.Estimated(
            duration = duration.seconds,
            offset = deviation?.seconds
        )
    }

    private fun isDurationEstimated(state: String?): Boolean {
        return "BSH.Common.EnumType.DurationEstimationState.DurationEstimated" == state
    }

    /**
     * A zero duration counts as no duration, which yields Unknown when the state is estimated.
     */
    private fun hasDuration(duration: Int?): Boolean {
        return duration != null && duration != 0
    }

    private fun isBrowningFeatureEnabled(): Boolean {
        return isFeatureToggleEnabledUC.isEnabled(FeatureToggle.OVEN_INDIVIDUAL_BROWNING_CURRENT_STATUS)
    }
}
