/*
 * Section screen for fridge-freezers with no body of its own; RefrigerationSectionController
 * supplies all behaviour, typed here to FridgeFreezerModule and its VacationModeOverview view
 * model.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.fragments;

import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments.RefrigerationSectionController;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer2.FridgeFreezerModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.overview.VacationModeOverview;

public class FridgeFreezerFragment extends RefrigerationSectionController<FridgeFreezerModule,VacationModeOverview> {
}
