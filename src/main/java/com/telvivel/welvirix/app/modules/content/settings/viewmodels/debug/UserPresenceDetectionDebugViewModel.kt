/*
 * Offers a debug section with a header and a Show button. When tapped, the button posts a
 * navigation event carrying a message from PresenceDetectionMessageProvider. The view model does
 * not navigate by itself; it only puts a NavigateToDirectionEvent on the EventBus for a subscriber
 * to handle. The provider is looked up through Koin when the button is tapped, not injected
 * through the constructor.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug

import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.android.release.R.id as ViewIds
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.domain.userpresencedetection.usecases.PresenceDetectionMessageProvider
import reactive.bindings.command.Command
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import rx.Observable

class UserPresenceDetectionDebugViewModel(
    private val eventBus: EventBus,
    private val sectionItemViewModels: List<ValueItemViewModel>
) : ContentSettingsViewModel, KoinComponent {

    private fun createHeader(): SettingItem2 = HeaderItemViewModel(
        sectionItemViewModels,
        Observable.just("User Presence Detection Settings"),
        Observable.just(null),
        Observable.just(true)
    )

    private fun createShowInfoButton(): SettingButtonItemViewModel {
        // Command wraps showLibraryInfo, so the lookup and the post run only when the button is
        // pressed.
        return SimpleButtonItemViewModel(
            sectionItemViewModels,
            Observable.just("Show User Presence Detection Library Info"),
            Observable.just(null),
            Observable.just(null),
            Observable.just(true),
            Observable.just(true),
            Observable.just("Show"),
            Command { showLibraryInfo() },
            SettingButtonItemViewModel.ButtonType.TRANSPARENT,
            ViewIds.setting_user_presence_detection_show_info_button,
            null
        )
    }


    private fun showLibraryInfo(): Observable<Any> {
        // The lookup is done again on every tap. A missing Koin definition therefore fails at the
        // tap, not when the view model is constructed.
        val messageProvider = get<PresenceDetectionMessageProvider>()
        // The label resource id and the provider's current message become the arguments of the
        // navigation direction.
        eventBus.post(
            NavigateToDirectionEvent(
                NavGraphDirections.navigateToDocumentInteraction(
                    R.string.settings_information_label,
                    messageProvider.getMessage()
                )
            )
        )
        // An empty result completes the command at once, and all the work is done by the post
        // above.
        return Observable.empty()
    }

    /**
     * The header comes first, then the button, emitted once.
     */
    override fun getSettingItems(): Observable<List<SettingItem2>> {
        return Observable.just(
            listOf(
                createHeader(),
                createShowInfoButton()
            )
        )
    }

    /**
     * Holds no subscriptions, so there is nothing to dispose.
     */
    override fun shutdown() {}
}
