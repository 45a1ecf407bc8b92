/*
 * Temperature control built on the circular slider item, with Double values and an
 * ApplianceListViewModel model. The default view is a picker whose items, selected index and
 * enabled state follow the model, and whose selections are written back through setSelectedIndex.
 * The tertiary view shows the formatted value and the icon, both dimmed when the UI is disabled.
 * The secondary view adds a description and one checkbox per BooleanViewModel option to the slider
 * layout. Icon bindings use switchMap on the model stream, so only the current model's icon is
 * shown and a null model clears it.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BooleanViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconCheckBox;
import com.telvivel.welvirix.app.widgets.Picker;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class McpTemperaturePropertyItem extends McpComplexSliderItem<Double, ApplianceListViewModel> {
    public McpTemperaturePropertyItem(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createTertiaryView() {
        View tertiaryView = LayoutInflater.from(context).inflate(R.layout.mcp_property_temperature_item_active, null);
        final TextView textView = tertiaryView.findViewById(R.id.mcp_property_temperature_item_active_text_view);
        final ImageView imageView = tertiaryView.findViewById(R.id.mcp_property_temperature_item_active_image_view);
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), enabled -> updateAlpha(textView, imageView, enabled), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getFormattedValue), textView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        // Each model emission switches the icon binding to the new model.
        bindings.subscribeBindingOn(modelSubject.observe()
            .switchMap(McpTemperaturePropertyItem::getIconOrEmpty), imageView::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
        return tertiaryView;
    }

    @Override
    protected View createSecondaryView2() {
        // The super call must come first: it inflates the slider layout that contains the checkbox
        // container and description views looked up below.
        View view = super.createSecondaryView2();
        final LinearLayout checkBoxContainer = view.findViewById(R.id.mcp_temperature_item_complex_checkbox_container);
        final TextView description = view.findViewById(R.id.mcp_temperature_item_complex_description);
        final View descriptionContainer = view.findViewById(R.id.mcp_temperature_item_complex_description_container);

        bindings.subscribeBindingOn(observeNestedValue(ApplianceListViewModel::observeTitle), title -> setDescription(description, descriptionContainer, title), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Options come through observeValue rather than observeNestedValue, and each emission
        // rebuilds all the checkboxes.
        bindings.subscribeBindingOn(observeValue(SelectableValue::getOptions), options -> populateCheckBoxes(checkBoxContainer, options), Schedulers.computation(), AndroidSchedulers.mainThread());

        return view;
    }


    @Override
    protected View createDefaultView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_property_temperature_item_simple, null);
        Picker temperaturePicker = view.findViewById(R.id.mcp_property_temperature_item_simple_picker);
        ImageView imageView = view.findViewById(R.id.mcp_property_temperature_item_simple_image_view);

        // Clicks on the root view are forwarded to its parent by onPickerContainerClick.
        view.setOnClickListener(McpTemperaturePropertyItem::onPickerContainerClick);

        bindings.subscribeBindingOn(modelSubject.observe(), model -> updatePickerValue(temperaturePicker, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), temperaturePicker::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getOptions2), temperaturePicker::setItems, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getSelectedIndex), selectedIndex -> temperaturePicker.setSelectedIndex(selectedIndex), Schedulers.computation(), AndroidSchedulers.mainThread());
        temperaturePicker.setOnSelectedIndexListener(this::onPickerIndexChanged);
        bindings.subscribeBindingOn(modelSubject.observe()
            .switchMap(McpTemperaturePropertyItem::getIconOrEmpty), imageView::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());

        temperaturePicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                temperaturePicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        return view;
    }

    /**
     * A null model yields a single null item, which clears the image through
     * setImageDrawable(null).
     */
    private static Observable getIconOrEmpty(ApplianceListViewModel model) {
        return model != null ? model.getIcon() : Observable.just(null);
    }

    /**
     * Picks made in the picker are written to the current model by index.
     */
    private void onPickerIndexChanged(int index) {
        modelSubject.get().setSelectedIndex(index);
    }

    /**
     * The picker's show-only-current-value flag is set from the model's isEditable on each model
     * emission.
     */
    private static void updatePickerValue(Picker picker, ApplianceListViewModel model) {
        picker.setShowOnlyCurrentValue(model.isEditable());
    }

    /**
     * Forwarding happens only when the parent's class is exactly RelativeLayout; a subclass of it
     * or any other parent receives nothing.
     */
    private static void onPickerContainerClick(View v) {
        if (v.getParent() != null && v.getParent().getClass() == RelativeLayout.class) {
            RelativeLayout relativeLayout = (RelativeLayout) v.getParent();
            relativeLayout.callOnClick();
        }
    }

    /**
     * Existing boxes are removed first, so every emission rebuilds the list, and null or empty
     * options hide the container. Every item must be a BooleanViewModel, because the loop casts
     * each one to it.
     */
    private void populateCheckBoxes(LinearLayout checkBoxContainer, List options) {
        checkBoxContainer.removeAllViews();
        boolean isEmptyList = options == null || options.isEmpty();
        checkBoxContainer.setVisibility(!isEmptyList ? View.VISIBLE : View.GONE);
        if (!isEmptyList) {
            for (BooleanViewModel option : (List<BooleanViewModel>) options) {
                final IconCheckBox checkBox = new IconCheckBox(context);
                checkBox.setId(option.getLayoutIdentifier());
                checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The checked state follows the option's forecast flag, and user toggles write
                // back through onCheckChanged.
                bindings.subscribeBindingOn(option.observeForecastEnabled(), checkBox::setChecked, Schedulers.computation(), AndroidSchedulers.mainThread());
                checkBox.setText(option.getTitle());
                checkBox.setOnCheckedChangeListener((box, isChecked) -> onCheckChanged(option, box, isChecked));
                bindings.subscribeBindingOn(option.getIcon(), checkBox::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
                // Unavailable options are taken out of the layout with GONE; their enabled state
                // is bound separately below.
                bindings.subscribeBindingOn(option.isAvailable(), available -> setCheckBoxVisibility(checkBox, available), Schedulers.computation(), AndroidSchedulers.mainThread());
                bindings.subscribeBindingOn(option.isUiEnabled(), checkBox::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
                checkBoxContainer.addView(checkBox);
            }
        }
    }

    private static void onCheckChanged(BooleanViewModel option, IconCheckBox checkBox, boolean isChecked) {
        option.setForecastEnabled(isChecked);
    }

    private static void setCheckBoxVisibility(IconCheckBox checkBox, Boolean visible) {
        checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only a null title hides the container; an empty but non-null title leaves it visible.
     */
    private static void setDescription(TextView descriptionView, View container, CharSequence title) {
        descriptionView.setText(title);
        container.setVisibility(null != title ? View.VISIBLE : View.GONE);
    }

    private void bindIcon(ImageView imageView, ApplianceListViewModel model) {
        bindings.subscribeBindingOn(model.getIcon(), imageView::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Text and icon both drop to half opacity when disabled and return to full opacity when
     * enabled.
     */
    private static void updateAlpha(TextView text, ImageView icon, Boolean enabled) {
        text.setAlpha(enabled ? 1f : 0.5f);
        icon.setAlpha(!enabled ? 0.5f : 1f);
    }
}
