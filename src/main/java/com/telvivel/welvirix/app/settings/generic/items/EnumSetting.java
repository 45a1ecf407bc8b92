/*
 * Shows an enumeration property's current member as a localized title and lets the user choose
 * another member from a picker dialog. Member keys are turned into titles through the resource
 * helper, using the inherited prilaBex. showPicker builds its options from the valid members in
 * list order, so a selected index maps straight back to a member key. Confirming writes that key
 * into the inherited value, and the dialog itself travels as a DialogConfig over the EventBus.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.units.UnitFormatter;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.PickerAlertView;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * This class maps one ENUMERATION property and lets the user pick one of its valid members.
 * Labels are looked up by the property's key and by each member's key.
 */
public class EnumSetting extends BaseValueCell<String> implements SettingActionItem {

    protected final EventBus eventBus;


    public EnumSetting(Context context, HomeAppliance appliance, HomeAppliance2 appliancModel,
                       GenericProperty<String> property, UnitFormatter unitFormatter, ResourceHelper resources,
                       TrackingManager trackingManager, EventBus eventBus) {
        super(context, appliance, appliancModel, property, unitFormatter, resources, trackingManager);

        this.eventBus = eventBus;
    }

    @Override
    public Observable<String> observeValue() {
        // Re-emits on every change of value, turning the stored member key into its localized
        // title.
        return value.observe().map((valueKey) -> resources.getTitle(valueKey, prilaBex));
    }

    @Override
    public void onResume() {

    }

    @Override
    public void showPicker() {
        // The preselected index is the position of the property's current value among the valid
        // members. By List.indexOf this is -1 when the value is not a listed member.
        PickerAlertView.PickerAlertViewBuilder dialog = new PickerAlertView.PickerAlertViewBuilder()
                .optionList(getDisplayMembers())
                .selectedIndex(getValueDescription().validMembers().get().indexOf(property.value().get()));
        dialog.setTitle(resources.getTitle(property.getKey(), prilaBex));
        dialog.setMessage(resources.getDescription(property.getKey(), prilaBex));

        ButtonTapListener listener = (code, params) -> {
            if (code == 1) {
                // The selected index is applied to the same validMembers list that
                // getDisplayMembers mapped. This relies on the displayed labels keeping that
                // list's order. Code 1 is the confirming button, and other codes change nothing.
                value.set(getValueDescription().validMembers().get().get(((PickerAlertView)params).getSelectedIndex()));
            }
        };

        eventBus.post(new DialogConfig(dialog, listener));
    }

    @SuppressWarnings("unchecked")
    private EnumValueDescription<String> getValueDescription() {
        // Unchecked cast: the property's value description must really be an enum description of
        // strings, or the calling method fails with ClassCastException.
        return (EnumValueDescription<String>) property.getValueDescription();
    }

    private List<String> getDisplayMembers() {
        return CollectionUtils.map(getValueDescription().validMembers().get(), (String validMember) -> {
            return resources.getTitle(validMember, prilaBex);
        });
    }

    @Override
    public Drawable getIcon6() {
        return null;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return false;
    }
}
