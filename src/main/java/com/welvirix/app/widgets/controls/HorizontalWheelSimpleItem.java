/*
 * Shows a wheel option's title in one of two layouts, chosen by device. Where the legacy layout is
 * required, an inflated layout pairs the data source's title with the value control's title, each
 * up to two ellipsized lines; elsewhere a single two-line TextView shows the selectable source's
 * text. Both dim to half opacity while the UI is disabled, and the default view reuses the
 * tertiary view on legacy-layout devices.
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
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HorizontalWheelSimpleItem extends BaseOptionWidget<McpItemViewModel2> {

    public HorizontalWheelSimpleItem(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createTertiaryView() {
        View result;

        if (DeviceUtils.requiresLegacyLayout(context)) {
            result = LayoutInflater.from(context).inflate(R.layout.mcp_horizontal_wheel_item_simple, null);

            final int padding = resources.getDimension(R.dimen.space_m);

            result.setPadding(padding, 0, padding, 0);

            TextView textView = (TextView) result.findViewById(R.id.mcp_horizontal_wheel_item_simple_title);
            TextView textViewProgram = (TextView) result.findViewById(R.id.mcp_horizontal_wheel_item_simple_program);

            // The title and the program text are each capped at two lines and ellipsized at the
            // end.
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textViewProgram.setMaxLines(2);
            textViewProgram.setEllipsize(TextUtils.TruncateAt.END);

            bindings.subscribeBindingOn(observeValue(McpDataSource::getTitle), textView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeTitle), textViewProgram::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled),
                    (on) -> applyTwoStateAlpha(textView, textViewProgram, on), Schedulers.computation(), AndroidSchedulers.mainThread());
        } else {
            TextView textView = new TextView(context);

            result = textView;

            final int padding = resources.getDimension(R.dimen.space_m);

            if (DeviceUtils.requiresLegacyLayout(context)) {
                textView.setPadding(padding, 0, padding, 0);
            }

            // Gravity depends on supportsLegacyLayout, a different check from
            // requiresLegacyLayout: supporting devices center the text vertically only, and others
            // center it both ways.
            textView.setGravity(DeviceUtils.supportsLegacyLayout(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
            textView.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
            TextViewCompat.setTextAppearance(textView, R.style.font_body);
            textView.setLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);

            // A disabled UI drops the text to half opacity.
            bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), (on) -> applyAlpha(textView, on), Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(observeNestedValue(McpSelectableSource::observeText), textView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        }

        return result;
    }

    @Override
    protected View createDefaultView() {
        View result;

        // On legacy-layout devices the default view is the same two-text layout as the tertiary
        // view, built anew with its own bindings; other devices keep the base widget's default
        // view.
        if (DeviceUtils.requiresLegacyLayout(context)) {
            result = createTertiaryView();
        } else {
            result = super.createDefaultView();
        }

        return result;
    }

    private static void applyAlpha(TextView textView, Boolean on) {
        textView.setAlpha(on ? 1.0f : 0.5f);
    }

    /**
     * Both texts share one alpha: 1.0 when enabled and 0.5 otherwise.
     */
    private static void applyTwoStateAlpha(TextView textViewLeft, TextView textViewRight, Boolean on) {
        textViewLeft.setAlpha(on ? 1.0f : 0.5f);
        textViewRight.setAlpha(on ? 1.0f : 0.5f);
    }
}
