/*
 * Creates FirmwareDownloadViewModel for a ViewModelProvider, passing on the account and
 * showStatusOnly the factory was built with and taking the Application from the CreationExtras.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.model.dao.Account

/**
 * Factory for FirmwareDownloadViewModel. Creates the viewmodel with the application
 */
class FirmwareDownloadViewModelFactory(private val account: Account?, private val showStatusOnly: Boolean) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val viewModelClass = FirmwareDownloadViewModel::class.java

        // A requested class that FirmwareDownloadViewModel cannot be assigned to is rejected with
        // a RuntimeException.
        if (!viewModelClass.isAssignableFrom(modelClass))
            throw RuntimeException("ViewModel not Found")

        // The return inside the let lambda leaves create itself. Reaching the next line means the
        // extras held no Application, and error then throws IllegalStateException.
        extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]?.let { application: Application -> return FirmwareDownloadViewModel(application, account, showStatusOnly) as T }

        error("Required value was null.")
    }
}
