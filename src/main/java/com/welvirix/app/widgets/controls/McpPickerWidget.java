/*
 * Shows a numeric value either as a text label or as a Picker. The label shows the formatted value
 * and dims when the UI is disabled. The Picker takes its editability, enabled state, option list
 * and selected index from the model. A pick goes through onItemSelected into the model's
 * setSelectedIndex, and the index stream then moves the Picker.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.Picker;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McpPickerWidget<T extends McpNumericViewModel> extends McpBaseWidget<T> {

    public McpPickerWidget(Context applicationContext, ResourceHelper resourceHelper) {
        super(applicationContext, resourceHelper);
    }

    /**
     * The enabled flag is unboxed, so a null emission would throw.
     */
    private static void applyAlpha(TextView label, Boolean input) {
        label.setAlpha(input ? 1f : 0.5f);
    }

    /**
     * Casts to String, so the formatted value stream must emit Strings or this throws
     * ClassCastException.
     */
    private static void applyText(TextView label, Object input) {
        label.setText((String) input);
    }

    private void onItemSelected(int index) {
        modelSubject.get().setSelectedIndex(index);
    }

    @Override
    protected View createTertiaryView() {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
        TextViewCompat.setTextAppearance(text, R.style.font_body);

        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), input -> applyAlpha(text, input), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getFormattedValue), input -> applyText(text, input), Schedulers.computation(), AndroidSchedulers.mainThread());

        return text;
    }

    @Override
    protected View createDefaultView() {
        Picker pickerView = new Picker(context);
        // The padding applies only when requiresLegacyLayout holds.
        int paddingH = resources.getDimension(R.dimen.space_m);

        if (DeviceUtils.requiresLegacyLayout(context)) {
            pickerView.setPadding(paddingH, 0, paddingH, 0);
        }

        bindings.subscribeBindingOn(observeValue(McpNumericViewModel::isEditable), pickerView::setShowOnlyCurrentValue, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), pickerView::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getOptions2), pickerView::setItems, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getSelectedIndex), pickerView::setSelectedIndex, Schedulers.computation(), AndroidSchedulers.mainThread());

        pickerView.setOnSelectedIndexListener(this::onItemSelected);
        // The listener removes itself on the first global layout pass and does nothing else, so it
        // runs at most once.
        pickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return pickerView;
    }
}
