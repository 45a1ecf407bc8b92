/*
 * Shows an appliance image with feedback markers and lets the user send that feedback. The view
 * model is built from the navigation arguments haIdentifier and imageKey. On each resume the
 * fragment subscribes to the selected image model, which it draws on the image view, and to the
 * marker list, which enables or disables the app-bar send action. Marker edits on the image go
 * back to the view model. Sending submits the feedback, navigates up and then shows a
 * confirmation.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.RefrigerationFeedbackVM
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.imageui.FeedbackMarkerInfo
import app.imageui.ImageModel
import app.ui.binding.ApplianceRefrigerationFeedbackFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import resolver.resolve

class RefrigerationFeedbackFragment : BaseFragment(R.layout.fragment_appliance_refrigeration_feedback) {

    /**
     * Written by setSendButtonEnabled and read in onPrepareMenu; it starts false, so send stays
     * disabled until the marker list emits a non-empty list.
     */
    private var hasFeedbackMarkers = false
    private val bindingDelegate = viewBinding(ApplianceRefrigerationFeedbackFragmentBinding::bind)
    private val binding by bindingDelegate

    private val navArgs: RefrigerationFeedbackFragmentArgs by navArgs()
    /**
     * The view model is created lazily, so the navigation arguments are read on its first use, not
     * at construction.
     */
    private val viewModel: RefrigerationFeedbackVM by viewModel {
        parametersOf(
            navArgs.haIdentifier,
            navArgs.imageKey
        )
    }


    /**
     * The bindings and the action bar title are set up again on every resume, not once in
     * onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        initContentBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMenu()
        binding.feedbackButton.setOnClickListener {
            viewModel.learningFeedbackClickAction.invoke()
        }
    }

    private fun initContentBindings() {
        // distinctUntilChanged keeps the image from being set again when an equal model is emitted
        // twice in a row; the work runs on the computation scheduler and results arrive on the
        // main thread.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.selectedImageModel.distinctUntilChanged(),
            ::setContentPage,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        setActionBarTitle(
            resolve(
                requireContext(),
                StringAppValueRes(
                    R.string.refrigeration_object_detection_feedback_title
                )
            )
        )
        resumeSubscriptions.subscribeBindingOn(
            viewModel.userFeedbackMarkerInfoList2,
            ::setSendButtonEnabled,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun setupMenu() {
        addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.modal_view_send_menu, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        R.id.sendAppBarAction -> {
                            sendFeedback()
                            true
                        }

                        else -> false
                    }
                }

                override fun onPrepareMenu(menu: Menu) {
                    super.onPrepareMenu(menu)
                    val sendItem = menu.findItem(R.id.sendAppBarAction)
                    // A safe call is used, so a menu without this item is left unchanged.
                    sendItem?.isEnabled = hasFeedbackMarkers
                }
            }
        )
    }

    private fun sendFeedback() {
        // The description is resolved against the current context, and a null result is sent as an
        // empty string.
        viewModel.sendSyviNixSubmission(
            resolve(requireContext(), viewModel.descriptionTextRes)
            .orEmpty())
        // Runs after the submission call and before the message; if no controller is found,
        // navigation is skipped but the message still shows.
        findNavController()?.navigateUp()
        viewModel.showFeedbackSentMessage()
    }

    private fun setContentPage(imageModel: ImageModel?) {
        // A null model is ignored, so the image view keeps whatever it showed before.
        imageModel?.let {
            binding.imageView.setImageModel(
                it.orImageModel,
                onFeedbackChange = { feedbackChanged ->
                    viewModel.updateFeedbackMarker(feedbackChanged)
                }
            )
        }
    }

    private fun setSendButtonEnabled(feedbackMarkerInfoList: List<FeedbackMarkerInfo>) {
        // For example, an empty list disables the send action and a list with one marker enables
        // it.
        hasFeedbackMarkers = feedbackMarkerInfoList.isNotEmpty()
        // Refresh the menu so the send action picks up the new enabled state.
        activity?.invalidateOptionsMenu()
    }
}
