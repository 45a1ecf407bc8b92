/*
 * Builds the hood's program hints as a list of three observables: the active program, a boost hint
 * and the remote-start-allowed state, with the first and last coming from the ProgramHintProvider
 * base.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.adapter;

import com.telvivel.welvirix.app.modules.homeappliance.hood.HoodViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintProvider;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class HoodHints extends ProgramHintProvider<HoodViewModel> {
   public HoodHints(ResourceHelper resourceHelper, HoodViewModel viewModel) {
      super(resourceHelper, viewModel);
   }

   @Override
   protected List<Observable<Hint>> getHintObservables() {
      return CollectionUtils.<Observable<Hint>> listOf(
            activeProgram(),
            boostHint(),
            remoteControlStartAllowedSince()
      );
   }

   /**
    * Emits a default-style hint, titled with the boost feature's title, when the boost value check
    * yields TRUE; for FALSE or any other value it emits null instead of a Hint object.
    */
   private Observable<Hint> boostHint() {
      return viewModel.propertyHasValue("Cooking.Common.Option.Hood.Boost", Boolean.TRUE).map(
            aBoolean -> Boolean.TRUE == aBoolean
                  ? new Hint(viewModel.getFeatureKeyTitle("Cooking.Common.Option.Hood.Boost"), Hint.HintStyle.DEFAULT)
                  : null);
   }
}
