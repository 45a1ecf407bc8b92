/*
 * Backs a pairing screen that lists discovered, not-yet-paired home appliances and moves the user
 * on to the next pairing step. onResume fills a BehaviorSubject with discovery results filtered by
 * vib. It refills the subject on each found, updated or removed discovery event and restarts
 * discovery now and again after 60 seconds. The list rows, the hint visibility and the "looking
 * for more" text are all mapped from that subject, so they emit nothing until onResume has run.
 * Taps record analytics and push the chosen step into a subject exposed by observeCurrentStep.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.discovery.usecases.DiscoveryRefresher
import com.telvivel.welvirix.app.services.discovery.usecases.DiscoveryResultsProvider
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.onDiscoveryResult
import com.telvivel.welvirix.app.ui2019.pairing.utils.onQrScannerBranching
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlApplianceListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListItemModel
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Scheduler
import rx.functions.Action0
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subjects.BehaviorSubject

class SetupAppliancesListViewModel(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val getUnpairedHomeApplianceDiscoveryResultsUC: DiscoveryResultsProvider,
    private val restartHomeApplianceDiscoveryUC: DiscoveryRefresher,
    override val vib: String?,
    private val pseudoVib: String?,
    private val instructionCategories: Array<String>?,
    private val utilsWrapper: PairingDeviceHelper,
    private val scheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(application), PairingDeviceInfo<PairingSteps> {

    /**
     * Set by a row click or by setSelectedDiscoveryResult, and read back through
     * getSelectedDiscoveryResult.
     */
    private var selectedDiscoveryResult: HomeApplianceDiscoveryResult? = null
    /**
     * A PublishSubject keeps no history, so a step emitted before observeCurrentStep is subscribed
     * is lost.
     */
    private val nextStepTrigger = PublishSubject.create<PairingSteps>()
    /**
     * Holds the latest filtered list and replays it to each new subscriber; it has no value before
     * the first onNext in onResume.
     */
    private val unpairedHomeAppliances: BehaviorSubject<List<HomeApplianceDiscoveryResult>> =
        BehaviorSubject.create()

    private val pairingSteps: Observable<PairingSteps> = nextStepTrigger

    override val serialNumber: String?
        get() = pseudoVib

    override fun observeCurrentStep(): Observable<PairingSteps> = pairingSteps

    override fun onCleared() {
        super.onCleared()
        utilsWrapper.destroyBTClient()
    }
    // Falls back to false when nothing is emitted for 120 seconds
    fun isSearchingApplianceTextVisible(): Observable<Boolean> =
        hasNoAppliances().takeWhile { true }.timeout(
            120L,
            TimeUnit.SECONDS,
            Observable.just(false),
            scheduler
        )


    /**
     * Combines the list state with a timer that emits false at once and true after 120 seconds on
     * the injected scheduler. The id is returned only while appliances are listed and the timer
     * has not fired. For example, a non-empty list at 30 seconds gives the id, while the same list
     * at 121 seconds gives null.
     */
    fun getSearchingForMoreTextId(): Observable<Int?> =
        Observable.combineLatest(
            hasNoAppliances(),
            Observable.just(true)
                .delay(120L, TimeUnit.SECONDS, scheduler)
                .startWith(false)
        ) { noAppliances, timeout ->
            if (!noAppliances && !timeout)
                R.string.pairing_looking_for_more_appliances
            else
                null
        }

    /**
     * True only when the list is empty and the searching observable has fallen back to false. That
     * fallback happens after 120 seconds with no new list emission.
     */
    fun isNoApplianceHintVisible(): Observable<Boolean> =
        Observable.combineLatest(
            isSearchingApplianceTextVisible(),
            hasNoAppliances()
        ) { isSearchingTextVisible, noAppliances ->
            !isSearchingTextVisible && noAppliances
        }

    fun onBackClick() {
        trackAnalyticsActionUC.execute("Tap.Button.Back")
        // Going back always emits the APPLIANCES_LIST step, whatever the current state.
        nextStepTrigger.onNext(PairingSteps.APPLIANCES_LIST)
    }

    fun onSetupClick() {
        trackAnalyticsActionUC.execute("Tap.Button.SetupHA")
        // The onQrScannerBranching extension receives the trigger subject along with vib,
        // pseudoVib and the instruction categories.
        nextStepTrigger.onQrScannerBranching(
                    vib,
            serialNumber,
            instructionCategories,
            utilsWrapper, getApplication()
        )
    }
    fun setSelectedDiscoveryResult(item: HomeApplianceDiscoveryResult?) {
        selectedDiscoveryResult = item
    }

    /**
     * The title is the brand name and vib joined by one space. The suffix, when present, already
     * begins with a newline, so it shows on a second line.
     */
    private fun buildItemTitle(
        item: HomeApplianceDiscoveryResult,
        additionalText: String?
    ): String = "${resourceHelper.formatString("%s %s", resourceHelper.getApplianceBrandName(item.brand), item.vib)}${additionalText ?: ""}"

    private fun buildClickAction(item: HomeApplianceDiscoveryResult): Action0 =
        Action0 { addSelectedAppliance(item) }

    private fun addSelectedAppliance(homeApplianceDiscoveryResult: HomeApplianceDiscoveryResult) {
        // Stored before onDiscoveryResult runs, so the selection is already set when the next step
        // is triggered.
        selectedDiscoveryResult = homeApplianceDiscoveryResult
        trackAnalyticsActionUC.execute(
            "Tap.Button.AddHA",
            utilsWrapper.getPairingParams(
                vib,
                serialNumber,
                homeApplianceDiscoveryResult
            )
        )
        nextStepTrigger.onDiscoveryResult(homeApplianceDiscoveryResult, utilsWrapper, getApplication())
    }

    private fun getFilteredUnpairedResults(): List<HomeApplianceDiscoveryResult> {
        var results = getUnpairedHomeApplianceDiscoveryResultsUC.getDiscoveryResults()
        // A null or empty vib keeps every result; otherwise results are matched on vib ignoring
        // case.
        if (!vib.isNullOrEmpty()) {
            results = results.filter { item -> vib.equals(item.vib, true) }
        }
        return results
    }

    private fun isApplianceSupported(
        item: HomeApplianceDiscoveryResult,
        homeApplianceGroup: HomeApplianceGroup?
    ): Boolean {
        val brand = utilsWrapper.parseBrand(item.brand)
        return utilsWrapper.isSupportedCombination(homeApplianceGroup, brand)
    }

    /**
     * Re-evaluated per list emission, so repeated emissions of the same state are not collapsed
     * here.
     */
    private fun hasNoAppliances(): Observable<Boolean> =
        unpairedHomeAppliances.map { results -> results.isEmpty() }

    /**
     * Builds one row per result. Unsupported results keep the placeholder icon, get the
     * unknown-type label and a not-supported note, and are passed false for isSupported.
     */
    fun getApplianceItems2(): Observable<List<ListItemModel>> = unpairedHomeAppliances.map { results ->
        results.map { item ->
            val applianceGroup = utilsWrapper.parseHomeApplianceGroup(item.type)
            var itemIcon: Drawable? = resourceHelper.getDrawableById(R.drawable.appliances_placeholder_icon)
            val isSupported = isApplianceSupported(item, applianceGroup)
            val applianceType: String?
            val itemText: String?
            if (isSupported) {
                itemIcon = resourceHelper.getApplianceIcon(applianceGroup)
                applianceType = resourceHelper.getApplianceTypeName(item.type)

                // Outside test builds, the MAC address is appended in parentheses on a second
                // title line; in test builds, no suffix is added.
                itemText = if (!DefaultAppFeatureFlags.isTestBuild)
                    resourceHelper.formatString("\n(%s)", item.mac)
                else
                    null
            } else {
                applianceType = resourceHelper.getString(R.string.appliance_type_unknown)
                itemText = resourceHelper.formatString(
                    "\n%s",
                    resourceHelper.getString(R.string.pairing_hasearch_appliance_not_supported_label)
                )
            }
            ListControlApplianceListItemModel(
                item.identifier,
                applianceType,
                buildItemTitle(item, itemText),
                itemIcon,
                isSupported,
                buildClickAction(item)
            )
        }
    }

    fun restartSearch() {
        // Only drops the current bindings, which stops event-driven list updates and the list
        // analytics until the next onResume.
        bindings.unbindAll()
    }

    fun onResume() {
        // Seeds the list right away, so current results show without waiting for a discovery
        // event.
        unpairedHomeAppliances.onNext(getFilteredUnpairedResults())

        // share() lets the three event streams feed one upstream subscription; any event only
        // triggers a re-read of the results.
        val haDiscoveryEvents = Observable.merge(
            HomeApplianceDiscovery.foundEvent.observable,
            HomeApplianceDiscovery.updatedEvent.observable,
            HomeApplianceDiscovery.removedEvent.observable
        ).share()

        bindings.subscribeBinding(haDiscoveryEvents) {
            unpairedHomeAppliances.onNext(getFilteredUnpairedResults())
        }

        // distinctUntilChanged makes the visibility analytics fire only when the list switches
        // between empty and non-empty.
        bindings.subscribeBinding(hasNoAppliances().distinctUntilChanged()) { isEmpty ->
            if (isEmpty) {
                trackAnalyticsActionUC.execute("Check.HAList.NotVisible")
            } else {
                trackAnalyticsActionUC.execute("Check.HAList.Visible")
            }
        }

        // Restart the discovery once more after 60 seconds
        bindings.subscribeBinding(
            Observable.just(true)
                .delay(60, TimeUnit.SECONDS)
                .observeOn(Schedulers.computation())
        ) {
            // This delay runs on the default computation scheduler rather than the injected one.
            restartHomeApplianceDiscoveryUC.refresh()
        }

        // Together with the delayed call, each onResume triggers two discovery refreshes.
        restartHomeApplianceDiscoveryUC.refresh()
    }

    /**
     * Returns whichever result was last clicked or set, or null if none was.
     */
    fun getSelectedDiscoveryResult(): HomeApplianceDiscoveryResult? {
        return selectedDiscoveryResult
    }
}
