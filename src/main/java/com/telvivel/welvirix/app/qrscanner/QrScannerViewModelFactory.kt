/*
 * Builds only QrScannerViewModel, combining the three dependencies given to this factory with the
 * Application taken from the creation extras and one more dependency resolved through Koin.
 */
package com.telvivel.welvirix.app.qrscanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class QrScannerViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val qrScannerValidator: QrScannerValidator,
) : ViewModelProvider.Factory, KoinComponent {
    /**
     * checkNotNull throws IllegalStateException when the extras carry no APPLICATION_KEY entry.
     * get() resolves the fourth constructor argument from Koin by its expected type. The cast to T
     * is unchecked but matches, because the class was compared first.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (modelClass == QrScannerViewModel::class.java) {
            return QrScannerViewModel(
                checkNotNull(extras[APPLICATION_KEY]),
                resourceHelper,
                eventBus,
                get(),
                qrScannerValidator
            ) as T
        } else {
            // The comparison is exact equality, so any other class, a subclass included, ends up
            // here.
            throw RuntimeException("This view model factory can't create the provided class.")
        }
    }
}
