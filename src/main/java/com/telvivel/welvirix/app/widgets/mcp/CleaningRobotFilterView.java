package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;

import java.util.List;

import rx.Observable;

/**
 * Declares a program view model that also offers a filter list, selected items, an area list and a
 * title stream, with setters for the selected filter and filters.
 */
public interface CleaningRobotFilterView extends ProgramViewModel
{
   void setSelectedFilter(final String filter);


   void setFilters(final List<String> filters);


   Observable<List<String>> getFilters();


   List<String> getSelectedItems();


   Observable<List<Area>> getAreas();

   Observable<String> getTitle5();
}
