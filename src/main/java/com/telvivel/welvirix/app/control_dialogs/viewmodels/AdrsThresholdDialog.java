/*
 * Picker dialog for choosing an integer threshold from 0 to 100. The constructor builds the title,
 * description, value range, labels, initial value and confirm action from static helpers and
 * passes them to PickerDialog. The initial selection is the stored position, or 5 when none is
 * stored. On confirm, the chosen value goes to the service. In that call's done callback, a
 * reorder is triggered only when placement is allowed, the registration is active, placement is
 * possible and the available tablet count has fallen to the chosen threshold or below.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import androidx.annotation.NonNull;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.enums.PlacementStatus;
import com.telvivel.welvirix.app.model.enums.RegistrationStatus;
import com.telvivel.welvirix.app.model.dao.AmazonDashSettings;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class AdrsThresholdDialog extends PickerDialog<Integer> {

    /**
     * Highest selectable threshold. createRange receives MAX_VALUE + 1 because its bound is
     * exclusive, which gives 101 entries from 0 to 100.
     */
    private static final int MAX_VALUE = 100;
    /**
     * Value preselected in the picker when the settings hold no position.
     */
    private static final int DEFAULT_VALUE = 5;

    public AdrsThresholdDialog(@NonNull ResourceHelper resourceHelper,
                               @NonNull EventBus eventBus,
                               @NonNull String threshold,
                               @NonNull ServiceApi serviceApi,
                               @NonNull AmazonDashSettings amazonDash,
                               @NonNull DishwasherTabCounterData tabsCounter,
                               boolean placementIsPossible) {
        super(resourceHelper,
            eventBus,
            Observable.just(resourceHelper.getString(R.string.settings_adrs_threshold_cell_title)),
            Observable.just(resourceHelper.getString(R.string.settings_adrs_threshold_cell_description)),
            createRange(MAX_VALUE + 1),
            createLabelFunction(resourceHelper),
            createDefaultValue(amazonDash),
            createConfirmAction(threshold, serviceApi, amazonDash, tabsCounter, placementIsPossible));
    }

    @NonNull
    private static ObservableValue<List<Integer>> createRange(int maxValue) {
        List<Integer> range = CollectionUtils.listOf();
        // The upper bound is exclusive: maxValue 101 yields the values 0, 1, …, 100.
        for (int i = 0; i < maxValue; i++) {
            range.add(i);
        }

        return BaseObservable.create(range);
    }

    @NonNull
    private static Func1<Integer, String> createLabelFunction(@NonNull ResourceHelper resourceHelper) {
        // Each entry's label formats the integer into the tablet-count string resource, so both
        // pickers in this package show identical labels.
        return (i) -> resourceHelper.getFormattedString(R.string.dishwasher_detergenttablets_alert_picker_selectionmode, i);
    }


    @NonNull
    private static Observable<Integer> createDefaultValue(@NonNull AmazonDashSettings amazonDash) {
        // A null position means nothing is stored, so DEFAULT_VALUE 5 becomes the initial
        // selection.
        return Observable.just(amazonDash.getPosition() != null ? amazonDash.getPosition() : DEFAULT_VALUE);
    }

    @NonNull
    private static Action1<Integer> createConfirmAction(@NonNull String threshold,
                                                       @NonNull ServiceApi serviceApi,
                                                       @NonNull AmazonDashSettings amazonDash,
                                                       @NonNull DishwasherTabCounterData tabsCounter,
                                                       boolean placementIsPossible) {
        // The reorder check runs only inside the done callback of the threshold update. The same
        // threshold string is passed unchanged to both service calls.
        return (thresholdValue) -> serviceApi.updateAdrsThreshold(threshold, thresholdValue).done(o -> {
            if (placementIsPossible) {
                boolean placedItem = amazonDash.getSettingType() == RegistrationStatus.ACTIVE && amazonDash.getDeviceType() == PlacementStatus.POSSIBLE;
                // The comparison is inclusive. With a chosen threshold of 5, 4 or 5 available tabs
                // gives true and 6 gives false.
                boolean lowDetergent = tabsCounter.getAvailableTabs() <= thresholdValue;

                // Both checks must hold. Low detergent alone, with an inactive registration or
                // placement not possible, triggers nothing.
                if (lowDetergent && placedItem) {
                    serviceApi.triggerAdrsReorder(threshold);
                }
            }
        });
    }

}
