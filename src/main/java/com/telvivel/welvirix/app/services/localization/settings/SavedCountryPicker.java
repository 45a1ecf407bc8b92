/*
 * Extends the country picker so that a restored selection survives the first country-list emission
 * after recreation. When there is no restore to protect, each code list selects the store's
 * current country, falling back to the region name's position. handleOnCreate sets a skip flag and
 * restores the index from its own key, and the next selectDefaultCountry call clears the flag and
 * returns.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import android.content.Context;
import android.os.Bundle;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SavedCountryPicker extends CountrySelectionViewModel {
    private static final Logger logger = LoggerFactory.getLogger(SavedCountryPicker.class);
    private static final String SELECTED_COUNTRY_INDEX_KEY = "key_selectedCountryIndex";
    protected AtomicBoolean skipNextUpdate = new AtomicBoolean(false);

    public SavedCountryPicker(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context, HubManager browser, Localization localization) {
        super(databaseManager, resourceHelper, context, browser, localization);
    }

    @Override
    public void handleOnCreate(Bundle saveState) {
        super.handleOnCreate(saveState);
        if (saveState != null) {
            skipNextUpdate.set(true);
            // Bundle.getInt returns 0 when the key is absent.
            Integer i = saveState.getInt(SELECTED_COUNTRY_INDEX_KEY);
            selectedIndex.set(i);
        }
    }

    @Override
    public void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        outState.putInt(SELECTED_COUNTRY_INDEX_KEY, selectedIndex.get());
    }

    @Override
    protected void selectDefaultCountry(List<String> countryCodes) {
        // Cleared on first use, so only one emission is skipped.
        if (skipNextUpdate.get()) {
            skipNextUpdate.set(false);
            return;
        }

        // Unlike the parent, this runs even when an index is already set, so every new code list
        // re-selects.
        int index = countryCodes.indexOf(store.getCurrentCountry(true));
        if (index >= 0) {
            selectedIndex.set(index);
        } else {
            // Falls back to the region name's position, which is -1 when absent and clears the
            // selection.
            int regionIndex = countryCodes.indexOf(store.getRegionName());
            if (regionIndex != selectedIndex.get()) {
                selectedIndex.set(regionIndex);
            }
        }
    }

}
