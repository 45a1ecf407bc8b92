package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import android.support.annotation.ag;

import com.telvivel.welvirix.app.modules.homeappliance.programs.ApplianceProgram;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.List;

import rx.b_2;

/**
 * View model for a program picker: observable program rows, a selection, a category filter and a
 * search text.
 */
public interface ProgramsViewModel extends ProgramViewModel
{
   b_2<List<ProgramInformationItem>> programInformation();


   b_2<ProgramDescription> getSelectedProgram();


   /**
    * Index refers to the position in the currently shown program list.
    */
   void setSelectedProgram(final int index);


   int getCurrentSelectedProgramIndex();


   String getTitleNoSelection(final String deviceName);


   b_2<Boolean> isFilterable();


   String getSelectedFilter();


   void setFilter(final String filterName);


   b_2<List<String>> getFilters();


   ApplianceProgram getProgram(int index);


   b_2<Drawable> getProgramIcon(final ApplianceProgram program);


   b_2<String> getProgramTitle(final ApplianceProgram program);


   b_2<Boolean> isProgramExecutable(int index);


   b_2<String> getSimpleViewTitle();


   b_2<Drawable> getSimpleViewIcon();


   b_2<Boolean> shouldShowSearchField();


   /**
    * May return null when the program has no description.
    */
   @ag
   String getProgramDescription(final ApplianceProgram item);


   b_2<CharSequence> getSelectedProgramDescription();


   b_2<Integer> getSelectedProgramIndex();


   String getSearchFilter();


   void setSearchFilter(final String filter);
}
