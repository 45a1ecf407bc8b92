/*
 * Shows a program option as a time window, either as a simple start and end label pair
 * (createDefaultView, also the tertiary view) or as a full view (createSecondaryView2). The full
 * view has a timeline, an energy price view, start, end and duration values, an energy manager
 * check box and a switch. Model streams are computed on a computation thread and mostly applied on
 * the main thread, and timeline delta changes flow back into the model through setValue. isLocked
 * decides whether the start or the end value is tappable. A tap opens a DateTimePickerDialog whose
 * min and max dates stay bound through startSubscription and endSubscription until a pick or a
 * cancel releases them.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.DateTimePickerDialog;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;

import app.ui.binding.TimeItemComplexBinding;
import app.ui.binding.TimeItemSimpleBinding;

import settings.EnergyPriceSettingViewState;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import bindings.BindingMode;
import app.bindings.android.CheckBoxBinding;

/**
 * A control which displays a numeric control on a timeline, with a specified start time and duration, which can be moved.
 */
public class TimeRangeControl extends McpPickerWidget<ProgramOptionsViewModel> {
    /**
     * Bindings that feed the open picker's min and max dates; non-null only between showPickers
     * and releasePickers.
     */
    private Subscription startSubscription;
    private Subscription endSubscription;

    public TimeRangeControl(Context context, ResourceHelper resources) {
        super(context, resources);
        this.index = 650;
    }

    /**
     * vague is set to the opposite of isActive, so an active model draws a non-vague timeline; a
     * null input would throw on unboxing.
     */
    private static void bindVague(TimeItemComplexBinding binding, Boolean model) {
        binding.timeLine.getVague().set(!model);
    }

    private void bindAdjustState(TimeItemComplexBinding binding, Boolean model) {
        applyAdjustState(binding, model);
    }

    private static void bindCheckBoxVisibility(TimeItemComplexBinding binding, Boolean visible) {
        binding.energyManagerCheckbox.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * When the model is locked, vague is left as bindVague set it, so only unlocked models let the
     * enabled state drive it.
     */
    private void bindChecked(TimeItemComplexBinding binding, Boolean model) {
        binding.energyManagerCheckbox.setChecked(model);
        binding.timeLine.getFlexStart().set(model);
        if(!modelSubject.get().isLocked()) {
            binding.timeLine.getVague().set(!model);
        }
    }

    private static void bindDelta(TimeItemComplexBinding binding, Integer model) {
        binding.timeLine.getDelta().set((double) model);
    }

    private static void bindMaximum(TimeItemComplexBinding binding, Integer model) {
        binding.timeLine.getMaximum().set((double) model);
    }

    /**
     * A disabled UI is drawn at half opacity instead of being hidden.
     */
    private static void bindAlpha(TimeItemSimpleBinding item, Boolean model) {
        item.getRoot().setAlpha(model ? 1.0f : 0.5f);
    }

    private static void bindMinimum(TimeItemComplexBinding binding, Integer model) {
        binding.timeLine.getMinimum().set((double) model);
    }

    /**
     * A non-null description wins over the label, and if both are null the text is null.
     */
    private static String pickStartLabel(String label, String description) {
        return description != null ? description : label;
    }

    /**
     * A non-null title wins over the hint.
     */
    private static String pickEndLabel(String hint, String title) {
        return title != null ? title : hint;
    }

    /**
     * The same duration goes to both the timeline and the energy price view so the two stay
     * aligned.
     */
    private static void bindDuration(TimeItemComplexBinding binding, Integer model) {
        Double value = (double) model;
        binding.timeLine.getDuration().set(value);
        binding.energyPriceView.getDuration().set(value);
    }

    /**
     * Only an explicit TRUE shows the model's unit and text formatted bold with a separator; false
     * or null falls back to the plain description.
     */
    private CharSequence selectDescriptionText(String description, Boolean enabled) {
        return Boolean.TRUE.equals(enabled) ? resources.formatBoldWithSeparator(modelSubject.get().getUnit(), modelSubject.get().getText()) : description;
    }

    private static void bindOrigin(TimeItemComplexBinding binding, Calendar model) {
        binding.timeLine.getOrigin().set(model);
    }

    /**
     * Both times are floored to whole minutes in seconds before subtracting, e.g. an observed time
     * of 10:00:30 and a pick of 10:15:45 give 36900 - 36000 = 900 seconds.
     */
    private void onTimeSelected(Calendar value) {
        // The picker's min and max bindings are dropped first so the closed dialog no longer
        // receives updates.
        releasePickers();
        final double newTime = Math.floor(Math.floor(value.getTimeInMillis() / 1000.0) / 60) * 60;
        // toBlocking().first() blocks the calling thread until observeTime emits a value.
        final double oldTime = Math.floor(Math.floor(modelSubject.get().observeTime().toBlocking().first().getTimeInMillis() / 1000.0) / 60) * 60;
        modelSubject.get().setValue((int) (newTime - oldTime));
    }

    /**
     * Gives the picker's earliest date, with offset and duration in seconds. A locked model (start
     * editable) allows time + minimum, while an unlocked one (end editable) allows time + minimum
     * + duration. Example: time 08:00, minimum 0 and duration 7200 give 08:00 locked or 10:00
     * unlocked.
     */
    private static Calendar addOffsetTime(boolean direction, Calendar time, Integer offset, Integer duration) {
        Calendar cal = Calendar.getInstance();
        if (direction) {
            cal.setTimeInMillis(time.getTimeInMillis() + offset * 1000L);
        } else {
            cal.setTimeInMillis(time.getTimeInMillis() + (offset + duration) * 1000L);
        }
        return cal;
    }

    /**
     * Gives the picker's latest date: a locked model allows time + maximum - duration, an unlocked
     * one time + maximum. Example: time 08:00, maximum 36000 and duration 7200 give 16:00 locked
     * or 18:00 unlocked.
     */
    private static Calendar subtractOffsetTime(boolean direction, Calendar time, Integer offset, Integer duration) {
        Calendar cal = Calendar.getInstance();
        if (direction) {
            cal.setTimeInMillis(time.getTimeInMillis() + (offset - duration) * 1000L);
        } else {
            cal.setTimeInMillis(time.getTimeInMillis() + offset * 1000L);
        }
        return cal;
    }

    private void bindStartTime(TimeItemComplexBinding binding, String model) {
        // The start label is shown only when there is start text; the content description is the
        // accessibility prefix followed by that text.
        binding.startLabel.setVisibility(model != null ? View.VISIBLE : View.GONE);
        binding.startValue.setText(model);
        binding.startValue.setContentDescription(resources.getString(R.string.start_time_accessibility_label) + model);
    }

    private static void bindInfoVisibility(TimeItemComplexBinding binding, Boolean model) {
        binding.energyPriceInfoHeaderImage.setVisibility(model ? View.VISIBLE : View.GONE);
    }

    private void bindDurationValue(TimeItemComplexBinding binding, String model) {
        binding.durationValue.setText(model);
        binding.durationValue.setContentDescription(resources.getString(R.string.duration_time_accessibility_label) + model);
    }

    private void bindEndTime(TimeItemComplexBinding binding, String model) {
        binding.endValue.setText(model);
        binding.endValue.setContentDescription(resources.getString(R.string.end_time_accessibility_label) + model);
    }

    /**
     * A checked state of true makes the start value tappable and emphasises the start label, while
     * false does the same for the end. After each call exactly one of the two values opens the
     * picker.
     */
    private void applyAdjustState(@NonNull TimeItemComplexBinding binding, boolean checked) {
        binding.timeLine.getAdjustStart().set(checked);
        binding.energyPriceView.getAdjustStart().set(checked);
        binding.startLabel.setTextColor(resources.getThemeColor(checked ? R.attr.onBackgroundColor1 : R.attr.onBackgroundColor2));
        binding.endLabel.setTextColor(resources.getThemeColor(checked ? R.attr.onBackgroundColor2 : R.attr.onBackgroundColor1));
        enableEditing(checked ? binding.startValue : binding.endValue);
        disableEditing(checked ? binding.endValue : binding.startValue);
    }

    /**
     * Writes the timeline's integer delta back as the model value, which closes the loop with
     * bindDelta.
     */
    private void onDeltaChanged(Integer value) {
        modelSubject.get().setValue(value);
    }

    @Override
    protected View createTertiaryView() {
        return createDefaultView();
    }

    private void enableEditing(TextView value) {
        // Both values open the same picker; which bounds it gets depends on isLocked when
        // showPickers runs.
        value.setOnClickListener(v -> TimeRangeControl.this.onNowClicked(v));
        value.setClickable(true);
        value.setFocusable(true);
        value.setTextColor(resources.getThemeColor(R.attr.primaryColor));
    }

    private void disableEditing(TextView value) {
        // Removing the listener and clickability keeps the non-editable value from opening a
        // picker.
        value.setOnClickListener(null);
        value.setClickable(false);
        value.setFocusable(false);
        value.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor2));
    }

    /**
     * combineLatest emits nothing until both the description and the enabled stream have produced
     * a value.
     */
    private Observable<CharSequence> observeDescriptionText() {
        return Observable.combineLatest(observeValue(McpDataSource::getDescription), observeNestedValue(ProgramOptionsViewModel::observeEnabled),
                (description, enabled) -> selectDescriptionText(description, enabled));
    }

    /**
     * Passes the check box's checked state to the model's visible flag.
     */
    private void setAdjustEnabled(Boolean model) {
        modelSubject.get().setVisible(model);
    }

    private void onNowClicked(View widgetValueView) {
        showPickers();
    }

    /**
     * Each field is nulled after unbinding, so calling this again, for example from both the pick
     * and the dismiss callbacks, does nothing.
     */
    private void releasePickers() {
        if (endSubscription != null) {
            bindings.unbind(endSubscription);
            endSubscription = null;
        }
        if (startSubscription != null) {
            bindings.unbind(startSubscription);
            startSubscription = null;
        }
    }

    private void showPickers() {
        // The lock state is read once, so the open dialog keeps its start or end bounds even if
        // isLocked changes while it is shown.
        boolean direction = modelSubject.get().isLocked();
        final Calendar waitValue = Calendar.getInstance();
        // The picker starts at the observed time plus the current value in seconds.
        waitValue.setTimeInMillis(modelSubject.get().observeTime().toBlocking().first().getTimeInMillis() + modelSubject.get().getValue().toBlocking().first() * 1000);
        // A selection goes to onTimeSelected and the second callback releases the bindings without
        // changing the model.
        DateTimePickerDialog pickerDialog = new DateTimePickerDialog(context, waitValue,
                selectedValue -> TimeRangeControl.this.onTimeSelected(selectedValue), () -> TimeRangeControl.this.releasePickers(), true);

        // The bounds are recomputed whenever time, minimum or duration changes, and
        // onBackpressureBuffer keeps updates that arrive faster than the main thread applies them.
        Observable<Calendar> minValue = Observable.combineLatest(observeNestedValue(ProgramOptionsViewModel::observeTime),
                observeNestedValue(McpNumericViewModel::getMinimum), observeNestedValue(ProgramOptionsViewModel::getDuration),
                (time, offset, duration) -> addOffsetTime(direction, time, offset, duration)).onBackpressureBuffer();
        startSubscription = bindings.subscribeBindingOn(minValue,
                pickerDialog::setMinDate, Schedulers.computation(), AndroidSchedulers.mainThread());

        Observable<Calendar> maxValue = Observable.combineLatest(observeNestedValue(ProgramOptionsViewModel::observeTime),
                observeNestedValue(McpNumericViewModel::getMaximum), observeNestedValue(ProgramOptionsViewModel::getDuration),
                (time, offset, duration) -> subtractOffsetTime(direction, time, offset, duration)).onBackpressureBuffer();
        endSubscription = bindings.subscribeBindingOn(maxValue, pickerDialog::setMaxDate, Schedulers.computation(), AndroidSchedulers.mainThread());

        pickerDialog.show();
    }

    /**
     * With visible true the vertical order is switch description, start label, start value,
     * timeline, then check box. With false the energy price view sits between the description and
     * the timeline, and the start label and value drop below it. A target id of 0 is
     * ConstraintSet.PARENT_ID, so the check box is pinned to the container bottom.
     */
    private void applyConstraints(TimeItemComplexBinding binding, boolean visible) {
        ConstraintSet set = new ConstraintSet();
        // Cloning copies the container's current constraints, so only the connections listed here
        // change.
        set.clone(binding.timelineContainer);
        Resources res = binding.timelineContainer.getResources();
        if (visible) {
            set.connect(binding.timeLine.getId(), ConstraintSet.BOTTOM, binding.energyManagerCheckbox.getId(), ConstraintSet.TOP, 0);
            set.connect(binding.timeLine.getId(), ConstraintSet.TOP, binding.startValue.getId(), ConstraintSet.BOTTOM, (int) res.getDimension(R.dimen.space_m));
            set.connect(binding.startValue.getId(), ConstraintSet.BOTTOM, binding.timeLine.getId(), ConstraintSet.TOP, 0);
            set.connect(binding.startValue.getId(), ConstraintSet.TOP, binding.startLabel.getId(), ConstraintSet.BOTTOM, (int) res.getDimension(R.dimen.space_s));
            set.connect(binding.startLabel.getId(), ConstraintSet.BOTTOM, binding.startValue.getId(), ConstraintSet.TOP, 0);
            set.connect(binding.startLabel.getId(), ConstraintSet.TOP, binding.timeSwitchDescription.getId(), ConstraintSet.BOTTOM, 0);
            set.connect(binding.energyManagerCheckbox.getId(), ConstraintSet.TOP, binding.timeLine.getId(), ConstraintSet.BOTTOM, (int) res.getDimension(R.dimen.space_l));
            set.connect(binding.energyManagerCheckbox.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, 0);

        } else {
            set.connect(binding.energyPriceView.getId(), ConstraintSet.BOTTOM, binding.timeLine.getId(), ConstraintSet.TOP, (int) res.getDimension(R.dimen.space_xl));
            set.connect(binding.energyPriceView.getId(), ConstraintSet.TOP, binding.timeSwitchDescription.getId(), ConstraintSet.BOTTOM, 0);
            set.connect(binding.timeLine.getId(), ConstraintSet.BOTTOM, binding.startLabel.getId(), ConstraintSet.TOP, (int) res.getDimension(R.dimen.space_m));
            set.connect(binding.timeLine.getId(), ConstraintSet.TOP, binding.energyPriceView.getId(), ConstraintSet.BOTTOM, 0);
            set.connect(binding.startLabel.getId(), ConstraintSet.BOTTOM, binding.startValue.getId(), ConstraintSet.TOP, 0);
            set.connect(binding.startLabel.getId(), ConstraintSet.TOP, binding.timeLine.getId(), ConstraintSet.BOTTOM, 0);
            set.connect(binding.startValue.getId(), ConstraintSet.BOTTOM, binding.energyManagerCheckbox.getId(), ConstraintSet.TOP, 0);
            set.connect(binding.startValue.getId(), ConstraintSet.TOP, binding.startLabel.getId(), ConstraintSet.BOTTOM, (int) res.getDimension(R.dimen.space_s));
            set.connect(binding.energyManagerCheckbox.getId(), ConstraintSet.TOP, binding.startValue.getId(), ConstraintSet.BOTTOM, (int) res.getDimension(R.dimen.space_l));
            set.connect(binding.energyManagerCheckbox.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, 0);
        }
        set.applyTo(binding.timelineContainer);
    }

    private void bindRecommendation(@NonNull TimeItemComplexBinding binding, @NonNull EnergyPriceSettingViewState state) {
        binding.energyPriceSwitchGroup.setVisibility(state.isVisible() ? View.VISIBLE : View.GONE);
        // The flag is inverted, so a visible price switch group selects the layout that includes
        // the energy price view.
        applyConstraints(binding, !state.isVisible());
        binding.timeSwitchTitle.setText(state.getTitle().extract(context));
        binding.timeSwitchDescription.setText(state.getDescription().extract(context));
        binding.timeSwitch.checkedState.set(state.getSwitchValue());
    }

    private void bindRecommendationData(TimeItemComplexBinding binding, EnergyPriceSettingViewState state) {
        bindRecommendation(binding, state);
    }

    /**
     * The new state is the inverse of the switch's current value and is written to both active and
     * locked; nothing happens if no model is bound.
     */
    private void onToggleClicked(TimeItemComplexBinding binding, View view) {
        ProgramOptionsViewModel model = this.modelSubject.get();
        if (model != null) {
            boolean checked = !binding.timeSwitch.checkedState.get();
            model.setActive(checked);
            model.setLocked(checked);
        }
    }

    private void onInfoClicked(View view) {
        modelSubject.get().update();
    }

    private static void bindDescription(TimeItemComplexBinding binding, CharSequence description) {
        binding.description.setText(description);
        // The whole description container is hidden when there is no text.
        binding.descriptionContainer.setVisibility(description != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public View createSecondaryView2() {
        // Inflated without a parent; the caller attaches the returned root.
        final TimeItemComplexBinding binding = TimeItemComplexBinding.inflate(LayoutInflater.from(context), null, false);

        // observeProgram supplies the energy price setting state that drives the switch group, its
        // texts and the layout order.
        bindings.subscribeBindingOn(observeNestedValue(ProgramOptionsViewModel::observeProgram),
                model -> bindRecommendationData(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());

        binding.timeSwitch.setOnClickListener(view -> TimeRangeControl.this.onToggleClicked(binding, view));
        bindings.subscribeBindingOn(observeDescriptionText(), model -> bindDescription(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeValue(ProgramOptionsViewModel::isActive), model -> bindVague(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        // isLocked selects which end of the window is editable through applyAdjustState.
        bindings.subscribeBindingOn(observeValue(ProgramOptionsViewModel::isLocked), model -> bindAdjustState(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramOptionsViewModel::observeChecked), model -> bindCheckBoxVisibility(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeValue(ProgramOptionsViewModel::getUnit), binding.energyManagerCheckbox::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramOptionsViewModel::observeEditable), binding.energyManagerCheckbox::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramOptionsViewModel::observeEnabled), model -> bindChecked(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Links the delta properties of the timeline and the energy price view in both directions,
        // so scrolling either one moves the other.
        bindings.bindTwoWay(binding.timeLine.getDelta(), binding.energyPriceView.getDelta(), BindingMode.TWO_WAY);
        // skip(1) drops the first emitted checked value, so only later changes of the box reach
        // setAdjustEnabled.
        bindings.subscribeBindingOn(CheckBoxBinding.checkedProperty(binding.energyManagerCheckbox).observe().skip(1), this::setAdjustEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Unlike the other bindings, the delta is applied on the computation scheduler rather than
        // the main thread.
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getValue).onBackpressureBuffer(), model -> bindDelta(binding, model), Schedulers.computation(), Schedulers.computation());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getMaximum).onBackpressureBuffer(), model -> bindMaximum(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getMinimum).onBackpressureBuffer(), model -> bindMinimum(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramOptionsViewModel::getDuration).onBackpressureBuffer(), model -> bindDuration(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramOptionsViewModel::observeTime).onBackpressureBuffer(), model -> bindOrigin(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramOptionsViewModel::observeValue).onBackpressureBuffer(), model -> bindDurationValue(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramOptionsViewModel::observeHint).onBackpressureBuffer(), model -> bindEndTime(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Delta values are truncated to int and repeats are dropped, and throttleLast forwards
        // only the latest value per 500 ms. As a result, a fast scroll writes at most about two
        // values a second to the model.
        bindings.subscribeBindingOn(binding.timeLine.getDelta().observe().map(Number::intValue).distinctUntilChanged().throttleLast(500L, TimeUnit.MILLISECONDS),
                this::onDeltaChanged, Schedulers.computation(), Schedulers.computation());
        bindings.subscribeBindingOn(observeNestedValue(ProgramOptionsViewModel::observeLabel).onBackpressureBuffer(), model -> bindStartTime(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramOptionsViewModel::observeImage), binding.energyPriceView::setViewState, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramOptionsViewModel::observeAvailable), model -> bindInfoVisibility(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        // The model is captured once, so the scroll listeners keep refreshing this instance even
        // if a new model is bound later.
        final ProgramOptionsViewModel model = modelSubject.get();
        binding.timeLine.setOnScrollListener(model::refresh);
        binding.energyPriceView.setOnScrollChangeListener(() -> model.refresh());
        binding.energyPriceInfoHeaderImage.setOnClickListener(view -> TimeRangeControl.this.onInfoClicked(view));
        return binding.getRoot();
    }

    @Override
    protected View createDefaultView() {
        final TimeItemSimpleBinding binding = TimeItemSimpleBinding.inflate(LayoutInflater.from(context), null, false);
        binding.startIconTextView.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
        binding.startIconTextView.setIconColorStateList(resources.getColorStateList(R.color.blue3_text_selector));
        binding.startIconTextView.setTextFont(R.style.font_body);
        binding.startIconTextView.setTwoLine(true);
        binding.startIconTextView.setEllipsize(true);
        binding.endIconTextView.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
        binding.endIconTextView.setIconColorStateList(resources.getColorStateList(R.color.blue3_text_selector));
        binding.endIconTextView.setTextFont(R.style.font_body);
        binding.endIconTextView.setTwoLine(true);
        binding.endIconTextView.setEllipsize(true);
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), model -> bindAlpha(binding, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        // combineLatest shows start text only after both label and description have emitted;
        // distinctUntilChanged avoids resetting identical text.
        bindings.subscribeBindingOn(Observable.combineLatest(observeNestedValue(ProgramOptionsViewModel::observeLabel).distinctUntilChanged(),
                observeNestedValue(ProgramOptionsViewModel::observeDescription).distinctUntilChanged(),
                TimeRangeControl::pickStartLabel), binding.startIconTextView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramOptionsViewModel::observeIconDrawable).onBackpressureBuffer(), binding.startIconTextView::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramOptionsViewModel::observeBackground).onBackpressureBuffer(), binding.endIconTextView::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
        // The end text follows the same rule, with the title taking precedence over the hint.
        bindings.subscribeBindingOn(Observable.combineLatest(observeNestedValue(ProgramOptionsViewModel::observeHint).distinctUntilChanged(),
                observeNestedValue(ProgramOptionsViewModel::observeTitle).distinctUntilChanged(), TimeRangeControl::pickEndLabel), binding.endIconTextView::setText,
                Schedulers.computation(), AndroidSchedulers.mainThread());
        return binding.getRoot();
    }
}
