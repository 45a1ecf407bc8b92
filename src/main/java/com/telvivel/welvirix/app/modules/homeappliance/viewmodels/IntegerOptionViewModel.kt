/*
 * Supplies fixed integer constants for a weight option view model that also acts as an
 * McpWeightDataSource: minimum 1, maximum 1000 and default 50.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels

import com.telvivel.welvirix.app.utils.ResourceHelper
import com.welvirix.app.widgets.controls.McpWeightDataSource
import com.telvivel.welvirix.hcpservice.OptionDescription

/**
 * Open, so subclasses can override these constants.
 */
open class IntegerOptionViewModel
constructor(
    resourceHelper: ResourceHelper,
    viewModel: HomeApplianceViewModel,
    optionDescription: OptionDescription<*>
) : WeightViewModel<Int>(resourceHelper, viewModel, optionDescription), McpWeightDataSource {


    override fun getMinimumConstant() = 1

    override fun getMaximumConstant() = 1000

    override fun getDefaultValueConstant() = 50
}
