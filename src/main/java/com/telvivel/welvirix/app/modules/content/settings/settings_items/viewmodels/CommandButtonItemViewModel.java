/*
 * Presents one appliance command as a transparent settings button. The constructor derives
 * everything the base settings view model needs from the command key: a title observable,
 * visibility from whether the command is executable, and enablement from the command being
 * available while the appliance is connected. The description, appliance, event bus and feature
 * checker are kept so that getCommand can build a fresh action on each call and the texts can be
 * read from the appliance.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import androidx.annotation.NonNull;

import app.presence.PresenceStateSource;
import app.toggles.FeatureToggleChecker;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.CommandDescription;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class CommandButtonItemViewModel extends ConfirmableSettingViewModel implements SettingButtonItemViewModel {

    protected final ResourceHelper appResources;

    private final HomeApplianceViewModel appliance;

    /**
     * The command this item represents; its key drives the title, description and action.
     */
    private final CommandDescription<?> description4;

    private final EventBus eventBus;

    @NonNull
    private final FeatureToggleChecker featureRepository;

    public CommandButtonItemViewModel(List<ValueItemViewModel> valueViewModels,
                                      ResourceHelper appResources,
                                      HomeApplianceViewModel appliance,
                                      CommandDescription<?> description,
                                      EventBus eventBus,
                                      @NonNull FeatureToggleChecker featureRepository) {
        // The icon and description slots each get a single null, and the settings id is looked up
        // from the resource name equal to the command key.
        super(valueViewModels,
                getCommandTitle(appResources, description),
                Observable.just(null),
                Observable.just(null),
                getCommandExecutable(appliance, description.getKey()),
                isCommandAvailableAndConnected(appliance, description.getKey()),
                appResources.getIdByName((description.getKey())), description.getKey());
        this.appResources = appResources;
        this.appliance = appliance;
        this.description4 = description;
        this.eventBus = eventBus;
        this.featureRepository = featureRepository;
    }

    private static Observable<String> getCommandTitle(ResourceHelper appResources, CommandDescription<?> descriptionList) {
        String command;
        // A null description falls through to the default case and gives an empty title.
        command = descriptionList != null ? descriptionList.getKey() : "";

        String title;
        // Only these three command keys get a title; any other key shows an empty title.
        switch (command) {
            case "BSH.Common.Command.DeactivateWiFi":
                title = appResources.getString(R.string.settings_modules_wifistatus);
                break;
            case "BSH.Common.Command.DepairCustomerEnergyManager":
                title = appResources.getString(R.string.settings_modules_energy_manager_label);
                break;
            case "Cooking.Hob.Command.StartCookingSensorPairing":
                title = appResources.getString(R.string.settings_modules_startcookingsensorpairing_title);
                break;
            default:
                title = "";
                break;
        }

        return Observable.just(title);
    }

    static Observable<Boolean> getCommandExecutable(HomeApplianceViewModel appliance, String commandKey) {
        return appliance.isCommandExecutable(commandKey);
    }

    private static Observable<Boolean> isCommandAvailableAndConnected(HomeApplianceViewModel appliance, String commandKey) {
        return ObservableUtils.allTrue(appliance.isCommandAvailable(commandKey), appliance.isConnected());
    }

    @Override
    public PresenceStateSource getCommand() {
        // Builds a new action on every call from the current enabled stream rather than caching
        // one.
        return createAction(eventBus, featureRepository, description4, appliance, isEnabled());
    }

    @Override
    public Observable<String> getTitle3() {
        // The title is read once when this is called and does not update afterwards.
        return Observable.just(appliance.getFeatureKeyTitle(description4.getKey()));
    }

    @NonNull
    @Override
    public Observable<CharSequence> getDescription() {
        // Like the title, the description text is captured once per call.
        return Observable.just(appliance.getFeatureKeyDescription(description4.getKey()));
    }

    @Override
    public ButtonType getButtonType() {
        return ButtonType.TRANSPARENT;
    }
}
