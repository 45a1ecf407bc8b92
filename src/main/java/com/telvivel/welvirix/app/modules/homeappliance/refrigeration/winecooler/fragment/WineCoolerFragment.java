/*
 * Ties the generic refrigeration section controller to the wine cooler module and view model
 * types; the class body is empty, so all behavior comes from the superclass.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.winecooler.fragment;

import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments.RefrigerationSectionController;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.winecooler.WineCoolerModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.winecooler.viewmodel.WineCoolerViewModel;

public class WineCoolerFragment extends RefrigerationSectionController<WineCoolerModule, WineCoolerViewModel> {
}
