/*
 * Holds the catalogue of demo screens for the control library. Each entry pairs a title with a
 * fragment class, and the fragment is built only on demand. The static block fills the shared
 * entries list once, in the order shown, when the class is first initialized. createFragment then
 * creates the chosen class by reflection through its public no-argument constructor. On any
 * failure it logs and returns null rather than throwing, so callers must handle a missing
 * fragment.
 */
package com.telvivel.welvirix.app.control_library;

import androidx.fragment.app.Fragment;

import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.control_library.fragments.ActionHandlersFragment;
import com.telvivel.welvirix.app.control_library.fragments.AlertsFragment;
import com.telvivel.welvirix.app.control_library.fragments.AppIntroFragment;
import com.telvivel.welvirix.app.control_library.fragments.ButtonsFragment;
import com.telvivel.welvirix.app.control_library.fragments.CategoryAndFilterFragment;
import com.telvivel.welvirix.app.control_library.fragments.CircularSliderFragment;
import com.telvivel.welvirix.app.control_library.fragments.ColorPickerFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryDemoFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryModalViewFragment;
import com.telvivel.welvirix.app.control_library.fragments.ControlLibraryNavigationFragment;
import com.telvivel.welvirix.app.control_library.fragments.EditTextFragment;
import com.telvivel.welvirix.app.control_library.fragments.HintViewFragment;
import com.telvivel.welvirix.app.control_library.fragments.HobViewFragment;
import com.telvivel.welvirix.app.control_library.fragments.HorizontalSliderFragment;
import com.telvivel.welvirix.app.control_library.fragments.HorizontalWheelFragment;
import com.telvivel.welvirix.app.control_library.fragments.IconCheckBoxFragment;
import com.telvivel.welvirix.app.control_library.fragments.ListControlFragment;
import com.telvivel.welvirix.app.control_library.fragments.NotificationFragment;
import com.telvivel.welvirix.app.control_library.fragments.PickerFragment;
import com.telvivel.welvirix.app.control_library.fragments.ProgressFragment;
import com.telvivel.welvirix.app.control_library.fragments.RecipeStepFragment;
import com.telvivel.welvirix.app.control_library.fragments.SearchAndFilterBarFragment;
import com.telvivel.welvirix.app.control_library.fragments.SettingsFilterFragment;
import com.telvivel.welvirix.app.control_library.fragments.SpinnerFragment;
import com.telvivel.welvirix.app.control_library.fragments.StatusLabelFragment;
import com.telvivel.welvirix.app.control_library.fragments.StepProcessFragment;
import com.telvivel.welvirix.app.control_library.fragments.StickyScrollFragment;
import com.telvivel.welvirix.app.control_library.fragments.StickyViewFragment;
import com.telvivel.welvirix.app.control_library.fragments.TabBarFragment;
import com.telvivel.welvirix.app.control_library.fragments.TabBarFragment2;
import com.telvivel.welvirix.app.control_library.fragments.TaskOverviewFragment;
import com.telvivel.welvirix.app.control_library.fragments.ThreeButtonsFragment;
import com.telvivel.welvirix.app.control_library.fragments.TimePickerFragment;
import com.telvivel.welvirix.app.control_library.fragments.VariousItemsFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Content definitions, testing screen for some control types
 */
public class ControlLibrary {
    /**
     * Shared public static list whose order is insertion order. Moving an add call below changes
     * that entry's position for any code that iterates the list.
     */
    public static List<ControlEntry> entries = CollectionUtils.listOf();

    static {
        // This add runs before all the others, so ListControl sits at index 0 of entries.
        entries.add(new ControlEntry("ListControl", ListControlFragment.class));
        entries.add(new ControlEntry("AppIntro", AppIntroFragment.class));
        entries.add(new ControlEntry("Buttons", ButtonsFragment.class));
        entries.add(new ControlEntry("Spinner", SpinnerFragment.class));
        entries.add(new ControlEntry("HintViews", HintViewFragment.class));
        entries.add(new ControlEntry("SearchAndFilterBar", SearchAndFilterBarFragment.class));
        entries.add(new ControlEntry("ProgressBars", ProgressFragment.class));
        entries.add(new ControlEntry("TasksOverviewContainer", TaskOverviewFragment.class));
        entries.add(new ControlEntry("TimePicker", TimePickerFragment.class));
        entries.add(new ControlEntry("ColorPicker", ColorPickerFragment.class));
        entries.add(new ControlEntry("Alerts", AlertsFragment.class));
        // The title TabBar maps to TabBarFragment2, while SettingsTabBar on the next line maps to
        // TabBarFragment, so titles and class names do not line up one to one.
        entries.add(new ControlEntry("TabBar", TabBarFragment2.class));
        entries.add(new ControlEntry("SettingsTabBar", TabBarFragment.class));
        entries.add(new ControlEntry("SettingsFilterSelectionView", SettingsFilterFragment.class));
        entries.add(new ControlEntry("Setting Items", VariousItemsFragment.class));
        entries.add(new ControlEntry("NavigationMenu", ControlLibraryNavigationFragment.class));
        entries.add(new ControlEntry("NotificationView", NotificationFragment.class));
        entries.add(new ControlEntry("HobView", HobViewFragment.class));
        entries.add(new ControlEntry("Picker", PickerFragment.class));
        entries.add(new ControlEntry("StepProcess", StepProcessFragment.class));
        // Titles are free text and may hold spaces or suffixes. Nothing here checks that titles
        // are unique, though every title in this list differs.
        entries.add(new ControlEntry("Gusto 2.0", RecipeStepFragment.class));
        entries.add(new ControlEntry("CategoryAndFilterBar", CategoryAndFilterFragment.class));
        entries.add(new ControlEntry("CircularSlider", CircularSliderFragment.class));
        entries.add(new ControlEntry("HorizontalSlider", HorizontalSliderFragment.class));
        entries.add(new ControlEntry("StatusLabel", StatusLabelFragment.class));
        entries.add(new ControlEntry("StickyScrollView", StickyScrollFragment.class));
        entries.add(new ControlEntry("NewStickyView", StickyViewFragment.class));

        // Each class added must have a public no-argument constructor, because createFragment
        // looks one up with getConstructor. A class without one yields null at runtime, not a
        // compile error.
        entries.add(new ControlEntry("EditTextControl", EditTextFragment.class));
        entries.add(new ControlEntry("Horizontal wheel", HorizontalWheelFragment.class));
        entries.add(new ControlEntry("Modal View", ControlLibraryModalViewFragment.class));
        entries.add(new ControlEntry("Button Bars", ThreeButtonsFragment.class));
        entries.add(new ControlEntry("Control Dialog", ControlLibraryDemoFragment.class));
        entries.add(new ControlEntry("Action Handlers", ActionHandlersFragment.class));
        entries.add(new ControlEntry("IconCheckBox", IconCheckBoxFragment.class));
    }

    /**
     * Keeps a class rather than an instance, so no fragment is constructed until createFragment is
     * called, and each call builds a fresh one.
     */
    public static class ControlEntry<T extends BaseFragment> {
        private static final Logger LOG = LoggerFactory.getLogger(ControlEntry.class);
        public final String title;
        private final Class<T> fragmentClass;

        public ControlEntry(final String title, final Class<T> fragmentClass) {
            this.title = title;
            this.fragmentClass = fragmentClass;
        }

        public Fragment createFragment() {
            try {
                // getConstructor finds only a public constructor with no parameters. The cast to
                // Fragment succeeds only if the class extends it, and a failed cast is caught
                // below like any reflection error.
                return (Fragment) fragmentClass.getConstructor().newInstance();
            } catch (Exception e) {
                // Catching Exception covers NoSuchMethodException and SecurityException from the
                // lookup, as well as InstantiationException, IllegalAccessException and
                // IllegalArgumentException from newInstance. It also covers
                // InvocationTargetException from a constructor that throws and ClassCastException
                // from the cast. All of them log only the message and return null.
                LOG.error("Creating fragment for ControlEntry in ControlLibrary failed with error: {}", e.getLocalizedMessage());
                return null;
            }
        }
    }
}
