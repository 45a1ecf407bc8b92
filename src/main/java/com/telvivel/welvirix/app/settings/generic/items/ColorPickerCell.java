/*
 * Settings row for a string-valued appliance property whose choice is made in a colour picker
 * dialog. showPicker() builds the dialog factory with a title and message looked up by the
 * property key. It wraps the factory, a fixed tag and the injected value control in a DialogConfig
 * and posts that on the event bus, so the cell itself never opens a view. observeValue() turns the
 * current raw value into its localized title for display, and shows null as an empty string.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ColorPickerDialog;
import com.telvivel.welvirix.app.widgets.viewmodel.ValueControl;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class ColorPickerCell extends EnumSetting {

    /**
     * Tag sent with the dialog config so the posted popup can be identified; it is protected so
     * subclasses can reuse it.
     */
    protected static final String COLOR_PICKER_POPUP_TAG = "SETTINGS_COLOR_PICKER_POPUP";
    private static final Logger LOG = LoggerFactory.getLogger(ColorPickerCell.class);
    /**
     * Only used by handing it to the dialog config in showPicker().
     */
    private final ValueControl valueControl;

    public ColorPickerCell(Context context,
                           HomeAppliance homeAppliance,
                           HomeAppliance2 prilaBex,
                           GenericProperty<String> property,
                           UnitFormatter2 deviceUnitFormatter,
                           ValueControl valueControl,
                           ResourceHelper resources,
                           TrackingManager trackingManager,
                           EventBus eventBus) {

        super(context, homeAppliance, prilaBex, property, deviceUnitFormatter, resources, trackingManager, eventBus);

        this.valueControl = valueControl;
    }

    @Override
    public void showPicker() {
        ColorPickerDialog.ColorPickerDialogFactory alertBuilder = new ColorPickerDialog.ColorPickerDialogFactory()
                .setTitle(resources.getTitle(property.getKey(), prilaBex))
                .setMessage(resources.getDescription(property.getKey(), prilaBex));

        DialogConfig config = new DialogConfig(alertBuilder, COLOR_PICKER_POPUP_TAG, valueControl);
        // The dialog is shown by whichever event bus subscriber handles DialogConfig; this method
        // returns right after posting.
        eventBus.post(config);
    }

    @Override
    public Observable<String> observeValue() {
        // Each raw value is looked up as a title key with the same helper used for the dialog
        // title. A null value maps to "" so the row shows empty text instead of passing null on.
        return value.observe().map(item -> {
            if(item != null) {
                return resources.getTitle(item, prilaBex);
            }

            return "";
        });
    }
}
