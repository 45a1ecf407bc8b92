/*
 * Creates WebViewErrorViewModel instances for a ViewModelProvider, passing in the resource helper
 * and the three callbacks the factory was built with.
 */
package com.telvivel.welvirix.app.ui2019.generic_fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper

/**
 * The same callbacks go into every view model this factory creates.
 */
@Injectable
class WebViewErrorViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val goToWebViewSettings: () -> Unit,
    private val tryReload: () -> Unit,
    private val exit: () -> Unit
) : ViewModelProvider.Factory {
    /**
     * The Application is taken from the creation extras. If APPLICATION_KEY is missing,
     * checkNotNull throws an IllegalStateException. The unchecked cast to T matches because
     * modelClass was just compared with WebViewErrorViewModel's class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return if (modelClass == WebViewErrorViewModel::class.java) {
            WebViewErrorViewModel(
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
                resourceHelper,
                goToWebViewSettings,
                tryReload,
                exit
            ) as T
        } else {
            // Any other requested class, including a subclass, fails here because the check is an
            // exact class comparison.
            throw RuntimeException("This view model factory can't create the provided class.")
        }
    }
}
