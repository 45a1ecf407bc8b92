/*
 * Fixes the control item contract to a ChipTileContainerModel type argument.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import com.telvivel.welvirix.app.hcappliancecontrol.data.ChipTileContainerModel

interface EnumSelectorVM : ControlItemVM<ChipTileContainerModel>
