/*
 * Binds a control list layout made of an appliance header and a ControlsRecyclerView of selection
 * tiles. inflate adds the layout's views into the given parent and binds the parent, which becomes
 * the root. The header child is wrapped in its own ApplianceControlItemHeaderBinding, so its inner
 * views are reached through the header field rather than directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetListControlBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ApplianceControlItemHeaderBinding header;

    @NonNull
    public final ControlsRecyclerView selectionTiles;

    private WidgetListControlBinding(@NonNull View rootView,
            @NonNull ApplianceControlItemHeaderBinding header,
            @NonNull ControlsRecyclerView selectionTiles) {
        this.rootView = rootView;
        this.header = header;
        this.selectionTiles = selectionTiles;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetListControlBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent early with the message "parent", since the parent is both the
        // attach target and the root that bind searches.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.widget_list_control, parent);
        return bind(parent);
    }

    @NonNull
    public static WidgetListControlBinding bind(@NonNull View rootView) {
        // The first missing child view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.appliance_control_item_header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The nested bind runs before the selection list lookup, so any exception it throws
            // surfaces first, ahead of a missing list.
            ApplianceControlItemHeaderBinding binding_header = ApplianceControlItemHeaderBinding.bind(header);

            id = R.id.appliance_control_list_of_selection_tiles;
            ControlsRecyclerView selectionTiles = ViewBindings.findChildViewById(rootView, id);
            if (selectionTiles == null) {
                break missingId;
            }

            // Here both the header binding and the list exist; the root is passed uncast because
            // it is the caller's parent.
            return new WidgetListControlBinding(rootView, binding_header, selectionTiles);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
