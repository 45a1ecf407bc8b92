/*
 * Shows a time control in two forms. The complex view hands each model to a TimePicker and shows
 * the data source's description. The compact view is a two-line text with the model's time
 * formatted by the resource helper, dimmed and disabled together while the UI is disabled.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.widgets.TimePicker;
import com.telvivel.welvirix.app.widgets.viewmodels.TimeValueViewModel;

import java.sql.Time;
import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McpTimePickerWidget extends McpBaseWidget<McpItemViewModel> {

    public McpTimePickerWidget(Context context, ResourceHelper resources) {
        super(context, resources);
        index = 940;
    }

    @Override
    protected View createSecondaryView2() {
        View root = LayoutInflater.from(context).inflate(R.layout.mcp_time_picker_item_complex, null);
        TimePicker timePicker = root.findViewById(R.id.mcp_time_picker_item_time_picker);
        TextView descriptionText = root.findViewById(R.id.mcp_time_picker_item_complex_description);

        // Each model the subject emits is handed whole to the picker's timeViewModelObservable,
        // not just a single field.
        bindings.subscribeBindingOn(modelSubject.observe(), timePicker.timeViewModelObservable::set, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeValue(McpDataSource::getDescription), descriptionText::setText, Schedulers.computation(), AndroidSchedulers.mainThread());

        return root;
    }

    @Override
    protected View createTertiaryView() {

        final TextView spinnerView = new TextView(context);
        spinnerView.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
        final int space = resources.getDimension(R.dimen.space_m);

        // Side padding is added only where the legacy layout is required; otherwise the text has
        // no padding.
        if (DeviceUtils.requiresLegacyLayout(context)) {
            spinnerView.setPadding(space, 0, space, 0);
        }
        TextViewCompat.setTextAppearance(spinnerView, R.style.font_body);
        spinnerView.setGravity(DeviceUtils.supportsLegacyLayout(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        // Two fixed lines with an end ellipsis, so longer text is cut off rather than growing the
        // view.
        spinnerView.setLines(2);
        spinnerView.setEllipsize(TextUtils.TruncateAt.END);

        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), enabled -> applyEnabledState(spinnerView, enabled), Schedulers.computation(), AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(observeNestedValue(TimeValueViewModel::getValue), v -> setTimeText(spinnerView, v), Schedulers.computation(), AndroidSchedulers.mainThread());


        return spinnerView;
    }

    /**
     * Disabled gives 0.5 alpha and enabled gives full opacity, set together with the enabled flag.
     */
    static private void applyEnabledState(TextView spinnerView, Boolean enabled) {
        spinnerView.setAlpha(enabled ? 1f : 0.5f);
        spinnerView.setEnabled(enabled);
    }

    /**
     * A null time leaves the previous text unchanged; otherwise the time goes through a Calendar
     * to resources.formatTime.
     */
    private void setTimeText(TextView spinnerView, Time value) {
        if (value != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(value);
            spinnerView.setText(resources.formatTime(calendar));
        }
    }
}
