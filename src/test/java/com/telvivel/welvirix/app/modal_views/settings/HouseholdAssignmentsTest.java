package com.telvivel.welvirix.app.modal_views.settings;

import com.telvivel.welvirix.app.modal_views.settings.dialogs.HouseholdAssignmentsSettings;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.NestAssignmentViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The household assignments stay open while an appliance leaves the account: the account refresh
 * that no longer lists it goes through instead of crashing. Both the settings modal and the newer
 * view model are covered; each opens from an integrated services page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HouseholdAssignmentsTest {

    private final TestScheduler clock = new TestScheduler();

    private final List<HomeAppliance2> appliances = new ArrayList<>(Arrays.asList(appliance("HA-1"), appliance("HA-2")));

    private final Account account = new Account("account") {
        @Override
        public List<HomeAppliance2> homeAppliances() {
            return appliances;
        }
    };

    @After
    public void resetSchedulers() {
        RxJavaHooks.reset();
    }

    @Test
    public void theSettingsModalOutlivesAnApplianceLeaving() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        new HouseholdAssignmentsSettings(null, null, null, null, null, account).show();
        applianceLeaves();
    }

    @Test
    public void theViewModelOutlivesAnApplianceLeaving() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        new NestAssignmentViewModel(null, null, null, null, null, account).initialize();
        applianceLeaves();
    }

    /** The refresh is throttled; each step lets it through. Without the mend the second throws. */
    private void applianceLeaves() {
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        appliances.remove(0);
        account.notifyChange();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
    }

    private static HomeAppliance2 appliance(String category) {
        HomeAppliance2 appliance = new HomeAppliance2(category) {
            @Override
            public NestHousehold getNestHousehold() {
                return null;
            }
        };
        appliance.setCategory(category);
        return appliance;
    }
}
