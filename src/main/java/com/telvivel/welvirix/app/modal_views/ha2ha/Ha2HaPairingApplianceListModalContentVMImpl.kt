/*
 * Lists the account's home appliances that can be paired and, when one is tapped, hands its
 * category back to the pairing-steps navigator. initialize must run first: it copies the account
 * and the pairable identifier property from the navigator, which must be a PairingStepsViewModel.
 * applianceItems joins the appliance stream with the identifier stream, keeps matching appliances,
 * sorts them by name and turns each into a row through createApplianceItem. description and
 * isInformationTextVisible are both derived from that list and switch on whether it is empty. Most
 * label and button methods emit one fixed value.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha

import android.content.Context
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.modal_views.BaseModalView
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.Comparators
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.toHomeApplianceGroup
import com.telvivel.welvirix.app.utils.providers.DrawableHelper
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValue
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import app.presence.PresenceStateSource
import app.properties.ReadableProperty
import rx.Observable

class Ha2HaPairingApplianceListModalContentVMImpl(
    context: Context, resourceHelper: ResourceHelper,
    private val homeApplianceModel: ApplianceModel,
    private val drawableUtilsProvider: DrawableHelper = DrawableHelper()
) : BaseModalView(context, resourceHelper), ApplianceListViewModel {

    /**
     * Both stay null until initialize finds a PairingStepsViewModel, and the observe helpers below
     * fall back to a single empty list while they are null.
     */
    private var account: Account? = null
    private var identifiers: ReadableProperty<List<String>>? = null
    private val observableCache = ObservableCache()

    /**
     * The empty fallback still emits once, so combineLatest in applianceItems produces an empty
     * list instead of never emitting.
     */
    private fun observeIdentifiers(): Observable<List<String>> = identifiers?.observe() ?: Observable.just(emptyList())

    private fun observeHomeAppliances(): Observable<List<HomeAppliance2>> = account?.observeHomeAppliances() ?: Observable.just(mutableListOf())

    /**
     * Reading this requires the navigator to hold a PairingStepsViewModel, because the cast here
     * is not a safe cast.
     */
    override val pairingModel: PresenceStateSource
        get() = (navigator?.get() as PairingStepsViewModel).pairingHelpCommand

    override fun getLeftText(): Observable<StringAppValue?> = Observable.just(StringAppValueRes(com.telvivel.welvirix.android.release.R.string.settings_homeappliance_homeappliance_pairing_help_button))

    override fun isRightEnabled(): Observable<Boolean> = Observable.just(false)

    override fun observeVisible(): Observable<Boolean>
        = Observable.just(true)

    override val pairingHelpButtonLabel: Observable<StringAppValue>
        get() = Observable.just(StringAppValueRes(com.telvivel.welvirix.android.release.R.string.settings_homeappliance_homeappliance_pairing_help_button))

    /**
     * True only when no appliance matches, so the information text and the no-appliance
     * description appear together.
     */
    override val isInformationTextVisible: Observable<Boolean>
        get() = applianceItems.map { list -> list.isEmpty() }

    override fun getLeftButtonText(): Observable<StringAppValue?> = Observable.just(StringAppValueRes(com.telvivel.welvirix.android.release.R.string.settings_homeappliance_homeappliance_pairing_help_back))

    /**
     * The right button shows the same alias-formatted title text.
     */
    override fun getRightButtonText(): Observable<StringAppValue?> = getTitleText()

    override fun getTitleText(): Observable<StringAppValue?> =
        homeApplianceModel.applianceInformation.aliasObservable.map { s -> StringAppValueWithArgs.ofRes(com.telvivel.welvirix.android.release.R.string.settings_homeappliance_homeappliance_pairing_title, s) }

    override val searchExplanation: Observable<StringAppValue>
        get() = Observable.just(StringAppValueRes(com.telvivel.welvirix.android.release.R.string.settings_homeappliance_homeappliance_pairing_search_explanation))

    override val description: Observable<SpannedAppValue> get() =
        applianceItems.map { list -> SpannedAppValueHtml(StringAppValueRes(
            if (list.isEmpty()) com.telvivel.welvirix.android.release.R.string.settings_homeappliance_homeappliance_pairing_search_no_appliance_message else com.telvivel.welvirix.android.release.R.string.settings_homeappliance_homeappliance_pairing_search_message)) }

    override val applianceItems: Observable<List<ApplianceListItem>> get() {
        // The combined stream is fetched from observableCache under one fixed key, so description
        // and isInformationTextVisible read it through the same cache entry.
        return observableCache.cache("Ha2HaPairingApplianceListModalContentVM.getPairableHomeAppliances") {
            // combineLatest waits until both sources have emitted once, then recomputes on every
            // change. For example, appliances with categories "x" and "y" and identifiers ["x"]
            // yield one row, for the "x" appliance.
            Observable.combineLatest(observeHomeAppliances(), observeIdentifiers()) { homeAppliances: List<HomeAppliance2>?, identifiers: List<String>? ->
                if ((homeAppliances == null) || (identifiers == null)) {
                    // A null from either source yields an empty list rather than a partial one.
                    emptyList<ApplianceListItem>()
                } else {
                    // Keep only the appliances whose identifier is offered for pairing
                    homeAppliances.filter { appliance -> identifiers.contains(appliance.category) }
                        .sortedWith(Comparators.NameComparator())
                        .map { item -> createApplianceItem(item) }
                }
            }
        }
    }

    /**
     * The safe cast leaves account and identifiers null when the navigator is absent or of another
     * type, and the list then stays empty.
     */
    override fun initialize() {
        super.initialize()
        (navigator?.get() as? PairingStepsViewModel)?.let {
            account = it.account
            identifiers = it.pairableIdentifiers
        }
    }

    override fun getRightText(): Observable<StringAppValue?> = Observable.just(null)

    override fun computeLeftEnabled(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun computeRightEnabled(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun observeLeftEnabled(): Observable<Boolean> {
        return Observable.just(false)
    }

    override fun createApplianceItem(homePrilaBex: HomeAppliance2): ApplianceListItem {
        val typeName = resources.getApplianceTypeName(homePrilaBex.firmware)
        // The detail label is brand name, a space, then location. A brand "B" in location
        // "Kitchen" gives "B Kitchen".
        val detailLabelText = StringBuilder(String.format("%s %s", resources.getApplianceBrandName(homePrilaBex.brand), homePrilaBex.location))
        val drawable = drawableUtilsProvider.tintDrawable(resources.getApplianceIcon(homePrilaBex.toHomeApplianceGroup()), resources.getThemeColor(com.telvivel.welvirix.android.release.R.attr.onBackgroundColor2))

        // Outside test builds, the owner is appended in parentheses on a new line, giving for
        // example "B Kitchen\n(owner)".
        if (!DefaultAppFeatureFlags.isTestBuild) {
            detailLabelText.append(resources.formatString("\n(%s)", homePrilaBex.owner))
        }

        // Each row is keyed by applianceKey and carries a click action that reports the appliance
        // back to the navigator.
        return ApplianceListItem(homePrilaBex.applianceKey, typeName, detailLabelText.toString(), drawable) {

            navigator?.get()?.let {
                val pairingModalVM = it as PairingStepsViewModel
                // The selected identifier is the appliance's category, the same value used for
                // filtering. It is set before the synchronization command is reset, so the command
                // state follows the new selection.
                pairingModalVM.selectedIdentifier.set(homePrilaBex.category)
                pairingModalVM.synchronizationCommand.defaultState()
            }
        }
    }

    override fun isLeftEnabled(): Observable<Boolean> = Observable.just(true)
}
