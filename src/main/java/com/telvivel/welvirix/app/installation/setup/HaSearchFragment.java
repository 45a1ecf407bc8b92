/*
 * Shows the result of the home appliance search as a list backed by the presenter's
 * ApplianceListAdapter, or as an empty-result label. On resume it points the host's back controls
 * at step 0 and turns pair taps from the adapter into tracking and a step jump chosen by a feature
 * toggle. It refreshes the list on every discovery found, updated or removed event, and switches
 * between list and label using observeListVisible. The firstLoad flag makes an empty first result
 * go straight to the next step.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.widgets.ListView;
import com.telvivel.welvirix.app.widgets.buttons.DarkButton;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class HaSearchFragment extends SetupPresenter<HaSearchPresenter> {
    private DarkButton pairButton;
    private ImageView icon;
    private ListView searchList;
    private TextView noHaFoundLabel;
    /**
     * Stays true until the first list-visibility value arrives, so only that first value can
     * advance the step on its own.
     */
    private boolean firstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setup_ha_search_fragment, container, false);
        searchList = (ListView) view.findViewById(R.id.setup_ha_search_list_view);
        // These icon and button views belong to the fragment layout itself, not to the adapter
        // rows, even though they share the list item ids.
        icon = (ImageView) view.findViewById(R.id.setup_ha_search_list_item_icon);
        pairButton = (DarkButton) view.findViewById(R.id.setup_ha_search_list_item_pair_button);
        noHaFoundLabel = (TextView) view.findViewById(R.id.setup_ha_search_no_ha_found_label);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getViewModel() != null) {
            // The adapter is attached only when a view model exists; without one the list stays
            // empty.
            searchList.setAdapter(getViewModel().getAdapter());
            searchList.setVerticalFadingEdgeEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        trackingManager.trackScreen("Setup.HASearch");

        host.setCloseVisible(false);
        host.getToolbar().setTitle(resourceHelper.getString(R.string.pairing_headline_label));

        host.setFooterVisible(false);
        host.setMenuVisible(false);
        host.setButtonBarVisible(true);
        host.setBackText(resourceHelper.getString(R.string.pairing_hapair_back_button));
        host.setBackVisible(true);
        host.setBackButtonEnabled(true);
        // Back, from the button or the system, jumps to step 0 rather than to the previous step.
        host.setBackClickListener(v -> host.goToStep(0));
        host.setBackCallback(() -> host.goToStep(0));

        Drawable pairIcon = resourceHelper.getDrawableById(R.drawable.appliances_placeholder_icon);
        icon.setImageDrawable(DrawableUtils.tintDrawable(pairIcon, resourceHelper.getColor(R.color.blue3)));

        HaSearchPresenter presenter = getViewModel();
        if (presenter != null) {

            // skip(1) drops the first value the observable emits, so only later pair taps reach
            // this handler.
            binder.bind(presenter.getAdapter().getItemClicks().observe().skip(1), deviceInfo -> {
                presenter.showMessage(deviceInfo.getIdentifier());

                Map map = deviceInfo.toMap();
                TrackingAction action = new TrackingAction("Tap.Button.AddHA", map);
                trackingManager.trackAction(action);

                // The toggle's current value is read at tap time; when it is on, the jump goes to
                // step 9, otherwise to step 8.
                if ((Boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.NewGuidance.Sap").get()) {
                    host.goToStep(9);
                } else {
                    host.goToStep(8);
                }
            });

            // Each discovery event, whether found, updated or removed, refreshes the list on the
            // main thread.
            binder.bind(HomeApplianceDiscovery.foundEvent.getObservable().observeOn(AndroidSchedulers.mainThread()), v -> presenter.refreshList());
            binder.bind(HomeApplianceDiscovery.updatedEvent.getObservable().observeOn(AndroidSchedulers.mainThread()), v -> presenter.refreshList());
            binder.bind(HomeApplianceDiscovery.removedEvent.getObservable().observeOn(AndroidSchedulers.mainThread()), v -> presenter.refreshList());

            // The fragment's own pair button tracks the tap and moves to the next step without
            // choosing a device.
            pairButton.setOnClickListener(v -> {
                trackingManager.trackEvent("Tap.Button.SetupHA");
                host.nextStep();
            });

            binder.bind(presenter.observeListVisible(), visible -> {
                if (visible) {
                    trackingManager.trackEvent("Check.HAList.Visible");
                    searchList.setVisibility(View.VISIBLE);
                    noHaFoundLabel.setVisibility(View.GONE);
                } else {
                    trackingManager.trackEvent("Check.HAList.NotVisible");
                    searchList.setVisibility(View.GONE);
                    noHaFoundLabel.setVisibility(View.VISIBLE);
                    // Only an empty first result skips ahead: the values false, … advance at once,
                    // while true then false just shows the label.
                    if (firstLoad) {
                        host.nextStep();
                    }
                }
                firstLoad = false;
            });
        }
    }
}
