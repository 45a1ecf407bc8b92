/*
 * Runs the password-change screen. A view model, built lazily from the injected helpers unless a
 * factory is passed in, supplies streams that this fragment binds on every resume. Each stream is
 * watched on the computation scheduler and applied on the main thread, updating a view, the
 * confirm button or a navigation step. A back-press callback resets the view model state instead
 * of leaving, but it is enabled only while the view model reports an error. When the change
 * finishes, the emitted flag picks which back-stack destination to return to.
 */
package com.telvivel.welvirix.app.ui2019.profile.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import app.menu.ResourceMenuProvider
import app.properties.BaseProperty
import app.ui.binding.ProfileSettingChangePasswordFragmentBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.LoginRegistrationAlertDialogData
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ValidFragment")
internal class PasswordChangeSettingFragment(
    private val resourceHelper: ResourceHelper,
    private val restClient: RestClient,
    private val account: BaseProperty<Account>,
    private val eventBus: EventBus,
    viewModelProviderFactory: PasswordChangeSettingViewModelFactory? = null
) : BaseFragment(R.layout.fragment_profile_setting_change_password), Titled {

    private val binding by viewBinding { ProfileSettingChangePasswordFragmentBinding.bind(it) }
    /**
     * When the optional factory is non-null, it replaces the default one built from the
     * constructor arguments. The lambda runs only when the view model is first requested.
     */
    private val viewModel by viewModels<PasswordChangeSettingViewModel> {
        viewModelProviderFactory ?: PasswordChangeSettingViewModelFactory(
            resourceHelper, restClient, account, eventBus
        )
    }

    /**
     * Starts disabled, so back navigation acts normally until the error stream turns this callback
     * on.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.resetState()
        }
    }

    private fun initBindings() {
        // With an error showing, back resets the view model state rather than popping this
        // fragment. Once the error clears, back works as usual again.
        resumeSubscriptions.subscribeBindingOn(viewModel.isErrorVisible(), { backPressedCallback.isEnabled = it }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.bindClickEnabled(viewModel.createChangePasswordAction(), binding.confirmButton)

        resumeSubscriptions.subscribeBindingOn(viewModel.isSettingsVisible(), { binding.settingsGroup.visibility = if (it) View.VISIBLE else View.GONE }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.subscribeBindingOn(viewModel.isProgressVisible(), { binding.progressGroup.visibility = if (it) View.VISIBLE else View.GONE }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.subscribeBindingOn(viewModel.getProgressLabelText(), { binding.progressText.text = it }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(viewModel.getErrorSolutionTitle(), { binding.errorSolutionTitle.text = it }, Schedulers.computation(), AndroidSchedulers.mainThread())
        // A null solution view model hides the scroll view. A non-null one is set on the view
        // before the scroll view is made visible.
        resumeSubscriptions.subscribeBindingOn(viewModel.getErrorSolutionViewModel(), {
            if (it != null) {
                binding.errorSolutionView.setViewModel(it)
                binding.errorSolutionScrollView.visibility = View.VISIBLE
            } else {
                binding.errorSolutionScrollView.visibility = View.GONE
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // If there is no nav controller, or neither destination is on the back stack, nothing
        // navigates and no dialog is posted.
        resumeSubscriptions.subscribeBindingOn(viewModel.isPasswordChangedFinished(),  {
            if (it) {
                // All mobile devices were logged out: return to the profile settings, else to home with the login dialog
                if (findNavController()?.popBackStack(R.id.profileSettingsOverviewFragment, false)?: false) {
                } else if (findNavController()?.popBackStack(R.id.homeFragment , false) ?: false) {
                    eventBus.post(ShowAlertDialogEvent(LoginRegistrationAlertDialogData()))
                }
            } else {
                // Go back to previous fragment
                findNavController()?.popBackStack()
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // Each emitted event navigates to the detailed profile settings, passing the
        // MOBILE_DEVICES ordinal as the settings type. The emitted value itself is ignored.
        resumeSubscriptions.subscribeBindingOn(viewModel.getGoToMobileDevicesEvents(), {
            findNavController()?.navigateWithOptions(
                ProfileSettingsDirections.navigateToProfileDetailedSettings(
                    ProfileSettingsType.MOBILE_DEVICES.ordinal
                )
            )
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    /**
     * Returns the view model's shouldAllowBack stream inverted through the aliased not extension,
     * so true there becomes false here.
     */
    override fun createEmptyObservable(): Observable<Boolean> = viewModel.shouldAllowBack().negate()

    /**
     * The settings list gets its view model before the bindings are created. Because both steps
     * run in onResume, they are repeated on every resume.
     */
    override fun onResume() {
        super.onResume()

        binding.settingsListView.setSettingsItemsViewViewModel(viewModel.getSettingsItemsViewModel())
        initBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the callback to viewLifecycleOwner removes it from the dispatcher when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        addMenuProvider(ResourceMenuProvider(R.menu.profile_settings_details_actionbar_menu))
    }

    /**
     * Returns the same literal string each time. It is not resolved through resourceHelper here.
     */
    override val title: String get() = "Profile.PersonalData.ChangePassword"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
