/*
 * Represents one appliance's row in a household-assignment picker: it shows the appliance alias
 * and its current household, offers the name-sorted households plus a trailing not-in-household
 * entry, and turns a pick into a service request. setup must run before any getter, because label,
 * options and selection all read fields it fills. getOptions must run before select, which relies
 * on the name list that getOptions rebuilds to find the trailing entry.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import androidx.core.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsEnumExpandableListItem;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;

import java.util.Collections;
import java.util.List;

public class NestAssignmentItemViewModel extends AbstractSettingCell implements SettingsEnumExpandableListItem.ExtraItemModel {

    private final ServiceApi service;
    /**
     * Rebuilt by each getOptions call; select reads its size, so it has to reflect the last
     * options shown.
     */
    private final List<String> memberNames = CollectionUtils.listOf();
    private NestAccount household;
    private HomeAppliance2 nestSetting;
    /**
     * Household the appliance is currently assigned to, or null when it has none.
     */
    private NestHousehold selectedMember;
    private List<NestHousehold> members;
    protected final int settingId;


    public NestAssignmentItemViewModel(Context context, ResourceHelper appCommon, ServiceApi service,int settingId ) {
        super(context, appCommon);
        this.settingId = settingId;
        this.service = service;
    }

    @Override
    public int getLayoutId() {
        return settingId;
    }

    @Override
    public String getLabel() {
        return nestSetting.getAlias();
    }

    @Override
    public String getButtonText() {
        // A null assignment shows the not-in-household label instead of a name.
        return selectedMember != null ? selectedMember.getName() : resources.getString(R.string.settings_nest_not_in_nest_household_title);
    }

    /**
     * Example: members [Anna, Ben] with Ben assigned give names [Anna, Ben, off] and index 1; with
     * no matching member the index becomes 2, the trailing off entry.
     */
    @Override
    public Pair<List<String>, Integer> getOptions() {
        memberNames.clear();
        int idx = -1;
        for (int i = 0; i < members.size(); i++) {
            NestHousehold member = members.get(i);
            memberNames.add(member.getName());
            if (member.equals(selectedMember)) {
                idx = i;
            }
        }
        memberNames.add(resources.getString(R.string.settings_nest_not_in_nest_household_title));
        // Here offSelection is the count, so offSelection - 1 is the last index, where the off
        // entry sits.
        int offSelection = memberNames.size();
        if(idx == -1) {
           idx = offSelection - 1;
        }

        return new Pair<>(memberNames, idx);
    }

    /**
     * The last index clears the assignment, but only if one exists; an index in the household
     * range requests that household unless it is already assigned; any other index does nothing.
     * All of this runs only when allMembersIn holds.
     */
    @Override
    public void select(int which) {
        List<NestHousehold> otherHouseholds = household.getPrimaryEntries();
        int offSelection = memberNames.size() -1;
        if(allMembersIn(members, otherHouseholds)) {
            if(which == offSelection) {
                if (selectedMember != null) {
                    service.deleteNestHouseholdString(selectedMember, nestSetting.getCategory());
                }
            } else if (which >= 0 && which < offSelection){
                NestHousehold newHousehold = members.get(which);
                if (!newHousehold.equals(selectedMember)) {
                    service.requestForNestHouseholdString(newHousehold, nestSetting.getCategory());
                }

            }
        }
    }

    @Override
    public String getTagKey() {
        return nestSetting.getAlias();
    }

    @Override
    public String getMessage() {
        return nestSetting.getAlias();
    }

    public void setup(NestAccount household, HomeAppliance2 nestSetting) {
        this.household = household;
        this.members = household.getPrimaryEntries();
        this.nestSetting = nestSetting;
        // The current assignment is read from the appliance itself, so each setup call refreshes
        // it.
        this.selectedMember = nestSetting.getNestHousehold();
        // Sorting by name fixes the order that getOptions lists and that select maps indices back
        // into.
        Collections.sort(this.members, new SortComparators.ByNameComparator());
    }

    /**
     * True when CollectionUtils.all finds every entry of checkMembers contained, by equals, in
     * commons.
     */
    private boolean allMembersIn(List<NestHousehold> checkMembers, List<NestHousehold> commons) {
        return CollectionUtils.all(checkMembers, ContainsFilter.of(commons));

    }

}
