/*
 * Program-list item whose behaviour changes when the selected section id contains "Dishes":
 * filters and programs are then sorted and a dish-specific prompt is shown. It derives whether the
 * list UI is enabled from the wrapped view model's programs and permission to change program. For
 * filterable lists it returns feature icons instead of program icons.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven2;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DefaultProgramsItem;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class DishProgramViewModel<T extends HomeApplianceViewModel> extends DefaultProgramsItem<T> {

    final private static String dishesKeyword = "Dishes";

    public DishProgramViewModel(final ResourceHelper resourceHelper, final T vm) {
        super(resourceHelper, vm);
    }


    @Override
    public Observable<Boolean> isUiEnabled() {
        // combineLatest recomputes on each change of either source. The UI is enabled when the
        // list is non-empty and the program can be changed, or whenever the list is filtered. For
        // example, an empty list with canChangeProgram true stays disabled unless
        // isProgramListFiltered is true.
        return observableCache.cache("CookingProgramsViewModel.isUiEnabled",
                () -> Observable.combineLatest
                        (
                                viewModel.filteredPrograms().observe(),
                                viewModel.canChangeProgram(),
                                (programs, canChangeProgram) ->
                                        (programs.size() > 0 && canChangeProgram) || viewModel.isProgramListFiltered()
                        )
        );
    }

    @Override
    public Observable<Drawable> getProgramIcon(ProgramItemViewModel programViewModel) {

        if(programViewModel != null){
            // Filterable lists show the program's feature (dishes) icon instead of its own icon.
            return isFilterable().concatMap(isFilterable -> isFilterable ?
                    programViewModel.getFeatureIcon() :
                    programViewModel.getIcon());
        }

        return super.getProgramIcon(null);
    }

    @Override
    public Observable<List<String>> getFilters() {
        return super.getFilters().map(filters -> {

            // Sorts the emitted list in place in natural String order, so the list coming from
            // super.getFilters is itself reordered.
            if(isDishesSelected()){
                Collections.sort(filters);
            }

            return filters;
        });
    }

    @Override
    public String getTitleNoSelection(String selectedSectionId) {
        // A null section id yields null rather than either prompt.
        if(selectedSectionId != null){
            return isDishesSelected() ?
                    resourceHelper.getString(R.string.multicontrolpanel_programs_activeview_prompt_select_dish) :
                    resourceHelper.getString(R.string.multicontrolpanel_programs_activeview_prompt);
        }

        return null;
    }

    @Override
    public boolean isSortPrograms() {
        return isDishesSelected();
    }

    private boolean isDishesSelected(){
        // A case-sensitive substring check, so a section id containing "Dishes" anywhere counts as
        // a dish section.
        return viewModel.selectedSectionId().get().contains(dishesKeyword);
    }
}
