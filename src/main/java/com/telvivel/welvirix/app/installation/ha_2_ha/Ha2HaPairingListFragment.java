/*
 * Builds the list step of the flow: it inflates a layout with a title, description, list and help
 * container, and each time it is resumed it connects the search model from the host's pairing
 * models to those views and to the host's buttons. onResume starts the model before binding, and
 * onPause stops it. Observable values are computed on the computation scheduler and delivered on
 * the main thread. When the host has no pairing models, the layout stays unbound and nothing is
 * started.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Ha2HaPairingListFragment extends Ha2HaPairingStepFragment {
    private TextView titleLabel;
    private TextView descriptionLabel;
    private ListView listView;
    private LinearLayout helpContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ha_2_ha_pairing_list_step_fragment, container, false);
        titleLabel = (TextView) view.findViewById(R.id.ha_2_ha_pairing_list_title_label);
        descriptionLabel = (TextView) view.findViewById(R.id.ha_2_ha_pairing_list_description_label);
        listView = (ListView) view.findViewById(R.id.ha_2_ha_pairing_list_list_view);
        helpContainer = (LinearLayout) view.findViewById(R.id.ha_2_ha_pairing_list_help_container);
        listView.setVerticalFadingEdgeEnabled(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host may return null here, and then neither onResume nor onPause touches a model.
        Ha2HaPairingModels pairingModels = getPairingModels();
        if (pairingModels != null) {
            HomeApplianceSearchModel model = pairingModels.getHomeApplianceModel();
            // Starting first subscribes the model to identifier and account changes, which fill
            // the appliance list that the adapter below wraps.
            model.start();
            binder.bindScheduled(model.getTitle(), TitleAction.create(host), Schedulers.computation(), AndroidSchedulers.mainThread());
            host.setBackText(model.getBackText());
            host.setBackVisible(model.isBackVisible());
            host.setNextVisible(model.isNextVisible());
            titleLabel.setText(model.getExplanation());
            binder.bindScheduled(model.getMessage(), TextViewAction.create(descriptionLabel), Schedulers.computation(), AndroidSchedulers.mainThread());
            // The help container is shown only while the pairable identifier list is null or
            // empty, not when the appliance list is empty.
            binder.bindScheduled(model.isListEmpty(), (empty) -> {
                helpContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
            host.setSkipVisible(model.isSkipVisible());
            host.setActionVisible(model.isActionVisible());
            host.setHelpVisible(model.isHelpVisible());
            host.setHelpText(model.getHelpText());
            host.setBackAction((v) -> {
                model.getBackAction().call();
            });

            // ArrayAdapter keeps the list it is given rather than copying it, so in-place edits by
            // the model show after notifyDataSetChanged.
            PairableApplianceAdapter applianceAdapter = new PairableApplianceAdapter(getActivity(), resourceHelper, R.layout.setup_ha_search_list_item, model.getAppliances());
            // A pair button press runs the model's select action with the appliance of that row.
            binder.bindSourceOn(applianceAdapter.getPairClicks(), (v) -> {
                model.getSelectAction().call(v.getValue());
            }, AndroidSchedulers.mainThread());
            listView.setAdapter(applianceAdapter);
            // listChanged fires from the model's update code on whatever thread the change
            // arrived, so it is moved to the main thread before the adapter is refreshed.
            binder.bindSourceOn(model.getListChanged(), (v) -> {
                applianceAdapter.notifyDataSetChanged();
            }, AndroidSchedulers.mainThread());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Ha2HaPairingModels pairingModels = getPairingModels();
        if (pairingModels != null) {
            HomeApplianceSearchModel model = pairingModels.getHomeApplianceModel();
            // Stopping drops the model's subscriptions; a later onResume starts them again.
            model.stop();
        }
    }
}
