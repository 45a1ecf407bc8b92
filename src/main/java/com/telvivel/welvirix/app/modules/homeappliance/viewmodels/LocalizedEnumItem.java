/*
 * Presents an enum option as localized display strings and maps a chosen string back to its raw
 * enum member. getOptions localizes the members in their original order, so select depends on the
 * option list and the member list sharing indices. A null member list yields an empty option list
 * and blocks any selection.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.TemperatureSelectorModel;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalizedEnumItem extends AbstractEnumOptionViewModel implements TemperatureSelectorModel {

    private static final Logger logger = LoggerFactory.getLogger(LocalizedEnumItem.class);

    public LocalizedEnumItem(ResourceHelper resourceHelper, TrackingManager trackingManager, HomeApplianceViewModel homeApplianceViewModel, OptionDescription optionDescription) {
        super(resourceHelper, trackingManager, homeApplianceViewModel, optionDescription);
    }

    @Override
    public List<String> getOptions() {
        List<String> options = null;

        // members() is read synchronously through get(), and the code treats a null result as
        // possible.
        List<String> members = ((EnumValueDescription) description).members().get();
        if (members != null) {
            options = CollectionUtils.map(members, s -> DisplayFormatter.getLocalizedValue(s, viewModel.homePrilaBex));
        }
        else {
            logger.warn("Could not retrieve localized values from members because members was null.");
            options = CollectionUtils.listOf();
        }

        return options;
    }

    @Override
    public void select(String selected) {
        List<String> options = getOptions();
        // A list position maps straight to a member position. For example, if the options are
        // ["Low", "High"], picking "High" gives index 1 and stores members.get(1). With duplicate
        // localized strings, indexOf always resolves to the first one.
        int index = options.indexOf(selected);
        if (index != -1) {
            List<String> members = ((EnumValueDescription) description).members().get();
            if (members != null) {
                int size = members.size();
                // Members are read again here, so this check guards against the member list having
                // shrunk since getOptions ran; an out-of-range index is only logged.
                if (size > 0 && index < size) {
                    setValue(members.get(index));
                }
                else {
                    logger.warn("Index for localized value \"{}\" is not valid for normal members.", selected);
                }
            }
            else {
                logger.warn("Could not retrieve value from members because members was null.");
            }
        }
        else {
            logger.warn("Cannot find {} in localized values.", selected);
        }
    }
}
