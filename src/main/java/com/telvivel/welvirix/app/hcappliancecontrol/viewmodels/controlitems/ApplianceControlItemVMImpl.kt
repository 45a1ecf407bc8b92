/*
 * Base view model for one appliance control item: it holds a visibility flag that starts true,
 * forwards taps to the control model's onSynchronize, and offers subclasses an observable feature
 * title looked up by appliance id and key.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import org.koin.core.component.KoinComponent
import rx.Observable

/**
 * Abstract base class for implementation models representing one appliance control item.
 */
abstract class ApplianceControlItemVMImpl<T>(
    private val controlModel: ApplianceControlModel<*>,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC
) : ControlItemVM<T>,
    KoinComponent {

    private var visible: Boolean = true

    protected fun isVisible(): Boolean {
        return visible
    }

    override fun setVisible(visible: Boolean) {
        // setVisible and setVisibleFlag both write this same field, so either one changes what
        // isVisible returns.
        this.visible = visible
    }

    override val tapAction: () -> Unit
        get() = controlModel.onSynchronize

    protected fun setVisibleFlag(visible: Boolean) {
        this.visible = visible
    }

    protected fun observeFeatureTitle(
        haId: String,
        fmfKey: String
    ): Observable<String> {
        // a missing title is shown as an empty string
        return getFeatureKeyTitleUC.executeRx(haId, fmfKey).map { it ?: "" }
    }
}
