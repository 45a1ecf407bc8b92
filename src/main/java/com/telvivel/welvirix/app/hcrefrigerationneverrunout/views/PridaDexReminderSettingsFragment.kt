/*
 * Lets the user edit one reminder of an appliance, an on/off switch plus a threshold slider, and
 * save it from an app bar action. In onResume it subscribes to the view model's settings model,
 * its notification hint and the info button streams; each is observed on the computation scheduler
 * and bound on the main thread. When a notification hint is present, it replaces the switch,
 * slider and hint row and hides the save action. When the hint is null, the reverse holds. Saving
 * asks the view model to persist and then navigates up.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.views

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import app.ui.binding.RefrigerationNroReminderSettingsBinding
import app.pridadex.settings.PridaDexDetailSettingsModel
import app.pridadex.settings.PridaDexSliderModel
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.viewmodels.PridaDexReminderSettingsVM
import notifications.NotificationHintModel
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderModel
import com.telvivel.welvirix.app.utils.extensions.makeInvisible
import com.telvivel.welvirix.app.utils.extensions.makeVisible
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.ui.SwitchModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resolver.resolve
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PridaDexReminderSettingsFragment :
    BaseFragment(R.layout.fragment_appliance_refrigeration_nro_reminder_settings),
    ViewModelOwner {
    private val navArgs: PridaDexReminderSettingsFragmentArgs by navArgs()
    /**
     * The view model is created with haIdentifier and reminder taken from the navigation
     * arguments, so those arguments must be present when it is first accessed.
     */
    private val reminderSettingsVM: PridaDexReminderSettingsVM by viewModel(
        parameters = { parametersOf(navArgs.haIdentifier, navArgs.reminder) },
    )
    private val binding by viewBinding(RefrigerationNroReminderSettingsBinding::bind)
    override val viewModel: AnalyticsDataProvider
        get() = reminderSettingsVM.getTrackingDataProvider()
    override val title: String
        get() = reminderSettingsVM.getTrackingName()
    /**
     * Read by onPrepareMenu. It starts false, so save stays hidden until the notification stream
     * emits null.
     */
    private var saveEnabled = false

    override fun onResume() {
        super.onResume()

        // Both streams are subscribed again on every resume, so the views are rebound from current
        // data each time the fragment comes back.
        resumeSubscriptions.subscribeBindingOn(
            reminderSettingsVM.observeDetailSettingsModel()
                .asObservable(),
            ::initViews,
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )
        resumeSubscriptions.subscribeBindingOn(
            reminderSettingsVM.observeNroNotification()
                .asObservable(),
            ::bindObjectDetectionDisabledNotification,
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )

        bindInfoButton()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The menu provider is added when the view is created, not on resume.
        setupMenu()
    }

    private fun bindTitle(model: PridaDexDetailSettingsModel) {
        // If resolve returns null, the header shows an empty title.
        binding.applianceControlItemHeader.titleText.text = resolve(requireContext(), model.title) ?: ""
    }

    /**
     * A null model means nothing blocks editing; a non-null model hides all editing controls.
     */
    private fun bindObjectDetectionDisabledNotification(model: NotificationHintModel?) {
        if (model == null) {
            binding.nroSettingNotificationItem.root.makeInvisible()
            binding.nroReminderSwitch.makeVisible()
            binding.nroReminderThresholdSlider.makeVisible()
            binding.nroHintNotificationItem.root.makeVisible()
        } else {
            binding.nroReminderSwitch.makeInvisible()
            binding.nroReminderThresholdSlider.makeInvisible()
            binding.nroHintNotificationItem.root.makeInvisible()
            binding.nroSettingNotificationItem.apply {
                root.makeVisible()
                notificationText.text =
                    resolve(requireContext(), model.text)
                        ?: ""
                notificationIcon.setImageDrawable(resolve(requireContext(), model.icon))
                notificationButton.text = model.buttonText.extract(notificationButton.context) ?: ""
                // The listener is replaced on each emission, so a click runs the action of the
                // most recent model.
                notificationButton.setOnClickListener { onNotificationButtonClick(model, it) }
            }
        }
        // Runs in both branches, so the save action always follows the latest hint state.
        updateSaveEnabled(model)
    }

    private fun bindSlider(model: PridaDexSliderModel) {
        // The values and icons maps keep their keys, and each value is resolved through the
        // context. A slider change is passed to updateThreshold after toInt truncates it, so 4.9
        // becomes 4.
        binding.nroReminderThresholdSlider.bind(
            SliderModel(
                id = "",
                title = resolve(requireContext(), model.title).orEmpty(),
                currentValue = model.currentValue,
                min = model.min,
                max = model.max,
                stepSize = model.stepSize,
                writable = model.writable,
                formattedValues = model.values.mapValues { resolve(requireContext(), it.value).orEmpty() },
                icons = model.icons.mapValues { resolve(requireContext(), it.value)!! },
                changeValue = { reminderSettingsVM.updateThreshold(it.toInt()) },
            ),
        )
    }

    private fun bindHintNotification(model: PridaDexDetailSettingsModel) {
        with(binding.nroHintNotificationItem) {
            // A null notificationText sets the text to null. A text that fails to resolve becomes
            // an empty string.
            notificationText.text =
                model.notificationText
                    ?.let { resolve(requireContext(), it) ?: "" }
            notificationIcon.setImageDrawable(
                resolve(
                    requireContext(),
                    model.notificationIcon,
                ),
            )
            // This row only informs, so its button is hidden.
            notificationButton.makeInvisible()
        }
    }

    private fun bindSwitch(model: PridaDexDetailSettingsModel) {
        // The switch is always writable. Toggling it forwards the new value to updateEnabled;
        // nothing is stored until saveSettings is called.
        binding.nroReminderSwitch.bind(
            SwitchModel(
                id = "",
                title = model.reminderTitle,
                icon = model.reminderIcon,
                currentValue = model.reminderEnabled,
                writable = true,
                changeValue = reminderSettingsVM::updateEnabled,
            ),
        )
    }

    private fun bindInfoButton() {
        // Content and visibility of the info button come from two separate streams, so either can
        // change without the other.
        resumeSubscriptions.subscribeBindingOn(
            reminderSettingsVM.infoButtonVM.model
                .asObservable(),
            { binding.infoButtonView.bindModel(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )
        resumeSubscriptions.subscribeBindingOn(
            reminderSettingsVM.infoButtonVM.isVisible
                .asObservable(),
            { binding.infoButtonView.isVisible = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )
    }

    private fun setupMenu() {
        addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(
                    menu: Menu,
                    menuInflater: MenuInflater,
                ) =
                    menuInflater.inflate(R.menu.modal_view_save_menu, menu)

                override fun onPrepareMenu(menu: Menu) {
                    super.onPrepareMenu(menu)
                    // The save item is shown or hidden from saveEnabled each time the menu is
                    // prepared.
                    menu.findItem(R.id.saveAppBarAction)?.isVisible = saveEnabled
                }

                // Returns true only for the save item, so other items stay unhandled here.
                override fun onMenuItemSelected(menuItem: MenuItem) =
                    if (menuItem.itemId == R.id.saveAppBarAction) {
                        saveAndNavigateBack()
                        true
                    } else {
                        false
                    }
            },
        )
    }

    /**
     * A null model is ignored and the views keep whatever they last showed.
     */
    private fun initViews(model: PridaDexDetailSettingsModel?) {
        model?.let {
            bindTitle(model)
            bindSwitch(model)
            bindSlider(model.sliderModel)
            bindHintNotification(model)
        }
    }

    private fun onNotificationButtonClick(
        model: NotificationHintModel,
        clickedView: View,
    ) {
        model.action.invoke()
    }

    private fun saveAndNavigateBack() {
        // Saving comes before navigation. If no nav controller is found, the settings are still
        // saved but the screen stays open.
        reminderSettingsVM.saveSettings()
        findNavController()?.navigateUp()
    }

    // The save action is only offered while no disabled-detection notification is shown.
    private fun updateSaveEnabled(model: NotificationHintModel?) {
        saveEnabled = model == null
        // invalidateMenu makes onPrepareMenu run again so the new saveEnabled takes effect. If the
        // fragment has no activity, the menu is not refreshed.
        activity?.invalidateMenu()
    }
}
