/*
 * Builds a browning-level summary for an oven, either as a one-off snapshot or as a live stream,
 * and gives null whenever the data is incomplete. Both paths first check that the appliance has
 * the browning option and the cavity status property, and that the feature toggle is on. They then
 * gather five parts: whether the chosen program offers the browning option, the titles of the two
 * property keys, and the titles looked up for the current and target technical values. The
 * snapshot reads each part once through plain getters, and the stream combines observable versions
 * of the same parts.
 */
package com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases

import app.browning.BrowningLevelInfo
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ProgramDescriptionUseCase
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import app.toggles.FeatureToggleChecker
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.BooleanValueReader
import rx.Observable

/**
 * Holds no state of its own. Every call reads through the injected readers, so a result reflects
 * what they return at call or subscription time.
 */
class GetBrowningLevelInfoUCImpl(
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getChosenProgramUC: ProgramDescriptionUseCase,
    private val hasPropertyUC: BooleanValueReader,
) : GetBrowningLevelInfoUC {

    /**
     * Returns null unless the program has the option, both key titles are present and the target
     * value title is present. A null current value is still accepted.
     */
    override fun getBrowningLevelInfo(haId: String): BrowningLevelInfo? {
        if (!isBrowningAvailable(haId)) {
            return null
        }

        // A program without the browning option makes the result null below, even when every title
        // resolves.
        val hasBrowningOption = hasProgramBrowningOption(haId)
        val currentBrowningLevel = getCurrentBrowningLevelTitle(haId)
        // Value titles are looked up from the technical value string. The key titles come from the
        // property keys themselves.
        val currentBrowningLevelValue = resolveCurrentBrowningLevel(haId)
        val targetBrowningLevel = getTargetBrowningLevelTitle(haId)
        val targetBrowningLevelValue = resolveTargetBrowningLevel(haId)

        // This null check must stay the same as the one in combineBrowningLevelInfo, so the
        // snapshot and the stream agree.
        return if (hasBrowningOption && currentBrowningLevel != null && targetBrowningLevel != null && targetBrowningLevelValue != null) {
            BrowningLevelInfo(
                currentBrowningLevel = currentBrowningLevel,
                currentBrowningLevelValue = currentBrowningLevelValue,
                targetBrowningLevel = targetBrowningLevel,
                targetBrowningLevelValue = targetBrowningLevelValue,
            )
        } else null
    }

    /**
     * Each call builds a new stream with its own subscriptions to the readers.
     */
    override fun observeBrowningLevelInfo(haId: String): Observable<BrowningLevelInfo?> {
        return combineBrowningLevelInfo(haId)
    }

    /**
     * Two lookups in sequence: the raw status value, then its title. A null raw value skips the
     * title lookup and gives null, which the snapshot still accepts for the current value.
     */
    private fun resolveCurrentBrowningLevel(haId: String): String? {
        val technicalValue = getPropertyValueUC.get(haId, "Cooking.Oven.Status.Cavity.001.CurrentBrowningLevel", String::class)
        return technicalValue?.let { getFeatureKeyTitleUC.getTitle(haId, it) }
    }

    /**
     * Same two-step lookup as for the current level, but a null result here makes the whole
     * snapshot null.
     */
    private fun resolveTargetBrowningLevel(haId: String): String? {
        val technicalValue = getPropertyValueUC.get(haId, "Cooking.Oven.Option.Browning", String::class)
        return technicalValue?.let { getFeatureKeyTitleUC.getTitle(haId, it) }
    }

    private fun combineBrowningLevelInfo(haId: String): Observable<BrowningLevelInfo?> {
        // Capability and toggle are checked once when subscribing. A stream built while they are
        // unavailable emits only null.
        if (!isBrowningAvailable(haId)) {
            return Observable.just(null)
        }

        // Each part is deduplicated before combining, so an identical repeated emission from one
        // reader triggers no recombination. The combined output is not deduplicated, so several
        // nulls in a row can reach a subscriber when one part changes while the result stays
        // incomplete.
        val hasBrowningOptionStream = observeCurrentProgramBrowningOption(haId).distinctUntilChanged()
        val currentBrowningLevelStream = observeCurrentBrowningLevelTitle(haId).distinctUntilChanged()
        val currentBrowningLevelValueStream = observeCurrentBrowningLevel(haId).distinctUntilChanged()
        val targetBrowningLevelStream = observeTargetBrowningLevelTitle(haId).distinctUntilChanged()
        val targetBrowningLevelValueStream = observeTargetBrowningLevel(haId).distinctUntilChanged()

        // combineLatest emits only after all five streams have emitted at least once.
        return Observable.combineLatest(
            hasBrowningOptionStream,
            currentBrowningLevelStream,
            currentBrowningLevelValueStream,
            targetBrowningLevelStream,
            targetBrowningLevelValueStream,
        ) { hasCurrentProgramBrowningOption, current, currentValue, target, targetValue ->
            if (hasCurrentProgramBrowningOption && current != null && target != null && targetValue != null) {
                // Example: option true, current key title present, current value null, and target
                // title and value present give an info whose currentBrowningLevelValue is null.
                BrowningLevelInfo(
                    currentBrowningLevel = current,
                    currentBrowningLevelValue = currentValue,
                    targetBrowningLevel = target,
                    targetBrowningLevelValue = targetValue
                )
            } else {
                null
            }
        }
    }

    private fun hasProgramBrowningOption(haId: String): Boolean {
        // Uses the chosen program. No description, or one without options, counts as false.
        return getChosenProgramUC.getProgramDescription(haId)?.options?.containsKey("Cooking.Oven.Option.Browning") ?: false
    }

    /**
     * Capability is checked first, and && stops there, so the toggle is only queried for
     * appliances that have both properties.
     */
    private fun isBrowningAvailable(haId: String): Boolean {
        return hasBrowningCapability(haId) && isBrowningFeatureEnabled()
    }

    private fun hasBrowningCapability(haId: String): Boolean {
        // Both the option and the status property must exist. Either one alone is not enough.
        return hasPropertyUC.getBoolean(haId, "Cooking.Oven.Option.Browning") &&
                hasPropertyUC.getBoolean(haId, "Cooking.Oven.Status.Cavity.001.CurrentBrowningLevel")
    }

    private fun isBrowningFeatureEnabled(): Boolean {
        return isFeatureToggleEnabledUC.isEnabled(FeatureToggle.OVEN_INDIVIDUAL_BROWNING_CURRENT_STATUS)
    }

    /**
     * Title of the property key itself, which does not depend on the property's current value.
     */
    private fun getCurrentBrowningLevelTitle(haId: String): String? {
        return getFeatureKeyTitleUC.getTitle(haId, "Cooking.Oven.Status.Cavity.001.CurrentBrowningLevel")
    }

    private fun getTargetBrowningLevelTitle(haId: String): String? {
        return getFeatureKeyTitleUC.getTitle(haId, "Cooking.Oven.Option.Browning")
    }

    private fun observeCurrentBrowningLevelTitle(haId: String): Observable<String?> {
        return getFeatureKeyTitleUC.executeRx(haId, "Cooking.Oven.Status.Cavity.001.CurrentBrowningLevel")
    }

    private fun observeTargetBrowningLevelTitle(haId: String): Observable<String?> {
        return getFeatureKeyTitleUC.executeRx(haId, "Cooking.Oven.Option.Browning")
    }

    /**
     * switchMap drops the title stream of the previous technical value whenever a new value
     * arrives, so a late title for an old level cannot overwrite the current one.
     */
    private fun observeCurrentBrowningLevel(haId: String): Observable<String?> {
        return getPropertyValueUC.observe(haId, "Cooking.Oven.Status.Cavity.001.CurrentBrowningLevel", String::class)
            .switchMap { technicalValue ->
                if (technicalValue != null) {
                    getFeatureKeyTitleUC.executeRx(haId, technicalValue)
                } else {
                    // A missing technical value gives null without a title lookup.
                    Observable.just(null)
                }
            }
    }

    /**
     * Mirrors observeCurrentBrowningLevel for the target option key. A null from this stream makes
     * the combined result null.
     */
    private fun observeTargetBrowningLevel(haId: String): Observable<String?> {
        return getPropertyValueUC.observe(haId, "Cooking.Oven.Option.Browning", String::class)
            .switchMap { technicalValue ->
                if (technicalValue != null) {
                    getFeatureKeyTitleUC.executeRx(haId, technicalValue)
                } else {
                    Observable.just(null)
                }
            }
    }

    /**
     * Same containsKey test as hasProgramBrowningOption, applied to each emitted description, so a
     * program change re-evaluates the option without resubscribing.
     */
    private fun observeCurrentProgramBrowningOption(haId: String): Observable<Boolean> {
        return getChosenProgramUC.observeProgramDescription(haId).map { programDescription ->
            programDescription?.options?.containsKey("Cooking.Oven.Option.Browning") ?: false
        }
    }
}
