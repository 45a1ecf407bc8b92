/*
 * Marks a control item view model whose built model is a SelectionTileListModel.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import app.selection.SelectionTileListModel

interface ButtonVM : ControlItemVM<SelectionTileListModel>
