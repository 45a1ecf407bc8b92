/*
 * Switches ElraTor on or off by writing one property value. The given or store-supplied property
 * type picks both the key and the form of the value. When no type is available, it logs a warning
 * and writes nothing.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases

import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.ElraTorPropertyType
import app.homeappliance.data.ApplianceValueWriter
import app.logging2.loggerOf

class SetElraTorUCImpl(
    private val getSupportedElraTorPropertyTypeUC: KeyValueStore,
    private val changePropertyValueUC: ApplianceValueWriter
) : SetElraTorUC {

    override fun execute(
        haId: String,
        isEnabled: Boolean,
        specificPropertyType: ElraTorPropertyType?
    ) {
        val propertyType = specificPropertyType ?: getSupportedElraTorPropertyTypeUC.getSupportedElraTorPropertyType(
            haId
        )

        // Nothing is written in this case and the caller gets no error, so the warning is the only
        // trace.
        if (propertyType == null) {
            loggerOf(this).warn(
                "Barista Mode cannot be ${if (isEnabled) "enabled" else "disabled"}" +
                        " because the appliance with ID: $haId does not support Barista Mode"
            )
            return
        }

        // For example, SETTING_USERMODE with isEnabled false writes the Standard user mode string,
        // while OPTION_ELRATOR writes isEnabled itself as a Boolean.
        val value: Any = when (propertyType) {
            ElraTorPropertyType.SETTING_USERMODE -> {
                if (isEnabled)
                    "ConsumerProducts.CoffeeMaker.EnumType.UserMode.Barista"
                else
                    "ConsumerProducts.CoffeeMaker.EnumType.UserMode.Standard"
            }
            ElraTorPropertyType.OPTION_ELRATOR -> isEnabled
        }

        changePropertyValueUC.writeValue(haId, propertyType.key, value)
    }
}
