package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import android.text.TextUtils;

import view.binding.SavedProperty;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CommandButtonListExtension;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Holds a list of MCP items and the current selection, and tracks which visible, enabled item lies
 * before and after it.
 */
public class ListSelectionViewModel extends BaseViewModel {

    @SavedProperty
    public final ObservableValue<String> selectedTitle = new BaseObservable<>();

    /**
     * -1 means nothing is selected; it also drives the next and previous lookups.
     */
    @SavedProperty
    private final ObservableValue<Integer> selectedIndex = new BaseObservable<>(-1);

    /**
     * the items displayed in the listview
     */
    public final ObservableValue<List<McpItem>> items = new BaseObservable<>(CollectionUtils.listOf());

    /**
     * the index to the next item we can select
     */
    private Integer nextIndex = null;

    /**
     * the index to the previous item we can select.
     */
    private Integer previousIndex = null;


    public ListSelectionViewModel(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context appContext) {
        super(databaseManager, resourceHelper, appContext);
    }

    @Override
    public void initialize() {
        super.initialize();


        // Re-resolves the selected index when either the title or the item list changes, so a
        // title set before its item arrives still matches later.
        binder.bind(Observable.combineLatest(selectedTitle.observe(), items.observe(), (selectedTitle, items) -> selectedTitle),
                // updateSelectedIndex
                (Action1<String>) selectedTitle -> {
                    // An unknown or empty title resets the selection to -1 instead of leaving a
                    // stale index.
                    Integer index = indexOfTitle(selectedTitle);
                    if (index != null) {
                        selectedIndex.set(index);
                    } else {
                        selectedIndex.set(-1);
                    }
                });

        // The cached neighbours are kept up to date here so selectNextItem and selectPreviousItem
        // can act synchronously.
        binder.bind(findNextIndex(), (Action1<Integer>) index -> nextIndex = index);

        binder.bind(findPreviousIndex(), (Action1<Integer>) index -> previousIndex = index);
    }


    public Observable<Boolean> hasNextItem() {
        return findNextIndex()
                .map(integer -> integer != null);

    }

    public Observable<Boolean> hasPreviousItem() {
        return findPreviousIndex()
                .map(integer -> integer != null);
    }

    /**
     * List selections are directly represented by the selection property.
     */
    public void selectNextItem() {
        // May set null when no next item exists; selectedItem then emits null.
        selectedIndex.set(nextIndex);
    }

    /**
     * List selections are directly represented by the selection property.
     */
    public void selectPreviousItem() {
        selectedIndex.set(previousIndex);
    }

    /**
     * @return An observable that signals the mcp item that is currently selected. Note that this might
     * be null until a real selection was made in the view.
     */
    public Observable<McpItem> selectedItem() {
        // The current list is used straight away, so the selected item is emitted as soon as the
        // index resolves against it.
        return Observable.combineLatest(selectedIndex.observe(), items.observe(), (Integer selectedIndex, List<McpItem> mcpItems) -> {
            // Null, -1 or an index past the end of the current list all yield a null item.
            if (selectedIndex != null && selectedIndex >= 0 && selectedIndex < mcpItems.size()) {
                return mcpItems.get(selectedIndex);
            }
            else {
                return null;
            }
        });
    }

    /**
     * @return an observable index that points to the next item to select
     */
    private Observable<Integer> findNextIndex() {
        // Recomputes whenever the items or the selection change and follows only the newest inner
        // stream, so earlier searches are dropped.
        return Observable.switchOnNext(Observable.combineLatest(items.observe(), selectedIndex.observe(), (List<McpItem> mcpItems, Integer selectedIndex) -> {

            // resolve to actual McpItems again to see if they are visible
            List<Pair<Integer, McpItem>> indexedMcpItems = toIndexedPairs(mcpItems);


            // given the selected index we can predict the next index in the list
            if (selectedIndex != null) {
                // fetch all to the right of my selected index
                List<Observable<Integer>> all = CollectionUtils.map(CollectionUtils.drop(indexedMcpItems, selectedIndex + 1),
                        pair -> Observables.all(CollectionUtils.listOf(pair.second.getSoftInputMode(), pair.second.onPostShow()))
                                // in this case the commandbuttonlist does not count
                                .map(aBoolean -> Boolean.TRUE.equals(aBoolean) && !(pair.second instanceof CommandButtonListExtension) ? pair.first : null));

                // Picks the lowest qualifying index to the right, e.g. selection 2 with items 3
                // and 5 visible and enabled gives 3; an empty candidate list gives null.
                return Observables.combine(all,
                        integers -> CollectionUtils.firstOrNull(CollectionUtils.filter(integers, value -> value != null)))
                        .startWith((Integer) null);
            }
            else {
                // A null selection has no next item; -1 is not null, so with no selection the
                // search starts at index 0.
                return Observable.just((Integer) null);
            }

        }));
    }

    private Observable<Integer> findPreviousIndex() {
        // Mirror of findNextIndex, looking only at items before the selection.
        return Observable.switchOnNext(Observable.combineLatest(items.observe(), selectedIndex.observe(), (List<McpItem> mcpItems, Integer selectedIndex) -> {
            // resolve to actual McpItems again to see if they are visible
            List<Pair<Integer, McpItem>> indexedMcpItems = toIndexedPairs(mcpItems);

            // given the selected index we can predict the previous index in the list
            if (selectedIndex != null) {

                // fetch all to the left of my selected index
                List<Observable<Integer>> all = CollectionUtils.map(CollectionUtils.take(indexedMcpItems, selectedIndex),
                        pair -> Observables.all(pair.second.getSoftInputMode(), pair.second.onPostShow())
                                // in this case the commandbuttonlist item does not count
                                .map(aBoolean -> Boolean.TRUE.equals(aBoolean) && !(pair.second instanceof CommandButtonListExtension) ? pair.first : null));

                // Picks the highest qualifying index to the left, e.g. selection 4 with items 1
                // and 3 qualifying gives 3.
                return Observables.combine(all,
                        integers -> CollectionUtils.lastOrNull(CollectionUtils.filter(integers, value -> value != null)))
                        .startWith((Integer) null);
            }
            else {
                return Observable.just((Integer) null);
            }
        }));
    }

    /**
     * Pairs each item with its position so the position survives the filtering above.
     */
    private List<Pair<Integer, McpItem>> toIndexedPairs(List<McpItem> mcpItems) {
        return CollectionUtils.mapIndexed(mcpItems, Pair::new);
    }

    @Nullable
    private Integer indexOfTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            List<McpItem> mcpItems = items.get();
            for (McpItem item : mcpItems) {
                if (title.equals(item.getKey())) {
                    // indexOf returns the first equal item, so with duplicate entries in the list
                    // the earlier position is used.
                    return mcpItems.indexOf(item);
                }

            }
            return null;
        }
        else return null;
    }
}
