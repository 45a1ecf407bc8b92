/*
 * Hosts the QR scanning screen by building a presenter and a container view from services in the
 * app-wide container. onCreate registers a single decode, onResume asks for camera permission and
 * restarts the preview through the view, and onPause stops the preview. The presenter is shared by
 * the view and the activity. The close button, the camera error dialog and a recognised deep link
 * all end the screen through the presenter's close signal, which finishes the activity.
 */
package com.telvivel.welvirix.app.qrscanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.actionhandler.DeepLinkHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;

public class QrScannerActivity extends BaseActivity {
    private static final Logger logger = LoggerFactory.getLogger(QrScannerActivity.class);

    private com.telvivel.welvirix.app.qrscanner.QrScannerContainerView containerView;
    protected com.telvivel.welvirix.app.qrscanner.QrScannerPresenter presenter;
    protected DeepLinkHandler navigator;

    private AppContainer appComponent;

    public static Intent createIntent(Context context) {
        return new Intent(context, QrScannerActivity.class);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appComponent = AppContainer.getInstance();
        navigator = appComponent.getDeepLinkHandler();
        presenter = new QrScannerPresenter(appComponent.getPermissionService(), navigator, resourceHelper, eventBus);
        containerView = new QrScannerContainerView(getBaseContext(), resourceHelper, presenter);
        setContentView(containerView);

        // Only registers the one-shot decode callback; the preview is started later, from onResume
        // via resumeScanning.
        containerView.startScanning();
    }

    @Override protected void onResume() {
        super.onResume();
        containerView.resumeScanning();
        // finish() is run on the Android main thread whenever the presenter fires its close
        // signal.
        binder.bindSourceOn(presenter.getCloseSignal(), (args)->finish(), AndroidSchedulers.mainThread());
    }

    @Override protected void onPause() {
        super.onPause();
        containerView.pauseScanning();
    }
}
