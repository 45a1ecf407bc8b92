/*
 * Numeric option that offers only a few values near its limits instead of every step. Its
 * description text follows the stopwatch items it is given. Whenever an item's checked state
 * changes, the text switches to that item's title and description while it is checked, or back to
 * the option's own description. The items list is kept as passed in and returned by getItems.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.services.units.FormattedValue;
import com.telvivel.welvirix.app.widgets.mcp.ProgramDataSource;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

public class SteppedRangeOption extends NumericOption implements ProgramDataSource {

  final List<StopWatchOption> items;

  public SteppedRangeOption(ResourceHelper resources, TrackingManager trackingManager,
      HomeApplianceViewModel homeApplianceViewModel, GenericProperty genericProperty,
      List<StopWatchOption> items) {
    super(resources, trackingManager, homeApplianceViewModel, genericProperty);
    this.items = items;
  }

  @Override
  public List<StopWatchOption> getItems() {
    return items;
  }

  @Override
  public Observable<List<FormattedValue>> observeValues() {
    // Rebuilt whenever the maximum, minimum or step changes, and switchOnNext keeps only the
    // conversion for the latest limits.
    return Observable
        .switchOnNext(Observable.combineLatest(observeMaximum(), observeMinimum(), observeStepSize(),
            (max, min, stepSize) -> {
              List<Double> range = CollectionUtils.listOf();
              // offers min, max and one value next to each of them
              double buffer = Math.abs(max.intValue() - min.intValue()) < 4.0 ? 1.0
                  : 2.0;
              double step = stepSize != null ? stepSize : 1.0;

              // LinkedHashSet keeps the candidate order and drops repeats when the limits are
              // close. For example, min 0 and max 1 leave 0 and 1.
              Set<Double> validValues = new LinkedHashSet<>();
              validValues.addAll(
                  CollectionUtils.listOf(min, min + buffer, max - buffer, max));
              for (double value : validValues) {
                // value in range
                if (value >= min && value <= max) {
                  range.add(value);
                }
              }

              // Keeps values on the step grid counted from the truncated minimum. For example,
              // with min 0, max 10 and step 4, the candidates 0, 2, 8, 10 leave 0 and 8.
              List<Double> results =
                  CollectionUtils.filter(range,
                      e -> (e.intValue() - min.intValue()) % step == 0.0);

              // Converts the kept values for the property's value type in the appliance's unit
              // context, then rewraps each as a FormattedValue of value and unit.
              return homeApplianceViewModel.getHomeApplianceModuleUnitContext().toUnitValues(results,
                  property.getValueType(),
                  true).map(values -> CollectionUtils.map(values,
                      value -> (FormattedValue) new FormattedValue<>(value.getValue(), value.getUnit())));
            }));
  }

  @Override
  public Observable<CharSequence> observeDescriptionText() {
    // Merges the checked streams of all items, and each change emits the item that changed. With
    // an empty items list, nothing is emitted.
    return Observable.merge(
        CollectionUtils
            .map(items,
                watchValue -> watchValue.observeChecked().map(value -> watchValue)))
        .map(option -> {
          // A checked item shows its title and description in bold-with-separator form. Otherwise,
          // including a null checked state, the option's own description is used.
          Boolean checked = option.getChecked();
          return checked != null && checked ?
              resourceHelper.formatBoldWithSeparator(option.getTitle(), option.getDescription()) :
                super.getDescription();
        });
  }
}
