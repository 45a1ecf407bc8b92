/*
 * Ties the generic refrigeration section controller to RefrigerationMainModule and
 * RefrigerationMainViewModel. It declares no members, so all of its behaviour comes from
 * RefrigerationSectionController.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.main.fragment;

import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments.RefrigerationSectionController;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.main.RefrigerationMainModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.main.viewmodel.RefrigerationMainViewModel;

public class RefrigerationMainFragment extends RefrigerationSectionController<RefrigerationMainModule, RefrigerationMainViewModel> {
}
