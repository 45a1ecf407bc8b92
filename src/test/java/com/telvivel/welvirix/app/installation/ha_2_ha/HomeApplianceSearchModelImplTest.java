/*
 * Builds a pairing search model over an account with three appliances and the pairable codes OV,
 * DW and CM. It starts the model and checks the listed appliances and that exactly one list-change
 * event was raised. Selecting an appliance must write its category into the shared chosen value
 * and report 2 through the close callback.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import static org.junit.Assert.assertEquals;

import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import reactive.bindings.property.BaseObservable;
import rx.Observable;

/**
 * Pairing one appliance with another: the search lists only the account's appliances whose device
 * code the appliance can pair with, sorted by name, and picking one hands its code to the next step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeApplianceSearchModelImplTest {

    /**
     * The category doubles as the device code that the search compares with the pairable codes.
     */
    private static HomeAppliance2 appliance(String category, String alias) {
        HomeAppliance2 appliance = new HomeAppliance2(alias);
        appliance.setCategory(category);
        appliance.setAlias(alias);
        return appliance;
    }

    @Test
    public void listsPairableAppliancesOfTheAccountAndHandsOnTheChoice() {
        final HomeAppliance2 fridge = appliance("FR", "Fridge");
        final HomeAppliance2 oven = appliance("OV", "Oven");
        final HomeAppliance2 dishwasher = appliance("DW", "Dishwasher");
        final List<HomeAppliance2> owned = Arrays.asList(fridge, oven, dishwasher);
        Account account = new Account("acc") {
            @Override public List<HomeAppliance2> getAppliances() { return owned; }
            @Override public Observable<List<HomeAppliance2>> observeAppliances() { return Observable.just(owned); }
        };
        BaseObservable<String> chosen = BaseObservable.create();
        List<Integer> closed = new ArrayList<>();
        List<Object> changes = new ArrayList<>();
        // The fridge's FR is not pairable and no appliance has CM, which leaves the dishwasher and
        // the oven, listed as Dishwasher before Oven by alias.
        HomeApplianceSearchModel model = HomeApplianceSearchModelImpl.create(null, () -> { }, closed::add,
                BaseObservable.create(Arrays.asList("OV", "DW", "CM")), account, null, chosen);
        // Subscribed before start so that the change raised by start is recorded.
        model.getListChanged().subscribe(changes::add);

        model.start();
        assertEquals(Arrays.asList(dishwasher, oven), model.getAppliances());
        assertEquals(1, changes.size());

        model.getSelectAction().call(oven);
        assertEquals("OV", chosen.get());
        // The close callback receives exactly one value, 2.
        assertEquals(Arrays.asList(2), closed);
    }
}
