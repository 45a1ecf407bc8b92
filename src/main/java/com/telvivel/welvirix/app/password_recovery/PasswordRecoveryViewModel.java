/*
 * Holds the state of the password recovery form and sends the reset request. The email, error and
 * description strings are observable properties the activity binds to. validEmail is derived from
 * email, and busy tracks a request in flight. The reset command clears the error, marks busy,
 * confirms the selected country and calls the REST client with the email, then sets description or
 * error from the result. Country list, selection and loading state come as observables from the
 * wrapped SavedCountryPicker.
 */
package com.telvivel.welvirix.app.password_recovery;

import android.content.Context;
import android.os.Bundle;

import view.binding.SavedProperty;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.validation.ValidationBinder;
import reactive.bindings.validation.Validators;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.services.localization.settings.RegionCountries;
import com.telvivel.welvirix.app.services.localization.settings.SavedCountryPicker;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PasswordRecoveryViewModel extends BaseViewModel {

    protected final ServiceApi restClient;

    /**
     * Starts empty and is annotated as a saved property, as are error and description; busy is
     * not.
     */
    @SavedProperty
    public ObservableValue<String> email = BaseObservable.create("");
    @SavedProperty
    public ObservableValue<String> error = BaseObservable.create("");
    @SavedProperty
    public ObservableValue<String> description = BaseObservable.create("");

    public final ObservableValue<Boolean> busy = BaseObservable.create(false);

    /**
     * Checks email with an email-address validator; its observable also gates the reset command.
     */
    public ValidationBinder<String> validEmail = ValidationBinder.create(email, Validators.emailAddress());

    private final SavedCountryPicker countryPicker;

    public PasswordRecoveryViewModel(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context, ServiceApi restClient, SavedCountryPicker countryPicker) {
        super(databaseManager, resourceHelper, context);
        this.restClient = restClient;
        this.countryPicker = countryPicker;
    }

    @Override
    public void handleOnCreate(final Bundle saveInstanceState) {
        super.handleOnCreate(saveInstanceState);

        description.set(resourceHelper.getString(R.string.passwordreset_description_label));
        countryPicker.handleOnCreate(saveInstanceState);
    }

    @Override
    public void handleOnResume() {
        super.handleOnResume();
        countryPicker.handleOnResume();
        // Sends every email value to the country picker's selectCountry on the main thread; this
        // binding is made on each resume.
        binder.bind(email.observe().observeOn(AndroidSchedulers.mainThread()), CountrySelectAction.create(countryPicker));
    }

    public Command getResetCommand() {
        return new ActionCommand(() -> {
            // Only completes, on success or failure, and never emits an item; the action returns
            // it.
            rx.subjects.BehaviorSubject doneSubject = rx.subjects.BehaviorSubject.create();
            error.set("");
            busy.set(true);
            // The chosen country is confirmed before the request is sent, so it is saved even if
            // the request fails.
            countryPicker.onCountryPicked(countryPicker.getSelectedCountry(), true);
            restClient.fetchStringA(email.get())
                    .done(result -> {
                        doneSubject.onCompleted();
                        // busy stays true after success, so the form keeps its busy layout and the
                        // country button stays hidden.
                        busy.set(true);
                        description.set(resourceHelper.getString(R.string.passwordreset_succeded_label));
                        // The selection resets to -1 only after the country was confirmed at the
                        // start of the request.
                        countryPicker.setSelectedIndex(-1);
                    })
                    .fail(failure -> {
                        // The error is set before the subject completes. busy returns to false, so the
                        // form becomes editable again.
                        error.set(resourceHelper.getString(R.string.passwordreset_error_label));
                        doneSubject.onCompleted();
                        busy.set(false);
                    });
            return doneSubject;
        }, validEmail.observe());
    }

    public List<String> getCountries() {
        return countryPicker.getCountryNames();
    }

    public Integer getSelectedCountryIndex() {
        return countryPicker.getSelectedIndex();
    }

    public void selectCountry(int selectedIndex) {
        countryPicker.setSelectedIndex(selectedIndex);
    }

    public Observable<String> getSelectedCountryName() {
        return countryPicker.observeSelectedCountryName();
    }

    public Observable<RegionCountries> getCountryList() {
        return countryPicker.observePickerRequests();
    }

    public Observable<Boolean> isResetEnabled() {
        // combineLatest emits only after both sources have emitted once. For example, loaded true
        // with busy false gives true, and any true busy value gives false.
        return Observable.combineLatest(countryPicker.observeCountriesLoaded(), busy.observe(), (countriesLoaded, inFlight) -> countriesLoaded && !inFlight);
    }

    public Command getCountryCommand() {
        // The picker's subscriptions object serves as the country command.
        return countryPicker.subscriptions;
    }
}
