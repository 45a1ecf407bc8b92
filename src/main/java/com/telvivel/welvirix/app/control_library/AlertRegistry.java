/*
 * Builds a static list that pairs a display name with an AlertViewFragment builder for each alert
 * the control library offers. The static block runs once, when the class is first initialized, and
 * fills the list in insertion order. Callers then read entries and call createBuilder on the one
 * they choose. That call stamps the entry name on the builder as its title, and it yields null
 * instead of throwing when this fails.
 */
package com.telvivel.welvirix.app.control_library;

import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.ColorPickerDialog;
import com.telvivel.welvirix.app.widgets.ContactDataAlertView;
import com.telvivel.welvirix.app.widgets.DurationAlert;
import com.telvivel.welvirix.app.widgets.HobAlertDialog;
import com.telvivel.welvirix.app.widgets.HomeApplianceAlert;
import com.telvivel.welvirix.app.widgets.KeywordFilterAlert;
import com.telvivel.welvirix.app.widgets.PickerAlertView;
import com.telvivel.welvirix.app.widgets.PickerCountAlertView;
import com.telvivel.welvirix.app.widgets.TabCounterAlertDialog;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.TextAreaAlertDialog;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the alerts that can be tried out in the control library.
 */
public class AlertRegistry {
    /**
     * Public, static and shared by every caller. Whatever CollectionUtils.listOf returns must
     * accept add, because the static block below fills it.
     */
    public static List<AlertEntry> entries = CollectionUtils.listOf();

    static
    {
        entries.add(new AlertEntry("ColorPickerAlertView",
                new ColorPickerDialog.ColorPickerDialogFactory()));
        entries.add(new AlertEntry("DurationAlertView",
                new DurationAlert.DurationAlertBuilder()));
        entries.add(new AlertEntry("PickerAlertView",
                new PickerAlertView.PickerAlertViewBuilder()));
        entries.add(new AlertEntry("TabCounterAlertView",
                new TabCounterAlertDialog.Factory()));
        entries.add(new AlertEntry("TextAreaAlertView",
                new TextAreaAlertDialog.Factory()));

        entries.add(new AlertEntry("HomeAppliancePairingAlertView",
                new HomeApplianceAlert.HomeApplianceAlertBuilder()));
        entries.add(new AlertEntry("HobAlertView",
                new HobAlertDialog.Factory()));
        entries.add(new AlertEntry("AmazonDashPickerAlertView",
                new PickerCountAlertView.PickerCountAlertViewBuilder()));
        entries.add(new AlertEntry("SetupContactDataAlertView",
                new ContactDataAlertView.ContactDataAlertViewBuilder()));
        entries.add(new AlertEntry("FilterKeywordsAlertView",
                new KeywordFilterAlert.KeywordFilterAlertBuilder()));
        entries.add(new AlertEntry("TextAlertView",
                new TextAlertDialog.Factory()));
        // Two entries use TextAlertDialog.Factory, but each has its own instance, so setting the
        // title on one entry's builder does not touch the other's.
        entries.add(new AlertEntry("MobileDataTextAlertView",
                new TextAlertDialog.Factory()));

    }

    public static class AlertEntry<T extends AlertViewFragment> {
        private static final Logger LOG = LoggerFactory.getLogger(AlertEntry.class);
        public final String alertViewName;
        /**
         * One builder instance per entry, kept for the entry's lifetime. createBuilder configures
         * this same object on every call rather than making a new one.
         */
        private final AlertViewFragment.Builder builderFactory;

        public AlertEntry(final String alertViewName, final AlertViewFragment.Builder builderFactory) {
            this.alertViewName = alertViewName;
            this.builderFactory = builderFactory;
        }

        public AlertViewFragment.Builder createBuilder() {
            try {
                return builderFactory.setTitle(alertViewName);
            } catch (Exception e) {
                // Any exception from setTitle is logged and swallowed here, so callers must check
                // for a null builder.
                LOG.error("Creating alert Builder for AlertEntry in ControlLibrary failed with error: {}", e.getLocalizedMessage());
                return null;
            }
        }
    }
}
