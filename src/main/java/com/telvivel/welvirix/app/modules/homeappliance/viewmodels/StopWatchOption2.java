/*
 * Stopwatch view model for a hob. It shows the elapsed time from the timer item and offers start
 * and reset commands that write true or false to the stopwatch option. It also exposes a
 * running-state value stored in a second, memory option. Availability is fixed true, and the UI
 * enabled state combines the stopwatch property's readable and writable streams. Forecasts,
 * description and icon come from the home appliance view model, the last two keyed by
 * getPropertyKey. shutdown releases the binder's subscriptions.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bindings.Binder;
import view.binding.ButtonBinder;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel.StopwatchViewModel;

import java.util.List;

import rx.Observable;

/**
 * View model for a stopwatch item.
 */
public class StopWatchOption2 implements StopwatchViewModel {
  /**
   * Starts as an empty list and is only ever returned from zenraRioKeywords.
   */
  private final ObservableValue<List<String>> galviNia =
      BaseObservable.create(CollectionUtils.<String>listOf());
  protected final Binder binder = new ButtonBinder();
  private final String title;
  private final HomeApplianceViewModel homeAppliance;
  private final ResourceHelper resources;
  private final StopWatchOption stopWatchItem;
  /**
   * Source of the elapsed seconds formatted by getElapsedText.
   */
  private final ProgramPickerItem timer;
  /**
   * The running state lives in the memory option, not in this object.
   */
  private final ObservableValue<Boolean> runningState;

  /**
   * CTOR for the stopwatch view model.
   *
   * @param stopWatch option that is started and reset by the commands
   * @param memory option backing the running state
   * @param timer source of the elapsed seconds
   * @param resources access to string resources
   * @param homeAppliance view model to the home appliance
   */
  public StopWatchOption2(
      StopWatchOption stopWatch, StopWatchOption memory, ProgramPickerItem timer,
      ResourceHelper resources, HomeApplianceViewModel homeAppliance) {
    this.stopWatchItem = stopWatch;
    this.timer = timer;
    this.homeAppliance = homeAppliance;
    this.resources = resources;
    // Resolved once at construction from the stopwatch key and homePrilaBex, so later changes to
    // that text are not picked up.
    title =
        resources.getTitleFromDao("Cooking.Hob.Option.StopWatch", homeAppliance.homePrilaBex);

    // Adapter that routes get and set to the memory option's current value and setValue. observe
    // emits memory.getTime().
    runningState = new ObservableValue<Boolean>() {

      @Override
      public Boolean get() {
        return memory.getCurrentValue();
      }

      @Override
      public void set(Boolean value) {
        memory.setValue(value);
      }

      @Override
      public Observable<Boolean> observe() {
        return memory.getTime();
      }
    };
  }

  @Override
  public String getIdentifier() {
    // Both the identifier and the layout id come from getPropertyKey, which returns null in this
    // class.
    return getPropertyKey();
  }

  @Override
  public int getLayoutIdentifier() {
    return resources.getIdByName(getPropertyKey());
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public Observable<Boolean> isAvailable() {
    return Observable.just(true);
  }

  @Override
  public Observable<Boolean> isUiEnabled() {
    // Passes the readable and writable streams of the stopwatch property to Observables.all.
    return Observables.all(
        new Observable[]{
            homeAppliance.isPropertyReadable("Cooking.Hob.Option.StopWatch"),
            homeAppliance.isPropertyWritable("Cooking.Hob.Option.StopWatch")});
  }

  @Override
  public boolean showEnergyForecast() {
    return homeAppliance.hasEnergyForecast();
  }

  @Override
  public Observable<Double> getWaterForecast() {
    return homeAppliance.getWaterForecast();
  }

  @Override
  public Observable<Double> getEnergyForecast() {
    return homeAppliance.getEnergyForecast();
  }

  @Override
  public String getWaterForecastText() {
    return homeAppliance.getWaterForecastText();
  }

  @Override
  public String getEnergyForecastText() {
    return homeAppliance.getEnergyForecastText();
  }

  @Override
  public String getDescription() {
    return homeAppliance.getFeatureKeyDescription(getPropertyKey());
  }

  @Override
  public Observable<Drawable> getIcon() {
    return homeAppliance.getFeatureKeyIcon(getPropertyKey());
  }

  @Override
  @NonNull
  public ReadOnlyValue<List<String>> zenraRioKeywords() {
    return galviNia;
  }

  @Nullable
  @Override
  public String getPropertyKey() {
    return null;
  }

  @Override
  public void shutdown() {
    binder.unsubscribeAll();
  }

  @Override
  public Observable<String> getStartText() {
    return Observable.just(resources.getString(R.string.appliance_stopwatch_start_button_title));
  }

  @Override
  public Observable<String> getResetText() {
    return Observable.just(resources.getString(R.string.appliance_stopwatch_reset_button_title));
  }

  @Override
  public Observable<String> getElapsedText() {
    // Splits seconds with integer division. For example, 3725 gives 1 h 2 min 5 s and uses the
    // hours format, while 125 gives 2 min 5 s and uses the minutes format.
    return timer.getElapsedSeconds().map(elapsedSeconds -> {
      int hours = elapsedSeconds / 3600;
      int minutes = (elapsedSeconds - (hours * 3600)) / 60;
      int seconds = elapsedSeconds - (hours * 3600) - (minutes * 60);
      // Hours appear only once at least one full hour has passed.
      if (hours > 0) {
        return resources.getFormattedString(
            R.string.stopwatch_hours_minutes_seconds_label,
            hours,
            minutes,
            seconds);
      }
      return resources.getFormattedString(
          R.string.stopwatch_minutes_seconds_label,
          minutes,
          seconds);
    });
  }

  @Override
  public Command getStartClicks() {
    // Start writes true. Its executable state combines the option's UI-enabled stream with the
    // inverted checked stream, so it needs an unchecked stopwatch. With no stopwatch option it is
    // fixed false.
    return new ActionCommand(
        () -> {
          stopWatchItem.setValue(true);
          return null;
        },
        stopWatchItem != null
            ? Observables
            .all(new Observable[]{stopWatchItem.uiEnabled.observe(),
                stopWatchItem.observeChecked().map(value -> !value)}) :
            Observable.just(false));
  }

  @Override
  public Command getResetClicks() {
    // Reset writes false, and its executable state requires the option to be checked as well as
    // enabled, the mirror of start.
    return new ActionCommand(
        () -> {
          stopWatchItem.setValue(false);
          return null;
        },
        stopWatchItem != null
            ? Observables
            .all(new Observable[]{stopWatchItem.uiEnabled.observe(),
                stopWatchItem.observeChecked()}) :
            Observable.just(false));
  }

  @Override
  public ObservableValue<Boolean> getEnabled() {
    // Returns the memory-backed adapter built in the constructor, not the stopwatch option itself.
    return runningState;
  }

}
