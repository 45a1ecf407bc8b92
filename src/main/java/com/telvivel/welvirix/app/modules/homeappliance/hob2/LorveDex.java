/*
 * Presents a hob power-level list option and a pot-position image option as one control model. The
 * constructor finds both among the appliance options by identifier. Nearly every call (selection,
 * state, labels, indices, value writes and title) goes to the power-level option. Only getIcon and
 * getImage read the pot-position option. Hint, property key, item icons and the keyword list
 * return fixed null or empty values instead of forwarding.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob2;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Spanned;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CompositeOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ImageOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ListOptionViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.OptionControlModel;
import com.telvivel.welvirix.app.widgets.mcp.OptionViewModel;

import java.util.List;

import rx.Observable;

public class LorveDex extends CompositeOptionViewModel implements OptionControlModel {

    /**
     * Found by the identifier "Cooking.Hob.Option.PowerLevel"; all selection, value and label
     * state comes from here.
     */
    private final ListOptionViewModel powerLevelOption;
    /**
     * Found by the free-control pot-position identifier; it supplies images only.
     */
    private final ImageOptionViewModel potPositionOption;

    public LorveDex(ResourceHelper resourceHelper, HomeApplianceViewModel homeApplianceViewModel, List<OptionViewModel> hApplianceOptionsViewModels) {
        super(resourceHelper, homeApplianceViewModel, hApplianceOptionsViewModels);
        // findFirst takes the first option whose identifier matches, and the cast throws
        // ClassCastException if that option is not a ListOptionViewModel.
        powerLevelOption = (ListOptionViewModel) CollectionUtils.findFirst(hApplianceOptionsViewModels, e -> PowerLevel.POWER_LEVEL.equals(e.getIdentifier()));
        potPositionOption = (ImageOptionViewModel) CollectionUtils.findFirst(hApplianceOptionsViewModels, e -> PotPosition.POT_POSITION.equals(e.getIdentifier()));

        hApplianceOptionsViewModels.add(powerLevelOption);
        hApplianceOptionsViewModels.add(potPositionOption);
    }

    @Override
    public Observable<Drawable> getIcon() {
        // The icon is the pot-position image, so getIcon and getImage give the same stream.
        return potPositionOption.getImage();
    }

    @Override
    public void setInSelection(boolean inSelection) {
        // Writing and reading selection (setInSelection and isSelected) both go to the power-level
        // option, so the two stay consistent.
        powerLevelOption.setInSelection(inSelection);
    }

    @Override
    public Observable<Boolean> isSelected() {
        return powerLevelOption.isSelected();
    }

    @Override
    public Observable<Boolean> isActive() {
        return powerLevelOption.isActive();
    }

    @Override
    public Observable<String> getValueText() {
        return powerLevelOption.getValueText();
    }

    @Override
    public Observable<Boolean> isExpanded() {
        return powerLevelOption.isExpanded();
    }

    @Override
    public Observable<Drawable> getStateIcon() {
        return powerLevelOption.getStateIcon();
    }

    @Override
    public String getSubtitle() {
        return powerLevelOption.getSubtitle();
    }

    @Override
    public Observable<String> getHint() {
        // Returns null rather than an Observable, so callers must check before subscribing.
        return null;
    }

    @Override
    public Observable<Drawable> getImage() {
        return potPositionOption.getImage();
    }

    @Override
    public Observable<Integer> getSelectedIndex() {
        return powerLevelOption.getSelectedIndex();
    }

    @Override
    public Observable<String> getSelectedLabel() {
        return powerLevelOption.getSelectedLabel();
    }


    @Override
    public Observable<String> getUnit() {
        return powerLevelOption.getUnit();
    }

    @Override
    public Observable<Spanned> getFormattedText() {
        return powerLevelOption.getFormattedText();
    }

    @Override
    public void selectItem(int item) {
        // The index is passed through unchanged; the valid range is whatever the power-level
        // option's item labels and start/end indices define.
        powerLevelOption.selectItem(item);
    }

    @Override
    public Observable<List<String>> getItemLabels() {
        return powerLevelOption.getItemLabels();
    }

    @Override
    public Observable<String> getStartLabel() {
        return powerLevelOption.getStartLabel();
    }

    @Override
    public Observable<String> getEndLabel() {
        return powerLevelOption.getEndLabel();
    }


    @Override
    @Nullable
    public String getPropertyKey() {
        return null;
    }

    @Override
    public Observable<List<Drawable>> getItemIcons() {
        // Emits one null item, so subscribers get null instead of a list of icons.
        return Observable.just(null);
    }

    @Override
    public Observable<Integer> getStartIndex() {
        return powerLevelOption.getStartIndex();
    }

    @Override
    public Observable<Integer> getEndIndex() {
        return powerLevelOption.getEndIndex();
    }

    @Override
    public ReadOnlyValue<List<String>> getItemKeys() {
        return powerLevelOption.getItemKeys();
    }

    @Override
    public void setValue(String value) {
        // The raw value string goes straight to the power-level option without checking it here.
        powerLevelOption.setValue(value);
    }

    @Override
    public String getTitle() {
        return powerLevelOption.getTitle();
    }

    @Override
    @NonNull
    public ReadOnlyValue<List<String>> zenraRioKeywords() {
        // Builds a new empty list on each call and wraps it in a BaseObservable.
        return BaseObservable.create(CollectionUtils.listOf(new String[0]));
    }

    /**
     * These holders keep the identifier constants that the constructor uses to look up options.
     */
    private static class PowerLevel {
        private static final String POWER_LEVEL = "Cooking.Hob.Option.PowerLevel";
    }


    private static class PotPosition {
        private static final String POT_POSITION = "Cooking.Hob.Option.FreeControlModePotPosition";
    }
}
