/*
 * Combines several child program view models into one tile item. Its identifier joins the
 * children's identifiers, and availability and UI-enabled state come from combining the children's
 * streams through Observables.any. Icon, title, description, layout and forecast accessors return
 * null, zero, false or a single null item, so subclasses supply any real values. Subclasses keep
 * their subscriptions in the shared binder, which shutdown releases, and can read a child's value
 * description through valueDescriptionOf.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

import view.binding.ButtonBinder;

import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;

import java.util.List;

import rx.Observable;

/**
 * Can be used to display several options as one item in the tile MCP
 *
 * Using 'Any' of the viewModel availability and UI enabled state as default
 */
public abstract class CompositeOptionViewModel implements ProgramViewModel {

    /**
     * Holds subscriptions made by subclasses, and shutdown unsubscribes all of them.
     */
    protected final ButtonBinder disposables = new ButtonBinder();
    private final List<ProgramViewModel> children;
    protected ObservableCache helper = new ObservableCache();
    protected ResourceHelper resourceHelper;
    protected final HomeApplianceViewModel context;

    public CompositeOptionViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel context, List<ProgramViewModel> children) {
        this.resourceHelper = resourceHelper;
        this.context = context;
        this.children = children;
    }

    @Override
    public String getIdentifier() {
        String id = "";

        // Identifiers are joined in list order with no separator, so children "a" and "b" give
        // "ab". With no children, the initial id is returned unchanged.
        for (ProgramViewModel vm : children) {
            id += vm.getIdentifier();
        }

        return id;
    }

    @Override
    public Observable<Drawable> getIcon() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public int getLayoutIdentifier() {
        return 0;
    }

    @Override
    public boolean showEnergyForecast() {
        return false;
    }

    @Override
    public Observable<Boolean> isAvailable() {
        // Maps each child to its availability stream and merges the streams through
        // Observables.any, so any available child makes the composite count as available.
        return Observables.any(CollectionUtils.map(children, ProgramViewModel::isAvailable));
    }

    @Override
    public Observable<Boolean> isUiEnabled() {
        return Observables.any(CollectionUtils.map(children, ProgramViewModel::isUiEnabled));
    }

    @Override
    public Observable<Double> getWaterForecast() {
        return Observable.just(null);
    }

    @Override
    public String getWaterForecastText() {
        return null;
    }

    @Override
    public Observable<Double> getEnergyForecast() {
        return Observable.just(null);
    }

    @Override
    public String getEnergyForecastText() {
        return null;
    }

    @Override
    public void shutdown() {
        disposables.unsubscribeAll();
    }

    @Nullable
    protected <T> GenericValueDescription<T> valueDescriptionOf(ProgramViewModel programViewModel) {

        // Only PropertyViewModel children carry a value description. Any other child, including
        // null, yields null, so callers must check the result.
        if (programViewModel instanceof PropertyViewModel) {
            return ((PropertyViewModel) programViewModel).valueDescription;
        } else {
            return null;
        }
    }
}
