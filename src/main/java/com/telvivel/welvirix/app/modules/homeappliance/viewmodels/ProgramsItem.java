/*
 * Forwards every McpPropertyView call to a DefaultProgramsItem built over the same view model. The
 * program list, selection, filters, search text and availability all live in that one delegate, so
 * reads and writes through this wrapper see a single state. The only conversion is in the two
 * forecasts, whose numbers are widened to Double for this interface. Construction creates the
 * delegate, and shutdown is passed on to it.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.widgets.mcp.McpPropertyView;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.welvirix.app.widgets.controls.McpProgramsItemData;

import java.util.List;

import reactive.bindings.property.ReadOnlyValue;
import rx.Observable;

/**
 * The programs item of the older control panel (its McpPropertyPresenter): the view model's program
 * list as DefaultProgramsItem gives it, with the forecasts as the older items read them.
 */
public class ProgramsItem<T extends HomeApplianceViewModel> implements McpPropertyView {
    /**
     * The wrapper's only state. It creates this delegate in the constructor and passes shutdown on
     * to it.
     */
    private final DefaultProgramsItem<T> programs;

    /**
     * A new delegate is built for each wrapper from the given resource helper and view model.
     */
    public ProgramsItem(com.telvivel.welvirix.app.utils.ResourceHelper resourceHelper, T viewModel) {
        this.programs = new DefaultProgramsItem<>(resourceHelper, viewModel);
    }

    @Override public Observable<List<McpProgramsItemData>> programInformation() { return programs.programInformation(); }
    @Override public Observable<ProgramDescription> getSelectedProgram() { return programs.getSelectedProgram(); }
    /**
     * Selection writes reach the same delegate that getSelectedProgram and
     * getCurrentSelectedProgramIndex query, so a set followed by a get sees one state.
     */
    @Override public void setSelectedProgram(int index) { programs.setSelectedProgram(index); }
    @Override public int getCurrentSelectedProgramIndex() { return programs.getCurrentSelectedProgramIndex(); }
    @Override public String getTitleNoSelection(String deviceName) { return programs.getTitleNoSelection(deviceName); }
    @Override public Observable<Boolean> isFilterable() { return programs.isFilterable(); }
    @Override public String getSelectedFilter() { return programs.getSelectedFilter(); }
    /**
     * The filter name is passed on unchanged; getSelectedFilter and getFilters read it back from
     * the same delegate.
     */
    @Override public void setFilter(String filterName) { programs.setFilter(filterName); }
    @Override public Observable<List<String>> getFilters() { return programs.getFilters(); }
    @Override public ProgramItemViewModel getProgram(int index) { return programs.getProgram(index); }
    @Override public Observable<Drawable> getProgramIcon(ProgramItemViewModel program) { return programs.getProgramIcon(program); }
    @Override public Observable<String> getProgramTitle(ProgramItemViewModel program) { return programs.getProgramTitle(program); }
    @Override public Observable<Boolean> isProgramExecutable(int index) { return programs.isProgramExecutable(index); }
    @Override public Observable<String> getSimpleViewTitle() { return programs.getSimpleViewTitle(); }
    @Override public Observable<Drawable> getSimpleViewIcon() { return programs.getSimpleViewIcon(); }
    @Override public Observable<Boolean> shouldShowSearchField() { return programs.shouldShowSearchField(); }
    @Nullable @Override public String getProgramDescription(ProgramItemViewModel item) { return programs.getProgramDescription(item); }
    @Override public Observable<CharSequence> getSelectedProgramDescription() { return programs.getSelectedProgramDescription(); }
    @Override public Observable<Integer> getSelectedProgramIndex() { return programs.getSelectedProgramIndex(); }
    @Override public String getSearchFilter() { return programs.getSearchFilter(); }
    /**
     * The search text is kept by the delegate alongside the selected filter and is forwarded
     * unchanged.
     */
    @Override public void setSearchFilter(String filter) { programs.setSearchFilter(filter); }
    @Override public String getTitle() { return programs.getTitle(); }
    @Override public String getDescription() { return programs.getDescription(); }
    @Override public Observable<Drawable> getIcon() { return programs.getIcon(); }

    /**
     * The delegate emits its forecast as a boxed number. Each value is widened with doubleValue,
     * so 2 becomes 2.0, and a null item passes through as null instead of being unboxed.
     */
    @Override
    public Observable<Double> getEnergyForecast() {
        return programs.getEnergyForecast().map(forecast -> forecast != null ? forecast.doubleValue() : null);
    }

    @Override
    public Observable<Double> getWaterForecast() {
        // The water forecast is widened the same way, so 45 becomes 45.0, and a null item stays
        // null.
        return programs.getWaterForecast().map(forecast -> forecast != null ? forecast.doubleValue() : null);
    }

    @Nullable @Override public String getPropertyKey() { return programs.getPropertyKey(); }
    @Override public String getEnergyForecastText() { return programs.getEnergyForecastText(); }
    @Override public String getWaterForecastText() { return programs.getWaterForecastText(); }
    @Override public boolean showEnergyForecast() { return programs.showEnergyForecast(); }
    @Override public int getLayoutIdentifier() { return programs.getLayoutIdentifier(); }
    /**
     * Shutdown is passed on, because the delegate is the only thing this wrapper holds.
     */
    @Override public void shutdown() { programs.shutdown(); }
    /**
     * Availability and enablement are the delegate's streams, returned as they are.
     */
    @Override public Observable<Boolean> isAvailable() { return programs.isAvailable(); }
    @Override public Observable<Boolean> isUiEnabled() { return programs.isUiEnabled(); }
    /**
     * The identifier is the delegate's, so this wrapper and a bare DefaultProgramsItem report the
     * same one.
     */
    @Override public String getIdentifier() { return programs.getIdentifier(); }
    @NonNull @Override public ReadOnlyValue<List<String>> zenraRioKeywords() { return programs.zenraRioKeywords(); }
}
