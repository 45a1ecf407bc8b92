/*
 * Shows an app update screen where a view model supplies the logo, the message text, the store
 * button label and the button's action. Once the view exists, each value is bound to its view
 * through the view model's resumeSubscriptions, and navigation is turned off for this screen.
 */
package com.telvivel.welvirix.app.ui2019.app_update

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.telvivel.welvirix.android.release.R
import app.ui.binding.AppUpdateBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.greenrobot.eventbus.EventBus

class AppUpdateFragment(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val viewModelProviderFactory: AppUpdateViewModelFactory? = null
) :
    BaseFragment(R.layout.fragment_app_update), Refreshable {

    /**
     * Binds to the fragment's view, so it can only be read after the view is created, as
     * initBindings does.
     */
    private val binding by viewBinding(AppUpdateBinding::bind)

    override fun isNavigationEnabled() = false

    // Falls back to a factory built from the fragment's own dependencies when none was injected
    private val viewModel: AppUpdateViewModel by viewModels {
        viewModelProviderFactory ?: AppUpdateViewModelFactory(eventBus, resourceHelper)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBindings()
    }

    /**
     * Left empty, so nothing on this screen is reloaded on request.
     */
    override fun refresh() {
    }

    private fun initBindings() {
        with(viewModel) {
            resumeSubscriptions.subscribeBinding(logoDrawable, binding.fragmentAppUpdateIcon::setBackground)
            resumeSubscriptions.subscribeBinding(updateTextLabel, binding.fragmentAppUpdateMessage::setText)
            resumeSubscriptions.subscribeBinding(storeButtonText, binding.fragmentAppUpdateButton::setText)
            // The button's click handling and its enabled state both follow updateAction.
            resumeSubscriptions.bindClickEnabled(updateAction, binding.fragmentAppUpdateButton)
        }
    }
}
