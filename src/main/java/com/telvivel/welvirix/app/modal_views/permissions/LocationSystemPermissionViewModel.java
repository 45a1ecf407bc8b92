/*
 * Drives a modal that asks for coarse location access. The constructor seeds the grant state known
 * at opening, which switches the left button between close and cancel wording and hides the right
 * button once access is granted. Running the request command asks the permission service and
 * records the answer in a second state. That second state gates the next action and is exposed
 * through observeRequestGranted. The caller's callback then gets the error, or null on success.
 * The remaining texts come straight from string resources.
 */
package com.telvivel.welvirix.app.modal_views.permissions;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modal_views.AbstractModalViewModel;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.permissions.Permission;
import com.telvivel.welvirix.app.services.permissions.PermissionService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;

public class LocationSystemPermissionViewModel extends AbstractModalViewModel implements LocationSystemPermissionContract {
    private static final Logger logger = LoggerFactory.getLogger(LocationSystemPermissionViewModel.class);

    /**
     * Taken from the app container at construction rather than passed in.
     */
    private final PermissionService permissionService;
    /**
     * Grant state known when the modal was opened; drives the left-button wording, right-button
     * visibility and the cancel button.
     */
    private final ObservableValue<Boolean> permissionGrantedState;
    /**
     * Answer from the request made in this modal; starts false and enables the next action only
     * after a granted answer.
     */
    private final ObservableValue<Boolean> requestGrantedState;
    /**
     * Called after each request: with the error on failure, with null on success whether or not
     * access was granted.
     */
    private final Action1<ServiceError> resultCallback;

    public LocationSystemPermissionViewModel(Context context,
                                             ResourceHelper resources,
                                             boolean permissionGranted,
                                             @NonNull Action1<ServiceError> resultCallback) {
        super(context, resources);

        this.permissionService = AppContainer.getInstance().getPermissionService();
        this.permissionGrantedState = new BaseObservable<>(false);
        this.requestGrantedState = new BaseObservable<>(false);

        // Both states start false and only the opening state is overwritten here, so a modal
        // opened with access already granted still keeps next disabled until a request comes back
        // granted.
        this.permissionGrantedState.set(permissionGranted);
        this.resultCallback = resultCallback;
    }

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.location_system_permission_modal_view_title));
    }

    @Override
    public Observable<String> leftButtonText() {
        // Example: a true opening state gives the close title, false gives the cancel title.
        return permissionGrantedState.observe()
                .map(permissionGranted -> resources.getString(permissionGranted ?
                        R.string.location_system_permission_modal_view_close_button_title : R.string.location_system_permission_modal_view_cancel_button_title));
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(resources.getString(R.string.location_system_permission_modal_view_next_button_title));
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        // Visible only while access was not granted at opening.
        return permissionGrantedState.observe()
                .map(permissionGranted -> !permissionGranted);
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        return Observable.just(true);
    }

    // Same as the default next action, but only enabled once the permission request was granted
    @NonNull
    @Override
    protected Command createNextAction() {
        return new Command() {
            @Override
            public Observable<?> execute() {
                // Delegates to the base next action so that only canExecute differs; a fresh base
                // command is built for each call.
                return LocationSystemPermissionViewModel.super.createNextAction().execute();
            }

            @Override
            public Observable<?> execute(Object param) {
                return LocationSystemPermissionViewModel.super.createNextAction().execute(param);
            }

            @Override
            public Observable<Boolean> canExecute() {
                // Uses requestGrantedState, not permissionGrantedState, so an opening grant alone
                // does not enable next.
                return requestGrantedState.observe();
            }
        };
    }

    @NonNull
    public Observable<Boolean> observeCancelButtonEnabled() {
        // Inverse of the opening state: cancel is usable only while access was not yet granted.
        return permissionGrantedState.observe().map(permissionGranted -> !permissionGranted);
    }

    @NonNull
    public Observable<String> observeCancelButtonText() {
        // Same mapping as leftButtonText: true gives the close title, false the cancel title.
        return permissionGrantedState.observe()
                .map(permissionGranted -> resources.getString(permissionGranted ?
                        R.string.location_system_permission_modal_view_close_button_title : R.string.location_system_permission_modal_view_cancel_button_title));
    }

    @NonNull
    public Observable<Boolean> observeBackButtonVisible() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just(resources.getString(R.string.location_system_permission_modal_view_next_button_title));
    }

    @Override
    public Observable<String> headlineText() {
        return Observable.just(resources.getString(R.string.location_system_permission_modal_view_headline));
    }

    @Override
    public Observable<String> descriptionText() {
        return Observable.just(resources.getString(R.string.location_system_permission_modal_view_description));
    }

    @Override
    public Observable<String> requestButtonText() {
        return Observable.just(resources.getString(R.string.location_system_permission_modal_view_request_permission_button_title));
    }

    @Override
    public Command requestPermissionAction() {
        return new ActionCommand(() -> {
            permissionService
                    .requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_COARSE_LOCATION, true)
                    .fail(error -> {
                        logger.info("ACCESS_COARSE_LOCATION permission check or request fail with error {} ", error);
                        resultCallback.call(error);
                    })
                    .done(permissionGranted -> {
                        logger.info("ACCESS_COARSE_LOCATION permission check or request granted with result : {}", permissionGranted);
                        // A false answer is stored too, so a denied request disables next again;
                        // the callback still gets null because the request itself did not fail.
                        requestGrantedState.set(permissionGranted);
                        resultCallback.call(null);
                    });
            return null;
        });
    }

    // Only checked from API level 23, below it is treated as granted
    @Override
    public boolean hasLocationPermission() {
        // Runtime permissions apply from API level 23, so from there on the service is asked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? permissionService.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                : true;
    }

    /**
     * Exposes the same state that gates the next action, for views that react to the request
     * result.
     */
    @Override
    public Observable<Boolean> observeRequestGranted() {
        return requestGrantedState.observe();
    }
}
