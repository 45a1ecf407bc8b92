/*
 * Dialog that shows the options of a SelectionSource as a list and narrows it by a
 * case-insensitive search. Options from the source are stored in allValues, and updateFilter
 * copies the matches into filteredValues, the same list the adapter draws from. A search submitted
 * from the keyboard sets searchQuery, which runs the filter again. Index changes from the source
 * are mapped from the full list to the filtered one. On accept, the highlighted filtered entry is
 * mapped back to its full-list index and written to the source. setDataSource must be called
 * before onCreateDialog, which subscribes to the source at once.
 */
package com.telvivel.welvirix.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.adapters.TextPickerAdapter;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.viewmodel.SelectionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * An alert that displays a filterable list of selectable values for a given
 * SelectionSource.
 */
public class FilterableValuesAlert extends RetainedAlertViewFragment implements AdapterView.OnItemClickListener, ButtonTapListener {

    private TextPickerAdapter pickerAdapter;
    private ListView listView;
    private EditText searchField;
    private FrameLayout listHeaderContainer;
    private FrameLayout footerContainer;
    private SelectionSource dataSource;
    /**
     * The whole list is replaced each time the source emits; it is never edited in place.
     */
    private List<String> allValues = new ArrayList<>();
    /**
     * Final because the adapter holds this very list. It is cleared and refilled in place, then
     * the adapter is told it changed.
     */
    private final List<String> filteredValues = new ArrayList<>();
    /**
     * Remembers the chosen value by content, so the highlight can be found again after the
     * filtered list is rebuilt.
     */
    private String selectedValue = null;
    /**
     * Starts empty, and every string contains the empty string, so at first all values pass the
     * filter.
     */
    private final ObservableValue<String> searchQuery = new BaseObservable<>("");

    /**
     * Creates the dialog and subscribes to the selection source and the
     * search query.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Binder subscriptions are made after the base dialog has been built.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Respond to updates from the selection source.
        binder.subscribeBindingOn(dataSource.getOptions(), value -> {
            if (value != null) {
                allValues = value;
                updateFilter();
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Display names go to the adapter as translations; a null map is ignored.
        binder.subscribeBinding(dataSource.getDisplayNames(), map -> {
            if (map != null) {
                pickerAdapter.setTranslations(map);
            }
        });

        binder.subscribeBindingOn(dataSource.getSelectedIndexSubject().observe(), value -> {
            // The selected index from the source points into the full list, so it is mapped to the
            // filtered list once the values are known, and the list header is counted when
            // scrolling.
            int position = value.intValue();
            // Example: with allValues [A, B, C], query "c" and source index 2, the selected value
            // is C, its filtered position is 0, and the list scrolls to 0 plus one header, which
            // is 1. An index outside allValues is passed to the adapter unchanged.
            if (CollectionUtils.isValidIndex(allValues, position)) {
                selectedValue = allValues.get(position);
                position = filteredValues.indexOf(selectedValue);
            }
            pickerAdapter.setSelectedIndex(position);
            if (position >= 0) {
                listView.setSelection(position + listView.getHeaderViewsCount());
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Each new search query rebuilds the filtered list.
        binder.subscribeBindingOn(searchQuery.observe(), value -> updateFilter(), Schedulers.computation(), AndroidSchedulers.mainThread());

        return dialog;
    }

    @Override
    protected TextView findMessageView(LayoutInflater inflater, View dialog) {
        // Hides the search field from the content layout and uses one placed in the list header
        // instead, so it scrolls with the list. This needs createContentView to have run first,
        // because that is where searchField and listHeaderContainer are set.
        searchField.setVisibility(View.GONE);
        View contentView = inflater.inflate(R.layout.filtterable_values_alert_header, listHeaderContainer, false);
        listHeaderContainer.addView(contentView);
        searchField = (EditText) contentView.findViewById(R.id.header_search_field);
        setupSearchField(searchField);
        return (TextView) contentView.findViewById(R.id.message);
    }

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        final View contentView = inflater.inflate(R.layout.filterable_values_picker_alert_view, container, false);
        searchField = (EditText) contentView.findViewById(R.id.search_field);
        setupSearchField(searchField);

        listView = (ListView) contentView.findViewById(R.id.option_list);
        addHeader(listView);
        addFooter(listView);
        // Passes filteredValues itself, so later in-place filtering shows up after
        // notifyDataSetChanged.
        pickerAdapter = new TextPickerAdapter(getActivity(), R.layout.picker_alert_view_list_element, filteredValues, resourceProvider);

        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(pickerAdapter);
        listView.setOnItemClickListener(this);
        return contentView;
    }

    @Override
    protected View inflateIntoContainer(final LayoutInflater inflater, final View dialog,
                                        final int layout) {
        // Layouts requested by the base class are put into the footer inside the list, not into
        // the dialog.
        View contentView = inflater.inflate(layout, footerContainer, false);
        footerContainer.addView(contentView);
        return contentView;
    }

    /**
     * Listener for the dialog buttons
     *
     * @param button - id of the tapped button.
     * @param alert  - the alert
     */
    @Override
    public void userTappedButton(int button, AlertViewFragment alert) {
        // The adapter's index points into the filtered list. It is converted back with indexOf on
        // allValues. Example: allValues [A, B, C] with query "b" gives filtered [B]; index 0 gives
        // B, and the source receives 1. With duplicate values the first match wins.
        final List<String> filtered = CollectionUtils.copyList(filteredValues);
        final int index = pickerAdapter.getSelectedIndex();

        // Button 1 is the accept button
        if (button == 1 && CollectionUtils.isValidIndex(filtered, index)) {
            String value = filtered.get(index);
            int index2 = allValues.indexOf(value);
            dataSource.getSelectedIndexSubject().set(index2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The ListView counts header and footer views in its positions. Example: with one header,
        // tapping position 3 gives index 2. Taps on the header or the footer fall outside the
        // adapter range and are ignored.
        if (adapterView instanceof android.widget.ListView) {
            // Adjust the index due to the possible headers
            index = index - ((android.widget.ListView) adapterView).getHeaderViewsCount();

            if (index < 0 || index > pickerAdapter.getCount() - 1) {
                return;
            }
        }

        pickerAdapter.setSelectedIndex(index);
        pickerAdapter.notifyDataSetChanged();

        // Recorded by value so that updateFilter can highlight the same entry again after the
        // filter changes.
        selectedValue = filteredValues.get(pickerAdapter.getSelectedIndex());
    }

    public void setDataSource(final SelectionSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * First saves the highlighted value and clears the highlight, because the old position may
     * point at a different entry once the list is rebuilt.
     */
    private void updateFilter() {
        if (pickerAdapter.getSelectedIndex() >= 0 && filteredValues.size() > pickerAdapter.getSelectedIndex()){
            selectedValue = filteredValues.get(pickerAdapter.getSelectedIndex());
            pickerAdapter.setSelectedIndex(-1);
        }

        filteredValues.clear();
        for (String value : allValues) {
            // Case-insensitive substring match using English case rules. Example: query "ab" keeps
            // "Cabin" and "ABC" but drops "Bay".
            if (value.toLowerCase(Locale.ENGLISH).contains(searchQuery.get().toLowerCase(Locale.ENGLISH))) {
                filteredValues.add(value);
            }
        }

        // If the selected value survives the filter, it is highlighted and scrolled to, counting
        // the header. Otherwise the highlight stays at -1.
        if (selectedValue != null && filteredValues.contains(selectedValue)){
            pickerAdapter.setSelectedIndex(filteredValues.indexOf(selectedValue));
            pickerAdapter.notifyDataSetChanged();
            listView.setSelection(filteredValues.indexOf(selectedValue) + listView.getHeaderViewsCount());
        } else {
            pickerAdapter.notifyDataSetChanged();
        }
    }

    private void setupSearchField(final EditText field) {
        // The query changes only on the keyboard's search action, not on each keystroke. That
        // action also hides the keyboard. Other actions return false and are left to default
        // handling.
        field.setOnEditorActionListener((editText, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchQuery.set(field.getText().toString());
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                handled = true;
            }
            return handled;
        });
    }

    private void addHeader(final android.widget.ListView listView) {
        // A full-width container with wrapping height, added as a list header. findMessageView
        // later fills it, and it is counted in getHeaderViewsCount.
        listHeaderContainer = new FrameLayout(listView.getContext());
        final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        listHeaderContainer.setLayoutParams(lp);
        listView.addHeaderView(listHeaderContainer);
    }

    private void addFooter(final android.widget.ListView listView) {
        // A matching footer container that inflateIntoContainer fills with layouts from the base
        // class.
        footerContainer = new FrameLayout(listView.getContext());
        final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        footerContainer.setLayoutParams(lp);
        listView.addFooterView(footerContainer);
    }

    /**
     * The FilterableValuesAlertBuilder provides a convenient way to assemble
     * a FilterableValuesAlert.
     */
    public static class FilterableValuesAlertBuilder extends Builder {
        @Override
        AlertViewFragment createAlert() {
            return newAlert();
        }

        FilterableValuesAlert newAlert() {
            // The alert registers itself as its own button listener, so userTappedButton receives
            // the dialog's taps.
            FilterableValuesAlert alert = new FilterableValuesAlert();
            alert.setButtonTapListener(alert);
            return alert;
        }
    }
}
