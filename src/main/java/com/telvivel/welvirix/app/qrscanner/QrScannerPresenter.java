/*
 * Holds the scanner screen's logic and its navigation-bar state. It asks the permission service
 * for camera access. If the request fails, it records the denial and, after a short delay, posts
 * an error dialog on the event bus; the dialog's first button closes the screen. A scanned QR code
 * whose text is a recognised deep link pauses the camera, fires the close signal and hands the
 * link to the deep-link handler. The close button fires the same signal. The bar getters return
 * fixed values: a visible bar and close button, a title and close label from string resources, and
 * no left command.
 */
package com.telvivel.welvirix.app.qrscanner;

import android.Manifest;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.event.Signal;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.notification.DeepLinks;
import com.telvivel.welvirix.app.actionhandler.DeepLinkHandler;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.permissions.Permission;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBarViewModel;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class QrScannerPresenter implements NavigationBarViewModel {
    /**
     * Identifies the camera error dialog inside the DialogConfig posted on the event bus.
     */
    private static final String CAMERA_ERROR_ALERT_TAG = "OPEN_CAMERA_ERROR_ALERT";

    private final PermissionService cameraService;
    private final ResourceHelper resourceHelper;
    private final DeepLinkHandler navigator;
    private final EventBus eventBus;

    /**
     * Subscribed to by the activity, which finishes when it fires.
     */
    private final Signal<Void> closeSignal = Signal.create();
    /**
     * Set only by showCameraError and never reset. It stops repeated permission requests and
     * dialogs on later resumes while the camera stays ungranted.
     */
    private boolean permissionDenied = false;

    public QrScannerPresenter(final PermissionService cameraService, final DeepLinkHandler navigator, final ResourceHelper resourceHelper, final EventBus eventBus) {
        this.resourceHelper = resourceHelper;
        this.cameraService = cameraService;
        this.navigator = navigator;
        this.eventBus = eventBus;
    }

    public void requestCameraPermission(Action1<Boolean> onGranted) {
        // once denied, only ask again if the permission has been granted meanwhile
        if(!permissionDenied || cameraService.isPermissionGranted(Manifest.permission.CAMERA)) {
            // On success the resolved value goes to onGranted as a Boolean. On failure the error
            // is cast to ServiceError and shown. For example, after a denial, the next resume with
            // the camera still not granted skips the request entirely.
            cameraService.requestPermission(Manifest.permission.CAMERA, Permission.CAMERA, true)
                .done(ActionDoneCallback.create(onGranted))
                .fail((error)->showCameraError((ServiceError) error));
        }
    }

    public void onBarcodeScanned(BarcodeResult result, Action0 onSuccess) {
        // Non-QR formats, and QR text that is not a deep link, are ignored without calling
        // onSuccess, so the preview keeps running.
        if(result.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
            Uri deepLink = Uri.parse(result.getText());
            if(DeepLinks.isDeepLink(deepLink)) {
                // The camera is paused first, then the screen is closed, and only then is the link
                // handled.
                onSuccess.call();
                dismiss();
                navigator.handle(deepLink);
            }
        }
    }

    public Signal<Void> getCloseSignal() {
        return closeSignal;
    }

    @Override public int getBackgroundColor() {
        return resourceHelper.getColor(R.color.light1);
    }

    @Override public Observable<Boolean> getLeftButtonVisible() {
        return Observable.just(true);
    }

    @Override public Observable<String> getLeftButtonTitle() {
        return Observable.empty();
    }

    @Override public Observable<Boolean> getBackButtonVisible() {
        return Observable.just(false);
    }

    @Override public int getLeftButtonIcon() {
        return 0;
    }

    @Override public Observable<String> getTitle() {
        return Observable.just(resourceHelper.getString(R.string.qrscanner_title_label));
    }

    @Override public Command getLeftButtonCommand() {
        // Null means no command is bound to the left button.
        return null;
    }

    @Override public Command getRightButtonCommand() {
        // Every call builds a new command. Running it fires the close signal and completes at once
        // with an empty observable.
        return new ActionCommand(() -> {
            dismiss();
            return Observable.empty();
        });
    }

    @Override public int getRightButtonIcon() {
        return 0;
    }

    @Override public Observable<String> getRightButtonTitle() {
        return Observable.just(resourceHelper.getString(R.string.qrscanner_close_button));
    }

    @Override public Observable<Boolean> getRightButtonVisible() {
        return Observable.just(true);
    }

    private void dismiss() {
        // Fires the signal with this presenter as its argument, which reaches every subscriber.
        closeSignal.fire(this);
    }

    private void showCameraError(final ServiceError error) {
        // Set before the delayed dialog, so a resume in the next 200 ms already skips the
        // permission request.
        permissionDenied = true;
        final TextAlertDialog.Factory alertFactory = new TextAlertDialog.Factory();
        final AlertViewFragment.Builder builder = alertFactory.setTitle(error.getTitle())
            .setMessage(error.getMessage());

        // post the alert event on the main thread after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ButtonTapListener listener = (buttonIndex, dialog) -> {
                // Only the button at index 0 closes the screen; any other button just dismisses
                // the dialog path without finishing.
                if (buttonIndex == 0) {
                    dismiss();
                }
            };

            // Runs 200 ms after the failure, on the main looper, so the dialog event is posted
            // from the main thread.
            eventBus.post(new DialogConfig(builder, CAMERA_ERROR_ALERT_TAG, listener));
        }, 200);
    }
}
