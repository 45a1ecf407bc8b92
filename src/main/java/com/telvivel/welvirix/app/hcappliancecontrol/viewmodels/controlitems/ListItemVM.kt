/*
 * Fixes the control item contract to a ColorChipTileContainerModel type argument.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import com.telvivel.welvirix.app.hcappliancecontrol.data.ColorChipTileContainerModel

interface ListItemVM : ControlItemVM<ColorChipTileContainerModel>
