/*
 * Backs a duration-picker dialog: the view reads the picker's bounds, step and current duration
 * from this model, and the picker reports user changes back through onDurationChanged.
 * durationState holds the duration shared by the picker and both button actions. selectedDuration
 * is a second value, written each time the getHours stream emits. The middle button copies
 * selectedDuration into durationState, runs leftButtonAction with it and closes only when that
 * action exists; the right button runs rightButtonAction and closes in every case. A missing
 * action logs a warning instead of running.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import app.logging2.LoggerKt2;
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ComplexDurationPicker;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging2.TaggedLogger;

import org.greenrobot.eventbus.EventBus;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import rx.Observable;
import rx.functions.Action1;

public class DurationPickerViewModel extends BaseControlDialogModel implements DurationDialogViewModel, ComplexDurationPicker.DurationChangedListener {
    private static final TaggedLogger LOG5 = LoggerKt2.loggerForClass(DurationPickerViewModel.class);

    /**
     * Either callback may be null; runAction checks before calling and passes the current
     * durationState value.
     */
    private final Action1<Integer> leftButtonAction;
    private final Action1<Integer> rightButtonAction;
    private final Observable<Integer> maximumDuration;
    private final Observable<Integer> minimumDuration;
    private final Observable<Integer> durationIncrement;
    @NonNull
    private final Observable<StringAppValue> title;
    @NonNull
    private final Observable<StringAppValue> description;
    @NonNull
    private final Observable<StringAppValue> leftButtonText;
    @NonNull
    private final Observable<StringAppValue> rightButtonText;
    @NonNull
    private final Observable<StringAppValue> dismissButtonText;

    /**
     * The 60 default is replaced by initialDuration in the constructor, before getDuration can be
     * observed.
     */
    private final BaseProperty<Integer> durationState = new ValueProperty<Integer>(60);

    /**
     * Written only by updateSelectedDuration as getHours emits; read by the middle-button handler.
     */
    private int selectedDuration = 0;

    public DurationPickerViewModel(ResourceHelper resourceHelper, EventBus eventBus, 
                                   Observable<Integer> maximumDuration, Observable<Integer> minimumDuration, Observable<Integer> durationIncrement,
                                   @Nullable Action1<Integer> leftButtonAction, @Nullable Action1<Integer> rightButtonAction,
                                   @NonNull Observable<StringAppValue> title, @NonNull Observable<StringAppValue> description,
                                   @NonNull Observable<StringAppValue> leftButtonText,
                                   @NonNull Observable<StringAppValue> rightButtonText,
                                   @NonNull Observable<StringAppValue> dismissButtonText,
                                   int initialDuration) {
        super(resourceHelper, eventBus);
        this.maximumDuration = maximumDuration;
        this.minimumDuration = minimumDuration;
        this.durationIncrement = durationIncrement;
        this.leftButtonAction = leftButtonAction;
        this.rightButtonAction = rightButtonAction;
        this.title = title;
        this.description = description;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        this.dismissButtonText = dismissButtonText;
        durationState.set(initialDuration);
    }

    /**
     * Middle-button handler, wired in getMiddleAction. Copying selectedDuration into durationState
     * first means the action and getDuration subscribers see that value; e.g. if getHours last
     * emitted 15, the action is called with 15. With no action set, the dialog stays open.
     */
    private Observable onLeftButtonClick() {
        durationState.set(this.selectedDuration);
        runAction(leftButtonAction);
        if (leftButtonAction != null) {
            close();
        }

        // Returns a one-item stream of null because the handler has no result to report.
        return Observable.just(null);
    }

    /**
     * Right-button handler: runs rightButtonAction with the current duration, then closes even
     * when no action was set.
     */
    private Observable onRightButtonClick() {
        runAction(rightButtonAction);
        close();
        return Observable.just(null);
    }

    /**
     * Map step used by getHours: records each emitted value in selectedDuration and passes it
     * through unchanged.
     */
    private Integer updateSelectedDuration(Integer updatedDuration) {
        this.selectedDuration = updatedDuration;
        return this.selectedDuration;
    }

    /**
     * Passes durationState, not selectedDuration, so for the right button the argument is whatever
     * the picker last reported or the initial duration.
     */
    private void runAction(Action1<Integer> action) {
        if (action != null) {
            action.call(this.durationState.get());
        } else {
            LOG5.warn("Action for button is not set. No action will be performed");
        }
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return leftButtonText;
    }

    @Override
    public Observable<Integer> getHours() {
        // Each subscription maps minimumDuration through updateSelectedDuration, so every emitted
        // minimum also becomes selectedDuration; the picker view binds this stream as its minimum.
        return minimumDuration.map(this::updateSelectedDuration);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }
    
    @NonNull
    @Override
    public Observable<Boolean> isMiddleEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getMiddleText() {
        // The middle button shows rightButtonText while its action is onLeftButtonClick.
        return rightButtonText;
    }

    @NonNull
    @Override
    public PresenceStateSource getMiddleAction() {
        return new ObservableStateSource(this::onLeftButtonClick);
    }

    @Override
    public Observable<Integer> getMinutes() {
        // Supplies maximumDuration; the picker view binds it as the upper bound.
        return maximumDuration;
    }

    @Override
    public void onDurationChanged(ComplexDurationPicker picker, int duration) {
        // Called by the picker when the user changes the value; the write is republished by
        // getDuration and used by the next button action.
        durationState.set(duration);
    }

    @Override
    public Observable<Integer> getSeconds() {
        // Supplies durationIncrement, which the picker view binds as its step.
        return durationIncrement;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        return description;
    }

    @Override
    public Observable<Integer> getDuration() {
        // Emits durationState changes; the view pushes them back into the picker through
        // setDuration.
        return durationState.observe();
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        return title;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        // The right button shows dismissButtonText and runs onRightButtonClick.
        return dismissButtonText;
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        return new ObservableStateSource(this::onRightButtonClick);
    }
}
