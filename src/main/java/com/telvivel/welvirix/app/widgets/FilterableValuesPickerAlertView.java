/*
 * Shows a searchable single-choice list of strings inside an alert dialog. A
 * ListSelectionViewModel, which must be passed to setViewModel before the dialog is created,
 * supplies the values, their display labels and the selected index through subscriptions made in
 * onCreateDialog. The search text is applied only when the keyboard's search action fires. Each
 * change rebuilds filteredValues, the list the adapter shows, and keeps the remembered selection
 * when it still matches. A click picks a position in the filtered list, and when the dialog
 * reports event 1 to onItemEvent that position is mapped back to an index in the full list and
 * written to the view model.
 */
package com.telvivel.welvirix.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callbacks.ItemCallback;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.adapter.PickerAlertAdapter;
import com.telvivel.welvirix.app.widgets.viewmodels.ListSelectionViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FilterableValuesPickerAlertView extends CancelableAlertView implements ItemCallback, AdapterView.OnItemClickListener
{
    private ListView optionList;
    private FrameLayout headerContainer;
    private FrameLayout footerContainer;
    private EditText searchField;
    private PickerAlertAdapter adapter;
    /**
     * Full list from the view model; on each update it is replaced by the emitted list itself.
     */
    private List<String> allValues = new ArrayList<>();
    /**
     * Final and handed to the adapter, so it is only cleared and refilled in place; a new list
     * would leave the adapter showing the old one.
     */
    private final List<String> filteredValues = new ArrayList<>();
    private ListSelectionViewModel viewModel;
    /**
     * Holds the chosen value rather than its position, so the choice survives refiltering when
     * positions shift.
     */
    private String selectedValue = null;
    /**
     * Starts empty, and every string contains the empty string, so nothing is filtered out until a
     * search is submitted.
     */
    private final BaseProperty<String> searchText = new ValueProperty<>("");

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // viewModel is dereferenced here, so setViewModel must be called first. Names, selection
        // and search changes are handled off the main thread and delivered on it, where the
        // adapter and list are touched.
        bindings.subscribeBindingOn(viewModel.observeItemNames(), this::onValuesChanged, Schedulers.computation(), AndroidSchedulers.mainThread());

        bindings.subscribeBinding(viewModel.observeItemLabels(), this::onAdapterMapChanged);

        bindings.subscribeBindingOn(viewModel.getSelectionIndex().observe(), this::onSelectedIndexChanged, Schedulers.computation(), AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(searchText.observe(), this::onSearchTextChanged, Schedulers.computation(), AndroidSchedulers.mainThread());

        return dialog;
    }

    private void onSearchTextChanged(final String text)
    {
        refilterValues();
    }

    private void onSelectedIndexChanged(final Integer selectedIndex)
    {
        // selectedIndex is an index into the unfiltered list, so it is mapped to the position of
        // its value in the filtered list once the values are known.
        int position = selectedIndex;
        // An invalid index, such as -1, is passed through unchanged. For a valid one, with all
        // values [Apple, Banana, Cherry], index 1 and filter "an", Banana lands at filtered
        // position 0.
        if (CollectionUtils.isValidIndex(allValues, selectedIndex))
        {
            selectedValue = allValues.get(selectedIndex);
            position = filteredValues.indexOf(selectedValue);
        }
        adapter.setSelectedPosition(position);
        // The list also counts the header container added in createContentView, so that count is
        // added to the position.
        optionList.setSelection(position + optionList.getHeaderViewsCount());
    }

    public void setViewModel(final ListSelectionViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    private void onAdapterMapChanged(final Map map)
    {
        if (map != null)
        {
            adapter.setDisplayTexts(map);
        }
    }

    private void onValuesChanged(final List list)
    {
        if (list != null)
        {
            allValues = list;
            refilterValues();
        }
    }

    /**
     * Rebuilds filteredValues as a case-insensitive substring match, lowercasing with the English
     * locale so results don't depend on the device language. Before clearing, the value at the
     * adapter's position is saved and the position reset to -1, because that position indexes the
     * old filtered list. The position is restored only if the value still passes. Example:
     * filtered [Apple, Banana] at position 1 with new text "che" saves Banana, filters to [Cherry]
     * and leaves nothing selected.
     */
    private void refilterValues()
    {
        if (adapter.getSelectedPosition() >= 0 && filteredValues.size() > adapter.getSelectedPosition())
        {
            selectedValue = filteredValues.get(adapter.getSelectedPosition());
            adapter.setSelectedPosition(-1);
        }
        filteredValues.clear();
        for (String value : allValues)
        {
            if (value.toLowerCase(Locale.ENGLISH).contains(searchText.get().toLowerCase(Locale.ENGLISH)))
            {
                filteredValues.add(value);
            }
        }
        if (selectedValue != null && filteredValues.contains(selectedValue))
        {
            adapter.setSelectedPosition(filteredValues.indexOf(selectedValue));
            adapter.notifyDataSetChanged();
            // Scrolls so the kept selection stays visible, offset by the header views.
            optionList.setSelection(filteredValues.indexOf(selectedValue) + optionList.getHeaderViewsCount());
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        View contentView = inflater.inflate(R.layout.filterable_values_picker_alert_view, container, false);

        // This field is hidden again, and replaced by the header's field, in findMessageView.
        searchField = contentView.findViewById(R.id.search_field);
        bindSearchField(searchField);
        optionList = contentView.findViewById(R.id.option_list);

        addHeaderSpacer(optionList);
        addFooterSpacer(optionList);

        // The adapter gets filteredValues itself, which is why that list is only changed in place.
        adapter = new PickerAlertAdapter(getActivity(), R.layout.picker_alert_view_list_element, filteredValues, super.resources);

        optionList.setVisibility(View.VISIBLE);
        optionList.setAdapter(adapter);
        optionList.setOnItemClickListener(this);

        return contentView;
    }

    private void bindSearchField(final EditText field)
    {
        field.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(field, v, actionId, event));
    }

    private boolean onSearchEditorAction(final EditText searchField, final TextView v, final int actionId, final KeyEvent event)
    {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            // The search text is taken only here, so typing alone doesn't filter.
            searchText.set(searchField.getText().toString());

            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closes the keyboard after a search; returning true marks the action as consumed.
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            handled = true;
        }

        return handled;
    }

    @Override
    protected TextView findMessageView(LayoutInflater inflater, View dialogView)
    {
        // headerContainer and searchField both come from createContentView, which must run first.
        // The search field moves into the list header so it scrolls with the options, and the new
        // field needs its own editor listener.
        searchField.setVisibility(View.GONE);

        View headerView = inflater.inflate(R.layout.filtterable_values_alert_header, headerContainer, false);
        headerContainer.addView(headerView);

        searchField = headerView.findViewById(R.id.header_search_field);
        bindSearchField(searchField);

        return headerView.findViewById(R.id.alert_view_message_text);
    }

    @Override
    protected View inflateContent(LayoutInflater inflater, View dialogView, int layoutId)
    {
        // Content goes into the footer container at the end of the list, so it scrolls with the
        // options.
        View contentView = inflater.inflate(layoutId, footerContainer, false);
        footerContainer.addView(contentView);
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent instanceof android.widget.ListView)
        {
            final android.widget.ListView listView = (android.widget.ListView)parent;
            // Positions include header views. After subtracting them, clicks on the header or
            // footer fall outside 0..count-1 and are ignored. Example: with one header, a tap at 3
            // selects filtered item 2.
            position -= listView.getHeaderViewsCount();
            if (position < 0 || position > adapter.getCount() - 1)
            {
                return;
            }
        }

        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        // Stored as a value so refiltering can find it again.
        selectedValue = filteredValues.get(adapter.getSelectedPosition());
    }

    @Override
    public void onItemEvent(int event, BaseAlertDialogFragment dialogFragment)
    {
        // Event 1 maps the chosen filtered index to the full list through indexOf, which returns
        // the first equal value, so with duplicates the first one's index is set. Example:
        // filtered [Banana] at 0 with all values [Apple, Banana, Cherry] sets 1. Other events and
        // an out-of-range position leave the view model unchanged.
        final List filteredCopy = CollectionUtils.copyList(filteredValues);
        int selectedIndex = adapter.getSelectedPosition();
        if (event == 1 && CollectionUtils.isValidIndex(filteredCopy, selectedIndex))
        {
            //Find actual selected item index in unfiltered list
            final String value = (String)filteredCopy.get(selectedIndex);
            final int realIndex = allValues.indexOf(value);
            viewModel.getSelectionIndex().set(realIndex);
        }
    }

    private void addHeaderSpacer(android.widget.ListView listView)
    {
        headerContainer = new FrameLayout(listView.getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headerContainer.setLayoutParams(layoutParams);
        listView.addHeaderView(headerContainer);
    }

    private void addFooterSpacer(android.widget.ListView listView)
    {
        footerContainer = new FrameLayout(listView.getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        footerContainer.setLayoutParams(layoutParams);
        listView.addFooterView(footerContainer);
    }

    public static class Builder extends BaseAlertDialogFragment.BaseAlertBuilder<FilterableValuesPickerAlertView, FilterableValuesPickerAlertView.Builder>
    {
        @Override
        FilterableValuesPickerAlertView createAlert()
        {
            FilterableValuesPickerAlertView alert = new FilterableValuesPickerAlertView();
            // The alert is its own result callback, so dialog events reach onItemEvent.
            alert.setResultCallback(alert);
            return alert;
        }
    }
}
