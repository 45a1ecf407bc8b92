/*
 * Declares a control item view model type whose model is a PresetListModel and adds no members.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf

import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ControlItemVM
import app.presets.model.PresetListModel

interface CameraPresetListSource: ControlItemVM<PresetListModel>
