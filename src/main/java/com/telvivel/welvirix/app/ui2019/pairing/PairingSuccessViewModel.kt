/*
 * Backs the final pairing screen. It formats the success text and picks a success animation from
 * the discovered appliance's type. On Continue it tracks the tap, hands the appliance identifier
 * to the HaIdListener and emits the next step to the observer of observeCurrentStep. Steps flow
 * through a BehaviorSubject that is replaced whenever its observer unsubscribes. Analytics
 * parameters are the PairingDiscoveryInfo defaults plus a PAIRING_TYPE entry.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.app.utils.usecase.json.OnboardingApplianceFilter
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import listeners.HaIdListener
import rx.Observable
import rx.subjects.BehaviorSubject

class PairingSuccessViewModel(
    application: Application,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val resourceHelper: ResourceHelper,
    override val discoveryResult: HomeApplianceDiscoveryResult,
    private val pseudoVib: String?,
    private val isBluetooth: Boolean,
    private val trackingUtils: TrackingCommandBuilder,
    override val vib: String? = discoveryResult.vib,
    private val utilsWrapper: PairingDeviceHelper,
    private val configureAutomaticTimeSyncUC: HaIdListener,
    private val isOnboardingSupportedForTypeUC: OnboardingApplianceFilter
) : BaseViewModel(application), PairingDiscoveryInfo<PairingSteps> {

    /**
     * Keeps only the latest step and replays it to a new subscriber.
     */
    private var nextStepTrigger: BehaviorSubject<PairingSteps> = BehaviorSubject.create()

    /**
     * Because the field is replaced on unsubscribe, a later subscriber does not receive a step
     * emitted for the earlier one.
     */
    override fun observeCurrentStep(): Observable<PairingSteps> =
        nextStepTrigger
            .doOnUnsubscribe {
                // recreate the trigger once the observer unsubscribes
                nextStepTrigger = BehaviorSubject.create()
            }

    override val serialNumber
        get() = pseudoVib

    fun onContinueClick() {
        trackAnalyticsActionUC.execute("Tap.Button.Continue", toParameters())
        configureAutomaticTimeSyncUC.handleHaId(discoveryResult.identifier)
        // The step is emitted only after tracking and handleHaId have run. Types the onboarding
        // filter accepts exit pairing; all others go on to the first basic settings.
        if (isOnboardingSupportedForTypeUC.isOnboardingAppliance(discoveryResult.type)) {
            nextStepTrigger.onNext(PairingSteps.EXIT_PAIRING)
        } else {
            nextStepTrigger.onNext(PairingSteps.FIRST_BASIC_SETTINGS)
        }
    }

    /**
     * Inserts the appliance type's display name into the success string resource; the result may
     * be null.
     */
    fun getSuccessText(): String? = resourceHelper.getFormattedString(
        R.string.setup_pairing_final_successful_process_text,
        resourceHelper.getApplianceTypeName(discoveryResult.type)
    )

    /**
     * The type string is first parsed to a group. A null or unlisted group gets Fallback.json, and
     * related groups share a file; for example, FREEZER uses Fridge.json.
     */
    fun getAnimationPath(): String = when (utilsWrapper.parseHomeApplianceGroup(discoveryResult.type)) {
        HomeApplianceGroup.OVEN -> "animations/pairing_success/Oven.json"
        HomeApplianceGroup.DISHWASHER -> "animations/pairing_success/Dishwasher.json"
        HomeApplianceGroup.HOB -> "animations/pairing_success/Hob.json"
        HomeApplianceGroup.HOOD -> "animations/pairing_success/Hood.json"
        HomeApplianceGroup.REFRIGERATOR, HomeApplianceGroup.FREEZER, HomeApplianceGroup.FRIDGE_FREEZER -> "animations/pairing_success/Fridge.json"
        HomeApplianceGroup.WINE_COOLER -> "animations/pairing_success/Wine_Cooler.json"
        HomeApplianceGroup.WASHER, HomeApplianceGroup.WASHER_DRYER -> "animations/pairing_success/Washer.json"
        HomeApplianceGroup.DRYER -> "animations/pairing_success/Dryer.json"
        HomeApplianceGroup.COFFEE_MAKER -> "animations/pairing_success/Coffee_Machine.json"
        HomeApplianceGroup.CLEANING_ROBOT -> "animations/pairing_success/Cleaning_Robot.json"
        HomeApplianceGroup.COOK_PROCESSOR -> "animations/pairing_success/Cookit.json"
        HomeApplianceGroup.SMART_GROW -> "animations/pairing_success/Smart_Grow.json"
        HomeApplianceGroup.BLENDER -> "animations/pairing_success/Smart_Blender.json"
        else -> "animations/pairing_success/Fallback.json"
    }

    /**
     * super<PairingDiscoveryInfo> selects the interface's implementation. Its map then gains
     * PAIRING_TYPE, set to BT when isBluetooth is true and SAP otherwise.
     */
    override fun toParameters() = (super<PairingDiscoveryInfo>.toParameters() as MutableMap<String, Any>).apply {
        put("PAIRING_TYPE", if (isBluetooth) "BT" else "SAP")
    }

    override val appInfo
        get() = trackingUtils

}
