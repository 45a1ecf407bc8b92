package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import static org.junit.Assert.assertEquals;

import com.telvivel.welvirix.app.widgets.mcp.ComplexTemperatureModel;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/**
 * The slider dialog of an appliance option's check box: OK writes the value the slider was moved
 * to, and leaves the option as it is when the slider was not moved.
 */
public class SliderDialogTest {

    private final List<Object> written = new ArrayList<>();
    private final SliderDialog dialog = new SliderDialog(null, new EventBus(),
            (ComplexTemperatureModel) Proxy.newProxyInstance(ComplexTemperatureModel.class.getClassLoader(),
                    new Class<?>[]{ComplexTemperatureModel.class}, (proxy, method, args) -> {
                        if (method.getName().equals("setValue")) {
                            written.add(args[0]);
                        }
                        return null;
                    }));

    @Test
    public void okWithoutMovingTheSliderWritesNothing() {
        dialog.getPositiveAction().execute(null);

        assertEquals(Collections.emptyList(), written);
    }

    @Test
    public void okWritesTheValueTheSliderWasMovedTo() {
        dialog.setValue(42.0);
        dialog.getPositiveAction().execute(null);

        assertEquals(Collections.singletonList(42.0), written);
    }
}
