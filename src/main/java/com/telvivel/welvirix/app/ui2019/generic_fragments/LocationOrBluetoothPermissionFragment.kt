/*
 * Shows a permission prompt whose image, texts and buttons all come from a view model built for
 * the navigation request type, unless a factory is passed in. onCreate registers a permission
 * listener: its grant callback lets the view model run the injected activity action, and its deny
 * callback lets the view model open the app settings screen. On each resume the fragment
 * subscribes to the view model's exit stream, pops the back stack with that exit value as the
 * result, then refreshes the permission state.
 */
package com.telvivel.welvirix.app.ui2019.generic_fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.logging2.loggerOf
import app.settings2.AppSettingsLauncher
import app.ui.binding.LocationPermissionBinding
import activity.ActivityAction
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.factories.PermissionLifecycleObserverFactory
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.popWithResult
import org.koin.android.ext.android.inject
import permissions2.PermissionListener
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The schedulers are handed to the exit subscription. A null factory means the view model is built
 * from the navigation arguments.
 */
open class LocationOrBluetoothPermissionFragment(
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
    viewModelProviderFactory: LocationOrBluetoothViewModelFactory? = null
) : BaseFragment(R.layout.fragment_location_or_bluetooth_permission), Titled {

    private val binding by viewBinding(LocationPermissionBinding::bind)
    private val navArgs: LocationOrBluetoothPermissionFragmentArgs by navArgs()
    /**
     * The factory lambda runs only when the view model is first used, so the navigation arguments
     * are read after the fragment has its arguments.
     */
    private val viewModel: LocationOrBluetoothPermissionViewModel by viewModels {
        viewModelProviderFactory ?: LocationOrBluetoothViewModelFactory(navArgs.requestType)
    }

    private val bluetoothHelper by inject<ActivityAction>()
    private val locationHelper by inject<AppSettingsLauncher>()

    private val permissionObserverFactory by inject<PermissionLifecycleObserverFactory>()
    /**
     * Set in onCreate. The allow button, wired later in onViewCreated, depends on it being set by
     * then.
     */
    private lateinit var permissionObserver: PermissionListener

    override val title: String get() = viewModel.getTrackingName()

    override fun isBackButtonEnabled() = viewModel.isSsidLocationRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        permissionObserver = permissionObserverFactory.create(
            requireActivity(),
            {
                viewModel.onPermissionGranted { bluetoothHelper.perform(requireActivity()) }
            },
            { code ->
                viewModel.onPermissionDenied(code) {
                    locationHelper.openAppSettings(requireActivity())
                }
            }
        )
        // Adding the listener as a lifecycle observer ties its registration to this fragment's
        // lifecycle.
        lifecycle.addObserver(permissionObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.image.setImageResource(viewModel.getImageRes())
        binding.title.setText(viewModel.getTitleRes())
        binding.description.setText(viewModel.getDescriptionRes())
        binding.allowButton.setText(viewModel.getAllowButtonTextRes())
        // A null skip-text resource hides the skip button instead of showing it empty.
        viewModel.getSkipButtonTextRes()?.let { binding.skipButton.setText(it) }
            ?: run { binding.skipButton.visibility = View.GONE }

        binding.allowButton.setOnClickListener { onRequestPermissionsClicked() }
        binding.skipButton.setOnClickListener { onSettingsClicked() }
    }

    override fun onResume() {
        super.onResume()

        // distinctUntilChanged keeps a repeated exit value from popping the back stack twice. A
        // null nav controller means the exit is ignored.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeExit().distinctUntilChanged(),
            { exit ->
                findNavController()?.let { controller ->
                    loggerOf(controller).debug(
                        "exitScreen previousBackStackEntry:" + controller.previousBackStackEntry?.destination
                    )
                    controller.popWithResult(exit)
                }
            },
            backgroundScheduler,
            mainScheduler
        )
        // This runs after subscribing, so an exit the refresh produces can already be observed.
        viewModel.refreshPermissionState()
    }

    private fun onRequestPermissionsClicked() {
        // The view model decides whether to request. The permissions it supplies are forwarded to
        // the listener.
        viewModel.requestPermissions { permissionObserver.onPermissionsGranted(it) }
    }

    private fun onSettingsClicked() {
        viewModel.onSkip()
    }
}
