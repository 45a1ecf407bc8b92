/*
 * Wraps a coffee-maker option as a list item that shows only text, a recommendation label and an
 * icon, and is never selectable, checkable or available. The label and enabled state come from the
 * program default of this option's property key, and only when the owning appliance is a
 * CoffeeMakerViewModel. Enabled also needs the bean-equalizer feature toggle to be on. The icon
 * follows the option's current value, and a new value replaces the icon stream of the old one.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import app.toggles.FeatureToggleChecker;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpItemViewModel2;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import rx.Observable;

public class CoffeeBeanEqualizerViewModel extends BaseOptionViewModel implements McpItemViewModel2 {

    /**
     * Resolved through Koin only on the first getValue() call, so the toggle checker is not looked
     * up when the view model is built.
     */
    private final Lazy<FeatureToggleChecker> featureToggles = KoinJavaComponent.inject(FeatureToggleChecker.class);

    public CoffeeBeanEqualizerViewModel(final ResourceHelper resourceHelper, HomeApplianceViewModel homeApplianceViewModel, final OptionDescription optionDescription) {
        super(resourceHelper, homeApplianceViewModel, optionDescription);
    }

    /**
     * Used by observeText, so the argument is each emitted title and not an enum value: getTitle()
     * "A" and an emitted "B" give "A B".
     */
    private String formatTitle(final String enumValue) {
        return String.format("%s %s", getTitle(), enumValue);
    }

    @Override
    public String getLabel() {
        return null;
    }

    private Boolean isBeanEqualizerEnabled(){
        return featureToggles.getValue().isEnabled(FeatureToggle.COFFEE_BEAN_EQUALIZER);
    }

    /**
     * Puts the DAO title of the default value into the localized "recommended" template, looked up
     * against the coffee maker's own homePrilaBex.
     */
    private String getRecommendedText(final CoffeeMakerViewModel coffeeMakerViewModel, final String enumValue) {
        return resourceHelper.formatString(resourceHelper.getString(R.string.appliance_bean_equalizer_recommended),
                resourceHelper.getTitleFromDao(enumValue, coffeeMakerViewModel.homePrilaBex));
    }

    private Observable<Drawable> getBeanEqualizerImage(final String enumValue) {
        return resourceHelper.getIconObservable(enumValue, homeAppliance.homePrilaBex);
    }

    /**
     * A null program default gives false at once, so the toggle is only queried when a default
     * exists.
     */
    private Boolean isBeanEqualizerActive(final String enumValue) {
        return enumValue != null && isBeanEqualizerEnabled();
    }

    @Override
    public Observable<Boolean> observeSelected() {
        return Observable.just(Boolean.FALSE);
    }

    @Override
    public Observable<String> observeLabel() {
        // Other appliance types emit a single null label, and observeEnabled gives them a constant
        // false.
        if (homeAppliance instanceof CoffeeMakerViewModel) {
            final CoffeeMakerViewModel coffeeMakerViewModel = (CoffeeMakerViewModel) homeAppliance;
            // The label is rebuilt each time the program default for this option's key changes.
            return observeProgramDefault(getPropertyKey()).map(enumValue -> getRecommendedText(coffeeMakerViewModel, enumValue));
        } else {
            return Observable.just(null);
        }
    }

    @Override
    public Observable<String> observeText() {
        return observeTitle().map(this::formatTitle);
    }

    @Override
    public Observable<Boolean> observeAvailable() {
        return Observable.just(Boolean.FALSE);
    }

    @Override
    public Observable<Boolean> observeChecked() {
        return Observable.just(Boolean.FALSE);
    }

    @Override
    public Observable<Drawable> observeImage() {
        return Observable.just(null);
    }

    @Override
    public Observable<Drawable> observeIcon2() {
        // switchOnNext unsubscribes from the previous icon load when a new value arrives, so a
        // slow load for an old value cannot overwrite the icon of a newer one.
        return Observable.switchOnNext(getValue().map(this::getBeanEqualizerImage));
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        if (homeAppliance instanceof CoffeeMakerViewModel) {
            return observeProgramDefault(getPropertyKey()).map(this::isBeanEqualizerActive);
        } else {
            return Observable.just(Boolean.FALSE);
        }
    }

    @Override
    public void setChecked(boolean checked) {

    }
}
