package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base.ApplianceModel as HomeApplianceBase

/**
 * Checks one easy-start rule against an appliance. A rule names a key (status, setting, option,
 * command, event or program) and holds when the appliance's description has that key.
 */
class RuleEvaluator(private val applianceBase: HomeApplianceBase) {
    fun evaluate(rule: String): Boolean = applianceBase.hasProperty(rule.trim())
}
