/*
 * Inflates the location permission layout and, on each resume, sets up the shared setup header. It
 * then binds the view model's headline, description and button text streams, its request action
 * and its granted stream to the widgets. Each stream is subscribed on the computation scheduler
 * and delivered on the main thread, so the widget updates run on the UI thread. The granted stream
 * advances the setup flow at most once per fragment instance, guarded by the permissionGranted
 * flag.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.buttons.DarkButton;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import view.binding.ButtonBinder;

/**
 * Setup fragment asking the user to grant the location system permission.
 */
public class LocationSystemPermissionFragment extends SetupPresenter<LocationSystemPermissionView> {

    private TextView headlineView;
    private TextView descriptionView;
    private DarkButton requestButton;
    private final ButtonBinder binder = new ButtonBinder();

    /**
     * Becomes true the first time a granted emission calls goNext. Nothing in this class resets
     * it, so after that, later resumes or repeated true values do not advance the flow again.
     */
    private boolean permissionGranted;

    /**{@inheritdoc}*/
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.widgets_location_system_permission_view, container, false);
        // Adds space_m padding on the left and right only; top and bottom stay at zero.
        view.setPadding(resourceHelper.getDimension(R.dimen.space_m), 0, resourceHelper.getDimension(R.dimen.space_m), 0);

        headlineView = (TextView) view.findViewById(R.id.location_system_permission_view_headline);
        descriptionView = (TextView) view.findViewById(R.id.location_system_permission_view_description);
        requestButton = (DarkButton) view.findViewById(R.id.location_system_permission_view_button_request);

        return view;
    }

    /**{@inheritdoc}*/
    @Override
    public void onResume() {
        super.onResume();
        // In the header, only next and the header itself are made visible; continue, primary, back
        // and skip are hidden, while back still gets its label.
        setupView.setContinueVisible(false);
        setupView.setPrimaryButtonVisible(false);
        setupView.setBackVisible(false);
        setupView.setTitle(resourceHelper.getString(R.string.location_system_permission_modal_view_title));
        setupView.setNextVisible(true);
        setupView.setHeaderVisible(true);
        setupView.setBackText(resourceHelper.getString(R.string.pairing_hapair_back_button));
        setupView.setSkipVisible(false);
        setupView.setCancelAction(null);

        // getViewModel can return null; then nothing is bound and the widgets keep their layout
        // defaults.
        final LocationSystemPermissionView permissionView = getViewModel();

        if (permissionView != null) {
            // distinctUntilChanged drops consecutive equal values, and the flag covers a true that
            // comes again after a false, so goNext runs at most once.
            binder.bindScheduled(permissionView.observeRequestGranted().distinctUntilChanged(), (Boolean granted) -> {
                if(granted && !permissionGranted) {
                    permissionGranted = true;
                    setupView.goNext();
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            binder.bindScheduled(permissionView.headlineText(), (String headline) -> headlineView.setText(headline), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(permissionView.descriptionText(), (String description) -> descriptionView.setText(description), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(permissionView.requestButtonText(), (String requestButtonTitle) -> requestButton.setText(requestButtonTitle), Schedulers.computation(), AndroidSchedulers.mainThread());

            // A tap on the request button triggers the view model's requestPermissionAction
            // through the binder.
            binder.bindButton(permissionView.requestPermissionAction(), requestButton);

        }
    }
}
