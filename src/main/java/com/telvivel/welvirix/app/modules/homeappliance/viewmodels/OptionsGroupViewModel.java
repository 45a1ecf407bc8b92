/*
 * Groups program option items into one picker entry whose visible items can be narrowed by a
 * keyword filter. observeOptions lists the filter keys whose mapped keyword appears in some item's
 * program keywords, and observeEnabled turns filtering on when that list is non-empty. The filter
 * key written through the label subject then narrows observeItems to spanned items whose
 * soft-input-mode flag is true and whose program keywords match. observeDescription is built from
 * those items' texts, and forecasts, names and subtitles pass through from the appliance view
 * model.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Spanned;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.PickerGroupItem;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.SpannedItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import rx.Observable;

import static com.telvivel.welvirix.app.util.CollectionUtils.filter;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.CollectionUtils.map;
import static com.telvivel.welvirix.app.util.CollectionUtils.mapNotNull;

public class OptionsGroupViewModel implements PickerGroupItem {
    private static final String IDENTIFIER = "OptionsViewModelIdentifier";
    final ResourceHelper resources;
    private final List<McpItem<? extends ProgramViewModel>> items;
    private final HomeApplianceViewModel features;
    /**
     * Filter key chosen by the user; a write equal to the current value is dropped, so subscribers
     * do not re-filter on a repeated selection.
     */
    private final BaseObservable<String> selectedFilter = new BaseObservable<String>() {
        @Override
        public void set(String value) {
            setIfDifferent(value);
        }

        public void setIfDifferent(String value) {
            if (!ObjectUtils.isEqual(value, get())) super.set(value);
        }
    };

    public OptionsGroupViewModel(
        ResourceHelper resources,
        HomeApplianceViewModel features,
        List<McpItem<? extends ProgramViewModel>> items) {
        this.resources = resources;
        this.features = features;
        this.items = items;
    }

    @Override
    public Observable<Spanned> observeDescription() {
        // switchOnNext drops the previous list's text streams whenever the visible items change.
        // With exactly one item its text stream is used as is; with several, each stream's first
        // emission is skipped before merging, so only later text changes reach the description.
        return Observable.switchOnNext(this.observeItems()
            .map(spannedItems -> {
                final List<Observable<Spanned>> texts = map(
                    spannedItems,
                    SpannedItem::observeText);

                return (texts.size() == 1) ? texts.get(0) :
                    Observable.merge(
                        map(texts,
                            text -> text.skip(1)));
            }));
    }

    @Override
    public String getName() {
        return features.getMcpOptionsSimpleTitle();
    }

    @Override
    public String getSubtitle() {
        return features.getMcpOptionsAddIndicator();
    }

    @Override
    public List<McpItem<? extends ProgramViewModel>> getItems() {
        return items;
    }

    @Override
    public Observable<List<SpannedItem>> observeItems() {
        final List<SpannedItem> spannedItems = map(filter(
            items,
            McpItem -> McpItem instanceof SpannedItem), McpItem -> (SpannedItem) McpItem);

        return Observable.combineLatest(
            Observable.<Boolean, List<SpannedItem>>combineLatest(
                map(spannedItems, McpItem::getSoftInputMode),
                selectedItems -> {
                    final List<SpannedItem> keyspannedItems = listOf();

                    for (int i = 0; i < selectedItems.length; i++) {
                        if ((Boolean) selectedItems[i]) {
                            keyspannedItems.add(spannedItems.get(i));
                        }
                    }

                    return keyspannedItems;
                }),
            selectedFilter.observe(),
            observeEnabled(),
            (List<SpannedItem> items, String newFilter, Boolean p) -> filter(items,
                (SpannedItem item) -> {
                    // Example: if the selected filter key maps to "Meat", an item passes only when
                    // its program's keyword list contains "Meat"; a disabled filter, or a key with
                    // no or an empty keyword, lets every item through.
                    final String key = features.getOptionFilterKeywords().get(newFilter);
                    return !p || key == null || key.isEmpty() ||
                        ((ProgramViewModel) item.getTextInputPlaceholder().get()).zenraRioKeywords().get().contains(key);
                }));
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        // Null and empty option lists both count as disabled.
        return observeOptions()
            .map(options -> !(options == null || options.isEmpty()));
    }

    @Override
    public Observable<List<String>> observeOptions() {
        // switchMap follows each item's current program view model, so keywords track a program
        // change.
        final List<Observable<List<String>>> optionKeywords = map(
            items,
            item ->
                item.getTextInputPlaceholder().observe()
                    .switchMap(programViewModel -> programViewModel.zenraRioKeywords().observe())
        );

        final Map<String, String> filterKeywords = features.getOptionFilterKeywords();

        return Observables.combine(
            optionKeywords,
            arr -> {
                final List<String> options = CollectionUtils.flatMap(
                    arr,
                    l -> l);

                // The LinkedHashSet removes duplicate keywords while keeping first-seen order.
                final LinkedHashSet<String> set = new LinkedHashSet<>(options);
                final List<String> availableFilters = new ArrayList<>(set);

                // Result follows the filter table's key order. Example: table {A: Meat, B: Fish}
                // and item keywords [Meat] and [Meat, Pasta] give available [Meat, Pasta], so only
                // A is returned.
                return mapNotNull(
                    filterKeywords.keySet(),
                    key -> availableFilters.contains(filterKeywords.get(key)) ? key : null);
            }
        );
    }

    @Override
    public ObservableValue<String> getLabelSubject() {
        // The UI writes the chosen filter key here, which re-runs the filter in observeItems.
        return selectedFilter;
    }

    @Override
    public boolean showEnergyForecast() {
        return features.hasEnergyForecast();
    }

    @Override
    public Observable<Double> getWaterForecast() {
        return features.getWaterForecast();
    }

    @Override
    public Observable<Double> getEnergyForecast() {
        return features.getEnergyForecast();
    }

    @Override
    public String getWaterForecastText() {
        return features.getWaterForecastText();
    }

    @Override
    public String getEnergyForecastText() {
        return features.getEnergyForecastText();
    }

    @NonNull
    @Override
    public ReadOnlyValue<List<String>> zenraRioKeywords() {
        // The group carries no keywords of its own; a fresh empty value is returned on each call.
        return BaseObservable.create(listOf());
    }

    @Override
    public String getTitle() {
        return resources.getString(R.string.multicontrolpanel_options_title);
    }

    @Override
    public Observable<Drawable> getIcon() {
        // Emits a single null drawable, so the group shows no icon.
        return Observable.just((Drawable) null);
    }

    @Override
    public Observable<Boolean> isAvailable() {
        final List<Observable<Boolean>> items = new ArrayList<>();
        // Each item's soft-input-mode flag is gathered and reduced with Observables.any;
        // isUiEnabled does the same with onPostShow.
        for (final McpItem<? extends ProgramViewModel> item : this.items) items.add(item.getSoftInputMode());
        return Observables.any(items);
    }

    @Override
    public Observable<Boolean> isUiEnabled() {
        final List<Observable<Boolean>> items = new ArrayList<>();
        for (final McpItem<? extends ProgramViewModel> item : this.items) items.add(item.onPostShow());
        return Observables.any(items);
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getIdentifier() {
        return IDENTIFIER;
    }

    @Override
    public int getLayoutIdentifier() {
        return R.id.mcp_options_other;
    }

    @Nullable
    @Override
    public String getPropertyKey() {
        return null;
    }

    /**
     * The group holds no subscriptions of its own, so there is nothing to release.
     */
    @Override
    public void shutdown() {
    }
}
