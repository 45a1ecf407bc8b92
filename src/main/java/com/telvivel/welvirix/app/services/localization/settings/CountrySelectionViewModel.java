/*
 * Backs a country picker with a list of localized country names, a matching list of country codes
 * and one selected index. In initialize, each countries emission from the store fills both lists,
 * and each new code list runs selectDefaultCountry. Names and codes are read with the same
 * selectedIndex, so the two lists must stay in the same order. The subscriptions command fires a
 * picker request only when two or more names exist, and the picker writes its choice back through
 * setSelectedIndex. The index is saved to and restored from a Bundle.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import android.content.Context;
import android.os.Bundle;

import view.binding.SavedProperty;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.event.Signal;
import reactive.bindings.validation.ValidationBinder;
import reactive.bindings.validation.Validators;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;

public class CountrySelectionViewModel extends BaseViewModel {

    private static final Logger logger = LoggerFactory.getLogger(CountrySelectionViewModel.class);
    private static final String COUNTRY_INDEX_KEY = "key_countryIndex";
    protected final Localization localization;
    protected final HubManager store;
    protected ObservableValue<List<String>> countryNames = new BaseObservable<>(CollectionUtils.<String>listOf());
    protected ObservableValue<List<String>> countryCodes = new BaseObservable<>(CollectionUtils.<String>listOf());
    @SavedProperty
    protected ObservableValue<Integer> selectedIndex = new BaseObservable<Integer>(-1) {

        @Override
        public void set(Integer value) {
            setIndex(value);
        }

        public void setIndex(Integer value) {
            if (value != null && value.equals(super.get())) {
                return;
            }
            super.set(value);
        }

    };

    /**
     * Requires at least two country names; its observable is passed to the command below.
     */
    private final ValidationBinder<Integer> hasMultipleCountries = ValidationBinder.create(observeCountryNames().map(List::size), Validators.min(2, "Countries picker will not be opened only for one country"));

    private final Signal<RegionCountries> pickerRequests = Signal.create();

    /**
     * Emits no items: fires a picker request carrying the current names, index and a setter
     * callback, then completes at once.
     */
    public final Command subscriptions = new ActionCommand(() -> Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
        List<String> countries = getCountryNames();
        if ((countries != null) && (countries.size() > 1)) {
            pickerRequests.fire(this, new RegionCountries(countries, getSelectedIndex(), CountrySelectionViewModel.this::setSelectedIndex));
        }
        subscriber.onCompleted();
    }), hasMultipleCountries.observe());

    public CountrySelectionViewModel(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context, HubManager browser, Localization localization) {
        super(databaseManager, resourceHelper, context);
        store = browser;
        this.localization = localization;
    }

    public List<String> getCountryNames() {
        return countryNames.get();
    }

    public String getSelectedCountry() {
        return getCountryName(selectedIndex.get());
    }

    /**
     * Only -1 counts as unselected; an index past the end logs a warning and also gets the
     * placeholder, e.g. index 3 with three names.
     */
    public String getCountryName(int selectedIndex) {
        if (selectedIndex == -1) {
            return resourceHelper.getString(R.string.register_userdata_country_button_not_selected_title);
        }
        if (selectedIndex < countryNames.get().size()) {
            return countryNames.get().get(selectedIndex);
        } else {
            logger.warn("Selected country is not supported!");
            return resourceHelper.getString(R.string.register_userdata_country_button_not_selected_title);
        }
    }

    public String getSelectedCountryCode() {
        // Returns an empty string when nothing is selected or the codes have not loaded yet.
        if (selectedIndex.get() < 0 || selectedIndex.get() >= countryCodes.get().size()) {
            return "";
        }
        return countryCodes.get().get(selectedIndex.get());
    }

    public int getSelectedIndex() {
        return selectedIndex.get();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex.set(selectedIndex);
    }

    public Observable<Integer> observeSelectedIndex() {
        return selectedIndex.observe();
    }

    public Observable<String> observeSelectedCountryName() {
        // Re-emits only when the index changes, not when the name list alone changes.
        return selectedIndex.observe().map(this::getCountryName);
    }


    public Observable<List<String>> observeCountryNames() {
        return countryNames.observe();
    }

    public Observable<String> observeSelectedCountryCode() {
        return selectedIndex.observe().map(integer -> getSelectedCountryCode());
    }

    public List<String> getCountryCodes() {
        return countryCodes.get();
    }

    @Override
    public void initialize() {
        super.initialize();

        binder.bind(store.observeCountries()
                .map(countries -> localization.countryCodesToCountryNames(countries, true)), countryNames::set);

        binder.bind(store.observeCountries()
                .map(localization::sortCountryCodesByLocalizedNames), countryCodes::set);

        // Default selection runs on every new code list, after the code list itself has been
        // updated.
        binder.bind(countryCodes.observe(), (Action1<List<String>>) this::selectDefaultCountry);
    }


    @Override
    public void handleOnCreate(Bundle saveState) {
        super.handleOnCreate(saveState);
        // Restores the index only when the screen is recreated from saved state.
        if (saveState != null) {
            loadIntegerProperty(saveState, COUNTRY_INDEX_KEY, selectedIndex);
        }
    }

    @Override
    public void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        outState.putInt(COUNTRY_INDEX_KEY, selectedIndex.get());
    }

    /**
     * A confirmed pick pushes the already selected code to the store, which is "" if nothing is
     * selected. Otherwise the name is resolved to a code, the index moves to that code's position
     * (-1 if the code is not in the list), and the store is updated.
     */
    public void onCountryPicked(String countryName, boolean confirmed) {
        if (confirmed) {
            String countryCode = getSelectedCountryCode();
            store.selectCountry(countryCode);
        } else {
            String countryCode = store.getCountryForHcId(countryName);
            if (countryCode != null) {

                selectedIndex.set(countryCodes.get().indexOf(countryCode));
                store.selectCountry(countryCode);
            }
        }
    }

    /**
     * Only records the current code as the last user country in AppSettings.
     */
    public void onCountryChangeRequested() {
        showCountryDetails();
    }

    public Observable<Boolean> observeCountriesLoaded() {
        return countryCodes.observe().map(codes -> codes != null && !codes.isEmpty());
    }

    public boolean hasCountry(String countryName) {
        return findCountry(countryName) != null;
    }

    /**
     * Unlike onCountryPicked, this leaves the index unchanged when the code is not in the list,
     * and it never calls store.selectCountry.
     */
    public void selectCountry(String countryName) {
        String countryCode = store.getCountryForHcId(countryName);
        if (countryCode != null) {
            int position = countryCodes.get().indexOf(countryCode);
            if (position >= 0) {
                selectedIndex.set(position);
            }
        }
    }

    public Observable<RegionCountries> observePickerRequests() {
        return pickerRequests.toObservable().map(event -> event.getValue());
    }

    /**
     * Acts only while nothing is selected. With two or more codes it takes the position of the
     * store's current country, or -1 if that country is absent. With one code or none it sets 0;
     * for an empty list, getCountryName(0) then logs a warning and returns the placeholder, and
     * the code is "".
     */
    protected void selectDefaultCountry(List<String> countryCodes) {
        if (selectedIndex.get() == -1) {
            if (countryCodes.size() > 1) {
                int index = countryCodes.indexOf(store.getCurrentCountry(false));
                selectedIndex.set(index);
            } else {
                selectedIndex.set(0);
            }
        }
    }


    private void showCountryDetails() {
        AppSettings.setLastUserCountry(getSelectedCountryCode());
    }


    private String findCountry(String countryName) {
        return store.getCountryForHcId(countryName);
    }
}
