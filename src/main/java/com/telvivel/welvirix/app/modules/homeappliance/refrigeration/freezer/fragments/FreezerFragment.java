/*
 * Freezer section screen with no body of its own: all behaviour comes from
 * RefrigerationSectionController, typed here to FreezerModule and its FreezerViewModel.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.freezer.fragments;

import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments.RefrigerationSectionController;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.freezer.FreezerModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.freezer.viewmodels.FreezerViewModel;

public class FreezerFragment extends RefrigerationSectionController<FreezerModule,FreezerViewModel> {
}
