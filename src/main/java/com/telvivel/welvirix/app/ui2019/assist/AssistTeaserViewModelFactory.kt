/*
 * Builds AssistTeaserViewModel from the application in the creation extras, a TeaserListSource
 * resolved through Koin, and the fixed placement "assist".
 */
package com.telvivel.welvirix.app.ui2019.assist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * View model factory used to create instances of [AssistTeaserViewModel].
 */
class AssistTeaserViewModelFactory : ViewModelProvider.Factory, KoinComponent {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Compares classes for equality, so subclasses and any other view model reach the else
        // branch and throw.
        return when (modelClass) {
            AssistTeaserViewModel::class.java -> {
                // checkNotNull throws IllegalStateException when the extras do not hold the
                // application.
                val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
                val teaserProvider = get<TeaserListSource>()
                AssistTeaserViewModel(application, teaserProvider, "assist") as T
            }
            else -> throw RuntimeException("This view model factory can't create the provided class.")
        }
    }
}
