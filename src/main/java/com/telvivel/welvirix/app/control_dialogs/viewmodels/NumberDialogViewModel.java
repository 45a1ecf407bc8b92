/*
 * Slider dialog model that keeps a pending number locally and hands it to the McpOptionsItemModel
 * only when OK is pressed. setValue updates the local value, getValueText formats it with the
 * widget's formatter on each change, and applyValue pushes it to the widget and closes. This class
 * adds no handling of its own for the cancel button.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpOptionsItemModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class NumberDialogViewModel extends BaseControlDialogModel implements SliderControlDialogViewModel {

    private final McpOptionsItemModel widget;

    /**
     * Starts at 0.0, so until setValue is called both the shown text and an OK press use 0.0.
     */
    private final BaseProperty<Double> value = new ValueProperty<>(0.0);

    /**
     * The widget is written before close(), so it already holds the new value when the dialog is
     * dismissed.
     */
    private Observable applyValue() {
        widget.setValue(this.value.get());
        close();
        return null;
    }

    private String formatValue(Double value) {
        // Delegates to the widget so the dialog text matches the widget's own formatting.
        return widget.formatValue(value, false);
    }

    public NumberDialogViewModel(ResourceHelper resourceHelper, EventBus eventBus, McpOptionsItemModel widget) {
        super(resourceHelper, eventBus);
        this.widget = widget;
    }

    @Override
    public void setValue(double value) {
        this.value.set(value);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_appliance_cancel_button));
    }

    @Override
    @NonNull
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<String> getValueText() {
        return value.observe().map(this::formatValue);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getDescription() {
        return Observable.just(null);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getTitle() {
        // The title is read from the widget once per call, not observed.
        return Observable.just(StringAppValuePlain.createNullable(widget.getTitle()));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_app_settings_ok_button));
    }

    @Override
    @NonNull
    public PresenceStateSource getRightAction() {
        return new ObservableStateSource(this::applyValue);
    }

    @Override
    @NonNull
    public McpOptionsItemModel getSlider() {
        // The same widget that applyValue writes to.
        return widget;
    }
}
