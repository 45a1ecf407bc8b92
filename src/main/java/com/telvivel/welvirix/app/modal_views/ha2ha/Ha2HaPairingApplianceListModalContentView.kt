/*
 * Builds the content of a modal that lists appliances under a title, a description, an optional
 * information text and a help button. getContentView inflates the layout and gives the
 * RecyclerView a fresh adapter and a vertical linear layout manager. onAttachedToWindow then
 * subscribes each view model stream, with work on the computation scheduler and results delivered
 * on the main thread, to a setter that writes one view. Both binding and adapter are set only in
 * getContentView, so it has to run before the view is attached.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.Ha2haPairingModalContentBinding
import com.telvivel.welvirix.app.modal_views.ModalViewContentView
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class Ha2HaPairingApplianceListModalContentView(context: Context,
                                                resourceHelper: ResourceHelper,
                                                modalViewContentViewModel: ApplianceListViewModel?) :
    ModalViewContentView<ApplianceListViewModel>(context, resourceHelper, modalViewContentViewModel) {

    /**
     * Assigned only in getContentView; any read before that throws because the property is
     * lateinit.
     */
    private lateinit var binding: Ha2haPairingModalContentBinding
    /**
     * Stays null until getContentView runs, and every list emission reaches the RecyclerView
     * through this reference.
     */
    private var adapter : ApplianceListAdapter? = null

    private fun acceptTitle(value: StringAppValue) {
        binding.pairingTitle.text = value.extract(context)
    }

    private fun acceptDescription(value: SpannedAppValue) {
        binding.pairingDescription.text = value.extract(context)
    }

    private fun acceptAppliances(value: List<ApplianceListItem>) {
        // The safe call drops any list that arrives while no adapter exists, instead of failing.
        adapter?.submitList(value)
    }

    private fun acceptNoHaInfoVisibility(value: Boolean) {
        // GONE takes the text out of the layout entirely rather than leaving an empty gap where it
        // would be.
        binding.noHaInformationDescription.visibility = if (value) View.VISIBLE else View.GONE

    }

    private fun acceptButtonText(value: StringAppValue) {
        binding.pairingHelpButton.text = value.extract(context)
    }

    override fun getContentView(): View {
        binding = Ha2haPairingModalContentBinding.inflate(LayoutInflater.from(context))

        // A new adapter replaces any earlier one, so later list emissions go to whichever adapter
        // the current RecyclerView holds.
        adapter = ApplianceListAdapter()
        binding.pairingApplianceList.adapter = adapter
        binding.pairingApplianceList.layoutManager = LinearLayoutManager(binding.pairingApplianceList.context)
        return binding.root
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        subscriptions.subscribeBindingOn(viewModel.searchExplanation,
            ::acceptTitle,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())

        subscriptions.subscribeBindingOn(viewModel.description,
            ::acceptDescription,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())

        subscriptions.subscribeBindingOn(viewModel.applianceItems,
            ::acceptAppliances,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())

        subscriptions.subscribeBindingOn(viewModel.isInformationTextVisible,
            ::acceptNoHaInfoVisibility,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())
        subscriptions.subscribeBindingOn(viewModel.pairingHelpButtonLabel,
            ::acceptButtonText,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())

        // Reads the button from the binding, so it needs the view inflated by getContentView.
        subscriptions.bindClickEnabled(viewModel.pairingModel, binding.pairingHelpButton)
    }
}
