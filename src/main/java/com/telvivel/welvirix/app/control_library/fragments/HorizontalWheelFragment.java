/*
 * Shows a HorizontalWheel demo: onViewCreated enables the root, finds the wheel, selects index 1,
 * fills it with six test strings, then sets the theme background colour.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.HorizontalWheel;

import java.util.List;

public class HorizontalWheelFragment extends BaseFragment2 {

    /**
     * Package-private and set only in onViewCreated.
     */
    HorizontalWheel wheel;

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_horizontal_wheel_fragment, container,
                false);
    }

    @Override public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setEnabled(true);
        // The wheel is looked up under getView(), not under the view passed in.
        wheel = getView().findViewById(R.id.control_library_horizontal_wheel);
        // The selection index is set before the value list; the wheel keeps both as separate
        // properties.
        wheel.selectedIndex.set(1);
        List<String> values = CollectionUtils.listOf("test1", "test2", "test3", "test4", "test5",
                "test6");
        wheel.values.set(values);
        // Uses the theme's backgroundColor attribute, so the colour follows the active theme.
        view.setBackgroundColor(resourceHelper.getThemeColor(R.attr.backgroundColor));
    }
}
