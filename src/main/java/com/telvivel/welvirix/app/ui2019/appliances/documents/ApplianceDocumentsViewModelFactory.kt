/*
 * Creates ApplianceDocumentsViewModel for the lifecycle ViewModelProvider, passing in the
 * dependencies held by this factory. The Application is read from the CreationExtras at creation
 * time.
 */
package com.telvivel.welvirix.app.ui2019.appliances.documents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.services.filemanagement.DocumentAssetLoader
import com.telvivel.welvirix.app.services.rest.data.ApplianceDocumentRestData
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.greenrobot.eventbus.EventBus

class ApplianceDocumentsViewModelFactory constructor(
    private val eventBus: EventBus,
    private val pdfDownloadHelper: DocumentAssetLoader,
    private val resourceHelper: ResourceHelper,
    private val applianceDocumentsList: List<ApplianceDocumentRestData>,
    private val documentType: DocumentType
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Also accepts a supertype of the view model class, and the cast below relies on this
        // check.
        if (ApplianceDocumentsViewModel::class.java.isAssignableFrom(modelClass)) {
            val application =
                extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
                    ?: throw java.lang.IllegalStateException("Required value was null.")
            return ApplianceDocumentsViewModel(
                application,
                pdfDownloadHelper,
                resourceHelper,
                applianceDocumentsList,
                eventBus,
                documentType
            ) as T
        }
        // Any other requested class makes creation fail.
        throw RuntimeException("ViewModel not Found")
    }
}
