/*
 * Presents a temperature option in three views bound to an McpOptionsSource model. The default
 * view is a picker whose items, selected index and enabled state follow the model, and whose user
 * selections are written back through setSelectedIndex; the tertiary view shows the formatted
 * value and the icon. The secondary view takes the base complex slider view and replaces its
 * checkbox container with an enum row whose button posts a control dialog event on the app's event
 * bus. The last dialog opened is kept so that it can be closed when the UI becomes disabled.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EnumOptionSelectorViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.McpEnumControlDialogViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.Picker;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumButton;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TemperatureItemView extends McpComplexSliderItem<Double, McpOptionsSource> {
    /**
     * The app instance and its event bus are looked up once, when the widget is constructed.
     */
    private AppBootstrapper appInstance = AppBootstrapper.getInstance();
    private EventBus eventBus = appInstance.getEventBus();
    /**
     * Dialog most recently opened from the enum button; applyEnabledState closes and forgets it
     * when the UI turns disabled, and a later click replaces it.
     */
    private ControlDialogViewModel activeDialog = null;

    public TemperatureItemView(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    /**
     * Adds an icon binding through binder for the given model.
     */
    private void bindIcon(ImageView imageView, McpOptionsSource modelSubject) {
        bindings.subscribeBindingOn(modelSubject.getIcon(), imageView::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    private void showControlDialog(EnumOptionSelectorViewModel control) {
        // Every click makes a new dialog view model that wraps the current option control, then
        // posts it on the event bus.
        McpEnumControlDialogViewModel dialogViewModel = new McpEnumControlDialogViewModel(resources, eventBus, control, appInstance.getFeatureToggleChecker());
        activeDialog = dialogViewModel;
        eventBus.post(new ShowControlDialogEvent(dialogViewModel));
    }

    private void onOptionClicked(EnumOptionSelectorViewModel optionControl, View view) {
        showControlDialog(optionControl);
    }

    private void bindClickListener(TransparentEnumButton button, EnumOptionSelectorViewModel optionControl) {
        button.setOnClickListener((view) -> onOptionClicked(optionControl, view));
    }

    private void applyEnabledState(TransparentEnumButton button, Boolean enabled) {
        // an open dialog is closed once the control gets disabled
        if (activeDialog != null && !enabled) {
            activeDialog.close();
            activeDialog = null;
        }
        button.setEnabled(enabled);
    }

    private static Observable<Boolean> availabilityOf(EnumOptionSelectorViewModel optionControl) {
        // A missing option control counts as unavailable, so the checkbox container is hidden.
        return optionControl == null ? Observable.just(false) : optionControl.isAvailable();
    }

    private static void applyVisibility(LinearLayout checkBoxContainer, Boolean available) {
        // Null, as well as false, hides the container.
        checkBoxContainer.setVisibility(Boolean.TRUE.equals(available) ? View.VISIBLE : View.GONE);
    }

    private static Boolean isPresent(EnumOptionSelectorViewModel optionControl) {
        return optionControl != null;
    }

    private static void setTitle(TextView label, EnumOptionSelectorViewModel optionControl) {
        label.setText(optionControl.getTitle());
    }

    private static Observable<Drawable> iconOf(McpOptionsSource modelModelSubject) {
        // A null source yields a null drawable, which clears the icon.
        return modelModelSubject != null ? modelModelSubject.getIcon() : Observable.just(null);
    }

    @Override
    protected View createDefaultView() {
        View result = LayoutInflater.from(context).inflate(R.layout.mcp_property_temperature_item_simple, null);

        Picker picker = (Picker) result.findViewById(R.id.mcp_property_temperature_item_simple_picker);
        ImageView iconView = (ImageView) result.findViewById(R.id.mcp_property_temperature_item_simple_image_view);

        // forwards clicks to an enclosing RelativeLayout
        result.setOnClickListener((view) -> {
            if (view.getParent() != null && view.getParent().getClass() == RelativeLayout.class) {
                RelativeLayout parent = (RelativeLayout) view.getParent();
                parent.callOnClick();
            }
        });

        // Each new source sets the picker's show-only-current-value flag from the source's
        // editable flag.
        bindings.subscribeBindingOn(modelSubject.observe(), (source) -> applyOnlyCurrentValue(picker, source), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), picker::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getOptions2), picker::setItems, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getSelectedIndex), picker::setSelectedIndex, Schedulers.computation(), AndroidSchedulers.mainThread());
        // User picks go back to the model through selectIndex, while the selected index binding
        // above carries model changes into the picker.
        picker.setOnSelectedIndexListener(this::selectIndex);

        // switchMap drops the previous source's icon stream, so only the current source's icon is
        // shown.
        bindings.subscribeBindingOn(modelSubject.observe().switchMap(TemperatureItemView::iconOf), iconView::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());

        picker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                picker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return result;
    }

    private static void applyOnlyCurrentValue(Picker picker, McpOptionsSource source) {
        picker.setShowOnlyCurrentValue(source.isEditable());
    }

    private void selectIndex(int index) {
        // Writes to whatever model modelSubject holds at the time of the pick.
        modelSubject.get().setSelectedIndex(index);
    }

    @Override
    protected View createTertiaryView() {
        View result = LayoutInflater.from(context).inflate(R.layout.mcp_property_temperature_item_active, null);

        TextView textView = (TextView) result.findViewById(R.id.mcp_property_temperature_item_active_text_view);
        ImageView imageView = (ImageView) result.findViewById(R.id.mcp_property_temperature_item_active_image_view);

        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), (on) -> applyActiveAlpha(textView, imageView, on), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getFormattedValue), textView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(modelSubject.observe().switchMap(TemperatureItemView::iconOf), imageView::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());

        return result;
    }

    private static void applyActiveAlpha(TextView textView, ImageView imageView, Boolean on) {
        // Null counts as disabled and gives 0.5 alpha.
        textView.setAlpha(Boolean.TRUE.equals(on) ? 1.0f : 0.5f);
        imageView.setAlpha(Boolean.TRUE.equals(on) ? 1.0f : 0.5f);
    }

    @Override
    protected View createSecondaryView2() {
        View result = super.createSecondaryView2();

        LinearLayout checkBoxContainer = (LinearLayout) result.findViewById(R.id.mcp_temperature_item_complex_checkbox_container);

        // The base view's container contents are discarded before the enum row is added.
        checkBoxContainer.removeAllViews();

        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the container, which now holds only this row.
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_enum_simple_item, checkBoxContainer, true);

        TextView label = (TextView) view.findViewById(R.id.mcp_enum_simple_item_label);
        TransparentEnumButton button = (TransparentEnumButton) view.findViewById(R.id.mcp_enum_simple_item_button);

        // The container is shown only while an option control is present and its availability
        // stream emits true; switchMap follows a newly emitted control and drops the old one's
        // stream.
        bindings.subscribeBindingOn(observeValue(McpOptionsSource::getOptionsViewModel).switchMap(TemperatureItemView::availabilityOf),
                (available) -> applyVisibility(checkBoxContainer, available), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Null controls are filtered out, so getTitle is never called on null.
        bindings.subscribeBindingOn(observeValue(McpOptionsSource::getOptionsViewModel).filter(TemperatureItemView::isPresent),
                (optionControl) -> setTitle(label, optionControl), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Each emitted control gets a fresh click listener, which replaces the one bound to the
        // previous control.
        bindings.subscribeBindingOn(observeValue(McpOptionsSource::getOptionsViewModel), (optionControl) -> bindClickListener(button, optionControl), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Disabling the UI also closes any dialog opened from this button.
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), (on) -> applyEnabledState(button, on), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpOptionsSource::observeSelectedText), button::setText, Schedulers.computation(), AndroidSchedulers.mainThread());

        return result;
    }
}
