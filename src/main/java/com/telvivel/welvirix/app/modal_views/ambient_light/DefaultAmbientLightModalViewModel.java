/*
 * Supplies the texts, enabled flags and ambient light view model for the ambient light modal,
 * reading them from an optional appliance. Without an appliance, the titles are empty, isEnabled
 * emits false and getViewModel returns null. initialize subscribes to the picked color and to
 * enabled changes; the color is held in a field and written to the view model only in shutdown, so
 * initialize has to run first for anything to be applied. Most button and enabled streams are
 * single constant values.
 */
package com.telvivel.welvirix.app.modal_views.ambient_light;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.BaseModalView;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.AmbientLightViewModel;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.SettingsViewModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rx.Observable;

public class DefaultAmbientLightModalViewModel extends BaseModalView implements AmbientLightModalViewModel {
    private final HomeApplianceViewModel appliance;
    /**
     * Last non-null color reported by the ambient light view model; it stays null until one
     * arrives and is applied only at shutdown.
     */
    private Integer pickedColor = null;

    public DefaultAmbientLightModalViewModel(Context context, ResourceHelper resourceHelper, @Nullable HomeApplianceViewModel appliance) {
        super(context, resourceHelper);
        this.appliance = appliance;
    }

    /**
     * Null emissions are ignored, so a later null cannot erase an earlier pick.
     */
    private void setPickedColor(Integer pickedColor) {
        if (pickedColor != null) {
            this.pickedColor = pickedColor;
        }
    }

    /**
     * Only an explicit FALSE clears the result; TRUE and null leave it as it is.
     */
    private void onEnabledChanged(Boolean enabled) {
        if (Boolean.FALSE.equals(enabled)) {
            clearResult();
        }
    }

    /**
     * Writes the picked color through setMaxValue, and does nothing when there is no appliance
     * view model or no color has been picked yet.
     */
    private void applyPickedColor() {
        SettingsViewModel viewModel = getViewModel();

        if (viewModel != null && pickedColor != null) {
            viewModel.setMaxValue(pickedColor);
        }
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(null);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> getTitle() {
        // Without an appliance, both the title and the description fall back to an empty string.
        return appliance != null ? Observable.just(appliance.getFeatureKeyTitle("BSH.Common.Setting.AmbientLightColor")) : Observable.just("");
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitleText() {
        return Observable.just(StringAppValuePlain.create("LeftButton"));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.global_button_ok));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightButtonText() {
        // createNullable accepts a missing feature title; without an appliance the button gets the
        // empty string value instead.
        return appliance != null ? Observable.just(StringAppValuePlain.createNullable(appliance.getFeatureKeyTitle("BSH.Common.Setting.AmbientLightEnabled"))) : Observable.just(StringAppValueEmpty.INSTANCE);
    }

    @Override
    public Observable<String> getDescription() {
        return appliance != null ? Observable.just(appliance.getFeatureKeyDescription("BSH.Common.Setting.AmbientLightColor")) : Observable.just("");
    }

    @Override
    public void initialize() {
        super.initialize();

        AmbientLightViewModel toggleStatesViewModel = getViewModel();

        if (toggleStatesViewModel != null) {
            // These bindings exist only when the appliance supplies an ambient light view model;
            // otherwise no color is ever picked and shutdown applies nothing.
            subscriptions.subscribeBinding(toggleStatesViewModel.observePickedColor(), this::setPickedColor);
            subscriptions.subscribeBinding(toggleStatesViewModel.observeEnabledChanged(), this::onEnabledChanged);
        }
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValuePlain.create("OK"));
    }

    @NonNull
    @Override
    public Observable<Boolean> computeLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

    @Override
    @Nullable
    public AmbientLightViewModel getViewModel() {
        return appliance != null ? appliance.getAmbientLightViewModel() : null;
    }

    @Override
    public void shutdown() {
        // The color is applied after the base shutdown, so a pick takes effect only at shutdown
        // and not while the user is still choosing.
        super.shutdown();

        applyPickedColor();
    }

    @Override
    public Observable<Boolean> isEnabled() {
        // The modal is usable only while the appliance is connected and the enabled setting is
        // writable; with no appliance it emits false.
        return appliance != null
                ? ObservableUtils.allTrue(appliance.isConnected(), appliance.isPropertyWritable("BSH.Common.Setting.AmbientLightEnabled"))
                : Observable.just(false);
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(false);
    }
}
