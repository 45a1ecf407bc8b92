package com.telvivel.welvirix.app.settings.generic.items;

import static org.junit.Assert.assertEquals;

import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApplianceInformationTest {

    @Test
    public void theApplianceNameIsItsAlias() {
        HomeAppliance2 model = new HomeAppliance2("key");
        model.setAlias("Kitchen oven");
        model.setMacAddress("00:11:22:33:44:55");

        ApplianceInformation information = new ApplianceInformation(RuntimeEnvironment.getApplication(), null, null, model);

        assertEquals("Kitchen oven", information.getApplianceName());
    }
}
