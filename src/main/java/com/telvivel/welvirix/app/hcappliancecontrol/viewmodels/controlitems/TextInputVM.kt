/*
 * Adds a string stream and a nullable id to the control item contract for text input items.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import com.telvivel.welvirix.app.ui2019.widgets.controledittext.EditTextModel
import rx.Observable

interface TextInputVM : ControlItemVM<EditTextModel?> {
    fun textStream(): Observable<String>
    val id: String?
}
