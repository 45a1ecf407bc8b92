/*
 * Adapts a Boolean appliance option from BaseValueViewModel to the McpProgramsItem control.
 * Selecting the item writes the option value, and the item's selected state follows that value.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.welvirix.app.widgets.controls.McpProgramsItem
import com.telvivel.welvirix.hcpservice.OptionDescription
import rx.Observable

class ElraTorOptionViewModel(
    val resourceHelper: ResourceHelper,
    val homeApplianceViewModel: HomeApplianceViewModel?,
    val optionDescription: OptionDescription<Boolean>
) : BaseValueViewModel<Boolean>(
    resourceHelper,
    homeApplianceViewModel,
    optionDescription
), McpProgramsItem {

    override fun description() = description

    /**
     * A null option value is shown as not selected.
     */
    override fun observeSelected(): Observable<Boolean> = value.map { it ?: false }

    /**
     * If a value stream exists, the item reports enabled on each emission. If there is none, it
     * emits false once and stays disabled.
     */
    override fun observeEnabled() = super.getValue()?.map { true } ?: Observable.just(false)

    override fun setSelected(on: Boolean) {
        setValue(on)
    }
}
