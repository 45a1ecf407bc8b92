/*
 * Single-select dialog over string values from an McpEnumOptionDataSource, exposing the parent's
 * selectedValue as the chosen option. observeOptions combines the latest values of five streams,
 * which feed createItems by position. It rebuilds every ListItem whenever any of them emits,
 * including the description feature toggle, so toggling it updates the rows live. Confirm
 * enablement is fixed at false.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.welvirix.app.widgets.controls.McpEnumOptionDataSource;

import java.util.List;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import app.properties.BaseProperty;
import app.toggles.FeatureToggleChecker;

import rx.Observable;

public class McpEnumControlDialogViewModel extends ListControlDialogViewModel implements OptionControlDialogViewModel<String> {

    /**
     * Source of the live description toggle used in observeOptions.
     */
    @NonNull
    private final FeatureToggleChecker featureToggles;

    public McpEnumControlDialogViewModel(@NonNull final ResourceHelper resourceHelper, @NonNull final EventBus eventBus, @NonNull final McpEnumOptionDataSource dataSource,
                                         @NonNull FeatureToggleChecker featureToggles) {
        super(resourceHelper, eventBus, dataSource);
        this.featureToggles = featureToggles;
    }

    /**
     * Returns the parent's selectedValue property, so the view writes the chosen string there.
     */
    @Override
    public BaseProperty<String> getSelectedOption() {
        return selectedValue;
    }

    @Override
    public int getTitleResId() {
        return R.drawable.list_enum_control_dialog_item_background;
    }

    @Override
    public int getDescriptionResId() {
        return R.color.list_enum_control_dialog_item_hcblue_text_selector;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public Observable<Boolean> observeConfirmEnabled() {
        // Emits false once, whatever the selection is.
        return Observable.just(false);
    }

    /**
     * combineLatest emits only after all five streams have emitted at least once, and then again
     * on each new value from any of them.
     */
    @Override
    public Observable<List<ListItem<String>>> observeOptions() {
        return Observable.combineLatest(
                observeSelection().observe(),
                observeOptions2(),
                observeFilteredOptions(),
                dataSource.observeIcons(),
                featureToggles.observeToggle(FeatureToggle.ENUM_CONTROL_DIALOG_ITEMS_DESCRIPTION),
                McpEnumControlDialogViewModel::createItems);
    }

    /**
     * Builds one item per entry in options, using each option as the item value. Names,
     * descriptions and icons are taken by the same index via getOrNull. For example, three options
     * with two names give the third item a null name. When the toggle is false, the descriptions
     * list is empty, so every description is null.
     */
    private static List<ListItem<String>> createItems(final List<String> options, final List<String> tmpNames, final List<String> tmpDescriptions,
                                                      final List<Drawable> tmpIcons, final Boolean withDescription) {
        final List<ListItem<String>> result = CollectionUtils.listOf();
        final List<String> valueNames = CollectionUtils.copyList(options);
        final List<String> names = CollectionUtils.copyList(tmpNames);
        // The description list is replaced by an empty one when the toggle is off.
        final List<String> descriptions = withDescription ? CollectionUtils.copyList(tmpDescriptions) : CollectionUtils.listOf();
        final List<Drawable> icons = CollectionUtils.copyList(tmpIcons);

        // The option count alone sets the number of items; extra names, descriptions or icons are
        // ignored.
        for (int idx = 0; idx < valueNames.size(); idx++) {
            final String name = CollectionUtils.getOrNull(names, idx);
            final String description = CollectionUtils.getOrNull(descriptions, idx);
            // Each icon is wrapped in a one-value Observable to fit ListItem's icon argument, as
            // in ListControlDialogViewModel2.
            final Observable<Drawable> icon = Observable.just(CollectionUtils.getOrNull(icons, idx));
            result.add(new ListItem<>(valueNames.get(idx), name, description, icon));
        }

        return result;
    }
}
