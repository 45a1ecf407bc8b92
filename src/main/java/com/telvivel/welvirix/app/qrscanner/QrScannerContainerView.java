/*
 * Builds the scanner screen as a vertical stack: a navigation bar with a close button sits above a
 * camera preview covered by a QR overlay. Scan results and taps go to the presenter. The activity
 * drives the camera through startScanning, resumeScanning and pauseScanning. While the view is
 * attached to a window, the presenter's observables for bar visibility, title and close text are
 * computed on a computation thread and applied on the main thread. Every one of these bindings is
 * released on detach.
 */
package com.telvivel.welvirix.app.qrscanner;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import view.binding.ButtonBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.QrOverlayView;
import com.telvivel.welvirix.app.widgets.buttons.NavigationBarButton;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBar;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBarViews;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The lint suppression covers the missing standard (Context, AttributeSet) constructor, so this
 * view can only be created in code, never inflated from XML.
 */
@SuppressLint("ViewConstructor") public class QrScannerContainerView extends LinearLayout {
    final QrScannerPresenter presenter;
    /**
     * Collects the bindings made in onAttachedToWindow so onDetachedFromWindow can release them
     * together.
     */
    final ButtonBinder subscriptions = new ButtonBinder();
    final ResourceHelper resourceHelper;
    private NavigationBarButton closeButton;
    private NavigationBar navigationBar;
    private BarcodeView barcodeView;

    public QrScannerContainerView(Context context, final ResourceHelper resourceHelper,
                                  @NonNull final QrScannerPresenter presenter) {
        super(context);
        this.presenter = presenter;
        this.resourceHelper = resourceHelper;

        buildLayout();
    }

    private void buildLayout() {
        setOrientation(LinearLayout.VERTICAL);

        navigationBar = new NavigationBar(getContext());
        navigationBar.setLayoutParams(
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                resourceHelper.getDimension(R.dimen.control_height)));

        closeButton = NavigationBarViews.createRightButton(getContext());
        navigationBar.addRightView(closeButton);

        // Set at build time so the bar is coloured before the first attach; it is set again on
        // every attach.
        navigationBar.setBackgroundColor(presenter.getBackgroundColor());

        FrameLayout scanLayout = new FrameLayout(getContext());
        scanLayout.setLayoutParams(
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        barcodeView = new BarcodeView(getContext());
        scanLayout.addView(barcodeView);
        // The overlay is added after the preview so that it is drawn on top of it.
        scanLayout.addView(new QrOverlayView(getContext()));

        addView(navigationBar);
        addView(scanLayout);
    }

    public void startScanning() {
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override public void barcodeResult(BarcodeResult result) {
                // The presenter runs the pause action only when the QR text is a deep link,
                // stopping the camera before it navigates. Other results are ignored.
                presenter.onBarcodeScanned(result, ()->barcodeView.pause());
            }

            @Override public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    public void resumeScanning() {
        // Runs on every resume. Once permission is granted, pause then resume restarts the
        // preview, so an already open preview is closed before it is reopened.
        presenter.requestCameraPermission((res) -> {
            barcodeView.pause();
            barcodeView.resume();
        });
    }

    public void pauseScanning() {
        barcodeView.pause();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach reapplies the colour and creates fresh subscriptions, which are paired with
        // unsubscribeAll in onDetachedFromWindow.
        navigationBar.setBackgroundColor(presenter.getBackgroundColor());

        // The left-button visibility value hides or shows the whole navigation bar, not a single
        // button.
        subscriptions.bindScheduled(presenter.getLeftButtonVisible(),
            visible->navigationBar.setVisibility(visible ? VISIBLE : GONE),
            Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(presenter.getTitle(), TitleAction.create(navigationBar),
            Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(presenter.getRightButtonVisible(),
            visible->closeButton.setVisibility(visible ? VISIBLE : GONE),
            Schedulers.computation(), AndroidSchedulers.mainThread());

        // A tap runs the presenter's close command, which fires the close signal that finishes the
        // activity.
        subscriptions.bindButton(presenter.getRightButtonCommand(), closeButton);

        closeButton.setTextColorStateList(presenter.getRightButtonIcon());

        subscriptions.bindScheduled(presenter.getRightButtonTitle(),
            ButtonTextAction.create(closeButton),
            Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every binding so the detached views stop receiving presenter values. A later
        // attach binds them again.
        subscriptions.unsubscribeAll();
    }
}
