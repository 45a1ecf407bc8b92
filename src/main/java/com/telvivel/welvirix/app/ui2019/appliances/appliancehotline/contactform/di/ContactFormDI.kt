/*
 * Koin module that builds the contact form's view model and the three step-state holders it
 * depends on. The caller supplies three strings at request time, and every other constructor
 * argument is resolved by type through get() when the view model is created. The state holders are
 * factories rather than singles, so no state carries over from one form instance to the next.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.di

import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.ContactFormViewModel
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders.ContactFormMessageState
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders.ContactFormMessageStateImpl
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders.ContactFormSummaryStepStateProvider
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders.ContactFormSummaryStepStateProviderImpl
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders.TopicSelectionStepState
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders.TopicSelectionStepStateImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Resolution fails at runtime unless this module is loaded into Koin before the view model is
 * first requested.
 */
val contactFormDI = module {
    // Koin destructures these parameters by position, so callers must pass
    // parametersOf(recipientMail, haId, appVersion) in exactly this order; all three are Strings, so
    // a swapped order still compiles.
    viewModel { (recipientMail: String, haId: String, appVersion: String) ->
        ContactFormViewModel(
            recipientMail = recipientMail,
            haId = haId,
            appVersion = appVersion,
            contactFormTopicSelectionStateProvider = get(),
            contactFormMessageCompositionStepStateProvider = get(),
            contactFormSummaryStepStateProvider = get(),
            getApplianceUC = get(),
            postEventUC = get(),
            getPropertyValueUC = get(),
            getCurrentAccountIdUC = get(),
            getCurrentUserEmailUC = get(),
            getCurrentTrackingContextDataUC = get(),
            trackActionUC = get(),
            trackStateUC = get()
        )
    }
    // A factory gives every get() a new instance, so two view models never share topic-selection
    // state.
    factory<TopicSelectionStepState> { TopicSelectionStepStateImpl() }
    factory<ContactFormMessageState> { ContactFormMessageStateImpl() }
    // getCurrentUserUC is resolved anew each time this factory runs.
    factory<ContactFormSummaryStepStateProvider> { ContactFormSummaryStepStateProviderImpl(getCurrentUserUC = get()) }
}
