/*
 * Shows an appliance's customer service screen, made of self service, call center, direct order
 * booking, data, remote diagnostics and error code sections. The view model is built on first use,
 * from an injected factory or from a default one made of the constructor's dependencies and the
 * navigation argument haIdentifier. Each resume hands every section view its sub view model and
 * subscribes four of them to availability streams that show or hide them. The view model's model
 * also supplies the screen title and the analytics data exposed through ViewModelOwner.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.menu.ResourceMenuProvider
import app.modules.manager.HomeApplianceModuleManager
import app.ui.binding.ApplianceCustomerServiceBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ApplianceHotlineFragment(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    moduleManager: HomeApplianceModuleManager,
    actionManager: NotificationActionRouter,
    viewModelProviderFactory: ApplianceHotlineVMProviderFactory? = null
) : BaseFragment(R.layout.fragment_appliance_customer_service),
    ViewModelOwner {

    private val binding: ApplianceCustomerServiceBinding by viewBinding(ApplianceCustomerServiceBinding::bind)

    /**
     * The lambda runs only on first access, so reading args here needs the navigation arguments to
     * be attached by then; an injected factory skips the default one entirely.
     */
    private val applianceHotlineVM: ApplianceHotlineVM by viewModels {
        viewModelProviderFactory
            ?: ApplianceHotlineVMProviderFactory(
                resourceHelper,
                eventBus,
                moduleManager,
                actionManager,
                args.haIdentifier
            )
    }

    /**
     * Gives an empty title until the model is loaded; an appliance type of X yields the key
     * "Appliances.X.CustomerService".
     */
    override val title: String
        get() = applianceHotlineVM.model?.let {
            "Appliances.${it.applianceInformation.type()}.CustomerService"
        } ?: ""

    private val args by navArgs<ApplianceHotlineFragmentArgs>()

    /**
     * Bindings are redone on every resume, so each resume adds a fresh set of subscriptions to
     * resumeSubscriptions.
     */
    override fun onResume() {
        super.onResume()
        initBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(ResourceMenuProvider(R.menu.appliance_hotline_actionbar_menu))
    }

    /**
     * Null while the view model has no model yet.
     */
    override val viewModel get() = applianceHotlineVM.model?.analyticsDataProvider

    private fun initBindings() {
        (binding as? ApplianceCustomerServiceBinding)?.apply {

            // self service
            selfServiceView.setViewModel(applianceHotlineVM.troubleshootingVM)
            // Availability is evaluated on the computation scheduler, but visibility is set on the
            // main thread because Android views may only be changed there; GONE also removes the
            // section from the layout.
            resumeSubscriptions.subscribeBindingOn(applianceHotlineVM.isSelfServiceLinkAvailable, { isVisible ->
                selfServiceView.visibility = if (isVisible) View.VISIBLE else View.GONE
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            // call center
            callCenterView.setViewModel(applianceHotlineVM.callCenterViewVM)

            // direct order booking
            directOrderLinkView.setViewModel(applianceHotlineVM.directOrderBookingVM)
            // Same pattern as the self service section; the three sections below differ only in
            // which availability stream they follow.
            resumeSubscriptions.subscribeBindingOn(applianceHotlineVM.isDirectOrderBookingLinkAvailable(), { isVisible ->
                directOrderLinkView.visibility = if (isVisible) View.VISIBLE else View.GONE
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            // data
            dataView.setViewModel(applianceHotlineVM.prilaBexVM)

            // remote diagnostics
            remoteDiagnosticsView.setViewModel(applianceHotlineVM.remoteDiagnosticsVM)
            resumeSubscriptions.subscribeBindingOn(applianceHotlineVM.isRemoteDiagnosticsAvailable(), { isVisible ->
                remoteDiagnosticsView.visibility = if (isVisible) View.VISIBLE else View.GONE
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            // error codes
            errorCodesView.setViewModel(applianceHotlineVM.errorCodesVM)
            resumeSubscriptions.subscribeBindingOn(applianceHotlineVM.areErrorCodesAvailable(), { isVisible ->
                errorCodesView.visibility = if (isVisible) View.VISIBLE else View.GONE
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
        }
    }
}
