/*
 * Enum option model for a cleaning robot's map choice that shows map names instead of raw map ids.
 * Each id, whether it is the selected value or a valid member, is turned into a name stream by the
 * appliance view model cast to CleaningRobotViewModel. So this model must only be built for a
 * robot's view model. Names are rebuilt whenever the value, the valid-member list or any resolved
 * name changes.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.widgets.mcp.McpItemViewModel;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.List;

import rx.Observable;

/**
 * Map option model for cleaning robots. Handles mapping labels for ids.
 */
public class CleaningRobotMapSelection extends AbstractEnumOptionViewModel
    implements McpItemViewModel {

  public CleaningRobotMapSelection(
      ResourceHelper resources, TrackingManager trackingManager,
      HomeApplianceViewModel homeApplianceViewModel, OptionDescription optionDescription) {
    super(resources, trackingManager, homeApplianceViewModel, optionDescription);
  }

  @Override
  public Observable<String> observeSelectedName() {
    // switchMap drops the lookup for the previous id, so a late name for an old map cannot replace
    // the name of the newly selected one.
    return observeValue().switchMap(
        id -> getRobotViewModel().getNameForMapId(id));
  }

  @Override
  public Observable<List<String>> observeValueNames() {
    // Each new valid-member list builds a fresh combineLatest over one name stream per id, and
    // switchOnNext leaves the previous combination. A list is emitted only once every id's stream
    // has emitted at least once.
    return Observable.switchOnNext(
        ((EnumValueDescription) valueDescription).validMembers()
            .observe().map(
            validValues ->
                Observable.combineLatest(
                    CollectionUtils.map(validValues, id ->
                        getRobotViewModel().getNameForMapId(id)),
                    (rx.functions.FuncN<List<String>>) input -> {
                      List<String> names = CollectionUtils.listOf();

                      // Entries that are not strings, null names among them, are skipped, so the
                      // result can be shorter than the valid-member list.
                      for (Object obj : input) {
                        if (obj instanceof String) {
                          names.add((String) obj);
                        }
                      }

                      return names;
                    })));
  }

  @Override
  public Observable<Integer> observeValueCount() {
    // Counts the names actually produced, so skipped non-string entries are not counted.
    return observeValueNames().map(List::size);
  }

  @Override
  public Observable<List<Drawable>> observeValueIcons() {
    // Maps have no icons, so a single empty list is emitted.
    return Observable.just(CollectionUtils.<Drawable>listOf());
  }

  @Override
  public Observable<Spanned> observeDescriptionText() {
    return Observable.just(
        resourceHelper.formatBoldWithSeparator(getTitle(), getDescription()));
  }

  private CleaningRobotViewModel getRobotViewModel() {
    // Unchecked cast: the first use throws ClassCastException if the appliance view model is not a
    // CleaningRobotViewModel.
    return (CleaningRobotViewModel) homeApplianceViewModel;
  }

}
