/*
 * A base settings screen that turns off separators on creation, paints the parent-built view gray
 * and caches its main LinearLayout. On tablets in landscape it removes that layout's right
 * padding.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;

public abstract class SettingsGenericContentFragment extends HomeApplianceSettingsFragment {

    protected LinearLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasSeparators(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(resourceHelper.getColor(R.color.gray2));
        // onViewCreated uses this reference on landscape tablets, so the parent's layout must
        // contain this id.
        mainLayout = (LinearLayout) view.findViewById(R.id.settings_generic_content_fragment_main_layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (DeviceInfo.isTablet(getActivity()) && resourceHelper.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            mainLayout.setPadding(mainLayout.getPaddingLeft(), mainLayout.getPaddingTop(), 0, mainLayout.getPaddingBottom());
        }
    }

    /**
     * This sums the child counts of every group. For example, groups with 2, 0 and 3 children give
     * 5, and no groups give 0.
     */
    public int settingsCount() {
        int count = 0;
        for (int i = 0; i < groupCount(); i++) {
            count += childCount(i);
        }
        return count;
    }
}
