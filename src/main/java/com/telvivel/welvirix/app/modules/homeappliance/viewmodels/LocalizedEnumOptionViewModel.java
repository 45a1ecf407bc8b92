/*
 * Lets a user pick an enum option by its localized title. getSelectedOptions localizes all
 * members, not just the valid ones, and selectOption finds a title's position in that list and
 * writes the member at the same position. The mapping depends on both lists being built from the
 * same members property in the same order. When two members share a title, indexOf picks the first
 * one. Unknown titles and missing members are logged as warnings and leave the value unchanged.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.welvirix.app.widgets.controls.McpOptionSelector;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.List;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import app.properties.ReadableProperty;

/**
 * An enum option view model that offers the members as localized titles and maps a selected
 * localized title back to the respective member.
 */
public class LocalizedEnumOptionViewModel extends BaseOptionViewModel implements McpOptionSelector {

    private static final TaggedLogger logger = LoggerKt2.loggerForClass(LocalizedEnumOptionViewModel.class);

    public LocalizedEnumOptionViewModel(final ResourceHelper resourceHelper, final HomeApplianceViewModel homeAppliance,
                                        final OptionDescription optionDescription) {
        super(resourceHelper, homeAppliance, optionDescription);
    }

    @Override
    public List<String> getSelectedOptions() {
        List<String> map;
        // This reads members(), which holds all members, while the base class's index and choice
        // streams use validMembers().
        ReadableProperty<List<String>> members = ((EnumValueDescription<?>) valueDescription).members();
        List<String> properties = members.get();
        if (properties != null) {
            // map the property values to their localized names
            map = CollectionUtils.map(properties, this::localizeMember);
        } else {
            logger.warn("Could not retrieve localized values from members because members was null.");
            // An empty list is returned instead of null, so selectOption's indexOf can still run.
            map = CollectionUtils.listOf();
        }
        return map;
    }

    @Override
    public void selectOption(final String newValue) {
        // The localized list is rebuilt on each call. For example, members [A, B, C] titled
        // [Cotton, Synthetics, Wool] turn "Wool" into index 2, which sets "C".
        final int       allValuesIndex    = getSelectedOptions().indexOf(newValue);
        if (allValuesIndex != -1) {
            final List<String> members = ((EnumValueDescription<?>) valueDescription).members().get();
            if (members != null) {
                final int membersCount = members.size();
                // also check that it's a valid index with respect of the members size
                if (membersCount > 0 && allValuesIndex < membersCount) {
                    setValue(members.get(allValuesIndex));
                } else {
                    logger.warn("Index for localized value \"{}\" is not valid for normal members.", newValue);
                }
            } else {
                logger.warn("Could not retrieve value from members because members was null.");
            }
        } else {
            logger.warn("Cannot find {} in localized values.", newValue);
        }
    }

    private String localizeMember(final String member) {
        // Resolves each member name as a title key for the appliance held in homePrilaBex.
        return resourceHelper.getTitleFromDao(member, homeAppliance.homePrilaBex);
    }

}
