/*
 * Presents a multi-select enum property as a list of selected keys for an options panel. Choosing
 * an option toggles its key in the current list and writes the result back through setValue.
 * Summaries and labels are built from feature titles, and the selectable keys come from the enum
 * description's valid members.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.SelectableOptionsViewModel;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class EnumListViewModel extends PropertyViewModel<List<String>> implements SelectableOptionsViewModel {

    public EnumListViewModel(ResourceHelper resourceHelper, TrackingManager tracker, HomeApplianceViewModel applianceViewModel, OptionDescription optionDescription) {
        super(resourceHelper, tracker, applianceViewModel, optionDescription);
    }

    @Override
    public
    @Nullable
    List<String> getSelectedValues() {
        return super.getCurrentValue();
    }

    @Override
    public Observable<String> getSelectedValue() {
        // Maps each emission of getTime() to a summary: null gives an empty string, an empty list
        // gives the plain title, one to three items join their feature titles, and four or more
        // give the "more" title.
        return getTime().map(value -> {
            String summary = "";
            if (value != null) {
                int size = value.size();
                if (size == 0) {
                    summary = resources.getString(R.string.multicontrolpanel_enum_list_title);
                } else if (size > 0 && size < 4) {
                    for (String item : value) {
                        summary += features.getFeatureKeyTitle(item) + ", ";
                    }
                    // Strips the trailing separator; for items A and B the loop builds "A, B, "
                    // and cutting at the last comma leaves "A, B".
                    int index = summary.lastIndexOf(",");
                    if (index != -1) {
                        summary = summary.substring(0, index);
                    }
                } else {
                    summary = resources.getString(R.string.multicontrolpanel_enum_list_title_more);
                }
            }
            return summary;
        });
    }

    @Override
    public void setSelectedValue(String option) {
        // Toggles the option: a present key loses its first occurrence, an absent key is appended,
        // and the whole list is then passed to setValue.
        List<String> newValue = CollectionUtils.copyList(getCurrentValue());
        if (newValue.contains(option)) {
            int index = newValue.indexOf(option);
            newValue.remove(index);
        } else {
            newValue.add(option);
        }
        setValue(newValue);
    }

    @Override
    public Observable<List<String>> getAvailableValues() {
        // The cast requires valueDescription to be an EnumValueDescription; any other type throws
        // ClassCastException.
        EnumValueDescription description = (EnumValueDescription) valueDescription;
        return description.validMembers().observe();
    }

    @Override
    public Observable<Map<String, String>> getValueLabels() {
        Observable<List<String>> availableValues = getAvailableValues();
        return availableValues.map((option) -> {
            // Rebuilt on every emission of the available values, mapping each key to its feature
            // title; duplicate keys end up as one entry.
            Map<String, String> map = MapUtils.mapOf();
            for (String key : option) {
                map.put(key, features.getFeatureKeyTitle(key));
            }
            return map;
        });
    }
}
