/*
 * Builds ScaleTargetValueControlDialogVMImpl with a value subject starting at 0, a flag source
 * that reports true for any id, a blender capacity of 5 and a gram unit labelled g. It then turns
 * the switch on through the last switch model the dialog published, and checks that the last
 * slider model it published holds 1.0. The dialog is a field, so each test method gets a fresh
 * one.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import static org.junit.Assert.assertEquals;

import app.homeappliance.HaBooleanSource;
import app.ui.SwitchModel;
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.models.ReferenceIngredientUnit;
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases.GetBlenderCapacityUC;
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases.GetScaleReferenceIngredientUnitUC;
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderModel;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlowKt;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The scale target value dialog: turning the switch on shows the slider at its default value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScaleTargetValueControlDialogVMImplTest {

    /**
     * Arguments are positional; the BehaviorSubject starting at 0 is the zero target that the
     * test's name refers to.
     */
    private final ScaleTargetValueControlDialogVMImpl dialog = new ScaleTargetValueControlDialogVMImpl(
            "haId",
            BehaviorSubject.create(0),
            () -> null,
            () -> new EventBus(),
            new HaBooleanSource() {
                @Override
                public boolean getFlag(String haIdentifier) {
                    return true;
                }

                @Override
                public Flow<Boolean> observeFlag(String haIdentifier) {
                    return StateFlowKt.MutableStateFlow(true);
                }
            },
            new GetBlenderCapacityUC() {
                @Override
                public Integer getCapacity(String haId) {
                    return 5;
                }

                @Override
                public Observable<Integer> executeRx(String haId) {
                    return Observable.just(5);
                }
            },
            new GetScaleReferenceIngredientUnitUC() {
                @Override
                public ReferenceIngredientUnit getReferenceIngredientUnit(String haId) {
                    return ReferenceIngredientUnit.GRAM;
                }

                @Override
                public Observable<ReferenceIngredientUnit> executeRx(String haId) {
                    return Observable.just(ReferenceIngredientUnit.GRAM);
                }
            },
            unit -> Observable.just("g"));

    @Test
    public void switchingOnFromATargetOfZeroShowsTheDefaultValue() {
        List<SliderModel> sliders = new ArrayList<>();
        List<SwitchModel> switches = new ArrayList<>();
        // Each subscription collects every model the dialog emits; the test reads only the last
        // entry of each list, and an empty list fails with an index error.
        dialog.getSliderState().subscribe(sliders::add);
        dialog.getValueChanges().subscribe(switches::add);

        // Calls the newest switch model's change callback with true, the call a tap turning the
        // switch on would make.
        switches.get(switches.size() - 1).getChangeValue().invoke(true);

        // A delta of 0.0 demands exactly 1.0 after switching on from a target of 0.
        assertEquals(1.0, sliders.get(sliders.size() - 1).getCurrentValue(), 0.0);
    }
}
