package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpOptionListViewModel;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * View model for an option of a home appliance whose value is a list of selected enum members.
 */
public class EnumOptionViewModel extends BaseValueViewModel<List<String>> implements McpOptionListViewModel {
    // region Constructors

    /**
     * Constructor for an EnumOptionViewModel.
     *
     * @param resourceHelper               The helper for accessing resources from the application layer.
     * @param homeAppliance                The home appliance that needs to be represented.
     * @param valueDescription             OptionDescription from @homeAppliance attached to this view model.
     */
    public EnumOptionViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel homeAppliance, OptionDescription valueDescription) {
        // getOptionTitles casts the description to EnumValueDescription, so this view model needs
        // one.
        super(resourceHelper, homeAppliance, valueDescription);
    }

    // endregion Constructors

    // region Public Methods

    /**
     * This method returns an observable of a short title describing the current value. If no item is selected, a generic
     * title is used; up to three items are listed by their titles; for more items another generic title is used.
     *
     * @return The observable of the short title describing the current value.
     */
    @Override
    public Observable<String> getSimpleViewTitle() {
        return getValue().map(this::buildSummaryTitle);
    }

    /**
     * This method returns an observable of the valid members of the enum value description.
     *
     * @return The observable of the list of valid members.
     */
    @Override
    public Observable<List<String>> getOptionTitles() {
        EnumValueDescription enumValueDescription = (EnumValueDescription) valueDescription;
        return enumValueDescription.validMembers().observe();
    }

    /**
     * This method returns an observable of a map from each valid member to its feature title.
     *
     * @return The observable of the map of titles of the available options.
     * @see #getOptionTitles()
     */
    @Override
    public Observable<Map<String, String>> getOptionMap() {
        return getOptionTitles().map(this::buildTitleMap);
    }

    /**
     * This method returns the options currently selected.
     */
    @Override
    public List<String> getOptions() {
        return isForecastEnabled();
    }

    /**
     * This method sets the options currently selected.
     *
     * @param value List representing the options to be set as selected onto the home appliance.
     */
    @Override
    public void setOptions(List value) {
        super.setValue(value);
    }

    /**
     * This method toggles one specific option in the current selection.
     *
     * @param option1 The option to toggle.
     */
    @Override
    public void setSelectedValue(String option1) {
        // The toggled list is built from copyList's result and then stored through setValue.
        List<String> optionList = CollectionUtils.copyList(getOptions());
        if(optionList.contains(option1)) {
            // Only the first occurrence is removed. Any later duplicates remain selected.
            optionList.remove(optionList.indexOf(option1));
        }
        else {
            optionList.add(option1);
        }
        setValue(optionList);
    }

    // endregion Public Methods

    // region Private Methods

    private Map buildTitleMap(List<String> items) {
        Map titleMap = MapUtils2.mapOf();
        // Duplicate members collapse into one map key.
        for (String next : items) {
            titleMap.put(next, homeAppliance.getFeatureKeyTitle(next));
        }
        return titleMap;
    }

    /**
     * A null list gives "" and an empty list gives the generic title. One to three items are
     * joined, so "A" and "B" give "A, B". Four or more give the "more" title.
     */
    private String buildSummaryTitle(List<String> itemValues) {
        String summarizedText = "";
        if (itemValues != null) {
            int itemCount = itemValues.size();
            if (itemCount == 0) {
                summarizedText = resourceHelper.getString(R.string.multicontrolpanel_enum_list_title);
            }
            else if (itemCount < 4) {
                StringBuilder summarizedTitle = new StringBuilder();
                for (String next : itemValues) {
                    summarizedTitle.append(homeAppliance.getFeatureKeyTitle(next)).append(", ");
                }
                // The trailing ", " is always the last comma, so cutting there removes only that
                // separator.
                int backIndex = summarizedTitle.lastIndexOf(",");
                if (backIndex != -1) {
                    summarizedText = summarizedTitle.substring(0, backIndex);
                }
            }
            else {
                summarizedText = resourceHelper.getString(R.string.multicontrolpanel_enum_list_title_more);
            }
        }
        return summarizedText;
    }

    // endregion Private Methods
}
