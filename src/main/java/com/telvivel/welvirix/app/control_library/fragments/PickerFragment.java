/*
 * Fills two pickers with the same list of numbers and shows each picker's selected index in its
 * own label. A button re-applies the left picker's selection and moves the right picker to a fixed
 * index.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.Picker;

import java.util.List;

public class PickerFragment extends BaseFragment2 {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_picker_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Picker picker1 = view.findViewById(R.id.control_library_picker_fragment_picker);
        final Picker picker2 = view.findViewById(R.id.control_library_picker_fragment_picker2);
        // The adds below need listOf() with no arguments to return a mutable list.
        final List<String> items = CollectionUtils.listOf();
        // The inclusive bound gives 1001 items, "0" through "1000", so the item at each index
        // reads as that index.
        for (int i = 0; i <= 1000; i++) {
            items.add(String.valueOf(i));
        }
        // Both pickers receive the same list instance.
        picker1.setItems(items);
        picker2.setItems(items);
        final Button stopButton = view.findViewById(R.id.control_library_picker_fragment_stop_button);
        stopButton.setOnClickListener(v -> resetPickers(picker1, picker2, v));
        final TextView leftValueView = view.findViewById(R.id.control_library_picker_fragment_value_textView1);
        final TextView rightValueView = view.findViewById(R.id.control_library_picker_fragment_value_textView2);
        // The listener receives the selected index, which equals the displayed number because of
        // how the list was filled.
        picker1.setOnSelectedIndexListener(integer -> showLeftValue(leftValueView, integer));

        picker2.setOnSelectedIndexListener(integer -> showRightValue(rightValueView, integer));
    }

    private static void showRightValue(final TextView valueView2, final int integer) {
        valueView2.setText("Value right: " + integer);
    }

    private static void showLeftValue(final TextView valueView1, final int integer) {
        valueView1.setText("Value left: " + integer);
    }

    private static void resetPickers(final Picker picker1, final Picker picker2, final View v) {
        picker1.refreshSelection();
        // Index 123 selects the item "123".
        picker2.setSelectedIndex(123);
    }
}
