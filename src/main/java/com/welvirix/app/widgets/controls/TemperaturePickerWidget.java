/*
 * Provides an option control shown as an icon beside a picker of model choices. On legacy layouts
 * the tertiary view is an active-item layout with a title and an icon, and it dims when the UI is
 * disabled. Elsewhere the tertiary view reuses the default picker view. The default view binds
 * enabled state, choices, selected index and icon from the model, writes picker selections back to
 * the current model, and forwards row clicks to an enclosing RelativeLayout.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.Picker;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TemperaturePickerWidget extends BaseOptionWidget<PickerItemViewModel> {

    public TemperaturePickerWidget(final Context context, final ResourceHelper resources) {
        super(context, resources);
    }

    private void bindActiveIcon(ImageView view, PickerItemViewModel viewModel) {
        bindings.subscribeBindingOn(
                viewModel.getIcon(),
                view::setImageDrawable,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
    }

    @Override
    protected View createTertiaryView() {

        if (DeviceUtils.supportsLegacyLayout(context)) {
            View view = LayoutInflater.from(context).inflate(R.layout.mcp_property_temperature_item_active, null);

            final TextView textView = (TextView) view.findViewById(R.id.mcp_property_temperature_item_active_text_view);
            final ImageView imageView = (ImageView) view.findViewById(R.id.mcp_property_temperature_item_active_image_view);

            bindings.subscribeBindingOn(
                    observeNestedValue(ValueControl::observeTitle),
                    textView::setText,
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread());

            // switchMap drops the previous model's icon stream whenever the model stream emits, so
            // the image follows the current model.
            bindings.subscribeBindingOn(
                    modelSubject.observe().switchMap(PickerItemViewModel::getIcon),
                    imageView::setImageDrawable,
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread());

            bindings.subscribeBindingOn(
                observeNestedValue(McpDataSource::isUiEnabled),
                isEnabled -> applyEnabledAlpha(textView, imageView, isEnabled),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

            return view;
        }

        return createDefaultView();
    }

    /**
     * Enabled shows the text and icon at full opacity, and disabled dims both to 50%.
     */
    private static void applyEnabledAlpha(TextView textView, ImageView imageView, Boolean isEnabled) {
        textView.setAlpha(isEnabled ? 1.0f : 0.5f);
        imageView.setAlpha(isEnabled ? 1.0f : 0.5f);
    }

    @Override
    protected View createDefaultView() {

        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_icon_picker_enum_item_simple, null);
        final Picker picker = (Picker) view.findViewById(R.id.mcp_icon_picker_enum_item_simple_picker);
        final ImageView imageView = (ImageView) view.findViewById(R.id.mcp_icon_picker_enum_item_simple_image_view);
        // Row clicks go to onItemClick, which passes them on only to a parent that is exactly a
        // RelativeLayout.
        view.setOnClickListener(TemperaturePickerWidget::onItemClick);

        final int padding = resources.getDimension(R.dimen.space_m);
        // Padding is added only when requiresLegacyLayout holds: space_m on the left and right,
        // and zero on the top and bottom.
        if (DeviceUtils.requiresLegacyLayout(context)){
            view.setPadding(padding, 0, padding, 0);
        }

        // The text uses left gravity only, without vertical centring.
        picker.setTextGravity(Gravity.LEFT);

        // Disabling affects only the picker; the image keeps its opacity in this view.
        bindings.subscribeBindingOn(
                observeNestedValue(McpDataSource::isUiEnabled),
                enabled -> picker.setEnabled(enabled),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(
                observeNestedValue(ValueControl::observeChoices),
                newChoices -> picker.setItems(newChoices),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        // The model's index sets the picker, and the picker's selection listener writes its index
        // back to the current model.
        bindings.subscribeBindingOn(
                observeNestedValue(ValueControl::observeIndex),
                selectedIndex -> picker.setSelectedIndex(selectedIndex),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        picker.setOnSelectedIndexListener(this::onIndexSelected);

        bindings.subscribeBindingOn(
                modelSubject.observe().switchMap(PickerItemViewModel::getIcon),
                imageView::setImageDrawable,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        picker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver observer = picker.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(this);
            }
        });

        return view;
    }

    // Forwards clicks to an enclosing RelativeLayout row.
    private static void onItemClick(final View v) {
        // Compares exact classes, so a parent that is a RelativeLayout subclass gets no forwarded
        // click.
        if (v.getParent() != null && v.getParent().getClass() == RelativeLayout.class) {
            ((RelativeLayout) v.getParent()).callOnClick();
        }
    }

    /**
     * Reads the model at selection time, so a model that replaced an earlier one receives the
     * later picks.
     */
    private void onIndexSelected(final int newSelectedIndex) {
        modelSubject.get().setSelectedIndex(newSelectedIndex);
    }

    private void bindPickerIcon(final ImageView imageView, final PickerItemViewModel viewModel) {
        bindings.subscribeBinding(
                viewModel.getIcon(),
                imageView::setImageDrawable);
    }
}
