/*
 * Applies a setting change to a paired appliance using the applianceid, setting and value
 * parameters. parseSettingAction loads the appliance model, finds the property named by the
 * setting parameter, and converts the value string to that property's type. Any missing piece
 * makes the parse yield null. canHandle and handle each run the full parse on their own, and
 * handle returns whatever changeProperty reports.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.MapUtils
import com.telvivel.welvirix.app.utils.ValueTypes
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.ValueType
import java.math.BigInteger
import java.util.Locale
import kotlin.jvm.JvmStatic

class SetSettingsValueActionHandler private constructor(private val homeApplianceModelRepo: HomeApplianceModelRepo) : ActionHandler {
    override fun getIdentifier(): String = "setSettingsValue"
    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.COMMAND

    /**
     * Instances can only be made through create, because the constructor is private.
     */
    companion object Factory {
        @JvmStatic
        fun create(homeApplianceModelRepo: HomeApplianceModelRepo): SetSettingsValueActionHandler {
            return SetSettingsValueActionHandler(homeApplianceModelRepo)
        }
    }

    private fun parseSettingAction(data: Map<String, String>): ActionData? {
        val haId: String? = MapUtils.getIgnoreCase(data, "applianceid")
        val changedKey: String? = MapUtils.getIgnoreCase(data, "setting")
        val newValue: String? = MapUtils.getIgnoreCase(data, "value")

        // All three parameters are required. A missing one rejects the action before the
        // repository is queried.
        if (haId == null || changedKey == null || newValue == null) {
            return null
        }

        val applianceModel: ApplianceModel = homeApplianceModelRepo.getApplianceModel(haId)
            ?: return null

        // Settings are only changed on paired appliances.
        if (!applianceModel.applianceModel.isPaired()) {
            return null
        }

        val settingProperty: GenericProperty<Any> = applianceModel.applianceModel.getProperty<Any>(changedKey)
            ?: return null

        // The setting is rejected when its value string cannot be converted to the property's
        // type.
        val typedValue: Any = convertValue(settingProperty, newValue) ?: return null
        return ActionData(applianceModel, typedValue, changedKey)
    }

    private fun convertValue(property: GenericProperty<Any>, valueString: String): Any? {
        val supportedTypes: Array<ValueType> = arrayOf<ValueType>(
            ValueType.ENUMERATION,
            ValueType.STRING,
            ValueType.UID
        )

        // Other value types are not supported!
        when (property.valueType) {
            // Booleans accept only "true" or "false" in any letter case. For example, "TRUE" gives
            // true, while "yes" falls through to null.
            ValueType.BOOLEAN -> {
                if (valueString.lowercase(Locale.getDefault()) == "true") {
                    return true
                }
                if (valueString.lowercase(Locale.getDefault()) == "false") {
                    return false
                }
            }

            else -> {
                // Other value types are mapped to a Java class and parsed strictly. For an Int
                // property, "42" gives 42 and "4.2" gives null.
                val javaClass: Class<*>? = ValueTypes.javaClassOf(property.valueType)
                if (javaClass == Int::class.javaObjectType) {
                    return valueString.toIntOrNull()
                }
                if (javaClass == Double::class.javaObjectType) {
                    return valueString.toDoubleOrNull()
                }
                if (javaClass == BigInteger::class.java) {
                    return valueString.toBigIntegerOrNull()
                }
                // Enumeration, string and UID values pass through as the raw string. Any other
                // type not matched above ends in null.
                if (supportedTypes.contains(property.valueType)) {
                    return valueString
                }
            }
        }

        return null
    }


    private data class ActionData(val model: ApplianceModel, val propertyValue: Any, val settingKey: String)

    override fun canHandle(data: Map<String, String>): Boolean {
        return parseSettingAction(data) != null
    }

    /**
     * handle re-parses instead of relying on canHandle. A failure at any parse step returns false
     * without touching the appliance.
     */
    override fun handle(data: Map<String, String>): Boolean {
        val actionData: ActionData = parseSettingAction(data) ?: return false
        return actionData.model.applianceModel.changeProperty(actionData.settingKey, actionData.propertyValue)
    }
}
