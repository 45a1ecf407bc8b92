package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;

import java.util.List;

import rx.b_2;

/**
 * View model for cleaning robot filters: filter names, the selection and the areas.
 */
public interface CleaningRobotFilterView extends ProgramViewModel
{
   void setSelectedFilter(final String filter);


   void setFilters(final List<String> filters);


   b_2<List<String>> getFilters();


   List<String> getSelectedItems();


   b_2<List<Area>> getAreas();

   b_2<String> getTitle5();
}
