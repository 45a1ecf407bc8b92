/*
 * Presents a numeric property as a progress button bound to a command description. Progress and
 * percent text both observe the property value. Progress turns null into 0 and narrows the value
 * to int, while the percent text is formatted as PERCENT by the appliance's unit context. The
 * title and enabled state come from the command description's key rather than from the property.
 * getCommand builds a fresh action from the event bus, feature toggle checker, command description
 * and appliance on each call.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.ValueType;

import java.util.List;

import app.presence.PresenceStateSource;
import app.toggles.FeatureToggleChecker;
import org.greenrobot.eventbus.EventBus;
import rx.Observable;

public class ProgressButtonItem extends AbstractPropertySettingViewModel<Number> implements ProgressButtonItemViewModel {

    private final EventBus eventBus;
    private final CommandDescription<?> commandDescription;

    @NonNull
    private final FeatureToggleChecker featureToggleChecker;

    public ProgressButtonItem(final List<ValueItemViewModel> allItems,
	    final HomeApplianceViewModel homeAppliance,
	    final EventBus eventBus,
	    @NonNull final FeatureToggleChecker featureToggleChecker,
	    final ResourceHelper resourceHelper,
	    final GenericProperty<Number> property,
	    final CommandDescription<?> commandDescription) {
	super(allItems, homeAppliance, property, resourceHelper);
	this.eventBus = eventBus;
	this.commandDescription = commandDescription;
	this.featureToggleChecker = featureToggleChecker;
    }

    private static Integer toIntOrZero(Number val) {
	// Null becomes 0, and other values are narrowed by intValue. Example: 42.7 gives 42.
	return ((val == null) ? 0 : val).intValue();
    }

    @Override
    protected boolean isConfirmationRequired() {
	return false;
    }

    @Override
    public Observable<String> getTitle3() {
	// The title is the appliance's feature title for the command key, emitted once.
	return Observable.just(appliance.getFeatureKeyTitle(commandDescription.getKey()));
    }

    @Override
    public ButtonType getButtonType() {
	return ButtonType.TRANSPARENT;
    }

    @Override
    public PresenceStateSource getCommand() {
	// A new action is created on every call, and its enabled state follows isEnabled() below.
	return createAction(eventBus, featureToggleChecker, commandDescription, appliance, isEnabled());
    }

    @Override
    public Observable<Boolean> isEnabled() {
	// Enablement tracks whether the appliance can execute the command, not the property's own
	// state.
	return CommandButtonItemViewModel.getCommandExecutable(appliance, commandDescription.getKey());
    }

    @Override
    public Observable<Integer> getProgress() {
	return property.value().observe().map(ProgressButtonItem::toIntOrZero);
    }

    @Override
    public Observable<String> getPercentText() {
	// The trailing false is passed unchanged to the unit context's formatter together with the raw
	// value stream.
	return appliance.getHomeApplianceModuleUnitContext().formatObservable(property.value().observe(), ValueType.PERCENT, false);
    }
}
