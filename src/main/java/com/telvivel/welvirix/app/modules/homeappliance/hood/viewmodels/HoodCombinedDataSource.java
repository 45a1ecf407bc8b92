/*
 * Presents the hood's venting sources as one control panel item that stands in for the venting
 * level. The constructor passes the children to AbstractCompositeViewModel and picks out the child
 * whose identifier is the venting level option. Nearly every McpItemViewModel2 member then
 * forwards to that child. Reads show its title, value, choices and state, and writes change its
 * value, index or checked flag. Only the property key and the keywords are answered here instead.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.viewmodels;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.properties.ReadableProperty;
import app.properties.ValueProperty;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.AbstractCompositeViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpItemViewModel2;

import java.util.List;

import rx.Observable;

/**
 * One item for the hood's venting sources (venting level, intensive level and boost); availability
 * and enabled state come from the children. The item shows and sets the venting level, so the
 * control panel gives it the venting level's own item (McpItemViewModel2).
 */
public class HoodCombinedDataSource extends AbstractCompositeViewModel implements McpItemViewModel2 {

    /**
     * The venting level child, found once at construction; all forwarding goes through it.
     */
    private final McpItemViewModel2 venting;

    public HoodCombinedDataSource(ResourceHelper resourceHelper, HomeApplianceViewModel parent, List<McpDataSource> children) {
        super(resourceHelper, parent, children);
        // Matches the exact option identifier; a matched child that does not implement
        // McpItemViewModel2 makes the cast throw ClassCastException.
        venting = (McpItemViewModel2) CollectionUtils.find(children, child -> "Cooking.Common.Option.Hood.VentingLevel".equals(child.getIdentifier()));
    }

    @Nullable
    @Override
    public String getPropertyKey() {
        // No single property backs the composite, so there is no key.
        return null;
    }

    @NonNull
    @Override
    public ReadableProperty<List<String>> zenraRioKeywords() {
        // An empty list, so the composite offers no keywords of its own.
        return ValueProperty.create(CollectionUtils.listOf());
    }

    @Override
    public String getTitle() {
        // The title and the other read members below come from the venting child, not from the
        // intensive or boost children.
        return venting.getTitle();
    }

    @Override
    public Observable<Drawable> getIcon() {
        return venting.getIcon();
    }

    @Override
    public Observable<Spanned> observeDescription() {
        return venting.observeDescription();
    }

    @Override
    public Observable<List<Drawable>> observeIcons() {
        return venting.observeIcons();
    }

    @Override
    public Observable<String> getValue() {
        return venting.getValue();
    }

    @Override
    public Observable<String> observeLabel() {
        return venting.observeLabel();
    }

    @Override
    public Observable<List<String>> observeChoices() {
        return venting.observeChoices();
    }

    @Override
    public Observable<String> observeTitle() {
        return venting.observeTitle();
    }

    @Override
    public Observable<String> observeSubtitle() {
        return venting.observeSubtitle();
    }

    @Override
    public Observable<String> observeHint() {
        return venting.observeHint();
    }

    @Override
    public Observable<Drawable> observeIcon() {
        return venting.observeIcon();
    }

    @Override
    public Observable<Integer> observeItemCount() {
        return venting.observeItemCount();
    }

    @Override
    public Observable<Integer> observeIndex() {
        return venting.observeIndex();
    }

    @Override
    public Observable<List<String>> observeOptions() {
        return venting.observeOptions();
    }

    @Override
    public void setSelectedIndex(int index) {
        // Selection writes go to the venting child, so picking an index sets the venting level.
        venting.setSelectedIndex(index);
    }

    @Override
    public void setValue(String value) {
        // Setting a value likewise changes only the venting child.
        venting.setValue(value);
    }

    @Override
    public Observable<Integer> observeStep() {
        return venting.observeStep();
    }

    @Override
    public ReadableProperty<List<String>> getOptionList() {
        // Returns the venting child's own option property rather than a list built from all the
        // children.
        return venting.getOptionList();
    }

    @Override
    public Observable<Boolean> observeAvailable() {
        // Availability follows the venting child alone, like every other forwarded member.
        return venting.observeAvailable();
    }

    @Override
    public Observable<Drawable> observeImage() {
        return venting.observeImage();
    }

    @Override
    public Observable<Drawable> observeIcon2() {
        return venting.observeIcon2();
    }

    @Override
    public Observable<Boolean> observeSelected() {
        return venting.observeSelected();
    }

    @Override
    public Observable<Boolean> observeChecked() {
        return venting.observeChecked();
    }

    @Override
    public Observable<String> observeText() {
        return venting.observeText();
    }

    @Override
    public String getLabel() {
        return venting.getLabel();
    }

    @Override
    public void setChecked(boolean value) {
        // The checked flag is written to the venting child.
        venting.setChecked(value);
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        // The enabled state, like availability, is the venting child's.
        return venting.observeEnabled();
    }
}
