/*
 * Shows a compact hob status toast on the overview and opens the appliance details on tap.
 * onCreateView looks up the child views, and onViewCreated shows an initializing title. onResume
 * fills in the appliance icon and status label, binds the error title, and waits for the module to
 * be initialized before bindViewModel attaches the view-model streams. Each stream is subscribed
 * on the computation scheduler and delivered on the main thread, where the views are changed.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.overview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.fragment.ToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels.HobViewModel;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;
import com.telvivel.welvirix.app.widgets.HobView;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Toast view for Hob.
 */
public class HobToastFragment extends ToastFragment<HomeApplianceModule<HobViewModel>, HobViewModel> {

    /**
     * Shown instead of hobView while the appliance is disconnected.
     */
    private ImageView keyVisualView;
    private HobView hobView;
    private ActivitySpinner spinner;
    private TextView titleView;
    /**
     * Made visible when the first state icon ID arrives; nothing here hides it again.
     */
    private ImageView statesView;
    private ImageView iconView;
    private TextView statusLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        // These lookups must run after super.onCreateView, which supplies the view they search.
        statusLabel = (TextView) contentView.findViewById(R.id.appliance_hob_toast_fragment_status_label);
        titleView = (TextView) contentView.findViewById(R.id.appliance_hob_toast_fragment_title);
        iconView = (ImageView) contentView.findViewById(R.id.appliance_hob_toast_fragment_icon);
        statesView = (ImageView) contentView.findViewById(R.id.appliance_hob_toast_fragment_states);
        spinner = (ActivitySpinner) contentView.findViewById(R.id.appliance_hob_toast_activity_spinner);
        hobView = (HobView) contentView.findViewById(R.id.appliance_hob_toast_fragment_hob_view);
        keyVisualView = (ImageView) contentView.findViewById(R.id.appliance_hob_toast_fragment_key_visual);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Placeholder title until the status text stream from bindViewModel or the error binding
        // replaces it.
        titleView.setText(getString(R.string.appliance_commom_initializing));
    }

    @Override
    public void onResume() {
        super.onResume();

        HomeApplianceModule<HobViewModel> module = getModule();
        // Without a module, the icon and status label are left as they are.
        if (module != null) {
            HomeAppliance2 homePrilaBex = module.getHomePrilaBex();
            if (homePrilaBex != null) {
                iconView.setImageDrawable(resourceHelper.getApplianceIcon(homePrilaBex.getApplianceGroup()));
            }

            // The icon is shown even when no appliance record is available, keeping whatever
            // drawable it already had.
            iconView.setVisibility(View.VISIBLE);
            statusLabel.setText(resourceHelper.getString(R.string.overview_to_appliance_label));
        }

        // Observed on the main thread because the action writes to titleView.
        binder.bindAction(Observables.whereNotEqual(getModule().getHomeAppliance().serviceState().observe().observeOn(AndroidSchedulers.mainThread()), ServiceState.ERROR),
                () -> titleView.setText(resourceHelper.getString(R.string.appliance_toast_general_error_title)));
        // View-model bindings wait until getInitialized emits, and bindViewModel still guards
        // against a null view model.
        binder.bindAction(getModule().getInitialized().observeOn(AndroidSchedulers.mainThread()), () -> bindViewModel());
    }

    @Override
    public void handleClick() {
        // Tracking, with the view model's context data, is sent before the details screen starts.
        Map<String, Object> trackingData = getViewModel().getContextDataForTracking();
        trackingManager.track(
                new TrackingAction("Tap.Toast.Appliance", trackingData)
        );

        // Opens details for this module with no content item; the null is cast to Content to
        // select that createIntent overload.
        Intent intent = DetailsActivity.createIntent(getActivity(), getModule(), null, (Content) null);
        startActivity(intent);
    }

    @Override
    public boolean configureToast(Map<String, Object> data) {
        // Accepts any data and always reports true.
        return true;
    }

    private void bindViewModel() {
        HobViewModel viewModel = getViewModel();
        if (viewModel != null) {
            hobView.setViewModel(viewModel);

            binder.bindScheduled(viewModel.getKeyVisualSpinnerIconVisible(), SpinnerVisibilityAction.create(spinner), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getKeyVisualStatusText(), ToastTextAction.create(titleView), Schedulers.computation(), AndroidSchedulers.mainThread());

            // A URI string takes precedence over a resource ID, and ID 0 means none, so (null, 0)
            // leaves the previous image in place.
            binder.bindScheduled(viewModel.getKeyVisualImage(), (Action1<Pair<String, Integer>>) imageData -> {
                if (imageData.first != null) {
                    keyVisualView.setImageURI(Uri.parse(imageData.first));
                } else if (imageData.second != 0) {
                    keyVisualView.setImageResource(imageData.second);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getKeyVisualStateIconID(), (Action1<Integer>) stateID -> {
                statesView.setVisibility(View.VISIBLE);
                statesView.setImageResource(stateID);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
            // While connecting, the spinner replaces the appliance icon; otherwise the icon
            // returns and the spinner stops.
            binder.bindScheduled(viewModel.isConnecting(), (Action1<Boolean>) isConnecting -> {
                spinner.setSpinning(isConnecting);
                spinner.setVisibility(isConnecting ? View.VISIBLE : View.GONE);
                iconView.setVisibility(isConnecting ? View.GONE : View.VISIBLE);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            binder.bindScheduled(viewModel.getOverviewStatusText(), OverviewTextAction.create(statusLabel), Schedulers.computation(), AndroidSchedulers.mainThread());
            // When connected, the live hob drawing is shown and the key visual hidden; when
            // disconnected, the reverse.
            binder.bindScheduled(viewModel.isConnected(), (Action1<Boolean>) isConnected -> {
                hobView.setVisibility(isConnected ? View.VISIBLE : View.GONE);
                keyVisualView.setVisibility(isConnected ? View.GONE : View.VISIBLE);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected int getContentViewStubId() {
        return R.layout.appliance_hob_toast_fragment;
    }
}
