/*
 * Shows a continuous QR camera scanner and routes each decoded result either back to the caller as
 * an event or to a URI handler, depending on a navigation argument. Each decoded barcode goes to
 * the view model, which calls back with a URI, and the view model also drives an error hint
 * through two observables that are bound on each resume. The camera view is paused and resumed
 * with the fragment. The permission observer must be created in onCreate before onViewCreated uses
 * it, and its error path shows a dialog that either opens app settings or cancels the scan.
 */
package com.telvivel.welvirix.app.qrscanner

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.QrScannerResultEvent
import com.telvivel.welvirix.app.notifications.action_handling.WelviRixUriHandler
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.factories.PermissionLifecycleObserverFactory
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.ui.binding.QrCodeScannerBinding
import app.settings2.AppSettingsLauncher
import permissions2.PermissionListener
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.google.zxing.ResultPoint
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

class QrScannerFragment(
    private val eventBus: EventBus,
    private val uriHandler: WelviRixUriHandler,
    private val resourceHelper: ResourceHelper,
    viewModelProviderFactory: QrScannerViewModelFactory? = null
) : BaseFragment(R.layout.fragment_qr_code_scanner), Titled {

    private val navArgsDelegate = navArgs<QrScannerFragmentArgs>()
    private val navArgs: QrScannerFragmentArgs by navArgsDelegate

    private val bindingDelegate = viewBinding(QrCodeScannerBinding::bind)
    private val binding: QrCodeScannerBinding by bindingDelegate

    /**
     * Uses the supplied factory when there is one; otherwise builds one from the navigation
     * argument's validator, falling back to the default validator when that argument is null. The
     * lambda runs lazily, so the arguments are read on first use of viewModel.
     */
    private val viewModelDelegate = viewModels<QrScannerViewModel> {
        viewModelProviderFactory ?: QrScannerViewModelFactory(
            resourceHelper,
            eventBus,
            navArgs.qrScannerValidator
                ?: QrScannerValidator.getDefaultValidator()
        )
    }
    private val viewModel: QrScannerViewModel by viewModelDelegate

    private val permissionRequester: AppSettingsLauncher by inject()

    private val viewModelFactoryProvider: PermissionLifecycleObserverFactory by inject()
    /**
     * Assigned in onCreate; onViewCreated reads it, so that order must hold or the lateinit access
     * throws.
     */
    private lateinit var permissionObserver: PermissionListener

    private fun registerBackHandler() {
        // The callback is enabled only when sendResult is true, so otherwise back follows the
        // default behaviour. Binding it to viewLifecycleOwner removes it along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(
                navArgs.sendResult
            ) {
                override fun handleOnBackPressed() {
                    handleScanResult(uri = null, scanCancelled = true)
                }
            }
        )
    }

    private fun setupBarcodeDecoder() {
        binding.barcodeView.decodeContinuous(
            object : BarcodeCallback {
                override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
                    // do nothing here
                }

                override fun barcodeResult(result: BarcodeResult) {
                    viewModel.onBarcodeScanned(result) { uri ->
                        if (this@QrScannerFragment.view != null) {
                            binding.barcodeView.pause()
                        }
                        handleScanResult(uri, scanCancelled = false)
                    }
                }
            }
        )
    }

    /**
     * Well, when the scanning is done and a result is available you finish with this method
     *
     * @param uri of the respective Qr code
     * @param scanCancelled tells us if it was resolved by choice or back button
     */
    private fun handleScanResult(uri: Uri? = null, scanCancelled: Boolean = false) {
        // The screen is popped before the result is delivered, and both steps run for cancelled
        // scans too, so a listener may receive a null uri with scanCancelled set.
        findNavController()?.popBackStack()

        if (navArgs.sendResult) {
            eventBus.post(
                QrScannerResultEvent(
                    uri,
                    scanCancelled,
                    navArgs.scanId
                )
            )
        } else {
            // Without sendResult the uri goes straight to the handler, and it is null when the
            // scan was cancelled from the dialog.
            uriHandler.handleUri(uri)
        }
    }

    private fun bindObservers() {
        // Runs on every onResume. The observables are subscribed on the computation scheduler and
        // observed on the main thread because their handlers change views.
        resumeSubscriptions.apply {
            subscribeBindingOn(
                viewModel.showErrorHintWithIdObservable(),
                    { error ->
                        binding.errorView.apply {
                            isVisible = true
                            text = resourceHelper.getString(error)
                        }
                    },
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread()
                )

            subscribeBindingOn(
                viewModel.hideErrorHintObservable(),
                    {
                        binding.errorView.isGone = true
                    },
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread()
                )
        }
    }

    /**
     * The same flag hides the bottom bar and disables the back button below, so the two always
     * change together.
     */
    override fun isBottomBarHidden(): Boolean {
        return navArgs.allowBtPairingPopup
    }

    override fun isBackButtonEnabled(): Boolean {
        return !navArgs.allowBtPairingPopup
    }

    override fun onPause() {
        super.onPause()
        binding.barcodeView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.barcodeView.resume()
        bindObservers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackHandler()
        setupBarcodeDecoder()
        permissionObserver.onPermissionDenied(Manifest.permission.CAMERA)
    }

    override val title: String
        get() = "QRScanner"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The success callback is empty. On error a dialog opens whose first action sends the user
        // to app settings and whose second ends the scan as cancelled, just like a back press.
        permissionObserver = viewModelFactoryProvider.create(
            requireActivity(),
            {
            },
            { error ->
                viewModel.showErrorDialog(
                    error,
                    {
                        permissionRequester.openAppSettings(requireActivity())
                    },
                    {
                        handleScanResult(uri = null, scanCancelled = true)
                    }
                )
            }
        )
        // Registered after creation so the observer follows this fragment's lifecycle from here
        // on.
        lifecycle.addObserver(permissionObserver)
    }
}
