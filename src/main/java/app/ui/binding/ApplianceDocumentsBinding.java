/*
 * Gives callers typed access to the header text and the settings item list in the appliance
 * documents layout, so they do not look these views up by id. Each inflate overload creates the
 * layout and passes it to bind. bind can also wrap a view that was inflated elsewhere. It finds
 * both children, then builds an immutable holder that stores the one root layout twice, as root
 * and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

/**
 * This class represents the binding of appliance documents.
 */
public final class ApplianceDocumentsBinding implements ViewBinding {

    @NonNull
    public final TextView header;

    @NonNull
    public final SettingsItemsView documentsView;

    /**
     * This is the same object as root, because bind passes the cast root view for both constructor
     * parameters.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    private final ConstraintLayout root;

    private ApplianceDocumentsBinding(
            @NonNull final ConstraintLayout root,
            @NonNull final ConstraintLayout container,
            @NonNull final SettingsItemsView documentsView,
            @NonNull final TextView header
    ) {
        this.root = root;
        this.container = container;
        this.documentsView = documentsView;
        this.header = header;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ApplianceDocumentsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplianceDocumentsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With attachToRoot false, the call returns the new layout root rather than parent. parent
        // then only supplies layout parameters, and the view is attached separately below.
        View view = inflater.inflate(R.layout.fragment_appliance_documents, parent, false);

        // If attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ApplianceDocumentsBinding bind(@NonNull final View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when children are also missing.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        int id = R.id.fragment_appliance_documents_documents_view;
        SettingsItemsView view = ViewBindings.findChildViewById(rootView, id);

        if (view != null) {
            id = R.id.fragment_appliance_documents_header;
            TextView header = ViewBindings.findChildViewById(rootView, id);

            if (header != null) {
                return new ApplianceDocumentsBinding(layout, layout, view, header);
            }
        }
        // id still holds the lookup that returned null, so the message names the first missing
        // view. For example, the header is named only when the documents view was found.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
