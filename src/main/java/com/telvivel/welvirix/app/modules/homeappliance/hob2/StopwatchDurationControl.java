/*
 * Joins a duration option and a hob stopwatch into one control with two sections. The constructor
 * looks up the pause, stopwatch and elapsed-program-time options and wraps them in a
 * StopWatchOption2. It then builds sectionSelector, which turns that wrapper's boolean
 * stopwatchSelected flag into one of two section ids and back again. getItems describes the two
 * sections, getSectionChanges emits the section to show, and selectSection writes through the
 * selector. Every section choice therefore lives in the single stopwatch flag.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.StopWatchOption;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramPickerItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CompositeOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.StopWatchOption2;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel.StopwatchViewModel;
import com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel.MultiControlModel;
import com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel.DurationModel;
import com.telvivel.welvirix.app.widgets.mcp.OptionViewModel;

import java.util.List;

import rx.Observable;

public class StopwatchDurationControl extends CompositeOptionViewModel implements MultiControlModel {

    /**
     * These ids serve both as TaskFilterItem keys and as the values that sectionSelector reads and
     * writes.
     */
    private static final String SECTION_ID_DURATION = "SECTION_ID_DURATION";
    private static final String SECTION_ID_STOPWATCH = "SECTION_ID_STOPWATCH";

    private final DurationModel durationOption;
    private final StopWatchOption2 stopwatchDuration;
    /**
     * This holds no value of its own; get, set and observe all go through
     * stopwatchDuration.stopwatchSelected().
     */
    private final ObservableValue<String> sectionSelector;

    public StopwatchDurationControl(ResourceHelper resourceHelper, HomeApplianceViewModel homeApplianceViewModel, List<OptionViewModel> hApplianceOptionsViewModels) {
        super(resourceHelper, homeApplianceViewModel, hApplianceOptionsViewModels);

        StopWatchOption pause = (StopWatchOption) CollectionUtils
                .findFirst(hApplianceOptionsViewModels, e -> PauseStopWatch.PAUSE_STOP_WATCH.equals(e.getIdentifier()));
        StopWatchOption stopwatch = (StopWatchOption) CollectionUtils
                .findFirst(hApplianceOptionsViewModels, e -> StopWatch.STOP_WATCH.equals(e.getIdentifier()));
        ProgramPickerItem cycleProgram = (ProgramPickerItem) CollectionUtils
                .findFirst(hApplianceOptionsViewModels, e -> CycleProgram.CYCLE_PROGRAM.equals(e.getIdentifier()));

        // The wrapper receives the three looked-up options as they are, plus the resource helper
        // and the appliance view model.
        this.stopwatchDuration = new StopWatchOption2(
                pause,
                stopwatch,
                cycleProgram,
                resourceHelper,
                homeApplianceViewModel
        );

        // Maps the stopwatch flag to the selected section id and back
        this.sectionSelector = new ObservableValue<String>() {
            @Override
            public String get() {
                return currentSection();
            }

            @Override
            public void set(String sectionId) {
                applySection(sectionId);
            }

            public String currentSection() {
                // If the flag is true the result is "SECTION_ID_STOPWATCH"; if false,
                // "SECTION_ID_DURATION".
                return stopwatchDuration.stopwatchSelected().get() ? SECTION_ID_STOPWATCH : SECTION_ID_DURATION;
            }

            @Override
            public Observable<String> observe() {
                // Each emission of the flag is mapped to a section id, so subscribers see ids
                // rather than booleans.
                return stopwatchDuration.stopwatchSelected().observe().map(isStopwatch -> isStopwatch ? SECTION_ID_STOPWATCH : SECTION_ID_DURATION);
            }

            public void applySection(String sectionId) {

                // A null sectionId throws NullPointerException in a String switch. Any unknown id
                // falls to default and clears the flag, which selects duration.
                switch (sectionId) {
                    case SECTION_ID_DURATION:
                        stopwatchDuration.stopwatchSelected().set(false);
                        break;
                    case SECTION_ID_STOPWATCH:
                        stopwatchDuration.stopwatchSelected().set(true);
                        break;
                    default:
                        stopwatchDuration.stopwatchSelected().set(false);
                }
            }
        };

        // The duration option is looked up by its literal identifier and cast to DurationModel; it
        // is assigned after sectionSelector, which does not read it.
        durationOption = (DurationModel) CollectionUtils.findFirst(hApplianceOptionsViewModels, e -> "BSH.Common.Option.Duration".equals(e.getIdentifier()));
    }

    @Override
    public List<TaskFilterItem> getItems() {
        // Starts from a new empty list and appends two items in a fixed order: duration first,
        // then stopwatch.
        List<TaskFilterItem> ret = CollectionUtils.listOf(new TaskFilterItem[0]);
        // The duration section gets a fixed string resource as its label, while the stopwatch
        // section takes its title from the wrapper.
        ret.add(new TaskFilterItem(SECTION_ID_DURATION, resourceHelper.getString(R.string.multicontrolpanel_time_complexview_duration_header_label),
                durationOption.isUiEnabled(), durationOption.isAvailable()));
        ret.add(new TaskFilterItem(SECTION_ID_STOPWATCH, stopwatchDuration.getTitle(), stopwatchDuration.isUiEnabled(), stopwatchDuration.isAvailable()));
        return ret;
    }

    @Override
    public Observable<String> getSectionChanges() {
        // combineLatest emits once all three sources have emitted, and again on each later change.
        // For example, if the selector says stopwatch but the stopwatch's isUiEnabled is false, it
        // emits duration instead.
        return Observable.combineLatest(
                stopwatchDuration.isUiEnabled(),
                durationOption.isUiEnabled(),
                sectionSelector.observe(),
                (showStopwatch, showDuration, sectionId) -> {
                    if (sectionId.equals(SECTION_ID_STOPWATCH) && showStopwatch) {
                        return SECTION_ID_STOPWATCH;
                    } else {
                        return SECTION_ID_DURATION;
                    }
                });
    }

    @Override
    public void selectSection(String sectionId) {
        // The call passes through sectionSelector.set to applySection, which sets the stopwatch
        // flag; getSectionChanges then reports the change through observe.
        sectionSelector.set(sectionId);
    }

    @Override
    public Observable<Boolean> getControlVisible() {
        return Observables.all(new Observable[]{stopwatchDuration.isAvailable(), durationOption.isAvailable()});
    }

    @Override
    public DurationModel getDurationModel() {
        return durationOption;
    }

    @Override
    public StopwatchViewModel getStopwatchModel() {
        // Returns the StopWatchOption2 wrapper built in the constructor, not the raw stopwatch
        // option.
        return stopwatchDuration;
    }

    @Override
    @NonNull
    public ReadOnlyValue<List<String>> zenraRioKeywords() {
        // Like LorveDex, this returns a new empty list on each call.
        return BaseObservable.create(CollectionUtils.listOf(new String[0]));
    }

    @Override
    @Nullable
    public String getPropertyKey() {
        return null;
    }

    private static class StopWatch {
        private static final String STOP_WATCH = "Cooking.Hob.Option.StopWatch";
    }

    private static class PauseStopWatch {
        private static final String PAUSE_STOP_WATCH = "Cooking.Hob.Option.PauseStopWatch";
    }

    /**
     * The cycle-program lookup uses the common elapsed-program-time identifier.
     */
    private static class CycleProgram {
        private static final String CYCLE_PROGRAM = "BSH.Common.Option.ElapsedProgramTime";
    }
}
