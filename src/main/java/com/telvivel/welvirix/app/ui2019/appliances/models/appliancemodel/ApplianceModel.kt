/*
 * Declares the per-appliance model contract, which puts one appliance's view model, analytics,
 * unit formatting, account and appliance information, data layers and program and operation APIs
 * behind a single interface. Callers reach each layer through a property rather than building it.
 * The default ruleEvaluator is a getter, so each read builds a new RuleEvaluator over
 * applianceModel and keeps no state between reads.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel

import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base.ApplianceModel as HomeApplianceBase
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base.rx.ApplianceBaseRx
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.account.AccountInformation
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.appliance.ApplianceInformation
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.network.HomeApplianceNetwork
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.operations.ApplianceOperations
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs.ApplianceProgramApi
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs.ProgramRepository
import rx.Observable

interface ApplianceModel {

    val homeApplianceViewModel: HomeApplianceViewModel
    val analyticsDataProvider: AnalyticsDataProvider
    val unitFormatting: UnitFormatting

    // Information
    val applianceInformation: ApplianceInformation
    val accountInformation: AccountInformation

    // Appliance Data Layers
    val applianceModel: HomeApplianceBase
    val applianceBaseRx: ApplianceBaseRx
    val homeApplianceNetwork: HomeApplianceNetwork

    // Appliance API Layers
    val programApi: ApplianceProgramApi
    val programRepository: ProgramRepository
    val applianceOperations: ApplianceOperations

    /**
     * A stream form of the view model, for callers that cannot assume homeApplianceViewModel is
     * ready when they read it.
     */
    val homeApplianceViewModelObservable: Observable<HomeApplianceViewModel>

    /**
     * Evaluates easy-start rules against this appliance's keys.
     */
    val ruleEvaluator: RuleEvaluator
        get() = RuleEvaluator(applianceModel)

    /**
     * The stored record of this appliance; unlike homeApplianceViewModel it is readable before
     * pairing.
     */
    fun homeAppliance(): HomeAppliance2
}
