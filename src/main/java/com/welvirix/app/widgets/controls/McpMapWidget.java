/*
 * Shows a cleaning-robot map control. The simple view and the tertiary view are the same
 * icon-and-title label. The secondary view inflates a layout holding a WebView, prepares it, and
 * asks the model for a map view model, passing this widget as its WebHost. The WebHost methods
 * pass intent launches and callback registration on to WebClientHelper. reset releases the tracked
 * subscriptions and switches the map back to MCP option mode, so it needs createSecondaryView2 to
 * have run first.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotMapViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.extensions.WebViewExtensionsKt;
import com.telvivel.welvirix.app.widgets.IconTextView;

import app.callbacks.WebClientHelper;
import app.callbacks.WebHost;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class McpMapWidget<T extends McpCleaningRobotMapItem> extends McpBaseWidget<T> implements WebHost {

    /**
     * Subscriptions that reset releases together.
     */
    private final List<Subscription> subscriptions = CollectionUtils.listOf(new Subscription[0]);
    private CleaningRobotMapViewModel mapViewModel;

    public McpMapWidget(Context applicationContext, ResourceHelper resourceHelper) {
        super(applicationContext, resourceHelper);
        index = 999;
    }

    /**
     * Each subscription is unbound through the shared bindings, and the list is then cleared so a
     * later reset does not unbind them again.
     */
    private void unsubscribeAll(List<Subscription> subscriptions) {
        for (Subscription subscription : subscriptions) {
            bindings.unbind(subscription);
        }

        subscriptions.clear();
    }

    @Override
    public void startActivityForResult(Intent intent, Action1 callback) {
        WebClientHelper.launchIntent(this, intent, callback);
    }

    @Override
    public void onSslError(SslErrorHandler handler) {
        handler.cancel();
    }

    @Override
    public void reset() {
        unsubscribeAll(subscriptions);
        mapViewModel.setMapScreenMode(CleaningRobotMapViewModel.ScreenMode.MCP_OPTION);
        mapViewModel.mapLoaded();
    }

    @Override
    protected View createTertiaryView() {
        return createDefaultView();
    }

    @Override
    protected View createSecondaryView2() {
        View item = LayoutInflater.from(context).inflate(R.layout.mcp_point_2_d_item_complex, null);

        WebView webView = item.findViewById(R.id.mcp_point_2_d_item_complex_web_view);
        WebViewExtensionsKt.prepareWebView(webView);
        // Passing this widget as host routes the map's intent launches and permission callbacks
        // back to the WebHost methods below. handleOnResume then runs at once, without waiting for
        // a lifecycle event.
        mapViewModel = modelSubject.get().createMapViewModel(webView, this);
        mapViewModel.handleOnResume();

        return item;
    }

    @Override
    protected View createDefaultView() {
        IconTextView view = new IconTextView(context);
        // Horizontal padding is added only in the legacy layout. Gravity follows
        // supportsLegacyLayout, as in the other widgets.
        int paddingH = resources.getDimension(R.dimen.space_m);

        if (DeviceUtils.requiresLegacyLayout(context)) {
            view.setPadding(paddingH, 0, paddingH, 0);
        }

        view.setGravity(DeviceUtils.supportsLegacyLayout(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        view.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
        view.setTextFont(R.style.font_body);
        view.setTwoLine(true);
        view.setEllipsize(true);

        bindings.subscribeBindingOn(observeNestedValue(McpCleaningRobotMapItem::getSimpleViewTitle), view::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpCleaningRobotMapItem::getSimpleViewIcon), view::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread());

        return view;
    }

    @Override
    public void loadWithCallbacks(String key, Action0 onSuccess, Action0 onError) {
        WebClientHelper.bindKeyedCallbacks(this, key, onSuccess, onError);
    }

    @Override
    public void onPause() {
        WebClientHelper.unbindKeyedCallbacks(this);
    }

    @Override
    public void setCallbacks(Action0 onPermit, Action0 onDeny) {
        WebClientHelper.bindCallbacks(this, onPermit, onDeny);
    }
}
