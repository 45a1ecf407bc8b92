/*
 * Contract for a programs view model. It offers streams for the program rows, the selection,
 * filters, the search field, titles, icons and the description. Its setters receive what
 * ProgramsWidget reports back: the chosen filter, the search keyword and the clicked row position.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.welvirix.app.widgets.controls.McpProgramsItemData;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramItemViewModel;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.List;

import rx.Observable;

public interface ProgramsViewModel extends ProgramViewModel
{
   Observable<List<McpProgramsItemData>> programInformation();


   Observable<ProgramDescription> getSelectedProgram();


   /**
    * ProgramsWidget passes the clicked row's adapter position, so the index counts rows in the
    * order of the last list from programInformation.
    */
   void setSelectedProgram(final int index);


   int getCurrentSelectedProgramIndex();


   String getTitleNoSelection(final String deviceName);


   Observable<Boolean> isFilterable();


   String getSelectedFilter();


   void setFilter(final String filterName);


   Observable<List<String>> getFilters();


   ProgramItemViewModel getProgram(int index);


   Observable<Drawable> getProgramIcon(final ProgramItemViewModel program);


   Observable<String> getProgramTitle(final ProgramItemViewModel program);


   Observable<Boolean> isProgramExecutable(int index);


   Observable<String> getSimpleViewTitle();


   Observable<Drawable> getSimpleViewIcon();


   Observable<Boolean> shouldShowSearchField();


   /**
    * Can return null for an item that has no description.
    */
   @Nullable
   String getProgramDescription(final ProgramItemViewModel item);


   Observable<CharSequence> getSelectedProgramDescription();


   Observable<Integer> getSelectedProgramIndex();


   String getSearchFilter();


   void setSearchFilter(final String filter);
}
