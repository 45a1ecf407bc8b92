/*
 * Shows a read-only boolean status of an appliance property as a switch-style settings row.
 * getStatus maps each emitted property value to text through formatStatusText. The attached
 * command, the enablement and the title all come from the separate command description rather than
 * from the property. Enablement follows whether that command is executable, and getCommand passes
 * that stream into the action it builds.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import app.presence.PresenceStateSource;
import app.toggles.FeatureToggleChecker;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import org.greenrobot.eventbus.EventBus;

import androidx.annotation.NonNull;

import java.util.List;

import rx.Observable;

public class CommandStatusItemViewModel extends AbstractPropertySettingViewModel<Boolean> implements SwitchSettingViewModel {
    private final EventBus eventBus;

    /**
     * Raw CommandDescription taken from the constructor; only its key is used here.
     */
    private final CommandDescription<?> commandDescription;

    @NonNull
    private final FeatureToggleChecker featureRepository;

    public CommandStatusItemViewModel(List<ValueItemViewModel> valueViewModels,
                                      HomeApplianceViewModel appliance,
                                      GenericProperty<Boolean> property,
                                      ResourceHelper appResources,
                                      EventBus eventBus,
                                      @NonNull FeatureToggleChecker featureRepository, CommandDescription commandDescription) {
        super(valueViewModels, appliance, property, appResources);
        this.eventBus = eventBus;
        this.commandDescription = commandDescription;
        this.featureRepository = featureRepository;
    }

    private String formatStatusText(Boolean val) {
        // A null value gives an empty status string rather than a label.
        if (val != null) {
            // The energy manager paired status uses paired and not-paired labels; every other key
            // uses activated and deactivated.
            if ("BSH.Common.Status.CustomerEnergyManagerPaired".equals(property.getKey())) {
                return valueConverter.getString(val ? R.string.settings_modules_energy_manager_paired_label : R.string.settings_modules_energy_manager_not_paired_label);
            } else {
                return valueConverter.getString(val ? R.string.settings_modules_status_activated : R.string.settings_modules_status_deactivated);
            }
        } else {
            return  "";
        }
    }
    @Override
    public boolean isInteractive() {
        // Always false, so the row reports itself as not interactive whatever the value.
        return false;
    }

    @Override
    public Observable<Integer> getStatusColor() {
        // Fixed theme color, independent of the status value.
        return Observable.just(valueConverter.getThemeColor(R.attr.onBackgroundColor2));
    }

    @Override
    public PresenceStateSource getCommand() {
        return createAction(eventBus, featureRepository, commandDescription, appliance, isEnabled());
    }

    @Override
    public Observable<String> getTitle3() {
        return Observable.just(appliance.getFeatureKeyTitle(commandDescription.getKey()));
    }

    @Override
    public Observable<String> getStatus() {
        // Emits new text each time the property value changes.
        return property.value().observe().map(this::formatStatusText);
    }

    @Override
    protected boolean isConfirmationRequired() {
        return true;
    }

    @Override
    public Observable<Boolean> isEnabled() {
        // Overrides the base enablement so it tracks command executability instead of the
        // property.
        return appliance.isCommandExecutable(commandDescription.getKey());
    }

    @Override
    public ButtonType getButtonType() {
        return ButtonType.TRANSPARENT;
    }
}
