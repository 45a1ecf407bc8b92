/*
 * Shows a value control's colour options as a list in an alert and writes the tapped position back
 * as the selection. Binding needs both the control from setListener and the list view from
 * createContentView, so both call bind, and whichever runs second does the work. bind takes the
 * first emission of the options stream and fills the adapter, then follows the selected stream to
 * mark the matching option. Every subscription goes into one composite, which is cleared when the
 * dialog rebinds and when its view is destroyed.
 */
package com.telvivel.welvirix.app.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.adapter.ColorPickerAlertAdapter;
import com.telvivel.welvirix.app.widgets.viewmodel.ColorOption;
import com.telvivel.welvirix.app.widgets.viewmodel.ValueControl;
import com.telvivel.welvirix.app.widgets.viewmodels.ItemLabel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Alert that lists the colors of a value control, each with its swatch and label, marks the
 * selected one and selects the color the user taps. Written from its callers: the color picker
 * setting builds it through its factory, BaseActivity hands it the value control with
 * setListener.
 */
public class ColorPickerDialog extends AlertViewFragment {

    @Nullable
    private ValueControl valueControl;
    @Nullable
    private ListView listView;
    /**
     * Holds the options last shown, in list order, so a tapped position and a selected index refer
     * to the same option; it starts empty, so a tap before the options arrive only dismisses.
     */
    private final List<ColorOption> options = new ArrayList<>();
    /**
     * Holds the options and selection subscriptions; clearing it on rebind stops an earlier
     * control's updates from reaching the list.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static class ColorPickerDialogFactory extends Builder<ColorPickerDialogFactory, ColorPickerDialog> {
        @Override
        ColorPickerDialog createFragment() {
            return new ColorPickerDialog();
        }
    }

    /**
     * The value control whose colors are listed and which receives the picked one.
     */
    public void setListener(@Nullable ValueControl valueControl) {
        this.valueControl = valueControl;
        bind();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        listView = new ListView(inflater.getContext());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The size check skips rows that options does not cover; in every case the alert
            // closes after the tap.
            if (valueControl != null && position < options.size()) {
                valueControl.setSelected(position);
            }
            dismiss();
        });
        bind();
        return listView;
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    private void bind() {
        // Either half may still be missing, depending on call order, and without an activity the
        // adapter cannot be built; the later of setListener and createContentView completes the
        // binding.
        if (valueControl == null || listView == null || getActivity() == null) {
            return;
        }
        subscriptions.clear();
        final ValueControl control = valueControl;
        // first() takes a single options list for this binding, and the empty error handler drops
        // a failure, leaving the list unfilled.
        Subscription subscription = control.getVisibilities()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(colorOptions -> showOptions(colorOptions, control), error -> {
                });
        subscriptions.add(subscription);
    }

    private void showOptions(@Nullable List<ColorOption> colorOptions, ValueControl control) {
        if (listView == null || getActivity() == null) {
            return;
        }
        // Options and labels are rebuilt together so their indices stay aligned: label i describes
        // options.get(i).
        options.clear();
        final List<ItemLabel> labels = new ArrayList<>();
        if (colorOptions != null) {
            for (ColorOption option : colorOptions) {
                options.add(option);
                labels.add(new ItemLabel(option.getLabel(), option.getColor(), option.getValue()));
            }
        }
        final ColorPickerAlertAdapter adapter = new ColorPickerAlertAdapter(getActivity(), R.layout.color_picker_alert_view_list_element, labels);
        listView.setAdapter(adapter);
        // Added to the same composite, so a rebind or view destruction stops it too. The index is
        // matched by position: selected 2 with three options marks the third option's value, while
        // null, negative or out-of-range indices leave the marking unchanged.
        subscriptions.add(control.getSelected()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(selected -> {
                    if (selected != null && selected >= 0 && selected < options.size()) {
                        adapter.setSelectedValue(options.get(selected).getValue());
                        adapter.notifyDataSetChanged();
                    }
                }, error -> {
                }));
    }
}
