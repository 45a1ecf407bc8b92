/*
 * Shows the live state of the appliance-to-appliance pairing. On each resume it starts pairing
 * through the view model and binds the view model's streams to the title, progress bar, spinner,
 * description, hint and checkmark views, and to the host's buttons. The view references cached in
 * onCreateView are the targets of these bindings, so onCreateView must have run before onResume,
 * as the fragment lifecycle ensures.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.HintView;
import com.telvivel.welvirix.app.widgets.ProgressBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Step fragment showing the synchronization progress of the appliance-to-appliance pairing.
 */
public class Ha2HaSynchronizationFragment extends Ha2HaPairingStepFragment {
    private TextView titleView;
    private ProgressBar progressBar;
    private android.widget.ProgressBar indeterminateProgressBar;
    private TextView descriptionView;
    private HintView hintView;
    private ImageView checkmarkView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached views are later handed to the callback wrappers, which cast each emission to
        // the type their widget needs.
        View view = inflater.inflate(R.layout.ha_2_ha_pairining_synchronization_step_fragment, container, false);

        titleView = (TextView) view.findViewById(R.id.ha_2_ha_pairing_synchronization_progress_bar_title);
        progressBar = (ProgressBar) view.findViewById(R.id.ha_2_ha_pairing_synchronization_progress_bar);
        indeterminateProgressBar = (android.widget.ProgressBar) view.findViewById(R.id.ha_2_ha_pairing_synchronization_indeterminate_progress_bar);
        descriptionView = (TextView) view.findViewById(R.id.ha_2_ha_pairing_synchronization_progress_bar_description);
        hintView = (HintView) view.findViewById(R.id.ha_2_ha_pairing_synchronization_hintview);
        checkmarkView = (ImageView) view.findViewById(R.id.ha_2_ha_pairing_synchronization_checkmark);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Ha2HaPairingModels pairingModels = getPairingModels();
        // The models are null until the retained fragment has created them, or when no appliance
        // module matched; in that case the step stays empty.
        if (pairingModels != null) {
            Ha2HaPairingStepViewModel viewModel = pairingModels.getViewModel();
            // This runs on every resume, so returning to this step calls startPairing again and
            // registers the listener again.
            viewModel.startPairing();

            // Each bindScheduled call is given the computation scheduler and the Android
            // main-thread scheduler; view updates must happen on the main thread.
            binder.bindScheduled(viewModel.getTitle(), PairingTitleCallback.create(host), Schedulers.computation(), AndroidSchedulers.mainThread());
            host.setSkipAvailable(viewModel.isSkipAvailable());
            host.setNavigationLeftVisible(viewModel.isCloseButtonVisible());
            // Unlike the other streams, this one is bound without explicit schedulers.
            binder.bind(viewModel.getSyncButtonText(), PairingButtonTextCallback.create(host));
            host.setCloseClickListener((view) -> viewModel.getCloseAction().call());

            binder.bindScheduled(viewModel.getSyncTitle(), TitleTextCallback.create(titleView), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getProgressFraction(), ProgressValueCallback.create(progressBar), Schedulers.computation(), AndroidSchedulers.mainThread());
            // INVISIBLE keeps the bar's layout space while it is hidden; the spinner, hint and
            // checkmark use GONE and collapse.
            binder.bindScheduled(viewModel.isProgressVisible(), v -> progressBar.setVisibility(v ? View.VISIBLE : View.INVISIBLE), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getProgressColor(), ProgressColorCallback.create(progressBar), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.isSpinnerVisible(), s -> indeterminateProgressBar.setVisibility(s ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
            // In the error state the description stream emits null, and the hint carries the
            // failure message instead.
            binder.bindScheduled(viewModel.getDescriptionText(), DescriptionTextCallback.create(descriptionView), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.isErrorVisible(), v -> hintView.setVisibility(v ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getHintText(), HintTextCallback.create(hintView), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.isSuccessVisible(), v -> checkmarkView.setVisibility(v ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());

            host.setSecondaryActionVisible(viewModel.isSecondaryActionVisible());
            host.setBackEnabled(viewModel.isBackEnabled());
            binder.bindScheduled(viewModel.getSecondaryButtonText(), SecondaryButtonTextCallback.create(host), Schedulers.computation(), AndroidSchedulers.mainThread());
            // The click lambdas ask the view model for its action at click time, not once when
            // they are bound.
            host.setSecondaryClickListener((view) -> viewModel.getSecondaryAction().call());
            host.setFinishEnabled(viewModel.isFinishEnabled());
        }
    }
}
