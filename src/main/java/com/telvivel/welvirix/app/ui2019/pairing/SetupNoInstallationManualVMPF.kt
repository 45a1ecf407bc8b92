/*
 * Creates the view model for the manual setup screen used when there is no installation. The
 * constructor carries the resource helper, event bus, optional account, hotline contact data and
 * both vib strings into the view model unchanged. The Application is taken from the creation
 * extras, and the analytics use case is resolved from Koin at creation time.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SetupNoInstallationManualVMPF(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val account: Account?,
    private val hotlineContactData: HotlineContactData?,
    private val vib: String?,
    private val pseudoVib: String?
) : ViewModelProvider.Factory, KoinComponent {
    /**
     * checkNotNull throws IllegalStateException when the extras lack the application entry, so
     * this factory needs an owner that supplies the Application.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return if (SetupNoInstallationManualVM::class.java.isAssignableFrom(modelClass)) {
            SetupNoInstallationManualVM(
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
                resourceHelper,
                eventBus,
                account,
                get<TrackActionUC>(),
                hotlineContactData,
                vib,
                pseudoVib
            ) {
                // The trailing lambda is the view model's last constructor argument, and it
                // returns a new empty Intent on each call.
                Intent()
            } as T
        } else {
            // Any class that is not SetupNoInstallationManualVM or one of its supertypes is
            // rejected here.
            throw RuntimeException("ViewModel not Found")
        }
    }
}
