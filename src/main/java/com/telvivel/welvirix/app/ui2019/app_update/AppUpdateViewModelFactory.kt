/*
 * Creates AppUpdateViewModel for ViewModelProvider, taking the Application from CreationExtras and
 * the bus and resource helper from this factory's constructor; any modelClass that
 * AppUpdateViewModel cannot be assigned to gets a RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.app_update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.greenrobot.eventbus.EventBus

class AppUpdateViewModelFactory(private val eventBus: EventBus, private val resourceHelper: ResourceHelper) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            if (AppUpdateViewModel::class.java.isAssignableFrom(modelClass)) {
                // checkNotNull throws IllegalStateException when APPLICATION_KEY is absent; the
                // constructor takes resourceHelper before eventBus, the reverse of this factory's
                // order.
                AppUpdateViewModel(checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]), resourceHelper, eventBus) as T
            } else {
                throw RuntimeException("ViewModel not found")
            }
}
