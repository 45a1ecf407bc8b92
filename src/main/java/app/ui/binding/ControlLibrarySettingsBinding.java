/*
 * Binds the control library settings layout, whose root is a CoordinatorLayout, to three typed
 * child views: a floating action button, a SettingsItemsView and a ScrollView. inflate and
 * inflateAttach inflate the layout and pass its root to bind. bind checks each view right after
 * looking it up and throws a NullPointerException naming the first missing id. Later lookups are
 * then not run, and no binding with a null field is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlLibrarySettingsBinding implements ViewBinding {

    /**
     * The root layout view.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;

    /**
     * View components.
     */
    @NonNull
    public final FloatingActionButton enableButton;
    @NonNull
    public final SettingsItemsView settingItemsView;
    @NonNull
    public final ScrollView scrollView;


    /**
     * Private, so it is reached only through bind, after its three null checks.
     */
    private ControlLibrarySettingsBinding(@NonNull CoordinatorLayout rootLayout,
                                          @NonNull FloatingActionButton enableButton, @NonNull SettingsItemsView settingItemsView,
                                          @NonNull ScrollView scrollView) {
        this.rootLayout = rootLayout;
        this.enableButton = enableButton;
        this.settingItemsView = settingItemsView;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ControlLibrarySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is built without parent layout params and left unattached.
        return ControlLibrarySettingsBinding.inflateAttach(inflater, null, false);
    }

    @NonNull
    public static ControlLibrarySettingsBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.control_library_settings_various_items_fragment, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return ControlLibrarySettingsBinding.bind(root);
    }

    @NonNull
    public static ControlLibrarySettingsBinding bind(@NonNull View rootView) {
        // Lookups run in this order: enable button, items view, scroll view. The first one that
        // returns null decides the error message.
        FloatingActionButton enableButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.control_library_setting_enable_button);

        if (enableButton == null) {
            String missingId = rootView.getResources().getResourceName(R.id.control_library_setting_enable_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        SettingsItemsView settingItemsView = (SettingsItemsView) ViewBindings.findChildViewById(rootView, R.id.control_library_setting_items_view);

        if (settingItemsView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.control_library_setting_items_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Like the others, the scroll view is looked up among rootView's children, so it is a
        // different view from the root.
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.control_library_setting_scroll_view);

        if (scrollView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.control_library_setting_scroll_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
        return new ControlLibrarySettingsBinding((CoordinatorLayout) rootView, enableButton, settingItemsView, scrollView);
    }
}
