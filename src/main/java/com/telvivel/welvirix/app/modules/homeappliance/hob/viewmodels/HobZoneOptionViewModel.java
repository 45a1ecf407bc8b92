/*
 * Presents a hob zone's power-level option and its free-control-mode pot-position option as one
 * composite option view model. The constructor picks both options out of the merged option list by
 * their identifiers and keeps them in fields. Nearly every getter, observer and setter then
 * forwards to the power-level option, while both icon observers read the pot-position option's
 * icon. The property key, text, icon list and keywords come from neither option.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.AbstractCompositeViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CoffeeBeanEqualizerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpEmptyViewModel;

import java.util.List;

import rx.Observable;

public class HobZoneOptionViewModel extends AbstractCompositeViewModel implements McpEmptyViewModel {
    /**
     * This option receives title, value, choices, selection state and all three setters, so it
     * must be set for the forwarding methods to work.
     */
    private final CoffeeBeanEqualizerViewModel powerLevelOption;
    /**
     * This option is used only as the icon source, for observeIcon and observeIcon2.
     */
    private final BaseOptionViewModel freeControlModeOption;

    public HobZoneOptionViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel homeApplianceViewModel, List<McpDataSource> mergedOptions) {
        super(resourceHelper, homeApplianceViewModel, mergedOptions);
        // The option carrying the power-level identifier must be a CoffeeBeanEqualizerViewModel,
        // or this cast throws ClassCastException; the same holds for BaseOptionViewModel on the
        // next line.
        powerLevelOption = (CoffeeBeanEqualizerViewModel) CollectionUtils.find(mergedOptions, HobZoneOptionViewModel::isPowerLevelOption);
        freeControlModeOption = (BaseOptionViewModel) CollectionUtils.find(mergedOptions, HobZoneOptionViewModel::isFreeControlModeOption);
        // mergedOptions must allow add. The two options are found in that same list, already
        // handed to super, so they are appended only when it does not hold them.
        if (!mergedOptions.contains(powerLevelOption)) {
            mergedOptions.add(powerLevelOption);
        }
        if (!mergedOptions.contains(freeControlModeOption)) {
            mergedOptions.add(freeControlModeOption);
        }
    }

    @Nullable
    @Override
    public String getPropertyKey() {
        // The composite reports no property key of its own.
        return null;
    }

    /**
     * Matches on the exact identifier string and serves as the find predicate in the constructor;
     * the pot-position predicate below works the same way.
     */
    private static Boolean isPowerLevelOption(McpDataSource option) {
        return "Cooking.Hob.Option.PowerLevel".equals(option.getIdentifier());
    }

    private static Boolean isFreeControlModeOption(McpDataSource option) {
        return "Cooking.Hob.Option.FreeControlModePotPosition".equals(option.getIdentifier());
    }

    @Override
    public String getTitle() {
        return powerLevelOption.getTitle();
    }

    @Override
    public Observable<String> getValue() {
        return powerLevelOption.getValue();
    }

    @Override
    public Observable<List<String>> observeOptions() {
        return powerLevelOption.observeOptions();
    }

    @Override
    public ReadableProperty<List<String>> getOptionList() {
        return powerLevelOption.getOptionList();
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        // A new selection goes only to the power-level option; the pot-position option is left
        // unchanged.
        powerLevelOption.setSelectedIndex(selectedIndex);
    }

    @Override
    public Observable<Boolean> observeSelected() {
        return powerLevelOption.observeSelected();
    }

    @Override
    public Observable<Integer> observeIndex() {
        return powerLevelOption.observeIndex();
    }

    @Override
    public Observable<List<String>> observeChoices() {
        return powerLevelOption.observeChoices();
    }

    @Override
    public Observable<String> observeText() {
        return null;
    }

    @Override
    public Observable<List<Drawable>> observeIcons() {
        // Emits one null item and then completes, so subscribers receive a null icon list rather
        // than no emission at all.
        return Observable.just(null);
    }

    @Override
    public Observable<Boolean> observeAvailable() {
        return powerLevelOption.observeAvailable();
    }

    @Override
    public String getLabel() {
        return powerLevelOption.getLabel();
    }

    @Override
    public void setValue(String value) {
        powerLevelOption.setValue(value);
    }

    @Override
    public Observable<Integer> observeStep() {
        return powerLevelOption.observeStep();
    }

    @Override
    public Observable<Spanned> observeDescription() {
        return powerLevelOption.observeDescription();
    }

    @Override
    public Observable<Drawable> observeImage() {
        return powerLevelOption.observeImage();
    }

    @Override
    public void setChecked(boolean checked) {
        powerLevelOption.setChecked(checked);
    }

    @Override
    public Observable<Boolean> observeChecked() {
        return powerLevelOption.observeChecked();
    }

    @Override
    public Observable<String> observeTitle() {
        return powerLevelOption.observeTitle();
    }

    @Override
    public Observable<String> observeSubtitle() {
        return powerLevelOption.observeSubtitle();
    }

    @Override
    public Observable<String> observeHint() {
        return powerLevelOption.observeHint();
    }

    @Override
    public Observable<Drawable> observeIcon() {
        // The icon comes from the pot-position option, unlike the values the other observers
        // return.
        return freeControlModeOption.observeIcon();
    }

    @Override
    public Observable<Integer> observeItemCount() {
        return powerLevelOption.observeItemCount();
    }

    @Override
    public Observable<String> observeLabel() {
        return powerLevelOption.observeLabel();
    }

    @NonNull
    @Override
    public ReadableProperty<List<String>> zenraRioKeywords() {
        // Each call builds a fresh property that holds an empty list.
        return ValueProperty.create(CollectionUtils.listOf());
    }

    @Override
    public Observable<Drawable> observeIcon2() {
        // This reads the same source as observeIcon, so both icon slots show the pot-position
        // icon.
        return freeControlModeOption.observeIcon();
    }

}
