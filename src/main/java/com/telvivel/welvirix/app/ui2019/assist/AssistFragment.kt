/*
 * Shows the view model's teasers in a list and keeps the list's layout state across recreation.
 * onViewCreated attaches the adapter and reads any saved layout state. Each onResume subscribes to
 * the teaser stream, passing the computation and main-thread schedulers. Each emission replaces
 * the list items and then applies the pending saved state.
 */
package com.telvivel.welvirix.app.ui2019.assist

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import com.telvivel.welvirix.android.release.R
import app.ui.binding.AssistFragmentBinding
import com.telvivel.welvirix.app.hcteasers.views.TeaserViewAdapter
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.menu.ResourceMenuProvider
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AssistFragment(viewModelProviderFactory: AssistTeaserViewModelFactory? = null) : BaseFragment(R.layout.fragment_assist), Titled {

    private val binding by viewBinding(AssistFragmentBinding::bind)
    /**
     * The factory given to the constructor is used when present; otherwise a default
     * AssistTeaserViewModelFactory is created.
     */
    private val viewModel: AssistTeaserViewModel by viewModels { viewModelProviderFactory ?: AssistTeaserViewModelFactory() }

    private val teaserAdapter = TeaserViewAdapter()

    // Saved layout state of the teaser list, restored once the teasers have been set again
    private var teaserListState: Parcelable? = null

    private fun bindTeasers() = initTeaserBinding()
    private fun initTeaserBinding() {
        resumeSubscriptions.subscribeBindingOn(
            viewModel.teasers,
            { teasers ->
                with(binding.teasersView) {
                    setItemModels(teasers)
                    // Clearing the pending state means later emissions keep the current scroll
                    // position instead of jumping back to the saved one.
                    teaserListState?.let { layoutManager?.onRestoreInstanceState(it); teaserListState = null }
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    override fun shouldOverrideNavigationIcon() = true

    override fun onResume() {
        super.onResume()
        // Binding runs on every resume, so each return to the screen subscribes again through
        // resumeSubscriptions.
        bindTeasers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The list is read only while a view exists; without one, null is stored under the key.
        outState.putParcelable("TeaserListState", view?.let { binding.teasersView.layoutManager?.onSaveInstanceState() })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.teasersView.adapter = teaserAdapter
        // The key must match the one written in onSaveInstanceState; with no saved bundle this
        // stays null and nothing is restored.
        teaserListState = savedInstanceState?.getParcelable("TeaserListState")
        addMenuProvider(ResourceMenuProvider(R.menu.assist_actionbar_menu))
    }

    override val title = "Assist"
}
