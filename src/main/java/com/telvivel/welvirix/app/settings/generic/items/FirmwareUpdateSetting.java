/*
 * Picker setting for how firmware updates are allowed, with three options keyed "all", "security"
 * and "none", each mapped to a localized label. valueObservable holds the shown label and keeps
 * selectedIndex as that label's position among the option values, so the picker opens on the
 * current choice. showPicker posts a dialog config on the event bus. On confirmation, the chosen
 * key goes to the action set by setValueAction and the label goes to valueObservable. selectValue
 * maps a key coming from elsewhere back to its label and shows a please-select text for an empty
 * key.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.PickerAlertView;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

public class FirmwareUpdateSetting extends AbstractSettingCell implements SettingActionItem {

    /**
     * This stays -1 until a label matching an option is set; the please-select text also gives -1
     * because it is not among the values.
     */
    private int selectedIndex = -1;
    private final Map<String, String> options;
    private final EventBus eventBus;
    private final ObservableValue<String> valueObservable = new BaseObservable<String>() {

        @Override
        public void set(final String newValue) {
            updateSelection(newValue);
        }

        public void updateSelection(String serverType) {
            super.set(serverType);
            // The key and value lists built here, in showPicker and in selectValue are matched by
            // position, so the map must iterate keys and values in the same order.
            List list = new ArrayList<>(options.values());
            selectedIndex = list.indexOf(serverType);
        }
    };

    private Action1<String> valueAction;

    public FirmwareUpdateSetting(final Context context, final ResourceHelper resources, final EventBus eventBus) {
        super(context, resources);
        this.eventBus = eventBus;
        this.options = MapUtils.mapOf("all", resources.getString(R.string.settings_firmwareupdate_allowwithoutconfirmation),
                "security", resources.getString(R.string.settings_firmwareupdate_allowsecurityrelated),
                "none", resources.getString(R.string.settings_firmwareupdate_confirmall)
        );
    }

    @Override
    public void showPicker() {
        final List<String> optionValues = new ArrayList<>(options.values());
        final List<String> optionKeys = new ArrayList<>(options.keySet());

        final PickerAlertView.PickerAlertViewBuilder builder = ((PickerAlertView.PickerAlertViewBuilder) ((PickerAlertView.PickerAlertViewBuilder) new PickerAlertView.PickerAlertViewBuilder()
                .setTitle(resources.getString(R.string.settings_app_firmwareupdate_title)))
                .setMessage(resources.getString(R.string.settings_firmwareupdate_description)))
                .optionList(optionValues)
                .selectedIndex(selectedIndex);

        final ButtonTapListener listener = ((buttonIndex, alertView) -> {
            int index = ((PickerAlertView) alertView).getSelectedIndex();
            // Button index 1 confirms; a negative index means nothing is selected, and then
            // nothing happens.
            if (buttonIndex == 1 && index >= 0) {

                if(optionKeys.size() > index) {
                    // setValueAction must have been called before a confirmation reaches this
                    // point.
                    valueAction.call(optionKeys.get(index));
                }

                if(optionValues.size() > index) {
                    valueObservable.set(optionValues.get(index));
                }
            }
        });

        eventBus.post(new DialogConfig(builder, listener));
    }

    public void selectValue(String serverType) {
        if (TextUtils.isEmpty(serverType)) {
            valueObservable.set(resources.getString(R.string.settings_firmwareupdate_pleaseselect));
        } else {
            final List<String> optionKeys = new ArrayList<>(options.keySet());
            // A known key shows the label at the same position; an unknown key gives -1 and leaves
            // the shown value unchanged.
            int index = optionKeys.indexOf(serverType);
            List opters = new ArrayList<>(options.values());
            if(opters.size() > index && index != -1) {
                valueObservable.set((String) opters.get(index));
            }
        }
    }

    @Override
    public Observable<String> observeValue() {
        return valueObservable.observe();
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

    @Override
    public void onResume() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public void setValueAction(Action1<String> valueAction) {
        this.valueAction = valueAction;
    }
}
