/*
 * Default programs control for the multi-control panel. It turns the appliance view model's
 * filtered program list and chosen program into streams for the panel's item list, selection
 * index, title, icon and description. Selection, filter and search changes are written back to
 * that view model. Selection is by position in the filtered list, matched by program key, so
 * indexes refer to that list's current order. Shared streams are requested from observableCache
 * under fixed keys, and shutdown releases the button binder's subscriptions.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.AttributesUtils;
import com.welvirix.app.widgets.controls.McpOptionsContract;
import com.welvirix.app.widgets.controls.McpProgramsItemData;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.hcpservice.ProgramExecution;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.properties.ReadableProperty;
import app.properties.ValueProperty;
import rx.Observable;

/**
 * Model for shared Mcp Programs implementation.
 *
 * @param <T> type of home appliance view model
 * @see McpOptionsContract
 */
public class McpCheckBoxItem<T extends HomeApplianceViewModel> implements McpOptionsContract {
  private static final Logger log = LoggerFactory.getLogger(McpCheckBoxItem.class);
  /**
   * Fixed identifier returned by getIdentifier, the same for every instance.
   */
  private static final String IDENTIFIER = "DefaultProgramsItemIdentifier";
  /**
   * Its subscriptions are released by shutdown.
   */
  private final ButtonBinder binder = new ButtonBinder();
  /**
   * Holds the streams for isUiEnabled, getSelectedProgramIndex, getSimpleViewTitle and
   * getSimpleViewIcon under fixed string keys.
   */
  protected final ObservableCache observableCache = new ObservableCache();
  protected final T viewModel;
  protected final ResourceHelper resourceHelper;

  public McpCheckBoxItem(ResourceHelper resourceHelper, T viewModel) {
    this.viewModel = viewModel;
    this.resourceHelper = resourceHelper;
  }

  @Override
  public String getTitle() {
    return resourceHelper.getString(R.string.multicontrolpanel_programs_title);
  }

  @Override
  public Observable<Drawable> getIcon() {
    return Observable.just((Drawable) null);
  }

  @Override
  public Observable<Boolean> isAvailable() {
    return Observable.just(true);
  }

  @Override
  public Observable<Boolean> isUiEnabled() {
    // True only while the filtered list is non-empty and the view model allows a program change.
    // Both inputs must emit once before anything is emitted.
    return observableCache.getOrCreate(
        "ProgramsViewModel.isUiEnabled",
        () ->
            Observable.combineLatest(
                viewModel.filteredPrograms().observe(),
                viewModel.canChangeProgram(),
                (programs, canChangeProgram) -> programs.size() > 0 && canChangeProgram));
  }

  @Override
  public boolean showEnergyForecast() {
    return viewModel.hasEnergyForecast();
  }

  @Override
  public Observable<Integer> getWaterForecast() {
    // Forecasts are truncated by intValue, so 2.7 becomes 2, and null passes through as null.
    return viewModel.getWaterForecast().map(forecast -> forecast == null ? null : forecast.intValue());
  }

  @Override
  public Observable<Integer> getEnergyForecast() {
    // Same truncation and null handling as the water forecast.
    return viewModel.getEnergyForecast().map(forecast -> forecast == null ? null : forecast.intValue());
  }

  @Override
  public String getWaterForecastText() {
    return viewModel.getWaterForecastText();
  }

  @Override
  public String getEnergyForecastText() {
    return viewModel.getEnergyForecastText();
  }

  @Override
  @NonNull
  public ReadableProperty<List<String>> zenraRioKeywords() {
    // A new empty property is created on every call.
    return ValueProperty.create(CollectionUtils.<String>listOf());
  }

  @Override
  public void shutdown() {
    binder.unsubscribeAll();
  }

  @Override
  public Map getAttributes() {
    return AttributesUtils.getAttributes(this);
  }

  @Override
  public Observable<List<McpProgramsItemData>> programInformation() {
    Observable<List<ProgramItemViewModel>> filteredPrograms = viewModel.filteredPrograms().observe();

    return filteredPrograms.switchMap(
        programViewModels -> {
          // item observables are combined in chunks of 128
          List<List<ProgramItemViewModel>> programGroups =
              CollectionUtils.chunked(programViewModels, 128);
          if (programGroups == null || programGroups.size() == 0) {
            return Observable.just(CollectionUtils.<McpProgramsItemData>listOf());
          }

          // Each program's stream gets the position indexOf finds in the full filtered list, so
          // its selection and executability checks use that position. onBackpressureLatest keeps
          // only the newest item when downstream lags.
          List<List<Observable<McpProgramsItemData>>> chunkedObservables =
              CollectionUtils.map(
                  programGroups,
                  group ->
                      CollectionUtils.map(
                          group,
                          program ->
                              getMcpProgramsItemDataObservable(
                                      programViewModels.indexOf(program), program)
                                  .onBackpressureLatest()));

          // Each chunk is combined into one list, then the chunk lists are combined and flattened
          // in order. For example, 300 programs become chunks of 128, 128 and 44, then one list of
          // 300 items.
          List<Observable<List<McpProgramsItemData>>> chunkedResults =
              CollectionUtils.map(chunkedObservables, itemList -> Observables.combine(itemList, d -> d));

          return Observables.combine(chunkedResults, itemList -> CollectionUtils.flatMap(itemList, d -> d));
        });
  }

  @NonNull
  private Observable<McpProgramsItemData> getMcpProgramsItemDataObservable(Integer position,
      ProgramItemViewModel program) {
    Observable<String> title = getProgramTitle(program);
    Observable<Drawable> icon = getProgramIcon(program);
    // A null icon stream is replaced by a single null drawable so combineLatest can still emit.
    // The arguments follow ProgramItemFactory's order: title, icon, selected flag, executable
    // flag, and the resource id looked up by the program key.
    return Observable.combineLatest(title, icon == null ? Observable.just((Drawable) null) : icon,
        getSelectedProgramIndex().map(index -> ObjectUtils.isEqual(index, position)),
        isProgramExecutable(position),
        Observable.just(resourceHelper.getIdByName(program.getKey())),
        ProgramItemFactory.INSTANCE);
  }

  @Override
  public Observable<Boolean> isProgramExecutable(int index) {
    // Stays false for an index outside the filtered list or for a program without a description.
    Observable<Boolean> selectable = Observable.just(false);

    ProgramItemViewModel program = getProgram(index);
    if (program != null) {
      ProgramDescription description = program.getProgramDescription();
      if (description != null) {
        // Executable whenever the program's execution mode is anything other than NONE, and it
        // follows later mode changes.
        selectable = description.programExecution().observe()
            .map(execution -> execution != ProgramExecution.NONE);
      }
    }

    return selectable;
  }

  @Override
  public ProgramItemViewModel getProgram(int index) {
    // Reads the current snapshot, not a stream. Indexes below 0 or past the end return null.
    List<ProgramItemViewModel> programs = viewModel.filteredPrograms().get();
    if (index < 0 || index >= programs.size()) {
      return null;
    }

    return programs.get(index);
  }

  @Override
  public Observable<Integer> getSelectedProgramIndex() {
    // Emits the position of the first program whose key equals the chosen program's key, or null
    // when nothing is chosen or no key matches. For example, keys [A, B, C] with B chosen emit 1.
    return observableCache.getOrCreate(
        "ProgramsViewModel.getSelectedProgramIndex",
        () ->
            Observable.combineLatest(
                viewModel.filteredPrograms().observe(),
                viewModel.chosenProgram().observe(),
                (modelList, chosenProgram) -> {
                  for (int i = 0; i < modelList.size(); ++i) {
                    ProgramItemViewModel programModel = modelList.get(i);
                    // A null choice or a null list entry is skipped rather than matched.
                    if (chosenProgram == null || programModel == null) {
                      continue;
                    }

                    String keyA = chosenProgram.getKey();
                    String keyB = programModel.getKey();
                    if (keyA != null && keyB != null && keyA.equals(keyB)) {
                      return i;
                    }
                  }

                  return null;
                }));
  }

  @Override
  public Observable<ProgramDescription> getSelectedProgram() {
    return viewModel.chosenProgram().observe();
  }

  @Override
  public int getCurrentSelectedProgramIndex() {
    // Snapshot counterpart of getSelectedProgramIndex. It returns -1 instead of null when nothing
    // is chosen or no key matches.
    List<ProgramItemViewModel> modelList = CollectionUtils.copyList(viewModel.filteredPrograms().get());

    ProgramDescription chosenProgram = viewModel.chosenProgram().get();

    for (int i = 0; i < modelList.size(); ++i) {
      ProgramItemViewModel programModel = modelList.get(i);
      if (chosenProgram == null) {
        continue;
      }

      String comparable = chosenProgram.getKey();
      if (ObjectUtils.isEqual(comparable, programModel.getKey())) {
        return i;
      }
    }

    return -1;
  }

  @Override
  public void setSelectedProgram(int index) {
    List<ProgramItemViewModel> programs = viewModel.filteredPrograms().get();
    // An out-of-range index such as -1 clears the choice by setting null.
    ProgramDescription program = index >= 0 && index < programs.size() ? programs.get(index).getProgramDescription() : null;
    viewModel.chosenProgram().set(program);
  }

  @Override
  public Observable<String> getSimpleViewTitle() {
    // With an empty program list and no choice, it shows the empty text. With no choice, it shows
    // the prompt for the current section. Otherwise it shows the chosen program's title. It uses
    // the unfiltered programs list, so a filter that hides every program still shows the prompt.
    // switchOnNext follows only the latest inner stream.
    return observableCache.getOrCreate(
        "ProgramsViewModel.getSimpleViewTitle",
        () ->
            Observable.switchOnNext(
                Observable.combineLatest(viewModel.programs().observe(), viewModel.chosenProgram().observe(),
                    (programs, chosenProgram) -> {
                      boolean hasSelection = chosenProgram != null;
                      if (programs.size() == 0 && !hasSelection) {
                        return Observable.just(
                            resourceHelper.getString(R.string.multicontrolpanel_programs_activeview_empty));
                      } else if (!hasSelection) {
                        return Observable.just(getTitleNoSelection(viewModel.selectedSectionId().get()));
                      }

                      // If the lookup returns null, getProgramTitle emits a null title.
                      ProgramItemViewModel program = viewModel.getProgramsItemViewModel(chosenProgram);
                      return getProgramTitle(program);
                    })));
  }

  @Override
  public Observable<Drawable> getSimpleViewIcon() {
    // Follows only the chosen program; when nothing is chosen, it emits a null drawable.
    return observableCache.getOrCreate(
        "ProgramsViewModel.getSimpleViewIcon",
        () ->
            viewModel
                .chosenProgram()
                .observe()
                .switchMap(
                    programDescription -> {
                      if (programDescription == null) {
                        return Observable.just((Drawable) null);
                      }

                      ProgramItemViewModel program = viewModel.getProgramsItemViewModel(programDescription);
                      return getProgramIcon(program);
                    }));
  }

  @Override
  public String getTitleNoSelection(String sectionId) {
    // The section id is not used in this default.
    return resourceHelper.getString(R.string.multicontrolpanel_programs_activeview_prompt);
  }

  @Override
  public Observable<String> getProgramTitle(ProgramItemViewModel programViewModel) {
    // Emits the title once and does not follow later title changes.
    String title = programViewModel != null ? programViewModel.getTitle() : null;
    return Observable.just(title);
  }

  @Override
  public Observable<CharSequence> getSelectedProgramDescription() {
    // For each chosen program, builds the title and description, each emitted once, and joins them
    // with ResourceTextCombiner. When nothing is chosen, it emits null.
    return Observable.switchOnNext(
        getSelectedProgram()
            .map(program -> {
              if (program == null) {
                return Observable.just((CharSequence) null);
              }
              ProgramItemViewModel programViewModel = viewModel.getProgramsItemViewModel(program);
              Observable<String> title = getProgramDescriptionTitle(programViewModel);
              Observable<String> detail = Observable.just(getProgramDescription(programViewModel));
              return Observable.combineLatest(title, detail, ResourceTextCombiner.of(resourceHelper));
            }));
  }

  @Nullable
  @Override
  public String getProgramDescription(ProgramItemViewModel programViewModel) {
    return programViewModel != null ? programViewModel.getDescription() : null;
  }

  @Nullable
  @Override
  public Observable<Drawable> getProgramIcon(ProgramItemViewModel programViewModel) {
    // A null view model yields a single null drawable rather than a null stream.
    Observable<Drawable> icon = Observable.just((Drawable) null);
    return programViewModel != null ? programViewModel.getIcon() : icon;
  }

  public boolean isSortPrograms() {
    return false;
  }

  @Override
  public Observable<Boolean> isFilterable() {
    return viewModel.isFilterable();
  }

  @Override
  public Observable<List<String>> getFilters() {
    return viewModel.programSearchFilter();
  }

  @Override
  public void setFilter(String filterKey) {
    String currentKey = viewModel.filteredProgramKey().get();
    // Writes only when the key really changes, with null counted as a value. For example, null to
    // "x" or "x" to null writes, while "x" to "x" or null to null leaves the property alone.
    if ((filterKey != null || currentKey != null) && (currentKey == null || !currentKey.equals(filterKey))) {
      viewModel.filteredProgramKey().set(filterKey);
    }
  }

  @Override
  public String getSearchFilter() {
    return viewModel.searchTerm().get();
  }

  @Override
  public void setSearchFilter(String filterKey) {
    String currentKey = viewModel.searchTerm().get();
    // Same change check as setFilter, applied to the search term.
    if ((filterKey != null || currentKey != null) && (currentKey == null || !currentKey.equals(filterKey))) {
      viewModel.searchTerm().set(filterKey);
    }
  }

  @Override
  public String getSelectedFilter() {
    return viewModel.filteredProgramKey().get();
  }

  @Override
  public Observable<Boolean> shouldShowSearchField() {
    return viewModel.shouldShowSearchField();
  }

  private Observable<String> getProgramDescriptionTitle(ProgramItemViewModel programViewModel) {
    String title = programViewModel != null ? programViewModel.getTitle() : null;
    return Observable.just(title);
  }

  @Override
  public String getDescription() {
    return null;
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

}
