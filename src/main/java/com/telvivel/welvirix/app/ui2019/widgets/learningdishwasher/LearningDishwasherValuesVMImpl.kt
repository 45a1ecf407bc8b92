/*
 * Builds reactive view data for a learning dishwasher tile from whichever appliance is currently
 * selected. The selected id is switched into an appliance model stream, and each public method
 * starts from that stream, mostly gating on the appliance's connection state before reading its
 * values. Cleaning, drying and duration levels are read with keys taken from a ValueSource,
 * gathered into a map and sent to the consumption values source. That result drives the visibility
 * flag and the progress numbers of the three rows. createModel joins those rows with the animation
 * flag into one model.
 */
package com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.model.dao.ConsumptionValuesPrimary
import com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile.LearningDishwasherValuesData
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel as HomeApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.EventState
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import app.consumption.ConsumptionValuesSource
import rx.Observable

/**
 * Both flags default to false, so duration time and animation are off unless asked for; the repo
 * defaults to the one held by the AppBootstrapper instance.
 */
class LearningDishwasherValuesVMImpl(
    selectedHaId: Observable<String>,
    private val resourceHelper: ResourceHelper,
    private val consumptionValuesProvider: ConsumptionValuesSource,
    private val shouldShowDurationTime: Boolean = false,
    private val shouldAnimateValues: Boolean = false,
    private val homeApplianceModelRepo: HomeApplianceModelRepo = AppBootstrapper.getInstance().homeApplianceModelRepo
) : LearningDishwasherDataSource {

    /**
     * switchMap drops the model stream of the previous id whenever a new id arrives, and a null id
     * gives null.toObservable() instead of a repo lookup.
     */
    private val homeApplianceModel: Observable<HomeApplianceModel?> = selectedHaId.switchMap { haId ->
        haId?.let { homeApplianceModelRepo.observeApplianceModel(haId) } ?: null.toObservable()
    }

    /**
     * A null consumption result passes through as a null progress value rather than being filtered
     * out, so the row stream keeps emitting.
     */
    private fun cleaningProgressObservable(valueSource: ValueSource, applianceModel: HomeApplianceModel): Observable<Int?> {
        return consumptionObservable(valueSource, applianceModel).map { it?.consumption?.toInt() }
    }

    private fun dryingProgressObservable(valueSource: ValueSource, applianceModel: HomeApplianceModel): Observable<Int?> {
        return consumptionObservable(valueSource, applianceModel).map { it?.duration?.toInt() }
    }

    private fun durationProgressObservable(valueSource: ValueSource, applianceModel: HomeApplianceModel): Observable<Int?> {
        return consumptionObservable(valueSource, applianceModel).map { it?.cost?.toInt() }
    }

    /**
     * With the flag off this emits a single null so the combineLatest in getValuesDataObservable
     * still fires; with it on, a null consumption stays null and otherwise its averageValue is
     * formatted by the model's unitFormatting.
     */
    private fun durationTimeObservable(valueSource: ValueSource, applianceModel: HomeApplianceModel): Observable<String?> {
        return if (shouldShowDurationTime) consumptionObservable(valueSource, applianceModel)
            .map { it?.let { applianceModel.unitFormatting.formatElapsedTime(it.averageValue, true) } } else Observable.just(null)
    }

    /**
     * Reads the appliance value stored under the ValueSource's cleaning key; the drying and
     * duration variants below do the same with their own keys.
     */
    private fun cleaningLevelObservable(valueSource: ValueSource, applianceModel: HomeApplianceModel): Observable<String?> {
        return applianceModel.applianceModel.observeValue<String>(valueSource.cleaningKey)
    }

    private fun dryingLevelObservable(valueSource: ValueSource, applianceModel: HomeApplianceModel): Observable<String?> {
        return applianceModel.applianceModel.observeValue<String>(valueSource.dryingKey)
    }

    private fun durationLevelObservable(valueSource: ValueSource, applianceModel: HomeApplianceModel): Observable<String?> {
        return applianceModel.applianceModel.observeValue<String>(valueSource.durationKey)
    }

    private fun getValuesDataObservable(
        icon: Observable<Drawable>,
        progress: Observable<Int?>,
        description: String?,
        detailInfo: Observable<String?> = Observable.just(null)
    ): Observable<LearningDishwasherValuesData> {
        // Nothing is emitted until icon, progress and detailInfo have each emitted once, then
        // every change re-emits; description is fixed for the life of the stream, and the default
        // detailInfo emits one null so callers without it are not stalled.
        return Observable.combineLatest(icon, progress, detailInfo) { icon: Drawable, progress: Int?, detailInfoValue: String? ->
            LearningDishwasherValuesData(icon, description, progress, detailInfoValue)
        }
    }

    override fun consumptionObservable(
        valuesSource: ValueSource,
        model: HomeApplianceModel
    ): Observable<ConsumptionValuesPrimary?> {
        // filterNotNull holds back the fetch until all three levels are known, e.g. with cleaning
        // and drying set but duration still null nothing is emitted.
        return Observable.combineLatest(
            cleaningLevelObservable(valuesSource, model).filterNotNull(),
            dryingLevelObservable(valuesSource, model).filterNotNull(),
            durationLevelObservable(valuesSource, model).filterNotNull()
        ) { cleaningLvl, dryingLevel, durationLevel ->
            mapOf(
                Pair("Dishcare.Dishwasher.Option.LearningDishwasher.CleaningLevel", cleaningLvl),
                Pair("Dishcare.Dishwasher.Option.LearningDishwasher.DryingLevel", dryingLevel),
                Pair("Dishcare.Dishwasher.Option.LearningDishwasher.DurationLevel", durationLevel)
            )
        }.switchMap {
            // switchMap cancels an in-flight fetch whenever any level changes, so only the result
            // for the latest level combination reaches subscribers.
            consumptionValuesProvider.fetch(it, "Dishcare.Dishwasher.Program.LearningDishwasher", model.applianceInformation)
        }
    }

    /**
     * The model appears only after all three rows and the animated flag have emitted; rows emit
     * null when disconnected or when no appliance is selected, so the model can carry null rows.
     */
    override fun createModel(valuesSource: Observable<ValueSource>): Observable<LearningDishwasherValuesModel> {
        return Observable.combineLatest(
            getCleaningValues(valuesSource),
            getDryingValues(valuesSource),
            getDurationValues(valuesSource),
            observeAnimated()
        ) { currentValue, additionalValues, proposalValues, animated ->
            LearningDishwasherValuesModel(currentValue, additionalValues, proposalValues, animated)
        }
    }

    override fun isVisible(valuesSource: ValueSource): Observable<Boolean> {
        return this.homeApplianceModel.switchMap { applianceModel ->
            applianceModel?.let {
                // The elvis after let covers both a null appliance model and a null
                // observeConnected result, turning either into a hidden tile.
                applianceModel.applianceOperations.observeConnected()?.switchMap { connected ->
                    when (connected) {
                        // startWith(false) keeps the tile hidden until the first fetch result
                        // arrives, and a null result keeps it hidden.
                        true -> consumptionObservable(valuesSource, applianceModel).map { it != null }.startWith(false)
                        else -> Observable.just(false)
                    }
                }
            } ?: Observable.just(false)
        } ?: Observable.just(false)
    }

    /**
     * Disconnected or missing appliances give a null row; when connected, a new ValueSource
     * replaces the previous row stream through switchMap.
     */
    override fun getCleaningValues(valuesSource: Observable<ValueSource>): Observable<LearningDishwasherValuesData?> {
        return this.homeApplianceModel.switchMap { applianceModel ->
            applianceModel?.let {
                applianceModel.applianceOperations.observeConnected()?.switchMap { connected ->
                    when (connected) {
                        true -> valuesSource.switchMap { valueSource ->
                            getValuesDataObservable(
                                applianceModel.applianceInformation.getFeatureDrawable(valueSource.cleaningKey),
                                cleaningProgressObservable(valueSource, applianceModel),
                                applianceModel.applianceInformation.getFeatureText(valueSource.cleaningKey)
                            )
                        }
                        else -> Observable.just(null)
                    }
                }
            } ?: Observable.just(null)
        }
    }

    override fun observeIcon(): Observable<Drawable> {
        // Emits one fixed drawable and completes.
        return Observable.just(resourceHelper.getDrawableById(R.drawable.dishwasher_ldw_feature_tile_image))
    }

    override fun observeAnimated(): Observable<Boolean> {
        // Emits the constructor flag once; it never changes for this instance.
        return Observable.just(shouldAnimateValues)
    }

    // Feedback is possible unless a "will not be possible" event is present or confirmed.
    override fun isFeedbackPossible(): Observable<Boolean> {
        // A missing appliance model, inner model or events stream yields false. Each event whose
        // key contains the constant becomes a stream that is true only for PRESENT or CONFIRMED,
        // with a missing eventState treated as UNDEFINED and so false.
        return this.homeApplianceModel.switchMap { applianceModel ->
            applianceModel?.applianceModel?.observeEvents()?.switchMap { events ->
                val booleanPropertyList = (events?.filter { it.key.contains(FEEDBACK_WILL_NOT_BE_POSSIBLE_EVENT) } ?: emptyList())
                    .map { event ->
                        (event.eventState()?.observe() ?: Observable.just(EventState.UNDEFINED))
                            .map { it == EventState.PRESENT || it == EventState.CONFIRMED }
                    }
                // Negating anyTrue means a single matching event in PRESENT or CONFIRMED state
                // turns the result false.
                ObservableUtils.anyTrue(booleanPropertyList).negate()
            } ?: Observable.just(false)
        }
    }

    /**
     * Same gating as the cleaning row, but the duration row also passes the formatted duration
     * time as detail info, which is null when shouldShowDurationTime is false.
     */
    override fun getDurationValues(valuesSource: Observable<ValueSource>): Observable<LearningDishwasherValuesData?> {
        return this.homeApplianceModel.switchMap { applianceModel ->
            applianceModel?.let {
                applianceModel.applianceOperations.observeConnected()?.switchMap { connected ->
                    when (connected) {
                        true -> valuesSource.switchMap { valueSource ->
                            getValuesDataObservable(
                                applianceModel.applianceInformation.getFeatureDrawable(valueSource.durationKey),
                                durationProgressObservable(valueSource, applianceModel),
                                applianceModel.applianceInformation.getFeatureText(valueSource.durationKey),
                                durationTimeObservable(valueSource, applianceModel)
                            )
                        }
                        else -> Observable.just(null)
                    }
                }
            } ?: Observable.just(null)
        }
    }

    override fun isInLearningOrUsagePhase(): Observable<Boolean> {
        return this.homeApplianceModel.switchMap { applianceModel ->
            applianceModel?.let {
                applianceModel.applianceOperations.observeConnected()?.switchMap { connected ->
                    when (connected) {
                        // True only for the Usage or Learning phase values; any other phase, or a
                        // null phase, maps to false.
                        true -> applianceModel.applianceModel.observeValue<String>("Dishcare.Dishwasher.Status.LearningDishwasher.Phase")
                            .map { phase ->
                                phase == "Dishcare.Dishwasher.EnumType.LearningDishwasher.Phase.Usage" ||
                                        phase == "Dishcare.Dishwasher.EnumType.LearningDishwasher.Phase.Learning"
                            }
                        else -> Observable.just(false)
                    }
                }
            } ?: Observable.just(false)
        }
    }

    /**
     * Mirrors getCleaningValues with the drying key and drying progress.
     */
    override fun getDryingValues(valuesSource: Observable<ValueSource>): Observable<LearningDishwasherValuesData?> {
        return this.homeApplianceModel.switchMap { applianceModel ->
            applianceModel?.let {
                applianceModel.applianceOperations.observeConnected()?.switchMap { connected ->
                    when (connected) {
                        true -> valuesSource.switchMap { valueSource ->
                            getValuesDataObservable(
                                applianceModel.applianceInformation.getFeatureDrawable(valueSource.dryingKey),
                                dryingProgressObservable(valueSource, applianceModel),
                                applianceModel.applianceInformation.getFeatureText(valueSource.dryingKey)
                            )
                        }
                        else -> Observable.just(null)
                    }
                }
            } ?: Observable.just(null)
        }
    }

    companion object {

        /**
         * Event keys are matched with contains, so any key that includes this string counts as a
         * match.
         */
        const val FEEDBACK_WILL_NOT_BE_POSSIBLE_EVENT = "Dishcare.Dishwasher.Event.LearningDishwasher.Feedback.WillNotBePossible"
    }
}
