/*
 * Constructs CleaningRobotSettingsContentFragment directly, with no host activity, and checks that
 * it has as many section titles as groups.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.fragments;

import static org.junit.Assert.assertEquals;

import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each settings section title of the robot pairs with one group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "standin.i126.robotsettings", shadows = {ShadowLibraryCommunicator.class, ShadowCommunicationProxyLibraryCommunicator.class,
        ShadowMappingUtilitiesLibraryCommunicator.class, ShadowHomeApplianceLibraryCommunicator.class})
public class CleaningRobotSettingsContentFragmentTest {

    @Test
    public void everyTitleHasAGroup() {
        // The fragment is never attached, so getTitles and getGroups must work without a host.
        CleaningRobotSettingsContentFragment fragment = new CleaningRobotSettingsContentFragment();
        // Only the counts are compared: 4 titles against 3 groups fails, but two groups in swapped
        // order would still pass.
        assertEquals(fragment.getTitles().length, fragment.getGroups().size());
    }
}
