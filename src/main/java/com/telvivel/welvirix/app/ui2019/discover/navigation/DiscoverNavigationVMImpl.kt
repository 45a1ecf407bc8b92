/*
 * Builds the Discover screen's navigation entries as an Rx stream of lists. For each tag in
 * navigationIcons it asks TeasersExistUC whether teasers exist and makes an entry only when they
 * do. An account check adds the program download entry after the teaser entries. A tap on an entry
 * either posts an event on the event bus or navigates through DiscoverFragmentDirections.
 */
package com.telvivel.welvirix.app.ui2019.discover.navigation

import androidx.navigation.findNavController
import app.discover.nav.NavigateToDiscoverWebAppEvent
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.hcteasers.usecases.TeasersExistUC
import com.telvivel.welvirix.app.programdownload.usecases.IsProgramDownloadAvailableForAccountUC
import com.telvivel.welvirix.app.programdownload.usecases.ProgramDownloadUrl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.discover.DiscoverFragmentDirections
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationVM
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.app.ui2019.widgets.navigation.ViewConfiguration
import com.telvivel.welvirix.app.utils.combineLatestTyped
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigate
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import org.greenrobot.eventbus.EventBus
import rx.Observable

class DiscoverNavigationVMImpl(
    private val eventBus: EventBus,
    private val isProgramDownloadAvailableForAccountUC: IsProgramDownloadAvailableForAccountUC,
    private val getProgramDownloadWebContentUrlUC: ProgramDownloadUrl,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val teasersExistUC: TeasersExistUC,
) : NavigationVM {

    override val title: String? = null
    private val applianceSubject = ValueProperty.create<ApplianceModel>()

    private fun createDownloadableProgramsModel(): NavigationItemModel {
        val name = StringAppValueRes(R.string.discover_navigation_programdownload)
        val startIcon = StartIcon(
            bgColor = ColorAppValueRes(R.color.medium_gray),
            imageDrawable = DrawableAppValueRes(R.drawable.discover_programdownload_icon)
        )
        // The URL is fetched inside the click handler, so each tap uses the value current at that
        // moment. The tap is tracked before navigating.
        return NavigationItemModel(name, true, startIcon, configuration = ViewConfiguration.DISCOVER) { view, _ ->
            val action = DiscoverFragmentDirections.toProgramDownload(getProgramDownloadWebContentUrlUC.execute(), true, true)
            trackAnalyticsActionUC.execute("Tap.Discover.ProgramDownload")
            navigate(view.findNavController(), action)
        }
    }

    private fun createTeaserNavigationModel(navigationItem: String, startIcon: StartIcon? = null): NavigationItemModel {
        // A tag missing from navigationLabelResIds gets resource id 0 as its label.
        return NavigationItemModel(
            StringAppValueRes(navigationLabelResIds[navigationItem] ?: 0),
            true, startIcon,
            configuration = ViewConfiguration.DISCOVER
        ) { view, _ ->
            if (navigationItem == "cooking") {
                // The cooking tag is handled elsewhere through the event bus, so no navigation
                // action is built here.
                eventBus.post(NavigateToDiscoverWebAppEvent())
            } else {
                // Only the listed tags open the teaser list with their own tag; any other tag
                // yields null, and tapping it does nothing.
                val action = when (navigationItem) {
                    "discover.applianceprograms",
                    "discover.tipsandtricks",
                    "discover.accessories",
                    "discover",
                    "discover.downloadableprograms",
                    "discover.partners",
                    "discover.howto" -> DiscoverFragmentDirections.toTeaserList(navigationItem)
                    else -> null
                }
                action?.let { navigate(view.findNavController(), it) }
            }
        }
    }

    override fun selectEntry(id: String?) {
        // A null id, or an id the appliance manager cannot resolve, stores null.
        applianceSubject.set(id?.let { AppBootstrapper.getInstance().getApplianceManager().getModuleByHaId(it)?.homeApplianceModel })
    }

    private fun getNewDiscoverStructureEntries(): Observable<List<NavigationItemModel>> {
        // One stream per icon entry, in the map's declaration order, so only those four tags can
        // appear. A tag without teasers maps to null and is later dropped; for example, if only
        // discover and discover.howto have teasers, the result is those two entries in that order.
        val observables = navigationIcons.map { entry ->
            teasersExistUC.executeRx(entry.key).asObservableWithDefaults()
                .map { hasTeasers ->
                    if (hasTeasers) {
                        createTeaserNavigationModel(entry.key, entry.value)
                    } else {
                        null
                    }
                }
        }
        // Guards the empty case so subscribers still receive an empty list. combineLatestTyped
        // emits only once every source has emitted.
        return if (observables.isEmpty()) Observable.just(emptyList()) else
            combineLatestTyped(observables) { it.filterNotNull() }
    }

    private fun getProgramsDownloadForAccountEntry(): Observable<List<NavigationItemModel>> {
        // Each availability value maps to either a one-element list or an empty list, so the entry
        // can appear or disappear later.
        return isProgramDownloadAvailableForAccountUC.executeRx().map {
            if (it) listOf(createDownloadableProgramsModel()) else emptyList()
        }
    }

    /**
     * Combines the teaser entries with the program download entry.
     */
    override fun navigationEntries(): Observable<List<NavigationItemModel>> {
        val newExperience = getNewDiscoverStructureEntries()
        val programsForAccount = getProgramsDownloadForAccountEntry()

        // Emits only after both streams have produced a value, then again on every later change of
        // either. The download entry always comes after the teaser entries.
        return Observable.combineLatest(newExperience, programsForAccount,
            { elementsA: List<NavigationItemModel>, elementsB: List<NavigationItemModel> ->
                if (elementsB.isEmpty()) elementsA else elementsA + elementsB
            })
    }

    /**
     * The navigation is always shown.
     */
    override fun visible(): Observable<Boolean> = Observable.just(true)
}
