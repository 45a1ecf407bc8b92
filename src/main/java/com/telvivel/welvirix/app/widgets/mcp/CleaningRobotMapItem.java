/*
 * Shows the cleaning-robot map card: an icon-and-title label as the default and body view, and a
 * WebView map as the tail view. createTailView wraps the WebView in a CleaningRobotMapApi and
 * registers this item as its listener. reset then feeds the view model's plan lines, outline, map
 * name, area streams and selected area names to that api, one sender per stream, so reset needs
 * createTailView to have run first. Page touches come back through mapTouched and set the view
 * model's target spot, while the WebHost methods hand callback and intent handling to
 * WebClientHelper, keyed on this item.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.content.Intent;
import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApiListener;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.WebViewWrapperImpl;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.MapTouchResponseModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.MapZoomPanResponseModel;
import com.telvivel.welvirix.app.widgets.IconTextView;

import app.callbacks.WebClientHelper;
import app.callbacks.WebHost;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CleaningRobotMapItem<T extends CleaningRobotMapViewModel> extends McpItemViewBase<T> implements WebHost, CleaningRobotMapApiListener {
    /**
     * Assigned in createTailView. Each sender captures the instance current when
     * bindMapSubscriptions runs, so binding before createTailView would give senders a null api.
     */
    private CleaningRobotMapApi mapApi;
    /**
     * Holds only the map-feeding subscriptions, so reset can drop and rebind them without touching
     * the title and icon bindings.
     */
    private final List<Subscription> pageSubscriptions =  CollectionUtils.listOf();

    public CleaningRobotMapItem(Context context, ResourceHelper resourceHelper) {
        super(context, resourceHelper);
        index = 999;
    }

    @Override
    protected View createDefaultView() {
        IconTextView iconTextView = new IconTextView(context);
        int spaceM = resources.getDimension(R.dimen.space_m);
        if(DeviceInfo.isTablet(context))
            iconTextView.setPadding(spaceM,0,spaceM,0);
        iconTextView.setGravity(DeviceInfo.isPhone(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        iconTextView.setTextColor(resources.getColor(R.color.blue2));
        iconTextView.setTextFont(R.style.font_roboto_light_15);
        iconTextView.setTwoLine(true);
        iconTextView.setEllipsize(true);
        // The title is bound through observeFlatMapped, like the
        // icon.
        subscriptions.bindScheduled(observeFlatMapped(CleaningRobotMapViewModel::getTitle4), IconTextBinder2.bindTo(iconTextView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(CleaningRobotMapViewModel::getIcon5), IconBinder.bindTo(iconTextView), Schedulers.computation(), AndroidSchedulers.mainThread());
        return iconTextView;
    }

    @Override
    protected View createBodyView() {
        // Reuses the default construction, so each call builds a new label with its own pair of
        // title and icon subscriptions.
        return createDefaultView();
    }

    @Override
    protected View createTailView() {
        // Inflated without a parent, so the XML root's layout parameters take effect only once the
        // caller attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_point_2_d_item_complex, null);

        WebView webView = (WebView) view.findViewById(R.id.mcp_point_2_d_item_complex_web_view);
        // A new api replaces the field on every call; senders bound earlier keep the previous
        // instance until reset rebinds them.
        mapApi = new CleaningRobotMapApi(new WebViewWrapperImpl(webView, this));

        //bind target spot: the page reports touches to this listener (held weakly by mapApi)
        mapApi.setMapApiListener(this);

        return view;
    }

    @Override
    public void reset() {
        // Unsubscribing first leaves one subscription per stream; without it, every reset would
        // add another set and each value would be sent again per extra set.
        unsubscribeAll(pageSubscriptions);
        bindMapSubscriptions();
    }

    @Override
    public void mapTouched(MapTouchResponseModel mapTouchResponse) {
        // Touches without a position are ignored; otherwise the position goes to the view model's
        // setTargetSpot.
        if (mapTouchResponse.getTouchPosition() != null) {
            // A binder is made per touch, so the spot always goes to whatever view model item
            // holds at that moment.
            TargetSpotBinder.create(item.get()).call(mapTouchResponse.getTouchPosition());
        }
    }

    @Override
    public void zoomPanChanged(MapZoomPanResponseModel model) {}

    @Override
    public void areaModified(String areaJSON) {}

    private void bindMapSubscriptions(){
        // Every stream is bound with the computation and main-thread schedulers, and the returned
        // subscription is kept for reset. Values reach the page through a sender that wraps the
        // current mapApi.
        pageSubscriptions.add(subscriptions.bindScheduled(item.get().getMapPlanData2(), MapPlanSender.create(mapApi), Schedulers.computation(), AndroidSchedulers.mainThread()));
        pageSubscriptions.add(subscriptions.bindScheduled(item.get().getOutlinePoints(), OutlineSender.create(mapApi), Schedulers.computation(), AndroidSchedulers.mainThread()));
        pageSubscriptions.add(subscriptions.bindScheduled(item.get().getMapName(), MapNameSender.create(mapApi), Schedulers.computation(), AndroidSchedulers.mainThread()));
        pageSubscriptions.add(subscriptions.bindScheduled(item.get().getAreaOne(), AreaNameSender.create(mapApi), Schedulers.computation(), AndroidSchedulers.mainThread()));
        pageSubscriptions.add(subscriptions.bindScheduled(item.get().getAreaTwo(), AreaDataCallback.create(mapApi), Schedulers.computation(), AndroidSchedulers.mainThread()));
        pageSubscriptions.add(subscriptions.bindScheduled(item.get().getAreaThree(), AreaTypeCallback.create(mapApi), Schedulers.computation(), AndroidSchedulers.mainThread()));
        pageSubscriptions.add(subscriptions.bindScheduled(item.get().getSelectedAreaNames(), TargetAreasSender.create(mapApi), Schedulers.computation(), AndroidSchedulers.mainThread()));
    }

    /**
     * The parameter shadows the field of the same name. Each entry is released through
     * subscriptions, and the list is then cleared so the next bind starts from empty.
     */
    private void unsubscribeAll(List<Subscription> pageSubscriptions) {
        for(Subscription sub : pageSubscriptions)
            subscriptions.unsubscribe(sub);

        pageSubscriptions.clear();
    }

    @Override
    public void onPause() {
        // Releases the keyed callbacks that loadWithCallbacks registered for this host.
        WebClientHelper.unbindKeyedCallbacks(this);
    }

    @Override
    public void onSslError(@NonNull SslErrorHandler handler) {
        // Every SSL error cancels the load; there is no path that proceeds.
        handler.cancel();
    }

    @Override
    public void setCallbacks(@NonNull Action0 onSuccess, @NonNull Action0 onFailure) {
        WebClientHelper.bindCallbacks(this, onSuccess, onFailure);
    }

    @Override
    public void loadWithCallbacks(@NonNull String baseUrl, @NonNull Action0 onSuccess, @NonNull Action0 onFailed) {
        // Unlike setCallbacks, these callbacks are registered under baseUrl, and onPause removes
        // them.
        WebClientHelper.bindKeyedCallbacks(this, baseUrl, onSuccess, onFailed);
    }

    @Override
    public void startActivityForResult(@NonNull Intent intent, @NonNull Action1<ActivityResult> onResult) {
        // The launch goes through WebClientHelper with this host, and onResult receives the
        // ActivityResult.
        WebClientHelper.launchIntent(this, intent, onResult);
    }
}
