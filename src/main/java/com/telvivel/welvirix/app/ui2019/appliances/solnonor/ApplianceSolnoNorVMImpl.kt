/*
 * Drives a coffee maker's bean tank settings screen: it finds which of three bean-type settings
 * the appliance supports, loads the selected bean name for each tank and publishes a Loading, Idle
 * or Success state. Subscribing to observeState calls reloadBeanNames, which combines one name
 * stream per tank, keeps the first combined list and pushes it into tanksSubject.
 * validateTankValues sets the state to Idle when there is no tank or a tank has no name, and
 * otherwise to Success with a list view. Each row's left button shows the tank's name from
 * tanksSubject and opens a web link. Its right button sends a set-to-empty request, and on success
 * that tank's name in tanksSubject is rewritten.
 */
package com.telvivel.welvirix.app.ui2019.appliances.solnonor

import com.telvivel.welvirix.app.NavGraphDirections
import android.app.Application

import analytics.AnalyticsDataProvider

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource

import app.zalmetra.BeanTypeFinderUrlSource as GetSolnoNorBeanName
import app.zalmetra.BeanTypeFinderUrl as GetSolnoNorLink
import app.zalmetra.BeanTypeAvailability as SetBeanTankToEmptyUseCase

import app.eventbus2.EventPublisher

import app.homeappliance.data.ApplianceTypedReader as GetPropertyValueUseCase
import app.homeappliance.data.BooleanValueReader as HasProperty
import app.homeappliance.data.ApplianceStateReader as IsPropertyWritableUseCase

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider as GetFeatureDescriptionUseCase
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ButtonSettingViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingDoubleButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.combineLatestTyped
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.app.utils.extensions.replaceElement
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import com.telvivel.welvirix.shared.utilities.extensions.toObservable

import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

/**
 * computationScheduler defaults to the Rx computation scheduler and is used both to subscribe and
 * to observe in reloadBeanNames.
 */
class ApplianceSolnoNorVMImpl(
    application: Application,
    private val haId: String,
    private val postEventUC: EventPublisher,
    private val getSelectedBeanNameUC: GetSolnoNorBeanName,
    private val getSolnoNorLinkUC: GetSolnoNorLink,
    private val hasPropertyUC: HasProperty,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val getFeatureKeyDescriptionUC: GetFeatureDescriptionUseCase,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val setBeanTankToEmptyUC: SetBeanTankToEmptyUseCase,
    private val isPropertyWritableUC: IsPropertyWritableUseCase,
    private val getPropertyValueUC: GetPropertyValueUseCase,
    private val computationScheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(application), ViewModelOwner, SolnoNorStateProvider {

    /**
     * position is the tank's index in beanTypeKeys, and name is null when no bean name was
     * delivered for that tank.
     */
    private data class Tank(val position: Int, val name: String?)

    /**
     * The order fixes tank positions: single is 0, left is 1, right is 2. getTankPosition and
     * beanTypeKeys[position] both rely on it.
     */
    private val beanTypeKeys = listOf(
        "ConsumerProducts.CoffeeMaker.Setting.BeanType.SingleBeanTank",
        "ConsumerProducts.CoffeeMaker.Setting.BeanType.LeftBeanTank",
        "ConsumerProducts.CoffeeMaker.Setting.BeanType.RightBeanTank"
    )

    /**
     * Starts with an empty list, so setBeanTankToEmpty can read value before any reload has
     * finished.
     */
    private val tanksSubject = BehaviorSubject.create<List<Tank>>(listOf())

    override val title: String
        get() {
            val type = getApplianceTypeUC.getApplianceType(haId)
            // For example, a type of "CoffeeMaker" yields "Appliances.CoffeeMaker.BeanEqualizer";
            // an unknown type yields an empty title.
            return if (type != null) "Appliances.$type.BeanEqualizer" else ""
        }

    private var viewStateSubject = BehaviorSubject.create<SolnoNorResult>(SolnoNorResult.Loading)

    /**
     * Every subscription starts a new reload. The startWith Loading and the Loading replayed by
     * the subject are the same object, so distinctUntilChanged emits it once.
     */
    override fun observeState(): Observable<SolnoNorResult> = viewStateSubject.asObservable()
        .startWith(SolnoNorResult.Loading)
        .doOnSubscribe { reloadBeanNames() }
        .distinctUntilChanged()

    /**
     * A new provider is built on each read, and tracking data is fetched only when that provider
     * is invoked.
     */
    override val viewModel: AnalyticsDataProvider get() = AnalyticsDataProvider {
        getApplianceTrackingContextDataUC.getTrackingData(haId)
    }

    private fun createTankListView() = object : SettingsItemsViewViewModel {
        // The null placeholder that getItems returns when there are no tanks is removed here,
        // leaving an empty list.
        override fun getSettingItems(): rx.Observable<List<SettingItem2>> =
            ObservableUtils.combineToList(getItems()).map { it.filterNotNull() }

        override fun getBackgroundColor2(): Int =
            0

        override fun shutdown() {
        }
    }

    private fun createSettingDoubleButtonItemVM(
        haId: String,
        propertyKey: String
    ): ButtonSettingViewModel {
        // propertyKey always comes from beanTypeKeys, so the position is 0, 1 or 2, never -1.
        val position = getTankPosition(propertyKey)
        val title: rx.Observable<String> =
            getFeatureKeyTitleUC.executeRx(haId, propertyKey).map { it.orEmpty() }
        val icon = getFeatureKeyIconUC.executeRx(haId, propertyKey, null, false)
        val description = getFeatureKeyDescriptionUC.executeRx4(haId, propertyKey)
        val enabled = isPropertyWritableUC.observeState(haId, propertyKey).asObservable()

        // Emits null until tanksSubject holds a tank at this position, then follows every later
        // update, including one from setBeanTankToEmpty.
        val beanNameButtonText = tanksSubject.map { tanks -> tanks.firstOrNull { it.position == position }?.name }
        // Falls back to an empty label when the string resource cannot be extracted.
        val setEmptyLabel = StringAppValueRes(R.string.appliance_bean_equalizer_set_to_empty).extract(getApplication()) ?: ""

        return SettingDoubleButtonItemViewModel(
            null,
            title,
            icon,
            description,
            enabled,
            true.toObservable(),
            beanNameButtonText,
            createBeanLinkAction(haId, position),
            SettingButtonItemViewModel.ButtonType.ENUM,
            setEmptyLabel.toObservable(),
            createSetEmptyAction(haId, position),
            SettingButtonItemViewModel.ButtonType.TRANSPARENT,
            0
        )
    }

    /**
     * take(1) keeps only the first combined list; later name emissions are ignored, and changes
     * after that come only from setBeanTankToEmpty.
     */
    private fun reloadBeanNames() = bindings.subscribeBindingOn(
        combineTankStates(createTankList())
            .take(1),
        { tanksSubject.onNext(it) },
        computationScheduler,
        computationScheduler
    )

    /**
     * Only supported tanks get a stream; distinctUntilChanged keeps a repeated bean name from
     * emitting the same Tank twice.
     */
    private fun createTankList(): List<rx.Observable<Tank>> = beanTypeKeys
        .filter { hasPropertyUC.getBoolean(haId, it) }
        .map { beanTypeKey ->
            val tankPosition = getTankPosition(beanTypeKey)
            getSelectedBeanNameUC.fetchUrl(haId, tankPosition)
                .distinctUntilChanged()
                .map { beanName ->
                    Tank(
                        position = tankPosition,
                        name = beanName
                    )
                }
        }

    /**
     * The empty action is enabled only when the property is writable and its value is not None; a
     * tank already set to None gives false.
     */
    private fun isSecondButtonEnabled(propertyKey: String): Observable<Boolean> {
        val noBeanSelection = getPropertyValueUC.observe(haId, propertyKey, String::class).map {
            it != "ConsumerProducts.CoffeeMaker.EnumType.BeanType.None"
        }

        return ObservableUtils.allTrue(
            noBeanSelection,
            isPropertyWritableUC.observeState(haId, propertyKey).asObservable()
        )
    }

    private fun combineTankStates(tankList: List<rx.Observable<Tank>>): Observable<List<Tank>> =
        combineLatestTyped(tankList) { tanks -> validateTankValues(tanks) }

    // Switches to the error state when there is no tank or a tank has no bean name.
    private fun validateTankValues(tanks: List<Tank>): List<Tank> {
        // For example, names ["A", null] or an empty list select the error state, while ["A", "B"]
        // builds a fresh Success view.
        setErrorState(tanks.map { it.name != null }.contains(false) || tanks.isEmpty())
        return tanks
    }

    /**
     * indexOf returns -1 for an unknown key, but every caller passes an entry of beanTypeKeys.
     */
    private fun getTankPosition(beanTypeKey: String) = beanTypeKeys.indexOf(beanTypeKey)

    /**
     * Pairs the request with its enabled stream, so the right button follows isSecondButtonEnabled
     * for this tank's key.
     */
    private fun createSetEmptyAction(haId: String, position: Int): PresenceStateSource {
        return ObservableStateSource(
            { setBeanTankToEmpty(haId, position) },
            isSecondButtonEnabled(beanTypeKeys[position])
        )
    }

    /**
     * The effects sit in doOnNext, so nothing happens until the returned observable is subscribed.
     * A true result replaces that tank's name with the None title, which updates the button text.
     * A false result posts an error feedback event. If no tank has this position, tanksSubject is
     * left unchanged.
     */
    private fun setBeanTankToEmpty(haId: String, position: Int) =
        setBeanTankToEmptyUC.checkAvailability(haId, position)
            .doOnNext { result ->
                if (result) {
                    val tanks = tanksSubject.value
                    tanks.firstOrNull { it.position == position }
                        ?.let {
                            val updatedTanks = tanks.replaceElement(it, it.copy(
                                name = readNoBeanTitle()
                            ))
                            tanksSubject.onNext(updatedTanks)
                        }
                } else {
                    postEventUC.publish(
                        ShowFeedbackViewEvent(
                            StringAppValueRes.of(R.string.error_title_request_failed),
                            FeedbackType.ERROR
                        )
                    )
                }
            }

    private fun createBeanLinkAction(haId: String, position: Int): PresenceStateSource {
        // The link is built once when the row is created. An empty link gives an action that emits
        // nothing and navigates nowhere.
        val solnoNorLink = getSolnoNorLinkUC.buildUrl(haId, position)
        return if (solnoNorLink.isNotEmpty()) ObservableStateSource {
            postSolnoNorLinkEvent(solnoNorLink, null)
        } else ObservableStateSource {
            Observable.empty<Unit>()
        }
    }

    /**
     * Publishes a navigation event to an in-app web view for the link, then emits a single Unit.
     */
    private fun postSolnoNorLinkEvent(solnoNorLink: String, value: Unit?): Observable<Unit> {
        postEventUC.publish(
            NavigateToDirectionEvent(
                NavGraphDirections.navigateToInternalWebView(
                    solnoNorLink,
                    true,
                    true
                )
            )
        )

        return Unit.toObservable()
    }

    /**
     * Uses the title of the None bean type as the name shown after a tank is emptied, or an empty
     * string if there is none.
     */
    private fun readNoBeanTitle(): String {
        return getFeatureKeyTitleUC.getTitle(
            haId,
            "ConsumerProducts.CoffeeMaker.EnumType.BeanType.None"
        ) ?: ""
    }

    /**
     * Applies the same filter as createTankList, so rows and tanks match by position.
     */
    private fun getItems(): List<rx.Observable<SettingItem2?>> {
        val beanTanks = beanTypeKeys.filter { hasPropertyUC.getBoolean(haId, it) }
            .map<String, rx.Observable<SettingItem2?>> { beanTypeKey ->
                createSettingDoubleButtonItemVM(haId, beanTypeKey).toObservable()
            }

        // With no supported tank, the error state is set here directly.
        if (beanTanks.isEmpty()) {
            setErrorState(true)
            // A single empty item, dropped again by filterNull.
            return listOf(Observable.just(null))
        }
        return beanTanks
    }

    /**
     * The error state is shown as Idle. Otherwise each call creates a new list view wrapped in
     * Success.
     */
    private fun setErrorState(showErrorState: Boolean) = if (showErrorState) {
        viewStateSubject.onNext(SolnoNorResult.Idle)
    } else {
        viewStateSubject.onNext(SolnoNorResult.Success(createTankListView()))
    }
}
