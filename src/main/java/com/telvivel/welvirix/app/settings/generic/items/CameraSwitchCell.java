/*
 * Boolean switch that asks for confirmation before certain property changes. changeValue ignores
 * null and unchanged values and writes directly for keys without a confirmation rule. For the
 * backend-connection key and the two camera keys, it posts an alert when the new value is false.
 * The pending value is kept in cameraEnabled until the alert answers through userTappedButton,
 * which either commits it or resets the switch to the property's current value.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CameraSwitchCell extends BaseValueCell<Boolean> implements ButtonTapListener
{
    /**
     * Value per key that needs confirming; all three are false, so only switching off is
     * confirmed. Every key here must also be in alertTextIds, or the title lookup fails.
     */
    private final Map<String, Boolean> confirmationValues = MapUtils.mapOf(
            "BSH.Common.Setting.AllowBackendConnection", false,
            "Refrigeration.FridgeFreezer.Setting.EnableCameras", false,
            "Refrigeration.Common.Setting.EnableCameras", false
    );

    private final Map<String, Pair<Integer, Integer>> alertTextIds = MapUtils.mapOf(
            "BSH.Common.Setting.AllowBackendConnection", new Pair<>(R.string.settings_modules_deactivate_allowbackendconnection_alert_title, R.string.settings_modules_deactivate_allowbackendconnection_alert),
            "Refrigeration.FridgeFreezer.Setting.EnableCameras", new Pair<>(R.string.settings_fridgefreezer_switch_off_camera_alert_title, R.string.settings_fridgefreezer_switch_off_camera_alert_message),
            "Refrigeration.Common.Setting.EnableCameras", new Pair<>(R.string.settings_fridgefreezer_switch_off_camera_alert_title, R.string.settings_fridgefreezer_switch_off_camera_alert_message)
    );

    private final EventBus eventBus;

    /**
     * Set before the alert is posted and read when the alert is answered.
     */
    private boolean cameraEnabled;

    public CameraSwitchCell(final Context context, final HomeAppliance appliance, final HomeAppliance2 prefChangedListener, final GenericProperty<Boolean> property,
                            UnitFormatter2 unitFormatter, final ResourceHelper resources, TrackingManager trackingManager, final EventBus eventBus)
    {
        super(context, appliance, prefChangedListener, property, unitFormatter, resources, trackingManager);
        this.eventBus = eventBus;
    }

    @Override
    public void changeValue(final Boolean s)
    {
        if (s == null)
            return;

        // A value equal to the property's current one does nothing, so re-emitting the same state
        // never opens an alert.
        if (!s.equals(property.value().get()))
        {
            cameraEnabled = s;

            // Example: a camera key that is currently true and is toggled to false matches the
            // mapped false and shows the alert; toggled to true, it is written at once. Unknown
            // keys are always written at once.
            if (confirmationValues.containsKey(property.getKey()) && confirmationValues.get(property.getKey()).equals(s))
            {
                AlertViewFragment.Builder alertBuilder = new TextAlertDialog.Factory()
                        .setTitle(resources.getString(alertTextIds.get(property.getKey()).first))
                        .setMessage(resources.getString(alertTextIds.get(property.getKey()).second))
                        .setButtonNames(getCameraAlertButtonTexts(property.getKey()));
                eventBus.post(new DialogConfig(alertBuilder, this));
            }
            else
            {
                changeProperty(property.getKey(), s);
            }
        }
    }

    @Override
    public void userTappedButton(final int which, final AlertViewFragment dialog)
    {
        // Index 1 is the positive label, since getCameraAlertButtonTexts puts the negative label
        // first.
        if (which == 1)
        {
            changeProperty(property.getKey(), cameraEnabled);
        }
        else
        {
            // Any other button restores the cell's value from the property, undoing the switch's
            // visual change.
            value.set(property.value().get());
        }
    }

    private String[] getCameraAlertButtonTexts(final String key)
    {
        String negativeConfirmationMsg;
        String positiveConfirmationMsg;

        // Both camera keys share camera-specific labels; every other key, here the
        // backend-connection key, gets the generic deactivate labels.
        switch (key)
        {
            case "Refrigeration.FridgeFreezer.Setting.EnableCameras":
            case "Refrigeration.Common.Setting.EnableCameras":
                negativeConfirmationMsg = resources.getString(R.string.settings_fridgefreezer_switch_off_camera_alert_abort);
                positiveConfirmationMsg = resources.getString(R.string.settings_fridgefreezer_switch_off_camera_alert_confirm);
                break;
            default:
                negativeConfirmationMsg = resources.getString(R.string.settings_modules_deactivate_reject_button);
                positiveConfirmationMsg = resources.getString(R.string.settings_modules_deactivate_confirm_button);
                break;
        }

        return new String[]{negativeConfirmationMsg, positiveConfirmationMsg};
    }
}
