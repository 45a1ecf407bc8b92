/*
 * Shows the settings of one appliance, identified by the haIdentifier navigation argument, by
 * rendering the state stream of an ApplianceSolnoNorVMImpl obtained from Koin. On each resume it
 * subscribes to the deduplicated state and toggles a success group, an error layout and a loading
 * animation. The title and analytics data come from that view model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.solnonor

import android.view.View
import analytics.AnalyticsDataProvider
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.ApplianceSolnoNorBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@Suppress("DEPRECATION")
class ApplianceSolnoNorFragment(
    private val backgroundScheduler: Scheduler = Schedulers.computation()
) :
    BaseFragment(
        R.layout.fragment_appliance_bean_ident
    ), ViewModelOwner {

    /**
     * Created lazily with navArgs.haIdentifier as its parameter, so the fragment arguments must be
     * set before the first access.
     */
    private val applianceSolnoNorVM: ApplianceSolnoNorVMImpl by viewModel {
        parametersOf(navArgs.haIdentifier)
    }

    private val navArgs: ApplianceSolnoNorFragmentArgs by navArgs()
    override val viewModel: AnalyticsDataProvider get() = applianceSolnoNorVM.viewModel
    override val title: String get() = applianceSolnoNorVM.title
    private val binding: ApplianceSolnoNorBinding by viewBinding(
        viewBindingFactory =
            ApplianceSolnoNorBinding::bind
    )

    private fun applyViewState(viewState: SolnoNorResult) {
        val isSuccess: Boolean = viewState is SolnoNorResult.Success
        binding.apply {
            if (viewState is SolnoNorResult.Success) {
                // Items are attached only once; later Success states leave an already filled
                // settings view untouched, so the first settingsItemsViewViewModel stays in use.
                if (solnoNorSettings.childCount == 0) {
                    solnoNorSettings.setSettingsItemsViewViewModel(viewState.settingsItemsViewViewModel)
                }
            }
            successGroup.visibility = if (isSuccess) View.VISIBLE else View.GONE
            // Idle shows the error layout: for example, Loading followed by Idle hides the
            // animation and shows the error. Any state other than Success, Idle and Loading hides
            // all three views.
            errorLayout.visibility = if (viewState is SolnoNorResult.Idle) View.VISIBLE else View.GONE
            loadingAnimation.visibility = if (viewState is SolnoNorResult.Loading) View.VISIBLE else View.GONE
        }
    }

    private fun initBindings() {
        // distinctUntilChanged skips a state equal to the previous one, so the views are not
        // reapplied for repeated emissions.
        val viewState: Observable<SolnoNorResult> = applianceSolnoNorVM.observeState().distinctUntilChanged()
        resumeSubscriptions.subscribeBindingOn(viewState, { applyViewState(it) }, backgroundScheduler, AndroidSchedulers.mainThread())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and adds a new subscription to resumeSubscriptions each time.
        initBindings()
    }
}
