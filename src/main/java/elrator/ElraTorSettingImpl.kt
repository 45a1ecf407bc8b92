/*
 * Backs the user-mode setting of one appliance, identified by haId, by handing each call to a use
 * case keyed on userModePropertyType. isEnabled follows the appliance state reader for that
 * property's key. observeElraTorEnabled and visible come from the availability and check use
 * cases. Writes go through setElraTorEnabled, and the class keeps no state of its own.
 */
package elrator

import app.homeappliance.data.ApplianceStateReader
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases.PropertyAvailabilityUseCase
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases.PropertyCheckUseCase
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases.SetElraTorUC
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import kotlinx.coroutines.flow.distinctUntilChanged
import rx.Observable

class ElraTorSettingImpl(
    private val haId: String,
    private val isElraTorEnabledUC: PropertyAvailabilityUseCase,
    private val isElraTorSupportedUC: PropertyCheckUseCase,
    private val enableElraTorUC: SetElraTorUC,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
) : ElraTorSetting {
    /**
     * Computed again on every access, not cached. It is looked up by a fixed feature key for this
     * appliance.
     */
    override val title: String?
        get() = getFeatureKeyTitleUC.getTitle(haId, "ConsumerProducts.CoffeeMaker.EnumType.UserMode.Barista")

    /**
     * Only the COFFEE_MAKER group qualifies, compared by reference.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        homeApplianceGroup === HomeApplianceGroup.COFFEE_MAKER

    /**
     * distinctUntilChanged here is the coroutines Flow operator. It drops consecutive repeated
     * values before the result is converted to an Rx Observable.
     */
    override fun isEnabled(): Observable<Boolean> =
        isPropertyWritableUC.observeState(haId, userModePropertyType.key)
            .distinctUntilChanged().asObservableWithDefaults()

    override fun setElraTorEnabled(isOn: Boolean) {
        enableElraTorUC.execute(haId, isOn, userModePropertyType)
    }

    override fun observeElraTorEnabled(): Observable<Boolean> =
        isElraTorEnabledUC.executeRx(haId, userModePropertyType)

    override fun visible(): Observable<Boolean> =
        isElraTorSupportedUC.executeRx(haId, userModePropertyType)
}
