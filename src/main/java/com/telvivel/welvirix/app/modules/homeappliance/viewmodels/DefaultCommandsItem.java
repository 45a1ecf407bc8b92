/*
 * Adapts an appliance's command groups to the ProgramGroupsViewModel contract. Forecast values and
 * texts are forwarded from the HomeApplianceViewModel, while the groups come from the optional
 * ActionsSupplier or, without one, from a single empty list. isAvailable and isUiEnabled are both
 * derived from observeProgramGroups; isUiEnabled switches to a fresh combination of every
 * command's initial state each time a new group list is emitted. Title, description, icon, layout
 * identifier and property key return fixed values.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.presence.PresenceStateSource;

import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.ActionsSupplier;
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.welvirix.app.widgets.controls.AttributesUtils;
import com.welvirix.app.widgets.controls.ProgramGroupsViewModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class DefaultCommandsItem implements ProgramGroupsViewModel {
    // region Constants

    private static final String IDENTIFIER = "DefaultCommandsItemIdentifier";

    // endregion Constants

    // region Fields

    private final HomeApplianceViewModel forecastSource;
    /**
     * May be null; observeProgramGroups checks it before every use.
     */
    private final ActionsSupplier commandsSource;

    // endregion Fields

    // region Constructor

    public DefaultCommandsItem(HomeApplianceViewModel forecastSource, @Nullable ActionsSupplier commandsSource) {
        this.forecastSource = forecastSource;
        this.commandsSource = commandsSource;
    }

    // endregion Constructor

    // region Public Methods

    @Override
    @NonNull
    public ReadableProperty<List<String>> zenraRioKeywords() {
        return ValueProperty.create(CollectionUtils.listOf());
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public Observable<Integer> getEnergyForecast() {
        // Passes a null forecast through as null and converts any other value with intValue.
        return forecastSource.getEnergyForecast().map(forecast -> forecast == null ? null : forecast.intValue());
    }

    @Override
    public String getEnergyForecastText() {
        return forecastSource.getEnergyForecastText();
    }

    @Override
    public Observable<Drawable> getIcon() {
        return Observable.just(null);
    }

    @Override
    public String getIdentifier() {
        return IDENTIFIER;
    }

    @Override
    public int getLayoutIdentifier() {
        return 0;
    }

    @Nullable
    @Override
    public String getPropertyKey() {
        return null;
    }

    @Override
    public String getTitle() {
        return "";
    }
    @Override
    public Observable<Integer> getWaterForecast() {
        return forecastSource.getWaterForecast().map(forecast -> forecast == null ? null : forecast.intValue());
    }

    @Override
    public String getWaterForecastText() {
        return forecastSource.getWaterForecastText();
    }

    @Override
    public Observable<Boolean> isAvailable() {
        // Only the outer list is checked, so a list holding just empty groups still counts as
        // available.
        return observeProgramGroups().map(DefaultCommandsItem::hasItems);
    }

    @Override
    public Observable<Boolean> isUiEnabled() {
        return observeUiEnabled();
    }

    @Override
    public Observable<List<List<Action>>> observeProgramGroups() {
        // Without a supplier a single empty list is emitted, which makes isAvailable emit false
        // and the command-state combination fall back to false.
        if (commandsSource != null)
            return commandsSource.actions();

        return Observable.just(CollectionUtils.listOf());
    }

    @Override
    public boolean showEnergyForecast() {
        return forecastSource.hasEnergyForecast();
    }

    @Override
    public void shutdown() {

    }

    @Override
    public Map getAttributes() {
        return AttributesUtils.getAttributes(this);
    }

    // endregion Public Methods

    // region Private Methods

    // Emits true as soon as any command of any group reports true.
    private static Observable combineCommandStates(List<List<Action>> commandGroups) {
        // With no commands at all, the combination completes without a value, so false is emitted instead.
        return Observable.combineLatest(CollectionUtils.flatMapUnchecked(commandGroups, DefaultCommandsItem::mapToCommandStates), DefaultCommandsItem::anyTrue).defaultIfEmpty(false);
    }

    private Observable<Boolean> observeUiEnabled() {
        // switchMap drops the subscription to the previous groups' command states whenever a new
        // group list arrives, so commands from an older list no longer affect the result.
        return observeProgramGroups().switchMap(DefaultCommandsItem::combineCommandStates);
    }

    private static Boolean hasItems(List<List<Action>> groups) {
        return !groups.isEmpty();
    }

    private static Observable observeCommandState(Action command) {
        // A null action, a null command or a null initial state each count as a command that is
        // not enabled.
        PresenceStateSource commandBackend = command != null ? command.getCommand() : null;
        Observable<Boolean> isAvailable = commandBackend != null ? commandBackend.initialState() : null;
        return isAvailable != null ? isAvailable : Observable.just(false);
    }

    private static Collection mapToCommandStates(List<Action> action) {
        return CollectionUtils.map(action, DefaultCommandsItem::observeCommandState);
    }

    /**
     * Example: states [false, true, false] return true at the second element, and an array of all
     * false returns false.
     */
    private static Boolean anyTrue(Object[] states) {
        for (Object next : states)
            if ((Boolean) next)
                return true;

        return false;
    }

    // endregion Private Methods
}
