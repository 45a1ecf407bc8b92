/*
 * Adapts a home appliance view model to the multi control panel programs contract. The filtered
 * program list, chosen program, search term and filter key all live in the wrapped view model;
 * this class reads and writes them and derives display streams from them. Programs are addressed
 * by their position in the filtered list, and the chosen program is matched back to a position by
 * key. Favorite programs, recognised by their key prefix, are shown with the icon and title of the
 * program their base program option references. Several derived streams are stored in
 * observableCache under string keys, so repeated calls share one stream.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.base.ObservableCache;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.AttributesUtils;
import com.welvirix.app.widgets.controls.McpOptionsContract;
import com.welvirix.app.widgets.controls.McpProgramsItemData;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.hcpservice.ProgramExecution;

import java.util.List;
import java.util.Map;

import app.bindings.android.ViewEnabledBinder;

import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import rx.Observable;

/**
 * View Model for the Default Programs Multi Control Panel
 */
public class DefaultProgramsItem<T extends HomeApplianceViewModel> implements McpOptionsContract {
    /**
     * Returned by getIdentifier.
     */
    private final static String IDENTIFIER = "DefaultProgramsItemIdentifier";
    /**
     * Released in shutdown through unbindAll.
     */
    private final ViewEnabledBinder binder = new LoggingBinder();
    protected final T viewModel;
    protected final ResourceHelper resourceHelper;
    /**
     * Holds the derived streams built in this class, keyed by string, so each is built once per
     * instance.
     */
    protected final ObservableCache observableCache = new ObservableCache();

    public DefaultProgramsItem(ResourceHelper resourceHelper, T viewModel) {
        this.viewModel = viewModel;
        this.resourceHelper = resourceHelper;
    }

    /**
     * @return boolean Observable on if program can be changed
     */
    private Observable<Boolean> canChangeProgramForFavorite() {
        // Re-evaluated on each change of the selected program, and switchMap drops the stream for
        // the previous one. For a favorite, the answer is whether the base program option is
        // writable; otherwise it is the view model's general canChangeProgram.
        return observableCache.cache("ProgramsViewModel.canChangeProgramFromMcp", () ->
                viewModel
                        .getValueObservable("BSH.Common.Root.SelectedProgram")
                        .switchMap(selectedProgram -> {
                            if(selectedProgram instanceof ProgramDescription &&
                                    isProgramHAFavorite((ProgramDescription) selectedProgram)) {
                                return viewModel.isPropertyWritable("BSH.Common.Option.BaseProgram");
                            } else {
                                return viewModel.canChangeProgram();
                            }
                        })
        );
    }

    /**
     * @return the base program referenced by the base program option of the given program
     */
    private Observable<ProgramDescription> getBaseProgram(@NonNull ProgramDescription selectedProgram) {
        // A missing option or a missing referenced property yields a single null instead of an
        // error.
        OptionDescription<?> baseProgramOption = selectedProgram.getOption("BSH.Common.Option.BaseProgram");
        Observable o =
                (baseProgramOption!=null &&
                        baseProgramOption.getReferencedProperty()!=null) ?
                        baseProgramOption.getReferencedProperty().value().observe() :
                        Observable.just(null);

        // Casts each referenced value to ProgramDescription and passes null through unchanged.
        return o.map(basePrgm -> {
            if(null!=basePrgm)
                return (ProgramDescription)basePrgm;
            else
                return null;
        });
    }

    /**
     * @return title of the base program, or null if there is none
     */
    private Observable<String> getBaseProgramTitle(@NonNull ProgramDescription selectedProgram) {
        return getBaseProgram(selectedProgram).map((ProgramDescription basePrgm)->{
            // No base program gives a null title; otherwise the title is looked up by the base
            // program key.
            String title = (null!=basePrgm) ? resourceHelper.getTitleFromDao(basePrgm.getKey(), viewModel.getHomePrilaBex()) : null;
            return title;
        });
    }

    /**
     * @param item
     * @return observable of the data shown for the given program item
     */
    @NonNull
    private Observable<McpProgramsItemData> getMcpProgramsItemDataObservable(final Integer index, final ProgramItemViewModel item) {
        Observable<String> title = getProgramTitle(item);
        Observable<Drawable> icon = getProgramIcon(item);
        // combineLatest emits only after every source has emitted, so a missing icon stream is
        // replaced by one that emits a single null.
        if (icon == null) {
            icon = Observable.just(null);
        }

        // The item is marked selected when the current selected index equals its own index.
        // ProgramItemFactory rebuilds the whole record whenever any part changes, and the resource
        // id is looked up once from the item key.
        return Observable.combineLatest(
                title,
                icon,
                getSelectedProgramIndex().map(selectedIndex -> ObjectUtils.isEqual(selectedIndex, index)),
                isProgramExecutable(index),
                Observable.just(resourceHelper.getIdByName(item.getKey())),
                ProgramItemFactory.INSTANCE);
    }

    /**
     * Get program title
     *
     * @param programsItemViewModel
     * @return the name of the program
     */
    private Observable<String> getProgramDescriptionTitle(ProgramItemViewModel programsItemViewModel) {
        final String result;

        result = (programsItemViewModel != null) ? programsItemViewModel.getTitle() : null;

        return Observable.just(result);
    }


    private boolean isProgramHAFavorite(@NonNull ProgramDescription program) {
        // The same prefix test is repeated in getSimpleViewIcon and getSimpleViewTitle.
        return program.getKey().startsWith("BSH.Common.Program.Favorite.");
    }

    @Override
    public Observable<Drawable> getIcon() {
        // Noop
        return Observable.just(null);
    }

    @Override
    public Observable<Boolean> isAvailable() {
        // Noop
        return Observable.just(true);
    }

    @Override
    public ProgramItemViewModel getProgram(int index) {
        List<ProgramItemViewModel> programs = this.viewModel.filteredPrograms().get();
        // Out-of-range indexes, including negative ones, give null instead of an exception.
        return (index >= 0 && index < programs.size()) ? programs.get(index) : null;
    }

    @Nullable
    @Override
    public String getProgramDescription(ProgramItemViewModel program) {
        return (program != null) ? program.getDescription() : null;
    }

    @Nullable
    @Override
    public Observable<Drawable> getProgramIcon(ProgramItemViewModel program) {
        return (program != null) ? program.getIcon() : Observable.just(null);
    }

    @Override
    public Observable<Boolean> isProgramExecutable(int index) {
        // Returned when the index is out of range or the item has no program description.
        Observable default_ = Observable.just(false);

        ProgramItemViewModel program = getProgram(index);
        if (program != null) {
            // executable unless the program execution is NONE
            ProgramDescription pd = program.getProgramDescription();
            if (pd != null) {
                // Follows later changes to the execution value instead of reading it once.
                return pd.programExecution().observe().map(pe -> pe != ProgramExecution.NONE);
            }
        }
        return default_;
    }

    @Override
    public boolean showEnergyForecast() {
        return this.viewModel.hasEnergyForecast();
    }

    @Override
    public Observable<Integer> getEnergyForecast() {
        // A null forecast is passed on as null; other values are truncated to int by intValue.
        return viewModel.getEnergyForecast().map(forecast -> forecast == null ? null : forecast.intValue());
    }

    @Override
    public String getEnergyForecastText() {
        return viewModel.getEnergyForecastText();
    }

    public boolean isSortPrograms() {
        return false;
    }

    @Override
    public Observable<Integer> getWaterForecast() {
        // Same null handling and truncation as the energy forecast.
        return viewModel.getWaterForecast().map(forecast -> forecast == null ? null : forecast.intValue());
    }

    @Override
    public String getWaterForecastText() {
        return viewModel.getWaterForecastText();
    }

    /**
     * @return list of program name
     */
    @Override
    public Observable<List<McpProgramsItemData>> programInformation() {

        // switchMap rebuilds all item streams whenever the filtered list changes and drops the
        // streams built for the old list.
        return viewModel.filteredPrograms().observe().switchMap(programs -> {


            /*
             partition the list into multiple lists of at most 128 items each, every partition is combined on its own.
             */
            List<List<ProgramItemViewModel>> partitions = CollectionUtils.partition(programs, 128);
            // Each item's index is its first position in the whole filtered list, found by
            // indexOf, which matches the positions used by getSelectedProgramIndex.
            // onBackpressureLatest keeps only the newest record of an item when downstream lags.
            // The partition lists are combined again and flattened, so the result keeps the item
            // order.
            if (partitions != null && !partitions.isEmpty()) {
                // Now we have list with each element is a list of max length 128.

                List<Observable<List<McpProgramsItemData>>> mcpProgramsItemDatas =
                        // combine the observables of each partition to a single observable of list of McpProgramsItemData
                        CollectionUtils.map(
                                CollectionUtils.map(partitions,
                                        list -> CollectionUtils.map(list,
                                                programsItemViewModel -> getMcpProgramsItemDataObservable(programs.indexOf(programsItemViewModel), programsItemViewModel).onBackpressureLatest()
                                        )
                                ), listOfObservables -> ObservableUtils.combineAs(listOfObservables, programsItemData -> programsItemData));

                // combine the partition observables and flatten them to one single list.
                return ObservableUtils.combineAs(mcpProgramsItemDatas, listOfList -> CollectionUtils.flatMapUnchecked(listOfList, programItem -> programItem));
            } else {
                // With no partitions, an empty list is emitted at once.
                return Observable.just(CollectionUtils.listOf());
            }
        });
    }


    @Override
    public int getLayoutIdentifier() {
        return 0;
    }

    @Override
    public void setSelectedProgram(int index) {
        List<ProgramItemViewModel> list = this.viewModel.filteredPrograms().get();
        // An out-of-range index clears the chosen program by setting null.
        this.viewModel.chosenProgram().set((index >= 0 && index < list.size()) ? list.get(index).getProgramDescription() : null);

    }

    /**
     * Get the current selected program index.
     */
    @Override
    public int getCurrentSelectedProgramIndex() {
        // Starts at 0 and stays 0 when nothing is chosen or no key matches, which is the same
        // result as a match on the first item. getSelectedProgramIndex yields null in those cases
        // instead.
        int index = 0;
        List<ProgramItemViewModel> programsItemList = CollectionUtils.copyList(this.viewModel.filteredPrograms().get());
        final ProgramDescription selectedProgram = this.viewModel.chosenProgram().get();

        /**
         * Iterate though all the programs and get selected program index.
         */
        for (int i = 0; i < programsItemList.size(); i++) {
            ProgramItemViewModel programsItemViewModel = programsItemList.get(i);

            if (selectedProgram != null) {
                if (ObjectUtils.isEqual(selectedProgram.getKey(), programsItemViewModel.getKey())) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    @Override
    public void setSearchFilter(String filter) {
        String current = viewModel.searchTerm().get();
        // Writes only when the term changes. Both null, or equal strings, skip the write; null
        // replacing a term, or a term replacing null, is written.
        if ((filter != null || current != null)
                && (current == null || !current.equals(filter))) {
            viewModel.searchTerm().set(filter);
        }
    }

    @Override
    public Observable<List<String>> getFilters() {
        return viewModel.programSearchFilter();
    }

    /**
     * Set the current filter key to the given value
     *
     * @param filter - String
     */
    @Override
    public void setFilter(String filter) {
        String current = viewModel.filteredProgramKey().get();
        // Same change test as setSearchFilter, applied to the filter key.
        if ((filter != null || current != null)
                && (current == null || !current.equals(filter))) {
            viewModel.filteredProgramKey().set(filter);
        }
    }

    /**
     * Get currently set filter
     */
    @Override
    public String getSelectedFilter() {
        return viewModel.filteredProgramKey().get();
    }

    @Override
    @Nullable
    public String getPropertyKey() {
        // Noop
        return null;
    }

    @NonNull
    @Override
    public ReadableProperty<List<String>> zenraRioKeywords() {
        // A new property holding an empty list is created on each call.
        return ValueProperty.create(CollectionUtils.listOf());
    }

    @Override
    public Map getAttributes() {
        return AttributesUtils.getAttributes(this);
    }

    @Override
    public Observable<Boolean> shouldShowSearchField() {
        return viewModel.shouldShowSearchField();
    }

    @Override
    public Observable<Boolean> isFilterable() {
        return viewModel.isFilterable();
    }

    @Override
    public String getSearchFilter() {
        return viewModel.searchTerm().get();
    }

    @Override
    public void shutdown() {
        binder.unbindAll();
    }



    @Override
    public Observable<CharSequence> getSelectedProgramDescription() {
        // A chosen program yields its item's title and description joined by formatBoldWithSeparator. No
        // chosen program yields null.
        return Observable.switchOnNext(getSelectedProgram()
                .map(program -> {
                    if (null != program) {
                        // If pivm is null, both the title and the description reach
                        // formatBoldWithSeparator as null.
                        ProgramItemViewModel pivm = viewModel.getProgramsItemViewModel(program);
                        return Observable.combineLatest(
                                getProgramDescriptionTitle(pivm),
                                Observable.just(getProgramDescription(pivm)),
                                resourceHelper::formatBoldWithSeparator
                        );
                    } else {
                        return Observable.just(null);
                    }
                }));
    }

    @Override
    public Observable<ProgramDescription> getSelectedProgram() {
        return viewModel.chosenProgram().observe();
    }

    @Override
    public String getTitleNoSelection(String sectionId) {
        return resourceHelper.getString(R.string.multicontrolpanel_programs_activeview_prompt);
    }

    @Override
    public Observable<Drawable> getSimpleViewIcon() {
        // Rebuilt whenever the full program list or the chosen program changes, and switchOnNext
        // follows the icon stream of the latest pair. No chosen program, or an empty list, gives a
        // single null icon.
        return observableCache.cache("ProgramsViewModel.getSimpleViewIcon", () -> Observable.switchOnNext(
                Observable.combineLatest(
                        viewModel.programs().observe(),
                        viewModel.chosenProgram().observe(),
                        (list, selectedProgram) -> {
                            if(selectedProgram != null && !list.isEmpty()) {
                                if(selectedProgram.getKey().startsWith("BSH.Common.Program.Favorite.")) {
                                    // favorite
                                    return getBaseProgramIcon(selectedProgram);
                                } else {
                                    // select from list
                                    ProgramItemViewModel pivm = viewModel.getProgramsItemViewModel(selectedProgram);
                                    return getProgramIcon(pivm);

                                }
                            } else {
                                return Observable.just(null);
                            }
                        }
                )));
    }

    /**
     * Gets the icon of a given base program. which is necessary to map from favorite program to its corresponding base program.
     * @param program favorite program (BSH.Common.Program.Favorite.*)
     * @return icon of the base program, or null if there is none
     */
    protected Observable<Drawable> getBaseProgramIcon(@NonNull ProgramDescription program) {
        // switchMap follows the icon of the latest base program; no base program gives null.
        return getBaseProgram(program).switchMap((ProgramDescription basePrgm)->{
            return(null!=basePrgm) ?
                    resourceHelper.getIconObservable(basePrgm.getKey(), viewModel.getHomePrilaBex()) :
                    Observable.just(null);
        });
    }

    @Override
    public Observable<String> getSimpleViewTitle() {
        // Cached like the icon and driven by the same two streams.
        return observableCache.cache("ProgramsViewModel.getSimpleViewTitle", () -> Observable.switchOnNext(
                Observable.combineLatest(
                        viewModel.programs().observe(),
                        viewModel.chosenProgram().observe(),
                        (list, selectedProgram) -> {
                            // A chosen program counts only when its available flag is true at the
                            // time of the emission; the flag is read once per emission, not
                            // observed.
                            final boolean programsAvailable = (selectedProgram != null) && selectedProgram.available().get();

                            // Example: an empty list with no available chosen program shows the
                            // empty message, and a non-empty list with none shows the prompt. An
                            // available chosen program is titled even when the list is empty.
                            if(list.isEmpty() && !programsAvailable) {
                                // programs list is empty and no program available
                                return Observable.just(resourceHelper.getString(R.string.multicontrolpanel_programs_activeview_empty));
                            } else if(!programsAvailable) {
                                // no program selected
                                String sectionId = viewModel.selectedSectionId().get();
                                // The section id is passed on, but getTitleNoSelection in this
                                // class returns the same prompt for every section.
                                return Observable.just(getTitleNoSelection(sectionId));
                            } else if(selectedProgram.getKey().startsWith("BSH.Common.Program.Favorite.")) {
                                    // favorite
                                    return getBaseProgramTitle(selectedProgram);
                            } else {
                                // selected from list
                                return getProgramTitle(viewModel.getProgramsItemViewModel(selectedProgram));
                            }
                        }
                )));
    }

    /**
     * @param item program item
     * @return Title of the program item, or null if there is no item.
     */
    @Override
    public Observable<String> getProgramTitle(ProgramItemViewModel item) {
        return Observable.just((item != null) ? item.getTitle() : null);
    }

    @Override
    public Observable<Boolean> isUiEnabled() {
        // The panel is enabled only while the filtered list is non-empty and the program may be
        // changed under the favorite-aware rule of canChangeProgramForFavorite.
        return observableCache.cache("ProgramsViewModel.isUiEnabled", () -> Observable.combineLatest(this.viewModel.filteredPrograms().observe(), canChangeProgramForFavorite(), (list, aBoolean) -> (!list.isEmpty()) && aBoolean));

    }

    @Override
    public String getTitle() {
        return resourceHelper.getString(R.string.multicontrolpanel_programs_title);
    }


    @Override
    public String getDescription() {
        // Noop
        return null;
    }

    @Override
    public String getIdentifier() {
        return IDENTIFIER;
    }


    @Override
    public Observable<Integer> getSelectedProgramIndex() {

        // Recomputed on changes to the filtered list or the chosen program. It gives the first
        // position whose key equals the chosen key, skipping null items and null keys, or null
        // when nothing matches.
        return  observableCache.cache("ProgramsViewModel.getSelectedProgramIndex",
                () ->  Observable.combineLatest(viewModel.filteredPrograms().observe(),
                viewModel.chosenProgram().observe(),
                 (list, chosenProgram) -> {
                     for (int i = 0; i < list.size(); i++) {
                         ProgramItemViewModel item = list.get(i);
                         if (chosenProgram != null && item != null && chosenProgram.getKey() != null && item.getKey() != null && chosenProgram.getKey().equals(item.getKey())) {
                             return i;
                         }
                     }
                     // no program of the list is chosen
                     return null;
                 }
        ));
    }
}
