/*
 * Builds the learning dishwasher adjustment screen from appliance values: the proposed programs,
 * the selected program, its warnings, its consumption figures and the loading overlay. The
 * proposed programs come from whether groups of level keys are readable on the appliance. The
 * selection is held in selectedProposedProgram and drives notifications, description, tile title
 * and analytics. Consumption figures come from valueSource, which only setValueSource changes.
 * onOkClicked writes the selected program's accept key to the appliance and then emits a close
 * event or posts an error feedback.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.adjustment

import app.notifications.alerts.NotificationItemModel
import android.app.Application
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spanned
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.model.dao.ConsumptionValuesPrimary
import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.NotificationAction2
import com.telvivel.welvirix.app.notifications.NotificationActionUris
import com.telvivel.welvirix.app.notifications.NotificationImpl
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notifications.NotificationListSource
import com.telvivel.welvirix.app.notification.NotificationOrigin
import com.telvivel.welvirix.hcpservice.NotificationScope
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.services.units.Units
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.account.AccountInformation
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherDataSource
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherValuesModel
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.ValueSource
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlProgramAdjustmentItemModel
import com.telvivel.welvirix.app.ui2019.widgets.notifications.NotificationRecyclerViewVM
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.telvivel.welvirix.hcpservice.ValueType
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.events.Event2
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import app.properties.WritableProperty
import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import app.homeappliance.data.ApplianceTypedReader
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Exposes every screen value as a cold rx Observable built in a getter, so each read of a property
 * builds a new chain, apart from proposedPrograms, which goes through observableCache. The two
 * ValueProperty fields are the only mutable state the chains share.
 */
class LearningDishwasherAdjustmentViewModel(
    application: Application,
    private val homeApplianceModel: ApplianceModel?,
    private val eventBus: EventBus,
    private val resourceHelper: ResourceHelper,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val localNotificationVM: NotificationRecyclerViewVM,
    private val learningDishwasherValuesVM: LearningDishwasherDataSource,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val localizationProvider: LocalizationProvider,
    private val notificationActionUtilsProvider: NotificationUriBuilder = NotificationActionUris(),
    private val scheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(application), NotificationListSource {
    /**
     * Flag keys whose true value raises a warning for the optimized (MAIN) program; the eco and
     * speed lists below have no speed entry.
     */
    private val mainCannotBeImprovedKeys = listOf(
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Main.CleaningCannotBeImproved",
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Main.DryingCannotBeImproved",
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Main.SpeedCannotBeImproved"
    )

    private val ecoCannotBeImprovedKeys = listOf(
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Eco.CleaningCannotBeImproved",
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Eco.DryingCannotBeImproved"
    )

    private val speedCannotBeImprovedKeys = listOf(
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Speed.CleaningCannotBeImproved",
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Speed.DryingCannotBeImproved"
    )

    /**
     * Level keys checked for readability; the optimized program is offered only when all three
     * main keys are readable, and likewise for the eco and speed lists.
     */
    private val mainLevelKeys = listOf(
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Main.CleaningLevel",
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Main.DryingLevel",
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Main.DurationLevel"
    )

    private val ecoLevelKeys = listOf(
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Eco.CleaningLevel",
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Eco.DryingLevel",
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Eco.DurationLevel"
    )

    private val speedLevelKeys = listOf(
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Speed.CleaningLevel",
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Speed.DryingLevel",
        "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Speed.DurationLevel"
    )

    /**
     * Rebuilds the whole list on each emission of the three availability streams, with fresh
     * random ids and freshly loaded strings. For example, main readable, eco readable and speed
     * not gives [Previous (CURRENT), Optimized (MAIN), Eco (ECO)]. Main not readable, eco not and
     * speed readable gives [Perfect (CURRENT), Faster (SPEED)].
     */
    private val proposedPrograms: Observable<List<ProposedProgram>>
        get() = observableCache.cache("LearningDishwasherProposedPrograms") {
            // combineLatest emits only after each of the three availability streams has emitted
            // once.
            Observable.combineLatest(
                getCanProvideAll(),
                getEcoAvailable(),
                getSpeedAvailable()
            ) { canProvideAll, ecoLevelsAvailable, speedLevelsAvailable ->
                val array = mutableListOf<ProposedProgram>()
                // The previous and perfect programs both carry the Current accept key and an empty
                // warning list, so selecting them shows no notifications.
                if (canProvideAll) {
                    array.add(
                        ProposedProgram(
                            id = UUID.randomUUID().toString(),
                            title = resourceHelper.getString(R.string.ldw_adjustment_previous_program_title),
                            tileTitle = resourceHelper.getString(R.string.ldw_adjustment_previous_program_title),
                            description = resourceHelper.getSpannedById(R.string.ldw_adjustment_previous_program_description),
                            valuesSource = ValueSource.CURRENT,
                            keysCannotBeImproved = listOf(),
                            acceptedKey = "Dishcare.Dishwasher.Command.LearningDishwasher.Proposal.Current.Accept"
                        )
                    )
                    array.add(
                        ProposedProgram(
                            id = UUID.randomUUID().toString(),
                            title = resourceHelper.getString(R.string.ldw_adjustment_optimized_program_title),
                            tileTitle = resourceHelper.getString(R.string.ldw_adjustment_optimized_program_tile_title),
                            description = resourceHelper.getSpannedById(R.string.ldw_adjustment_optimized_program_description),
                            valuesSource = ValueSource.MAIN,
                            keysCannotBeImproved = mainCannotBeImprovedKeys,
                            acceptedKey = "Dishcare.Dishwasher.Command.LearningDishwasher.Proposal.Main.Accept"
                        )
                    )
                } else {
                    // When the main levels are not readable, a single CURRENT program replaces
                    // both the previous and the optimized program.
                    array.add(
                        ProposedProgram(
                            id = UUID.randomUUID().toString(),
                            title = resourceHelper.getString(R.string.ldw_adjustment_perfect_program_title),
                            tileTitle = resourceHelper.getString(R.string.ldw_adjustment_perfect_program_title),
                            description = resourceHelper.getSpannedById(R.string.ldw_adjustment_perfect_program_description),
                            valuesSource = ValueSource.CURRENT,
                            keysCannotBeImproved = listOf(),
                            acceptedKey = "Dishcare.Dishwasher.Command.LearningDishwasher.Proposal.Current.Accept"
                        )
                    )
                }

                // fall back to the first program when the selection is not in the current list
                if (!array.contains(selectedProposedProgram.get())) {
                    // This runs before the eco and speed alternatives are appended, so a fallback
                    // picks the previous or perfect program; the list is never empty here. Setting
                    // the property re-emits to every observer of selectedProposedProgram.
                    selectedProposedProgram.set(array.firstOrNull())
                }

                // Alternatives are appended after the base programs, so the eco program is listed
                // before the faster one.
                if (ecoLevelsAvailable) {
                    array.add(
                        ProposedProgram(
                            id = UUID.randomUUID().toString(),
                            title = resourceHelper.getString(R.string.ldw_adjustment_eco_alternative_program_title),
                            tileTitle = resourceHelper.getString(R.string.ldw_adjustment_eco_alternative_program_title),
                            description = resourceHelper.getSpannedById(R.string.ldw_adjustment_eco_alternative_program_description),
                            valuesSource = ValueSource.ECO,
                            keysCannotBeImproved = ecoCannotBeImprovedKeys,
                            acceptedKey = "Dishcare.Dishwasher.Command.LearningDishwasher.Proposal.Eco.Accept"
                        )
                    )
                }
                if (speedLevelsAvailable) {
                    array.add(
                        ProposedProgram(
                            id = UUID.randomUUID().toString(),
                            title = resourceHelper.getString(R.string.ldw_adjustment_faster_alternative_program_title),
                            tileTitle = resourceHelper.getString(R.string.ldw_adjustment_faster_alternative_program_title),
                            description = resourceHelper.getSpannedById(R.string.ldw_adjustment_faster_alternative_program_description),
                            valuesSource = ValueSource.SPEED,
                            keysCannotBeImproved = speedCannotBeImprovedKeys,
                            acceptedKey = "Dishcare.Dishwasher.Command.LearningDishwasher.Proposal.Speed.Accept"
                        )
                    )
                }
                // The list holds one to four programs in the order previous/perfect, optimized,
                // eco, faster.
                array
            }
        }

    /**
     * Each eco level key becomes its own readability stream; without an appliance model every key
     * maps to a single false, so the combined result is false.
     */
    private fun getEcoAvailable(): Observable<Boolean> {
        val allAvailable = ecoLevelKeys.map {
            homeApplianceModel?.applianceModel?.observeReadable(it) ?: Observable.just(false)
        }
        return ObservableUtils.allTrue(allAvailable)
    }

    private fun getSpeedAvailable(): Observable<Boolean> {
        val allAvailable = speedLevelKeys.map {
            homeApplianceModel?.applianceModel?.observeReadable(it) ?: Observable.just(false)
        }
        return ObservableUtils.allTrue(allAvailable)
    }

    /**
     * Same check as the eco and speed variants over the main level keys; it also picks the
     * tracking state key.
     */
    private fun getCanProvideAll(): Observable<Boolean> {
        val allAvailable = mainLevelKeys.map {
            homeApplianceModel?.applianceModel?.observeReadable(it) ?: Observable.just(false)
        }
        return ObservableUtils.allTrue(allAvailable)
    }

    /**
     * Nothing is emitted during the first 3 seconds; after that, the appliance's
     * CalculationFinished flag is followed, with a null value treated as false. The combineLatest
     * that uses it therefore stays silent for at least 3 seconds.
     */
    private val isCalculationFinished: Observable<Boolean>
        get() = Observable.timer(3, TimeUnit.SECONDS, scheduler)
            .switchMap {
                // Without an appliance model the stream is a single false, so the overlay can only
                // end through its timeout.
                homeApplianceModel?.applianceModel
                    ?.observeValue<Boolean>("Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.CalculationFinished")
                    ?.map { it ?: false }
                    ?: false.toObservable()
            }

    private val isDeviceConnected: Observable<Boolean>
        get() = homeApplianceModel?.applianceOperations?.observeConnected() ?: false.toObservable()

    /**
     * True only when the appliance is connected, the calculation has finished and every proposed
     * program's values are visible. A disconnect switches the result back to false at once.
     */
    private val isConsumptionValuesAvailable: Observable<Boolean>
        get() = Observable.combineLatest(
            isDeviceConnected,
            isCalculationFinished
        ) { connected, calculationFinished ->
            if (!connected) {
                return@combineLatest false
            }
            calculationFinished
        }.switchMap {
            // switchMap drops the proposal check as soon as connection or calculation turns false.
            if (it) {
                loggerOf(this).info("Calculation of programs proposals completed successfully")
                canProvideConsumptionValues.map { it }
            } else {
                false.toObservable()
            }
        }

    /**
     * distinctUntilChanged only skips a list that is equal to the previous one. Each list maps to
     * one isVisible stream per program, keyed by its ValueSource, and allTrue combines them.
     */
    private val canProvideConsumptionValues: Observable<Boolean> get() {
        return proposedPrograms.distinctUntilChanged().switchMap { programs ->
            ObservableUtils.allTrue(
                programs.map { p ->
                    learningDishwasherValuesVM.isVisible(p.valuesSource)
                }
            )
        }
    }

    /**
     * Starts at CURRENT and is not tied to the selected program; only setValueSource changes it,
     * and the consumption and values tile streams follow it.
     */
    private val valueSource = ValueProperty.create(ValueSource.CURRENT)

    /**
     * Switches to the data source's consumption stream for the latest source, dropping the
     * previous one, and debounces by 100 ms on the injected scheduler. Quick source changes
     * therefore produce one value.
     */
    private val consumptionValuesForSelectedValueSource: Observable<ConsumptionValuesPrimary?>
        get() = valueSource.observe()
            .switchMap { source ->
                homeApplianceModel
                    ?.let { applianceModel ->
                        learningDishwasherValuesVM.consumptionObservable(source, applianceModel)
                    }
                    ?: Observable.just(null)
            }
            .debounce(100, TimeUnit.MILLISECONDS, scheduler)
            ?: Observable.just(null)

    /**
     * Both subjects carry this view model as their payload, and their observables are returned
     * wrapped as Event2.
     */
    private val closeEventSubject: app.events.EventBus<Any> = app.events.EventBus.create()
    private val backEventSubject: app.events.EventBus<Any> = app.events.EventBus.create()

    /**
     * Yields the feature key when all main level keys are readable and the key plus ".Usage"
     * otherwise. For example, if the type is Dishwasher, this gives
     * Appliances.Dishwasher.LDW.Adjustments or Appliances.Dishwasher.LDW.Adjustments.Usage.
     */
    private val trackingstateObservable: Observable<String>
        get() = getCanProvideAll().map {
            if (it) {
                getFeatureKey()
            } else {
                getFeatureKey() + ".Usage"
            }
        }

    /**
     * The description shows only while the selected program has no active warning.
     */
    private val proposedProgramDescriptionIsVisible: Observable<Boolean>
        get() = notifications.map { it.isEmpty() }

    private val proposedDescription: Observable<Spanned?>
        get() = selectedProposedProgram.observe().map { it?.description }

    /**
     * Starts without a value; proposedPrograms sets it on first emission, and item clicks replace
     * it.
     */
    private val selectedProposedProgram = ValueProperty.create<ProposedProgram?>()

    /**
     * Emits null unless the flag is exactly true, so false and missing values both hide the
     * warning. Title and description come from the appliance's feature texts and fall back to
     * empty strings.
     */
    private fun getCanNotBeImprovedNotification(fmfKey: String): Observable<AppNotification?> {
        return homeApplianceModel?.applianceModel?.let {
            Observable.combineLatest(
                it.observeValue<Boolean>(fmfKey),
                getActionHandlerLink(fmfKey, homeApplianceModel.accountInformation)
            ) { canNotBeImproved, helpUrl ->
                if (canNotBeImproved != true) return@combineLatest null
                // The help action is added only when the asset link resolved to a URL, so a
                // warning can have no action.
                val actionUri = helpUrl?.let { url ->
                    notificationActionUtilsProvider.createNotificationAction(
                        resourceHelper.getString(R.string.ldw_adjustment_notification_action_title),
                        Uri.parse(url),
                        null,
                        0
                    )
                }
                // Uses the flag key as the notification key, so one flag maps to at most one
                // notification.
                createNotification(
                    key = fmfKey,
                    title = homeApplianceModel.applianceInformation.getFeatureName(fmfKey).orEmpty(),
                    description = homeApplianceModel.applianceInformation.getFeatureText(fmfKey).orEmpty(),
                    actions = listOfNotNull(actionUri).toMutableList()
                )
            }
        } ?: Observable.just(null)
    }

    /**
     * Every warning from this screen is a local WARNING notification from the app about this
     * appliance, with the last two arguments left null.
     */
    private fun createNotification(
        key: String,
        title: String,
        description: String,
        actions: List<NotificationAction2>
    ): AppNotification = NotificationImpl.create(
        key,
        NotificationSource.HOME_APPLIANCE,
        homeApplianceModel?.applianceInformation?.type(),
        homeApplianceModel?.applianceInformation?.identifier,
        title,
        description,
        NotificationLevel.WARNING,
        NotificationScope.LOCAL,
        actions,
        NotificationOrigin.APP,
        null,
        null
    )

    /**
     * The three drying flags share one link, as do the three cleaning flags, and the main speed
     * flag maps to the duration link. For example, Eco.DryingCannotBeImproved reads the
     * DryingCannotBeImproved asset.
     */
    private fun getActionHandlerLink(fmfKey: String, accountInformation: AccountInformation): Observable<String?> {
        val assetKey = when (fmfKey) {
            "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Main.DryingCannotBeImproved",
            "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Speed.DryingCannotBeImproved",
            "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Eco.DryingCannotBeImproved" ->
                "Feature.LearningDishwasher.DryingCannotBeImproved.ActionHandlerLink"
            "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Main.SpeedCannotBeImproved" ->
                "Feature.LearningDishwasher.DurationCannotBeImproved.ActionHandlerLink"
            "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Eco.CleaningCannotBeImproved",
            "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Speed.CleaningCannotBeImproved",
            "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Main.CleaningCannotBeImproved" ->
                "Feature.LearningDishwasher.CleaningCannotBeImproved.ActionHandlerLink"
            else-> null
        }
        // A flag without a mapping yields a single null, so its notification has no action.
        return assetKey
            ?.let { key -> accountInformation.observeOtherAssetData(key) }
            ?: Observable.just(null)
    }

    fun getTrackingStateObservable() : Observable<String>{
        return trackingstateObservable
    }

    /**
     * Built from the appliance type; without a model it returns an empty string, so the tracking
     * state becomes just ".Usage".
     */
    fun getFeatureKey(): String {
        return homeApplianceModel?.let {
            "Appliances.${it.applianceInformation.type()}.LDW.Adjustments"
        } ?: ""
    }

    fun getCloseEventObservable(): Observable<Event2<Any>> {
        return closeEventSubject.observable
    }

    fun getBackEventObservable(): Observable<Event2<Any>> {
        return backEventSubject.observable
    }

    /**
     * The three NotificationListSource members forward to localNotificationVM and take nothing
     * from this class's own notifications stream.
     */
    override fun observeNotificationGroups(): Observable<List<NotificationItemModel>>  {
        return localNotificationVM.getNotifications()
    }

    override fun observeHasHiddenNotifications(): Observable<Boolean> = localNotificationVM.isExpanded()
    override fun observeLoadingMore(): Observable<Boolean> = localNotificationVM.visible()

    /**
     * For each key of the selected program, this gives a list with zero or one notification, and
     * combineLists joins them. A null selection or a CURRENT program gives no key streams.
     * Changing the selection switches away from the old program's streams.
     */
    val notifications: Observable<List<AppNotification>>
        get() = selectedProposedProgram.observe()
            .switchMap { program ->
                ObservableUtils.combineLists(
                    program?.keysCannotBeImproved?.map { fmfKey ->
                        getCanNotBeImprovedNotification(fmfKey).map { listOfNotNull(it) }
                    } ?: emptyList()
                )
            }

    fun getProposedProgramDescription(): Observable<Spanned?> {
        return proposedDescription
    }


    /**
     * Emits null until consumption values are available, so the view shows no selection during the
     * calculation.
     */
    val selectedProgram: Observable<ProposedProgram?>
        get() {
            return Observable.combineLatest(
                selectedProposedProgram.observe(),
                isConsumptionValuesAvailable,
            ) { program, isVisible ->  if (isVisible) program else null }
        }



    /**
     * A single fixed string, read once when the getter is called.
     */
    val learningHint: Observable<String>
        get() = Observable.just(resourceHelper.getString(R.string.learning_program_calculation_hint))

    // the overlay stays visible until the consumption values are available and gives up after 10 seconds
    val isOverlayVisible: Observable<Boolean>
        get() = isConsumptionValuesAvailable
            .startWith(false)
            .distinctUntilChanged()
            .map { !it }
            .takeUntil { it == false }
            .timeout(10, TimeUnit.SECONDS, scheduler)
            .onErrorReturn {
                // This runs for any upstream error, not only the timeout: it asks the screen to go
                // back and shows a calculation failed message.
                backEventSubject.post(this)
                eventBus.post(
                    ShowFeedbackViewEvent(
                        StringAppValueRes(R.string.feedback_view_learning_dishwasher_calculation_failed),
                        FeedbackType.ERROR
                    )
                )
                // Returning true keeps the overlay shown while the screen goes back.
                true
            }


    fun isProposedProgramDescriptionVisible(): Observable<Boolean> {
        return proposedProgramDescriptionIsVisible
    }


    fun getApplianceModel(): ApplianceModel? {
        return homeApplianceModel
    }

    /**
     * Hands the list to the local notification view model; the notifications stream of this class
     * does not read from it.
     */
    fun addNotifications(notifications : List<AppNotification>){
        localNotificationVM.setNotifications(notifications)
    }

    /**
     * Changes only the consumption figures and the values tile; the selected program stays as it
     * is.
     */
    fun setValueSource(source: ValueSource) {
        valueSource.set(source)
    }

    /**
     * The analytics event is sent first, so it is tracked even when sending then fails.
     */
    fun onOkClicked() {
        trackAnalyticsActionUC.execute("Tap.Button.OK", getAnalyticsMap())

        // A missing selection, model or inner model counts as failure, and so does a false result
        // from setPropertyValue.
        val success = selectedProposedProgram.get()?.let {
            homeApplianceModel?.applianceModel?.setPropertyValue(it.acceptedKey, true)
        } ?: false

        // Success closes the screen; on failure the screen stays open with an unable to send
        // message.
        if (success) {
            closeEventSubject.post(this)
        } else {
            eventBus.post(
                ShowFeedbackViewEvent(
                    StringAppValueRes(R.string.feedback_view_learning_dishwasher_unable_to_send),
                    FeedbackType.ERROR
                )
            )
        }
    }

    /**
     * Re-maps on every list or selection change; isSelected uses equality with the current
     * selection, so after a rebuild with new random ids the mark depends on ProposedProgram's
     * equals.
     */
    val suggestedProgramItems: Observable<List<ListControlProgramAdjustmentItemModel>>
        get() {
           return Observable.combineLatest(
                proposedPrograms,
                selectedProposedProgram.observe()
            ) { programs: List<ProposedProgram>, selectedProgram: ProposedProgram? ->
                programs.map { programItem: ProposedProgram ->
                    val isSelected = selectedProgram == programItem
                    ListControlProgramAdjustmentItemModel(
                        programItem.id, programItem.title, isSelected
                    ) {
                        // The click only updates the shared selection; the new isSelected flags
                        // come from this combineLatest re-emitting.
                        selectedProposedProgram.set(programItem)
                        Unit
                    }
                }
            }
        }

    /**
     * The energy (the values' volume, in Wh, as on the program details) is divided by 1000 before
     * it fills the kilowatt hour format. Without consumption values the format argument is null.
     */
    val energyConsumption: Observable<String?>
        get() {
            return consumptionValuesForSelectedValueSource.map { consumptionValues: ConsumptionValuesPrimary? ->
                val energyConsumption = consumptionValues?.volume?.div(1000)

                resourceHelper.getFormattedString(
                    R.string.unit_energy_kilowatt_hour_format,
                    energyConsumption
                )
            }
        }

    /**
     * Null when there are no consumption values or no haId. The normalizer's liquid volume unit is
     * overwritten on each emission only if the appliance has no LiquidVolumeUnit setting: fluid
     * ounces for country "US", milliliters otherwise. The water amount is the values' peak value
     * (as on the program details), in milliliters.
     */
    val waterConsumption: Observable<String?>
        get() {
            // Any missing part, whether values, model or identifier, falls through to the trailing
            // null.
            return consumptionValuesForSelectedValueSource.map { consumptionValues: ConsumptionValuesPrimary? ->
                consumptionValues?.let {
                    homeApplianceModel?.applianceInformation?.identifier?.let { haId ->
                        // without a unit setting on the appliance, the unit follows the country
                        if (getPropertyValueUC.get(
                                haId,
                                "BSH.Common.Setting.LiquidVolumeUnit",
                                String::class
                            ) == null
                        ) {
                            if (localizationProvider.getLocalization().getCurrentCountry() == "US") {
                                homeApplianceModel.unitFormatting.liquidVolumeUnit
                                    .set(Units.LiquidVolumeUnit.FLUIDOUNCES)
                            } else {
                                homeApplianceModel.unitFormatting.liquidVolumeUnit
                                    .set(Units.LiquidVolumeUnit.MILLILITERS)
                            }
                        }

                        // The unit set just above is read by formatUnitValue in this same pass, so
                        // the first value already uses the country unit.
                        return@map homeApplianceModel.unitFormatting
                            .formatUnitValue(consumptionValues.peakValue, ValueType.LIQUID_VOLUME, false)
                    }
                }
                null
            }
        }

    /**
     * Same rule as water: Fahrenheit for country "US", Celsius otherwise, and only without a
     * TemperatureUnit setting. The minimum value is converted as a Celsius temperature.
     */
    val temperatureConsumption: Observable<String?>
        get() {
            // Follows the same null fallthrough and unit-before-format order as waterConsumption.
            return consumptionValuesForSelectedValueSource.map { consumptionValues: ConsumptionValuesPrimary? ->
                consumptionValues?.let {
                    homeApplianceModel?.applianceInformation?.identifier?.let { haId ->
                        // without a unit setting on the appliance, the unit follows the country
                        if (getPropertyValueUC.get(
                                haId,
                                "BSH.Common.Setting.TemperatureUnit",
                                String::class
                            ) == null
                        ) {
                            if (localizationProvider.getLocalization().getCurrentCountry() == "US") {
                                homeApplianceModel.unitFormatting.temperatureUnit
                                    .set(Units.TemperatureUnit.FAHRENHEIT)
                            } else {
                                homeApplianceModel.unitFormatting.temperatureUnit
                                    .set(Units.TemperatureUnit.CELSIUS)
                            }
                        }

                        return@map homeApplianceModel.unitFormatting
                            .formatUnitValue(consumptionValues.minValue, ValueType.TEMPERATURE_CELSIUS, false)
                    }
                }
                null
            }
        }

    /**
     * The visibility flag is always false. The values model is debounced by 100 ms on RxJava's
     * default computation scheduler, not on the injected one, and no model is emitted until title,
     * icon and values have each emitted once.
     */
    val valuesModel: Observable<LearningDishwasherAdjustmentProposalsModel>
        get() {
            return Observable.combineLatest(
                valuesTileTitle,
                Observable.just(false),
                learningDishwasherValuesVM.observeIcon(),
                learningDishwasherValuesVM.createModel(valueSource.observe())
                    .debounce(100, TimeUnit.MILLISECONDS)
            ) { title: String?, isVisible: Boolean, icon: Drawable?, valuesModel: LearningDishwasherValuesModel ->
                    LearningDishwasherAdjustmentProposalsModel(title, isVisible, valuesModel, icon)
            }
        }

    /**
     * Null before any program is selected.
     */
    private val valuesTileTitle: Observable<String?>
        get() {
            return selectedProposedProgram.observe()
                .map { program: ProposedProgram? -> program?.tileTitle }
        }



    /**
     * Returns null when the appliance or its analytics provider is missing; in that case the
     * selection key is not recorded either.
     */
    private fun getAnalyticsMap(): MutableMap<String, Any>? {
        val properties: MutableMap<String, Any>? =
            homeApplianceModel?.analyticsDataProvider?.toAnalyticsMap()?.toMutableMap()
        // Adds the selected program's accept key, for example the Eco accept command key, under
        // LDW_ADJUSTMENTS_SELECTION.
        selectedProposedProgram.get()?.let {
            properties?.putAll(
                mapOf("LDW_ADJUSTMENTS_SELECTION" to it.acceptedKey)
            )
        }
        return properties
    }

}
