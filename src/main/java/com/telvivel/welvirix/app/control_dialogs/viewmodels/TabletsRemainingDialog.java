/*
 * Picker dialog for setting the remaining tablet count from 0 to 100. The initial selection
 * follows the counter's available-tabs observable. Labels use the same formatted string resource
 * as the threshold picker. Confirming sends the chosen value to the service together with the
 * tabsQuantity string.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class TabletsRemainingDialog extends PickerDialog<Integer> {

    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 100;

    public TabletsRemainingDialog(ResourceHelper resourceHelper,
                                  EventBus eventBus,
                                  String tabsQuantity,
                                  ServiceApi serviceApi,
                                  DishwasherTabCounterData tabsCounter) {
        super(resourceHelper,
            eventBus,
            Observable.just(resourceHelper.getString(R.string.control_dialog_change_remaining_tablets_title)),
            Observable.just(resourceHelper.getString(R.string.control_dialog_change_remaining_tablets_description)),
            createRange(MIN_VALUE, MAX_VALUE),
            createLabelFunction(resourceHelper),
            tabsCounter.getAvailableTabsObservable(),
            createConfirmAction(tabsQuantity, serviceApi));
    }

    @NonNull
    private static ObservableValue<List<Integer>> createRange(int iStart, int iEnd) {
        List<Integer> range = CollectionUtils.listOf();
        // Both bounds are inclusive, so 0 to 100 gives 101 entries. That matches the threshold
        // picker, which reaches the same range through an exclusive bound of 101.
        for (int i = iStart; i <= iEnd; i++) {
            range.add(i);
        }

        return BaseObservable.create(range);
    }

    @NonNull
    private static Func1<Integer, String> createLabelFunction(ResourceHelper resourceHelper) {
        return (i) -> resourceHelper.getFormattedString(R.string.dishwasher_detergenttablets_alert_picker_selectionmode, i);
    }


    @NonNull
    private static Action1<Integer> createConfirmAction(String tabsQuantity, ServiceApi serviceApi) {
        return (value) -> {
            // The update call's result is not observed here. The base positive action has already
            // requested the close before this action runs.
            serviceApi.updateRemainingTablets(tabsQuantity, value);
        };
    }


}
