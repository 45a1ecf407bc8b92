/*
 * Keeps a fixed list of named alert builder prototypes for the control library. The static block
 * fills the list once at class load, and getAlertEntries hands out that same list. Each entry's
 * createBuilder makes a new builder by reflection from the stored prototype's class, so callers
 * get fresh builders instead of sharing the prototype's state.
 */
package com.telvivel.welvirix.app.control_library;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.BaseAlertDialogFragment;
import com.telvivel.welvirix.app.widgets.BaseAlertDialogFragment.BaseAlertBuilder;
import com.telvivel.welvirix.app.widgets.FilterKeywordsAlertFragment;
import com.telvivel.welvirix.app.widgets.IconPickerAlertView;
import com.telvivel.welvirix.app.widgets.SetupContactDataAlertView;
import com.telvivel.welvirix.app.widgets.TextAlertFragment;

import java.util.List;

public class AlertBuilderRegistry {

    /**
     * Filled only in the static block; entries keep the order they were added in.
     */
    private static final List<AlertBuilderEntry> ALERT_ENTRIES = CollectionUtils.listOf();

    static {
        ALERT_ENTRIES.add(new AlertBuilderEntry("PickerAlertView", new IconPickerAlertView.Builder()));
        ALERT_ENTRIES.add(new AlertBuilderEntry("SetupContactDataAlertView", new SetupContactDataAlertView.Builder()));
        ALERT_ENTRIES.add(new AlertBuilderEntry("FilterKeywordsAlertView", new FilterKeywordsAlertFragment.FilterKeywordsAlertBuilder()));
        ALERT_ENTRIES.add(new AlertBuilderEntry("TextAlertView", new TextAlertFragment.TextAlertFragmentBuilder()));
        // Uses the same builder type as TextAlertView, so the two entries differ only in the name
        // applied as the title.
        ALERT_ENTRIES.add(new AlertBuilderEntry("MobileDataTextAlertView", new TextAlertFragment.TextAlertFragmentBuilder()));
    }

    private AlertBuilderRegistry() {
        // utils classes only have static stuff --> don't allow construction
    }

    public static List<AlertBuilderEntry> getAlertEntries() {
        // Returns the registry's own list, not a copy.
        return ALERT_ENTRIES;
    }

    public static class AlertBuilderEntry<T extends BaseAlertDialogFragment> {

        private static final TaggedLogger LOG = LoggerKt2.loggerForClass(AlertBuilderEntry.class);

        public final String name;
        private final BaseAlertBuilder builder;

        AlertBuilderEntry(String name, BaseAlertBuilder builder) {
            this.name = name;
            this.builder = builder;
        }

        /**
         * Applies the entry name as title on a new builder of the stored builder's type. Any exception is logged and null
         * is returned, so callers must handle null.
         */
        public BaseAlertBuilder createBuilder() {
            try {
                // The builder class must have a no-argument constructor; the stored instance only
                // supplies its class.
                BaseAlertBuilder freshBuilder = builder.getClass().getDeclaredConstructor().newInstance();
                return freshBuilder.setTitle(name);
            } catch (Exception e) {
                LOG.error("Creating alert Builder for AlertEntry in ControlLibrary failed with error: {}", e.getLocalizedMessage());
                return null;
            }
        }

    }
}
