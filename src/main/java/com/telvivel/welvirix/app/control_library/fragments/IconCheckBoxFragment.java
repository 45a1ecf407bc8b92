/*
 * Inflates a layout with four IconCheckBox widgets and gives each fixed main text and subtext. The
 * last three also get the error mark drawable as their icon, and the third gets extra padding.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.widgets.IconCheckBox;

import org.jetbrains.annotations.NotNull;

public class IconCheckBoxFragment extends BaseFragment2 {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_icon_check_box_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IconCheckBox icon1 = view.findViewById(R.id.control_library_icon_check_box_1);
        IconCheckBox icon2 = view.findViewById(R.id.control_library_icon_check_box_2);
        IconCheckBox icon3 = view.findViewById(R.id.control_library_icon_check_box_3);
        IconCheckBox icon4 = view.findViewById(R.id.control_library_icon_check_box_4);

        // icon1 gets no setIcon call, so it shows whatever icon the layout or widget default
        // supplies.
        icon1.setText("TestTestTest");
        icon1.setSubText("SUBSUBSUBSUBSUB400dp");

        icon2.setText("TestTestTest");
        icon2.setIcon(resourceHelper.getDrawableById(R.drawable.error_mark_icon));
        icon2.setSubText("SUBSUBSUBSUBSUB100dp");

        // This text is longer than the others, so this box carries the most text of the four.
        icon3.setText("TestTestTestdfhgl;shjg;lijhgli;");
        icon3.setIcon(resourceHelper.getDrawableById(R.drawable.error_mark_icon));
        icon3.setSubText("SUBSUBSUBSUBSUWRAPCONTENT");
        // View.setPadding takes raw pixels, so 30 on each side is not scaled by screen density.
        icon3.setPadding(30, 30, 30, 30);

        icon4.setText("TestTestTest");
        icon4.setIcon(resourceHelper.getDrawableById(R.drawable.error_mark_icon));
        icon4.setSubText("SUBSUBSUBSUBSUBUMATCHPARENT");
    }

}
