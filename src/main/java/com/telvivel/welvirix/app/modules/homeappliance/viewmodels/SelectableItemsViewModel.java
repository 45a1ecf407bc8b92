/*
 * Tracks the selected entry of a list of selectable items and the nearest entries before and after
 * it that can be navigated to. The saved identifier is resolved against the current items into
 * selectedIndex, which is -1 when nothing matches. Items and selectedIndex then drive two streams
 * that search for the next and previous usable index. initialize must run first, since its
 * subscriptions copy those streams into the previousIndex and nextIndex fields that
 * restorePreviousIndex and restoreNextIndex read. An item is usable only when it is both available
 * and enabled and is not a McpCommandButtonsWidget.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import app.devsettings.DeveloperSettings;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.BaseViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpCommandButtonsWidget;
import com.welvirix.app.widgets.controls.SelectableItem;

import java.util.List;
import java.util.Objects;

import app.bindings.android.SavedProperty;

import rx.Observable;

public class SelectableItemsViewModel extends BaseViewModel {
	// region Properties

	@SavedProperty
	public final BaseProperty<String> selectedIdentifier=new ValueProperty<>();
	/**
	 * -1 marks that no item is selected; itemAt returns null for it.
	 */
	@SavedProperty
	private final BaseProperty<Integer> selectedIndex=new ValueProperty<>(-1);
	public final BaseProperty<List<SelectableItem>> items=new ValueProperty<>(CollectionUtils.<SelectableItem>listOf());

	// endregion Properties

	// region Constructor

	public SelectableItemsViewModel(DaoManager daoManager, ResourceHelper resourceHelper,
									DeveloperSettings developerSettings,
									Context context) {
		super(daoManager, resourceHelper, developerSettings,context);
	}

	// endregion Constructor

	// region Protected Methods

	@Override
	public void initialize() {
		super.initialize();
		// pickIdentifier ignores the list, but combining with items re-resolves the identifier
		// whenever the list changes: identifier b in [a, b, c] gives index 1, and after the list
		// becomes [b, c] it gives 0.
		binder.subscribeBinding(Observable.combineLatest(selectedIdentifier.observe(), items.observe(), SelectableItemsViewModel::pickIdentifier), this::updateSelectedIndex);
		// previousIndex receives the previous available index, and nextIndex receives the next
		// one.
		binder.subscribeBinding(observeNextAvailableIndex(), this::setNextIndex);
		binder.subscribeBinding(observePreviousAvailableIndex(), this::setPreviousIndex);
	}

	// endregion Protected Methods

	// region Components

	private Integer previousIndex=null;
	/**
	 * Both fields are null before the streams emit a value and whenever no usable neighbour exists
	 * in that direction.
	 */
	private Integer nextIndex=null;

	// endregion Components

	// region Public Methods

	public Observable<Boolean> hasNextItem() {
		// Starts with false, because the index stream begins with null before the item states are
		// combined.
		return observeNextAvailableIndex().map(Objects::nonNull);
	}

	public Observable<Boolean> hasPreviousItem() {
		return observePreviousAvailableIndex().map(Objects::nonNull);
	}

	public Observable<SelectableItem> observeSelectedItem() {
		return Observable.combineLatest(selectedIndex.observe(), items.observe(),
			(index, items) -> itemAt(index, items));
	}

	public void restorePreviousIndex() {
		// Changes only selectedIndex, not selectedIdentifier; a null previousIndex stores null,
		// for which observeSelectedItem emits null.
		selectedIndex.set(previousIndex);
	}

	public void restoreNextIndex() {
		selectedIndex.set(nextIndex);
	}

	// endregion Public Methods

	// region Private Methods

	private List<Pair<Integer, SelectableItem>> toIndexedPairs(List<SelectableItem> list) {
		return CollectionUtils.mapIndexed(list, Pair::new);
	}

	@Nullable
	private Integer indexOfIdentifier(String identifier) {
		// A null or empty identifier never matches, so updateSelectedIndex stores -1.
		if (identifier == null || identifier.length() == 0)
			return null;

		List<SelectableItem> list = items.get();
		for (SelectableItem next : list)
			if (identifier.equals(next.getIdentifier()))
				return list.indexOf(next);

		return null;
	}

	// endregion Private Methods

	// region Private Methods - Observable

	private static String pickIdentifier(String identifier, List<SelectableItem> list) {
		return identifier;
	}

	private void updateSelectedIndex(String identifier) {
		Integer index = indexOfIdentifier(identifier);
		if (index != null)
			selectedIndex.set(index);
		else
			selectedIndex.set(-1);
	}

	private void setPreviousIndex(Integer index) {
		previousIndex=index;
	}

	private void setNextIndex(Integer index) {
		nextIndex=index;
	}

	// Emits the item's index if it is available, enabled and not a command buttons widget, otherwise null.
	private static Observable availabilityOfItem(Pair<Integer, SelectableItem> item) {
		return ObservableUtils.allTrue(CollectionUtils.listOf(item.second.isAvailable(), item.second.isEnabled())).map(state
			-> (state != null && (Boolean) state && !(item.second instanceof McpCommandButtonsWidget)) ? item.first : null);
	}

	private static Integer firstAvailableIndex(List items) {
		return (Integer) CollectionUtils.first(CollectionUtils.filter(items, Objects::nonNull));
	}

	private Observable<Integer> nextAvailableIndex(List<SelectableItem> items, Integer currentIndex) {
		List<Pair<Integer, SelectableItem>> matchingItems = toIndexedPairs(items);
		// Only items after the current one are checked: with five items and current index 1,
		// indexes 2, 3 and 4 are combined, and if 3 and 4 are usable the result is 3. A current
		// index of -1 drops nothing, so the first usable item is found.
		Observable nextIndexes = currentIndex != null
				? ObservableUtils.combineAs(CollectionUtils.map(CollectionUtils.drop(matchingItems, currentIndex + 1), SelectableItemsViewModel::availabilityOfItem),
				SelectableItemsViewModel::firstAvailableIndex).startWith((Integer) null)
				: Observable.just(null);
		return nextIndexes;
	}

	private Observable<Integer> observeNextAvailableIndex() {
		// switchOnNext discards the search for the old list and index as soon as either changes.
		return Observable.switchOnNext(Observable.combineLatest(items.observe(), selectedIndex.observe(), this::nextAvailableIndex));
	}

	private static Observable availabilityOfNext(Pair<Integer, SelectableItem> item) {
		return ObservableUtils.allTrue(item.second.isAvailable(), item.second.isEnabled()).map(state
				-> selectIfAvailable(item, state));
	}

	private static Object selectIfAvailable(Pair<Integer, SelectableItem> item, Object state) {
		return (state != null && (Boolean) state && !(item.second instanceof McpCommandButtonsWidget)) ? item.first : null;
	}

	private static Integer lastAvailableIndex(List items) {
		return (Integer) CollectionUtils.last(CollectionUtils.filter(items, Objects::nonNull));
	}

	private Observable<Integer> previousAvailableIndex(List<SelectableItem> items, Integer currentIndex) {
		List<Pair<Integer, SelectableItem>> matchingItems = toIndexedPairs(items);
		// Only items before the current one are checked, and the last usable one wins: with
		// current index 3 and items 0 and 2 usable, the result is 2.
		Observable previousIndexes = currentIndex != null
			? ObservableUtils.combineAs(CollectionUtils.map(CollectionUtils.take(matchingItems, currentIndex), SelectableItemsViewModel::availabilityOfNext),
			SelectableItemsViewModel::lastAvailableIndex).startWith((Integer) null)
			: Observable.just(null);
		return previousIndexes;
	}

	private Observable<Integer> observePreviousAvailableIndex() {
		return Observable.switchOnNext(Observable.combineLatest(items.observe(), selectedIndex.observe(), this::previousAvailableIndex));
	}

	private static SelectableItem itemAt(Integer index, List<SelectableItem> list) {
		// Null, negative and out-of-range indexes, including the -1 for no selection, give null
		// instead of throwing.
		if (index == null || index < 0 || index >= list.size())
			return null;
		return list.get(index);
	}

	// endregion Private Methods - Observable
}
