/*
 * Adapts the shared program-list item to the Dishes section, and every override checks the current
 * section selection at the moment it runs. When the wrapped view model's selected section id
 * contains "Dishes", the prompt asks for a dish, programs are flagged for sorting, filters come
 * out sorted, and icons come from the program's own item view model. Otherwise each override falls
 * back to the base class.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DefaultProgramsItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramItemViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class DishesProgramsViewModel<T extends HomeApplianceViewModel> extends DefaultProgramsItem<T> {

    private static final String DISHES_SECTION = "Dishes";

    public DishesProgramsViewModel(ResourceHelper resourceHelper, T viewModel) {
        super(resourceHelper, viewModel);
    }

    private boolean isDishesSectionSelected() {
        // This is a substring test, so a section id such as "Cooking.Oven.ProgramGroup.Dishes"
        // also counts as the Dishes section.
        return viewModel.selectedSectionId().get().contains(DISHES_SECTION);
    }

    @Override
    public String getTitleNoSelection(String sectionName) {
        // A null section name yields a null title whatever section is selected.
        if (sectionName != null) {
            return isDishesSectionSelected()
                    ? resourceHelper.getString(R.string.multicontrolpanel_programs_activeview_prompt_select_dish)
                    : resourceHelper.getString(R.string.multicontrolpanel_programs_activeview_prompt);
        }
        return null;
    }

    @Override
    public boolean isSortPrograms() {
        return isDishesSectionSelected();
    }

    @Override
    public Observable<Boolean> isUiEnabled() {
        // Java precedence groups this as (list non-empty && program changeable) || list filtered.
        // So an empty filtered list still keeps the UI enabled, while an empty unfiltered list
        // disables it.
        return observableCache.cache("CookingProgramsViewModel.isUiEnabled", () -> Observable.combineLatest(viewModel.filteredPrograms().observe(), viewModel.canChangeProgram(), (progs, start) -> !progs.isEmpty() && start || viewModel.isProgramListFiltered()));

    }

    @Override
    public Observable<Drawable> getProgramIcon(ProgramItemViewModel viewModel) {
        // A null item skips the section check and always goes to the base icon lookup with null.
        if (viewModel != null) {
            if (isDishesSectionSelected()) return viewModel.getIcon();
            return super.getProgramIcon(viewModel);
        }

        return super.getProgramIcon(null);
    }

    /**
     * The section is checked each time a filter list is emitted. The list is sorted in place by
     * natural order and the same instance is returned.
     */
    private List sortIfDishesSection(List list) {
        if (isDishesSectionSelected()) {
            Collections.sort(list);
        }
        return list;
    }

    @Override
    public Observable<List<String>> getFilters() {
        return super.getFilters().map(this::sortIfDishesSection);
    }

    @Override
    protected Observable<Drawable> getBaseProgramIcon(@NonNull ProgramDescription programDescription) {
        // In the Dishes section the base icon is replaced by the program item's icon, reached
        // through getProgramIcon, which returns the item's own icon in this section.
        if (isDishesSectionSelected()) {
            return getProgramIcon(viewModel.getProgramsItemViewModel(programDescription));
        }
        return super.getBaseProgramIcon(programDescription);
    }
}
