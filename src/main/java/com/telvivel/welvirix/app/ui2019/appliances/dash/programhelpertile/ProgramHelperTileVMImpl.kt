/*
 * Drives the program helper tile on the appliance dash. It follows the selected appliance id to
 * its model and builds tile view data from it. The tile's click handler logs an analytics action,
 * then posts a navigation event to an external webpage. Visibility is the conjunction of two
 * toggles, an oven-only group check and an account asset flag. selectedHaModel feeds getViewData,
 * applianceIsSupported and isEnabledForAccount, so selecting another appliance updates all of
 * them.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.programhelpertile

import android.view.View
import app.ui.featuretile.FeatureTileViewData
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.maptodomain.toDomainHomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import com.telvivel.welvirix.shared.utilities.extensions.not
import org.greenrobot.eventbus.EventBus
import rx.Observable

class ProgramHelperTileVMImpl(
        private val selectedHaId: Observable<String>,
        private val backendService: HubBackendStore,
        private val eventBus: EventBus,
        private val isFeatureToggleEnabledUC: FeatureToggleChecker,
        private val resourceHelper: ResourceHelper,
        private val trackAnalyticsActionUC: TrackActionUC,
        private val trackingContext: Map<String, Any>,
        private val homeApplianceModelRepo:HomeApplianceModelRepo = AppBootstrapper.getInstance().homeApplianceModelRepo ) : ProgramHelperTileVM {

    /**
     * switchMap drops the previous appliance's model stream when a new id arrives. A null id emits
     * null, so downstream code sees no appliance instead of waiting.
     */
    private val selectedHaModel = selectedHaId.switchMap { haId -> haId?.let { homeApplianceModelRepo.observeApplianceModel(it) } ?: null.toObservable() }
    private fun loadTileImage() = resourceHelper.getDrawableById(R.drawable.oven_ph_feature_tile_image)
    private fun getTileDescription() = resourceHelper.getString(R.string.program_helper_tile_description)
    private fun getTileTitle() = resourceHelper.getString(R.string.program_helper_tile_title)
    /**
     * A missing asset value counts as false.
     */
    private fun isEnabledByAccountOtherAsset(ha: ApplianceModel) = ha.accountInformation.observeOtherAsset("Feature.Oven.ProgramHelper.Enabled").map { it?.isValueTrue ?: false }
    private fun isApplianceSupported(ha: ApplianceModel) = isVisibleFor(ha.applianceInformation.homeApplianceGroup.toDomainHomeApplianceGroup())

    private fun openProgramHelperWebapp(haModel: ApplianceModel) {

        val haId = haModel.applianceInformation.identifier
        val country = backendService.backendCountry
        // The backend country value is prefixed directly. For example, haId "123" appends
        // "/program-helper-webapp?haId=123".
        val uri = country + String.format("/program-helper-webapp?haId=%s", haId)

        val navigationDirection = ApplianceDashDirections.toExternalWebPage(
                uri,
                true,
                true,
                false
        )
        // Keys are added in order: the fixed tile title, then the appliance analytics data, then
        // trackingContext. Later putAll calls overwrite duplicate keys, so trackingContext wins on
        // any clash.
        val actionMap = mutableMapOf<String, Any>(
                "ACTION_TILE_TITLE" to "OvenAssistant"
        )
        actionMap.putAll(haModel.analyticsDataProvider.toAnalyticsMap())
        actionMap.putAll(trackingContext)
        trackAnalyticsActionUC.execute("Tap.ActionTile", actionMap)

        // The analytics action is tracked before the navigation event is posted.
        eventBus.post(NavigateToDirectionEvent(navigationDirection))
    }

    /**
     * True only while PROGRAM_HELPER is on and the meat probe assistant promotion toggle is off,
     * since that second stream is negated.
     */
    private fun featureToggleIsEnabled() = ObservableUtils.allTrue(
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.PROGRAM_HELPER),
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.OVEN_MEAT_PROBE_ASSISTANT_PROMOTION).not()
    )

    /**
     * A null model, meaning no selected appliance, counts as unsupported.
     */
    private fun applianceIsSupported() = selectedHaModel.map { (it != null) && isApplianceSupported(it) }
    /**
     * switchMap keeps only the current appliance's asset stream. Without a model, the result is a
     * single false.
     */
    private fun isEnabledForAccount() = selectedHaModel.switchMap { it?.let { isEnabledByAccountOtherAsset(it) } ?: Observable.just(false) }

    private fun buildViewData(haModel: ApplianceModel?): FeatureTileViewData {
        // Without a model, the click handler does nothing, but the tile still gets its image and
        // texts.
        val openWebapp = haModel?.let { model ->
            { _: View ->
                openProgramHelperWebapp(model)
            }
        } ?: { _: View -> }
        return FeatureTileViewData(loadTileImage(), getTileTitle(), getTileDescription(), openWebapp)
    }

    /**
     * Only the oven group is supported.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) = homeApplianceGroup == HomeApplianceGroup.OVEN

    /**
     * An equal model emitted again does not rebuild the view data or reload its resources.
     */
    override fun getViewData() = selectedHaModel.distinctUntilChanged().map { buildViewData(it) }

    override fun getSectionTitle(): String? = resourceHelper.getString(R.string.program_helper_section_title)

    /**
     * Visible only while the toggles, the appliance group check and the account flag are all true.
     */
    override fun visible(): Observable<Boolean> = ObservableUtils.allTrue(featureToggleIsEnabled(), applianceIsSupported(), isEnabledForAccount())
}
