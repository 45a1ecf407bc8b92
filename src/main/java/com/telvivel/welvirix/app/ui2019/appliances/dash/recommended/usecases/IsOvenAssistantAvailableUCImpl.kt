/*
 * Reports whether the oven program helper is enabled for an appliance. The appliance group must be
 * OVEN, the PROGRAM_HELPER feature toggle must be on, and at least one other asset under
 * "Feature.Oven.ProgramHelper.Enabled" must carry true data. The result is offered as a one-shot
 * suspend check or as a Flow.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import app.homeappliance.HomeApplianceGroupSource
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.otherasset.OtherAsset
import app.otherasset.isDataTrue
import app.toggles.FeatureToggleChecker

class IsOvenAssistantAvailableUCImpl(
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getOtherAssetsUC: GetOtherAssetsUC
) : ProgramHelperEnabledProvider {

    private fun isOvenWithProgramHelper(haId: String): Boolean =
        getApplianceGroupUC.getHomeApplianceGroup(haId) == HomeApplianceGroup.OVEN &&
                isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PROGRAM_HELPER)

    /**
     * An empty asset list gives false.
     */
    private fun isAnyOtherAssetDataTrue(otherAssets: List<OtherAsset>) =
        otherAssets.any { it.isDataTrue() }

    /**
     * The group and toggle are checked once, when this Flow is built. Only the asset stream is
     * observed afterwards, so later group or toggle changes are not reflected.
     */
    override fun observeProgramHelperEnabledFlag(haId: String): Flow<Boolean> =
        if (isOvenWithProgramHelper(haId)) {
            getOtherAssetsUC.executeRx("Feature.Oven.ProgramHelper.Enabled")
                .asFlow()
                .map { isAnyOtherAssetDataTrue(it) }
                .distinctUntilChanged()
        } else {
            flowOf(false)
        }

    /**
     * && short-circuits, so assets are fetched only for an oven with the toggle enabled.
     */
    override suspend fun isProgramHelperEnabledFlag(haId: String): Boolean =
        isOvenWithProgramHelper(haId) && isAnyOtherAssetDataTrue(getOtherAssetsUC.execute("Feature.Oven.ProgramHelper.Enabled"))
}
