/*
 * Dialog around a temperature slider model. The view pushes slider positions through setValue,
 * which only records them locally. getSliderLabel formats each recorded value through the model
 * for display. When the positive action runs, the last recorded value is written to the model and
 * the dialog closes. If setValue was never called, the model keeps its current value.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.ComplexTemperatureModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SliderDialog extends BaseControlDialogViewModel implements SliderDialogModel {

    /**
     * Supplies the title, icon and label formatting, and receives the confirmed value.
     */
    private final ComplexTemperatureModel slider;
    /**
     * The value starts empty and is only set through setValue.
     */
    private final ObservableValue<Double> valueSubject =  new BaseObservable<>((Double) null);

    public SliderDialog(ResourceHelper resourceHelper, EventBus eventBus, ComplexTemperatureModel slider) {
        super(resourceHelper, eventBus);
        this.slider = slider;
    }

    @NonNull
    public Observable<Drawable> getIcon3() {
        // The icon passes straight through from the slider model.
        return slider.getIcon();
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        return plain(Observable.just(slider.getTitle()));
    }


    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        // The description is always an empty string.
        return plain(Observable.just(""));
    }


    @NonNull
    @Override
    public Observable<String> getNegativeButtonTitle() {
        return Observable.just(resourceHelper.getString(com.telvivel.welvirix.android.release.R.string.settings_appliance_cancel_button));
    }

    @NonNull
    @Override
    public Observable<String> getPositiveButtonTitle() {
        return Observable.just(resourceHelper.getString(com.telvivel.welvirix.android.release.R.string.settings_app_settings_ok_button));
    }

    @Override
    @NonNull
    public Observable<Boolean> isPositiveButtonEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @Override
    @NonNull
    public Command getPositiveAction() {
        return new ActionCommand(() -> {
            // Null means setValue was never called, so the slider model is not touched.
            Double value = valueSubject.get();
            if (value != null) {
                slider.setValue(value);
            }
            onCloseRequested();
            return null;
        });
    }

    @Override
    public void setValue(double value) {
        // Each call overwrites the pending value. Nothing reaches the slider model until the
        // positive action runs.
        this.valueSubject.set(value);
    }


    @Override
    public Observable<String> getSliderLabel() {
        // The null filter skips the initial empty state, so no label is emitted before the first
        // setValue. Every formatted label passes false as the second argument.
        return valueSubject.observe().filter(value -> value != null).map(value -> slider.formatText(value, false));
    }

    @NonNull
    @Override
    public ComplexTemperatureModel getSlider() {
        return slider;
    }
}
