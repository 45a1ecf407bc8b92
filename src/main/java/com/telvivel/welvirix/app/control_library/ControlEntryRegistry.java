/*
 * Builds a fixed catalogue of control-library demo screens, sorted by label. Each screen pairs a
 * display label with a fragment class, and the fragment is only created when it is asked for. When
 * the class loads, the static block fills the shared entries list, then sorts it with a
 * locale-aware collator on lowercased labels. Callers with access to the protected list pick an
 * entry and call createFragment, which builds a new fragment through its public no-argument
 * constructor. No instances are made; all state is static and set up once.
 */
package com.telvivel.welvirix.app.control_library;

import androidx.fragment.app.Fragment;

import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.control_library.fragments.ActionHandlersFragment;
import com.telvivel.welvirix.app.control_library.fragments.AlertDialogsFragment;
import com.telvivel.welvirix.app.control_library.fragments.AlertsFragment;
import com.telvivel.welvirix.app.control_library.fragments.ApplianceSettingsRedirectFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlDialogFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryAndroidLocalNotificationsFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryApplianceVideoFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryBurnProtectionFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryChipControlFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryChipTileFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryCircularTimeSlider;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryColorSelectorFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryDashQuareTixControlFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryEditTextFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryFeedbackViewFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryFlexSprayViewFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryGradientTextViewFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryLocalNotificationFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryDalleBexAssistControlFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryPlanSelectorFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryPlantPodFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryProgramTileFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryQuickActionsFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryScaleViewFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibrarySearchBar;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryTeaserFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryTipDetailsFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryStoreFragment;
import com.telvivel.welvirix.app.control_library.fragments.HintViewFragment;
import com.telvivel.welvirix.app.control_library.fragments.HorizontalSliderFragment;
import com.telvivel.welvirix.app.control_library.fragments.HorizontalWheelFragment;
import com.telvivel.welvirix.app.control_library.fragments.IconCheckBoxFragment;
import com.telvivel.welvirix.app.control_library.fragments.ErrorSolutionFragment;
import com.telvivel.welvirix.app.control_library.fragments.ButtonsFragment;
import com.telvivel.welvirix.app.control_library.fragments.CircularSliderFragment;
import com.telvivel.welvirix.app.control_library.fragments.ColorPickerFragment;
import com.telvivel.welvirix.app.control_library.fragments.PickerFragment;
import com.telvivel.welvirix.app.control_library.fragments.ProgressBarFragment;
import com.telvivel.welvirix.app.control_library.fragments.SearchAndFilterBarFragment;
import com.telvivel.welvirix.app.control_library.fragments.SettingItemsFragment;
import com.telvivel.welvirix.app.control_library.fragments.SpinnerFragment;
import com.telvivel.welvirix.app.control_library.fragments.TabBarFragment;
import com.telvivel.welvirix.app.control_library.fragments.TabBarViewFragment;
import com.telvivel.welvirix.app.control_library.fragments.ThreeButtonsBarFragment;
import com.telvivel.welvirix.app.control_library.fragments.TimePickerFragment;
import com.telvivel.welvirix.app.control_library.fragments.ModalViewFragment;
import com.telvivel.welvirix.app.control_library.fragments.welteNo.fragments.ControlLibraryWelteNoFragment;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ControlEntryRegistry {
    /**
     * Starts empty and is filled only by the static block below, so that block needs this list to
     * accept add and Collections.sort. Static initializers run in textual order, so this field
     * must stay declared above the static block; if the block came first, its add calls would hit
     * a null list.
     */
    protected static final List<ControlEntry<? extends BaseFragment2>> entries = CollectionUtils.listOf(new ControlEntry[0]);
    /**
     * Private so the registry cannot be instantiated from outside; it is used only through its
     * static members.
     */
    private ControlEntryRegistry() {

    }

    /**
     * Holds a display label and the fragment class to build for it. The type bound means only
     * BaseFragment2 subclasses can be registered. The label is both what is shown and the sort
     * key, so renaming it can move the entry in the list.
     */
    public static class ControlEntry<T extends BaseFragment2> {
        private static final TaggedLogger LOG = LoggerKt2.loggerForClass(ControlEntry.class);
        public final String label;
        /**
         * Stores the class rather than a fragment instance, so each createFragment call produces a
         * fresh fragment and nothing is built until it is requested.
         */
        private final Class<T> fragmentClass;

        public ControlEntry(String label, Class<T> fragmentClass) {
            this.label = label;
            this.fragmentClass = fragmentClass;
        }

        /**
         * Uses reflection, so every registered class needs a public no-argument constructor. Any
         * failure is logged and turned into a null return rather than thrown: a missing
         * constructor, an exception inside the constructor, or a failed cast to Fragment, since
         * ClassCastException is also an Exception.
         */
        public Fragment createFragment() {
            try {
                // getConstructor finds only public constructors. A fragment whose no-argument
                // constructor is private or package-private fails here and falls through to the
                // null return.
                return (Fragment) fragmentClass.getConstructor().newInstance();
            }catch (Exception e) {
                LOG.logWarning("Creating fragment for ControlEntry in ControlLibrary failed with error", e);
            }
            // Reached only after a caught failure, so callers must check for null before showing
            // or committing the fragment.
            return null;
        }
    }

    static {
        // Each demo is registered with one add call, and the order of these calls does not matter
        // because the list is sorted at the end of this block. The label string is the
        // user-visible name.
        entries.add(new ControlEntry<>("Buttons", ButtonsFragment.class));
        entries.add(new ControlEntry<>("Spinner", SpinnerFragment.class));
        entries.add(new ControlEntry<>("HintViews", HintViewFragment.class));
        entries.add(new ControlEntry<>("SearchAndFilterBar", SearchAndFilterBarFragment.class));
        entries.add(new ControlEntry<>("ProgressBars", ProgressBarFragment.class));
        entries.add(new ControlEntry<>("TimePicker", TimePickerFragment.class));
        entries.add(new ControlEntry<>("ColorPicker", ColorPickerFragment.class));
        entries.add(new ControlEntry<>("Alerts", AlertsFragment.class));
        entries.add(new ControlEntry<>("TabBar", TabBarFragment.class));
        entries.add(new ControlEntry<>("SettingsTabBar", TabBarViewFragment.class));
        entries.add(new ControlEntry<>("Setting Items", SettingItemsFragment.class));
        entries.add(new ControlEntry<>("Picker", PickerFragment.class));
        entries.add(new ControlEntry<>("CircularSlider", CircularSliderFragment.class));
        entries.add(new ControlEntry<>("HorizontalSlider", HorizontalSliderFragment.class));
        entries.add(new ControlEntry<>("EditTextControl", ControlLibraryEditTextFragment.class));
        entries.add(new ControlEntry<>("Horizontal wheel", HorizontalWheelFragment.class));
        entries.add(new ControlEntry<>("Modal View", ModalViewFragment.class));
        entries.add(new ControlEntry<>("Button Bars" , ThreeButtonsBarFragment.class));
        entries.add(new ControlEntry<>("Control Dialog", ControlDialogFragment.class));
        entries.add(new ControlEntry<>("Action Handlers", ActionHandlersFragment.class));
        entries.add(new ControlEntry<>("IconCheckBox", IconCheckBoxFragment.class));
        entries.add(new ControlEntry<>("ErrorSolutionView", ErrorSolutionFragment.class));
        entries.add(new ControlEntry<>("Dash Appliance Selection Control", ControlLibraryDashQuareTixControlFragment.class));
        entries.add(new ControlEntry<>("Quick Actions", ControlLibraryQuickActionsFragment.class));
        entries.add(new ControlEntry<>("Teasers", ControlLibraryTeaserFragment.class));
        entries.add(new ControlEntry<>("UI Refresh Notifications", ControlLibraryLocalNotificationFragment.class));
        entries.add(new ControlEntry<>("Alert Dialogs", AlertDialogsFragment.class));
        entries.add(new ControlEntry<>("Program Tile", ControlLibraryProgramTileFragment.class));
        entries.add(new ControlEntry<>("Store", ControlLibraryStoreFragment.class));
        entries.add(new ControlEntry<>("Feedback View", ControlLibraryFeedbackViewFragment.class));
        entries.add(new ControlEntry<>("Favorite ColorSelector", ControlLibraryColorSelectorFragment.class));
        entries.add(new ControlEntry<>("Burn Protection Hint View", ControlLibraryBurnProtectionFragment.class));
        entries.add(new ControlEntry<>("Appliance Video Tile", ControlLibraryApplianceVideoFragment.class));
        entries.add(new ControlEntry<>("FlexSpray View", ControlLibraryFlexSprayViewFragment.class));
        entries.add(new ControlEntry<>("Chip Tile", ControlLibraryChipTileFragment.class));
        entries.add(new ControlEntry<>("ChipControl", ControlLibraryChipControlFragment.class));
        entries.add(new ControlEntry<>("DalleBexAssist Control", ControlLibraryDalleBexAssistControlFragment.class));
        entries.add(new ControlEntry<>("CircularTimeSlider", ControlLibraryCircularTimeSlider.class));
        entries.add(new ControlEntry<>("Plant Pods", ControlLibraryPlantPodFragment.class));
        entries.add(new ControlEntry<>("ExtendedNetworkSettings", ApplianceSettingsRedirectFragment.class));
        entries.add(new ControlEntry<>("MyGarden Plant Selector", ControlLibraryPlanSelectorFragment.class));
        entries.add(new ControlEntry<>("Search Bar", ControlLibrarySearchBar.class));
        entries.add(new ControlEntry<>("GradientTextView", ControlLibraryGradientTextViewFragment.class));
        entries.add(new ControlEntry<>("TipDetailsView", ControlLibraryTipDetailsFragment.class));
        entries.add(new ControlEntry<>("ScaleView", ControlLibraryScaleViewFragment.class));
        entries.add(new ControlEntry<>("Android Local Notifications", ControlLibraryAndroidLocalNotificationsFragment.class));
        entries.add(new ControlEntry<>("Bluetooth Probe Details", ControlLibraryWelteNoFragment.class));
        // Runs once, after every entry is added, so the list is already in display order when
        // first read. Collections.sort is stable, so two labels that compare equal keep their
        // insertion order. For example, "EditTextControl" is added before
        // "ExtendedNetworkSettings" and also sorts first, because "ed" precedes "ex".
        Collections.sort(entries, (o1, o2) -> compareEntries(o1, o2));
    }

    /**
     * Orders entries by label for the sort above, placing null entries before non-null ones. Every
     * add in the static block passes a new, non-null entry, so the null branches only matter if
     * nulls are added later.
     */
    private static int compareEntries(ControlEntry o1, ControlEntry o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        // Lowercasing both labels removes case differences, which the collator's default tertiary
        // strength would otherwise use to separate otherwise equal labels. A new collator is
        // fetched for each comparison. Both the collator and toLowerCase use the default locale at
        // the moment the class loads, so the final order follows the device locale at first use. A
        // null label would throw here, so labels must be non-null.
        return Collator.getInstance(Locale.getDefault()).compare(o1.label.toLowerCase(), o2.label.toLowerCase());
    }
}
