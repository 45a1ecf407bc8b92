/*
 * Adapts HomeApplianceViewModel to the command button list. The buttons, every forecast value and
 * both forecast texts come straight from that view model. The badge, title, description, icon,
 * property key and layout identifier are fixed values. Availability and enablement both derive
 * from the button list, so the list counts as available and enabled only while the view model
 * offers at least one command.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.mcp.CommandButtonListViewModel;

import java.util.List;

import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ReadOnlyValue;
import rx.Observable;

/**
 * The command buttons of an appliance: the labelled commands of HomeApplianceViewModel.getActions,
 * with the forecasts of the same appliance, as DefaultCommandsItem gives them.
 */
public class CommandsViewModel implements CommandButtonListViewModel {

    /**
     * Fixed identifier returned by getIdentifier. Every instance reports the same value, so two
     * command lists cannot be told apart by it.
     */
    private static final String IDENTIFIER = "CommandsViewModelIdentifier";

    private final HomeApplianceViewModel viewModel;

    /**
     * Only the reference is kept. Each getter queries the view model when it is called, and no
     * stream is subscribed here.
     */
    public CommandsViewModel(HomeApplianceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Observable<List<Pair<String, Command>>> getButtons() {
        return viewModel.getActions();
    }

    /**
     * The badge never shows: the count is a single 0 and the visibility a single false, each
     * emitted once before the stream completes.
     */
    @Override
    public Observable<Integer> getBadgeCounts() {
        return Observable.just(0);
    }

    @Override
    public Observable<Boolean> getBadgeVisibilities() {
        return Observable.just(false);
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public Observable<Drawable> getIcon() {
        // Observable.just(null) emits one null item, which stands for no icon.
        return Observable.just(null);
    }

    @Override
    public Observable<Double> getEnergyForecast() {
        return viewModel.getEnergyForecast();
    }

    @Override
    public Observable<Double> getWaterForecast() {
        return viewModel.getWaterForecast();
    }

    @Nullable
    @Override
    public String getPropertyKey() {
        return null;
    }

    @Override
    public String getEnergyForecastText() {
        return viewModel.getEnergyForecastText();
    }

    @Override
    public String getWaterForecastText() {
        return viewModel.getWaterForecastText();
    }

    @Override
    public boolean showEnergyForecast() {
        return viewModel.hasEnergyForecast();
    }

    @Override
    public int getLayoutIdentifier() {
        return 0;
    }

    /**
     * Empty, because this object subscribes to nothing of its own and never shuts down the view
     * model it only refers to.
     */
    @Override
    public void shutdown() {
    }

    /**
     * Re-evaluated each time the actions emit. A null or empty list gives false; a list with two
     * labelled commands gives true.
     */
    @Override
    public Observable<Boolean> isAvailable() {
        return getButtons().map(buttons -> buttons != null && !buttons.isEmpty());
    }

    /**
     * Enablement follows availability one to one, from the same button stream.
     */
    @Override
    public Observable<Boolean> isUiEnabled() {
        return isAvailable();
    }

    @Override
    public String getIdentifier() {
        return IDENTIFIER;
    }

    @NonNull
    @Override
    public ReadOnlyValue<List<String>> zenraRioKeywords() {
        return BaseObservable.create(CollectionUtils.listOf());
    }
}
