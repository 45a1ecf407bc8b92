/*
 * Builds the screen model for the no-web-view error, which offers a reload, a jump to web view
 * settings, and cancel. All three actions are callbacks given at construction, so the view model
 * starts no action of its own. Each ObservableStateSource lambda runs one callback and then
 * returns an empty Observable. createViewModel puts the description, the solutions from
 * buildSolutions and the cancel button into one ErrorSolutionViewModelImpl.
 */
package com.telvivel.welvirix.app.ui2019.generic_fragments

import android.app.Application
import app.presence.ObservableStateSource
import rx.Observable
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ErrorSolutionViewModelImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes

/**
 * The callbacks are stored as given and run only when the matching action fires. The view model
 * adds no checks around them.
 */
class WebViewErrorViewModel(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val goToWebViewSettings: () -> Unit,
    private val tryReload: () -> Unit,
    private val exit: () -> Unit
) : BaseViewModel(application) {

    /**
     * Returns two solutions in a fixed order, reload first and web view settings second. Each one
     * pairs a description string and a button title with an action.
     */
    private fun buildSolutions(): List<ToolButtonViewModel> {
        return listOf(
            TextItemImpl(
                StringAppValueRes(R.string.no_webview_error_screen_solution_reload),
                StringAppValueRes(R.string.error_solutions_retry_action_title),
                ObservableStateSource {
                    tryReload()
                    // The action lambda must yield a value. It returns an empty state after
                    // running the callback.
                    Observable.empty<Unit>()
                }
            ),
            TextItemImpl(
                StringAppValueRes(R.string.no_webview_error_screen_solution_go_to_web_view_settings),
                StringAppValueRes(R.string.no_webview_error_screen_solution_go_to_web_view_settings_button_title),
                ObservableStateSource {
                    goToWebViewSettings()
                    Observable.empty<Unit>()
                }
            )
        )
    }


    /**
     * Each call creates a new ErrorSolutionViewModelImpl with a new solution list, and its strings
     * are read through resourceHelper at that moment. Nothing is cached between calls.
     */
    fun createViewModel(): ItemDetailsViewModel {
        return ErrorSolutionViewModelImpl(
            resourceHelper,
            resourceHelper.getString(R.string.no_webview_error_screen_description),
            null,
            null,
            buildSolutions(),
            resourceHelper.getString(R.string.global_button_cancel),
            ObservableStateSource {
                // Cancel only delegates to exit, and like the solution actions it returns an
                // empty state.
                exit()
                Observable.empty<Unit>()
            },
            null,
            null,
            true
        )
    }
}
