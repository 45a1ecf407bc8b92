/*
 * Declares the data source for a program picker: a free-text search filter, a list of category
 * filters with one selected, and the selected program as an index, a description and a stream. It
 * also covers per-program item data, executability by key, and title, description and icon lookups
 * for a ProgramItemViewModel. Plain getters return the current state and observables report
 * changes, while setters push choices back.
 */
package com.welvirix.app.widgets.controls;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramItemViewModel;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.List;

import rx.Observable;

public interface ProgramSelectionControl extends McpDataSource {

    String getSearchFilter();

    void setSearchFilter(String text);

    Observable<Boolean> shouldShowSearchField();

    Observable<List<String>> getFilters();

    String getSelectedFilter();

    void setFilter(String filter);

    Observable<Boolean> isFilterable();

    /**
     * Current selection read directly; getSelectedProgramIndex gives the same value as a stream.
     */
    int getCurrentSelectedProgramIndex();

    Observable<Integer> getSelectedProgramIndex();

    Observable<ProgramDescription> getSelectedProgram();

    Observable<CharSequence> getSelectedProgramDescription();

    void setSelectedProgram(int index);

    Observable<List<McpProgramsItemData>> programInformation();

    Observable<Boolean> isProgramExecutable(int key);

    Observable<String> getSimpleViewTitle();

    Observable<Drawable> getSimpleViewIcon();

    String getTitleNoSelection(String title);

    ProgramItemViewModel getProgram(int i);

    Observable<String> getProgramTitle(ProgramItemViewModel viewModel);

    /**
     * May return null when a program has no description text.
     */
    @Nullable
    String getProgramDescription(ProgramItemViewModel viewModel);

    Observable<Drawable> getProgramIcon(ProgramItemViewModel viewModel);
}
