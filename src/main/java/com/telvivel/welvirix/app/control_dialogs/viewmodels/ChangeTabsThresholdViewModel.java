/*
 * Builds a picker dialog for the dishwasher tab-shortage notification threshold, offering whole
 * numbers from 1 to 100 shown through a formatted label. The starting selection comes from the
 * first threshold that tabCounterData emits, and a chosen value is sent to serviceApi for the
 * appliance haId.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import reactive.bindings.property.BaseObservable;
import rx.Observable;

public class ChangeTabsThresholdViewModel extends PickerDialog<Integer> {
    private static final int MIN_VALUE = 1;
    private static final int MAX_VALUE = 100;

    public ChangeTabsThresholdViewModel(
            ResourceHelper resourceHelper, EventBus eventBus,
            String haId, ServiceApi serviceApi, DishwasherTabCounterData tabCounterData) {
        super(
                resourceHelper, eventBus,
                Observable.just(resourceHelper.getString(R.string.control_dialog_change_tabs_lack_notifcation_threshold_title)),
                Observable.just(resourceHelper.getString(R.string.control_dialog_change_tabs_lack_notifcation_threshold_description)),
                BaseObservable.create(range(MIN_VALUE, MAX_VALUE)),
                value -> resourceHelper.getFormattedString(R.string.dishwasher_detergenttablets_alert_picker_selectionmode, value),
                tabCounterData.getTabsLackThresholdObservable().take(MIN_VALUE),
                value -> serviceApi.updateStringInt(haId, value));
    }

    /**
     * Fills a list with every integer from min to max, including both ends, so 1 and 100 give 100
     * entries; if min is greater than max the list stays empty.
     */
    private static List<Integer> range(int min, int max) {
        List<Integer> list = CollectionUtils.listOf();
        for (int i = min; i <= max; i++) {
            list.add(i);
        }
        return list;
    }
}
