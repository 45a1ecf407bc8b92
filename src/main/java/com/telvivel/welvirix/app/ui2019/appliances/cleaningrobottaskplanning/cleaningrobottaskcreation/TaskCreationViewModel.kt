/*
 * Backs the cleaning robot task programming section. It fixes sectionId to a constant key and
 * reads the feature name for that same key as the screen title. It also exposes the control panel
 * item provider it was given as mcpControlAdapter.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning.cleaningrobottaskcreation

import android.app.Activity
import com.telvivel.welvirix.app.modules.homeappliance.adapters.ControlPanelItemProvider
import com.telvivel.welvirix.app.ui2019.appliances.SectionBaseAndroidViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
open class TaskCreationViewModel(activity: Activity, homeApplianceModel: ApplianceModel?,
                                 homeApplianceMcpControlAdapter: ControlPanelItemProvider?
) : SectionBaseAndroidViewModel(activity.application, homeApplianceModel) {

    val mcpControlAdapter = homeApplianceMcpControlAdapter

    override val sectionId: String = "ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming"

    fun getTaskProgrammingTitle(): String? {
        // The safe-call chain returns null when the model or its applianceInformation is missing.
        // The key repeats the sectionId literal, so the two must be changed together.
        return homeApplianceModel?.applianceInformation?.getFeatureName("ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming")
    }
}
