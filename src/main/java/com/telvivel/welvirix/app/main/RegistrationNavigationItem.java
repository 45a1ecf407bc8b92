/*
 * Builds the registration menu entry. It passes a null module to ApplianceNavigationItem and
 * overrides every method that would read the module. Navigation depends on the
 * "FeatureToggle.New.Registration" toggle, which is read on each call. With the toggle off,
 * getDestination returns a RegistrationActivity route and getAppliance returns null. With it on,
 * getDestination returns null and getAppliance builds a RegistrationFlow, which navigateToItem
 * then posts as an event.
 */
package com.telvivel.welvirix.app.main;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.params.Param;
import com.telvivel.welvirix.app.installation.registration.RegistrationActivity;
import com.telvivel.welvirix.app.modal_views.registration.flow.RegistrationFlow;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

import java.util.UUID;

import rx.Observable;

public class RegistrationNavigationItem extends ApplianceNavigationItem {

    /**
     * Generated once when the class is initialized, so it identifies the item only within one
     * running process.
     */
    public static final UUID REGISTRATION_ID = UUID.randomUUID();

    public RegistrationNavigationItem(ResourceHelper resourceHelper) {
        super(resourceHelper, null);
    }

    @Override
    public UUID getUuid() {
        return REGISTRATION_ID;
    }

    @Override
    public int getPosition() {
        // The result is a fixed gray color, not a module region color.
        return this.resourceHelper.getColor(R.color.gray6);
    }

    @Override
    public Observable<Drawable> observeIcon() {
        return Observable.just(this.resourceHelper.getDrawableById(R.drawable.register_small_icon));
    }

    @Override
    public Observable<String> observeTitle() {
        return Observable.just(this.resourceHelper.getString(R.string.navigationbar_user_options_registration_label));
    }

    @Override
    public int getId() {
        // Returns 0 directly, bypassing the parent's module check.
        return 0;
    }

    @Override
    public NavigationArgs getDestination() {
        if (!FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.New.Registration").get()) {
            return RegistrationActivity.createNavigationMenuItem(REGISTRATION_ID);
        }

        return null;
    }

    @Override
    public Param getAppliance() {
        Param registrationFlow = null;
        if (FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.New.Registration").get()) {
            // A new flow is created on each call while the toggle is on.
            registrationFlow = RegistrationFlow.create(AppContainer.getInstance(), Application.getInstance().getApplicationContext());
        }

        return  registrationFlow;
    }

}
