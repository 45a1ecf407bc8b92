/*
 * Creates DiscoverViewModel for the lifecycle ViewModelProvider. It combines the dependencies
 * passed to its constructor with ones fetched from Koin through get() at creation time, plus the
 * Application taken from the creation extras. It first builds a DiscoverNavigationVMImpl with the
 * same eventBus instance the view model receives, then passes it in as teaserNavigationVM.
 */
package com.telvivel.welvirix.app.ui2019.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.programdownload.usecases.IsProgramDownloadAvailableForAccountUC
import com.telvivel.welvirix.app.programdownload.usecases.ProgramDownloadUrl
import com.telvivel.welvirix.app.ui2019.discover.navigation.DiscoverNavigationVMImpl
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.teaser3.TeaserSectionProvider
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@Injectable
class DiscoverViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val teaserSectionsProvider: TeaserSectionProvider,
    private val isProgramDownloadAvailableForAccountUC: IsProgramDownloadAvailableForAccountUC,
    private val getProgramDownloadWebContentUrlUC: ProgramDownloadUrl
) : ViewModelProvider.Factory,
    KoinComponent {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Rejects any other class with a RuntimeException. This guard is what keeps the unchecked
        // cast to T at the end from handing back the wrong type.
        if (modelClass != DiscoverViewModel::class.java) {
            throw RuntimeException("This view model factory can't create the provided class.")
        }

        // checkNotNull throws IllegalStateException when the extras lack the application entry, so
        // this factory only works with a provider that supplies application extras. Each get() is
        // resolved from Koin on every create call.
        return DiscoverViewModel(
            teaserNavigationVM = DiscoverNavigationVMImpl(
                eventBus = eventBus,
                isProgramDownloadAvailableForAccountUC = isProgramDownloadAvailableForAccountUC,
                getProgramDownloadWebContentUrlUC = getProgramDownloadWebContentUrlUC,
                trackAnalyticsActionUC = get(),
                teasersExistUC = get()
            ),
            application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
            resourceHelper = resourceHelper,
            teaserProvider = get(),
            eventBus = eventBus,
            teaserSectionsProvider = teaserSectionsProvider
        ) as T
    }
}
