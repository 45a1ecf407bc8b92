/*
 * Binds a tabbed dialog layout whose root is a TabHost and exposes it twice, as the root and as
 * tabHost, together with its tab content FrameLayout and its TabWidget. Callers obtain an instance
 * through inflate, inflateWithParent or bind. bind casts the root first, then looks up the two
 * children by the framework IDs android.R.id.tabcontent and android.R.id.tabs, throwing with the
 * resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * A view binding for {@code R.layout.tabbed_control_dialog_view}.
 */
public final class TabbedControlDialogViewBinding implements ViewBinding {
    @NonNull private final TabHost rootView;

    /**
     * The same object as rootView, kept as a separate public field so callers can use it without
     * going through getRoot.
     */
    @NonNull public final TabHost tabHost;

    @NonNull public final FrameLayout tabContent;

    @NonNull public final TabWidget tabWidget;

    private TabbedControlDialogViewBinding(@NonNull TabHost rootView, @NonNull TabHost tabHost, @NonNull FrameLayout tabContent,
            @NonNull TabWidget tabWidget) {
        this.rootView = rootView;
        this.tabHost = tabHost;
        this.tabContent = tabContent;
        this.tabWidget = tabWidget;
    }

    @Override
    @NonNull
    public TabHost getRoot() {
        return rootView;
    }

    @NonNull
    public static TabbedControlDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static TabbedControlDialogViewBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Returns this layout's root rather than the parent because false is passed. Attaching
        // afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.tabbed_control_dialog_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabbedControlDialogViewBinding bind(@NonNull View rootView) {
        // The first missing child leaves the block with its ID in id.
        int id;
        missingId: {
            // The root view is itself the tab host.
            TabHost tabHost = (TabHost) rootView;

            // The cast above runs before any lookup, so a root that is not a TabHost fails with
            // ClassCastException, never with the missing-view exception. These framework IDs are
            // the ones TabHost expects for its content area and tab strip.
            id = android.R.id.tabcontent;
            FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
            if (tabContent == null) {
                break missingId;
            }

            id = android.R.id.tabs;
            TabWidget tabWidget = ViewBindings.findChildViewById(rootView, id);
            if (tabWidget == null) {
                break missingId;
            }

            return new TabbedControlDialogViewBinding((TabHost) rootView, tabHost, tabContent, tabWidget);
        }
        // Both IDs are framework ones, so the resource name reported here is in the android
        // package.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
