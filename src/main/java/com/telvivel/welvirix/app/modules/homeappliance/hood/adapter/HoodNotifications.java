/*
 * Supplies the hood's notification streams to the HomeApplianceNotifications base, which is built
 * from the resource helper and the view model.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.adapter;

import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceNotifications;
import com.telvivel.welvirix.app.modules.homeappliance.hood.HoodViewModel;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class HoodNotifications extends HomeApplianceNotifications<HoodViewModel> {
   public HoodNotifications(ResourceHelper resourceHelper, HoodViewModel viewModel) {
      super(resourceHelper,viewModel);
   }

   @Override
   protected List<Observable<Notification>> getNotificationObservables() {
      // Only the local-control-active notification from the base class is offered; no
      // hood-specific notification streams are added.
      return CollectionUtils.<Observable<Notification>>listOf( localControlActive( ));
   }

}
