/*
 * Shows a small label with the current hub backend's indicator text and a dot that is visible only
 * while the connection state is CONNECTED. initialize inflates the layout and applies the current
 * backend, visibility and colour once. onAttachedToWindow then binds backend changes, the
 * backend-indicator visibility property and connection-state changes, each delivered on the
 * Android main thread. onDetachedFromWindow removes all of them. In test builds nothing is
 * inflated or bound, so labelView and dotView stay null.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bindings.android.ViewEnabledBinder;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore;
import com.telvivel.welvirix.app.services.specification.HubBackend;
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;
import com.telvivel.welvirix.hcpservice.ConnectionState;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlatformIndicatorLabel extends RelativeLayout {

    private final ResourceHelper theme = AppBootstrapper.getInstance().getResourceHelper();
    private final HubBackendStore hubBackendRepository
            = AppBootstrapper.getInstance().getHubRepository();
    private final DeveloperSettings visibilityStore
            = AppBootstrapper.getInstance().getFeatureFlags();
    private final CommunicationProxy communicationProxy = CommunicationProxy.getInstance();
    /**
     * Holds every binding made in onAttachedToWindow so that onDetachedFromWindow can release them
     * together.
     */
    private final ViewEnabledBinder subscriptions
            = new ViewEnabledBinder();
    private TextView labelView;
    private View dotView;


    public PlatformIndicatorLabel(Context context) {
        super(context);
        initialize();
    }

    public PlatformIndicatorLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PlatformIndicatorLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void applyVisibility(Boolean visible) {
        // Driven by the backend-indicator property: true shows the label, false removes it from
        // the layout with GONE.
        super.setVisibility(visible ? VISIBLE : GONE);
    }

    private void updateDotVisibility(ConnectionState connectionState) {
        // Comparing on the constant means any other state, or null, hides the dot.
        dotView.setVisibility(ConnectionState.CONNECTED.equals(connectionState) ? VISIBLE : GONE);
    }

    private int getLabelColor() {
        // The colour depends on whether the app is in simulator mode; it is applied once to the
        // background in initialize.
        return DefaultAppFeatureFlags.INSTANCE.isSimulatorMode()
                ? theme.getThemeColor(R.attr.primaryColor)
                : theme.getThemeColor(R.attr.successColor);
    }

    private void setLabelText(HubBackend backend) {
        // A null backend leaves the previous text in place; labelView is null in test builds,
        // which skip inflation.
        if (backend != null && labelView != null) {
            labelView.setText(backend.getIndicator());
        }
    }

    public void initialize() {
        if (!DefaultAppFeatureFlags.INSTANCE.isTestBuild()) {
            LayoutInflater inflator = LayoutInflater.from(getContext());
            inflator.inflate(R.layout.widgets_platform_indicator_label, this);

            labelView = findViewById(R.id.widgets_platform_indicator_label_text_view);
            dotView = findViewById(R.id.widgets_platform_indicator_dot);
            setLabelText(hubBackendRepository.getBackend());

            // Gives the starting visibility; the binding made in onAttachedToWindow keeps it
            // current afterwards.
            super.setVisibility(visibilityStore.getBackendIndicatorProperty().get() ? VISIBLE : GONE);

            ((GradientDrawable) findViewById(R.id.widgets_platform_indicator_label_relative_layout)
                    .getBackground())
                    .setColor(getLabelColor());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!DefaultAppFeatureFlags.INSTANCE.isTestBuild()) {
            subscriptions.subscribeBindingOn(hubBackendRepository.observeBackend()
                            , this::setLabelText
                            , Schedulers.computation()
                            , AndroidSchedulers.mainThread());

            subscriptions
                    .bindPropertyOn(visibilityStore.getBackendIndicatorProperty(),
                            this::applyVisibility,
                            AndroidSchedulers.mainThread());

            // distinctUntilChanged drops repeats of the same state, so the dot is updated only
            // when the state changes.
            subscriptions.subscribeBindingOn(communicationProxy.hcaConnectionState()
                            .observe()
                            .distinctUntilChanged()
                            , this::updateDotVisibility
                            , Schedulers.computation()
                            , AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Bindings are made again on the next attach; this also runs in test builds, where none
        // were made.
        subscriptions.unbindAll();
    }
}
