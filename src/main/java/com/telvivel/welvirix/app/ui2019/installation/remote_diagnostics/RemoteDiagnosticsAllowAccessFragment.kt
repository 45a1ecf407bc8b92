/*
 * Shows the remote diagnostics screen for one home appliance, named by the haIdentifier navigation
 * argument, where the user can allow or reject access or confirm that access is not possible. The
 * view model is built lazily, from a supplied factory when one is given, otherwise from the module
 * manager, that identifier and resourceHelper. onViewCreated sets fixed texts once, while onResume
 * subscribes the streamed texts, image and visibilities, working on the computation scheduler and
 * delivering on the main thread. An emission on refreshSubject pops the screen off the back stack.
 */
package com.telvivel.welvirix.app.ui2019.installation.remote_diagnostics

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.RemoteDiagnosticsBinding
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.modules.manager.HomeApplianceModuleManager
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RemoteDiagnosticsAllowAccessFragment(
    moduleManager: HomeApplianceModuleManager,
    viewModelProviderFactory: RemoteDiagnosticsViewModelFactory? = null
) : BaseFragment2(R.layout.fragment_remote_diagnostics) {

    private val binding by viewBinding(RemoteDiagnosticsBinding::bind)
    private val navArgs: RemoteDiagnosticsAllowAccessFragmentArgs by navArgs()
    /**
     * The lambda runs only on first access of viewModel, so navArgs is read then and not at
     * construction; a non-null factory skips the default one entirely.
     */
    private val viewModel: RemoteDiagnosticsViewModel by viewModels {
        viewModelProviderFactory ?: RemoteDiagnosticsViewModelFactory(moduleManager, navArgs.haIdentifier, resourceHelper)
    }

    override fun onResume() {
        super.onResume()
        // Subscribing here rather than in onViewCreated means the bindings are set up again every
        // time the fragment resumes.
        binder.subscribeBindingOn(viewModel.title(), binding.remoteDiagnosticsTitle::setText, Schedulers.computation(), AndroidSchedulers.mainThread())
        binder.subscribeBindingOn(viewModel.description(), binding.remoteDiagnosticsDescription::setText, Schedulers.computation(), AndroidSchedulers.mainThread())
        binder.subscribeBindingOn(viewModel.infoOne(), binding.remoteDiagnosticsInfoOne::setText, Schedulers.computation(), AndroidSchedulers.mainThread())
        // Mapping false to GONE rather than INVISIBLE lets the hidden text give up its layout
        // space.
        binder.subscribeBindingOn(viewModel.infoTwoVisible(),
            { visible -> binding.remoteDiagnosticsInfoTwo.visibility = if (visible) View.VISIBLE else View.GONE },
            Schedulers.computation(), AndroidSchedulers.mainThread())
        binder.subscribeBindingOn(viewModel.image(), binding.remoteDiagnosticsImage::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread())
        binder.subscribeBindingOn(viewModel.allowButtonVisible(),
            { visible -> binding.remoteDiagnosticsAllowButton.visibility = if (visible) View.VISIBLE else View.GONE },
            Schedulers.computation(), AndroidSchedulers.mainThread())
        // The allow button is tied to allowAccessAction through binder, which handles its clicks
        // and enabled state.
        binder.bindClickEnabled(viewModel.allowAccessAction(), binding.remoteDiagnosticsAllowButton)
        // The reject label is a plain value assigned on each resume, unlike the streamed title and
        // description.
        binding.remoteDiagnosticsRejectButton.text = viewModel.rejectButtonText()
        binder.subscribeBindingOn(viewModel.rejectButtonVisible(),
            { visible -> binding.remoteDiagnosticsRejectButton.visibility = if (visible) View.VISIBLE else View.GONE },
            Schedulers.computation(), AndroidSchedulers.mainThread())
        binder.bindClickEnabled(viewModel.rejectAccessAction(), binding.remoteDiagnosticsRejectButton)
        binding.remoteDiagnosticsConfirmButton.text = viewModel.okButtonText()
        binder.subscribeBindingOn(viewModel.confirmButtonVisible(),
            { visible -> binding.remoteDiagnosticsConfirmButton.visibility = if (visible) View.VISIBLE else View.GONE },
            Schedulers.computation(), AndroidSchedulers.mainThread())
        binder.bindClickEnabled(viewModel.dismissNotPossibleAction(), binding.remoteDiagnosticsConfirmButton)

        // Close this screen whenever the view model emits on the refresh subject
        binder.bindObservable(viewModel.refreshSubject) {
            // The safe call makes this a no-op when no nav controller is found.
            findNavController()?.popBackStack()
        }
    }

    /**
     * Info two text and the allow label are set once here, while their visibility follows streams
     * bound in onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            remoteDiagnosticsInfoTwo.text = viewModel.infoTwoText()
            remoteDiagnosticsAllowButton.text = viewModel.allowButtonText()
        }
    }
}
