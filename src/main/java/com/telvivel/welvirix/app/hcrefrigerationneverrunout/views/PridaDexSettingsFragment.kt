/*
 * Shows two reminder quick actions and their settings for one appliance, identified by the
 * haIdentifier navigation argument, which is also used to build the view model. The header title
 * is bound once when the view is created. Each onResume subscribes to the view model's reminder
 * pair, notification hint and info button streams. Each stream is observed on the computation
 * scheduler and bound on the main thread. Tapping an enabled quick action opens that reminder's
 * settings screen, passing along the same identifier.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.views

import analytics.AnalyticsDataProvider
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.viewmodels.PridaDexSettingsVM
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.extensions.makeInvisible
import com.telvivel.welvirix.app.utils.extensions.makeVisible
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueTinted
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import app.ui.binding.RefrigerationNroSettingsBinding
import app.ui.binding.QuickActionItemBinding
import kotlin.Pair
import notifications.NotificationHintModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resolver.StringResolver
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.pridadex.settings.PridaDexReminderSettingModel

class PridaDexSettingsFragment : BaseFragment(R.layout.fragment_appliance_refrigeration_nro_settings),
    ViewModelOwner {

    private val binding by viewBinding(RefrigerationNroSettingsBinding::bind)
    private val navArgs: PridaDexSettingsFragmentArgs by navArgs()

    /**
     * The view model is created with the identifier from the navigation arguments, so those
     * arguments must be present before settingsVM is first read.
     */
    private val settingsVM: PridaDexSettingsVM by viewModel {
        parametersOf(navArgs.haIdentifier)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTitle()
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions are added to resumeSubscriptions on every resume. distinctUntilChanged
        // skips repeated equal values, so views are not rebound when the data has not changed.
        resumeSubscriptions.subscribeBindingOn(
            settingsVM.getMilkEggReminderModels().distinctUntilChanged(),
            this::bindQuickActions,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // A null emission means there is no hint, and the quick actions are shown again.
        resumeSubscriptions.subscribeBindingOn(settingsVM.observeNroNotifications().distinctUntilChanged(), { notification ->
            showObjectDetectionDisabledNotification(notification)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        initInfoButton()
    }

    private fun initInfoButton() {
        resumeSubscriptions.subscribeBindingOn(settingsVM.infoButtonVM.model.distinctUntilChanged(), { model ->
            binding.infoButton.bindModel(model)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        // GONE, unlike INVISIBLE, also removes the button's space from the layout.
        resumeSubscriptions.subscribeBindingOn(settingsVM.infoButtonVM.isVisible.distinctUntilChanged(), { isVisible ->
            binding.infoButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    private fun bindTitle() {
        // Falls back to an empty title when the resource cannot be resolved.
        binding.infoHeader.titleText.text =
            StringResolver.resolve(requireContext(), settingsVM.headerTitleRes) ?: ""
    }

    /**
     * The pair's order matters: the first model always binds to milkReminder and the second to
     * eggReminder.
     */
    private fun bindQuickActions(milkEggReminderModelPair: Pair<PridaDexReminderSettingModel, PridaDexReminderSettingModel>) = with(binding) {
        bindQuickAction(milkReminder, milkEggReminderModelPair.first)
        bindQuickAction(eggReminder, milkEggReminderModelPair.second)
    }

    // Disabled reminders are dimmed and cannot be opened.
    private fun bindQuickAction(quickActionBinding: QuickActionItemBinding, model: PridaDexReminderSettingModel) =
        with(quickActionBinding) {
                // If the color cannot be resolved it falls back to 0, which as an Android color
                // int is fully transparent, so the title, state text and bar would not be visible.
                val resolvedColor = StringResolver.resolve(
                    requireContext(),
                    model.contentColor
                ) ?: 0
                icon.apply {
                    // Disabled items are drawn at 40% opacity, and this is repeated for every
                    // child view.
                    alpha = if (model.enabled) 1f else 0.4f
                    setImageDrawable(DrawableAppValueTinted(model.icon, model.contentColor).extract(context))
                }
                title.apply {
                    alpha = if (model.enabled) 1f else 0.4f
                    setTextColor(resolvedColor)
                    text = model.title.extract(context) ?: ""
                }
                state.apply {
                    alpha = if (model.enabled) 1f else 0.4f
                    setTextColor(resolvedColor)
                    text = model.stateText.extract(context) ?: ""
                }
                bar.apply{
                    alpha = if (model.enabled) 1f else 0.4f
                    // INVISIBLE keeps the bar's space, so the item keeps the same height whether
                    // or not the indicator is shown.
                    visibility = if (model.bottomIndicatorVisible) View.VISIBLE else View.INVISIBLE
                    setBackgroundColor(resolvedColor)
                }
            // The listener is cleared explicitly for disabled models. A view first bound while its
            // reminder was enabled would otherwise keep its old listener and still navigate.
            if (model.enabled) {
                root.setOnClickListener {
                    navigateToReminder(model.reminder)
                }
            } else root.setOnClickListener(null)
        }

    private fun navigateToReminder(pridaDexReminder: PridaDexReminder) {
        // Passes the same appliance identifier this screen received, together with the chosen
        // reminder.
        findNavController().navigateWithOptions(PridaDexDirections.toNroSettingsReminder(navArgs.haIdentifier, pridaDexReminder))
    }


    /**
     * The analytics context and tracking path both come from the view model.
     */
    override val viewModel: AnalyticsDataProvider
        get() = settingsVM.getTrackingContextProvider()
    override val title: String get() = settingsVM.getTrackingPath()

    // Shows the notification in place of the quick actions while one is present.
    private fun showObjectDetectionDisabledNotification(notification: NotificationHintModel?) {

        if (notification == null) with(binding) {
            settingNotification.root.makeInvisible()
            quickActionsView.makeVisible()
        }
        else with(binding) {
            // Both views are toggled with invisible rather than gone, so the layout keeps its
            // space when switching between them.
            quickActionsView.makeInvisible()
            settingNotification.root.makeVisible()
            settingNotification.notificationText.text = StringResolver.resolve(requireContext(), notification.text) ?: ""
            settingNotification.notificationIcon.setImageDrawable(StringResolver.resolve(requireContext(), notification.icon))
            settingNotification.notificationButton.text = notification.buttonText.extract(settingNotification.notificationButton.context) ?: ""
            // Each new notification replaces the previous listener, so the button always runs the
            // action of the latest hint.
            settingNotification.notificationButton.setOnClickListener {
                    notification.action()
            }
        }
    }
}
