/*
 * Turns scanner results into either a single accepted URI or a hint about an invalid code. A
 * QR-format result is parsed and decoded into a URI and checked by the injected validator. A valid
 * URI goes once to the caller's callback and is tracked as a success. Anything else is stored in
 * wrongQrResult, which both observables read: one maps each new invalid URI to a message id and
 * tracks it, the other waits for 500 ms of quiet and then clears the property. Error dialogs are
 * handed to the event bus as ShowAlertDialogEvent after a short delay on the handler.
 */
package com.telvivel.welvirix.app.qrscanner

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.decodeBase64Query
import com.telvivel.welvirix.app.utils.getIgnoreCase
import com.telvivel.welvirix.app.utils.providers.UriHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeResult
import org.greenrobot.eventbus.EventBus
import app.properties.ValueProperty
import rx.Scheduler
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The handler runs the delayed dialog post, and the scheduler drives the debounce timer. Both are
 * constructor parameters with main-looper and computation defaults, so the caller can replace
 * either one.
 */
open class QrScannerViewModel(application: Application,
                         private val resourceHelper: ResourceHelper,
                         private val eventBus: EventBus,
                         private val trackAnalyticsActionUC: TrackActionUC,
                         private val validator: QrScannerValidator,
                         private val uriUtilsProvider: UriHelper = UriHelper(),
                         private val handler: Handler = Handler(Looper.getMainLooper()),
                         private val scheduler: Scheduler = Schedulers.computation()) : BaseViewModel(application) {

    /**
     * Holds the most recent rejected URI. The hide-hint stream resets it to null after each
     * debounce.
     */
    private val wrongQrResult = ValueProperty.create<Uri?>()
    // Set once a valid code was handled; later scans are ignored
    private var scanHandled = false

    fun onBarcodeScanned(result: BarcodeResult, onBarcodeValid: (Uri) -> Unit) {
        // Non-QR formats are ignored without any hint. Once scanHandled is true, every later
        // result is dropped, whether it is valid or not.
        if ((result.barcodeFormat === BarcodeFormat.QR_CODE) && !scanHandled) {
            val uri = uriUtilsProvider.parseUri(result.text).decodeBase64Query()
            if (uri == null || !validator.isValidQRLink(uri)) {
                // If the URI is null, null is stored. Both observables filter null out, so no hint
                // or error tracking happens for that scan.
                wrongQrResult.set(uri)
            }
            else {
                // The flag is set before the callback runs, so any scan delivered during or after
                // the callback is stopped by the check above.
                scanHandled = true
                onBarcodeValid(uri)
                trackAnalyticsActionUC.execute("QRScanner.Result.Success", buildTrackingParams(uri))
            }
        }
    }

    fun showErrorDialog(errorCode: InternalErrorCode, actionAfterMultipleRequests: () -> Unit, closeAction: () -> Unit) {
        val alert = when (errorCode) {
            InternalErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES -> {
                CustomAlertDialogData(
                    StringAppValueRes(R.string.camera_permission_locked_title),
                    SpannedAppValueHtml(StringAppValueRes(R.string.camera_permission_locked_description)),
                    StringAppValueRes(R.string.pairing_location_permission_locked_button),
                    { actionAfterMultipleRequests() },
                    StringAppValueRes(R.string.global_button_cancel),
                    closeAction
                )
            }
            else -> {
                // Any other code is mapped to a title and message through Error.fromInternalCode.
                // That dialog has a single confirm button that runs closeAction, and no second
                // button.
                val error = Error.fromInternalCode(errorCode, resourceHelper)
                CustomAlertDialogData(
                    error.title?.let { StringAppValuePlain(it) }, error.messageWithCode?.let { StringAppValuePlain(it) },
                    StringAppValueRes(R.string.error_alert_confirm_button), closeAction, null, null
                )
            }
        }

        // The dialog event is posted 200 ms later on the handler's looper rather than immediately.
        handler.postDelayed({ eventBus.post(ShowAlertDialogEvent(alert)) }, 200)
    }

    fun hideErrorHintObservable(): rx.Observable<Uri> {
        // Emits only after 500 ms with no new value. For example, invalid scans at 0 ms and 300 ms
        // give one emission at 800 ms carrying the second URI. Setting null afterwards emits null
        // into the property, which the filter drops.
        return wrongQrResult.observe().debounce(500, TimeUnit.MILLISECONDS, scheduler).filterNotNull()
                .doOnNext { wrongQrResult.set(null) }
    }

    fun showErrorHintWithIdObservable(): rx.Observable<Int> {
        return wrongQrResult.observe()
                .distinctUntilChanged()
                .filterNotNull()
                .doOnNext {
                    trackAnalyticsActionUC.execute(validator.getErrorTrackingAction(it), validator.getErrorTrackingContextData(it))
                }
                .map {
                    validator.getInvalidMessageId(it)
                }
    }

    fun clearState() {
        bindings.unbindAll()
    }

    /**
     * The vib and pseudoVib query parameters are looked up with getIgnoreCase, and a missing one
     * becomes "N/A". For example, ?VIB=123 gives VIB=123 and PSEUDO_VIB=N/A.
     */
    private fun buildTrackingParams(uri: Uri): Map<String, String> {
        val params = uriUtilsProvider.getQueryParameters(uri)
        val vib = params.getIgnoreCase("vib")
        val pvib = params.getIgnoreCase("pseudoVib")

        return mapOf(
            "VIB" to (vib ?: "N/A"),
            "PSEUDO_VIB" to (pvib ?: "N/A")
        )
    }
}
