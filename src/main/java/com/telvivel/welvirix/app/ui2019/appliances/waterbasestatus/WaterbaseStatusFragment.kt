/*
 * Shows a water base appliance's status screen, made up of a key visual, local notifications and a
 * settings list. Koin builds the view model from the navigation arguments and the account property
 * given to the constructor. Each time the fragment resumes, it binds the view model's streams to
 * the views through resumeSubscriptions, passing backgroundScheduler and the main-thread
 * scheduler. backgroundScheduler defaults to the computation scheduler and can be replaced through
 * the constructor.
 */
package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

import android.view.View
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.WaterbaseStatusBinding
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.properties.ReadableProperty
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WaterbaseStatusFragment(
    account: ReadableProperty<Account>,
    private val backgroundScheduler: Scheduler = Schedulers.computation()
) : BaseFragment(R.layout.fragment_waterbase_status), ViewModelOwner {

    private val navArgs: WaterbaseStatusFragmentArgs by navArgs()
    private val binding: WaterbaseStatusBinding by viewBinding(WaterbaseStatusBinding::bind)
    /**
     * Created lazily on first access, with the navigation arguments and the account passed as Koin
     * parameters; the account is captured by this lambda and not stored in a field.
     */
    private val waterbaseVM: WaterbaseStatusVMImpl by viewModel { parametersOf(navArgs, account) }

    /**
     * Both getters read from waterbaseVM on every access, so the first read creates the view
     * model.
     */
    override val viewModel get() = waterbaseVM.viewModel
    override val title: String
        get() = waterbaseVM.title

    /**
     * Bindings are set up only after super.onResume() has run.
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so all bindings are set up again each time the fragment comes back
        // to the foreground.
        initializeBindings()
    }

    private fun initializeBindings() {
        initializeKeyVisualBindings()
        initializeLocalNotificationsBindings()
        initializeSettingsBindings()
    }

    private fun initializeKeyVisualBindings() {
        resumeSubscriptions.subscribeBindingOn(
            waterbaseVM.viewState,
            {
                binding.keyVisualView.setViewState(it)
            },
            backgroundScheduler, AndroidSchedulers.mainThread()
        )
    }

    private fun initializeLocalNotificationsBindings() {
        // Bind visibility
        resumeSubscriptions.subscribeBindingOn(
            waterbaseVM.visible(),
            {
                // GONE rather than INVISIBLE, so the hidden notification view takes no layout
                // space.
                binding.notificationView.visibility = if (it) View.VISIBLE else View.GONE
            },
            backgroundScheduler, AndroidSchedulers.mainThread()
        )

        // Method references pass each emitted value straight to the notification view.
        resumeSubscriptions.subscribeBindingOn(
            waterbaseVM.notifications,
            binding.notificationView::setNotifications,
            backgroundScheduler, AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            waterbaseVM.observeExpanded(),
            binding.notificationView::setExpanded,
            backgroundScheduler, AndroidSchedulers.mainThread()
        )
    }

    private fun initializeSettingsBindings() {
        resumeSubscriptions.subscribeBindingOn(waterbaseVM.observeEnabled(), {
            binding.suppliesHeaderTextView.visibility = if (it) View.VISIBLE else View.GONE
        }, backgroundScheduler, AndroidSchedulers.mainThread())

        // Set directly once per resume rather than through a stream, so the list reflects what
        // getSettingItems returns at that moment.
        binding.settingsItemsView.setSettingsItemsViewViewModel(waterbaseVM.getSettingItems())
    }

}
