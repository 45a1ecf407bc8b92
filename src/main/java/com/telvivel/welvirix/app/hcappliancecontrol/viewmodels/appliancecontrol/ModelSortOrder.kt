/*
 * Maps a control model to an integer that is used to order models.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol

import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel

interface ModelSortOrder {

    fun sortIndex(model: ApplianceControlModel<*>): Int
}
