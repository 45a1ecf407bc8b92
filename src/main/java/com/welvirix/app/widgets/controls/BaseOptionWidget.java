/*
 * Builds the expanded view of an option control: a horizontal wheel with a title, icon, min and
 * max labels, an energy and water forecast, and a check box, each kept in step with the model.
 * createSecondaryView2 inflates the generated binding and hands each child view to one bind
 * method. Every bind method registers streams with the shared bindings helper, passing the
 * computation and main-thread schedulers. Wheel values and the model's index together set the
 * wheel's selection. Wheel and check-box changes are written back to the model that modelSubject
 * holds at that moment, and subclasses override single bind methods to change one part.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.binding.McpHorizontalWheelItemComplexBinding;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.EnergyForecastView;
import com.telvivel.welvirix.app.widgets.HorizontalWheel;
import com.telvivel.welvirix.app.widgets.IconCheckBox;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class BaseOptionWidget<T extends McpSelectableSource> extends McpEnumWidget<T> {

    /**
     * Sets the inherited index to 998 after the base constructor has run, so any value the base
     * constructor set is overwritten.
     */
    protected BaseOptionWidget(final Context context, final ResourceHelper resources) {
        super(context, resources);
        index = 998;
    }

    /**
     * Each bind call gets one view from the inflated binding. The title and forecast come from the
     * description container, and the rest come from the wheel item. The min label is fed by
     * bindSubtitle and the max label by bindDescription.
     */
    @Override
    protected View createSecondaryView2() {
        McpHorizontalWheelItemComplexBinding binding =
                McpHorizontalWheelItemComplexBinding.inflate(LayoutInflater.from(context));

        bindTitle(binding.wheelItemDescriptionContainer.description);
        bindIcon(binding.wheelItem.wheel.mcpHorizontalWheelItemComplexImage);
        bindWheel(binding.wheelItem.wheel.mcpHorizontalWheelItemComplexWheel);
        bindSubtitle(binding.wheelItem.wheel.mcpHorizontalWheelItemComplexMinLabel);
        bindDescription(binding.wheelItem.wheel.mcpHorizontalWheelItemComplexMaxLabel);
        bindEnergyForecast(binding.wheelItemDescriptionContainer.energyForecastView);
        bindCheckBox(binding.wheelItem.checkBox);

        return binding.getRoot();
    }

    protected void bindTitle(@NonNull final TextView view) {
        bindings.subscribeBindingOn(
                observeNestedValue(ValueControl::observeDescription),
                view::setText,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
    }

    /**
     * Registers five separate bindings on one forecast view: a visibility flag, the nested water
     * and energy streams, and two plain texts. Each one updates on its own emission, not as a set.
     */
    protected void bindEnergyForecast(@NonNull final EnergyForecastView view) {
        bindings.subscribeBindingOn(
                observeValue(McpDataSource::showEnergyForecast),
                visible -> setForecastVisibility(view, visible),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(
                observeNestedValue(McpDataSource::getWaterForecast),
                view::setWater,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(
                observeNestedValue(McpDataSource::getEnergyForecast),
                value -> view.setEnergy(value),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(
                observeValue(McpDataSource::getEnergyForecastText),
                value -> view.setEnergyText(value),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(
                observeValue(McpDataSource::getWaterForecastText),
                value -> view.setWaterText(value),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
    }

    /**
     * Wires the wheel both ways. Model choices fill wheel.values, the model index sets
     * wheel.selectedIndex each time a distinct values list arrives, and distinct wheel selections
     * go back through applyIndex.
     */
    protected void bindWheel(@NonNull final HorizontalWheel wheel) {
        bindings.subscribeBindingOn(
                observeNestedValue(ValueControl::observeChoices),
                wheel.values::set,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        // distinctUntilChanged keeps an identical values list from re-sending the index. A new
        // list re-applies the model index, so the wheel's position is set again after its items
        // are replaced.
        bindings.subscribeBindingOn(
                combineIndex(wheel.values.observe()
                                          .distinctUntilChanged()),
                wheel.selectedIndex::set,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        // If the model sets the wheel to 3, the wheel emits 3 once and applyIndex writes 3 back to
        // the model. Further repeats of 3 are dropped by distinctUntilChanged.
        bindings.subscribeBindingOn(
                wheel.selectedIndex.observe()
                                   .distinctUntilChanged(),
                this::applyIndex,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
    }

    /**
     * Null indexes are ignored. Any other value is written to whatever model modelSubject holds
     * when the selection arrives.
     */
    private void applyIndex(final Integer index) {
        if (index != null) {
            modelSubject.get().setSelectedIndex(index);
        }
    }

    // Emits the model's index again whenever the wheel's values change.
    @NonNull
    private Observable<Integer> combineIndex(@NonNull final Observable<List<String>> indices) {
        // combineLatest emits only after both the values list and the model index have emitted at
        // least once. After that it emits again on each new value from either one.
        return Observable.combineLatest(
                indices,
                observeNestedValue(ValueControl::observeIndex),
                BaseOptionWidget::selectIndex);
    }

    /**
     * Binds model streams to the check box as they are named: observeSelected to enabled state,
     * observeChecked to visibility, observeImage to the icon, observeAvailable to checked state,
     * and getLabel to the text.
     */
    protected void bindCheckBox(@NonNull final IconCheckBox checkBox) {
        bindings.subscribeBindingOn(
                observeNestedValue(McpSelectableSource::observeSelected),
                checkBox::setEnabled,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(
                observeNestedValue(McpSelectableSource::observeChecked),
                visible -> setCheckBoxVisibility(checkBox, visible),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(
                observeNestedValue(McpSelectableSource::observeImage),
                value -> checkBox.setIcon(value),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(
                observeNestedValue(McpSelectableSource::observeAvailable),
                value -> checkBox.setChecked(value),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(
                observeValue(McpSelectableSource::getLabel),
                value -> checkBox.setText(value),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        // The id comes from the model present when the view is built, while the listener looks up
        // the current model on each change.
        checkBox.setId(modelSubject.get().getLayoutIdentifier());
        checkBox.setOnCheckedChangeListener(this::applyChecked);
    }

    /**
     * The check box argument is not used; only the new checked state is forwarded.
     */
    private void applyChecked(final IconCheckBox checkBox, final boolean value) {
        modelSubject.get().setChecked(value);
    }

    /**
     * switchMap drops the fallback subscription whenever a new icon arrives, so a fallback image
     * that emits late cannot replace a newer non-null icon.
     */
    protected void bindIcon(@NonNull final ImageView view) {
        bindings.subscribeBindingOn(
                observeNestedValue(McpDataSource::getIcon).switchMap(
                        this::iconOrDefault).observeOn(AndroidSchedulers.mainThread()),
                view::setImageDrawable,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
    }

    /**
     * A null icon falls back to the model's observeIcon2 stream, and a non-null icon is wrapped in
     * a one-item stream.
     */
    private Observable iconOrDefault(final Drawable icon) {
        return icon == null
               ? observeNestedValue(McpSelectableSource::observeIcon2)
               : Observable.just(icon);
    }

    protected void bindDescription(@NonNull final TextView view) {
        bindings.subscribeBindingOn(
                observeNestedValue(ValueControl::observeSubtitle),
                view::setText,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
    }

    protected void bindSubtitle(@NonNull final TextView view) {
        bindings.subscribeBindingOn(
                observeNestedValue(ValueControl::observeLabel),
                view::setText,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
    }

    /**
     * true shows the view; false uses GONE, so the view takes no layout space.
     */
    private static void setForecastVisibility(final View view, final Boolean show) {
        view.setVisibility(show
                           ? View.VISIBLE
                           : View.GONE);
    }

    /**
     * The list only triggers an emission from combineLatest, and the result is always the latest
     * model index. For example, values [a, b] with index 1 give 1.
     */
    private static Integer selectIndex(
        final List list,
        final Integer index) {
        return index;
    }

    private static void setCheckBoxVisibility(IconCheckBox checkBox, Boolean visible) {
        checkBox.setVisibility(visible
                               ? View.VISIBLE
                               : View.GONE);
    }

}
