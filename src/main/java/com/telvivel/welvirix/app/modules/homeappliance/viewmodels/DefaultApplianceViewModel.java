/*
 * Fallback appliance view model with no appliance-specific content: it passes every dependency to
 * HomeApplianceViewModel, returns no sections, sets up no section id, and supplies no detail
 * notification or program hint data source.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import app.devsettings.DeveloperSettings;
import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DefaultApplianceViewModel extends HomeApplianceViewModel {

  public DefaultApplianceViewModel(
      HomeAppliance appliance,
      HomeAppliance2 applianceDao,
      UnitFormatting unitFormatting,
      DaoManager appSettings,
      ResourceHelper resourceHelper,
      Context context,
      FileManager fileManager,
      RestClient client,
      TrackActionUC robotPositionUC,
      HomeApplianceController featureKeyIconUC,
      EventBus eventBus,
      @NonNull FeatureToggleChecker featureToggles,
      @NonNull GetOtherAssetsUC otherAssetsUC,
      @NonNull DeveloperSettings developerSettings,
      NotificationRepository notificationRepository) {
    // The argument order differs from this constructor's own. developerSettings moves up to sixth
    // place, right after resourceHelper, to match the superclass signature. The other arguments
    // keep their relative order.
    super(
        appliance,
        applianceDao,
        unitFormatting,
        appSettings,
        resourceHelper,
        developerSettings,
        context,
        fileManager,
        client,
        robotPositionUC,
        featureKeyIconUC,
        eventBus,
        featureToggles,
        otherAssetsUC,
        notificationRepository);
  }

  @Override
  public List<ValueItemViewModel> getSections() {
    // Returns an empty list from CollectionUtils.listOf rather than null, so code that iterates
    // the sections simply finds none.
    return CollectionUtils.listOf();
  }

  @Override
  protected void initSectionId() {
  }

  @Override
  protected NotificationsSource createDetailNotificationDataSource() {
    // Returns null, so no detail notification source is supplied for this appliance.
    return null;
  }

  @Override
  protected ProgramHintsViewModel createProgramHintDataSource() {
    // Returns null, so no program hint source is supplied.
    return null;
  }
}
